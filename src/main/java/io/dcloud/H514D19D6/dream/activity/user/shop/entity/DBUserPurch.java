/*
 * LitePal model: because it extends DataSupport, its fields refund, buy, userid and ordercode map
 * to table columns, and LitePal's save and query methods persist and load it.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class DBUserPurch extends DataSupport implements Serializable{

    /**
     * The int fields read 0 until set, and ordercode reads null until set.
     */
    private int refund;
    private int buy;

    private int userid;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    private String ordercode;

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }
}
