/*
 * Serializable holder of two strings: CancelCmt can only be read here, while ODSerialNo can be
 * both set and read.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity;

import java.io.Serializable;

public class CmtEntity implements Serializable {
    private String CancelCmt;
    private String ODSerialNo;

    public String getCancelCmt() {
        return CancelCmt;
    }

    public String getODSerialNo() {
        return ODSerialNo;
    }

    public void setODSerialNo(String ODSerialNo) {
        this.ODSerialNo = ODSerialNo;
    }
}
