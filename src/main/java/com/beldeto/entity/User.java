/*
 * Bean carrying the signed-in user's id, name and password; it only holds values and checks none
 * of them.
 */
package com.beldeto.entity;

/**
 * The signed-in user as BaseApplication saves it in its "user" preferences.
 */
public class User {
    private int uId;

    public int getuId() {
        return uId;
    }

    public void setuId(int value) {
        this.uId = value;
    }

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    /**
     * Holds whatever form of the password the caller sets; nothing here encodes it.
     */
    private String userPwd;

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String value) {
        this.userPwd = value;
    }
}
