/*
 * Carries two separate lists from one reply. Result rows pair an int MallId with a RenameNumber
 * count, and Result1 rows each hold a number, a memo and a creation date string. Nothing here
 * links the two lists, and both are null until set.
 */
package io.dcloud.H514D19D6.dream.bean;

import java.util.List;

/**
 * Rename cards of the user (Result) and their use records (Result1).
 */
public class RenameData {
    private List<ResultBean> Result;
    private List<ResultBean1> Result1;

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public List<ResultBean1> getResult1() {
        return Result1;
    }

    public void setResult1(List<ResultBean1> Result1) {
        this.Result1 = Result1;
    }

    public static class ResultBean {
        /**
         * Both ints are 0 until set, and no limit is enforced on RenameNumber.
         */
        private int MallId;
        private int RenameNumber;

        public int getMallId() {
            return MallId;
        }

        public void setMallId(int MallId) {
            this.MallId = MallId;
        }

        public int getRenameNumber() {
            return RenameNumber;
        }

        public void setRenameNumber(int RenameNumber) {
            this.RenameNumber = RenameNumber;
        }
    }

    public static class ResultBean1 {
        /**
         * Number accepts any int, negative values included.
         */
        private int Number;
        private String Memo;
        /**
         * The creation date stays a string, and nothing here parses or orders it.
         */
        private String CreateDate;

        public int getNumber() {
            return Number;
        }

        public void setNumber(int Number) {
            this.Number = Number;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
}
