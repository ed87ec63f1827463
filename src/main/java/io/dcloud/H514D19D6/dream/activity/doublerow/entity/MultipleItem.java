/*
 * Pairs a DoubleRowList record with a row type and a grid span so that one multi-type adapter can
 * lay out the member list. getItemType returns the constructor's value unchanged.
 */
package io.dcloud.H514D19D6.dream.activity.doublerow.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the room member list: itemType 1 is the current user, 2 another member.
 */
public class MultipleItem implements MultiItemEntity {
    private int itemType;
    /**
     * Stored for whatever sizes the grid and can be changed later through setSpanSize.
     */
    private int spanSize;
    /**
     * Held by reference, so changes made to the record show through this row.
     */
    private DoubleRowList doubleRowList;

    public MultipleItem(int itemType, int spanSize, DoubleRowList doubleRowList) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.doubleRowList = doubleRowList;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public DoubleRowList getDoubleRowList() {
        return doubleRowList;
    }

    public void setDoubleRowList(DoubleRowList doubleRowList) {
        this.doubleRowList = doubleRowList;
    }
}
