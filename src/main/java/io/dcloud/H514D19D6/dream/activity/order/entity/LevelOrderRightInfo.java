/*
 * Holds one action available on an order: a type code, the id the action refers to, and its prompt
 * text.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

public class LevelOrderRightInfo {

    /**
     * RightType : 0:取消 1: 补时 2：其他
     * RelaID : 关联ID(如果是取消订单则是取消记录ID,其他操作则是订单ID)
     * Name : 提示语
     */

    private int RightType;
    /**
     * Meaningful only together with RightType, which decides which kind of record this id names.
     */
    private String RelaID;
    private String Name;

    public int getRightType() {
        return RightType;
    }

    public void setRightType(int RightType) {
        this.RightType = RightType;
    }

    public String getRelaID() {
        return RelaID;
    }

    public void setRelaID(String RelaID) {
        this.RelaID = RelaID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
