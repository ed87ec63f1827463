// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A message from the system sender: a title and text, and by type a value to act on (a level, a
 * link, an order number or a room id).
 */
public class SystemAttachment implements MsgAttachment {
    public static final String TYPE_UPGRADE = "upgrade";
    public static final String TYPE_LINK = "link";
    public static final String TYPE_ORDER = "order";
    public static final String TYPE_ROOM = "room";

    private final String type;
    private final String value;
    private final String title;
    private final String conten;
    private final String createDate;

    public SystemAttachment(String type, String value, String title, String conten, String createDate) {
        this.type = type;
        this.value = value;
        this.title = title;
        this.conten = conten;
        this.createDate = createDate;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getConten() {
        return conten;
    }

    public String getCreateDate() {
        return createDate;
    }
}
