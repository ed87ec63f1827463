/*
 * Draws a column of text rows for the left side of an area picker and highlights the row at the
 * shared State's position. setNoPress can limit which rows are active: inactive rows are greyed
 * and their clicks are dropped before reaching the listener. When proType is 3, rows up to
 * pressPosStart are active. For any other proType, rows from pressPosStart to pressPosEnd
 * inclusive are active.
 */
package io.dcloud.H514D19D6.dream.activity.release.releasepopup.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class AreaLeftPopAdapter extends MySimpleStateRvAdapter<String> {
    private MyClickListener<String> mOnClick;
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_area_left;
    }
    private int proType = 1;
    private boolean NoPress = false;
    private int LClickType = 1;
    /**
     * Replaces the whole restriction and redraws every row, so the colours and the click filter
     * always match.
     */
    public void setNoPress(boolean cleckTag ,int proType, int pressPosStart, int pressPosEnd){
        this.proType = proType;
        NoPress = cleckTag;
        this.pressPosStart = pressPosStart;
        this.pressPosEnd = pressPosEnd;
        notifyDataSetChanged();
    }

    private int pressPosStart = -1, pressPosEnd = -1;
    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, final State state) {
        TextView item = (TextView) holder.getView(R.id.tv_name);
        // Colours are set only when a State is supplied. With no State, the background and text
        // colour are left untouched.
        if (state != null ){
            item.setBackgroundColor(Color.parseColor(state.getPos() == position ?"#205190FF" : "#F5F5F5"));
            if (NoPress){
                if (proType == 3){
                   item.setTextColor( position > pressPosStart ? Color.parseColor("#999999") : Color.parseColor("#333333"));
                }else {
                    // Example: with pressPosStart 2 and pressPosEnd 4, rows 2, 3 and 4 are dark
                    // and rows 1 and 5 are grey.
                    if ( position >= pressPosStart && position <= pressPosEnd) {
                        item.setTextColor(Color.parseColor("#333333"));
                    } else {
                        item.setTextColor(Color.parseColor("#999999"));
                    }
                }
            }else {
                // Without a restriction, only the selected row's text is blue.
                item.setTextColor(state.getPos() == position ?  Color.parseColor("#5190FF") : Color.parseColor("#333333"));
            }
        }
        item.setText(data);

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick != null){
                    // This check repeats the colour rule, so greyed rows never reach the listener.
                    if (NoPress){
                        if (proType == 3){
                            if (position > pressPosStart)
                                return;
                        }else {
                            if (position < pressPosStart || position > pressPosEnd)
                                return;
                        }
                    }
                    mOnClick.onClick(data,position);
                }
            }
        });
    }
    public void setOnClick(MyClickListener<String> mPayClick) {
        mOnClick = mPayClick;
    }
}
