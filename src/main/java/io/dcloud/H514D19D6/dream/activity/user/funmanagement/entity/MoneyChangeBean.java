/*
 * Holds one page of money-change records: a total count and a list of entries. Each entry keeps
 * date, type, amount, related serial number and comment as Strings. It also keeps three fields
 * that are not part of that set: showMonth and month for a month header, and a Synthesis flag.
 * toString prints all eight entry fields.
 */
package io.dcloud.H514D19D6.dream.activity.user.funmanagement.entity;

import java.io.Serializable;
import java.util.List;

public class MoneyChangeBean implements Serializable {

    private int RecordCount;
    /**
     * Null until setMoneyChangeList is called.
     */
    private List<MoneyChangeListBean> MoneyChangeList;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public List<MoneyChangeListBean> getMoneyChangeList() {
        return MoneyChangeList;
    }

    public void setMoneyChangeList(List<MoneyChangeListBean> MoneyChangeList) {
        this.MoneyChangeList = MoneyChangeList;
    }

    /**
     * Unlike the frozen and withdrawal entries, the amount and type here are Strings, so they are
     * shown as received and need parsing before any arithmetic.
     */
    public static class MoneyChangeListBean implements Serializable{

        /**
         * Prints every field of the entry, including the three display fields, which makes a
         * logged entry show its header state as well.
         */
        @Override
        public String toString() {
            return "MoneyChangeListBean{" +
                    "ChangeDate='" + ChangeDate + '\'' +
                    ", ChangeType='" + ChangeType + '\'' +
                    ", ChangeBal='" + ChangeBal + '\'' +
                    ", RelaSerialNo='" + RelaSerialNo + '\'' +
                    ", Comment='" + Comment + '\'' +
                    ", showMonth=" + showMonth +
                    ", Synthesis=" + Synthesis +
                    ", month='" + month + '\'' +
                    '}';
        }

        private String ChangeDate;
        private String ChangeType;
        private String ChangeBal;
        private String RelaSerialNo;
        private String Comment;
        /**
         * These three fields have package access and defaults of false, false and "". Code in this
         * package can set them directly as well as through the setters.
         */
        boolean showMonth =false;
        boolean Synthesis=false;

        public boolean isSynthesis() {
            return Synthesis;
        }

        public void setSynthesis(boolean synthesis) {
            Synthesis = synthesis;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        /**
         * Declared after its accessors. Field initializers still run before any method can be
         * called on the instance, so getMonth returns "" until it is set.
         */
        String month ="";

        public boolean isShowMonth() {
            return showMonth;
        }

        public void setShowMonth(boolean showMonth) {
            this.showMonth = showMonth;
        }

        public String getChangeDate() {
            return ChangeDate;
        }

        public void setChangeDate(String ChangeDate) {
            this.ChangeDate = ChangeDate;
        }

        public String getChangeType() {
            return ChangeType;
        }

        public void setChangeType(String ChangeType) {
            this.ChangeType = ChangeType;
        }

        public String getChangeBal() {
            return ChangeBal;
        }

        public void setChangeBal(String ChangeBal) {
            this.ChangeBal = ChangeBal;
        }

        public String getRelaSerialNo() {
            return RelaSerialNo;
        }

        public void setRelaSerialNo(String RelaSerialNo) {
            this.RelaSerialNo = RelaSerialNo;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }
    }
}
