/*
 * Binds a list of image path strings to photo tiles in a RecyclerView. Each row shows either the
 * add-photo placeholder or a local image file. A tap on the tile hands the row's string and
 * position to the listener from setMyOnlickClick. That listener has to be set before the first
 * tap, because it is called without a null check.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.widget.ImageView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;

public class ElseAddAdapter extends MySimpleStateRvAdapter<String> {
    private Activity mContext;
    private MyClickListener<String> MyOnlickClick;

    public ElseAddAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_else_up_add_pt;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        ImageView imageView = holder.getView(R.id.iv_add);

        // "-1" marks the placeholder slot for adding a new photo
        if (data.equals("-1")) {
            imageView.setImageResource(R.mipmap.bg_up_photo);
        } else {
            LoadLocalImageUtil.getInstance().displayFromSDCard(data, imageView);
        }

        // The lambda captures this bind's data and position, so a tap on the placeholder tile
        // reports "-1" together with its position.
        imageView.setOnClickListener(v -> {
            MyOnlickClick.onClick(data, position);
        });

    }

    public void setMyOnlickClick(MyClickListener<String> mPayClick) {
        MyOnlickClick = mPayClick;
    }


}
