/*
 * Lists game names for the filter's game search, one text row each. The row whose index matches
 * the State's parsed string position is drawn blue, and the others use the content color. Taps
 * pass the game entry and its index to the listener from setOnClick. Nothing here changes State,
 * so the highlight only moves after the caller updates it and rebinds.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

/**
 * @pragma 搜索游戏适配器
 */
public class ScreenGameAdapter extends MySimpleStateRvAdapter<GameZoneServerListBean> {
    private MyClickListener<GameZoneServerListBean> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type4;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position,final GameZoneServerListBean data, State state) {
        TextView item = (TextView) holder.getView(R.id.tv_name);
        // The State string must parse as an int: with "1" the second game is blue, and an empty or
        // non-numeric value throws during bind. With no State the color is not set at all.
        if (state != null) {
            item.setTextColor(ContextCompat.getColor(Integer.parseInt(state.getPostion()) == position ? MyApplication.getContext() : MyApplication.getContext(), Integer.parseInt(state.getPostion()) == position ? R.color.text_color_blue : R.color.text_color_content));
        }
        item.setText(data.getGameName());

        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click does nothing.
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    public void setOnClick(MyClickListener<GameZoneServerListBean> mPayClick) {
        this.mOnClick = mPayClick;
    }
}
