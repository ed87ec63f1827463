package io.dcloud.H514D19D6.dream.fragment.entity;

/**
 * A tab of the home order list: its name, whether it is checked and the IsPub it shows.
 */
public class TabEntity {
    private String content;
    private boolean check;
    private int isPub;

    public TabEntity(String content, boolean check, int isPub) {
        this.content = content;
        this.check = check;
        this.isPub = isPub;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getIsPub() {
        return isPub;
    }

    public void setIsPub(int isPub) {
        this.isPub = isPub;
    }
}
