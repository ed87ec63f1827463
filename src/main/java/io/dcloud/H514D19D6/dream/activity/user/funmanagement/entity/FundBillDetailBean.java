/*
 * A Serializable holder for one bill-detail entry made of ten String values, covering change type,
 * order id, time and comment, a color flag, and several amount fields. It offers an empty
 * constructor and one that sets all ten fields in declaration order, along with a getter and
 * setter for each field. Amounts are kept as text, so any arithmetic needs parsing first.
 */
package io.dcloud.H514D19D6.dream.activity.user.funmanagement.entity;

import java.io.Serializable;

public class FundBillDetailBean implements Serializable {

    /**
     * The fields have package access, so classes in this package can read them directly without
     * the getters.
     */
    String ChangeTyPe;
    String OrderId;
    String OrderTime;
    String OrderComment;
    String Colorchanged;
    String TotalPrice;
    String Sum;
    String Poundage;
    String ZMoney;
    String Pay;
    /**
     * Leaves every field null. Callers fill them through the setters.
     */
    public FundBillDetailBean(){

    }

    /**
     * Arguments are assigned in the same order as the field declarations, so callers must pass
     * values in exactly this order: ten Strings of the same type give no compile error when two
     * are swapped.
     */
    public FundBillDetailBean(String changeTyPe, String orderId, String orderTime, String orderComment, String colorchanged, String totalPrice, String sum, String poundage, String ZMoney, String pay) {
        ChangeTyPe = changeTyPe;
        OrderId = orderId;
        OrderTime = orderTime;
        OrderComment = orderComment;
        Colorchanged = colorchanged;
        TotalPrice = totalPrice;
        Sum = sum;
        Poundage = poundage;
        // The parameter has the same name as the field, so this. is needed here. The other
        // parameters differ from their fields in case and are assigned without it.
        this.ZMoney = ZMoney;
        Pay = pay;
    }

    public String getChangeTyPe() {
        return ChangeTyPe;
    }

    public void setChangeTyPe(String ChangeTyPe) {
        this.ChangeTyPe = ChangeTyPe;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String OrderTime) {
        this.OrderTime = OrderTime;
    }

    public String getOrderComment() {
        return OrderComment;
    }

    public void setOrderComment(String OrderComment) {
        this.OrderComment = OrderComment;
    }

    public String getColorchanged() {
        return Colorchanged;
    }

    public void setColorchanged(String Colorchanged) {
        this.Colorchanged = Colorchanged;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String TotalPrice) {
        this.TotalPrice = TotalPrice;
    }

    public String getSum() {
        return Sum;
    }

    public void setSum(String Sum) {
        this.Sum = Sum;
    }

    public String getPoundage() {
        return Poundage;
    }

    public void setPoundage(String Poundage) {
        this.Poundage = Poundage;
    }

    public String getZMoney() {
        return ZMoney;
    }

    public void setZMoney(String ZMoney) {
        this.ZMoney = ZMoney;
    }

    public String getPay() {
        return Pay;
    }

    public void setPay(String Pay) {
        this.Pay = Pay;
    }
}
