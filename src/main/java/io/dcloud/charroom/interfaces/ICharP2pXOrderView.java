/*
 * Callback contract on IStatisticsView that combines the play callbacks also found in
 * IBasePlayView with game-list, user-setting and order callbacks.
 */
package io.dcloud.charroom.interfaces;

import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.charroom.plrz.entity.PlrzEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 享单
 */
public  interface  ICharP2pXOrderView extends IStatisticsView {
    void error(String msg, int type);

    void showplaym(int type);
    void noplaym();

    void onusermFuccess(Long aLong);

    void inituserSet(int type);

    void getGameSuccess(ArrayList<GameZoneServerListBean> data, int i);

    /**
     * Unlike the other callbacks here, this one receives its type tag as a String, not an int.
     */
    void getOrderInProgressListSuccess(String type, List<PlrzEntity.ResultBean> resultBeans);

    void sumorderOK(String oid);
}
