/*
 * Holds the user's diamond balance as a long and gold balance and frozen gold as doubles, passed
 * straight through its accessors. The same three fields appear in RoomUserInfo, but the two
 * classes share no code.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 钻石、金币余额
 */
public class UserInfoModel implements Serializable {
    private long DiamondBal;
    /**
     * Gold values are doubles, so amounts such as 0.1 are not exact in binary and sums can be
     * slightly off.
     */
    private double GoldBal;
    private double GoldFreeze;

    public long getDiamondBal() {
        return DiamondBal;
    }

    public void setDiamondBal(long diamondBal) {
        DiamondBal = diamondBal;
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
