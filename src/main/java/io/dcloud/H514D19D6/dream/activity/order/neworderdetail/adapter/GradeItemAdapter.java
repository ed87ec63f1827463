/*
 * Fills grade history rows from GradeEntity.ResultBean items. The comment and creation date go
 * into text views, and the score is shown as text whose colour depends on its type. Rows alternate
 * between two background colours by position.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity.GradeEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class GradeItemAdapter extends MySimpleStateRvAdapter<GradeEntity.ResultBean> {
    private Activity mContext;
    private MyClickListener<String> MyOnlickClick;

    public GradeItemAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_grade_list;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, GradeEntity.ResultBean data, State state) {
        holder.setText(R.id.txt_head, data.getComment());
        holder.setText(R.id.txt_time, data.getCreateDate());

        TextView txt_grade = holder.getView(R.id.txt_grade);
        RelativeLayout item = holder.getView(R.id.item);

        // Odd positions get #F5F5F5 and even ones #ffffff, so position 0 is #ffffff and position 3
        // is #F5F5F5. The colour is set on every bind, so a recycled row never keeps the stripe of
        // the row it showed before.
        String strBg = "#ffffff";
        if (position % 2 == 0) {
            strBg = "#ffffff";
        } else {
            strBg = "#F5F5F5";
        }

        item.setBackgroundColor(Color.parseColor(strBg));
        txt_grade.setText(data.getScore() + "");
        // Type "2" gets #FF6668 and any other type gets #00C192.
        txt_grade.setTextColor(Color.parseColor(data.getType().equals("2") ? "#FF6668" : "#00C192"));
    }

    public void setMyOnlickClick(MyClickListener<String> mPayClick) {
        MyOnlickClick = mPayClick;
    }
}
