/*
 * Pairs a result code and message with a list of MyProductList items in Data. The code and message
 * are plain values set from outside; nothing here ties them to whether Data is null or empty.
 */
package com.beldeto.entity;

import java.io.Serializable;
import java.util.List;

public class ProductContent implements Serializable {
    private static final long serialVersionUID = 2378677362887864721L;

    private int ResultCode;

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int value) {
        this.ResultCode = value;
    }

    private String ResultMessage;

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String value) {
        this.ResultMessage = value;
    }

    private List<com.beldeto.entity.MyProductList> Data;

    public List<MyProductList> getData() {
        return Data;
    }

    public void setData(List<MyProductList> value) {
        this.Data = value;
    }
}
