/*
 * Immutable pair of a tab label and a reference string; ScreenAdapter displays only the content
 * label.
 */
package io.dcloud.H514D19D6.dream.activity.recommend.entity;

public class ScreenBean {
    private String content;
    private String reference;

    public ScreenBean(String content, String reference) {
        this.content = content;
        this.reference = reference;
    }

    public String getContent() {
        return content;
    }

    public String getReference() {
        return reference;
    }
}
