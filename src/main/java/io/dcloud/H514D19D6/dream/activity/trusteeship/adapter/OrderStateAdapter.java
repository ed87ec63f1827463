/*
 * Shows a list of order status messages, each with a body text and a send time. When the State is
 * pressed, every row after the first collapses its content block. Only row 1 then shows a "more"
 * text, and tapping it passes that row's entity and position to the listener from setKeyClick.
 * When not pressed, every row shows its content and the more text is hidden.
 */
package io.dcloud.H514D19D6.dream.activity.trusteeship.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.trusteeship.entity.OrderStateEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;

public class OrderStateAdapter extends MySimpleStateRvAdapter<OrderStateEntity.ResultBean> {
    private Activity mContext;

    public OrderStateAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_tg_order_state;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, OrderStateEntity.ResultBean data, State state) {
        RelativeLayout rl1 = holder.getView(R.id.rl1);

        TextView txtContent = holder.getView(R.id.txt_content);
        TextView txtTime = holder.getView(R.id.txt_time);
        TextView txtMore = holder.getView(R.id.txt_more);
        // The listener is attached on every bind, even while the more text is hidden. It is read
        // at click time, so it may be set later.
        txtMore.setOnClickListener(v -> {
            if (mKeyClick == null) return;
            mKeyClick.onClick(data, position);
        });
        // Example: pressed with five entries gives row 0 showing its content, row 1 showing only
        // the more text, and rows 2 to 4 showing neither.
        if (state.isPress() && position != 0) {

            rl1.setVisibility(View.GONE);
            if (position == 1) {
                txtMore.setVisibility(View.VISIBLE);
            } else {
                txtMore.setVisibility(View.GONE);
            }
        } else {
            rl1.setVisibility(View.VISIBLE);
            txtMore.setVisibility(View.GONE);
            txtContent.setText(data.getBody());
            txtTime.setText(data.getSendDate());
            // A send date containing "T" is passed through TimeUtil.cmTimeFormat before display,
            // and any other value is shown as received. Either branch overwrites the setText just
            // above.
            if (data.getSendDate().contains("T")) {
                txtTime.setText(TimeUtil.cmTimeFormat(data.getSendDate()));
            } else {
                txtTime.setText(data.getSendDate());
            }
        }
    }

    private MyClickListener<OrderStateEntity.ResultBean> mKeyClick;

    public void setKeyClick(MyClickListener<OrderStateEntity.ResultBean> click) {
        mKeyClick = click;
    }
}
