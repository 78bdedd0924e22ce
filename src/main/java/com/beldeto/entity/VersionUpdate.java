/*
 * Describes one published version: id, version label, creation time, OS name, a URL and a remark,
 * all set and read without checks.
 */
package com.beldeto.entity;

import java.io.Serializable;

public class VersionUpdate implements Serializable {
    private static final long serialVersionUID = 5425762007908790795L;

    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int value) {
        this.Id = value;
    }

    /**
     * Version is free text, so comparing two versions as strings orders them by characters, e.g.
     * "1.10" sorts before "1.9"; a numeric comparison needs splitting the label into parts.
     */
    private String Version;

    public String getVersion() {
        return Version;
    }

    public void setVersion(String value) {
        this.Version = value;
    }

    private String CreateTime;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String value) {
        this.CreateTime = value;
    }

    private String Os;

    public String getOs() {
        return Os;
    }

    public void setOs(String value) {
        this.Os = value;
    }

    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String value) {
        this.Url = value;
    }

    private String Remark;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String value) {
        this.Remark = value;
    }
}
