/*
 * Holds one privacy-setting entry as four values: a title, a content string, a ClickKey string and
 * an open flag. The constructor sets all four together, and each can later be replaced through its
 * setter.
 */
package io.dcloud.H514D19D6.dream.activity.user.entity;

public class PrivacySetEntity {
    private String Title;
    private String Content;
    private String ClickKey;
    /**
     * A primitive boolean, so it is never null.
     */
    private boolean open;

    /**
     * Makes no null checks; the getters return each string exactly as passed.
     */
    public PrivacySetEntity(String title, String content, String clickKey, boolean open) {
        this.Title = title;
        this.Content = content;
        this.ClickKey = clickKey;
        this.open = open;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getClickKey() {
        return ClickKey;
    }

    public void setClickKey(String clickKey) {
        ClickKey = clickKey;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
