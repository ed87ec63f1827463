/*
 * Binds strings into plain text rows with no selection styling, since the State argument is not
 * read. Tapping the text view itself, not the whole row, passes the string and its position to the
 * listener from setItemClick.
 */
package io.dcloud.H514D19D6.dream.activity.release.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class ScreenGameTypeAdapter extends MySimpleStateRvAdapter<String> {
    private Context mContext;
    private MyClickListener<String> mItemClick;

    public ScreenGameTypeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screengame_content;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        TextView content = (TextView) holder.getView(R.id.tv_content);
        content.setText(data);

        // The listener captures this bind's data and position; with no listener set, the tap does
        // nothing.
        content.setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);

                }

            }
        });
    }

    /**
     * Registers the callback; each handler reads the field when tapped, so replacing it affects
     * later taps on rows already shown.
     */
    public void setItemClick(MyClickListener<String> mPayClick) {
        this.mItemClick = mPayClick;
    }


}
