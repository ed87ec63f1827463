/*
 * Holds one page of orders as plain data: OrderListBean wraps the list, and each
 * LevelOrderListBean is one order row made of text, price and flag fields with matching getters
 * and setters. Nothing here validates or converts values, so each getter returns exactly what its
 * setter or a deserializer stored. Both classes implement Serializable, so a whole page, list
 * included, can be written into a Bundle or Intent extra in one piece.
 */
package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the order hall (the DG envelope's payload): LevelOrderList holds the orders.
 */
public class OrderListBean implements Serializable {
    /**
     * Null until set, because no empty list is created here, so a caller must check for null
     * before iterating. The capitalised name is kept as is; renaming it changes the field name
     * that a reflection-based mapper would look for.
     */
    private List<LevelOrderListBean> LevelOrderList;

    public List<LevelOrderListBean> getLevelOrderList() {
        return LevelOrderList;
    }

    public void setLevelOrderList(List<LevelOrderListBean> LevelOrderList) {
        this.LevelOrderList = LevelOrderList;
    }

    /**
     * One order row. It must stay Serializable: serializing the outer bean also writes each list
     * element, and one element that is not serializable would make that throw
     * NotSerializableException.
     */
    public static class LevelOrderListBean implements Serializable {
        private String SerialNo;
        /**
         * IsPub, Focused, InGoodPrice and OrderType are int codes; this class never interprets
         * them, and each reads 0 until it is set.
         */
        private int IsPub;
        private String Title;
        private String Game;
        private String Zone;
        private String Server;
        private String GameID;
        /**
         * Price, UnitPrice and the two Ensure fields are Strings, so any sum or comparison needs
         * parsing first; a blank or non-numeric value would make a call such as Float.parseFloat
         * throw.
         */
        private String Price;
        private String Ensure1;
        private String Ensure2;
        private String TimeLimit;
        private String Create;
        /**
         * Stamp is an int, so it can hold at most 2147483647; like every int field here, it reads
         * 0 when it was never set.
         */
        private int Stamp;
        private int Focused;
        private String Tags;
        private int InGoodPrice;
        private int OrderType;
        private String UnitPrice;
        /**
         * Because this is a boolean, its getter is isShowKeyWord rather than getShowKeyWord; it
         * reads false until it is set.
         */
        private boolean ShowKeyWord;

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public int getIsPub() {
            return IsPub;
        }

        public void setIsPub(int IsPub) {
            this.IsPub = IsPub;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String Game) {
            this.Game = Game;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String Zone) {
            this.Zone = Zone;
        }

        public String getServer() {
            return Server;
        }

        public void setServer(String Server) {
            this.Server = Server;
        }

        public String getGameID() {
            return GameID;
        }

        public void setGameID(String GameID) {
            this.GameID = GameID;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getEnsure1() {
            return Ensure1;
        }

        public void setEnsure1(String Ensure1) {
            this.Ensure1 = Ensure1;
        }

        public String getEnsure2() {
            return Ensure2;
        }

        public void setEnsure2(String Ensure2) {
            this.Ensure2 = Ensure2;
        }

        public String getTimeLimit() {
            return TimeLimit;
        }

        public void setTimeLimit(String TimeLimit) {
            this.TimeLimit = TimeLimit;
        }

        public String getCreate() {
            return Create;
        }

        public void setCreate(String Create) {
            this.Create = Create;
        }

        public int getStamp() {
            return Stamp;
        }

        public void setStamp(int Stamp) {
            this.Stamp = Stamp;
        }

        public int getFocused() {
            return Focused;
        }

        public void setFocused(int Focused) {
            this.Focused = Focused;
        }

        public String getTags() {
            return Tags;
        }

        public void setTags(String Tags) {
            this.Tags = Tags;
        }

        public int getInGoodPrice() {
            return InGoodPrice;
        }

        public void setInGoodPrice(int InGoodPrice) {
            this.InGoodPrice = InGoodPrice;
        }

        public int getOrderType() {
            return OrderType;
        }

        public void setOrderType(int OrderType) {
            this.OrderType = OrderType;
        }

        public String getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(String UnitPrice) {
            this.UnitPrice = UnitPrice;
        }

        public boolean isShowKeyWord() {
            return ShowKeyWord;
        }

        public void setShowKeyWord(boolean ShowKeyWord) {
            this.ShowKeyWord = ShowKeyWord;
        }
    }
}
