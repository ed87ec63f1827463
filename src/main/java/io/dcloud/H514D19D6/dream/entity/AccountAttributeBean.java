package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;

/**
 * What SetAttributeActivity and AutographActivity edit: the row head, the input hint, the current
 * content, the page title and the attribute type (2 nickname, 3 mobile, 4 QQ, 6 signature).
 */
public class AccountAttributeBean implements Serializable {
    private String head;
    private String hit;
    private String content;
    private String title;
    private int type;

    public AccountAttributeBean(String head, String hit, String content, String title, int type) {
        this.head = head;
        this.hit = hit;
        this.content = content;
        this.title = title;
        this.type = type;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHit() {
        return hit;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
