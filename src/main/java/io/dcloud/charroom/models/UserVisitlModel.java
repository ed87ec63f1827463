/*
 * Records one profile visit: the visitor's id, nickname, icon, sex, grade and the visit time as a
 * string. Fields pass unchanged through paired accessors.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 访客记录
 */
public class UserVisitlModel implements Serializable {
    private int UserId;
    private String Nickname;
    private String IconUrl;
    /**
     * Sex and Grade are int codes with no meanings defined here; both read 0 until set.
     */
    private int Sex;
    private int Grade;
    /**
     * CreateDate is plain text and is never parsed, so any ordering by date must convert it first.
     */
    private String CreateDate;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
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

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getGrade() {
        return Grade;
    }

    public void setGrade(int grade) {
        Grade = grade;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }
}
