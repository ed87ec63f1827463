/*
 * Binds SecTaskEntity rows into a RecyclerView, using the item_sec_task layout for every row.
 * handleData chooses between two sibling RelativeLayouts in that layout by the entity's item type.
 * Type 2 rows show only a centred heading. Every other type shows a heading and a condition text
 * whose colour depends on whether it equals "已达标".
 */
package io.dcloud.H514D19D6.dream.activity.user.dllevle.adapter;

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

public class SecTaskAdapter extends MySimpleStateRvAdapter<SecTaskEntity> {

    private Context mContext;

    public SecTaskAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_sec_task;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SecTaskEntity data, State state) {
        int itemType = data.getItemType();
        RelativeLayout item1 = (RelativeLayout)holder.getView(R.id.item1);
        RelativeLayout item2 = (RelativeLayout)holder.getView(R.id.item2);

        // Both containers get an explicit visibility on every bind because holders are recycled
        // and may still carry the state of the other row type.
        if (itemType == 2) {
            item2.setVisibility(View.VISIBLE);
            item1.setVisibility(View.GONE);
            holder.setText(R.id.txt_center, data.getHeadStr());
        } else {
            item1.setVisibility(View.VISIBLE);
            item2.setVisibility(View.GONE);
            //首行
            holder.setViewVisibleGone(R.id.line1, itemType == 0);
            //末行
            holder.setViewVisibleGone(R.id.line2, itemType == 1);
            //设置文字内容
            holder.setText(R.id.txt_head, data.getHeadStr());
            //设置条件达成情况
            TextView txt_condition = (TextView) holder.getView(R.id.txt_condition);
            txt_condition.setText(data.getEndStr());
            // For any row that is not type 2, getEndStr() must be non-null because equals is
            // called on it. The exact string "已达标" gives "#25B00E", and any other text gives
            // "#333333".
            txt_condition.setTextColor(Color.parseColor(data.getEndStr().equals("已达标") ? "#25B00E" : "#333333"));
        }
    }
}
