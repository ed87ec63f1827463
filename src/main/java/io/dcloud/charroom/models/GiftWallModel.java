/*
 * One gift on the gift wall with its name, image, count and diamond total, each kept as given.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 礼物墙项
 */
public class GiftWallModel implements Serializable {
    private String GiftName;
    private String ImgUrl;
    /**
     * Both counts are ints, so values above 2,147,483,647 cannot be held; DiamondCnt is stored as
     * given, not computed from GiftCnt.
     */
    private int GiftCnt;
    private int DiamondCnt;

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String giftName) {
        GiftName = giftName;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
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
}
