/*
 * Guild detail carrying only an integer Status, which is 0 until set.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 公会详情
 */
public class GuildDetailModel implements Serializable {
    private int Status;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
