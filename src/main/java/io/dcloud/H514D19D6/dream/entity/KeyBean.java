package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;

/**
 * A tappable keyword for MyTextView. content is the keyword as it appears in the text and
 * hide_content the value the click handler tests. The three-argument form carries the keyword in
 * show_content (content may then be empty).
 */
public class KeyBean implements Serializable {
    private String content;
    private String hide_content;
    private String show_content;

    public KeyBean(String content, String hide_content) {
        this.content = content;
        this.hide_content = hide_content;
    }

    public KeyBean(String content, String hide_content, String show_content) {
        this.content = content;
        this.hide_content = hide_content;
        this.show_content = show_content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHide_content() {
        return hide_content;
    }

    public void setHide_content(String hide_content) {
        this.hide_content = hide_content;
    }

    public String getShow_content() {
        return show_content;
    }

    public void setShow_content(String show_content) {
        this.show_content = show_content;
    }
}
