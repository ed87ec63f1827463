/*
 * Mutable holder for one player listing entry: user and game ids, counters, rate and score values,
 * online and display flags, and text such as zone, level name and nickname. Most fields have a
 * getter and setter that store and return values unchanged. Heroes and Position have getters only,
 * so nothing in this class ever assigns them, and they read null unless set by reflection. It
 * carries the same fields as TopReleaseKillerEntity.ResultBean plus GameID1, but it is not
 * Serializable and has no conversion from that class.
 */
package io.dcloud.H514D19D6.dream.fragment.entity;

public class KillerBean{
    private int UserID;
    private int AcceptCount;


    private int px;
    private int Rate;

    private int OrderBy;
    private String PowerLevel;
    private int GameID;


    private int OnLine;
    private String UID;
    private String Heroes;
    private String Position;

    private int IsShowRate;
    private int IsShowScore;
    private String LevelName;
    private String Zone;
    private String IconUrl;
    private String NickName;
    private int GameTrainer;
    /**
     * Score is the only double field, so fractional values survive here, while Rate and the other
     * numbers are whole ints.
     */
    private double Score;
    private int Status;

    /**
     * GameID1 is stored apart from GameID; setting one leaves the other as it was.
     */
    private int GameID1;


    public int getGameID1() {
        return GameID1;
    }

    public void setGameID1(int gameID1) {
        GameID1 = gameID1;
    }

    public String getHeroes() {
        return Heroes;
    }

    public String getPosition() {
        return Position;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public int getPx() {
        return px;
    }

    public void setPx(int px) {
        this.px = px;
    }

    public int getUserID() {
        return UserID;
    }

    /**
     * The parameter shares the field's name, so the this. prefix is what makes the assignment
     * reach the field; without it the parameter would be assigned to itself and the field would
     * stay 0.
     */
    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int GameID) {
        this.GameID = GameID;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double Score) {
        this.Score = Score;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getRate() {
        return Rate;
    }

    public void setRate(int Rate) {
        this.Rate = Rate;
    }

    public int getIsShowRate() {
        return IsShowRate;
    }

    public void setIsShowRate(int IsShowRate) {
        this.IsShowRate = IsShowRate;
    }

    public int getIsShowScore() {
        return IsShowScore;
    }

    public void setIsShowScore(int IsShowScore) {
        this.IsShowScore = IsShowScore;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String LevelName) {
        this.LevelName = LevelName;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String Zone) {
        this.Zone = Zone;
    }

    public int getOrderBy() {
        return OrderBy;
    }

    public void setOrderBy(int OrderBy) {
        this.OrderBy = OrderBy;
    }


    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String IconUrl) {
        this.IconUrl = IconUrl;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public int getGameTrainer() {
        return GameTrainer;
    }

    public void setGameTrainer(int GameTrainer) {
        this.GameTrainer = GameTrainer;
    }

    public int getAcceptCount() {
        return AcceptCount;
    }

    public void setAcceptCount(int AcceptCount) {
        this.AcceptCount = AcceptCount;
    }

    public String getPowerLevel() {
        return PowerLevel;
    }

    public void setPowerLevel(String PowerLevel) {
        this.PowerLevel = PowerLevel;
    }

    public int getOnLine() {
        return OnLine;
    }

    public void setOnLine(int OnLine) {
        this.OnLine = OnLine;
    }
}
