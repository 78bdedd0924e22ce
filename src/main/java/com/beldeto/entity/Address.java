/*
 * Holds one address record as plain mutable fields: numeric AddressId and StationId, free-text
 * location parts (City, District, Building, DetailAddress), contact Phone and LinkPerson, owner
 * identifiers, and two times kept as strings. Every accessor reads or writes its field directly
 * with no validation, so the ints start at 0 and the strings at null until set. toString gathers
 * all twelve fields into one line.
 */
package com.beldeto.entity;

import java.io.Serializable;

public class Address implements Serializable {
    /**
     * Fixed stream identifier for Java serialization; changing it makes Address objects serialized
     * earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4220610740797545586L;

    private int AddressId;

    public int getAddressId() {
        return AddressId;
    }

    public void setAddressId(int value) {
        this.AddressId = value;
    }

    private String City;

    public String getCity() {
        return City;
    }

    public void setCity(String value) {
        this.City = value;
    }

    private String District;

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String value) {
        this.District = value;
    }

    private String Building;

    public String getBuilding() {
        return Building;
    }

    public void setBuilding(String value) {
        this.Building = value;
    }

    private String DetailAddress;

    public String getDetailAddress() {
        return DetailAddress;
    }

    public void setDetailAddress(String value) {
        this.DetailAddress = value;
    }

    private String Phone;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String value) {
        this.Phone = value;
    }

    private String LinkPerson;

    public String getLinkPerson() {
        return LinkPerson;
    }

    public void setLinkPerson(String value) {
        this.LinkPerson = value;
    }

    /**
     * OwnedUserId is a String, unlike the int AddressId and StationId, so comparisons against it
     * must use equals rather than ==.
     */
    private String OwnedUserId;

    public String getOwnedUserId() {
        return OwnedUserId;
    }

    public void setOwnedUserId(String value) {
        this.OwnedUserId = value;
    }

    private String OwnedUser;

    public String getOwnedUser() {
        return OwnedUser;
    }

    public void setOwnedUser(String value) {
        this.OwnedUser = value;
    }

    /**
     * CreateTime and LastUseDateTime are plain strings, so no parsing or format check happens
     * here; whatever text is set is returned as the same reference.
     */
    private String CreateTime;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String value) {
        this.CreateTime = value;
    }

    private int StationId;

    public int getStationId() {
        return StationId;
    }

    public void setStationId(int value) {
        this.StationId = value;
    }

    private String LastUseDateTime;

    public String getLastUseDateTime() {
        return LastUseDateTime;
    }

    public void setLastUseDateTime(String value) {
        this.LastUseDateTime = value;
    }

    @Override
    public String toString() {
        // Null string fields print as the word null inside the quotes, e.g. an unset City gives
        // City='null'; int fields print unquoted, so an unset AddressId shows as AddressId=0.
        return "Address{" +
                "AddressId=" + AddressId +
                ", City='" + City + '\'' +
                ", District='" + District + '\'' +
                ", Building='" + Building + '\'' +
                ", DetailAddress='" + DetailAddress + '\'' +
                ", Phone='" + Phone + '\'' +
                ", LinkPerson='" + LinkPerson + '\'' +
                ", OwnedUserId='" + OwnedUserId + '\'' +
                ", OwnedUser='" + OwnedUser + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", StationId=" + StationId +
                ", LastUseDateTime='" + LastUseDateTime + '\'' +
                '}';
    }
}
