// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model;

import java.io.Serializable;

/** A user in a voice room (IM account, app user id, profile and room decorations). */
public class VoiceRoomUser implements Serializable {
    public String account;
    public String userid;
    public String nick;
    public String avatar;
    public int userLevel;
    public String wheatFrame;
    public String soundMovement;
    public long diamondNumberTotal;

    public VoiceRoomUser(String account, String userid, String nick, String avatar, int userLevel) {
        this.account = account;
        this.userid = userid;
        this.nick = nick;
        this.avatar = avatar;
        this.userLevel = userLevel;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getUserLevel() {
        return userLevel;
    }
}
