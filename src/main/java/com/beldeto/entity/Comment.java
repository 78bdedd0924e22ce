/*
 * Models one user review of a product: the writer's nickname and head image URL, the ProductId it
 * belongs to, its text, a numeric rating, counters for likes and replies, a liked flag and a time
 * already held as display text.
 */
package com.beldeto.entity;

import java.io.Serializable;

/**
 * 获取点评
 */
public class Comment implements Serializable {

    /**
     * IsLiked defaults to false; its getter is named isLiked and its setter setIsLiked, so code
     * reading the flag calls isLiked().
     */
    private boolean IsLiked;

    public boolean isLiked() {
        return IsLiked;
    }

    public void setIsLiked(boolean value) {
        this.IsLiked = value;
    }

    private int ReplyCount;

    public int getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(int value) {
        this.ReplyCount = value;
    }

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

    private int ProductId;

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int value) {
        this.ProductId = value;
    }

    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String value) {
        this.Content = value;
    }

    /**
     * Rating is an unrestricted int; no range is enforced here, so any bound on it must be checked
     * by callers.
     */
    private int Rating;

    public int getRating() {
        return Rating;
    }

    public void setRating(int value) {
        this.Rating = value;
    }

    private int Likes;

    public int getLikes() {
        return Likes;
    }

    public void setLikes(int value) {
        this.Likes = value;
    }

    /**
     * The time exists only as ready-made text; there is no date field from which it could be
     * recomputed or sorted.
     */
    private String CommentTimeString;

    public String getCommentTimeString() {
        return CommentTimeString;
    }

    public void setCommentTimeString(String value) {
        this.CommentTimeString = value;
    }
}
