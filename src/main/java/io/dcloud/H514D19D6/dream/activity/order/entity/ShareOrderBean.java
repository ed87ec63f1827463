/*
 * Holds a link string and an int status with no checks. Because it is Serializable, it can be
 * passed as an Intent extra, and the status is 0 until it is set.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

import java.io.Serializable;

/**
 * A shared order's link and its state.
 */
public class ShareOrderBean implements Serializable {
    private String Link;
    private int Status;

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }
}
