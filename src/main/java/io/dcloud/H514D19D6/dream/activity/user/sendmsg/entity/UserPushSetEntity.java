/*
 * Holds a reply made of an int return code, a message and a list of settings records, where each
 * record is a ResultBean of int values and strings. The outer class has getters only, so its three
 * fields can be filled from outside only by direct field access such as reflection; otherwise they
 * stay 0 and null. ResultBean has a setter and a getter for every field, so code can build it,
 * change it and read it back. Both classes implement Serializable and print all their fields
 * through toString, and the outer class prints each record through the list's own toString.
 */
package io.dcloud.H514D19D6.dream.activity.user.sendmsg.entity;

import java.io.Serializable;
import java.util.List;

public class UserPushSetEntity implements Serializable {

    /**
     * Starts at 0 and this class never assigns it, so a reply whose fields were not filled reads
     * as code 0.
     */
    private int ReturnCode;
    private String Message;
    /**
     * Stays null when not filled, because nothing here puts an empty list in its place.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes entries
     * changes this object's contents, and callers must handle null.
     */
    public List<ResultBean> getResult() {
        return Result;
    }

    @Override
    public String toString() {
        // Message is wrapped in single quotes and Result is printed by the list's toString, which
        // calls ResultBean.toString for each entry; when Message and Result are both null the text
        // ends with Message='null', Result=null}.
        return "UserPushSetEntity{" + "ReturnCode=" + ReturnCode + ", Message='" + Message + '\'' + "," +
                " Result=" + Result + '}';
    }

    /**
     * 推送设置
     */
    public static class ResultBean implements Serializable {

        /**
         * Every int field in the record starts at 0 and keeps that value until its setter runs.
         */
        private int UserID;
        private int IsLimitRecommend;
        private int OrderStatusMsg;
        private int OrderMsg;
        private int SystemMsg;
        private int WX_OrderStatusMsg;
        private int WX_OrderMsg;
        private int WX_SystemMsg;
        private int SevenFishCustomer;
        private int SmsHost;

        /**
         * Six int values share the SmsPub prefix and, further down, five share SmsAccept; each one
         * is stored as given, with no range check.
         */
        private int SmsPubTotal;
        private int SmsPubAccept;
        private int SmsPubOver;
        private int SmsPubAbnormal;
        private int SmsPubCancel;
        private int SmsPubArbitration;

        private int SmsAcceptTotal;
        private int SmsAcceptSettle;
        private int SmsAcceptLock;
        private int SmsAcceptCancel;
        private int SmsAcceptArbitrationl;
        /**
         * SmsHostHeader starts null, unlike the three strings below it, which start as empty
         * strings so their getters return non-null until a setter stores null.
         */
        private String SmsHostHeader;
        private String SmsPubMobile = "";
        private String SmsAcceptMobile = "";
        private String SmsHostHeaderStatus = "";

        /**
         * Each setter is a plain assignment: any int, negatives included, and any string, null
         * included, is accepted and kept.
         */
        public void setUserID(int userID) {
            UserID = userID;
        }

        public void setIsLimitRecommend(int isLimitRecommend) {
            IsLimitRecommend = isLimitRecommend;
        }

        public void setOrderStatusMsg(int orderStatusMsg) {
            OrderStatusMsg = orderStatusMsg;
        }

        public void setOrderMsg(int orderMsg) {
            OrderMsg = orderMsg;
        }

        public void setSystemMsg(int systemMsg) {
            SystemMsg = systemMsg;
        }

        public void setWX_OrderStatusMsg(int WX_OrderStatusMsg) {
            this.WX_OrderStatusMsg = WX_OrderStatusMsg;
        }

        public void setWX_OrderMsg(int WX_OrderMsg) {
            this.WX_OrderMsg = WX_OrderMsg;
        }

        public void setWX_SystemMsg(int WX_SystemMsg) {
            this.WX_SystemMsg = WX_SystemMsg;
        }

        public void setSevenFishCustomer(int sevenFishCustomer) {
            SevenFishCustomer = sevenFishCustomer;
        }

        public void setSmsHost(int smsHost) {
            SmsHost = smsHost;
        }

        public void setSmsHostHeader(String smsHostHeader) {
            SmsHostHeader = smsHostHeader;
        }

        public void setSmsPubTotal(int smsPubTotal) {
            SmsPubTotal = smsPubTotal;
        }

        public void setSmsPubAccept(int smsPubAccept) {
            SmsPubAccept = smsPubAccept;
        }

        public void setSmsPubOver(int smsPubOver) {
            SmsPubOver = smsPubOver;
        }

        public void setSmsPubAbnormal(int smsPubAbnormal) {
            SmsPubAbnormal = smsPubAbnormal;
        }

        public void setSmsPubCancel(int smsPubCancel) {
            SmsPubCancel = smsPubCancel;
        }

        public void setSmsPubArbitration(int smsPubArbitration) {
            SmsPubArbitration = smsPubArbitration;
        }

        /**
         * This setter and setSmsAcceptMobile can overwrite the empty-string defaults with null,
         * after which their getters return null.
         */
        public void setSmsPubMobile(String smsPubMobile) {
            SmsPubMobile = smsPubMobile;
        }

