// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): only the members this app calls.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;

/** Chat rooms kept by the in-process NimHub: enter, exit, send, history. */
public class ChatRoomService {
    public InvocationFuture<Void> enterChatRoom(EnterChatRoomData data) {
        return answer(NimHub.enterRoom(data.getRoomId(), data.getNick(), data.getAvatar(), data.getExtension()));
    }

    public void exitChatRoom(String roomId) {
        NimHub.exitRoom(roomId);
    }

    /** resend makes no difference here: a message is stored once per send. */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        return answer(NimHub.sendRoomMessage(message));
    }

    /** Room messages of the given types sent before startTime, newest first (QUERY_OLD). */
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(String roomId, long startTime, int limit,
                                                                          QueryDirectionEnum direction, MsgTypeEnum[] types) {
        return InvocationFuture.succeeded(NimHub.roomHistory(roomId, startTime, limit, types));
    }

    private static InvocationFuture<Void> answer(int code) {
        return code == 200 ? InvocationFuture.<Void>succeeded(null) : InvocationFuture.<Void>failed(code);
    }
}
