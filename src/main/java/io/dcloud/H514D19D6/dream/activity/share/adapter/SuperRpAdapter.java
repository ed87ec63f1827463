/*
 * Fills each row with an amount worked out from its position and shows tv_state only on odd rows.
 * A tap on the row content reports the item and position to the listener from setPayClick.
 */
package io.dcloud.H514D19D6.dream.activity.share.adapter;

import android.view.View;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class SuperRpAdapter extends MySimpleStateRvAdapter<String> {

    private MyClickListener<String> mPayClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_super_rp;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        // tv_state is visible for odd positions and gone for even ones, set each bind so recycled
        // rows stay correct.
        holder.setViewVisibleGone(R.id.tv_state, position % 2 != 0);
        // Even rows show 50 plus position mod 3, for example position 2 gives 52元; odd rows show
        // position plus 50, for example position 5 gives 55元.
        if (position % 2 == 0) {
            holder.setText(R.id.tv_money, (50 + position % 3) + "元");
        }
        if (position % 2 != 0) {
            holder.setText(R.id.tv_money, (position + 50) + "元");
        }
        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener means taps are ignored.
                if (mPayClick != null) {
                    mPayClick.onClick(data, position);
                }
            }
        });
    }

    public void setPayClick(MyClickListener<String> mPayClick) {
        this.mPayClick = mPayClick;
    }
}
