/*
 * A page of order search results. It pairs a RecordCount with a list of LevelOrderListBean entries
 * and exposes both through read-only getters only.
 */
package io.dcloud.H514D19D6.dream.activity.user.help.entity;

import java.io.Serializable;
import java.util.List;

public class SearchOrderEntity implements Serializable{

    /**
     * Held apart from the list, so nothing here makes it equal LevelOrderList.size().
     */
    private int RecordCount;
    /**
     * Null until filled, and getLevelOrderList passes it through unchanged.
     */
    private List<LevelOrderListBean> LevelOrderList;

    public int getRecordCount() {
        return RecordCount;
    }

    public List<LevelOrderListBean> getLevelOrderList() {
        return LevelOrderList;
    }

    /**
     * One order row. Each field has a getter and none has a setter, so every value comes from
     * whatever fills the object, not from calls in this class.
     */
    public static class LevelOrderListBean implements Serializable{

        private String SerialNo;
        private int CancelStatus;
        /**
         * 接单人数
         */
        private int px;
        /**
         * 是否包赔
         */
        private int IsPub;

        private String Title;
        /**
         * Price is an int, so any fractional amount cannot be held here.
         */
        private int Price;
        /**
         * Status and CancelStatus are raw ints with no meaning defined in this class.
         */
        private int Status;
        private String Game;
        private String Zone;
        private String Server;
        private String Actor;
        private int Publish;

        public String getSerialNo() {
            return SerialNo;
        }

        public int getCancelStatus() {
            return CancelStatus;
        }

        public int getPx() {
            return px;
        }

        public int getIsPub() {
            return IsPub;
        }

        public String getTitle() {
            return Title;
        }

        public int getPrice() {
            return Price;
        }

        public int getStatus() {
            return Status;
        }

        public String getGame() {
            return Game;
        }

        public String getZone() {
            return Zone;
        }

        public String getServer() {
            return Server;
        }

        public String getActor() {
            return Actor;
        }

        public int getPublish() {
            return Publish;
        }
    }
}
