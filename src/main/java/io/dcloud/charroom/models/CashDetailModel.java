/*
 * Plain Serializable holder for one withdrawal record: amounts, fee, bank details, apply and pay
 * dates, and status codes with their names. Each field is exposed only through a getter and a
 * setter, with no checks or conversions.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 提现详情model
 */
public class CashDetailModel implements Serializable {
    /**
     * Named in lower case, unlike every other field here, so any name-based JSON mapping expects
     * the key serialNo for this field and capitalised keys for the rest.
     */
    private String serialNo;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    private int UserID;
    /**
     * Amounts are doubles, so sums or comparisons of money can show binary rounding; for example,
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double Bal;
    private double Fee;
    private int BankID;
    private String BankName;
    /**
     * Dates are kept as strings and never parsed here.
     */
    private String ApplyDate;
    private String BankUser;
    private String BankAcc;
    private int Status;
    private String StatusName;
    private String Comment;
    private int ReplacePayStatus;
    private String ReplacePayDate;

    public int getUserID() {
        return UserID;
    }

    /**
     * The parameter differs from the field only in case; renaming it to UserID would make this
     * line assign the parameter to itself and leave the field unchanged.
     */
    public void setUserID(int userID) {
        UserID = userID;
    }

    public double getBal() {
        return Bal;
    }

    public void setBal(double bal) {
        Bal = bal;
    }

    public double getFee() {
        return Fee;
    }

    public void setFee(double fee) {
        Fee = fee;
    }

    public int getBankID() {
        return BankID;
    }

    public void setBankID(int bankID) {
        BankID = bankID;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getApplyDate() {
        return ApplyDate;
    }

    public void setApplyDate(String applyDate) {
        ApplyDate = applyDate;
    }

    public String getBankUser() {
        return BankUser;
    }

    public void setBankUser(String bankUser) {
        BankUser = bankUser;
    }

    public String getBankAcc() {
        return BankAcc;
    }

    public void setBankAcc(String bankAcc) {
        BankAcc = bankAcc;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public int getReplacePayStatus() {
        return ReplacePayStatus;
    }

    public void setReplacePayStatus(int replacePayStatus) {
        ReplacePayStatus = replacePayStatus;
    }

    public String getReplacePayDate() {
        return ReplacePayDate;
    }

    public void setReplacePayDate(String replacePayDate) {
        ReplacePayDate = replacePayDate;
    }
}
