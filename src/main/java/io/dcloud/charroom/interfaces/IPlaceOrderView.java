/*
 * View contract with no base interface; it supplies its own RxAppCompatActivity and receives
 * errors, a RoomPlaceModel tagged with an int type, and payment data.
 */
package io.dcloud.charroom.interfaces;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.dcloud.charroom.models.RoomPlaceModel;

/**
 * BOSS助理提交人认领 都需要，获取支付配置
 */
public  interface IPlaceOrderView  {

    RxAppCompatActivity getActivity();
    void error(String msg);

    void placeModel(RoomPlaceModel model,int type);

    void plceOderok();

     /**
      * All four values arrive as Strings, the count included, so any arithmetic on them needs
      * parsing first.
      */
     void suorder(String outOrderNo, String appAliPayContent, String appWxPayContent, String NeedPayPayCount);
}
