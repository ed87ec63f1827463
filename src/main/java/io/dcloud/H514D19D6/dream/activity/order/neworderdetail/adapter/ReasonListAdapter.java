/*
 * Displays reason options whose heading, check icon and hint depend on the position held by State.
 * The selected row shows icon_check_img and its hint, while the others show the unchecked icon and
 * hide the hint. Every row, whatever the state, forwards taps with its Reason and position to the
 * listener from setMyOnlickClick.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity.Reason;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

public class ReasonListAdapter extends MySimpleStateRvAdapter<Reason> {
    private Activity mContext;
    private MyClickListener<Reason> MyOnlickClick;

    public ReasonListAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_reason;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, Reason data, State state) {
        // With a null State no text, icon or hint is bound, and only the click listener below is
        // attached.
        if (state != null) {
            Util.setTextColor(holder.getView(R.id.tv_head), "（", "#999999");
            holder.setText(R.id.tv_head, data.getHead());
            ImageView iv_check = holder.getView(R.id.iv_check);
            iv_check.setImageResource(state.getPos() == position ? R.mipmap.icon_check_img : R.mipmap.uncheck_circular);

            int check = state.getPos();
            TextView tv_else_hint = holder.getView(R.id.tv_else_hint);
            tv_else_hint.setText(data.getHint());
            // GONE is used rather than INVISIBLE, so an unselected row keeps no space for the
            // hint. With getPos() at 2, only row 2 shows its hint.
            tv_else_hint.setVisibility(position == check ? View.VISIBLE : View.GONE);
        }
        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (MyOnlickClick == null) {
                    return;
                }
                MyOnlickClick.onClick(data, position);
            }
        });
    }


    public void setMyOnlickClick(MyClickListener<Reason> mPayClick) {
        MyOnlickClick = mPayClick;
    }
}
