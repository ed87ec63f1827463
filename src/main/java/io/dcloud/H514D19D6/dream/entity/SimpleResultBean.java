/*
 * Holds only ReturnCode and Message from a reply; ReturnCode is an int and reads 0 whenever it was
 * never set.
 */
package io.dcloud.H514D19D6.dream.entity;

/**
 * The "ReturnCode" envelope without a Result.
 */
public class SimpleResultBean {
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
