/*
 * Stores a slot's ID, type number and callback flag as set, validating none of them, so adType
 * keeps whatever int it is given.
 */
package com.mirinor.qb_lib.model;

/**
 * 代码位：posId 为平台代码位 ID，adType 为广告类型（全屏广告里 2 为全屏视频，其余为插屏）
 */
public class AdSlot {
    private String posId;
    /**
     * Starts at 0 until set; only 2 has a meaning stated above.
     */
    private int adType;
    /**
     * Starts false, as a Java boolean field does, until setCallbackEnabled is called.
     */
    private boolean callbackEnabled;

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public boolean isCallbackEnabled() {
        return callbackEnabled;
    }

    public void setCallbackEnabled(boolean callbackEnabled) {
        this.callbackEnabled = callbackEnabled;
    }
}
