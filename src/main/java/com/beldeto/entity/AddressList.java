/*
 * Wraps a list of Address records in a single Data field; the list is stored and returned by
 * reference, with no copy, and is null until set.
 */
package com.beldeto.entity;

import java.io.Serializable;
import java.util.List;

public class AddressList implements Serializable {
    private static final long serialVersionUID = -6399520487015726599L;

    private List<Address> Data;

    public List<Address> getData() {
        return Data;
    }

    public void setData(List<Address> value) {
        this.Data = value;
    }

}
