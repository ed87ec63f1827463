/*
 * Recharge option with a type code, a name, an amount as text and a selection flag.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 充值方式
 */
public class RechargeMode implements Serializable {
    private int TeadeType;
    private String Name;
    /**
     * The amount is kept as a String, so callers must parse it before doing any arithmetic.
     */
    private String Money;
    /**
     * Defaults to false; choosing one option does not clear the others here.
     */
    private boolean check;

    public int getTeadeType() {
        return TeadeType;
    }

    public void setTeadeType(int teadeType) {
        TeadeType = teadeType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
