/*
 * Carries one lucky-bag entrant's identity, display data and gold count as private fields behind
 * paired getters and setters. Each setter stores its argument as given with no checks, and each
 * getter returns the stored value.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 福袋参与者/中奖者
 */
public class RoomFDModel implements Serializable {
    private String UserId;
    /**
     * UserId and Uid are independent strings, so setting one never fills or changes the other.
     */
    private String Uid;
    private String NickName;
    private String IconUrl;
    /**
     * Starts at 0 when never set, so a zero here cannot be told apart from a value that was never
     * supplied.
     */
    private int GoldNumber;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public int getGoldNumber() {
        return GoldNumber;
    }

    public void setGoldNumber(int goldNumber) {
        GoldNumber = goldNumber;
    }
}
