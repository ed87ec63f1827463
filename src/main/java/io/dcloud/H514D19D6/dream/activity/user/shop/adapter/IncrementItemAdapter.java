/*
 * Binds each ServingInfo to an item_increment_item row, writing its head and end text into two
 * text views. It has no click handling, and the add-on service adapter creates one for each
 * service's nested list.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.ServingInfo;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;

public class IncrementItemAdapter extends MySimpleStateRvAdapter<ServingInfo> {

    private Context mContext;
    private int mIsPub = 1;
    private DisplayImageOptions options;

    public IncrementItemAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setIsPub(int IsPub) {
        this.mIsPub = IsPub;
    }

    @Override
    public int layoutId(int layoutType) {
        return R.layout.item_increment_item;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ServingInfo data, State state) {
        // Both texts are set on every bind, so a reused row drops the previous entry's text.
        holder.setText(R.id.txt_head, data.getHead());
        holder.setText(R.id.txt_end, data.getEnd());

    }
}
