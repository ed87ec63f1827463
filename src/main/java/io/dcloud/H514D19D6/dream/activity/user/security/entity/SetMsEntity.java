/*
 * Mutable row model for the message-settings list. A row has a type, a head, content text, its own
 * open flag and a list of child switches, each a ResultBean with a head and an open flag. The
 * constructor sets every field, and setters let callers flip flags in place.
 */
package io.dcloud.H514D19D6.dream.activity.user.security.entity;

import java.util.List;

/**
 * A row of the message settings: its type, head, content, whether it is open and its child
 * switches (resultBeans).
 */
public class SetMsEntity {
    private int type;
    private String head;
    private String content;
    /**
     * Independent of the children's open flags; nothing in this class keeps the row flag and the
     * child flags in step.
     */
    private boolean opent;
    /**
     * Stores the list reference as passed, so edits made through the caller's list or through
     * getResultBeans show up in both places.
     */
    private List<ResultBean> resultBeans;

    public SetMsEntity(int type, String head, String content, boolean opent, List<ResultBean> resultBeans) {
        this.type = type;
        this.head = head;
        this.content = content;
        this.opent = opent;
        this.resultBeans = resultBeans;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isOpent() {
        return opent;
    }

    public void setOpent(boolean opent) {
        this.opent = opent;
    }

    public List<ResultBean> getResultBeans() {
        return resultBeans;
    }

    public void setResultBeans(List<ResultBean> resultBeans) {
        this.resultBeans = resultBeans;
    }

    /**
     * One child switch; setOpen changes it in place inside the parent's list.
     */
    public static class ResultBean {
        private String head;
        private boolean open;

        public ResultBean(String head, boolean open) {
            this.head = head;
            this.open = open;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
