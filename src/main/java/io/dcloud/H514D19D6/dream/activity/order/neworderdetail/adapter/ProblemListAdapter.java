/*
 * Shows problem options as rows of a heading, a content line and a check icon. The icon is checked
 * only for the row whose position equals State.getPos(). A tap on the row passes its
 * ProblemCheckBean and position to the listener from setMyOnlickClick.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity.ProblemCheckBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class ProblemListAdapter extends MySimpleStateRvAdapter<ProblemCheckBean> {
    private Activity mContext;
    private MyClickListener<ProblemCheckBean> MyOnlickClick;

    public ProblemListAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_problem;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ProblemCheckBean data, State state) {

        TextView tv_head1 = holder.getView(R.id.tv_head1);
        ImageView iv_end1 = holder.getView(R.id.iv_end1);
        TextView tv_content1 = holder.getView(R.id.tv_content1);
        RelativeLayout item = holder.getView(R.id.rl_click1);

        tv_head1.setText(data.getHead());
        tv_content1.setText(data.getEnd());

        // One of the two icons is assigned on every bind. For example, with getPos() at 1, row 1
        // gets icon_check_img and rows 0 and 2 get uncheck_circular, so recycled rows do not keep
        // a stale check.
        iv_end1.setImageResource(state.getPos() == position ? R.mipmap.icon_check_img : R.mipmap.uncheck_circular);

        item.setOnClickListener(v -> {
            // Taps made before a listener is set do nothing.
            if (MyOnlickClick == null) {
                return;
            }
            MyOnlickClick.onClick(data, position);

        });
    }

    public void setMyOnlickClick(MyClickListener<ProblemCheckBean> mPayClick) {
        MyOnlickClick = mPayClick;
    }
}
