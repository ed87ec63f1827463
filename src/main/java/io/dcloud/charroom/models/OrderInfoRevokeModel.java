/*
 * Revocation request pairing the requesting user's int id with a comment text, both with plain
 * accessors.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 聊天室订单的撤销申请
 */
public class OrderInfoRevokeModel implements Serializable {
    private int UserId;
    /**
     * The comment is null until set; the id is 0 until set.
     */
    private String Comment;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }
}
