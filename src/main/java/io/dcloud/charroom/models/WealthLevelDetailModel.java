/*
 * Describes a user's wealth level: grade number and name, icon, consumption, the diamond range of
 * the grade, the experience for the next level and its name. All values pass unchanged through
 * paired accessors.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 用户财富等级
 */
public class WealthLevelDetailModel implements Serializable {
    private int Grade;
    private String GradeName;
    private String IconUrl;
    /**
     * Consumption, MinDiamond and MaxDiamond are set independently, so nothing keeps Consumption
     * inside the range. For example, Min 100, Max 500 and Consumption 50 are stored without
     * complaint.
     */
    private int Consumption;
    private int MinDiamond;
    private int MaxDiamond;
    /**
     * NextLevelExperience is not derived from the other fields; it holds whatever was set and
     * defaults to 0.
     */
    private int NextLevelExperience;
    /**
     * NextLevelGradeName can be null when never set, for example at a top grade where no next
     * level is supplied.
     */
    private String NextLevelGradeName;

    public int getGrade() {
        return Grade;
    }

    public void setGrade(int grade) {
        Grade = grade;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public int getConsumption() {
        return Consumption;
    }

    public void setConsumption(int consumption) {
        Consumption = consumption;
    }

    public int getMinDiamond() {
        return MinDiamond;
    }

    public void setMinDiamond(int minDiamond) {
        MinDiamond = minDiamond;
    }

    public int getMaxDiamond() {
        return MaxDiamond;
    }

    public void setMaxDiamond(int maxDiamond) {
        MaxDiamond = maxDiamond;
    }

    public int getNextLevelExperience() {
        return NextLevelExperience;
    }

    public void setNextLevelExperience(int nextLevelExperience) {
        NextLevelExperience = nextLevelExperience;
    }

    public String getNextLevelGradeName() {
        return NextLevelGradeName;
    }

    public void setNextLevelGradeName(String nextLevelGradeName) {
        NextLevelGradeName = nextLevelGradeName;
    }
}
