/*
 * Models a response that carries a return code, a message and a list of per-game results. Each
 * result holds game id, name, level, icon, image, status, enable and read flags, and a list of
 * price units. PriceBean, the price-unit type, is also reused by UserSkillsModel. The outer class
 * and both nested classes are Serializable and pass values through their accessors without checks.
 */
package io.dcloud.charroom.plrz.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 陪练认证信息：Result 为各游戏的认证，UserSkillUnit 为该游戏的价格单位
 */
public class PlrzEntity implements Serializable {
    /**
     * ReturnCode is an int defaulting to 0, so an unset code looks the same as a returned 0.
     */
    private int ReturnCode;
    private String Message;
    /**
     * Null until set; code that iterates it directly must handle that case first.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int returnCode) {
        ReturnCode = returnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by callers affect this object.
     */
    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> result) {
        Result = result;
    }

    /**
     * Static nested class, so instances need no enclosing PlrzEntity and can be built or
     * serialized on their own.
     */
    public static class ResultBean implements Serializable {
        private int GameID;
        private String Game;
        private String GameLevel;
        private String Icon;
        private String ImgUrl;
        /**
         * Status, IsEnable and IsRead are int codes with no meanings defined here; each reads 0
         * until set.
         */
        private int Status;
        private int IsEnable;
        private int IsRead;
        /**
         * Java serialization writes the stored List instance along with this object, so it must be
         * a serializable list; the PriceBean elements already are.
         */
        private List<PriceBean> UserSkillUnit;

        public int getGameID() {
            return GameID;
        }

        public void setGameID(int gameID) {
            GameID = gameID;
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

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String icon) {
            Icon = icon;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public int getIsEnable() {
            return IsEnable;
        }

        public void setIsEnable(int isEnable) {
            IsEnable = isEnable;
        }

        public int getIsRead() {
            return IsRead;
        }

        public void setIsRead(int isRead) {
            IsRead = isRead;
        }

        public List<PriceBean> getUserSkillUnit() {
            return UserSkillUnit;
        }

        public void setUserSkillUnit(List<PriceBean> userSkillUnit) {
            UserSkillUnit = userSkillUnit;
        }
    }

    /**
     * Also static and Serializable, and used as the element type in both ResultBean and
     * UserSkillsModel, so its field changes affect both.
     */
    public static class PriceBean implements Serializable {
        private int Id;
        /**
         * Price is an int and Unit a free-text label; the two are set separately, so a price of 30
         * with unit "hour" is only as consistent as the values given.
         */
        private int Price;
        private String Unit;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int price) {
            Price = price;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String unit) {
            Unit = unit;
        }
    }
}
