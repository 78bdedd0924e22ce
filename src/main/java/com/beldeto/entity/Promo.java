/*
 * Describes one promotion by id and name with a rate and start and end times.
 */
package com.beldeto.entity;

/**
 * 奖券
 */
public class Promo {

    private int PromoId;

    public int getPromoId() {
        return PromoId;
    }

    public void setPromoId(int value) {
        this.PromoId = value;
    }

    private String PromoName;

    public String getPromoName() {
        return PromoName;
    }

    public void setPromoName(String value) {
        this.PromoName = value;
    }

    /**
     * Rate is a String, not a number, so any arithmetic with it needs parsing first, which fails
     * on text that is not numeric.
     */
    private String Rate;

    public String getRate() {
        return Rate;
    }

    public void setRate(String value) {
        this.Rate = value;
    }

    /**
     * StartTime and EndTime are raw strings, so checking whether a promotion is current means
     * parsing them first.
     */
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
