/*
 * Lists the server names under one zone in a single column of text rows, tinting the selected row
 * blue and the rest with the content color. The selected index is read from State as a string and
 * never written here. A tap only forwards the server entry and its position to the listener from
 * setOnClick, so the caller must update State and refresh before the highlight moves.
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
 * @pragma 右侧区域适配器
 */
public class ScreenAreaRightAdapter extends MySimpleStateRvAdapter<GameZoneServerListBean.ZoneListBean.ServerListBean> {
    private MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type4;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final GameZoneServerListBean.ZoneListBean.ServerListBean data, State state) {
        TextView item = (TextView) holder.getView(R.id.tv_name);
        // A null State leaves the text color as the recycled view had it. Otherwise getPostion is
        // parsed as an int, so "0" highlights the first server and non-numeric text throws
        // NumberFormatException during bind. The application context is used whichever branch is
        // taken.
        if (state != null) {
            item.setTextColor(ContextCompat.getColor(Integer.parseInt(state.getPostion()) == position ? MyApplication.getContext() : MyApplication.getContext(), Integer.parseInt(state.getPostion()) == position ? R.color.text_color_blue : R.color.text_color_content));
        }
        item.setText(data.getServerName());
        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener set is dropped.
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    public void setOnClick(MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean> mPayClick) {
        this.mOnClick = mPayClick;
    }
}
