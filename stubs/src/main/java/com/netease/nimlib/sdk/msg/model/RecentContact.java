// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** A P2P session of the logged-in account with its last message and unread count (a snapshot). */
public class RecentContact {
    private final String contactId;
    private final IMMessage lastMessage;
    private final int unreadCount;

    public RecentContact(String contactId, IMMessage lastMessage, int unreadCount) {
        this.contactId = contactId;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    public String getContactId() {
        return contactId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getContent() {
        return lastMessage.getContent();
    }

    public MsgAttachment getAttachment() {
        return lastMessage.getAttachment();
    }

    public long getTime() {
        return lastMessage.getTime();
    }

    /** Tag bits an app may set on a contact; this app sets none, so it is 0. */
    public long getTag() {
        return 0;
    }
}
