/*
 * Holds a single int review status for the user's profile data, 0 until set.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 资料审核状态
 */
public class UserInfoAuditStateModel implements Serializable {
    private int Status;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
