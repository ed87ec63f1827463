/*
 * Serializable holder of three strings, img, name and gender, which are set only by the
 * constructor and read back through getters, so it can be passed in a Bundle or Intent.
 */
package io.dcloud.H514D19D6.dream.activity.user.plauthentication.entity;

import java.io.Serializable;

public class UserInfoValue implements Serializable {
   String img,name, gender;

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
