// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** P2P messages of the logged-in account, kept by the in-process NimHub. */
public class MsgService {
    /** resend makes no difference here: a message is stored once per send. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return answer(NimHub.sendP2P(message));
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return answer(NimHub.sendNotification(notification));
    }

    /** Messages before the anchor in its session, newest first; persist makes no difference (all is kept in memory). */
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        if (NimHub.getAccount() == null) {
            return InvocationFuture.failed(NimHub.CODE_NOT_LOGGED_IN);
        }
        return InvocationFuture.succeeded(NimHub.history(anchor, limit));
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return InvocationFuture.succeeded(NimHub.recentContacts());
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        NimHub.clearUnread(account);
    }

    public int getTotalUnreadCount() {
        return NimHub.totalUnread();
    }

    private static InvocationFuture<Void> answer(int code) {
        return code == 200 ? InvocationFuture.<Void>succeeded(null) : InvocationFuture.<Void>failed(code);
    }
}
