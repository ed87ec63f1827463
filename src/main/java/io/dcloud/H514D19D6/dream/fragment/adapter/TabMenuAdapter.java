/*
 * Binds TabEntity items into item_tab_menu and draws each tab's text in one of two text views
 * chosen by itemType. The checked tab is larger, darker and bold, and shows the line view. The
 * hint view appears only on the tab whose content equals "指定", and only after setTag(true). Taps
 * go to the listener from setItemClick and are ignored when none is set.
 */
package io.dcloud.H514D19D6.dream.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.fragment.entity.TabEntity;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

import org.xutils.common.util.LogUtil;

public class TabMenuAdapter extends MySimpleStateRvAdapter<TabEntity> {

    /**
     * Defaults to 1; only the values 1 and 2 match the visibility checks in handleData.
     */
    private int itemType = 1;
    /**
     * Does not refresh the list, so set it before rows are bound or refresh afterwards.
     */
    public void setItemType( int type){
        this.itemType = type;
    }
    public TabMenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private Context mContext;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_tab_menu;
    }

    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final TabEntity data, State state) {
        TextView txt_content1 = ((TextView) holder.getView(R.id.txt_content1));
        TextView txt_content2 = ((TextView) holder.getView(R.id.txt_content2));
        TextView new_order_hint = ((TextView) holder.getView(R.id.new_order_hint));
        // Both views get the same text and styling, so changing itemType only changes which one is
        // visible. Despite its inverted condition, txt_content2 also gets 36 when checked and 34
        // otherwise.
        txt_content1.setText(data.getContent());
        txt_content2.setText(data.getContent());
        boolean check = data.isCheck();
        holder.setViewVisibleGone(R.id.line, check);
        txt_content1.setTextSize(TypedValue.COMPLEX_UNIT_MM, check ? 36 : 34);
        txt_content2.setTextSize(TypedValue.COMPLEX_UNIT_MM, !check ? 34 : 36);
        txt_content1.setTextColor(check ? Color.parseColor("#333333") : Color.parseColor("#666666"));
        txt_content2.setTextColor(check ? Color.parseColor("#333333") : Color.parseColor("#666666"));
        txt_content1.setTypeface(null, check ? Typeface.BOLD : Typeface.NORMAL);
        txt_content2.setTypeface(null, check ? Typeface.BOLD : Typeface.NORMAL);
        holder.setViewVisibleGone(R.id.txt_content1,itemType == 1);
        holder.setViewVisibleGone(R.id.txt_content2,itemType == 2);
        LogUtil.e("data.getContent():"+data.getContent()+"\tshowTag"+showTag);
        // getContent() must not be null, since equals is called on it.
        new_order_hint.setVisibility(data.getContent().equals("指定") && showTag ? View.VISIBLE : View.GONE);
        holder.getView(R.id.item).setOnClickListener(view -> {
            if (mItemClick == null) return;
            mItemClick.onClick(data, position);
        });
    }
    private boolean showTag = false;

    /**
     * Rebinds every row because the hint depends on this flag rather than on any single item.
     */
    public void setTag(boolean showTag) {
        this.showTag = showTag;
        notifyDataSetChanged();
    }

    private MyClickListener<TabEntity> mItemClick;

    public void setItemClick(MyClickListener<TabEntity> mPayClick) {
        this.mItemClick = mPayClick;
    }
}
