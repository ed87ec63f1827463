/*
 * Bound withdrawal account with a numeric id, the holder's name and the account number.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 绑定的提现账户
 */
public class MyBankModel implements Serializable {
    private int BankID;
    private String BankUser;
    /**
     * The account number is a String, so it keeps leading zeros and long digit runs that an int or
     * long could lose.
     */
    private String BankAcc;

    public int getBankID() {
        return BankID;
    }

    public void setBankID(int bankID) {
        BankID = bankID;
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
}
