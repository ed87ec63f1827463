/*
 * Serializable holder for one balance change row: record id, serial number, user, a numeric change
 * type, the balance before, the change and the balance after, plus date, related serial, comment
 * and token. Every field is reached through a plain getter and setter, and nothing here checks
 * that the three balances agree.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 交易明细
 */
public class DiamondItemModel implements Serializable {


    /**
     * "ChangeType": 101,充值-线下 (b2b) 102,充值-微信支付宝 (c2c) 111,扣  个人业务支出 112，扣  个人业务储蓄卡1%质保金 201,提支-支付宝 202,提支-微信 211,提支-申请提支 221,提支-提支退回 301,转入-订单结算 311,转入-储蓄卡0001业务 312,转入-储蓄卡0002业务 313,转入-储蓄卡0003业务 351,转出-付款单审核通过 399, 扣 审计员抽查30% 401,转入-转入 402,转入-线下转入 501,转入-助理机会金 511,扣  助理机会金支出 601,转入-转入 611,扣   注册金额（个人公海不扣，城市公海扣，联盟不扣）
     */
    private int Id;//ID 非SerialNo
    private String SerialNo;
    private int UserID;
    /**
     * Stored as a raw int; nothing here maps codes to names, so callers compare against the codes
     * listed above.
     */
    private int ChangeType;
    /**
     * Balances are doubles, so arithmetic on them can differ from exact decimal values in the last
     * digits.
     */
    private double PreBal;
    private double ChangeBal;
    private double CurBal;
    private String ChangeDate;
    /**
     * Plain string; no lookup of the related record happens here.
     */
    private String RelaSerialNo;
    private String Comment;
    private String Token;



    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getChangeType() {
        return ChangeType;
    }

    public void setChangeType(int changeType) {
        ChangeType = changeType;
    }

    public double getPreBal() {
        return PreBal;
    }

    public void setPreBal(double preBal) {
        PreBal = preBal;
    }

    public double getChangeBal() {
        return ChangeBal;
    }

    public void setChangeBal(double changeBal) {
        ChangeBal = changeBal;
    }

    public double getCurBal() {
        return CurBal;
    }

    public void setCurBal(double curBal) {
        CurBal = curBal;
    }

    public String getChangeDate() {
        return ChangeDate;
    }

    public void setChangeDate(String changeDate) {
        ChangeDate = changeDate;
    }

    public String getRelaSerialNo() {
        return RelaSerialNo;
    }

    public void setRelaSerialNo(String relaSerialNo) {
        RelaSerialNo = relaSerialNo;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
