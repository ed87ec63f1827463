/*
 * Describes one chat room: its numeric and string identifiers, names, notice, image, type and
 * status codes, heat, lock and leaderboard flags, and a copy of the host's id, nickname and icon.
 * Each field is private with a getter and a setter that pass values through untouched. The host
 * fields are stored here directly, so they do not change when the host's own profile changes
 * unless the setters are called again.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 聊天室信息
 */
public class RoomInfoModel implements Serializable {
    /**
     * Id is an int while WangYiRoomId and Code are strings; the three are unrelated in this class,
     * and setting one leaves the others as they were.
     */
    private int Id;
    private String WangYiRoomId;
    private String Code;
    private String ChatRoomName;
    private String ChatRoomInfo;
    private String Notice;
    private String Img;
    private String Naming;
    /**
     * Type and Status are bare int codes whose meanings are not defined here; both read 0 until
     * set.
     */
    private int Type;
    private int Status;
    private int Heat;
    /**
     * Locking and IsLeaderboard are ints used as flags; any value, not just 0 or 1, is accepted by
     * their setters.
     */
    private int Locking;
    private int IsLeaderboard;
    /**
     * HostUserId is a string here, while user ids are ints in several sibling models, so
     * converting between them is the caller's job.
     */
    private String HostUserId;
    private String HostNickname;
    private String HostIconUrl;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getWangYiRoomId() {
        return WangYiRoomId;
    }

    public void setWangYiRoomId(String wangYiRoomId) {
        WangYiRoomId = wangYiRoomId;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getChatRoomName() {
        return ChatRoomName;
    }

    public void setChatRoomName(String chatRoomName) {
        ChatRoomName = chatRoomName;
    }

    public String getChatRoomInfo() {
        return ChatRoomInfo;
    }

    public void setChatRoomInfo(String chatRoomInfo) {
        ChatRoomInfo = chatRoomInfo;
    }

    public String getNotice() {
        return Notice;
    }

    public void setNotice(String notice) {
        Notice = notice;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getNaming() {
        return Naming;
    }

    public void setNaming(String naming) {
        Naming = naming;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getHeat() {
        return Heat;
    }

    public void setHeat(int heat) {
        Heat = heat;
    }

    public int getLocking() {
        return Locking;
    }

    public void setLocking(int locking) {
        Locking = locking;
    }

    public int getIsLeaderboard() {
        return IsLeaderboard;
    }

    public void setIsLeaderboard(int isLeaderboard) {
        IsLeaderboard = isLeaderboard;
    }

    public String getHostUserId() {
        return HostUserId;
    }

    public void setHostUserId(String hostUserId) {
        HostUserId = hostUserId;
    }

    public String getHostNickname() {
        return HostNickname;
    }

    public void setHostNickname(String hostNickname) {
        HostNickname = hostNickname;
    }

    public String getHostIconUrl() {
        return HostIconUrl;
    }

    public void setHostIconUrl(String hostIconUrl) {
        HostIconUrl = hostIconUrl;
    }
}
