/*
 * Stores one user's account profile as plain fields: balances, contact and identity strings,
 * counts, partner slots and login details. Every value is only stored and returned, and no method
 * derives one field from another. It implements Serializable, so the whole profile can be placed
 * in an Intent or Bundle in one piece.
 */
package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;

/**
 * The signed-in user's account, as GetUserInfoList answers it.
 */
public class UserInfoListBean implements Serializable {
    /**
     * SumBal and FreezeBal are floats, which cannot hold most decimal amounts exactly; for example
     * 0.1f is stored as about 0.100000001. Sums built from them can therefore drift by a fraction
     * of a cent and should be rounded before they are displayed or compared.
     */
    private float SumBal;
    private float FreezeBal;
    /**
     * BindMobile and Mobile are separate fields, and neither setter copies its value into the
     * other.
     */
    private String BindMobile;
    private String NickName;
    private String QQ;
    private String IconUrl;
    private String MySign;
    /**
     * A boolean whose getter is named getNoDigitalPass, not isNoDigitalPass; it reads false until
     * it is set.
     */
    private boolean NoDigitalPass;
    private String BankID;
    private String Mobile;
    private String PowerLevel;
    private String UID;
    /**
     * GameTrainer is an int code that reads 0 when never set. GameTrainerBal, further down, is a
     * String, so that balance needs parsing before any arithmetic.
     */
    private int GameTrainer;
    /**
     * HaveRealName is a String, not a boolean, so any test on it compares text rather than true or
     * false.
     */
    private String HaveRealName;
    private String LoginID;
    private String OpenID;
    /**
     * BeFocusCount and FocusCount are counts held as Strings. Compared as text, "10" sorts before
     * "9", so parse them to numbers before comparing.
     */
    private String BeFocusCount;
    private String FocusCount;
    private String GameTrainerBal;
    private String LockMoreInfo;
    /**
     * Partner1 to Partner3 are three fixed String slots rather than a list, and each one is null
     * until its setter is called.
     */
    private String Partner1;
    private String Partner2;
    private String Partner3;
    private String LoginMode;
    private String Question;

    public float getSumBal() {
        return SumBal;
    }

    public void setSumBal(float SumBal) {
        this.SumBal = SumBal;
    }

    public float getFreezeBal() {
        return FreezeBal;
    }

    public void setFreezeBal(float FreezeBal) {
        this.FreezeBal = FreezeBal;
    }

    public String getBindMobile() {
        return BindMobile;
    }

    public void setBindMobile(String BindMobile) {
        this.BindMobile = BindMobile;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String IconUrl) {
        this.IconUrl = IconUrl;
    }

    public String getMySign() {
        return MySign;
    }

    public void setMySign(String MySign) {
        this.MySign = MySign;
    }

    public boolean getNoDigitalPass() {
        return NoDigitalPass;
    }

    public void setNoDigitalPass(boolean NoDigitalPass) {
        this.NoDigitalPass = NoDigitalPass;
    }

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String BankID) {
        this.BankID = BankID;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getPowerLevel() {
        return PowerLevel;
    }

    public void setPowerLevel(String PowerLevel) {
        this.PowerLevel = PowerLevel;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public int getGameTrainer() {
        return GameTrainer;
    }

    public void setGameTrainer(int GameTrainer) {
        this.GameTrainer = GameTrainer;
    }

    public String getHaveRealName() {
        return HaveRealName;
    }

    public void setHaveRealName(String HaveRealName) {
        this.HaveRealName = HaveRealName;
    }

    public String getLoginID() {
        return LoginID;
    }

    public void setLoginID(String LoginID) {
        this.LoginID = LoginID;
    }

    public String getOpenID() {
        return OpenID;
    }

    public void setOpenID(String OpenID) {
        this.OpenID = OpenID;
    }

    public String getBeFocusCount() {
        return BeFocusCount;
    }

    public void setBeFocusCount(String BeFocusCount) {
        this.BeFocusCount = BeFocusCount;
    }

    public String getFocusCount() {
        return FocusCount;
    }

    public void setFocusCount(String FocusCount) {
        this.FocusCount = FocusCount;
    }

    public String getGameTrainerBal() {
        return GameTrainerBal;
    }

    public void setGameTrainerBal(String GameTrainerBal) {
        this.GameTrainerBal = GameTrainerBal;
    }

    public String getLockMoreInfo() {
        return LockMoreInfo;
    }

    public void setLockMoreInfo(String LockMoreInfo) {
        this.LockMoreInfo = LockMoreInfo;
    }

    public String getPartner1() {
        return Partner1;
    }

    public void setPartner1(String Partner1) {
        this.Partner1 = Partner1;
    }

    public String getPartner2() {
        return Partner2;
    }

    public void setPartner2(String Partner2) {
        this.Partner2 = Partner2;
    }

    public String getPartner3() {
        return Partner3;
    }

    public void setPartner3(String Partner3) {
        this.Partner3 = Partner3;
    }

    public String getLoginMode() {
        return LoginMode;
    }

    public void setLoginMode(String LoginMode) {
        this.LoginMode = LoginMode;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String Question) {
        this.Question = Question;
    }
}
