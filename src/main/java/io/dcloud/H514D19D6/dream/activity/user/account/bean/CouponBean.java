/*
 * Holds one coupon record as a plain Serializable bean, so a list of them can travel in a Bundle
 * and be read back with getSerializable, as FrCouponList does with its "list" argument.
 * FrCouponList also builds these from the Result array of the ticket response. It reads
 * IsChatroom, IsTuoGuan and IsPublish to decide where a tap on a coupon leads. The other fields
 * are carried for display through plain getters and setters.
 */
package io.dcloud.H514D19D6.dream.activity.user.account.bean;

import java.io.Serializable;

/**
 * Implementing Serializable is what lets FrCouponList cast getSerializable("list") back to a List
 * of this type, so every field added here must itself be serializable.
 */
public class CouponBean implements Serializable {

    private String ID;
    private String Title;
    private String StartDate;
    private String EndDate;
    private boolean IsPublish;
    private int Amount;
    private int PubPrice;
    private boolean IsInGoodprice;
    private int Status;
    private String ExpiredDate;
    private String Comment;
    private String State;
    private String UnUseReason;
    /**
     * Starts as an empty string rather than null, so a bean whose subheading was never set returns
     * "" from getSubheading and prints Subheading='' in toString.
     */
    private String Subheading="";
    /**
     * Only the value 1 sends a tap to the trusteeship screen in FrCouponList; 0 or any other
     * number falls through to the IsPublish check.
     */
    private int IsTuoGuan;
    private int DiffDay;
    /**
     * Kept as a String: FrCouponList tests it with "1".equals, so null or any text other than "1"
     * counts as not a chatroom coupon.
     */
    private String IsChatroom;//聊天室vip tag

    private int Ransom;
    private String ODSerialNo;//流水号
    /**
     * Separate from the String ID above; getId returns this int and getID returns the String, and
     * the two getter names differ only by case.
     */
    private int id;//本地id
    /**
     * Defaults to true, and only setShowComment changes it.
     */
    private boolean showComment = true;

    public int getId() {
        return id;
    }

    public boolean isShowComment() {
        return showComment;
    }

    public void setShowComment(boolean showComment) {
        this.showComment = showComment;
    }

    public String getODSerialNo() {
        return ODSerialNo;
    }

    public int getRansom() {
        return Ransom;
    }

    public int getDiffDay() {
        return DiffDay;
    }

    public String getIsChatroom() {
        return IsChatroom;
    }

    public void setIsChatroom(String isChatroom) {
        IsChatroom = isChatroom;
    }

    public int getIsTuoGuan() {
        return IsTuoGuan;
    }

    public void setIsTuoGuan(int isTuoGuan) {
        IsTuoGuan = isTuoGuan;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUnUseReason() {
        return UnUseReason;
    }

    public String getSubheading() {
        return Subheading;
    }

    public void setSubheading(String subheading) {
        Subheading = subheading;
    }

    public void setUnUseReason(String unUseReason) {
        UnUseReason = unUseReason;
    }

    /**
     * isPublish and isIsPublish both read IsPublish, and setPublish and setIsPublish both write
     * it, so the two pairs are interchangeable.
     */
    public boolean isPublish() {
        return IsPublish;
    }

    public void setPublish(boolean publish) {
        IsPublish = publish;
    }

    /**
     * Like the IsPublish pairs, isInGoodprice and isIsInGoodprice read the same field, and both
     * setters write it.
     */
    public boolean isInGoodprice() {
        return IsInGoodprice;
    }

    public void setInGoodprice(boolean inGoodprice) {
        IsInGoodprice = inGoodprice;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public boolean isIsPublish() {
        return IsPublish;
    }

    public void setIsPublish(boolean IsPublish) {
        this.IsPublish = IsPublish;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int Amount) {
        this.Amount = Amount;
    }

    public int getPubPrice() {
        return PubPrice;
    }

    public void setPubPrice(int PubPrice) {
        this.PubPrice = PubPrice;
    }

    public boolean isIsInGoodprice() {
        return IsInGoodprice;
    }

    public void setIsInGoodprice(boolean IsInGoodprice) {
        this.IsInGoodprice = IsInGoodprice;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getExpiredDate() {
        return ExpiredDate;
    }

    public void setExpiredDate(String ExpiredDate) {
        this.ExpiredDate = ExpiredDate;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    /**
     * Includes ID through IsChatroom but leaves out Ransom, DiffDay, ODSerialNo, id and
     * showComment, so those never appear in logged output.
     */
    @Override
    public String toString() {
        return "CouponBean{" +
                "ID='" + ID + '\'' +
                ", Title='" + Title + '\'' +
                ", StartDate='" + StartDate + '\'' +
                ", EndDate='" + EndDate + '\'' +
                ", IsPublish=" + IsPublish +
                ", IsTuoGuan=" + IsTuoGuan +
                ", Amount=" + Amount +
                ", PubPrice=" + PubPrice +
                ", IsInGoodprice=" + IsInGoodprice +
                ", Status=" + Status +
                ", ExpiredDate='" + ExpiredDate + '\'' +
                ", Comment='" + Comment + '\'' +
                ", State='" + State + '\'' +
                ", UnUseReason='" + UnUseReason + '\'' +
                ", Subheading='" + Subheading + '\'' +
                ", IsChatroom='" + IsChatroom + '\'' +
                '}';
    }
}