        public void setSmsAcceptTotal(int smsAcceptTotal) {
            SmsAcceptTotal = smsAcceptTotal;
        }

        public void setSmsAcceptSettle(int smsAcceptSettle) {
            SmsAcceptSettle = smsAcceptSettle;
        }

        public void setSmsAcceptLock(int smsAcceptLock) {
            SmsAcceptLock = smsAcceptLock;
        }

        public void setSmsAcceptCancel(int smsAcceptCancel) {
            SmsAcceptCancel = smsAcceptCancel;
        }

        public void setSmsAcceptArbitrationl(int smsAcceptArbitrationl) {
            SmsAcceptArbitrationl = smsAcceptArbitrationl;
        }

        public void setSmsAcceptMobile(String smsAcceptMobile) {
            SmsAcceptMobile = smsAcceptMobile;
        }

        public void setSmsHostHeaderStatus(String smsHostHeaderStatus) {
            SmsHostHeaderStatus = smsHostHeaderStatus;
        }

        /**
         * Getters return the stored value with no conversion, so an int that was never set reads
         * 0.
         */
        public int getUserID() {
            return UserID;
        }

        public int getIsLimitRecommend() {
            return IsLimitRecommend;
        }

        public int getOrderStatusMsg() {
            return OrderStatusMsg;
        }

        public int getOrderMsg() {
            return OrderMsg;
        }

        public int getSystemMsg() {
            return SystemMsg;
        }

        public int getWX_OrderStatusMsg() {
            return WX_OrderStatusMsg;
        }

        public int getWX_OrderMsg() {
            return WX_OrderMsg;
        }

        public int getWX_SystemMsg() {
            return WX_SystemMsg;
        }

        public int getSevenFishCustomer() {
            return SevenFishCustomer;
        }

        public int getSmsHost() {
            return SmsHost;
        }

        /**
         * Can return null if neither a setter nor outside field access gave it a value.
         */
        public String getSmsHostHeader() {
            return SmsHostHeader;
        }

        public int getSmsPubTotal() {
            return SmsPubTotal;
        }

        public int getSmsPubAccept() {
            return SmsPubAccept;
        }

        public int getSmsPubOver() {
            return SmsPubOver;
        }

        public int getSmsPubAbnormal() {
            return SmsPubAbnormal;
        }

        public int getSmsPubCancel() {
            return SmsPubCancel;
        }

        public int getSmsPubArbitration() {
            return SmsPubArbitration;
        }

        public String getSmsPubMobile() {
            return SmsPubMobile;
        }

        public int getSmsAcceptTotal() {
            return SmsAcceptTotal;
        }

        public int getSmsAcceptSettle() {
            return SmsAcceptSettle;
        }

        public int getSmsAcceptLock() {
            return SmsAcceptLock;
        }

        public int getSmsAcceptCancel() {
            return SmsAcceptCancel;
        }

        public int getSmsAcceptArbitrationl() {
            return SmsAcceptArbitrationl;
        }

        public String getSmsAcceptMobile() {
            return SmsAcceptMobile;
        }

        public String getSmsHostHeaderStatus() {
            return SmsHostHeaderStatus;
        }

        @Override
        public String toString() {
            // Of the strings, only SmsPubMobile is quoted, while SmsHostHeader, SmsAcceptMobile
            // and SmsHostHeaderStatus print bare; an empty SmsAcceptMobile therefore shows as
            // SmsAcceptMobile= followed directly by the comma.
            return "ResultBean{" + "UserID=" + UserID + ", IsLimitRecommend=" + IsLimitRecommend + "," +
                    " OrderStatusMsg=" + OrderStatusMsg + ", OrderMsg=" + OrderMsg + ", SystemMsg=" +
                    SystemMsg + ", WX_OrderStatusMsg=" + WX_OrderStatusMsg + ", WX_OrderMsg=" +
                    WX_OrderMsg + ", WX_SystemMsg=" + WX_SystemMsg + ", SevenFishCustomer=" +
                    SevenFishCustomer + ", SmsHost=" + SmsHost + ", SmsHostHeader=" + SmsHostHeader + "," +
                    " SmsPubTotal=" + SmsPubTotal + ", SmsPubAccept=" + SmsPubAccept + ", SmsPubOver="
                    + SmsPubOver + ", SmsPubAbnormal=" + SmsPubAbnormal + ", SmsPubCancel=" +
                    SmsPubCancel + ", SmsPubArbitration=" + SmsPubArbitration + ", SmsPubMobile='" +
                    SmsPubMobile + '\'' + ", SmsAcceptTotal=" + SmsAcceptTotal + ", SmsAcceptSettle="
                    + SmsAcceptSettle + ", SmsAcceptLock=" + SmsAcceptLock + ", SmsAcceptCancel=" +
                    SmsAcceptCancel + ", SmsAcceptArbitrationl=" + SmsAcceptArbitrationl + ", " +
                    "SmsAcceptMobile=" + SmsAcceptMobile + ", SmsHostHeaderStatus=" +
                    SmsHostHeaderStatus + '}';
        }
    }
}
