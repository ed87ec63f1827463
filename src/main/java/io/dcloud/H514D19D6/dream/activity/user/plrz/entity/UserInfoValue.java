/*
 * Serializable holder for three strings, img, name and gender, filled by the constructor and read
 * through getters. Being Serializable lets it be passed as an Intent or Bundle extra.
 */
package io.dcloud.H514D19D6.dream.activity.user.plrz.entity;

import java.io.Serializable;

public class UserInfoValue implements Serializable {
    String img;
    String name;
    String gender;

    public UserInfoValue(String img, String name, String gender) {
        this.img = img;
        this.name = name;
        this.gender = gender;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }
}
