/*
 * Wraps the list of NewStock groups in its Data field, returned by reference.
 */
package com.beldeto.entity;

import java.util.List;

public class MyStock {
    private List<NewStock> Data;

    public List<NewStock> getData() {
        return Data;
    }

    public void setData(List<NewStock> value) {
        this.Data = value;
    }
}
