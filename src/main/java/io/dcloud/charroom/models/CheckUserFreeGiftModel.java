/*
 * Gson-mapped result holding a gift id, a countdown and a give-away count, plus a creation time
 * kept locally.
 */
package io.dcloud.charroom.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckUserFreeGiftModel implements Serializable {
    //接口：CheckUserFreeGift
    @SerializedName("Countdown")
    private int countdown;
    @SerializedName("GiftId")
    private int giftId;
    @SerializedName("GiveAwayCount")
    private int giveAwayCount;

    /**
     * Has no SerializedName, so Gson fills it only from a key named creatTime; otherwise it stays
     * 0 until setCreatTime is called.
     */
    private long  creatTime= 0;

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public int getGiveAwayCount() {
        return giveAwayCount;
    }

    public void setGiveAwayCount(int giveAwayCount) {
        this.giveAwayCount = giveAwayCount;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }
}
