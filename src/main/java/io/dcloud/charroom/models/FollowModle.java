/*
 * Follow and fan list entry holding one user's id, names, avatar, gender, grade, signature and
 * game info; every field is read and written through an unchecked getter/setter pair.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 关注/粉丝列表项
 */
public class FollowModle implements Serializable {
    /**
     * Numeric id held as an int, unlike the String UserId in MyspaceCommentModel.
     */
    private int UserID;
    private String Nickname;
    private String UserAlias;
    private String IconUrl;
    /**
     * Sex, Grade and MutualFocus are ints whose codes are not interpreted in this class; each is 0
     * until set.
     */
    private int Sex;
    private int Grade;
    private String Sign;
    /**
     * Game and GameLevel are both Strings, so a level is kept as text rather than as a number.
     */
    private String Game;
    private String GameLevel;
    /**
     * An int rather than a boolean, so callers compare its value themselves.
     */
    private int MutualFocus;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getUserAlias() {
        return UserAlias;
    }

    public void setUserAlias(String userAlias) {
        UserAlias = userAlias;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getGrade() {
        return Grade;
    }

    public void setGrade(int grade) {
        Grade = grade;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getGame() {
        return Game;
    }

    public void setGame(String game) {
        Game = game;
    }

    public String getGameLevel() {
        return GameLevel;
    }

    public void setGameLevel(String gameLevel) {
        GameLevel = gameLevel;
    }

    public int getMutualFocus() {
        return MutualFocus;
    }

    public void setMutualFocus(int mutualFocus) {
        MutualFocus = mutualFocus;
    }
}
