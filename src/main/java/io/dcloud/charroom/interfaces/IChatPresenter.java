/*
 * Presenter contract on IBasePresenter for a chat screen: it sends text to an account, fetches a
 * user's info and in-progress orders, sends an order message, and requests history given a NIM SDK
 * IMMessage.
 */
package io.dcloud.charroom.interfaces;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface  IChatPresenter extends IBasePresenter {
    void send(String account, String text);

    void getadatar(String type, String code, String olpret, int i);

    void getUserInfo(String account);

    void getOrderInProgressList(String appId,String account);

    void sendOrderMsg(String rcMsgType, String txt);

    void getHistory(IMMessage message);
}
