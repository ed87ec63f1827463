/*
 * Pairs a LoginID with a UserID, both Strings; being Serializable, it can be passed between
 * screens in a Bundle.
 */
package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;

/**
 * Account found for a phone number.
 */
public class UserAccountMes implements Serializable {
    private String LoginID;
    private String UserID;

    public String getLoginID() {
        return LoginID;
    }

    public void setLoginID(String LoginID) {
        this.LoginID = LoginID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }
}
