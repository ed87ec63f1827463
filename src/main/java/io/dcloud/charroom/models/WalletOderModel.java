/*
 * Records one order-income entry in the wallet: game, the from and to nicknames, host share, order
 * status, withdraw value, and start and end dates. Fields are passed through their accessors
 * unchanged.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 钱包订单收益记录
 */
public class WalletOderModel implements Serializable {
    private String Game;
    private String FormNickname;
    private String ToNickname;
    /**
     * HostSubPrice is a string, so it must be parsed before any arithmetic.
     */
    private String HostSubPrice;
    /**
     * OrderStatus is an int code whose values are not defined here; it reads 0 until set.
     */
    private int OrderStatus;
    private String Withdraw;
    /**
     * CreateDate and EndDate are both strings; nothing here checks that EndDate comes after
     * CreateDate.
     */
    private String CreateDate;
    private String EndDate;

    public String getGame() {
        return Game;
    }

    public void setGame(String game) {
        Game = game;
    }

    public String getFormNickname() {
        return FormNickname;
    }

    public void setFormNickname(String formNickname) {
        FormNickname = formNickname;
    }

    public String getToNickname() {
        return ToNickname;
    }

    public void setToNickname(String toNickname) {
        ToNickname = toNickname;
    }

    public String getHostSubPrice() {
        return HostSubPrice;
    }

    public void setHostSubPrice(String hostSubPrice) {
        HostSubPrice = hostSubPrice;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getWithdraw() {
        return Withdraw;
    }

    public void setWithdraw(String withdraw) {
        Withdraw = withdraw;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }
}
