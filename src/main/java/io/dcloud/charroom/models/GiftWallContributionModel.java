/*
 * One contributor row on a gift wall: avatar, nickname, gift count, diamond count and a hidden
 * flag, all plain accessors.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 礼物墙贡献榜项
 */
public class GiftWallContributionModel implements Serializable {
    private String IconUrl;
    private String Nickname;
    /**
     * GiftCnt and DiamondCnt are int counts that default to 0 and are returned as stored, without
     * summing or checks.
     */
    private int GiftCnt;
    private int DiamondCnt;
    /**
     * Shares its name with the flag in GiftWallSetModel; here it only carries this row's value,
     * and the class itself hides nothing.
     */
    private boolean DevoteHidden;

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public int getGiftCnt() {
        return GiftCnt;
    }

    public void setGiftCnt(int giftCnt) {
        GiftCnt = giftCnt;
    }

    public int getDiamondCnt() {
        return DiamondCnt;
    }

    public void setDiamondCnt(int diamondCnt) {
        DiamondCnt = diamondCnt;
    }

    public boolean isDevoteHidden() {
        return DevoteHidden;
    }

    public void setDevoteHidden(boolean devoteHidden) {
        DevoteHidden = devoteHidden;
    }
}
