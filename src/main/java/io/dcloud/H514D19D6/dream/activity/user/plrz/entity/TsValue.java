/*
 * Serializable holder for three strings, img, name and dun, set by the constructor and read
 * through getters. Being Serializable lets it travel as an Intent or Bundle extra.
 */
package io.dcloud.H514D19D6.dream.activity.user.plrz.entity;

import java.io.Serializable;

public class TsValue implements Serializable {
    String img;
    String name;
    String dun;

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
