/*
 * Records one order: ids and status (both a text Status and a numeric StatusId), times as strings,
 * contact details and address as text, money values as doubles, a unit count and the list of
 * ordered Product lines. Fields are plain and unchecked, so Total, Discount and UnitCount are
 * never recomputed from OrderDetailList; whatever is set is returned.
 */
package com.beldeto.entity;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {
    private static final long serialVersionUID = 5880807831164174677L;

    private String DispatchingDate;
    public String getDispatchingDate() {
        return DispatchingDate;
    }

    public void setDispatchingDate(String value) {
        this.DispatchingDate = value;
    }

    private String DispatchingExpectTime;
    public String getDispatchingExpectTime() {
        return DispatchingExpectTime;
    }

    public void setDispatchingExpectTime(String value) {
        this.DispatchingExpectTime = value;
    }

    /**
     * The product list is held by reference and stays null until setOrderDetailList, declared
     * further down, is called; callers of getOrderDetailList must handle null.
     */
    private List<Product> OrderDetailList;
    public List<Product> getOrderDetailList() {
        return OrderDetailList;
    }

    /**
     * Total and Discount are binary doubles, so sums of prices can carry tiny errors, e.g. 0.1 +
     * 0.2 gives 0.30000000000000004; round before comparing or displaying.
     */
    private double Total;
    public double getTotal() {
        return Total;
    }

    public void setTotal(double value) {
        this.Total = value;
    }

    public void setOrderDetailList(List<Product> orderDetailList) {
        this.OrderDetailList = orderDetailList;
    }

    private int OrderId;
    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int value) {
        this.OrderId = value;
    }

    private int UnitCount;
    public int getUnitCount() {
        return UnitCount;
    }

    public void setUnitCount(int value) {
        this.UnitCount = value;
    }

    private double Discount;
    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double value) {
        this.Discount = value;
    }

    /**
     * Status and StatusId are set separately and not linked, so updating one leaves the other as
     * it was.
     */
    private String Status;
    public String getStatus() {
        return Status;
    }

    public void setStatus(String value) {
        this.Status = value;
    }

    private String Descrion;
    public String getDescrion() {
        return Descrion;
    }

    public void setDescrion(String value) {
        this.Descrion = value;
    }

    private String OrderTime;
    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String value) {
        this.OrderTime = value;
    }

    private String OrderedUserName;
    public String getOrderedUserName() {
        return OrderedUserName;
    }

    public void setOrderedUserName(String value) {
        this.OrderedUserName = value;
    }

    private int StatusId;
    public int getStatusId() {
        return StatusId;
    }

    public void setStatusId(int value) {
        this.StatusId = value;
    }

    private String LinkPerson;
    public String getLinkPerson() {
        return LinkPerson;
    }

    public void setLinkPerson(String value) {
        this.LinkPerson = value;
    }

    private String Phone;
    public String getPhone() {
        return Phone;
    }

    public void setPhone(String value) {
        this.Phone = value;
    }

    /**
     * Address here is a single String, not the Address class of this package.
     */
    private String Address;
    public String getAddress() {
        return Address;
    }

    public void setAddress(String value) {
        this.Address = value;
    }

    private String OrderType;
    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String value) {
        this.OrderType = value;
    }
}
