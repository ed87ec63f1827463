/*
 * Holds every field of one order as plain values: ints for counts, flags and most prices, doubles
 * for two amounts, one boolean, and strings for everything else, including dates and several
 * number-like values. Nothing is derived or validated. Each getter returns its field and each
 * setter replaces it. Unset fields keep Java defaults: 0, 0.0, false or null. Being Serializable,
 * a whole order can be handed on, as ExternalUriBean does through its bean field.
 */
package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;

/**
 * One order as the order-detail call answers it (the DG envelope's payload itself).
 */
public class OrderDeatilsBean implements Serializable {
    /**
     * A string, like oSerialNo in ExternalUriBean, so comparing the two needs equals rather than
     * ==.
     */
    private String SerialNo;
    /**
     * An int flag, not a boolean. It reads 0 when never set, so a missing value looks the same as
     * an explicit 0.
     */
    private int IsPub;
    private String Title;
    /**
     * A raw int. This class gives no names to its values, so any meaning attached to a number is
     * decided outside the bean.
     */
    private int Status;
    /**
     * Zone, Server and ZoneServerID are strings, whereas GameZoneServerListBean keeps ZoneID and
     * ServerID as ints, so matching an order to a zone or server entry needs a conversion.
     */
    private String Zone;
    /**
     * An int, so only whole amounts fit, unlike TicketPubPrice1 and PayLevelBal, which are
     * doubles. Mixing them in arithmetic widens the int to double.
     */
    private int Price;
    private String Server;
    private String ZoneServerID;
    /**
     * A second status int kept apart from Status. Setting one never changes the other.
     */
    private int CancelStatus;
    private String Game;
    /**
     * An int here, while ExternalUriBean.oGameID and LevelOrderCountGameBean.GameID are strings.
     * Matching needs Integer.parseInt or String.valueOf, and parseInt throws NumberFormatException
     * on empty or non-numeric text.
     */
    private int GameID;
    /**
     * AcceptUserID, CancelUserID, ArbitrationUserID and AcceptUID are strings, while CreateUserID
     * is an int. Comparing a creator with any of these needs a conversion, for example
     * String.valueOf(getCreateUserID()).
     */
    private String AcceptUserID;
    private String CreateUserName;
    private String Require;
    private String AcceptUserName;
    /**
     * Ensure1 and Ensure2 are independent ints. Nothing here relates them, and each reads 0 when
     * absent.
     */
    private int Ensure1;
    private int Ensure2;
    private String CurrInfo;
    private String GameMobile;
    private int AutoAppoint;
    /**
     * The only user ID kept as an int. An absent value reads 0, so 0 cannot be told apart from a
     * missing ID.
     */
    private int CreateUserID;
    /**
     * GameAcc and GamePass are held exactly as set, with no encoding in this class. The bean's
     * serialized form carries them along with everything else.
     */
    private String GameAcc;
    private String GamePass;
    private int InGoodPrice;
    private String ArbitrationUserID;
    /**
     * OrderType and Insurance are raw ints with no named values here.
     */
    private int OrderType;
    private String Actor;
    private String CancelCmt;
    private String CancelUserID;
    private String PolicySerialNo;
    private int Insurance;
    private String Mobile;
    private String ReCode;
    /**
     * TicketAmount1 and TicketID1 are ints, but TicketPubPrice1 is a double. The three are stored
     * separately, with no check that they agree.
     */
    private int TicketAmount1;
    private int TicketID1;
    private int TimeLimit;
    /**
     * Number-like but stored as a string, as are AcceptCount, PubCount, Score and AvgMinute.
     * Anyone parsing them must allow for null and non-numeric text.
     */
    private String MaxClaimAmount;
    private String ClaimState;
    /**
     * Dates such as CreateDate, StartDate, EndDate and LeaveTime are unparsed strings. Ordering
     * them with compareTo follows time only if their text format sorts that way.
     */
    private String CreateDate;
    private String LeaveVerify;
    private String PubCancel;
    private String PubCount;
    private String QQ;
    private String Score;
    private String Stamp;
    /**
     * The only boolean field. Its getter is isOrderLocked, and an absent value reads false.
     */
    private boolean OrderLocked;
    private String AcceptUID;
    /**
     * An int flag that reads 0 when absent.
     */
    private int Focused;
    private String Master;
    private String PolicyStamp;
    private double TicketPubPrice1;
    private int VictoryLimitCount;
    private String AcceptCodeGameID;
    private String AcceptCount;
    private int AcceptOverCount;
    private int AcceptPowerLevel;
    private String AvgMinute;
    private String EndDate;
    private String Intervention;
    /**
     * Most Is-prefixed fields are ints, but IsRpriceMembers and IsShowCancelInsurance are strings,
     * so test each one by its own type.
     */
    private int IsBlack;
    private int IsGoodOrder;
    private int IsMember;
    private String IsRpriceMembers;
    private String LeavePolicy;
    private String SettleHour;
    private String StartDate;
    private String Tags;
    /**
     * UnitPriceCount is a string while UnitType is an int. The class keeps no link between them.
     */
    private String UnitPriceCount;
    private int IsRecommendedPrice;
    private String AcceptCancel;
    private String AcceptConsultCancel;
    private String ClaimIsRead;
    private String IconUrl;
    private int IsRecommend;
    private String IsShowCancelInsurance;
    private String LeaveTime;
    private String LevelType2;
    /**
     * An int like Price. A value with a fraction cannot be stored here.
     */
    private int MinPrice;
    /**
     * A double, so an amount such as 0.1 is held approximately. Round it when formatting for
     * display.
     */
    private double PayLevelBal;
    private String PolicyStatus;
    private String PowerTip;
    private String SameCity;
    private int ShowTip;
    private int UnitType;
    private String UpPriceTip;
    /** The failure reply's text ({"Result": code, "Err": text}), when no order was found. */
    private String Err;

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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String Zone) {
        this.Zone = Zone;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int Price) {
        this.Price = Price;
    }

    public String getServer() {
        return Server;
    }

    public void setServer(String Server) {
        this.Server = Server;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String ZoneServerID) {
        this.ZoneServerID = ZoneServerID;
    }

    public int getCancelStatus() {
        return CancelStatus;
    }

    public void setCancelStatus(int CancelStatus) {
        this.CancelStatus = CancelStatus;
    }

    public String getGame() {
        return Game;
    }

    public void setGame(String Game) {
        this.Game = Game;
    }

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int GameID) {
        this.GameID = GameID;
    }

    public String getAcceptUserID() {
        return AcceptUserID;
    }

    public void setAcceptUserID(String AcceptUserID) {
        this.AcceptUserID = AcceptUserID;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String CreateUserName) {
        this.CreateUserName = CreateUserName;
    }

    public String getRequire() {
        return Require;
    }

    public void setRequire(String Require) {
        this.Require = Require;
    }

    public String getAcceptUserName() {
        return AcceptUserName;
    }

    public void setAcceptUserName(String AcceptUserName) {
        this.AcceptUserName = AcceptUserName;
    }

    public int getEnsure1() {
        return Ensure1;
    }

    public void setEnsure1(int Ensure1) {
        this.Ensure1 = Ensure1;
    }

    public int getEnsure2() {
        return Ensure2;
    }

    public void setEnsure2(int Ensure2) {
        this.Ensure2 = Ensure2;
    }

    public String getCurrInfo() {
        return CurrInfo;
    }

    public void setCurrInfo(String CurrInfo) {
        this.CurrInfo = CurrInfo;
    }

    public String getGameMobile() {
        return GameMobile;
    }

    public void setGameMobile(String GameMobile) {
        this.GameMobile = GameMobile;
    }

    public int getAutoAppoint() {
        return AutoAppoint;
    }

    public void setAutoAppoint(int AutoAppoint) {
        this.AutoAppoint = AutoAppoint;
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public void setCreateUserID(int CreateUserID) {
        this.CreateUserID = CreateUserID;
    }

    public String getGameAcc() {
        return GameAcc;
    }

    public void setGameAcc(String GameAcc) {
        this.GameAcc = GameAcc;
    }

    public String getGamePass() {
        return GamePass;
    }

    public void setGamePass(String GamePass) {
        this.GamePass = GamePass;
    }

    public int getInGoodPrice() {
        return InGoodPrice;
    }

    public void setInGoodPrice(int InGoodPrice) {
        this.InGoodPrice = InGoodPrice;
    }

    public String getArbitrationUserID() {
        return ArbitrationUserID;
    }

    public void setArbitrationUserID(String ArbitrationUserID) {
        this.ArbitrationUserID = ArbitrationUserID;
    }

    public int getOrderType() {
        return OrderType;
    }

    public void setOrderType(int OrderType) {
        this.OrderType = OrderType;
    }

    public String getActor() {
        return Actor;
    }

    public void setActor(String Actor) {
        this.Actor = Actor;
    }

    public String getCancelCmt() {
        return CancelCmt;
    }

    public void setCancelCmt(String CancelCmt) {
        this.CancelCmt = CancelCmt;
    }

    public String getCancelUserID() {
        return CancelUserID;
    }

    public void setCancelUserID(String CancelUserID) {
        this.CancelUserID = CancelUserID;
    }

    public String getPolicySerialNo() {
        return PolicySerialNo;
    }

    public void setPolicySerialNo(String PolicySerialNo) {
        this.PolicySerialNo = PolicySerialNo;
    }

    public int getInsurance() {
        return Insurance;
    }

    public void setInsurance(int Insurance) {
        this.Insurance = Insurance;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getReCode() {
        return ReCode;
    }

    public void setReCode(String ReCode) {
        this.ReCode = ReCode;
    }

    public int getTicketAmount1() {
        return TicketAmount1;
    }

    public void setTicketAmount1(int TicketAmount1) {
        this.TicketAmount1 = TicketAmount1;
    }

    public int getTicketID1() {
        return TicketID1;
    }

    public void setTicketID1(int TicketID1) {
        this.TicketID1 = TicketID1;
    }

    public int getTimeLimit() {
        return TimeLimit;
    }

    public void setTimeLimit(int TimeLimit) {
        this.TimeLimit = TimeLimit;
    }

    public String getMaxClaimAmount() {
        return MaxClaimAmount;
    }

    public void setMaxClaimAmount(String MaxClaimAmount) {
        this.MaxClaimAmount = MaxClaimAmount;
    }

    public String getClaimState() {
        return ClaimState;
    }

    public void setClaimState(String ClaimState) {
        this.ClaimState = ClaimState;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getLeaveVerify() {
        return LeaveVerify;
    }

    public void setLeaveVerify(String LeaveVerify) {
        this.LeaveVerify = LeaveVerify;
    }

    public String getPubCancel() {
        return PubCancel;
    }

    public void setPubCancel(String PubCancel) {
        this.PubCancel = PubCancel;
    }

    public String getPubCount() {
        return PubCount;
    }

    public void setPubCount(String PubCount) {
        this.PubCount = PubCount;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String Score) {
        this.Score = Score;
    }

    public String getStamp() {
        return Stamp;
    }

    public void setStamp(String Stamp) {
        this.Stamp = Stamp;
    }

    /**
     * Uses the is prefix because the field is a boolean. It returns false for an order where the
     * value was never set.
     */
    public boolean isOrderLocked() {
        return OrderLocked;
    }

    public void setOrderLocked(boolean OrderLocked) {
        this.OrderLocked = OrderLocked;
    }

    public String getAcceptUID() {
        return AcceptUID;
    }

    public void setAcceptUID(String AcceptUID) {
        this.AcceptUID = AcceptUID;
    }

    public int getFocused() {
        return Focused;
    }

    public void setFocused(int Focused) {
        this.Focused = Focused;
    }

    public String getMaster() {
        return Master;
    }

    public void setMaster(String Master) {
        this.Master = Master;
    }

    public String getPolicyStamp() {
        return PolicyStamp;
    }

    public void setPolicyStamp(String PolicyStamp) {
        this.PolicyStamp = PolicyStamp;
    }

    /**
     * Returns 0.0 when never set. Being a double, it is compared with other prices only after any
     * needed rounding.
     */
    public double getTicketPubPrice1() {
        return TicketPubPrice1;
    }

    public void setTicketPubPrice1(double TicketPubPrice1) {
        this.TicketPubPrice1 = TicketPubPrice1;
    }

    public int getVictoryLimitCount() {
        return VictoryLimitCount;
    }

    public void setVictoryLimitCount(int VictoryLimitCount) {
        this.VictoryLimitCount = VictoryLimitCount;
    }

    public String getAcceptCodeGameID() {
        return AcceptCodeGameID;
    }

    public void setAcceptCodeGameID(String AcceptCodeGameID) {
        this.AcceptCodeGameID = AcceptCodeGameID;
    }

    public String getAcceptCount() {
        return AcceptCount;
    }

    public void setAcceptCount(String AcceptCount) {
        this.AcceptCount = AcceptCount;
    }

    public int getAcceptOverCount() {
        return AcceptOverCount;
    }

    public void setAcceptOverCount(int AcceptOverCount) {
        this.AcceptOverCount = AcceptOverCount;
    }

    public int getAcceptPowerLevel() {
        return AcceptPowerLevel;
    }

    public void setAcceptPowerLevel(int AcceptPowerLevel) {
        this.AcceptPowerLevel = AcceptPowerLevel;
    }

    public String getAvgMinute() {
        return AvgMinute;
    }

    public void setAvgMinute(String AvgMinute) {
        this.AvgMinute = AvgMinute;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getIntervention() {
        return Intervention;
    }

    public void setIntervention(String Intervention) {
        this.Intervention = Intervention;
    }

    public int getIsBlack() {
        return IsBlack;
    }

    public void setIsBlack(int IsBlack) {
        this.IsBlack = IsBlack;
    }

    public int getIsGoodOrder() {
        return IsGoodOrder;
    }

    public void setIsGoodOrder(int IsGoodOrder) {
        this.IsGoodOrder = IsGoodOrder;
    }

    public int getIsMember() {
        return IsMember;
    }

    public void setIsMember(int IsMember) {
        this.IsMember = IsMember;
    }

    public String getIsRpriceMembers() {
        return IsRpriceMembers;
    }

    public void setIsRpriceMembers(String IsRpriceMembers) {
        this.IsRpriceMembers = IsRpriceMembers;
    }

    public String getLeavePolicy() {
        return LeavePolicy;
    }

    public void setLeavePolicy(String LeavePolicy) {
        this.LeavePolicy = LeavePolicy;
    }

    public String getSettleHour() {
        return SettleHour;
    }

    public void setSettleHour(String SettleHour) {
        this.SettleHour = SettleHour;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String Tags) {
        this.Tags = Tags;
    }

    public String getUnitPriceCount() {
        return UnitPriceCount;
    }

    public void setUnitPriceCount(String UnitPriceCount) {
        this.UnitPriceCount = UnitPriceCount;
    }

    /**
     * Returns an int despite the is prefix, so callers compare it numerically rather than using it
     * as a condition. An unset value gives 0.
     */
    public int isRecommendedPrice() {
        return IsRecommendedPrice;
    }

    public void setIsRecommendedPrice(int IsRecommendedPrice) {
        this.IsRecommendedPrice = IsRecommendedPrice;
    }

    public String getAcceptCancel() {
        return AcceptCancel;
    }

    public void setAcceptCancel(String AcceptCancel) {
        this.AcceptCancel = AcceptCancel;
    }

    public String getAcceptConsultCancel() {
        return AcceptConsultCancel;
    }

    public void setAcceptConsultCancel(String AcceptConsultCancel) {
        this.AcceptConsultCancel = AcceptConsultCancel;
    }

    public String getClaimIsRead() {
        return ClaimIsRead;
    }

    public void setClaimIsRead(String ClaimIsRead) {
        this.ClaimIsRead = ClaimIsRead;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String IconUrl) {
        this.IconUrl = IconUrl;
    }

    public int getIsRecommend() {
        return IsRecommend;
    }

    public void setIsRecommend(int IsRecommend) {
        this.IsRecommend = IsRecommend;
    }

    public String getIsShowCancelInsurance() {
        return IsShowCancelInsurance;
    }

    public void setIsShowCancelInsurance(String IsShowCancelInsurance) {
        this.IsShowCancelInsurance = IsShowCancelInsurance;
    }

    public String getLeaveTime() {
        return LeaveTime;
    }

    public void setLeaveTime(String LeaveTime) {
        this.LeaveTime = LeaveTime;
    }

    public String getLevelType2() {
        return LevelType2;
    }

    public void setLevelType2(String LevelType2) {
        this.LevelType2 = LevelType2;
    }

    public int getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(int MinPrice) {
        this.MinPrice = MinPrice;
    }

    /**
     * Returns 0.0 when never set. Because the value is a double, formatting it for display should
     * round it.
     */
    public double getPayLevelBal() {
        return PayLevelBal;
    }

    public void setPayLevelBal(double PayLevelBal) {
        this.PayLevelBal = PayLevelBal;
    }

    public String getPolicyStatus() {
        return PolicyStatus;
    }

    public void setPolicyStatus(String PolicyStatus) {
        this.PolicyStatus = PolicyStatus;
    }

    public String getPowerTip() {
        return PowerTip;
    }

    public void setPowerTip(String PowerTip) {
        this.PowerTip = PowerTip;
    }

    public String getSameCity() {
        return SameCity;
    }

    public void setSameCity(String SameCity) {
        this.SameCity = SameCity;
    }

    public int getShowTip() {
        return ShowTip;
    }

    public void setShowTip(int ShowTip) {
        this.ShowTip = ShowTip;
    }

    /**
     * Returns 0 when never set, which cannot be told apart from an explicit 0.
     */
    public int getUnitType() {
        return UnitType;
    }

    public void setUnitType(int UnitType) {
        this.UnitType = UnitType;
    }

    public String getUpPriceTip() {
        return UpPriceTip;
    }

    public void setUpPriceTip(String UpPriceTip) {
        this.UpPriceTip = UpPriceTip;
    }

    /**
     * There is no setter, so Err takes a value only when something writes the field directly.
     * Otherwise this returns null.
     */
    public String getErr() {
        return Err;
    }
}
