// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): only the members this app calls.
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

/** A member of a chat room, with the nick, avatar and extension given when entering. */
public class ChatRoomMember {
    private final String account;
    private final String nick;
    private final String avatar;
    private final Map<String, Object> extension;

    public ChatRoomMember(String account, String nick, String avatar, Map<String, Object> extension) {
        this.account = account;
        this.nick = nick;
        this.avatar = avatar;
        this.extension = extension;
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

    public Map<String, Object> getExtension() {
        return extension;
    }
}
