/*
 * Binds each CitysEntity in a nested city list to an item_city_child row, showing its name and
 * passing a tap on that text, with the entity and its position, to the listener set through
 * setItemOnlick. The listener is read when the tap happens, so it can be set before or after rows
 * are bound.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.content.Context;
import android.view.View;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.CitysEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

/**
 * 描述　地址二级适配器
 */
public class CityChildTwoAdapter extends MySimpleStateRvAdapter<CitysEntity> {
    private Context mContext;
    /**
     * Receives the tapped entity and its index in this list; while it is null, taps are ignored.
     */
    private MyClickListener<CitysEntity> mItemOnlick;

    public CityChildTwoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int layoutType) {
        return R.layout.item_city_child;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final CitysEntity data, State state) {
        holder.setText(R.id.txt_content, data.getName());
        // A new click listener is attached on every bind, replacing the one left from the previous
        // item when the row view is reused.
        holder.getView(R.id.txt_content).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (null != mItemOnlick) {
                    mItemOnlick.onClick(data, position);
                }
            }
        });
    }

    public void setItemOnlick(MyClickListener<CitysEntity> mPayClick) {
        this.mItemOnlick = mPayClick;
    }
}
