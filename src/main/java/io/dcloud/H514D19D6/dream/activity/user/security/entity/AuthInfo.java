/*
 * Holds a reply of real-name records: an integer ReturnCode and a list of ResultBean entries with
 * a game id, a name and an ID card number. It has only getters and setters, with no validation.
 */
package io.dcloud.H514D19D6.dream.activity.user.security.entity;

import java.util.List;

/**
 * The real-name records of a user per game.
 */
public class AuthInfo {
    private int ReturnCode;
    /**
     * May be null when nothing has set it; callers should check it before iterating.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * One record per game. GameID and IDCard are kept as strings, so leading zeros and letters
     * survive unchanged.
     */
    public static class ResultBean {
        private String GameID;
        private String Name;
        private String IDCard;

        public String getGameID() {
            return GameID;
        }

        public void setGameID(String GameID) {
            this.GameID = GameID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIDCard() {
            return IDCard;
        }

        public void setIDCard(String IDCard) {
            this.IDCard = IDCard;
        }
    }
}
