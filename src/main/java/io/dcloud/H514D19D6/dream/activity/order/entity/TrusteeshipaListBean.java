/*
 * Holds one server reply as plain data: a return code, a message, and a list of ResultBean rows,
 * each describing one order. Each field name matches its reply key exactly, including the capital
 * first letter, as do the getters and setters built from them. Renaming a field or accessor
 * therefore changes the key that a name-based JSON mapper looks for. ResultBean implements
 * Serializable, so a single row can be put into an Intent extra or a Bundle on its own, without
 * the outer wrapper, which is not serializable.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's trusteeship orders.
 */
public class TrusteeshipaListBean {
    /**
     * Set as received and never checked inside this class; callers decide which codes mean
     * success.
     */
    private int ReturnCode;
    private String Message;
    /**
     * Null when the reply has no Result key, so callers should check it before iterating.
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
     * Serializable is what lets a row be handed to another screen through getSerializableExtra.
     * Every field it holds must stay serializable; Strings and an int qualify.
     */
    public static class ResultBean implements Serializable {
        private String Serialno;
        private String Title;
        private String Game;
        private String Zone;
        private String Server;
        private String Actor;
        /**
         * Kept as text, not a number, so no parsing or rounding happens here; any arithmetic must
         * parse it first.
         */
        private String Price;
        /**
         * Stored as a bare int, with no mapping to meanings in this class.
         */
        private int Status;
        private String Policyserialno;
        private String Policystatus;

        public String getSerialno() {
            return Serialno;
        }

        public void setSerialno(String Serialno) {
            this.Serialno = Serialno;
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

        public String getActor() {
            return Actor;
        }

        public void setActor(String Actor) {
            this.Actor = Actor;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getPolicyserialno() {
            return Policyserialno;
        }

        public void setPolicyserialno(String Policyserialno) {
            this.Policyserialno = Policyserialno;
        }

        public String getPolicystatus() {
            return Policystatus;
        }

        public void setPolicystatus(String Policystatus) {
            this.Policystatus = Policystatus;
        }
    }
}
