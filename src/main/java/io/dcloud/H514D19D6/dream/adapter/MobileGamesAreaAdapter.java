/*
 * Lists string names, colouring the one at the position parsed from state.getPostion() blue and
 * the rest content-coloured. A tap on the rl_content container goes to the listener with the name
 * and its position.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class MobileGamesAreaAdapter extends MySimpleStateRvAdapter<String> {

    public boolean LeftGravity;

    public MobileGamesAreaAdapter(boolean LeftGravity) {
        this.LeftGravity = LeftGravity;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type4;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        TextView item = holder.getView(R.id.tv_name);
        // With a null state the colour step is skipped and no row is marked; otherwise
        // getPostion() must parse as an integer, or parseInt throws NumberFormatException.
        if (state != null) {
            item.setTextColor(Integer.parseInt(state.getPostion()) == position ? ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_blue) : ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_content));
        }
        item.setText(data);
        // The listener is set on rl_content, so a tap is taken there rather than on the tv_name
        // text itself.
        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    private MyClickListener<String> mOnClick;

    public void setOnClick(MyClickListener<String> PayClick) {
        mOnClick = PayClick;
    }
}
