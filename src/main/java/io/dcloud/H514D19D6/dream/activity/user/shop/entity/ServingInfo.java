package io.dcloud.H514D19D6.dream.activity.user.shop.entity;

/**
 * One item of a value-added service: head and end text.
 */
public class ServingInfo {
    private String head;
    private String end;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
