/*
 * Binds each problem type to a row and marks the selected one. handleData compares the row
 * position with state.getPos() to choose the text colour and the check icon, and forwards taps on
 * the row to the listener given through setItemClick.
 */
package io.dcloud.H514D19D6.dream.activity.user.help.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.ProblemEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

/**
 * Rows of the feedback problem types. The row at state.getPos() is shown as selected; a tap
 * reports the row through setItemClick.
 */
public class ProblemListAdapter extends MySimpleStateRvAdapter<ProblemEntity> {
    private Context mContext;
    private MyClickListener<ProblemEntity> itemClick;

    public ProblemListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_user_problem;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ProblemEntity data, State state) {
        // A null state checks no row, and a pos of -1 matches no row either.
        boolean checked = state != null && state.getPos() == position;
        holder.setText(R.id.tv_name, data.getName());
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setTextColor(Color.parseColor(checked ? "#5190FF" : "#333333"));
        holder.setImageResource(R.id.iv_check, checked ? R.drawable.user_check_on : R.drawable.user_check_off);
        // The listener is set again on every bind and replaces the one on a recycled view, so the
        // captured data and position always belong to the row now shown.
        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setItemClick has been called are ignored.
                if (itemClick != null) {
                    itemClick.onClick(data, position);
                }
            }
        });
    }

    public void setItemClick(MyClickListener<ProblemEntity> itemClick) {
        this.itemClick = itemClick;
    }
}
