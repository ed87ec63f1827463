/*
 * Immutable holder of four strings (btn, hint, head and end) that the constructor sets once and
 * getters only read back.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity;

public class ProblemCheckBean {

    private String btn;
    //提示语
    private String hint;
    private String head;
    private String end;

    /**
     * Callers pass btn, hint, head, end in that parameter order, even though the body assigns them
     * in a different order.
     */
    public ProblemCheckBean(String btn, String hint, String head, String end) {
        this.head = head;
        this.end = end;
        this.btn = btn;
        this.hint = hint;
    }

    public String getHint() {
        return hint;
    }

    public String getBtn() {
        return btn;
    }

    public String getHead() {
        return head;
    }

    public String getEnd() {
        return end;
    }
}
