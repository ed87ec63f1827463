/*
 * Binds FundManagementActivity.FundItemBean entries to item_fund_management rows. Each row shows a
 * head text and an end text, and the item's type and show flag decide which end views, bottom
 * block and divider line are toggled. Row clicks go to the listener stored by setOnClick, if one
 * has been set.
 */
package io.dcloud.H514D19D6.dream.activity.user.funmanagement.adapter;

import android.view.View;
import android.widget.LinearLayout;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.FundManagementActivity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

/**
 * 账户资金管理
 */

public class FundManagementAdapter extends MySimpleStateRvAdapter<FundManagementActivity.FundItemBean> {
    private MyClickListener<FundManagementActivity.FundItemBean> mOnClick;
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_fund_management;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final FundManagementActivity.FundItemBean data, State state) {
        holder.setText(R.id.tv_head,data.getHead());
        holder.setText(R.id.tv_end,data.getEnd());
        holder.setText(R.id.tv_end_black,data.getEnd());
        // Types pick the trailing view: only type 1 turns on the tv_end text, every other type
        // turns on the iv_end icon instead, and type 3 also turns on tv_end_black.
        holder.setViewVisibleGone(R.id.tv_end,data.getType()==1);
        holder.setViewVisibleGone(R.id.iv_end,data.getType()!=1);
        holder.setViewVisibleGone(R.id.tv_end_black,data.getType()==3);
        // ll_bottom and line get opposite flags, so exactly one of the bottom block or the divider
        // is turned on for a given isShow value.
        holder.setViewVisibleGone(R.id.ll_bottom,data.isShow());
        holder.setViewVisibleGone(R.id.line,!data.isShow());
        holder.setViewVisibleGone(R.id.ll_bottom,data.isShow());


        LinearLayout item = holder.getView(R.id.item);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so it may be set or replaced after rows
                // are bound.
                if(mOnClick == null)return ;
                mOnClick.onClick(data,position);
            }
        });
    }

    public void setOnClick(MyClickListener<FundManagementActivity.FundItemBean> mPayClick){
        this.mOnClick = mPayClick;
    }
}
