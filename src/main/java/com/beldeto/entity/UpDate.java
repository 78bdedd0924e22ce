/*
 * Wraps one VersionUpdate in its Data field; getData returns null until a VersionUpdate is set.
 */
package com.beldeto.entity;

import java.io.Serializable;

public class UpDate implements Serializable{
    private static final long serialVersionUID = 8077398961717868013L;

    private com.beldeto.entity.VersionUpdate Data;

    public com.beldeto.entity.VersionUpdate getData() {
        return Data;
    }

    public void setData(VersionUpdate value) {
        this.Data = value;
    }
}
