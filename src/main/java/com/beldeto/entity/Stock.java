/*
 * Holds a stock count for one product and station on a dispatching date, with a free-text remark
 * and the station and product names.
 */
package com.beldeto.entity;

public class Stock {
    private String Remark;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String value) {
        this.Remark = value;
    }

    private String DispatchingDate;

    public String getDispatchingDate() {
        return DispatchingDate;
    }

    public void setDispatchingDate(String value) {
        this.DispatchingDate = value;
    }

    private int StockId;

    public int getStockId() {
        return StockId;
    }

    public void setStockId(int value) {
        this.StockId = value;
    }

    private int StationId;

    public int getStationId() {
        return StationId;
    }

    public void setStationId(int value) {
        this.StationId = value;
    }

    private String StationName;

    public String getStationName() {
        return StationName;
    }

    public void setStationName(String value) {
        this.StationName = value;
    }

    /**
     * Both ProductId and ProductName are stored; nothing keeps the name in step with the id.
     */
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
     * The field Stock has the same name as its class; inside this class the simple name Stock in
     * an expression refers to the field, and getStock returns that count. No lower bound is kept,
     * so negative values are accepted.
     */
    private int Stock;

    public int getStock() {
        return Stock;
    }

    public void setStock(int value) {
        this.Stock = value;
    }
}
