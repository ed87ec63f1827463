/*
 * Fills each record row with an amount and a 1-based sequence number worked out only from the row
 * position; the String item itself is not read.
 */
package io.dcloud.H514D19D6.dream.activity.share.adapter;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class RpRecordAdapter extends MySimpleStateRvAdapter<String> {
    private MyClickListener<String> mPayClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rp_record;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        // Even rows show 50 plus position mod 3, for example position 4 gives 51元; odd rows show
        // position plus 50, for example position 3 gives 53元.
        if (position % 2 == 0) {
            holder.setText(R.id.tv_money, (50 + position % 3) + "元");
        }
        if (position % 2 != 0) {
            holder.setText(R.id.tv_money, (position + 50) + "元");
        }
        // Rows are numbered from 1, so position 0 shows "1".
        holder.setText(R.id.tv_sequence, (position + 1) + "");
    }

    public void setPayClick(MyClickListener<String> mPayClick) {
        this.mPayClick = mPayClick;
    }
}
