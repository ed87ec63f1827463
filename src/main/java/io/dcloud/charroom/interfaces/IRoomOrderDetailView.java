/*
 * Callback contract on IStatisticsView for an order detail screen: each order action reports back
 * the order id and an int type, while the loaders deliver a RoomOrderModel, a record list with a
 * message, or revoke info.
 */
package io.dcloud.charroom.interfaces;

import io.dcloud.charroom.models.OrderInfoRevokeModel;
import io.dcloud.charroom.models.RoomOrderModel;
import io.dcloud.charroom.models.RoomOrderRecordModel;

import java.util.List;

import org.json.JSONObject;

public  interface IRoomOrderDetailView extends IStatisticsView {
    void error(String msg, int type);

    void updateOrderRecord(List<RoomOrderRecordModel> data, String msg,int type);

    void updateOrderDetail(RoomOrderModel data, int type);

    //提交报价
    void orderSubmit(String orderId, int type);
    void orderInfoRevokeModel(OrderInfoRevokeModel model, int type);

    //取消订单
    void cancelOrder(String orderId, int type);
    //撤回报价
    void orderRevoke(String orderId, int type);
    //删除已取消订单
    void deleteOrder(String orderId, int type);
    //订单完成
    void orderFinish(String orderId, int type);

    //跳单处理 拒绝
    void noOrderSubmit(String orderId, int type);
    //跳单处理 接受
    void orderAccept(String orderId, int type);

    /**
     * Takes a raw JSONObject and, unlike the IChatView method of the same name, declares no
     * JSONException, so implementations must handle parse errors themselves.
     */
    void getadatarSuccess(JSONObject data, int type);
}
