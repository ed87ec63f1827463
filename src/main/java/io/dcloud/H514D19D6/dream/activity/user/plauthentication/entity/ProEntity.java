/*
 * Holder for one step of a progress display: an int step number strPro, its text content and an
 * int type. The constructor sets all three at once, and each setter can change one later, so an
 * instance can be reused for a different step.
 */
package io.dcloud.H514D19D6.dream.activity.user.plauthentication.entity;

/**
 * A step of the certification progress bar: its number (strPro), its text and its type.
 */
public class ProEntity {
    private int strPro;
    private String content;
    private int type;

    public ProEntity(int strPro, String content, int type) {
        this.strPro = strPro;
        this.content = content;
        this.type = type;
    }

    public int getStrPro() {
        return strPro;
    }

    public void setStrPro(int strPro) {
        this.strPro = strPro;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
