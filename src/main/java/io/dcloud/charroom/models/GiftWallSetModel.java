/*
 * Three boolean privacy switches for the gift wall, each with an is-getter and a setter.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 礼物墙隐私设置
 */
public class GiftWallSetModel implements Serializable {
    /**
     * All three default to false, so a new instance has every switch off until a setter turns one
     * on.
     */
    private boolean DevoteHidden;
    private boolean GiftWallReceiveHidden;
    private boolean GiftWallSendHidden;

    public boolean isDevoteHidden() {
        return DevoteHidden;
    }

    public void setDevoteHidden(boolean devoteHidden) {
        DevoteHidden = devoteHidden;
    }

    public boolean isGiftWallReceiveHidden() {
        return GiftWallReceiveHidden;
    }

    public void setGiftWallReceiveHidden(boolean giftWallReceiveHidden) {
        GiftWallReceiveHidden = giftWallReceiveHidden;
    }

    public boolean isGiftWallSendHidden() {
        return GiftWallSendHidden;
    }

    public void setGiftWallSendHidden(boolean giftWallSendHidden) {
        GiftWallSendHidden = giftWallSendHidden;
    }
}
