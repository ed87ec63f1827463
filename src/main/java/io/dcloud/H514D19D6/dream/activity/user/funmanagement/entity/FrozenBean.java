/*
 * Holds one response page of frozen-fund records: a total count and a list of nested entries. Each
 * entry carries server-side fields (serial numbers, freeze type, amount, freeze and unfreeze
 * dates, status, comment). It also carries two display fields, showMonth and month, which
 * FrozenDetailsAdapter reads to decide whether a row shows a month header. Both classes implement
 * Serializable, so the list elements can be serialized together with the outer bean.
 */
package io.dcloud.H514D19D6.dream.activity.user.funmanagement.entity;

import java.io.Serializable;
import java.util.List;

public class FrozenBean implements Serializable {

    /**
     * A count kept separately from the list, which holds only the entries that were set.
     */
    private int RecordCount;
    /**
     * Stays null until setUserMoneyFreezeList is called. Nothing here creates an empty list.
     */
    private List<UserMoneyFreezeListBean> UserMoneyFreezeList;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public List<UserMoneyFreezeListBean> getUserMoneyFreezeList() {
        return UserMoneyFreezeList;
    }

    public void setUserMoneyFreezeList(List<UserMoneyFreezeListBean> UserMoneyFreezeList) {
        this.UserMoneyFreezeList = UserMoneyFreezeList;
    }

    /**
     * One freeze record. FrozenDetailsAdapter reads FreezeDate, Status, FreezeType, FreezeBal,
     * showMonth and month to fill a row.
     */
    public static class UserMoneyFreezeListBean implements Serializable {

        /**
         * Defaults to false and "", so a record shows no month header unless a caller sets both.
         */
        private boolean showMonth =false;
        private String month ="";

        public boolean isShowMonth() {
            return showMonth;
        }

        public void setShowMonth(boolean showMonth) {
            this.showMonth = showMonth;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        private String SerialNo;
        /**
         * The adapter labels this code: values over 21 and the value 17 become 其它, and other
         * values index its FreezeType array at the code minus 10.
         */
        private int FreezeType;
        /**
         * An int, so amounts are whole numbers and the adapter shows them with no decimal part.
         */
        private int FreezeBal;
        /**
         * Expected as a date, then a space, then more text. The adapter keeps only the part before
         * the first space.
         */
        private String FreezeDate;
        private String UnFreezeDate;
        private String RelaSerialNo;
        /**
         * The adapter maps 10 to 冻结 and 11 to 解冻.
         */
        private int Status;
        private String Comment;

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public int getFreezeType() {
            return FreezeType;
        }

        public void setFreezeType(int FreezeType) {
            this.FreezeType = FreezeType;
        }

        public int getFreezeBal() {
            return FreezeBal;
        }

        public void setFreezeBal(int FreezeBal) {
            this.FreezeBal = FreezeBal;
        }

        public String getFreezeDate() {
            return FreezeDate;
        }

        public void setFreezeDate(String FreezeDate) {
            this.FreezeDate = FreezeDate;
        }

        public String getUnFreezeDate() {
            return UnFreezeDate;
        }

        public void setUnFreezeDate(String UnFreezeDate) {
            this.UnFreezeDate = UnFreezeDate;
        }

        public String getRelaSerialNo() {
            return RelaSerialNo;
        }

        public void setRelaSerialNo(String RelaSerialNo) {
            this.RelaSerialNo = RelaSerialNo;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }
    }
}
