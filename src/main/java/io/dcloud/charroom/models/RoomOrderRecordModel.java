/*
 * Records one status change of a room order: an int status code, its display name and when it
 * happened.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 聊天室订单状态记录
 */
public class RoomOrderRecordModel implements Serializable {
    private int Status;
    /**
     * StatusName is set on its own, so it can disagree with Status; nothing here maps one to the
     * other.
     */
    private String StatusName;
    private String CreateDate;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }
}
