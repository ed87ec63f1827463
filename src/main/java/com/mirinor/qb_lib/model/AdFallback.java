/*
 * Holds a fallback ad's two strings exactly as they are set, with no checking or parsing, and both
 * stay null until their setters are called.
 */
package com.mirinor.qb_lib.model;

/**
 * 兜底广告：ids 为各平台的兜底代码位，info 为上报用的应用信息
 */
public class AdFallback {
    private String ids;
    private String info;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
