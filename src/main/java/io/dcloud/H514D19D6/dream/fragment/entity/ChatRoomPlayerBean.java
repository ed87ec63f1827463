/*
 * Mutable holder for one player's profile: numeric ids and status codes, display and audit
 * strings, a price list, and two fields with set defaults, type 1 and sort 0. Each field has a
 * getter and a setter that store and return the value with no checks or copying, so strings and
 * the list stay null until set. toString renders every field for logging. The static nested
 * PriceBean describes a single price entry as its own Serializable object.
 */
package io.dcloud.H514D19D6.dream.fragment.entity;

import io.dcloud.charroom.plrz.entity.PlrzEntity;

import java.io.Serializable;
import java.util.List;

public class ChatRoomPlayerBean {

    /**
     * Token, Sign, IconUrl, Recording and values are plain strings kept exactly as passed in; none
     * of them is trimmed or validated.
     */
    private String Token;
    private String Sign;
    private String IconUrl;
    private String Recording;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later edits to that list
     * show through the getter. Its items are PlrzEntity.PriceBean from another package, a
     * different class from the PriceBean nested below even though the names match.
     */
    private List<PlrzEntity.PriceBean> UserSkillUnit;
    private String values;

    public List<PlrzEntity.PriceBean> getUserSkillUnit() {
        return UserSkillUnit;
    }

    public void setUserSkillUnit(List<PlrzEntity.PriceBean> userSkillUnit) {
        UserSkillUnit = userSkillUnit;
    }

    public String getRecording() {
        return Recording;
    }

    public void setRecording(String recording) {
        Recording = recording;
    }

    /**
     * Starts at 0 for every new instance; setSort accepts any int, including negative values.
     */
    private int sort = 0;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    /**
     * Starts at 1, not the int default of 0, so an instance that never goes through setType
     * reports 1 from getType.
     */
    private int type = 1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    /**
     * Id and the other int fields below read 0 until set, so an unset value cannot be told apart
     * from a stored 0.
     */
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    private int UserID;
    private int GameID;
    private int SexAudit;
    private int Status;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int gameID) {
        GameID = gameID;
    }

    public int getSexAudit() {
        return SexAudit;
    }

    public void setSexAudit(int sexAudit) {
        SexAudit = sexAudit;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * IsEnable and IsRead are ints rather than booleans, so any int can be stored and callers
     * decide which values count as on.
     */
    private int IsEnable;
    private int IsRead;
    private int Sex;
    private int Grade;
    /**
     * GameLevel is kept as text while Grade above is an int, so the two are stored and compared
     * differently.
     */
    private String GameLevel;
    private String ImgUrl;
    private String AvatarUrl;
    private String NickNameAudit;
    private String NoPassReason;
    private String ApplyDate;
    private String ReviewDate;
    private String Uid;
    private String NickName;
    private String Game;
    private String Icon;


    public int getIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(int isEnable) {
        IsEnable = isEnable;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }


    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getGrade() {
        return Grade;
    }

    public void setGrade(int grade) {
        Grade = grade;
    }

    public String getGameLevel() {
        return GameLevel;
    }

    public void setGameLevel(String gameLevel) {
        GameLevel = gameLevel;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }

    public String getNickNameAudit() {
        return NickNameAudit;
    }

    public void setNickNameAudit(String nickNameAudit) {
        NickNameAudit = nickNameAudit;
    }

    public String getNoPassReason() {
        return NoPassReason;
    }

    public void setNoPassReason(String noPassReason) {
        NoPassReason = noPassReason;
    }

    public String getApplyDate() {
        return ApplyDate;
    }

    public void setApplyDate(String applyDate) {
        ApplyDate = applyDate;
    }

    public String getReviewDate() {
        return ReviewDate;
    }

    public void setReviewDate(String reviewDate) {
        ReviewDate = reviewDate;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getGame() {
        return Game;
    }

    public void setGame(String game) {
        Game = game;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    /**
     * IsRealName is a String, unlike the int IsEnable and IsRead, so a check on it is a text
     * comparison, not a numeric one.
     */
    public String getIsRealName() {
        return IsRealName;
    }

    public void setIsRealName(String isRealName) {
        IsRealName = isRealName;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    /**
     * Declared after the accessors that use them; Java resolves fields across the whole class
     * body, so their position does not matter.
     */
    private String IsRealName;
    private String GradeName;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    @Override
    public String toString() {
        // Concatenates every field as name=value. String fields go inside single quotes and
        // numbers do not, so an unset NickName appears as NickName='null' while an unset Grade
        // appears as Grade=0. UserSkillUnit is written through the list's own toString, or as null
        // when unset.
        return "ChatRoomPlayerBean{" +
                "Id=" + Id +
                ", UserID=" + UserID +
                ", GameID=" + GameID +
                ", SexAudit=" + SexAudit +
                ", Status=" + Status +
                ", IsEnable=" + IsEnable +
                ", IsRead=" + IsRead +
                ", Sex=" + Sex +
                ", Grade=" + Grade +
                ", GameLevel='" + GameLevel + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                ", AvatarUrl='" + AvatarUrl + '\'' +
                ", NickNameAudit='" + NickNameAudit + '\'' +
                ", NoPassReason='" + NoPassReason + '\'' +
                ", ApplyDate='" + ApplyDate + '\'' +
                ", ReviewDate='" + ReviewDate + '\'' +
                ", Uid='" + Uid + '\'' +
                ", NickName='" + NickName + '\'' +
                ", Game='" + Game + '\'' +
                ", Icon='" + Icon + '\'' +
                ", IsRealName='" + IsRealName + '\'' +
                ", GradeName='" + GradeName + '\'' +
                ", Token='" + Token + '\'' +
                ", Sign='" + Sign + '\'' +
                ", IconUrl='" + IconUrl + '\'' +
                ", Recording='" + Recording + '\'' +
                ", values='" + values + '\'' +
                ", UserSkillUnit=" + UserSkillUnit +
                ", type=" + type +
                ", sort=" + sort +
                '}';
    }

    /**
     * Static, so an instance needs no enclosing ChatRoomPlayerBean and can be serialized by
     * itself; all fields are ints except Unit, and each has a plain getter and setter.
     */
    public static class PriceBean implements Serializable {

        private int Id;
        private int UserId;
        private int GameID;
        /**
         * Price is an int, so a value with a fractional part cannot be held here.
         */
        private int Price;
        private String Unit;
        private int IsEnable;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int userId) {
            UserId = userId;
        }

        public int getGameID() {
            return GameID;
        }

        public void setGameID(int gameID) {
            GameID = gameID;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int price) {
            Price = price;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String unit) {
            Unit = unit;
        }

        public int getIsEnable() {
            return IsEnable;
        }

        public void setIsEnable(int isEnable) {
            IsEnable = isEnable;
        }
    }

}
