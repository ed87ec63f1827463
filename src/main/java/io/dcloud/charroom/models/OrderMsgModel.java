/*
 * Wraps an OrderMsgItemModel with the order's serial number and creation date, plus a countdown
 * value.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 派单消息，countDown 为本地按服务器时间算出的剩余秒数
 */
public class OrderMsgModel implements Serializable {
    private String SerialNo;
    /**
     * The creation date is kept as text; nothing here parses it into the countdown.
     */
    private String CreateDate;
    private OrderMsgItemModel Model;
    /**
     * A plain field set from outside; this class never decrements it, so a value such as 60 stays
     * 60 until setCountDown is called again.
     */
    private long countDown;

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public OrderMsgItemModel getModel() {
        return Model;
    }

    public void setModel(OrderMsgItemModel model) {
        Model = model;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }
}
