/*
 * Holds a record count and a list of level-order entries. Each LevelOrderListBean carries the
 * order's serial number, zone server, title, status and cancel progress, and prices in two units.
 * It also holds the companion's nickname, queue and cancel-rate figures, tags, and several text
 * fields for dates, countdowns and prompts. Most fields are plain get/set pairs, and getOrderType
 * is the only accessor that changes its value. Both classes implement Serializable, so a whole
 * list or a single entry can be passed in an Intent.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

import java.io.Serializable;
import java.util.List;

public class LevelOrderList implements Serializable {

    /**
     * Stored on its own, so it need not equal the size of LevelOrderList.
     */
    private int RecordCount;
    private List<LevelOrderListBean> LevelOrderList;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public List<LevelOrderListBean> getLevelOrderList() {
        return LevelOrderList;
    }

    public void setLevelOrderList(List<LevelOrderListBean> LevelOrderList) {
        this.LevelOrderList = LevelOrderList;
    }

    public static class LevelOrderListBean implements Serializable {
        /**
         * SerialNo : 订单号
         * IsPub : 是否是"非平台未付款"的订单(1,是 0,否)
         * ZoneServerID : 区服ID
         * Title : 标题
         * Status : 订单状态
         * CancelStatus : 取消进度
         * Price : 价格 （分）
         * Ensure1 : 保底价 （可能为null，元）
         * Ensure2 : 保底价 （可能为null，分）
         * NickName : 陪玩师昵称
         * PubCount : 等待接单的陪玩数量
         * PubCancelRate : 取消接单率(%)
         * Tags : 服务内容，用英文状态下的逗号分隔
         */
        public String getOrderType() {
            // Maps an empty OrderType, which is also its starting value, to "0". An order whose
            // type was never filled therefore reads "0", while a value such as "10" comes back
            // unchanged.
            return OrderType.equals("")? "0":OrderType  ;
        }

        /**
         * No setter exists for InGoodPrice, GoodPrice, StartDate, PolicySerialNo or PolicyStatus,
         * so these values change only when the fields are written directly.
         */
        public int getInGoodPrice() {
            return InGoodPrice;
        }

        public double getGoodPrice() {
            return GoodPrice;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getPolicySerialNo() {
            return PolicySerialNo;
        }

        public String getPolicyStatus() {
            return PolicyStatus;
        }

        /**
         * InGoodPrice	int
         * （0不是 1是）限时折扣价（大单推荐）
         * GoodPrice	float
         * 限时折扣价
         * */

        private String SerialNo;
        /**
         * As an int, IsPub reads 0, meaning no, when it was never set.
         */
        private int IsPub;
        private String ZoneServerID;
        private String Title;
        private int Status;
        private int CancelStatus;
        /**
         * Price is in fen, so 1250 stands for 12.50 yuan; divide by 100 for display.
         */
        private int Price;
        /**
         * Ensure1 is in yuan and Ensure2 in fen, so a floor price of 8.5 yuan appears as 8.5 in
         * one and 850 in the other. As doubles, both read 0.0 when unset.
         */
        private double Ensure1;
        private int InGoodPrice;
        /**
         * GoodPrice shares this declaration and its double type with Ensure2, and it can only be
         * read through getGoodPrice.
         */
        private double Ensure2,GoodPrice;
        private String NickName;
        /**
         * PubCount is a String, so it must be parsed before any arithmetic.
         */
        private String PubCount;
        /**
         * Whole-number percentage, so 12 means a 12% cancel rate.
         */
        private int PubCancelRate;
        /**
         * BrowseNum and Tags start as empty strings, so reading them before they are set yields ""
         * rather than null.
         */
        private String BrowseNum = "";
        /**
         * Tags holds items separated by ','. Splitting "a,b" gives two tags, while splitting ""
         * gives one empty item.
         */
        private String Tags = "";
        private String Game;
        private String OrderType = "";//10修改仲裁订单
        private String Zone;
        private String Server;
        private String overdays;
        private String EndDate;
        /**
         * LeaveTime, like overdays, is a String; the sample 77 must be parsed before it can be
         * used as a number.
         */
        private String LeaveTime;
        private String Actor;
        private String LeaveVerify;
        private String CancelCmt;
        private String StartDate;
        private String PolicySerialNo;
        private String PolicyStatus;

        /**
         * LeaveVerify : 该开始时间超过10分钟啦，快点确认游戏开始或告诉我真实情况吧（倒计时）
         * Actor : 我取消订单
         * LeaveTime : 77
         */

        public String getTags() {
            return Tags;
        }

        public void setTags(String tags) {
            Tags = tags;
        }

        public String getBrowseNum() {
            return BrowseNum;
        }

        public void setBrowseNum(String browseNum) {
            BrowseNum = browseNum;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String game) {
            Game = game;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String zone) {
            Zone = zone;
        }

        public String getServer() {
            return Server;
        }

        public void setServer(String server) {
            Server = server;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        public String getCancelCmt() {
            return CancelCmt;
        }

        public void setCancelCmt(String cancelCmt) {
            CancelCmt = cancelCmt;
        }

        public String getLeaveVerify() {
            return LeaveVerify;
        }

        public void setLeaveVerify(String leaveVerify) {
            LeaveVerify = leaveVerify;
        }

        public String getActor() {
            return Actor;
        }

        public void setActor(String actor) {
            Actor = actor;
        }

        public String getLeaveTime() {
            return LeaveTime;
        }

        public void setLeaveTime(String leaveTime) {
            LeaveTime = leaveTime;
        }

        public String getOverdays() {
            return overdays;
        }

        public void setOverdays(String overdays) {
            this.overdays = overdays;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public int getIsPub() {
            return IsPub;
        }

        public void setIsPub(int IsPub) {
            this.IsPub = IsPub;
        }

        public String getZoneServerID() {
            return ZoneServerID;
        }

        public void setZoneServerID(String ZoneServerID) {
            this.ZoneServerID = ZoneServerID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getCancelStatus() {
            return CancelStatus;
        }

        public void setCancelStatus(int CancelStatus) {
            this.CancelStatus = CancelStatus;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int Price) {
            this.Price = Price;
        }

        public double getEnsure1() {
            return Ensure1;
        }

        public void setEnsure1(double Ensure1) {
            this.Ensure1 = Ensure1;
        }

        public double getEnsure2() {
            return Ensure2;
        }

        public void setEnsure2(double Ensure2) {
            this.Ensure2 = Ensure2;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getPubCount() {
            return PubCount;
        }

        public void setPubCount(String PubCount) {
            this.PubCount = PubCount;
        }

        public int getPubCancelRate() {
            return PubCancelRate;
        }

        public void setPubCancelRate(int PubCancelRate) {
            this.PubCancelRate = PubCancelRate;
        }
    }
}
