/*
 * Holds the orders of an acceptance-code list as a list of ResultBeanOrder records; nothing here
 * computes, since every member only stores or returns what was set.
 */
package io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity;

import java.util.List;

/**
 * The acceptance code list: collected combinations and orders.
 */
public class AcceptanceBean {
    /**
     * Null until setResultOrder is called; getResultOrder returns this same list object, so a
     * caller that changes it changes what this bean holds.
     */
    private List<ResultBeanOrder> ResultOrder;

    public List<ResultBeanOrder> getResultOrder() {
        return ResultOrder;
    }

    public void setResultOrder(List<ResultBeanOrder> ResultOrder) {
        this.ResultOrder = ResultOrder;
    }

    public static class ResultBeanColl {

    }

    /**
     * One order of the list. All six values, price and update date included, are kept as strings,
     * so any arithmetic or date handling is left to whoever reads them.
     */
    public static class ResultBeanOrder {
        private String Title;
        private String Game;
        private String Zone;
        private String Server;
        private String Price;
        private String UpdateDate;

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

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }
    }
}
