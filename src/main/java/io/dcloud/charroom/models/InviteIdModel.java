/*
 * Pairs a seat index with the MsgEntity it belongs to; unlike most models here it is not
 * Serializable.
 */
package io.dcloud.charroom.models;

/**
 * 邀请上麦：麦位序号和对应的消息
 */
public class InviteIdModel {
    /**
     * Plain int, 0 until set.
     */
    private int index;
    private MsgEntity msgEntity;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public MsgEntity getMsgEntity() {
        return msgEntity;
    }

    public void setMsgEntity(MsgEntity msgEntity) {
        this.msgEntity = msgEntity;
    }
}
