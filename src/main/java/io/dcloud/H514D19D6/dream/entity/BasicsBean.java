package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;

/**
 * The plain "ReturnCode" envelope: ReturnCode 1 is success, Message the text to show.
 */
public class BasicsBean implements Serializable {
    private int ReturnCode;
    private String Message;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
