/*
 * Comment on a personal-space post: author id, nickname, avatar, text, creation date, praise count
 * and the viewer's own praise flag.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 个人空间动态的评论
 */
public class MyspaceCommentModel implements Serializable {
    /**
     * A String id, while other models such as FollowModle hold the user id as an int.
     */
    private String UserId;
    private String Nickname;
    private String IconUrl;
    private String Content;
    /**
     * The date is kept as text; no parsing or format check happens here.
     */
    private String CreateDate;
    private int PriseCnt;
    /**
     * An int flag rather than a boolean; PriseCnt is not adjusted when it changes, so toggling a
     * praise means updating both fields.
     */
    private int MyPriseFlag;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public int getPriseCnt() {
        return PriseCnt;
    }

    public void setPriseCnt(int priseCnt) {
        PriseCnt = priseCnt;
    }

    public int getMyPriseFlag() {
        return MyPriseFlag;
    }

    public void setMyPriseFlag(int myPriseFlag) {
        MyPriseFlag = myPriseFlag;
    }
}
