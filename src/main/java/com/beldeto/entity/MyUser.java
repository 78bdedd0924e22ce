/*
 * Wraps a single UserInfo in its Data field; getData returns null until setData is called.
 */
package com.beldeto.entity;

import java.io.Serializable;

public class MyUser implements Serializable {
    private static final long serialVersionUID = 3569437455412088386L;

    private UserInfo Data;

    public UserInfo getData() {
        return Data;
    }

    public void setData(UserInfo value) {
        this.Data = value;
    }
}
