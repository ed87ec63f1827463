package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;

/**
 * The login answer: the user id and a warning text to keep.
 */
public class UserBean implements Serializable {
    private String UserID;
    private String Warning;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getWarning() {
        return Warning;
    }

    public void setWarning(String Warning) {
        this.Warning = Warning;
    }
}
