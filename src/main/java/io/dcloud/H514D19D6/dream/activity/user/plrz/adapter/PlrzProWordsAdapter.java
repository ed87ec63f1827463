/*
 * Shows each ProEntity's content as a label in item_plrz_pro rows. The label turns dark once the
 * shared State's position has reached that entity's getStrPro value.
 */
package io.dcloud.H514D19D6.dream.activity.user.plrz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.plrz.entity.ProEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class PlrzProWordsAdapter extends MySimpleStateRvAdapter<ProEntity> {
    private Context mContext;
    private MyClickListener<String> mClick;

    public PlrzProWordsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_plrz_pro;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ProEntity data, State state) {
        int hsDark = Color.parseColor("#565656");
        int hsLight = Color.parseColor("#AAAAAA");
        TextView tv1 = holder.getView(R.id.tv1);
        // The comparison is inclusive, like the equal case in the numbers adapter. With pos 2,
        // steps 1 and 2 get #565656 and step 3 gets #AAAAAA.
        tv1.setTextColor(state.getPos() >= data.getStrPro() ? hsDark : hsLight);
        tv1.setText(data.getContent());

    }

    public void setMyClick(MyClickListener<String> mClick) {
        this.mClick = mClick;
    }
}
