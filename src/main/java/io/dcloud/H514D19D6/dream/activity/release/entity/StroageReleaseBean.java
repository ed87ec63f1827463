/*
 * Holds one snapshot of form input as forty-one independent fields, twenty-two Strings and
 * nineteen ints, each reached by a getter and setter of the same name. Nothing here computes,
 * converts or validates: a setter overwrites its field and the getter returns it as stored. No
 * field is tied to another, so keeping a text and its matching position in step falls to the code
 * that fills the bean. A reader must cope with null Strings and zero ints for anything never set.
 */
package io.dcloud.H514D19D6.dream.activity.release.entity;

/**
 * The release form of a boosting order as the user left it, kept as a draft under
 * "StroageRelease": the typed texts (ET...) and the picker positions.
 */
public class StroageReleaseBean {
    /**
     * ETCurrentDuan and ETTargetDuan are kept apart from the current and target position trios
     * further down, so setting a trio never rewrites the matching text, and on a fresh instance
     * both texts are null.
     */
    private String ETCurrentDuan;
    /**
     * Dai is an int and ETDai is a separate String. The same split holds for Pai/ETPai, Pei/ETPei,
     * LastSeason/ETlastseason, NeedsScreen/ETNeedScrseenings, FailScreenings/ETFails and
     * WinsScreenings/ETWins, with no conversion between either side.
     */
    private int Dai;
    private String ETPoints;
    private String ETTargetDuan;
    private String CurrentTitle;
    private String ETPai;
    private String ETPei;
    /**
     * HeroCount is held as a String, so any numeric use needs parsing by the reader, which must
     * itself handle null or non-numeric text.
     */
    private String HeroCount;
    private String TargetTitle;
    private String ETDai;
    private String ETFails;
    private String ETInscription;
    private String ETNeedScrseenings;
    private String ETWins;
    private String ETlastseason;
    /**
     * EditTitle and FixedTitle are two independent Strings, and nothing in this class joins or
     * compares them.
     */
    private String EditTitle;
    private int FailScreenings;
    private String FixedTitle;
    private String GameName;
    private int LastSeason;
    private int NeedsScreen;
    private int Pai;
    private int Pei;
    /**
     * Each trio is three plain ints with no check that they fit any list or agree with each other.
     * An unset trio reads 0, 0, 0, which looks the same as an explicit pick of the first entries.
     */
    private int SelectCurrentDuanLeftPos;
    private int SelectCurrentDuanRihtItemPos;
    private int SelectCurrentDuanRihtPos;
    private int SelectTargetDuanLeftPos;
    private int SelectTargetDuanRihtItemPos;
    private int SelectTargetDuanRihtPos;
    /**
     * WZdai is an int distinct from Dai, with its own accessor pair, so updating one leaves the
     * other unchanged.
     */
    private int WZdai;
    private int WinsScreenings;
    /**
     * ZoneServerID is kept as a String with no parsing, so an empty or null value passes through
     * untouched.
     */
    private String ZoneServerID;
    private String CurrentGrade;
    private String ETArea;
    /**
     * GamePos and GameName, like OrderTypePos and OrderType, store a position and a text
     * separately, and a reader cannot count on one matching the other.
     */
    private int GamePos;
    private String OrderType;
    private int OrderTypePos;
    /**
     * This third position trio is separate from the current and target ones and likewise defaults
     * to 0 in each field.
     */
    private int SelectLeftPos;
    private int SelectRihtItemPos;
    private int SelectRihtPos;
    private String TargetGrade;

    public String getETCurrentDuan() {
        return ETCurrentDuan;
    }

    /**
     * Each setter's parameter has its field's name, so the this. prefix is what reaches the field.
     * Without it, the assignment writes the parameter back to itself and the field keeps its old
     * value.
     */
    public void setETCurrentDuan(String ETCurrentDuan) {
        this.ETCurrentDuan = ETCurrentDuan;
    }

    public int getDai() {
        return Dai;
    }

    /**
     * Int setters take any value, negatives included, and store it unchanged.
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

    public String getHeroCount() {
        return HeroCount;
    }

    public void setHeroCount(String HeroCount) {
        this.HeroCount = HeroCount;
    }

    public String getTargetTitle() {
        return TargetTitle;
    }

    public void setTargetTitle(String TargetTitle) {
        this.TargetTitle = TargetTitle;
    }

    public String getETDai() {
        return ETDai;
    }

    public void setETDai(String ETDai) {
        this.ETDai = ETDai;
    }

    public String getETFails() {
        return ETFails;
    }

    public void setETFails(String ETFails) {
        this.ETFails = ETFails;
    }

    public String getETInscription() {
        return ETInscription;
    }

    public void setETInscription(String ETInscription) {
        this.ETInscription = ETInscription;
    }

    public String getETNeedScrseenings() {
        return ETNeedScrseenings;
    }

    /**
     * Accessor names carry the field spelling exactly as it stands, so renaming a field means
     * changing its getter and setter with it to keep the trio matched.
     */
    public void setETNeedScrseenings(String ETNeedScrseenings) {
        this.ETNeedScrseenings = ETNeedScrseenings;
    }

    public String getETWins() {
        return ETWins;
    }

    public void setETWins(String ETWins) {
        this.ETWins = ETWins;
    }

    public String getETlastseason() {
        return ETlastseason;
    }

    public void setETlastseason(String ETlastseason) {
        this.ETlastseason = ETlastseason;
    }

    public String getEditTitle() {
        return EditTitle;
    }

    public void setEditTitle(String EditTitle) {
        this.EditTitle = EditTitle;
    }

    public int getFailScreenings() {
        return FailScreenings;
    }

    public void setFailScreenings(int FailScreenings) {
        this.FailScreenings = FailScreenings;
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

    public int getLastSeason() {
        return LastSeason;
    }

    public void setLastSeason(int LastSeason) {
        this.LastSeason = LastSeason;
    }

    public int getNeedsScreen() {
        return NeedsScreen;
    }

    public void setNeedsScreen(int NeedsScreen) {
        this.NeedsScreen = NeedsScreen;
    }

    public int getPai() {
        return Pai;
    }

    public void setPai(int Pai) {
        this.Pai = Pai;
    }

    public int getPei() {
        return Pei;
    }

    public void setPei(int Pei) {
        this.Pei = Pei;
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

    public int getWZdai() {
        return WZdai;
    }

    public void setWZdai(int WZdai) {
        this.WZdai = WZdai;
    }

    public int getWinsScreenings() {
        return WinsScreenings;
    }

    public void setWinsScreenings(int WinsScreenings) {
        this.WinsScreenings = WinsScreenings;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String ZoneServerID) {
        this.ZoneServerID = ZoneServerID;
    }

    public String getCurrentGrade() {
        return CurrentGrade;
    }

    public void setCurrentGrade(String CurrentGrade) {
        this.CurrentGrade = CurrentGrade;
    }

    public String getETArea() {
        return ETArea;
    }

    public void setETArea(String ETArea) {
        this.ETArea = ETArea;
    }

    /**
     * On a fresh instance this returns 0, the int default, because no constructor sets a starting
     * value.
     */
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

    public String getTargetGrade() {
        return TargetGrade;
    }

    /**
     * String setters store the given reference as it is, null included, with no trimming or
     * emptiness check.
     */
    public void setTargetGrade(String TargetGrade) {
        this.TargetGrade = TargetGrade;
    }
}
