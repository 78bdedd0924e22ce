/*
 * Describes a refund tied to an OrderId: the cash amount, flags for readiness and refund, a status
 * text, refund and order times as strings, and the owner's identifiers.
 */
package com.beldeto.entity;

public class RefundOrder {
    /**
     * Cash is a double, so amounts like 0.1 are stored approximately; round to two decimals before
     * display or comparison.
     */
    private double Cash;

    public double getCash() {
        return Cash;
    }

    public void setCash(double value) {
        this.Cash = value;
    }

    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int value) {
        this.Id = value;
    }

    private int OrderId;

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int value) {
        this.OrderId = value;
    }

    /**
     * IsReady and IsRefund both default to false and are independent of RefundStatus; setting one
     * does not update the others.
     */
    private boolean IsReady;

    public boolean isReady() {
        return IsReady;
    }

    public void setIsReady(boolean value) {
        this.IsReady = value;
    }

    private boolean IsRefund;

    public boolean isRefund() {
        return IsRefund;
    }

    public void setIsRefund(boolean value) {
        this.IsRefund = value;
    }

    private String RefundTime;

    public String getRefundTime() {
        return RefundTime;
    }

    public void setRefundTime(String value) {
        this.RefundTime = value;
    }

    private String RefundStatus;

    public String getRefundStatus() {
        return RefundStatus;
    }

    public void setRefundStatus(String value) {
        this.RefundStatus = value;
    }

    private String OrderTime;

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String value) {
        this.OrderTime = value;
    }

    /**
     * WeixinOpenId and OwnerId are separate strings, and either may still be null when only the
     * other has been set.
     */
    private String WeixinOpenId;

    public String getWeixinOpenId() {
        return WeixinOpenId;
    }

    public void setWeixinOpenId(String value) {
        this.WeixinOpenId = value;
    }

    private String OwnerId;

    public String getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(String value) {
        this.OwnerId = value;
    }
}
