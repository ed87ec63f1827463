/*
 * Holds thirty values and has no behaviour: each private field has one getter and one setter that
 * return or assign it as given, with no checks, trimming or defaults beyond Java's own. The int
 * and String fields are independent of each other, and nothing here keeps a position in step with
 * the text stored beside it, so whoever fills the object must set both sides of such a pair. A new
 * instance reports null for every String and 0 for every int until its setter runs.
 */
package io.dcloud.H514D19D6.dream.activity.release.entity;

/**
 * The release form of a play-partner order as the user left it, kept as a draft under
 * "StroageReleasePei": the typed texts (ET...) and the picker positions.
 */
public class StroageReleasePeiBean {
    /**
     * Dai is an int kept apart from the String ETDai, and setting one never changes the other. The
     * same holds for Pei with ETPei and for Pai with ETPai.
     */
    private int Dai;
    /**
     * Stored as a String, so any text goes in unchanged, including empty or null; no number
     * parsing happens in this class.
     */
    private String ETPoints;
    private int Pei;
    private String ETArea;
    private String ETCurrentDuan;
    private String ETPai;
    private String ETPei;
    private String ETTargetDuan;
    /**
     * CurrentTitle, EditTitle, FixedTitle and TargetTitle are four separate strings. None is
     * derived from another, so each has to be set on its own.
     */
    private String CurrentTitle;
    private String ETDai;
    private String ETInscription;
    private String EditTitle;
    private String FixedTitle;
    private String GameName;
    private int Pai;
    /**
     * Scrseenings keeps that spelling in the field and in both accessors, so callers must use
     * getScrseenings and setScrseenings exactly as written.
     */
    private int Scrseenings;
    /**
     * This field and the other five SelectCurrentDuan and SelectTargetDuan positions follow the
     * same Left, RihtItem and Riht pattern as SelectLeftPos, SelectRihtItemPos and SelectRihtPos
     * at the end. Each of these nine ints is stored alone, with no range check.
     */
    private int SelectCurrentDuanLeftPos;
    private int SelectCurrentDuanRihtItemPos;
    private int SelectCurrentDuanRihtPos;
    private int SelectTargetDuanLeftPos;
    private int SelectTargetDuanRihtItemPos;
    private int SelectTargetDuanRihtPos;
    private String TargetTitle;
    /**
     * A String rather than an int, so an identifier with leading zeros or letters stays exactly as
     * it was set.
     */
    private String ZoneServerID;
    /**
     * Zero is the default of every int here, so an unset GamePos cannot be told apart from one set
     * to 0. The same holds for OrderTypePos and every Select...Pos field.
     */
    private int GamePos;
    /**
     * OrderType and OrderTypePos are stored separately, and neither setter updates the other.
     */
    private String OrderType;
    private int OrderTypePos;
    private int SelectLeftPos;
    private int SelectRihtItemPos;
    private int SelectRihtPos;

    public int getDai() {
        return Dai;
    }

    /**
     * Any int is accepted, including negatives; the same is true of every int setter in this
     * class.
     */
    public void setDai(int Dai) {
        this.Dai = Dai;
    }

    public String getETPoints() {
        return ETPoints;
    }

    public void setETPoints(String ETPoints) {
        this.ETPoints = ETPoints;
    }

    public int getPei() {
        return Pei;
    }

    public void setPei(int Pei) {
        this.Pei = Pei;
    }

    public String getETArea() {
        return ETArea;
    }

    public void setETArea(String ETArea) {
        this.ETArea = ETArea;
    }

    public String getETCurrentDuan() {
        return ETCurrentDuan;
    }

    public void setETCurrentDuan(String ETCurrentDuan) {
        this.ETCurrentDuan = ETCurrentDuan;
    }

    public String getETPai() {
        return ETPai;
    }

    public void setETPai(String ETPai) {
        this.ETPai = ETPai;
    }

    public String getETPei() {
        return ETPei;
    }

    public void setETPei(String ETPei) {
        this.ETPei = ETPei;
    }

    public String getETTargetDuan() {
        return ETTargetDuan;
    }

    public void setETTargetDuan(String ETTargetDuan) {
        this.ETTargetDuan = ETTargetDuan;
    }

