/*
 * Same tile list as OrderAddPicAdapter, but each item is a plain local path string instead of an
 * upload record. It shares the item_order_add_pic layout, loads each path with LoadLocalImageUtil,
 * and reports minus-icon taps with the path and position to the listener from setPayClick.
 */
package io.dcloud.H514D19D6.dream.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;

public class OrderAddPicAdapter1 extends MySimpleStateRvAdapter<String> {


    private Context mContext;
    private MyClickListener<String> mPayClick;

    public OrderAddPicAdapter1(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_add_pic;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        ImageView photo = (ImageView) holder.getView(R.id.iv_photo);
        ImageView iv_reduce = (ImageView) holder.getView(R.id.iv_reduce);

        // The string itself is the local file path handed to the loader.
        LoadLocalImageUtil.getInstance().displayFromSDCard(data, photo);
        iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until setPayClick has supplied a listener. The path passed back is
                // the same string that was displayed, along with the position captured at bind
                // time.
                if (null != mPayClick) {
                    mPayClick.onClick(data, position);
                }
            }
        });
    }

    public void setPayClick(MyClickListener<String> mPayClick) {
        this.mPayClick = mPayClick;
    }


}
