/*
 * Holds one reply: its own Id, the replier's nickname and head image URL, a CommentId, the reply
 * text and a time already formatted as a string.
 */
package com.beldeto.entity;

public class Reply {
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int value) {
        this.Id = value;
    }

    private String UserNickName;

    public String getUserNickName() {
        return UserNickName;
    }

    public void setUserNickName(String value) {
        this.UserNickName = value;
    }

    private String UserHeadImgUrl;

    public String getUserHeadImgUrl() {
        return UserHeadImgUrl;
    }

    public void setUserHeadImgUrl(String value) {
        this.UserHeadImgUrl = value;
    }

    /**
     * CommentId is a plain int with default 0, so an unset value cannot be told apart from an id
     * of 0.
     */
    private int CommentId;

    public int getCommentId() {
        return CommentId;
    }

    public void setCommentId(int value) {
        this.CommentId = value;
    }

    private String ReplyContent;

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String value) {
        this.ReplyContent = value;
    }

    private String ReplyTimeString;

    public String getReplyTimeString() {
        return ReplyTimeString;
    }

    public void setReplyTimeString(String value) {
        this.ReplyTimeString = value;
    }
}
