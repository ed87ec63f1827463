/*
 * Callback contract on IStatisticsView through which results for an order request screen arrive:
 * game, zone and tier lists each tagged with an int type, a price-range list, and an order id
 * string.
 */
package io.dcloud.charroom.interfaces;

import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.charroom.models.PriceRangeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 订购提供报价
 */
public  interface IBossRquestView extends IStatisticsView {
    void error(String msg, int type);
    void getGameSuccess(ArrayList<GameZoneServerListBean> data, int type);
    void getAreaZoneListSuccess(List<GameZoneServerListBean.ZoneListBean> data, int type);
    void getCurrentDuanTierList(List<GameTierBean.TierListBean> listBeans, int type);
    void onpricRange(List<PriceRangeModel> data);
    void sumorderOK(String oid);
}
