/*
 * Holds a user's real-name record: name, ID card number, status and settle date, all as strings
 * with plain getters and setters.
 */
package io.dcloud.H514D19D6.dream.activity.share.entity;

/**
 * A user's real-name record.
 */
public class IdCardInfo {
    private String RealName;
    private String IDCard;
    /**
     * Status is text here, while AuthResultBean keeps its status as an int, so the two cannot be
     * compared directly.
     */
    private String Status;
    private String SettleDate;

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getSettleDate() {
        return SettleDate;
    }

    public void setSettleDate(String SettleDate) {
        this.SettleDate = SettleDate;
    }
}
