/*
 * Carries the inputs of an order form: the game, area and zone-server choices, the title,
 * requirement text, member id and page title, an entry type, and an attached OrderDeatilsBean. It
 * is a plain holder whose fields are set and read one at a time. It implements Serializable so an
 * instance can be put into an Intent or Bundle. Because the OrderDeatilsBean and the
 * GameZoneServerListBean lists are written along with it, those types must also be serializable
 * for that to succeed.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;

import java.io.Serializable;
import java.util.List;

public class FollowInvoiceBean implements Serializable {

    public List<GameZoneServerListBean> getGameZoneServerListBeen() {
        return gameZoneServerListBeen;
    }

    public void setGameZoneServerListBeen(List<GameZoneServerListBean> gameZoneServerListBeen) {
        this.gameZoneServerListBeen = gameZoneServerListBeen;
    }

    /**
     * Starts as an empty string, unlike the other String fields, which stay null until set.
     */
    private String MembersID="";

    public String getMembersID() {
        return MembersID;
    }

    public void setMembersID(String membersID) {
        MembersID = membersID;
    }

    public String getPageTitle() {
        return PageTitle;
    }

    public void setPageTitle(String pageTitle) {
        PageTitle = pageTitle;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        ZoneServerID = zoneServerID;
    }

    private String PageTitle;
    /**
     * Kept as a String, while the area position below is stored as plain ints.
     */
    private String ZoneServerID;//区服id

    public OrderDeatilsBean getOrderDeatilsBean() {

        return orderDeatilsBean;
    }

    public void setOrderDeatilsBean(OrderDeatilsBean orderDeatilsBean) {
        this.orderDeatilsBean = orderDeatilsBean;
    }

    private OrderDeatilsBean orderDeatilsBean;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getAreaLeft() {
        return AreaLeft;
    }

    public void setAreaLeft(int areaLeft) {
        AreaLeft = areaLeft;
    }

    public int getAreacenter() {
        return Areacenter;
    }

    public void setAreacenter(int areacenter) {
        Areacenter = areacenter;
    }

    private String area;
    /**
     * Both ints read 0 until set, and nothing here bounds them against the size of the zone lists.
     */
    private int AreaLeft;
    private int Areacenter;// 区服选中的 center    当前的区id
    private String title; //标题
    private String GameID;
    private String Require;//要求
    /**
     * Defaults to 0; this class places no limit on its values.
     */
    private int enterType;

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    /**
     * Both lists share the element type GameZoneServerListBean.ZoneListBean and stay null until
     * set.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;// 第一层数组
    private List<GameZoneServerListBean.ZoneListBean> ZoneList;
    private String top;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public List<GameZoneServerListBean.ZoneListBean> getAreaZoneList() {
        return AreaZoneList;
    }

    public void setAreaZoneList(List<GameZoneServerListBean.ZoneListBean> areaZoneList) {
        AreaZoneList = areaZoneList;
    }

    public List<GameZoneServerListBean.ZoneListBean> getZoneList() {
        return ZoneList;
    }

    public void setZoneList(List<GameZoneServerListBean.ZoneListBean> zoneList) {
        ZoneList = zoneList;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getRequire() {
        return Require;
    }

    public void setRequire(String require) {
        Require = require;
    }

    /**
     * Declared last but read and written through the first getter and setter pair at the top of
     * the class.
     */
    private List<GameZoneServerListBean> gameZoneServerListBeen;//用户选择的数据
}
