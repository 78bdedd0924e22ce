/*
 * Carries a list of BusinessData entries in its Data field, stored and returned as the same
 * reference with no copying.
 */
package com.beldeto.entity;

import java.io.Serializable;
import java.util.List;

public class BusinessList implements Serializable {
    private static final long serialVersionUID = 8754961100880635950L;

    private List<com.beldeto.entity.BusinessData> Data;

    public List<BusinessData> getData() {
        return Data;
    }

    public void setData(List<BusinessData> value) {
        this.Data = value;
    }
}
