/*
 * Collects the values needed to start a payment in the JSAPI style named in its field comments
 * (AppId, package, timeStamp, nonceStr, paySign, signType), plus order and prepay ids, a
 * native-pay switch, QR-code page HTML and a JSAPI JSON string. Every field is a String and every
 * accessor is a plain get or set, so nothing is signed, formatted or checked here.
 */
package com.beldeto.entity;

import java.io.Serializable;

public class WxPayPackage implements Serializable {
    /**
     * Fixed at 1L; changing it breaks deserialization of objects written earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The only constructor takes no arguments and does nothing, so every field starts null and is
     * filled through the setters.
     */
    public WxPayPackage() {

    }

    /// <summary>
    /// AppId
    /// </summary>
    private String AppId;
    public String getAppId() {
        return AppId;
    }
    public void setAppId(String value) {
        this.AppId = value;
    }

    /// <summary>
    /// package
    /// </summary>
    private String Package;
    public String getPackage() {
        return Package;
    }
    public void setPackage(String value) {
        this.Package = value;
    }

    /// <summary>
    /// timeStamp
    /// </summary>
    private String Timestamp;
    /**
     * Timestamp is held as text, so a numeric time value must be converted to a String before it
     * is set.
     */
    public String getTimestamp() {
        return Timestamp;
    }
    public void setTimestamp(String value) {
        this.Timestamp = value;
    }

    /// <summary>
    /// nonceStr
    /// </summary>
    private String Noncestr;
    public String getNoncestr() {
        return Noncestr;
    }
    public void setNoncestr(String value) {
        this.Noncestr = value;
    }

    /// <summary>
    /// paySign
    /// </summary>
    private String PaySign;
    /**
     * PaySign is stored as given and is never computed from or checked against the other fields
     * here.
     */
    public String getPaySign() {
        return PaySign;
    }
    public void setPaySign(String value) {
        this.PaySign = value;
    }

    /// <summary>
    /// signType
    /// </summary>
    private String SignType;
    public String getSignType() {
        return SignType;
    }
    public void setSignType(String value) {
        this.SignType = value;
    }


    private String OrderId;
    public String getOrderId() {
        return OrderId;
    }
    public void setOrderId(String value) {
        this.OrderId = value;
    }

    private String PrepayId;
    public String getPrepayId() {
        return PrepayId;
    }
    public void setPrepayId(String value) {
        this.PrepayId = value;
    }

    /// <summary>
    /// 是否创建原生支付二维码
    /// </summary>
    private String IsNativePay;
    /**
     * IsNativePay is a String rather than a boolean, so callers decide which text means yes;
     * nothing here interprets it.
     */
    public String getIsNativePay() {
        return IsNativePay;
    }
    public void setIsNativePay(String value) {
        this.IsNativePay = value;
    }

    /// <summary>
    /// 原生支付二维码的网页
    /// </summary>
    private String QrCodeHtml;
    public String getQrCodeHtml() {
        return QrCodeHtml;
    }
    public void setQrCodeHtml(String value) {
        this.QrCodeHtml = value;
    }

    /// <summary>
    /// jsapi 调用的js
    /// </summary>
    private String JSAPIJson;
    public String getJSAPIJson() {
        return JSAPIJson;
    }
    public void setJSAPIJson(String value) {
        this.JSAPIJson = value;
    }
}
