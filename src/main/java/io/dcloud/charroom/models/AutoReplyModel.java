/*
 * Per-user auto-reply setting pairing a reply text with an on/off flag, both plain accessors.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 私聊自动回复设置，按用户保存在本地 (SPHelper.getAutoReply)
 */
public class AutoReplyModel implements Serializable {
    private String content;
    /**
     * Defaults to false, so a freshly created instance has auto-reply off whatever content holds.
     */
    private boolean autoReply;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isAutoReply() {
        return autoReply;
    }

    public void setAutoReply(boolean autoReply) {
        this.autoReply = autoReply;
    }
}
