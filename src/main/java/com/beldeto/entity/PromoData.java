/*
 * Wraps a list of Promo entries in its Data field, stored and returned by reference.
 */
package com.beldeto.entity;

import java.util.List;

public class PromoData {
    private List<com.beldeto.entity.Promo> Data;

    public List<com.beldeto.entity.Promo> getData() {
        return Data;
    }

    public void setData(List<com.beldeto.entity.Promo> value) {
        this.Data = value;
    }
}
