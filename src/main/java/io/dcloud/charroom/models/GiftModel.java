/*
 * Serializable holder for one gift catalogue entry: name, type, diamond price, image, sort order,
 * status and effects text, plus audit fields for the deletion flag, version, modifier, creator,
 * remarks, times and a token. Each field has a plain getter and setter with no checks. The class
 * defines no toString, equals or hashCode, so logging shows the default identity text and two
 * entries with equal values don't compare equal.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

public class GiftModel implements Serializable {

    private int Id;
    private String GiftName;
    private int GiftType;
    /**
     * The price is an int, so a product with a large count wraps past Integer.MAX_VALUE to a
     * negative number; for example, 1000 times 3,000,000 exceeds it.
     */
    private int DiamondsNumber;
    private String ImgUrl;
    /**
     * The sort value is only stored; nothing in this class orders entries by it.
     */
    private int Sort;
    /**
     * Status and BaseIsDelete are raw ints with no named constants here, and no getter checks
     * either of them.
     */
    private int Status;
    private String SpecialEffects;
    private int BaseIsDelete;
    private int BaseVersion;
    private int BaseModifierId;
    private int BaseCreatorId;
    private String Remarks;
    /**
     * Both times are kept as text and not parsed.
     */
    private String BaseModifyTime;
    private String BaseCreateTime;
    private String Token;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String giftName) {
        GiftName = giftName;
    }

    public int getGiftType() {
        return GiftType;
    }

    public void setGiftType(int giftType) {
        GiftType = giftType;
    }

    public int getDiamondsNumber() {
        return DiamondsNumber;
    }

    public void setDiamondsNumber(int diamondsNumber) {
        DiamondsNumber = diamondsNumber;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getSpecialEffects() {
        return SpecialEffects;
    }

    public void setSpecialEffects(String specialEffects) {
        SpecialEffects = specialEffects;
    }

    public int getBaseIsDelete() {
        return BaseIsDelete;
    }

    public void setBaseIsDelete(int baseIsDelete) {
        BaseIsDelete = baseIsDelete;
    }

    public int getBaseVersion() {
        return BaseVersion;
    }

    public void setBaseVersion(int baseVersion) {
        BaseVersion = baseVersion;
    }

    public int getBaseModifierId() {
        return BaseModifierId;
    }

    public void setBaseModifierId(int baseModifierId) {
        BaseModifierId = baseModifierId;
    }

    public int getBaseCreatorId() {
        return BaseCreatorId;
    }

    public void setBaseCreatorId(int baseCreatorId) {
        BaseCreatorId = baseCreatorId;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getBaseModifyTime() {
        return BaseModifyTime;
    }

    public void setBaseModifyTime(String baseModifyTime) {
        BaseModifyTime = baseModifyTime;
    }

    public String getBaseCreateTime() {
        return BaseCreateTime;
    }

    public void setBaseCreateTime(String baseCreateTime) {
        BaseCreateTime = baseCreateTime;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
