/*
 * Wraps a single Order in its Data field; getData returns null until an Order is set.
 */
package com.beldeto.entity;

import java.io.Serializable;

public class PayOrder implements Serializable {
    private static final long serialVersionUID = 2226497151454298641L;

    private Order Data;

    public Order getData() {
        return this.Data;
    }

    public void setData(Order value) {
        this.Data = value;
    }

}
