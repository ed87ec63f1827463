// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): only the members this app calls.
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

/** The sender's nick and room extension, attached to each room message when it is sent. */
public class ChatRoomMessageExtension {
    private final String senderNick;
    private final Map<String, Object> senderExtension;

    public ChatRoomMessageExtension(String senderNick, Map<String, Object> senderExtension) {
        this.senderNick = senderNick;
        this.senderExtension = senderExtension;
    }

    public String getSenderNick() {
        return senderNick;
    }

    public Map<String, Object> getSenderExtension() {
        return senderExtension;
    }
}
