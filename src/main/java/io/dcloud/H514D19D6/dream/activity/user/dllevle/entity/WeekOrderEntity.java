/*
 * Holds the weekly order list response: a return code, a message and the Result rows that
 * WeekOrderAdapter binds, one per list item.
 */
package io.dcloud.H514D19D6.dream.activity.user.dllevle.entity;

import java.io.Serializable;
import java.util.List;

public class WeekOrderEntity implements Serializable {

    private int ReturnCode;
    /**
     * The "" default means getMessage returns an empty string rather than null when the response
     * leaves Message unset.
     */
    private String Message = "";
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Returns the Result field, which is null until it is populated.
     */
    public List<ResultBean> getList() {
        return Result;
    }

    /**
     * Like the outer class, this is Serializable, so a WeekOrderEntity can be serialized
     * together with its Result rows.
     */
    public static class ResultBean implements Serializable {
        private int px;
        private String Title;
        private String Game;
        private String Zone;
        private String Server;
        /**
         * WeekOrderAdapter uses Status minus 10 as an index into its status labels. For Status 16
         * it uses CancelStatus minus 10 as an index into the cancel labels instead.
         */
        private int Status;
        private int CancelStatus;
        private double Price;
        private String UpdateDate;//更新时间
        private String StartDate;
        private String EndDate;
        private String Msg;//是否有效订单 空是有效订单 否则无效
        /**
         * IsPub picks the tag label and colours in WeekOrderAdapter: 0 and 4 share a label, 1 and
         * 2 each have their own, and any other value falls to a default.
         */
        private int IsPub;

        public int getPx() {
            return px;
        }

        public int getIsPub() {
            return IsPub;
        }

        public String getTitle() {
            return Title;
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


        public int getStatus() {
            return Status;
        }

        public int getCancelStatus() {
            return CancelStatus;
        }


        public double getPrice() {
            return Price;
        }


        public String getUpdateDate() {
            return UpdateDate;
        }


        public String getStartDate() {
            return StartDate;
        }


        public String getEndDate() {
            return EndDate;
        }

        public String getMsg() {
            return Msg;
        }
    }
}
