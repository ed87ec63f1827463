/*
 * Holds one row of a ranking list: icon URL, nickname, user level, accept count and PreBal, all
 * kept as strings.
 */
package io.dcloud.H514D19D6.dream.activity.share.entity;

/**
 * One row of a ranking list.
 */
public class URankBean {
    private String IconUrl;
    private String Nickname;
    private String LevelUser;
    /**
     * AcceptCount and LevelUser are numbers kept as text, so ordering rows by them needs parsing;
     * compared as strings, "10" sorts before "9".
     */
    private String AcceptCount;
    private String PreBal;

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String IconUrl) {
        this.IconUrl = IconUrl;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    public String getLevelUser() {
        return LevelUser;
    }

    public void setLevelUser(String LevelUser) {
        this.LevelUser = LevelUser;
    }

    public String getAcceptCount() {
        return AcceptCount;
    }

    public void setAcceptCount(String AcceptCount) {
        this.AcceptCount = AcceptCount;
    }

    public String getPreBal() {
        return PreBal;
    }

    public void setPreBal(String PreBal) {
        this.PreBal = PreBal;
    }
}
