/*
 * A plain holder with only getters and setters. Thirteen of its fields are Strings and one is an
 * AreaEntity, so a stored copy nests the area object inside. Every field starts as null and stays
 * null until its setter runs, so code reading a cached copy must allow for choices that were never
 * made.
 */
package io.dcloud.H514D19D6.dream.activity.trusteeship.entity;

import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.AreaEntity;

/**
 * The last choices of the one-price order screen, kept as JSON under CACHNAME.
 */
public class SelectCacheModel {
    private String gameId;
    private String gameName;
    private String gameTypeName;
    private String gamestr;
    /**
     * The only field that is not a String; it carries the whole area object rather than an id or a
     * name.
     */
    private AreaEntity areaEntity;
    private String pwtypestr;
    private String rwstr;
    private String jsstr;
    private String hyrz;
    private String inscriptionNum;
    /**
     * Kept as one String, not a list, so any joining or splitting of several heroes happens
     * outside this class.
     */
    private String inscriptionHeroes;
    private String zldfsfens;
    private String cugameType;
    private String xmfyaoq;

    /**
     * The storage key shared by the code that writes the cache and the code that reads it.
     * Renaming it leaves any copy saved under the old key unread.
     */
    public static final String CACHNAME = "SelectCacheModel";

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameTypeName() {
        return gameTypeName;
    }

    public void setGameTypeName(String gameTypeName) {
        this.gameTypeName = gameTypeName;
    }

    public String getGamestr() {
        return gamestr;
    }

    public void setGamestr(String gamestr) {
        this.gamestr = gamestr;
    }

    public AreaEntity getAreaEntity() {
        return areaEntity;
    }

    public void setAreaEntity(AreaEntity areaEntity) {
        this.areaEntity = areaEntity;
    }

    public String getPwtypestr() {
        return pwtypestr;
    }

    public void setPwtypestr(String pwtypestr) {
        this.pwtypestr = pwtypestr;
    }

    public String getRwstr() {
        return rwstr;
    }

    public void setRwstr(String rwstr) {
        this.rwstr = rwstr;
    }

    public String getJsstr() {
        return jsstr;
    }

    public void setJsstr(String jsstr) {
        this.jsstr = jsstr;
    }

    public String getHyrz() {
        return hyrz;
    }

    public void setHyrz(String hyrz) {
        this.hyrz = hyrz;
    }

    public String getInscriptionNum() {
        return inscriptionNum;
    }

    public void setInscriptionNum(String inscriptionNum) {
        this.inscriptionNum = inscriptionNum;
    }

    public String getInscriptionHeroes() {
        return inscriptionHeroes;
    }

    public void setInscriptionHeroes(String inscriptionHeroes) {
        this.inscriptionHeroes = inscriptionHeroes;
    }

    public String getZldfsfens() {
        return zldfsfens;
    }

    public void setZldfsfens(String zldfsfens) {
        this.zldfsfens = zldfsfens;
    }

    public String getCugameType() {
        return cugameType;
    }

    public void setCugameType(String cugameType) {
        this.cugameType = cugameType;
    }

    public String getXmfyaoq() {
        return xmfyaoq;
    }

    public void setXmfyaoq(String xmfyaoq) {
        this.xmfyaoq = xmfyaoq;
    }
}
