package io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity;

import io.dcloud.H514D19D6.dream.activity.release.releasepopup.azlist.IAZItem;
import java.util.List;

/**
 * A row of the A-Z hero list. mItemType tells the row kind (1 letters, 2 positions, 4 a hero,
 * 5 and 6 grids of heroes in multiHeroList).
 */
public class ItemHeroEntity implements IAZItem {
    private String mValue;
    private boolean mCheck;
    private List<String> mAlias;
    private String mSortLetters;
    private List<String> mFuzzySearchKey;
    private List<String> mFullPinySearchKey;
    private int mItemType;
    private List<HeroEntity> mLetterList;
    private List<HeroEntity> mPosList;
    private List<ItemHeroEntity> itemList;
    private List<HeroEntity> multiHeroList;

    public ItemHeroEntity(String value, boolean check, List<String> alias, String sortLetters,
                          List<String> fuzzySearchKey, List<String> fullPinySearchKey, int itemType,
                          List<HeroEntity> letterList, List<HeroEntity> posList) {
        this.mValue = value;
        this.mCheck = check;
        this.mAlias = alias;
        this.mSortLetters = sortLetters;
        this.mFuzzySearchKey = fuzzySearchKey;
        this.mFullPinySearchKey = fullPinySearchKey;
        this.mItemType = itemType;
        this.mLetterList = letterList;
        this.mPosList = posList;
    }

    public ItemHeroEntity(String value, boolean check, List<String> alias, String sortLetters,
                          List<String> fuzzySearchKey, List<String> fullPinySearchKey, int itemType,
                          List<HeroEntity> letterList, List<HeroEntity> posList, List<ItemHeroEntity> itemList,
                          List<HeroEntity> multiHeroList) {
        this(value, check, alias, sortLetters, fuzzySearchKey, fullPinySearchKey, itemType, letterList, posList);
        this.itemList = itemList;
        this.multiHeroList = multiHeroList;
    }

    @Override
    public String getSortLetters() {
        return mSortLetters;
    }

    public String getmValue() {
        return mValue;
    }

    public void setmValue(String mValue) {
        this.mValue = mValue;
    }

    public boolean ismCheck() {
        return mCheck;
    }

    public void setmCheck(boolean mCheck) {
        this.mCheck = mCheck;
    }

    public List<String> getmAlias() {
        return mAlias;
    }

    public void setmAlias(List<String> mAlias) {
        this.mAlias = mAlias;
    }

    public void setSortLetters(String mSortLetters) {
        this.mSortLetters = mSortLetters;
    }

    public List<String> getmFuzzySearchKey() {
        return mFuzzySearchKey;
    }

    public void setmFuzzySearchKey(List<String> mFuzzySearchKey) {
        this.mFuzzySearchKey = mFuzzySearchKey;
    }

    public List<String> getmFullPinySearchKey() {
        return mFullPinySearchKey;
    }

    public void setmFullPinySearchKey(List<String> mFullPinySearchKey) {
        this.mFullPinySearchKey = mFullPinySearchKey;
    }

    public int getmItemType() {
        return mItemType;
    }

    public void setmItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    public List<HeroEntity> getmLetterList() {
        return mLetterList;
    }

    public void setmLetterList(List<HeroEntity> mLetterList) {
        this.mLetterList = mLetterList;
    }

    public List<HeroEntity> getmPosList() {
        return mPosList;
    }

    public void setmPosList(List<HeroEntity> mPosList) {
        this.mPosList = mPosList;
    }

    public List<ItemHeroEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemHeroEntity> itemList) {
        this.itemList = itemList;
    }

    public List<HeroEntity> getMultiHeroList() {
        return multiHeroList;
    }

    public void setMultiHeroList(List<HeroEntity> multiHeroList) {
        this.multiHeroList = multiHeroList;
    }
}
