package io.dcloud.charroom.plrz.entity;

import java.io.Serializable;

/**
 * One step of the certification progress bar: type, title and step number, fixed at
 * construction. There are no setters.
 */
public class ProEntity implements Serializable {

    int type;
    String content;
    int strPro;
    public ProEntity(int type, String content, int strPro) {
        this.type = type;
        this.content = content;
        this.strPro = strPro;
    }
    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getStrPro() {
        return strPro;
    }
}
