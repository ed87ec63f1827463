/*
 * Profile of the other user: id, nickname, avatar, sex, grade, signature, recording, fan count,
 * follow flag and skill flag, each with a plain accessor pair.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 对方用户信息
 */
public class OtherSideUserInfoModel implements Serializable {
    private int UserId;
    private String Nickname;
    private String IconUrl;
    /**
     * Sex and Grade are int codes, as in FollowModle, and are not interpreted here.
     */
    private int Sex;
    private int Grade;
    /**
     * Sign and Recording are Strings stored as given; no content check or loading happens here.
     */
    private String Sign;
    private String Recording;
    /**
     * An int fan count, 0 until set; it is not updated when IsFocus changes.
     */
    private int FanCount;
    /**
     * IsFocus and IsSkillEnable are int flags rather than booleans, so callers compare their
     * values; both default to 0.
     */
    private int IsFocus;
    private int IsSkillEnable;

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

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getRecording() {
        return Recording;
    }

    public void setRecording(String recording) {
        Recording = recording;
    }

    public int getFanCount() {
        return FanCount;
    }

    public void setFanCount(int fanCount) {
        FanCount = fanCount;
    }

    public int getIsFocus() {
        return IsFocus;
    }

    public void setIsFocus(int isFocus) {
        IsFocus = isFocus;
    }

    public int getIsSkillEnable() {
        return IsSkillEnable;
    }

    public void setIsSkillEnable(int isSkillEnable) {
        IsSkillEnable = isSkillEnable;
    }
}
