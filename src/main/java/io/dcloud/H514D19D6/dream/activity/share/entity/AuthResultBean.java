/*
 * Holds only the numeric status of a real-name check, which is 0 until set.
 */
package io.dcloud.H514D19D6.dream.activity.share.entity;

/**
 * State of a real-name check.
 */
public class AuthResultBean {
    private int Status;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }
}
