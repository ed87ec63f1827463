// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model;

/** A line of the room's message list. */
public class VoiceRoomMessage {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_EVENT = 1;

    public int type;
    public String nick;
    public String content;
    public String avatar;
    public String userLevel;
    public String userId;
    public String accid;

    public static VoiceRoomMessage createEventMessage(String content) {
        VoiceRoomMessage message = new VoiceRoomMessage();
        message.type = TYPE_EVENT;
        message.content = content;
        return message;
    }

    public static VoiceRoomMessage createTextMessage(String nick, String content) {
        VoiceRoomMessage message = new VoiceRoomMessage();
        message.type = TYPE_TEXT;
        message.nick = nick;
        message.content = content;
        return message;
    }
}
