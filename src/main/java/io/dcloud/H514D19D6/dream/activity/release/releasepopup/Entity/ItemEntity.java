/*
 * One entry in a searchable, letter-indexed list. As an IAZItem it supplies the sort letters used
 * for A–Z grouping. As an IFuzzySearchItem it supplies the source text, aliases, fuzzy keys and
 * full pinyin that matching runs against. Four constructors each fill a different subset of
 * fields: game rows with an image URL plus popular and history lists, zone-server rows, plain
 * rows, and rows with an image URL and a hero list. Any field a constructor skips stays null, and
 * its getter returns null. The caller chooses mItemType, which says which kind of row the entry
 * is.
 */
package io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity;

import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.HeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.azlist.IAZItem;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.fuzzysearch.IFuzzySearchItem;

import java.util.List;

public class ItemEntity implements IAZItem, IFuzzySearchItem {
    private String mValue;//原数据
    private List<String> mAlias;
    private String mSortLetters;
    private List<String> mFuzzySearchKey;
    private List<String> mFullPinySearchKey;
    private int mItemType;
    private String mUrl;
    private List<GameEntity> mPopularList;
    private List<GameEntity> mHisList;
    private List<HeroEntity> list;
    private String mGameID;
    private String mZoneServerID;

    /**
     * Game entry with an image URL plus popular and history GameEntity lists. mZoneServerID and
     * the hero list stay null.
     */
    public ItemEntity(String GameID, String value, List<String> alias, String sortLetters, List<String> fuzzySearchKey,List<String> fullpingyin, String Url, int itemType, List<GameEntity> popularList, List<GameEntity> hisList) {
        this.mValue = value;
        this.mSortLetters = sortLetters;
        this.mAlias = alias;
        this.mFuzzySearchKey = fuzzySearchKey;
        this.mFullPinySearchKey=fullpingyin;
        this.mUrl = Url;
        this.mItemType = itemType;
        this.mPopularList = popularList;
        this.mHisList = hisList;
        this.mGameID = GameID;
    }
    /**
     * The only constructor that sets mZoneServerID. mUrl and all three lists stay null.
     */
    public ItemEntity(String GameID,String ZoneServerID,String value, List<String> alias, String sortLetters, List<String> fuzzySearchKey,List<String> fullPinYin , int itemType) {
        this.mValue = value;
        this.mAlias = alias;
        this.mSortLetters = sortLetters;
        this.mFuzzySearchKey = fuzzySearchKey;
        this.mFullPinySearchKey = fullPinYin;
        this.mItemType = itemType;
        this.mGameID = GameID;
        this.mZoneServerID=ZoneServerID;
    }


    /**
     * Minimal entry: search keys, value, game id and type only. The URL, zone-server id and every
     * list stay null.
     */
    public ItemEntity(String GameID,String value, List<String> alias, String sortLetters, List<String> fuzzySearchKey,List<String> fullPinYin , int itemType) {
        this.mValue = value;
        this.mAlias = alias;
        this.mSortLetters = sortLetters;
        this.mFuzzySearchKey = fuzzySearchKey;
        this.mFullPinySearchKey = fullPinYin;
        this.mItemType = itemType;
        this.mGameID = GameID;
    }


    /**
     * Entry with an image URL and a HeroEntity list. The popular and history lists and
     * mZoneServerID stay null.
     */
    public ItemEntity(String GameID,String value, List<String> alias, String sortLetters, List<String> fuzzySearchKey,List<String> fullpingyin, String Url, int itemType, List<HeroEntity> list) {
        this.mValue = value;
        this.mSortLetters = sortLetters;
        this.mAlias = alias;
        this.mFuzzySearchKey = fuzzySearchKey;
        this.mFullPinySearchKey=fullpingyin;
        this.mUrl = Url;
        this.mItemType = itemType;
        this.list = list;
        this.mGameID = GameID;
    }

    public List<HeroEntity> getList() {
        return list;
    }

    public List<String> getmFullPinySearchKey() {
        return mFullPinySearchKey;
    }

    public String getmZoneServerID() {
        return mZoneServerID;
    }

    public String getmGameID() {
        return mGameID;
    }

    public List<GameEntity> getmPopularList() {
        return mPopularList;
    }

    public List<GameEntity> getmHisList() {
        return mHisList;
    }

    public String getValue() {
        return mValue;
    }

    public String getmUrl() {
        return mUrl;
    }

    public int getmItemType() {
        return mItemType;
    }

    @Override
    public String getSortLetters() {
        return mSortLetters;
    }

    @Override
    public String getSourceKey() {
        // Returns the same mValue as getValue, so search matches against the displayed text
        // itself.
        return mValue;
    }

    @Override
    public List<String> getAliasKeys() {
        // Returns the list passed to the constructor as is, which may be null or empty.
        return mAlias;
    }

    @Override
    public List<String> getFuzzyKey() {
        return mFuzzySearchKey;
    }

    @Override
    public List<String> getFullPinYin() {
        // The same list that getmFullPinySearchKey returns, exposed under the interface's name.
        return mFullPinySearchKey;
    }
}
