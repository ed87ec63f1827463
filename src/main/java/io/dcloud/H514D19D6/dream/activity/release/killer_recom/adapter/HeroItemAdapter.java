/*
 * Binds a list of plain strings into rows of the item_hero_screen layout, shows each string as the
 * name text, and passes a row tap to the listener from setItemClick, together with the string and
 * its position.
 */
package io.dcloud.H514D19D6.dream.activity.release.killer_recom.adapter;

import android.content.Context;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

/**
 * 选择英雄adapter
 */
public class HeroItemAdapter extends MySimpleStateRvAdapter<String> {
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_hero_screen;
    }

    private Context mContext;
    private MyClickListener mItemClick;

    public HeroItemAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String item, State state) {

        holder.setText(R.id.tv_hero_name,item);

        // setItemClick must be called before rows can be tapped, because the tap calls mItemClick
        // directly.
        holder.getView(R.id.item).setOnClickListener((v) -> {
            mItemClick.onClick(item,position);
        });

    }


    public void setItemClick(MyClickListener mPayClick) {
        mItemClick = mPayClick;
    }

}
