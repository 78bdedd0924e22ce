/*
 * Describes one listed product: ids, a name and an English name, several image references, a
 * content URL, a list of short text lines and a price. All accessors are plain except getPrice,
 * which turns the stored double into a two-decimal string, so the price is written as a number but
 * read back as text.
 */
package com.beldeto.entity;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class MyProductList implements Serializable {
    private static final long serialVersionUID = -7412174441404128520L;

    /**
     * ShortContent is stored and returned by reference, so changes made through the returned list
     * show up in this object.
     */
    private List<String> ShortContent;

    public List<String> getShortContent() {
        return ShortContent;
    }

    public void setShortContent(List<String> shortContent) {
        ShortContent = shortContent;
    }

    private String ImageName;

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String value) {
        this.ImageName = value;
    }

    private String ContentUrl;

    public String getContentUrl() {
        return ContentUrl;
    }

    public void setContentUrl(String value) {
        this.ContentUrl = value;
    }

    private int CategoryId;

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int value) {
        this.CategoryId = value;
    }

    private String ImageGif;

    public String getImageGif() {
        return ImageGif;
    }

    public void setImageGif(String value) {
        this.ImageGif = value;
    }

    private double Price;

    public String getPrice() {
        // The pattern always prints at least one integer digit and exactly two decimals, e.g. 12.5
        // gives "12.50", 0.3 gives "0.30" and 1234567.891 gives "1234567.89"; the leading # signs
        // do not cap the integer part. The decimal separator follows the default locale, so a
        // comma may appear in some locales.
        DecimalFormat df = new DecimalFormat("#####0.00");
        return df.format(Price);
    }

    public void setPrice(double value) {
        this.Price = value;
    }

    private String ProductNameEn;

    public String getProductNameEn() {
        return ProductNameEn;
    }

    public void setProductNameEn(String value) {
        this.ProductNameEn = value;
    }

    private String ProductName;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String value) {
        this.ProductName = value;
    }

    private String ImageOverlooking;

    public String getImageOverlooking() {
        return ImageOverlooking;
    }

    public void setImageOverlooking(String value) {
        this.ImageOverlooking = value;
    }

    private int ProductId;

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int value) {
        this.ProductId = value;
    }
}
