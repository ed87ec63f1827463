/*
 * Describes one high-price order through its nested ResultBean; the outer class itself holds
 * nothing.
 */
package io.dcloud.H514D19D6.dream.activity.share.entity;

/**
 * High-price orders.
 */
public class HPOrderBean {
    /**
     * One order: title, game, zone, server, price, Ensure, time limit and poster nickname as
     * strings, plus the int IsPub.
     */
    public static class ResultBean {
        private String Title;
        private String Game;
        private String Zone;
        private String Server;
        /**
         * Price, Ensure and TimeLimit are text, so a caller must parse them before comparing or
         * adding amounts, and each is null when it was never set.
         */
        private String Price;
        private String Ensure;
        private String TimeLimit;
        /**
         * Unlike every other field here this is an int, so an unset value reads as 0 rather than
         * null and cannot be told apart from a real 0.
         */
        private int IsPub;
        private String PostNickName;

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

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getEnsure() {
            return Ensure;
        }

        public void setEnsure(String Ensure) {
            this.Ensure = Ensure;
        }

        public String getTimeLimit() {
            return TimeLimit;
        }

        public void setTimeLimit(String TimeLimit) {
            this.TimeLimit = TimeLimit;
        }

        public int getIsPub() {
            return IsPub;
        }

        public void setIsPub(int IsPub) {
            this.IsPub = IsPub;
        }

        public String getPostNickName() {
            return PostNickName;
        }

        public void setPostNickName(String PostNickName) {
            this.PostNickName = PostNickName;
        }
    }
}
