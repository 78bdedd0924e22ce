/*
 * Holds a user's id, name, head image URL and phone number as plain strings. UserId is a String,
 * so it must be compared with equals, every field is null until its setter runs, and nothing here
 * checks the phone format.
 */
package com.beldeto.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = 7959375944376343849L;

    private String UserId;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String value) {
        this.UserId = value;
    }

    private String UserName;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String value) {
        this.UserName = value;
    }

    private String HeadImageUrl;

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public void setHeadImageUrl(String value) {
        this.HeadImageUrl = value;
    }

    private String Phone;

    public String getPhone() {
        return Phone;
    }

    public void setPhone( String value) {
        this.Phone = value;
    }
}
