/*
 * Shows each ProEntity's text label for the progress bar, drawing reached steps in dark grey and
 * unreached ones in light grey.
 */
package io.dcloud.charroom.plrz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.charroom.plrz.entity.ProEntity;

public class PlrzProWordsAdapter extends MySimpleStateRvAdapter<ProEntity> {
    private MyClickListener<String> mClick;
    private Context mContext;
    public PlrzProWordsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_plrz_pro;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ProEntity data, State state) {
        int unHandleColor = Color.parseColor("#565656");
        int unReachColor =Color.parseColor("#AAAAAA") ;
        TextView tv1 = (TextView) holder.getView(R.id.tv1);

        // A step counts as reached when the shared progress is at or past its number, so progress
        // 3 darkens labels 1 to 3 and greys label 4.
        tv1.setTextColor(state.getPos() >= data.getStrPro()?unHandleColor:unReachColor);
        tv1.setText(data.getContent());

    }

    public void setMyClick(MyClickListener<String> click) {
        mClick = click;
    }
}
