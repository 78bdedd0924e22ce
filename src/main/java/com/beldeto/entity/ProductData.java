/*
 * Plain holder for one cart row from SqliteHelper's tables, with one field per column under the
 * same name. _id and CategoryId have setters but no getters.
 */
package com.beldeto.entity;

/**
 * One row of a local cart table; the properties are named after its columns.
 */
public class ProductData {
    private int _id;

    public void set_id(int value) {
        this._id = value;
    }

    private String product_name;

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String value) {
        this.product_name = value;
    }

    /**
     * Stored as text such as "12.00", as MyProductList.getPrice formats it.
     */
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String value) {
        this.price = value;
    }

    /**
     * Quantity in the cart; SqliteHelper can delete rows by this value.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    private int CategoryId;

    public void setCategoryId(int value) {
        this.CategoryId = value;
    }

    private String eName;

    public String geteName() {
        return eName;
    }

    public void seteName(String value) {
        this.eName = value;
    }

    /**
     * Product id from the server; SqliteHelper matches updates and deletes on it rather than on
     * _id.
     */
    private int ProductId;

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int value) {
        this.ProductId = value;
    }
}
