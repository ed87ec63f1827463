/*
 * Binds a list of quick-message strings to a RecyclerView. Each row shows its string, and tapping
 * the text passes that string and its position to the listener set through setMyOnlickClick.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.view.View;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class QuickMsAdapter extends MySimpleStateRvAdapter<String> {

    private Activity mContext;
    private MyClickListener<String> MyOnlickClick;

    public QuickMsAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_quick_ms;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        holder.setText(R.id.txt_ms, data);
        holder.getView(R.id.txt_ms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data and position are the values captured at bind time. The listener is
                // called without a null check, so setMyOnlickClick has to run before the first
                // tap.
                MyOnlickClick.onClick(data, position);
            }
        });
    }

    public void setMyOnlickClick(MyClickListener<String> mPayClick) {
        MyOnlickClick = mPayClick;
    }
}
