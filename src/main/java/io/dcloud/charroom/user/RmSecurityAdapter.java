/*
 * Binds SecuritItemBean rows to the item_fund_management layout for the security-centre list. For
 * each bound row, handleData toggles the visibility of the tv_end, iv_end and iv_head views,
 * writes the head text and the end text into tv_head and tv_end_black, and forwards taps to the
 * listener set through setOnClick.
 */
package io.dcloud.charroom.user;

import android.view.View;
import android.widget.LinearLayout;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.charroom.user.models.SecuritItemBean;

public class RmSecurityAdapter extends MySimpleStateRvAdapter<SecuritItemBean> {
    /**
     * Stays null until setOnClick is called; taps on a row are ignored while it is null.
     */
    private MyClickListener<SecuritItemBean> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_fund_management;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SecuritItemBean data, State state) {
        holder.setViewVisibleGone(R.id.tv_end,false);
        holder.setViewVisibleGone(R.id.iv_end,true);
        holder.setViewVisibleGone(R.id.iv_head, false);
        holder.setText(R.id.tv_head, data.getHead());
        holder.setText(R.id.tv_end_black, data.getEnd());
        LinearLayout item = holder.getView(R.id.item);
        // A new listener is attached on each bind, capturing that bind's item and position, so a
        // tap reports the row as it was last bound.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    public void setOnClick(MyClickListener<SecuritItemBean> mPayClick) {
        mOnClick = mPayClick;
    }

}
