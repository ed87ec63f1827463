// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    /** An empty message (MessageBuilder.createEmptyMessage), used only as a history anchor. */
    undef(-1),
    text(0),
    image(1),
    audio(2),
    notification(5),
    custom(100);

    private final int value;

    MsgTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
