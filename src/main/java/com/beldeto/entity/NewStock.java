/*
 * Groups Stock entries under one DispatchingDate string; each Stock also carries its own
 * DispatchingDate, and nothing here keeps the two in step.
 */
package com.beldeto.entity;

import java.util.List;

public class NewStock {
    private String DispatchingDate;

    public String getDispatchingDate() {
        return DispatchingDate;
    }

    public void setDispatchingDate(String value) {
        this.DispatchingDate = value;
    }

    private List<com.beldeto.entity.Stock> ProductStocks;

    public List<Stock> getProductStocks() {
        return ProductStocks;
    }

    public void setProductStocks(List<Stock> value) {
        this.ProductStocks = value;
    }
}
