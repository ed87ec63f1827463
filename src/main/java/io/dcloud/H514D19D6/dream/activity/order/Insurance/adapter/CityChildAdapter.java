/*
 * Binds a list of City items to rows that show the province name. A click on a row's text is
 * reported back through an optional MyClickListener, along with the item and its position.
 * CityStepAdapter uses this adapter for step 1 of the picker.
 */
package io.dcloud.H514D19D6.dream.activity.order.Insurance.adapter;

import android.content.Context;
import android.view.View;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.entity.City;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class CityChildAdapter extends MySimpleStateRvAdapter<City> {
    private Context mContext;
    private MyClickListener<City> mItemOnlick;

    public CityChildAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_city_child;
    }

    /**
     * A new click listener is set on each bind, so it always carries the data and position of the
     * current bind.
     */
    @Override
    public void handleData(MyRvViewHolder holder, int position, City data, State state) {
        holder.setText(R.id.txt_content,data.getProvinceName());
                holder.getView(R.id.txt_content).setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View view) {
                if (mItemOnlick!=null) mItemOnlick.onClick(data,position);
            }
        });
    }

    /**
     * May be set before or after binding. Clicks made while it is null are ignored.
     */
    public void setItemOnlick(MyClickListener<City> PayClick) {
        mItemOnlick = PayClick;
    }
}
