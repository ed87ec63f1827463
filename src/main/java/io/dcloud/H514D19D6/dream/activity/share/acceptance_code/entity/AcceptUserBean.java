/*
 * Models a server reply whose Result is a list of user profiles, with ReturnCode and Message
 * describing the outcome. Both the wrapper and the nested ResultBean implement Serializable, so a
 * whole reply can be written with Java serialization, for example into a Bundle. ResultBean holds
 * the profile's game, rank, avatar, social and online figures. Most of its fields have only
 * getters, so they are filled by code that writes fields directly rather than by the setters.
 */
package io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity;

import java.io.Serializable;
import java.util.List;

public class AcceptUserBean implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * Null until set; callers iterating Result must handle a missing list.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Must stay Serializable: serializing the outer bean also serializes each element of Result,
     * and a non-serializable element would make that fail with NotSerializableException.
     */
    public static class ResultBean implements Serializable {

        private String Grade;
        /**
         * EwmUrl and the five strings after it start as "", so their getters return an empty
         * string rather than null when no value was filled in; the other String fields default to
         * null and the int fields to 0.
         */
        private String EwmUrl = "";
        private String LoLHeroes = "";
        private String LoLPosition = "";
        private String Score = "";
        private String Heroes = "";
        private String Position = "";
        /**
         * With no setter, GameTrainer, Online, AcceptCount, DiffDate, BeFocusCount, IsFocus and
         * PowerLevel stay 0 unless field-level population writes them.
         */
        private int GameTrainer;
        private String UID;
        private String QQ;
        private int Online;
        private String IconUrl;
        private String NickName;
        private int AcceptCount;
        private String Game;
        private int UserID;
        private int GameID;
        private int DiffDate;
        private String Sign;
        private int BeFocusCount;
        private int IsFocus;
        private String ImgUrl;
        private int PowerLevel;

        public String getGrade() {
            return Grade;
        }

        public void setGrade(String grade) {
            Grade = grade;
        }


        /**
         * Read-only accessor; returns "" when the field was never filled because of its
         * initializer.
         */
        public String getLoLHeroes() {
            return LoLHeroes;
        }

        public String getLoLPosition() {
            return LoLPosition;
        }

        public String getScore() {
            return Score;
        }

        public String getHeroes() {
            return Heroes;
        }

        public String getPosition() {
            return Position;
        }

        public int getGameTrainer() {
            return GameTrainer;
        }

        public String getEwmUrl() {
            return EwmUrl;
        }

        public int getOnline() {
            return Online;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public String getNickName() {
            return NickName;
        }

        /**
         * UID is a String, while UserID and GameID are ints, so identity comparisons must use the
         * matching type.
         */
        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public int getAcceptCount() {
            return AcceptCount;
        }

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String Game) {
            this.Game = Game;
        }

        public int getPowerLevel() {
            return PowerLevel;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public int getGameID() {
            return GameID;
        }

        public void setGameID(int GameID) {
            this.GameID = GameID;
        }

        public int getDiffDate() {
            return DiffDate;
        }

        public String getSign() {
            return Sign;
        }

        public void setSign(String Sign) {
            this.Sign = Sign;
        }

        public int getBeFocusCount() {
            return BeFocusCount;
        }

        public int getIsFocus() {
            return IsFocus;
        }

        public String getImgUrl() {
            return ImgUrl;
        }
    }
}
