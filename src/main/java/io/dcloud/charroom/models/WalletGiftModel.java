/*
 * Records one gift-income entry in the wallet: gift name, number of gifts, giver's name, amount,
 * guild amount, withdraw value and creation date. Fields pass unchanged through paired accessors.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 钱包礼物收益记录
 */
public class WalletGiftModel implements Serializable {
    private String GiftName;
    /**
     * GiveGiftNumber is the only int field; the money values after it are strings.
     */
    private int GiveGiftNumber;
    private String GiveUserName;
    /**
     * Amount, GuildAmount and Withdraw are text, so adding them up requires parsing each one; this
     * class does no parsing or checks, and an empty string is stored like any other.
     */
    private String Amount;
    private String GuildAmount;
    private String Withdraw;
    /**
     * CreateDate is kept as a string and never parsed here.
     */
    private String CreateDate;

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String giftName) {
        GiftName = giftName;
    }

    public int getGiveGiftNumber() {
        return GiveGiftNumber;
    }

    public void setGiveGiftNumber(int giveGiftNumber) {
        GiveGiftNumber = giveGiftNumber;
    }

    public String getGiveUserName() {
        return GiveUserName;
    }

    public void setGiveUserName(String giveUserName) {
        GiveUserName = giveUserName;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getGuildAmount() {
        return GuildAmount;
    }

    public void setGuildAmount(String guildAmount) {
        GuildAmount = guildAmount;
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
}
