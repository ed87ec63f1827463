/*
 * Shows MenuBean entries as selectable rows, each with a name and a formatted count, and hands a
 * tap to one listener with the bean and its row. The selected row is the one whose position equals
 * the integer parsed from state.getPostion(). It gets the menu_item_select background and blue
 * text, while every other row is transparent with content-coloured text.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.MenuBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

/**
 * Describe:套餐列表适配
 */
public class MenuAdapter extends MySimpleStateRvAdapter<MenuBean> {
    private final Context mContext;

    public MenuAdapter(Context context) {
        this.mContext = context;
    }

    private MyClickListener<MenuBean> mOnClick;

    public void setItemClick(MyClickListener<MenuBean> PayClick) {
        mOnClick = PayClick;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_menu;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, MenuBean data, State state) {
        // state must be non-null here, and getPostion() must hold a decimal integer, or parseInt
        // throws NumberFormatException; e.g. "2" selects the third row.
        int statePos = Integer.parseInt(state.getPostion());

        RelativeLayout item_menu = holder.getView(R.id.item_menu);
        TextView tv_game_name = holder.getView(R.id.tv_game_name);
        TextView tv_game_num = holder.getView(R.id.tv_game_num);

        item_menu.setBackgroundResource(statePos == position ? R.color.menu_item_select : R.color.transparent);

        tv_game_name.setTextColor(statePos == position ? ContextCompat.getColor(mContext, R.color.text_color_blue) : ContextCompat.getColor(mContext, R.color.text_color_content));
        tv_game_num.setTextColor(statePos == position ? ContextCompat.getColor(mContext, R.color.text_color_blue) : ContextCompat.getColor(mContext, R.color.text_color_content));

        holder.setText(R.id.tv_game_name, data.getName());
        // The count is passed into the s_game_num format string rather than being shown raw.
        holder.setText(R.id.tv_game_num, mContext.getString(R.string.s_game_num, data.getNums()));
        holder.getView(R.id.item_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setItemClick has been called is ignored.
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });

    }
}
