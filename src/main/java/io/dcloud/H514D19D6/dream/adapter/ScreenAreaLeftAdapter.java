/*
 * Shows the zone names of a game's zone and server list, one text row each. The row at the
 * selected index is colored blue and every other row gets the content color. Selection lives in
 * State as a string. This adapter only reads it, and a tap hands the zone and its position to the
 * listener from setOnClick, so the caller is responsible for moving the selection and refreshing.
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
 * @pragma 左侧区域适配器
 */
public class ScreenAreaLeftAdapter extends MySimpleStateRvAdapter<GameZoneServerListBean.ZoneListBean> {
    private boolean LeftGravity;
    private MyClickListener<GameZoneServerListBean.ZoneListBean> mOnClick;

    public ScreenAreaLeftAdapter(boolean LeftGravity) {
        this.LeftGravity = LeftGravity;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type4;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final GameZoneServerListBean.ZoneListBean data, State state) {
        TextView item = (TextView) holder.getView(R.id.tv_name);

        // getPostion must hold a decimal integer: "2" turns row 2 blue, "-1" colors every row as
        // content, and non-numeric text makes parseInt throw NumberFormatException while binding.
        // Both ternaries test the same condition, and the context is the application context in
        // either branch.
        if (state != null) {
            item.setTextColor(ContextCompat.getColor(Integer.parseInt(state.getPostion()) == position ? MyApplication.getContext() : MyApplication.getContext(), Integer.parseInt(state.getPostion()) == position ? R.color.text_color_blue : R.color.text_color_content));
        }

        item.setText(data.getZoneName());

        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored, and nothing else reacts to it.
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    public void setOnClick(MyClickListener<GameZoneServerListBean.ZoneListBean> mPayClick) {
        this.mOnClick = mPayClick;
    }
}
