package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity;

/**
 * A row of the reason list: its head and the hint under it.
 */
public class Reason {
    private String head;
    private String hint;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
