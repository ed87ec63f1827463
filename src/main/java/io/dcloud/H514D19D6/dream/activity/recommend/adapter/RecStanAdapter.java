/*
 * Binds SecTaskEntity items into one shared item_sec_task layout that holds two alternative rows,
 * item1 and item2, and the item type picks which one shows. Type 2 renders a centered header, and
 * any other type renders a task row with head text and a colored condition.
 */
package io.dcloud.H514D19D6.dream.activity.recommend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.dllevle.entity.SecTaskEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;

public class RecStanAdapter extends MySimpleStateRvAdapter<SecTaskEntity> {

    private Context mContext;

    public RecStanAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_sec_task;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SecTaskEntity data, State s) {
        int type = data.getItemType();
        RelativeLayout item1 = (RelativeLayout) holder.getView(R.id.item1);
        RelativeLayout item2 = (RelativeLayout) holder.getView(R.id.item2);
        // Both rows' visibility is set on every bind because a recycled holder may still be
        // showing the other row from a previous item.
        if (type == 2) {
            item2.setVisibility(View.VISIBLE);
            item1.setVisibility(View.GONE);
            holder.setText(R.id.txt_center,data.getHeadStr());
        } else {
            item1.setVisibility(View.VISIBLE);
            item2.setVisibility(View.GONE);
            // Type 0 shows only line1, type 1 shows only line2, and any other type except 2 hides
            // both.
            holder.setViewVisibleGone(R.id.line1,type == 0);
            holder.setViewVisibleGone(R.id.line2,type == 1 );
            holder.setText(R.id.txt_head, data.getHeadStr());
            TextView txt_condition = (TextView) holder.getView(R.id.txt_condition);
            txt_condition.setText(data.getEndStr());
            // The condition text turns green only when it equals 已达标 exactly, and dark grey
            // otherwise; getEndStr() must be non-null here because equals is called on it.
            txt_condition.setTextColor(Color.parseColor(data.getEndStr().equals("已达标")?"#25B00E":"#333333"));
        }
    }
}
