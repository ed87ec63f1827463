/*
 * Serializable bean for one entry bound row by row by SectionAdapter. Plain getters and setters
 * carry its fields, except the member user ID, which is stored as an int but read and written as a
 * String. Equality is decided by that member user ID alone, while the hash is built from UID.
 */
package io.dcloud.H514D19D6.dream.activity.release.entity;

import java.io.Serializable;

public class InternalPracticeBean implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after the class changes, as long as this
     * value is kept.
     */
    private static final long serialVersionUID = 4650303175611010692L;

    private int Online;
    private int GroupID;
    private String GameID;
    private int IsRecommendedPrice;
    private int MemberUserID;
    private String IsMember;
    private String UID;
    private String NickName;
    private int IconIndex;
    private String IconUrl;
    private String UserID;
    private int AcceptCount;
    private int AcceptCancelRate;

    public int getOnline() {
        return Online;
    }

    public void setOnline(int Online) {
        this.Online = Online;
    }

    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int GroupID) {
        this.GroupID = GroupID;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String GameID) {
        this.GameID = GameID;
    }

    public int getIsRecommendedPrice() {
        return IsRecommendedPrice;
    }

    public void setIsRecommendedPrice(int IsRecommendedPrice) {
        this.IsRecommendedPrice = IsRecommendedPrice;
    }

    /**
     * Converts the stored int to text, e.g. 1024 gives "1024"; a never-set field gives "0".
     */
    public String getMemberUserID() {
        return "" + MemberUserID;
    }

    public String getIsMember() {
        return IsMember;
    }

    public void setIsMember(String IsMember) {
        this.IsMember = IsMember;
    }

    /**
     * Parses with Integer.parseInt, so null, empty or non-numeric text such as "12a" throws
     * NumberFormatException and leaves the field unchanged.
     */
    public void setMemberUserID(String memberUserID) {
        MemberUserID = Integer.parseInt(memberUserID);
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public int getIconIndex() {
        return IconIndex;
    }

    public void setIconIndex(int iconIndex) {
        IconIndex = iconIndex;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String IconUrl) {
        this.IconUrl = IconUrl;
    }

    public int getAcceptCount() {
        return AcceptCount;
    }

    public void setAcceptCount(int AcceptCount) {
        this.AcceptCount = AcceptCount;
    }

    /**
     * A whole number that SectionAdapter shows with a percent sign appended, so 5 shows as 5%.
     */
    public int getAcceptCancelRate() {
        return AcceptCancelRate;
    }

    public void setAcceptCancelRate(int acceptCancelRate) {
        AcceptCancelRate = acceptCancelRate;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof InternalPracticeBean)) {
            return false;
        }
        InternalPracticeBean contactModel = (InternalPracticeBean) obj;
        // Compares the String forms of the member user IDs, so two beans with the same number are
        // equal even if their UID or nickname differ.
        return contactModel.getMemberUserID().equals(getMemberUserID());
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Throws NullPointerException if UID was never set; with UID "a" (hash 97) the result is
        // 31*17+97 = 624.
        result = 31 * result + UID.hashCode();
        return result;
    }
}
