/*
 * Wraps an InternalPracticeBean, or a header title, as a section item for SectionAdapter. It adds
 * mutable row flags for divider hiding, checked state, more-button visibility and isRecnet.
 */
package io.dcloud.H514D19D6.dream.activity.release.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<InternalPracticeBean> {
    private boolean isRecnet;
    private boolean isHideDiver;
    private boolean isChecked = false;
    private boolean isMore;


    /**
     * Content row with checked and isMore both false; isIndex is stored as isRecnet.
     */
    public MySection(InternalPracticeBean t, boolean isIndex, boolean hideDiver) {
        super(t);
        this.isRecnet = isIndex;
        this.isHideDiver = hideDiver;
    }

    public MySection(InternalPracticeBean t, boolean isIndex, boolean hideDiver, boolean checked) {
        super(t);
        this.isRecnet = isIndex;
        this.isHideDiver = hideDiver;
        this.isChecked = checked;
    }

    /**
     * Header row: the title goes to the superclass, where SectionAdapter reads it, and hideDiver
     * and checked stay false.
     */
    public MySection(boolean isHeader, String header, boolean isMroe, boolean isIndex) {
        super(isHeader, header);
        this.isMore = isMroe;
        this.isRecnet = isIndex;
    }

    public boolean isHideDiver() {
        return isHideDiver;
    }

    public void setHideDiver(boolean hideDiver) {
        isHideDiver = hideDiver;
    }

    /**
     * Returns a boxed Boolean that is never null, since the backing field is primitive.
     */
    public Boolean getChecked() {
        return isChecked;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException.
     */
    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean mroe) {
        isMore = mroe;
    }

    public boolean isRecnet() {
        return isRecnet;
    }

    public void setRecnet(boolean recnet) {
        isRecnet = recnet;
    }
}
