/*
 * Bundles an order id, total and discount with the WxPayPackage for that payment; the two amounts
 * are written as doubles but read back as two-decimal strings.
 */
package com.beldeto.entity;

import java.io.Serializable;
import java.text.DecimalFormat;

public class WeiXinData implements Serializable{
    private static final long serialVersionUID = 3996176157597286305L;

    private String OrderId;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String value) {
        this.OrderId = value;
    }

    private double Total;

    public String getTotal() {
        // Same pattern as the product price: 20 becomes "20.00" and 19.999 rounds to "20.00",
        // using the default locale's decimal separator.
        DecimalFormat df = new DecimalFormat("#####0.00");
        return df.format(Total);
    }

    public void setTotal(double value) {
        this.Total = value;
    }

    private double Discount;

    public String getDiscount() {
        DecimalFormat df = new DecimalFormat("#####0.00");
        return df.format(Discount);
    }

    public void setDiscount(double value) {
        this.Discount = value;
    }

    /**
     * The field name matches its type name; the setter assigns the field directly and
     * getWxPayPackage returns null until it runs.
     */
    private WxPayPackage WxPayPackage;

    public WxPayPackage getWxPayPackage() {
        return WxPayPackage;
    }

    public void setWxPayPackage(WxPayPackage wxPayPackage) {
        WxPayPackage = wxPayPackage;
    }
}
