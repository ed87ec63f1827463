/*
 * Renders the picker as groups headed by an initial letter, with each row holding its own vertical
 * RecyclerView of entries. The Step field chooses what each group lists: with 1, its City items
 * through CityChildAdapter; otherwise, its City.CityBean items through CityChildTwoAdapter. A
 * click in any child list is forwarded to the single OnclickListener together with a step number,
 * so one callback serves both steps.
 */
package io.dcloud.H514D19D6.dream.activity.order.Insurance.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.entity.City;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.entity.SortCityBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

import java.util.List;

public class CityStepAdapter extends MySimpleStateRvAdapter<SortCityBean> {

    /**
     * Read in handleData, so a change reaches only rows bound afterwards. Rows already on screen
     * keep their old child list until they are bound again. Defaults to step 1.
     */
    private int Step = 1;
    private Context mContext;
    private OnclickListener listener;

    public CityStepAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setStep(int step) {
        Step = step;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_city_step;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SortCityBean data, State state) {
        holder.setText(R.id.Alphabetic_index, data.getInitials());
        // Each bind sets a new layout manager and a new child adapter on the row's inner list, so
        // a recycled row never keeps the previous group's entries.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerview);
        //1、声明垂直列表布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        if (Step == 1) {
            List<City> lists = data.getCity();
            CityChildAdapter cityChildAdapter = new CityChildAdapter(mContext);
            recyclerView.setAdapter(cityChildAdapter);
            cityChildAdapter.setLists(lists, null);
            cityChildAdapter.setItemOnlick(new MyClickListener<City>() {
                @Override
                public void onClick(City data, int position) {
                    // Step 1 passes the City as the first argument, null as the second, and step
                    // 1.
                    if (listener != null)
                        listener.btnClick(data, null,1);
                }
            });
        } else {
            List<City.CityBean> lists = data.getCityBeans();
            CityChildTwoAdapter cityTwoChildAdapter = new CityChildTwoAdapter(mContext);
            recyclerView.setAdapter(cityTwoChildAdapter);
            cityTwoChildAdapter.setLists(lists, null);
            cityTwoChildAdapter.setItemOnlick(new MyClickListener<City.CityBean>() {
                @Override
                public void onClick(City.CityBean data, int position) {
                    // Any other step passes null first and the City.CityBean second, always with
                    // step 2, even if Step holds some other value.
                    if (listener != null)
                        listener.btnClick(null, data,2);
                }
            });
        }
    }

    /**
     * Returns the adapter so the call can be chained after the constructor.
     */
    public CityStepAdapter setBtnOnclickListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Exactly one of the first two arguments is non-null, matching step 1 or step 2.
     */
    public interface OnclickListener {
        void btnClick(City mCityOne,City.CityBean mCity,int step);
    }
}
