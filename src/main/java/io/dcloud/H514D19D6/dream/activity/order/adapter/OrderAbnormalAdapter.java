/*
 * Shows abnormal-order reasons as a single-choice list in which each row prints a key string and a
 * check icon. The checked row is the one whose position equals the position held in the State
 * passed to handleData. The adapter only reads that State and never changes it. Row taps are
 * reported, with the record and its position, to the listener set through setItemOnlick.
 */
package io.dcloud.H514D19D6.dream.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.OrderAbnormalBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class OrderAbnormalAdapter extends MySimpleStateRvAdapter<OrderAbnormalBean.ResultBean> {


    private Context mContext;
    private MyClickListener<OrderAbnormalBean.ResultBean> mItemOnlick;

    public OrderAbnormalAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_abnormal;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final OrderAbnormalBean.ResultBean data, State state) {
        TextView content = (TextView) holder.getView(R.id.tv_content);
        ImageView check = (ImageView) holder.getView(R.id.iv_check);

        // With no State, every row shows the gray unchecked icon. Otherwise only the row at
        // state.getPos() is checked; for example, pos 2 checks the third row.
        if (state != null) {
            check.setImageResource(state.getPos() == position ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        } else {
            check.setImageResource(R.mipmap.icon_gray_uncheck);
        }
        content.setText(data.getKey());

        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passes on the record and the position captured at bind time; with no listener
                // set, the tap does nothing.
                if (null != mItemOnlick) {
                    mItemOnlick.onClick(data, position);
                }
            }
        });


    }

    public void setItemOnlick(MyClickListener<OrderAbnormalBean.ResultBean> mPayClick) {
        this.mItemOnlick = mPayClick;
    }

}
