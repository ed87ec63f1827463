package io.dcloud.H514D19D6.dream.activity.doublerow.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A message of a double-row room as the message list call answers it. Messages members send
 * (type 2 a role name, 3 typed chat) are chat rows (item type 1); the room's own notices (0 a
 * member joined, 1 a member left or was removed, 4, 5 a quick join) are tip rows (item type 2).
 */
public class MessageList implements MultiItemEntity {
    private int type;
    private String msg;
    private String senddate;
    private int userid;
    private String nickname;

    @Override
    public int getItemType() {
        return type == 2 || type == 3 ? 1 : 2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
