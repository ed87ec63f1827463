/*
 * Binds each String item into an item_msg_content row, with the text in tv_head. A tap on the
 * row's item container passes that string and its position to a listener set through setOnClick.
 */
package io.dcloud.H514D19D6.dream.activity.user.sendmsg.adapter;

import android.view.View;
import android.widget.LinearLayout;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class MsgAdapter extends MySimpleStateRvAdapter<String> {
    private MyClickListener<String> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_msg_content;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final String data, State state) {

        holder.setText(R.id.tv_head,data);
        LinearLayout item = (LinearLayout) holder.getView(R.id.item);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not at bind time, so it can be set
                // after rows are bound; with none set, taps are ignored.
                if(mOnClick == null){
                    return;
                }
                // The position passed is the one captured when this row was last bound.
                mOnClick.onClick(data,position);
            }
        });
    }

    public void setOnClick(MyClickListener<String> mPayClick) {
        this.mOnClick = mPayClick;
    }

}
