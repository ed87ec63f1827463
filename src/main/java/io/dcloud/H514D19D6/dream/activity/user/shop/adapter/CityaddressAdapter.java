/*
 * Lists the steps of an address pick, one CitysStepEntity per row, and switches each row between
 * two styles according to its step value. A step of -1 shows the unchecked icon and text. Any
 * other value shows the checked icon, the connecting line and the checked text. The address is
 * written only into the text view that is visible.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.CitysStepEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;

/**
 * 描述　地址一级列表适配器
 */
public class CityaddressAdapter extends MySimpleStateRvAdapter<CitysStepEntity> {

    private Context mContext;

    public CityaddressAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int layoutType) {
        return R.layout.item_city_address;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, CitysStepEntity data, State state) {
        ImageView iv1 = (ImageView) holder.getView(R.id.iv_check);
        ImageView iv2 = (ImageView) holder.getView(R.id.iv_uncheck);
        View line = holder.getView(R.id.line);
        TextView txt_chcek = (TextView) holder.getView(R.id.txt_chcek);
        TextView txt_unchcek = (TextView) holder.getView(R.id.txt_unchcek);
        // Every view is set to VISIBLE or GONE in both branches because recycled rows keep the
        // visibility of the item they showed before. For example, a row reused from step 2 for a
        // step of -1 must hide iv_check and line again.
        if (data.getStep() == -1) {
            iv1.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            txt_chcek.setVisibility(View.GONE);
            iv2.setVisibility(View.VISIBLE);
            txt_unchcek.setVisibility(View.VISIBLE);
            txt_unchcek.setText(data.getAddress());
        } else {
            iv1.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            txt_chcek.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.GONE);
            txt_unchcek.setVisibility(View.GONE);
            txt_chcek.setText(data.getAddress());
        }
    }
}
