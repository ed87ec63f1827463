/*
 * Holds one page of withdrawal requests: a total count and a list of entries. Each entry carries
 * amount and fee, bank details, request, expected and remit dates, a bank serial number, a status
 * code and a comment. It also carries showMonth and month, which WithdrawalsDetailsAdapter reads
 * to decide whether a row shows a month header. The adapter also shows the apply date, maps the
 * status to a label, and prints the amount net of the fee. Both classes implement Serializable.
 */
package io.dcloud.H514D19D6.dream.activity.user.funmanagement.entity;

import java.io.Serializable;
import java.util.List;

public class WithdrawalsDetailsBean implements Serializable {

    /**
     * A count stored independently of the list, which holds only the entries that were set.
     */
    private int RecordCount;
    /**
     * Null until setUserWithdrawList is called.
     */
    private List<UserWithdrawListBean> UserWithdrawList;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public List<UserWithdrawListBean> getUserWithdrawList() {
        return UserWithdrawList;
    }

    public void setUserWithdrawList(List<UserWithdrawListBean> UserWithdrawList) {
        this.UserWithdrawList = UserWithdrawList;
    }

    /**
     * One withdrawal request, bound to a row by WithdrawalsDetailsAdapter.
     */
    public static class UserWithdrawListBean implements Serializable{

        /**
         * Display fields with defaults false and "", so no month header shows until a caller sets
         * them.
         */
        private boolean showMonth =false;
        private String month ="";

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public boolean isShowMonth() {
            return showMonth;
        }

        public void setShowMonth(boolean showMonth) {
            this.showMonth = showMonth;
        }

        private String SerialNo;
        /**
         * Bal is an int while Fee is a double. Bal minus Fee is therefore computed in double,
         * which is why the adapter formats the net with getPrice.
         */
        private int Bal;
        private double Fee;
        private int BankID;
        private String BankUser;
        private String BankAcc;
        private String BankAddr;
        /**
         * Expected to hold a date, then a space, then more text. The adapter keeps only the text
         * before the first space.
         */
        private String ApplyDate;
        private String PredictDate;
        private String RemitDate;
        private String BankSerialNo;
        /**
         * The adapter maps codes 10 to 13 to labels by subtracting 10. It treats 12 as funds
         * returned and reports Bal without a fee deduction.
         */
        private int Status;
        private String Comment;

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public int getBal() {
            return Bal;
        }

        public void setBal(int Bal) {
            this.Bal = Bal;
        }

        public double getFee() {
            return Fee;
        }

        public void setFee(double Fee) {
            this.Fee = Fee;
        }

        public int getBankID() {
            return BankID;
        }

        public void setBankID(int BankID) {
            this.BankID = BankID;
        }

        public String getBankUser() {
            return BankUser;
        }

        public void setBankUser(String BankUser) {
            this.BankUser = BankUser;
        }

        public String getBankAcc() {
            return BankAcc;
        }

        public void setBankAcc(String BankAcc) {
            this.BankAcc = BankAcc;
        }

        public String getBankAddr() {
            return BankAddr;
        }

        public void setBankAddr(String BankAddr) {
            this.BankAddr = BankAddr;
        }

        public String getApplyDate() {
            return ApplyDate;
        }

        public void setApplyDate(String ApplyDate) {
            this.ApplyDate = ApplyDate;
        }

        public String getPredictDate() {
            return PredictDate;
        }

        public void setPredictDate(String PredictDate) {
            this.PredictDate = PredictDate;
        }

        public String getBankSerialNo() {
            return BankSerialNo;
        }

        public void setBankSerialNo(String BankSerialNo) {
            this.BankSerialNo = BankSerialNo;
        }

        public String getRemitDate() {
            return RemitDate;
        }

        public void setRemitDate(String RemitDate) {
            this.RemitDate = RemitDate;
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
