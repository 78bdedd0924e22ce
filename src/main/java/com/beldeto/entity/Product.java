/*
 * Holds one order line: product id and name, a count, a price and an image URL.
 */
package com.beldeto.entity;

import java.io.Serializable;

public class Product implements Serializable {
    private static final long serialVersionUID = 4976024217411778468L;

    private int ProductId;

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int value) {
        this.ProductId = value;
    }

    private String ProductName;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String value) {
        this.ProductName = value;
    }

    /**
     * Count and Price are stored separately and no line total is kept; a caller wanting one
     * multiplies them, e.g. Count 3 at Price 4.5 gives 13.5.
     */
    private int Count;

    public int getCount() {
        return Count;
    }

    public void setCount(int value) {
        this.Count = value;
    }

    private double Price;

    public double getPrice() {
        return Price;
    }

    public void setPrice(double value) {
        this.Price = value;
    }

    private String ProductImageUrl;

    public String getProductImageUrl() {
        return ProductImageUrl;
    }

    public void setProductImageUrl(String value) {
        this.ProductImageUrl = value;
    }

}
