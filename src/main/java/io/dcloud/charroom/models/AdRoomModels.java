/*
 * Banner slot record holding an integer type plus image, title and value strings, each read and
 * written through a plain getter/setter pair with no checks.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 广告位（聊天室首页、更多房间、钻石账户的 banner）
 */
public class AdRoomModels implements Serializable {
    /**
     * AdType is an int, so an unset instance reports 0 here rather than null like the three String
     * fields.
     */
    private int AdType;
    private String ImgUrl;
    private String Title;
    private String Value;

    public int getAdType() {
        return AdType;
    }

    public void setAdType(int adType) {
        AdType = adType;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
