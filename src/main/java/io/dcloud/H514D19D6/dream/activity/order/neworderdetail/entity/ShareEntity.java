/*
 * Serializable response wrapper with an integer return code, a message and a list of
 * ShareOrderBean items; it has getters only, so unfilled values stay 0 or null.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity;

import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;

import java.io.Serializable;
import java.util.List;

public class ShareEntity implements Serializable {

    private int ReturnCode;
    private String Message;
    private List<ShareOrderBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ShareOrderBean> getResult() {
        return Result;
    }


}
