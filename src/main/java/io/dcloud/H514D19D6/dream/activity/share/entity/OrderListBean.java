/*
 * Holds one order of a team income list as eight strings, each set and read one by one with no
 * checks or conversion.
 */
package io.dcloud.H514D19D6.dream.activity.share.entity;

/**
 * One order of a team income list.
 */
public class OrderListBean {
    private String Title;
    private String Game;
    /**
     * Price, ChangeBal and PreBal are amounts stored as text; sums or balances built from them
     * need parsing first, and a null field means it was never set.
     */
    private String Price;
    /**
     * Status and CancelStatus are separate strings, so an order's state has to be read from both;
     * their values are not checked here.
     */
    private String Status;
    private String CancelStatus;
    private String ChangeBal;
    private String PreBal;
    private String StartDate;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getGame() {
        return Game;
    }

    public void setGame(String Game) {
        this.Game = Game;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getCancelStatus() {
        return CancelStatus;
    }

    public void setCancelStatus(String CancelStatus) {
        this.CancelStatus = CancelStatus;
    }

    public String getChangeBal() {
        return ChangeBal;
    }

    public void setChangeBal(String ChangeBal) {
        this.ChangeBal = ChangeBal;
    }

    public String getPreBal() {
        return PreBal;
    }

    public void setPreBal(String PreBal) {
        this.PreBal = PreBal;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }
}
