/*
 * Groups a list of voice-room seats with an admin flag and an int type, all set through one
 * constructor and changeable later by setters. Unlike the sibling models, it is not Serializable
 * and has no no-argument constructor.
 */
package io.dcloud.charroom.models;

import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;

import java.util.List;

/**
 * 排麦列表：type 0 为嘉宾排麦，1 为麦位排麦
 */
public class RoomseatslistModel {
    private List<VoiceRoomSeat> voiceRoomSeatslist;
    private boolean admin;
    private int type;

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through this object.
     */
    public RoomseatslistModel(List<VoiceRoomSeat> voiceRoomSeatslist, boolean admin, int type) {
        this.voiceRoomSeatslist = voiceRoomSeatslist;
        this.admin = admin;
        this.type = type;
    }

    /**
     * Returns the stored list without copying it, so callers that modify it change this object's
     * contents.
     */
    public List<VoiceRoomSeat> getVoiceRoomSeatslist() {
        return voiceRoomSeatslist;
    }

    public void setVoiceRoomSeatslist(List<VoiceRoomSeat> voiceRoomSeatslist) {
        this.voiceRoomSeatslist = voiceRoomSeatslist;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