    public String getCurrentTitle() {
        return CurrentTitle;
    }

    public void setCurrentTitle(String CurrentTitle) {
        this.CurrentTitle = CurrentTitle;
    }

    public String getETDai() {
        return ETDai;
    }

    public void setETDai(String ETDai) {
        this.ETDai = ETDai;
    }

    public String getETInscription() {
        return ETInscription;
    }

    public void setETInscription(String ETInscription) {
        this.ETInscription = ETInscription;
    }

    public String getEditTitle() {
        return EditTitle;
    }

    public void setEditTitle(String EditTitle) {
        this.EditTitle = EditTitle;
    }

    public String getFixedTitle() {
        return FixedTitle;
    }

    public void setFixedTitle(String FixedTitle) {
        this.FixedTitle = FixedTitle;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String GameName) {
        this.GameName = GameName;
    }

    public int getPai() {
        return Pai;
    }

    public void setPai(int Pai) {
        this.Pai = Pai;
    }

    public int getScrseenings() {
        return Scrseenings;
    }

    public void setScrseenings(int Scrseenings) {
        this.Scrseenings = Scrseenings;
    }

    public int getSelectCurrentDuanLeftPos() {
        return SelectCurrentDuanLeftPos;
    }

    public void setSelectCurrentDuanLeftPos(int SelectCurrentDuanLeftPos) {
        this.SelectCurrentDuanLeftPos = SelectCurrentDuanLeftPos;
    }

    public int getSelectCurrentDuanRihtItemPos() {
        return SelectCurrentDuanRihtItemPos;
    }

    public void setSelectCurrentDuanRihtItemPos(int SelectCurrentDuanRihtItemPos) {
        this.SelectCurrentDuanRihtItemPos = SelectCurrentDuanRihtItemPos;
    }

    public int getSelectCurrentDuanRihtPos() {
        return SelectCurrentDuanRihtPos;
    }

    public void setSelectCurrentDuanRihtPos(int SelectCurrentDuanRihtPos) {
        this.SelectCurrentDuanRihtPos = SelectCurrentDuanRihtPos;
    }

    public int getSelectTargetDuanLeftPos() {
        return SelectTargetDuanLeftPos;
    }

    public void setSelectTargetDuanLeftPos(int SelectTargetDuanLeftPos) {
        this.SelectTargetDuanLeftPos = SelectTargetDuanLeftPos;
    }

    public int getSelectTargetDuanRihtItemPos() {
        return SelectTargetDuanRihtItemPos;
    }

    public void setSelectTargetDuanRihtItemPos(int SelectTargetDuanRihtItemPos) {
        this.SelectTargetDuanRihtItemPos = SelectTargetDuanRihtItemPos;
    }

    public int getSelectTargetDuanRihtPos() {
        return SelectTargetDuanRihtPos;
    }

    public void setSelectTargetDuanRihtPos(int SelectTargetDuanRihtPos) {
        this.SelectTargetDuanRihtPos = SelectTargetDuanRihtPos;
    }

    public String getTargetTitle() {
        return TargetTitle;
    }

    public void setTargetTitle(String TargetTitle) {
        this.TargetTitle = TargetTitle;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String ZoneServerID) {
        this.ZoneServerID = ZoneServerID;
    }

    public int getGamePos() {
        return GamePos;
    }

    public void setGamePos(int GamePos) {
        this.GamePos = GamePos;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String OrderType) {
        this.OrderType = OrderType;
    }

    public int getOrderTypePos() {
        return OrderTypePos;
    }

    public void setOrderTypePos(int OrderTypePos) {
        this.OrderTypePos = OrderTypePos;
    }

    public int getSelectLeftPos() {
        return SelectLeftPos;
    }

    public void setSelectLeftPos(int SelectLeftPos) {
        this.SelectLeftPos = SelectLeftPos;
    }

    public int getSelectRihtItemPos() {
        return SelectRihtItemPos;
    }

    public void setSelectRihtItemPos(int SelectRihtItemPos) {
        this.SelectRihtItemPos = SelectRihtItemPos;
    }

    public int getSelectRihtPos() {
        return SelectRihtPos;
    }

    public void setSelectRihtPos(int SelectRihtPos) {
        this.SelectRihtPos = SelectRihtPos;
    }
}
