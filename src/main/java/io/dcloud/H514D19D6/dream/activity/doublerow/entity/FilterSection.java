package io.dcloud.H514D19D6.dream.activity.doublerow.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the double-row filter list: a header with its tip, or a choice (t) that may be
 * chosen (canChoose) and may be selected.
 */
public class FilterSection extends SectionEntity<DoubleRowFilter> {
    private String tips;
    private boolean canChoose;
    private boolean selected;

    public FilterSection(boolean isHeader, String header, String tips) {
        super(isHeader, header);
        this.tips = tips;
    }

    public FilterSection(DoubleRowFilter t, boolean canChoose, boolean selected) {
        super(t);
        this.canChoose = canChoose;
        this.selected = selected;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isCanChoose() {
        return canChoose;
    }

    public void setCanChoose(boolean canChoose) {
        this.canChoose = canChoose;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
