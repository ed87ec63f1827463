/*
 * Has the same shape as BasicsBean1: a code, a message and one string result, stored as given with
 * no checks.
 */
package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;

/**
 * The "ReturnCode" envelope whose Result is a string the caller compares.
 */
public class CheckStrBean implements Serializable {
    private int ReturnCode;
    private String Message;
    /**
     * Stays null until set, so compare with the known string on the left, e.g.
     * "x".equals(getResult()), to avoid a NullPointerException.
     */
    private String Result;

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

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }
}
