/*
 * Outer class that only groups two Serializable data holders for a certification. ResultBean is
 * one game skill, with GameID, Game name, GameLevel, ImgUrl and its price list UserSkillUnit.
 * PriceBean is one price entry with an Id, an int Price and a Unit text. Because both nested
 * classes are Serializable, a skill and its prices are written out together. The outer class
 * carries no state and does not implement Serializable.
 */
package io.dcloud.H514D19D6.dream.activity.user.plrz.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A play-partner certification: the skill (ResultBean) and its prices (PriceBean).
 */
public class PlrzEntity {
    /**
     * Price is an int, so fractional amounts cannot be held; Unit is free text attached to the
     * price.
     */
    public static class PriceBean implements Serializable {
        private int Id;
        private int Price;
        private String Unit;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int Price) {
            this.Price = Price;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }
    }

    public static class ResultBean implements Serializable {
        private int GameID;
        private String Game;
        private String GameLevel;
        private String ImgUrl;
        /**
         * Kept as the list that was passed in; its PriceBean elements must stay Serializable for
         * the skill to serialize.
         */
        private List<PriceBean> UserSkillUnit;

        public int getGameID() {
            return GameID;
        }

        public void setGameID(int GameID) {
            this.GameID = GameID;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String Game) {
            this.Game = Game;
        }

        public String getGameLevel() {
            return GameLevel;
        }

        public void setGameLevel(String GameLevel) {
            this.GameLevel = GameLevel;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public List<PriceBean> getUserSkillUnit() {
            return UserSkillUnit;
        }

        public void setUserSkillUnit(List<PriceBean> UserSkillUnit) {
            this.UserSkillUnit = UserSkillUnit;
        }
    }
}
