package io.dcloud.H514D19D6.dream.activity.doublerow.entity;

/**
 * A chat message sent to a double-row room; the sender fills the fields directly.
 */
public class Message {
    public String Type;
    public String RoomNo;
    public String Msg;
    public String Nickname;
}
