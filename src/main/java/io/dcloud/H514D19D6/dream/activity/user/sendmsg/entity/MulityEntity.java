/*
 * Mutable row model for the push-settings list, holding two integer codes (type and typeHead) and
 * two text parts (head and end) set in the constructor and changeable through setters.
 */
package io.dcloud.H514D19D6.dream.activity.user.sendmsg.entity;

/**
 * A row of the push settings list: its type, head type, head and end text.
 */
public class MulityEntity {
    private int type;
    /**
     * A separate code from type; the class keeps the two unrelated.
     */
    private int typeHead;
    private String head;
    private String end;

    /**
     * Stores all four values as given, with no checks on nulls or ranges.
     */
    public MulityEntity(int type, int typeHead, String head, String end) {
        this.type = type;
        this.typeHead = typeHead;
        this.head = head;
        this.end = end;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTypeHead() {
        return typeHead;
    }

    public void setTypeHead(int typeHead) {
        this.typeHead = typeHead;
    }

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
