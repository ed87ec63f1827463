/*
 * Serializable holder of three strings, img, name and dun, which are set only by the constructor
 * and read through getters, so it can be passed in a Bundle or Intent.
 */
package io.dcloud.H514D19D6.dream.activity.user.plauthentication.entity;

import java.io.Serializable;

public class TsValue implements Serializable {
    String img, name, dun;

    public TsValue(String img, String name, String dun) {
        this.img = img;
        this.name = name;
        this.dun = dun;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getDun() {
        return dun;
    }
}
