/*
 * Holds the profile figures shown on a user's page: id, nickname, icon, real name, host flag,
 * follow, fan, visit, access and skill counts, and diamond and gold balances with their frozen
 * parts. Accessors read and write the fields directly with no checks.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 聊天室“我的”页用户信息
 */
public class RoomUserInfo implements Serializable {
    private int UserId;
    private String Nickname;
    private String IconUrl;
    private String RealName;
    /**
     * IsHost is an int flag; its setter accepts any value, not just 0 or 1.
     */
    private int IsHost;
    /**
     * The counts are ints that start at 0 and are not incremented here; they change only through
     * their setters.
     */
    private int FocusCount;
    private int FanCount;
    private int VisitCount;
    private int AccessCount;
    private int SkillCount;
    /**
     * Diamond balance and frozen amount are longs, so they hold whole numbers only.
     */
    private long DiamondBal;
    private long FreezeDiamond;
    /**
     * Gold balance and frozen amount are doubles, so sums can carry binary rounding error; for
     * example 0.1 plus 0.2 gives 0.30000000000000004, not 0.3.
     */
    private double GoldBal;
    private double GoldFreeze;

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

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public int getIsHost() {
        return IsHost;
    }

    public void setIsHost(int isHost) {
        IsHost = isHost;
    }

    public int getFocusCount() {
        return FocusCount;
    }

    public void setFocusCount(int focusCount) {
        FocusCount = focusCount;
    }

    public int getFanCount() {
        return FanCount;
    }

    public void setFanCount(int fanCount) {
        FanCount = fanCount;
    }

    public int getVisitCount() {
        return VisitCount;
    }

    public void setVisitCount(int visitCount) {
        VisitCount = visitCount;
    }

    public int getAccessCount() {
        return AccessCount;
    }

    public void setAccessCount(int accessCount) {
        AccessCount = accessCount;
    }

    public int getSkillCount() {
        return SkillCount;
    }

    public void setSkillCount(int skillCount) {
        SkillCount = skillCount;
    }

    public long getDiamondBal() {
        return DiamondBal;
    }

    public void setDiamondBal(long diamondBal) {
        DiamondBal = diamondBal;
    }

    public long getFreezeDiamond() {
        return FreezeDiamond;
    }

    public void setFreezeDiamond(long freezeDiamond) {
        FreezeDiamond = freezeDiamond;
    }

    public double getGoldBal() {
        return GoldBal;
    }

    public void setGoldBal(double goldBal) {
        GoldBal = goldBal;
    }

    public double getGoldFreeze() {
        return GoldFreeze;
    }

    public void setGoldFreeze(double goldFreeze) {
        GoldFreeze = goldFreeze;
    }
}
