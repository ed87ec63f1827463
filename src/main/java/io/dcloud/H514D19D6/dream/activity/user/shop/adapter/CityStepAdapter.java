/*
 * Renders cities grouped by initial letter. Each SortCitysEntity row shows its letter and hosts
 * its own vertical RecyclerView, driven by a new CityChildTwoAdapter. Taps in any inner list are
 * relayed through this adapter's listener, so one call to setBtnOnclickListener is enough to hear
 * about every group. The position passed on is the city's index within its group, not across all
 * groups.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.CitysEntity;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.SortCitysEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

import java.util.List;

/**
 * 地址步骤适配器
 */
public class CityStepAdapter extends MySimpleStateRvAdapter<SortCitysEntity> {

    private Context mContext;
    private int Step = 1;
    /**
     * Shared by every inner adapter and read at tap time, so it may be set before or after
     * binding.
     */
    private MyClickListener listener;

    public CityStepAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int layoutType) {
        return R.layout.item_city_step;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, SortCitysEntity data, State state) {
        holder.setText(R.id.Alphabetic_index, data.getInitials());
        // Each bind builds a fresh layout manager and child adapter for the nested list, so a
        // recycled row never keeps the cities of the group it showed before.
        RecyclerView recyclerview = (RecyclerView) holder.getView(R.id.recyclerview);

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        List<CitysEntity> citysEntities = data.getCitysEntities();
        CityChildTwoAdapter childTwoAdapter = new CityChildTwoAdapter(mContext);
        recyclerview.setAdapter(childTwoAdapter);
        childTwoAdapter.setLists(citysEntities, null);
        childTwoAdapter.setItemOnlick(((bean, position2) -> {
            if (listener != null) {
                listener.onClick(bean, position2);
            }
        }));
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public CityStepAdapter setBtnOnclickListener(MyClickListener<CitysEntity> listener) {
        this.listener = listener;
        return this;
    }
}
