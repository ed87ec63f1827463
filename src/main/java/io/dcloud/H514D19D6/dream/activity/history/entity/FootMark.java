/*
 * Holds one footprint row as a LitePal model. FootMarkActivity reads Title, Game, Zone, Server and
 * Price to draw the row and SerialNo to reload the order; userId and IsPub are stored with it but
 * are not read by that screen.
 */
package io.dcloud.H514D19D6.dream.activity.history.entity;

import org.litepal.crud.DataSupport;

/**
 * An order the user looked at (stored with LitePal per user).
 */
public class FootMark extends DataSupport {
    private int userId;
    private String SerialNo;
    private int IsPub;
    private String Title;
    private String Game;
    private String Zone;
    private String Server;
    /**
     * An int, so the list shows whole amounts only, printed as they stand after the yen sign.
     */
    private int Price;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public String getZone() {
        return Zone;
    }

    public void setZone(String Zone) {
        this.Zone = Zone;
    }

    public String getServer() {
        return Server;
    }

    public void setServer(String Server) {
        this.Server = Server;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int Price) {
        this.Price = Price;
    }
}
