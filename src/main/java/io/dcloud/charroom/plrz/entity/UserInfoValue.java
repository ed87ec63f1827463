/*
 * Serializable holder for a user's image, name and gender strings, each set in the constructor
 * without checks and read back through getters.
 */
package io.dcloud.charroom.plrz.entity;

import java.io.Serializable;

public class UserInfoValue  implements Serializable {

    String img;
    String name;
    String gender;
    public UserInfoValue(String img, String name, String gender) {
        this.img = img;
        this.name = name;
        this.gender = gender ;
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
