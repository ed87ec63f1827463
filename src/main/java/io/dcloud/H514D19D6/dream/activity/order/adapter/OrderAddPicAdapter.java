/*
 * Shows local photos waiting for upload, each loaded from its local path through
 * LoadLocalImageUtil into the item_order_add_pic layout. The minus icon on each tile reports that
 * photo record and its position to the listener from setPayClick. The adapter itself removes
 * nothing from its data.
 */
package io.dcloud.H514D19D6.dream.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.UpRecordPhoto;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;

/**
 * 待上传的本地图片，点击减号回调
 */
public class OrderAddPicAdapter extends MySimpleStateRvAdapter<UpRecordPhoto> {


    private Context mContext;
    private MyClickListener<UpRecordPhoto> mPayClick;

    public OrderAddPicAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_add_pic;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final UpRecordPhoto data, State state) {
        ImageView photo = (ImageView) holder.getView(R.id.iv_photo);
        ImageView iv_reduce = (ImageView) holder.getView(R.id.iv_reduce);
        // Loads from the local path held by the record, through the local-image loader rather than
        // a network loader.
        LoadLocalImageUtil.getInstance().displayFromSDCard(data.getLocalUrl(), photo);
        iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was last bound, and it stays that
                // way until the row is rebound.
                if (null != mPayClick) {
                    mPayClick.onClick(data, position);
                }
            }
        });

    }

    public void setPayClick(MyClickListener<UpRecordPhoto> mPayClick) {
        this.mPayClick = mPayClick;
    }

}
