/*
 * Holds one batch of received private-chat messages as a list, set and read whole through its
 * accessor pair.
 */
package io.dcloud.charroom.models;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 一批收到的私聊消息
 */
public class P2pMsgSet {
    private List<IMMessage> messages;

    public List<IMMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<IMMessage> messages) {
        this.messages = messages;
    }
}
