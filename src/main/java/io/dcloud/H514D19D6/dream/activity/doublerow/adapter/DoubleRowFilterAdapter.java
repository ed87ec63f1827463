/*
 * Renders a sectioned filter list: header rows show the section title and its tip text, and item
 * rows show one filter option whose enabled and selected states come from its FilterSection
 * wrapper.
 */
package io.dcloud.H514D19D6.dream.activity.doublerow.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.doublerow.entity.DoubleRowFilter;
import io.dcloud.H514D19D6.dream.activity.doublerow.entity.FilterSection;

import java.util.List;

public class DoubleRowFilterAdapter extends BaseSectionQuickAdapter<FilterSection, BaseViewHolder> {

    public DoubleRowFilterAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }


    @Override
    protected void convertHead(BaseViewHolder helper, FilterSection item) {
        helper.setText(R.id.tv_head, item.header);
        helper.setText(R.id.tv_head_tips, item.getTips());

    }

    @Override
    protected void convert(BaseViewHolder helper, FilterSection item) {
        DoubleRowFilter rowFilter = item.t;
        LinearLayout linearLayout = helper.getView(R.id.item);
        TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(rowFilter.getName());
        // Both the container and its text get the same enabled and selected flags so state-based
        // backgrounds and text colours on either view match; they are set on every bind so
        // recycled rows drop the previous option's state.
        tv_content.setEnabled(item.isCanChoose());
        linearLayout.setEnabled(item.isCanChoose());
        tv_content.setSelected(item.isSelected());
        linearLayout.setSelected(item.isSelected());
    }
}
