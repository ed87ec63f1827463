/*
 * Binds help-center child entries as rows that show only the child's title. A tap on the row
 * passes the child and its adapter position to the listener set with setItemClick.
 */
package io.dcloud.H514D19D6.dream.activity.user.help.adapter;

import android.content.Context;
import android.view.View;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.HelpCenterBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class HcListAdapter extends MySimpleStateRvAdapter<HelpCenterBean.Children> {
    private MyClickListener<HelpCenterBean.Children> ItemClick;
    private Context mContext;
    public HcListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_hclist;
    }

    @Override
    public void handleData(MyRvViewHolder myRvViewHolder, final int position, final HelpCenterBean.Children data, State state) {

        myRvViewHolder.setText(R.id.tv_head,data.getTitle());
        // The click listener is built with 1000 passed to OnMultiClickListener. ItemClick is read
        // at click time, and with no listener set the tap does nothing.
        myRvViewHolder.getView(R.id.item).setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                if (ItemClick == null) return;
                ItemClick.onClick(data, position);
            }
        });

    }

    public void setItemClick(MyClickListener<HelpCenterBean.Children> ItemClick) {
        this.ItemClick = ItemClick;
    }
}
