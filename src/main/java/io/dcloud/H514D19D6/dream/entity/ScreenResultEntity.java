/*
 * Gathers every value chosen on the filter screen into one Serializable object, so the whole
 * selection can be passed as a single extra. The class only stores the values; reading and
 * applying them is left to whoever receives the object.
 */
package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;

/**
 * What the filter screen chose.
 */
public class ScreenResultEntity implements Serializable {
    /**
     * A plain boolean flag; isData reads false until setData(true) is called.
     */
    private boolean data;
    private String levelType;
    private int isPub;
    /**
     * score1, score2 and price_Str are kept as unparsed Strings, so whoever reads them must handle
     * null, empty or non-numeric text before treating them as bounds.
     */
    private String score1;
    private String score2;
    private String price_Str;
    private int pubCancel;
    private String screen;
    private String searchStr;
    /**
     * settleHour is an int and defaults to 0 when it was never set, so a value of 0 cannot be told
     * apart from a value that was never chosen.
     */
    private int settleHour;
    /**
     * The field is spelled hreos and its accessors follow that spelling, so a rename has to change
     * all three together.
     */
    private String hreos;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public int getIsPub() {
        return isPub;
    }

    public void setIsPub(int isPub) {
        this.isPub = isPub;
    }

    public String getScore1() {
        return score1;
    }

    public void setScore1(String score1) {
        this.score1 = score1;
    }

    public String getScore2() {
        return score2;
    }

    public void setScore2(String score2) {
        this.score2 = score2;
    }

    public String getPrice_Str() {
        return price_Str;
    }

    public void setPrice_Str(String price_Str) {
        this.price_Str = price_Str;
    }

    public int getPubCancel() {
        return pubCancel;
    }

    public void setPubCancel(int pubCancel) {
        this.pubCancel = pubCancel;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public int getSettleHour() {
        return settleHour;
    }

    public void setSettleHour(int settleHour) {
        this.settleHour = settleHour;
    }

    public String getHreos() {
        return hreos;
    }

    public void setHreos(String hreos) {
        this.hreos = hreos;
    }
}
