/*
 * Callback contract on IStatisticsView: it redeclares the five callbacks of IBasePlayView without
 * inheriting them, and adds two that deliver an RmPlayModel and a MyOrderModel.
 */
package io.dcloud.charroom.interfaces;

import io.dcloud.charroom.models.MyOrderModel;
import io.dcloud.charroom.models.RmPlayModel;

public  interface  IBossPlayView extends IStatisticsView {
    void error(String msg, int type);

    void showplaym(int type);

    void noplaym();

    void onusermFuccess(Long aLong);

    void playSuccess();

    void onuserSuccess(RmPlayModel model);

    void onorderFuccess(MyOrderModel model);
}
