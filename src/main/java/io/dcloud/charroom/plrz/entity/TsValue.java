/*
 * Serializable holder for an image, a name and a dun string, set once in the constructor and read
 * through getters, so it can be put into a Bundle or Intent.
 */
package io.dcloud.charroom.plrz.entity;

import java.io.Serializable;

public class TsValue  implements Serializable {

    String img;
    String name;
    String dun;
    public TsValue(String img, String name, String dun) {
        this.img = img;
        this.name = name;
        this.dun = dun ;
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
