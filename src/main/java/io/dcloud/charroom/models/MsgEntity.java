/*
 * Mutable message record with only public fields and no methods; callers read and write the fields
 * directly.
 */
package io.dcloud.charroom.models;

import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.TreasureChestMsg;

/**
 * 聊天室公屏上的一条消息。type：1 文本，2 图片，3 礼物，5 宝箱，22 头像消息，30 带观众身份的文本。
 * 发送者的装扮（entrySE、wheatFrame、soundMovement、chatBubble、fontColor、nicknameColor）来自消息的发送者扩展字段，
 * invitedIndex 是邀请上麦时对应的麦位。
 */
public class MsgEntity {
    /**
     * Plain int code; fields that a given type does not use stay null or 0.
     */
    public int type;
    public String content;
    public String userName;
    public String userId;
    public String accid;
    public String headurl;
    public String level;
    /**
     * isguest and isMessageCurrent are ints while isHOST is a String, so each needs its own kind
     * of comparison.
     */
    public int isguest;
    public String room_message_type;
    public String receiveName;
    public String receiveAccid;
    public String isHOST;
    public int isMessageCurrent;
    public String number;
    public String rewardName;
    public int stute;
    public String entrySE;
    public String wheatFrame;
    public String soundMovement;
    public String chatBubble;
    public String fontColor;
    public String nicknameColor;
    public String animation;
    public TreasureChestMsg treasureChestMsg;
    /**
     * Holds the seat object itself rather than an index number.
     */
    public VoiceRoomSeat invitedIndex;
}
