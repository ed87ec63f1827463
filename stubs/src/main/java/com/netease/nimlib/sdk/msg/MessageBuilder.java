// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new IMMessage(UUID.randomUUID().toString(), sessionId, sessionType, MsgTypeEnum.text, text, null,
                System.currentTimeMillis());
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new IMMessage(UUID.randomUUID().toString(), sessionId, sessionType, MsgTypeEnum.custom, null, attachment,
                System.currentTimeMillis());
    }

    /** A message that is never sent: an anchor for MsgService.pullMessageHistory at the given time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new IMMessage(UUID.randomUUID().toString(), sessionId, sessionType, MsgTypeEnum.undef, null, null, time);
    }
}
