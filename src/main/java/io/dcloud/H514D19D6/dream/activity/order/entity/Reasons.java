package io.dcloud.H514D19D6.dream.activity.order.entity;

/**
 * A reason the user can pick: its text (key), the value sent and an optional hint shown under it.
 */
public class Reasons {
    private String key;
    private String value;
    private String hint;

    public Reasons(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public Reasons(String key, String value, String hint) {
        this.key = key;
        this.value = value;
        this.hint = hint;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
