/*
 * Entry-effect record with a nickname, an avatar and an effect type, each stored and returned
 * without validation.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 进场特效：昵称、头像和特效类型 (1-3)
 */
public class EntryEffectModel implements Serializable {
    private String nick;
    private String icon;
    /**
     * Public unlike the other fields, so callers can write it directly as well as through setType;
     * any int is accepted and the 1-3 range is not checked here.
     */
    public int type;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
