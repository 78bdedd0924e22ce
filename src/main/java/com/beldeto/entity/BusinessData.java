/*
 * Describes one business category by id and name together with a start and end time. Both times
 * are kept as raw strings, so nothing here checks their format or that StartTime comes before
 * EndTime; callers comparing them must parse them first.
 */
package com.beldeto.entity;

import java.io.Serializable;

public class BusinessData implements Serializable {
    private static final long serialVersionUID = -2547133819483677437L;

    private int CategoryId;

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int value) {
        this.CategoryId = value;
    }

    private String CategoryName;

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String value) {
        this.CategoryName = value;
    }

    private String StartTime;

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String value) {
        this.StartTime = value;
    }

    private String EndTime;

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String value) {
        this.EndTime = value;
    }
}
