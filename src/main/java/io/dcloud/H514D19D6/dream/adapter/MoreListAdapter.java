/*
 * Binds MoreListBean.ResultBean rows, each showing its image in one of two ImageViews, and reports
 * a tap to one item listener. The constructor's Number picks the image slot for the whole adapter:
 * 1 uses image_type2, and any other value uses image_type3. A row with no image URL hides both
 * views.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.MoreListBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class MoreListAdapter extends MySimpleStateRvAdapter<MoreListBean.ResultBean> {
    private Context mContext;
    /**
     * Only the constructor writes this field, so the image slot cannot change after the adapter is
     * created.
     */
    private int type = 2;

    public MoreListAdapter(Context mContext, int Number) {
        this.mContext = mContext;
        this.type = Number;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_morelist;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, MoreListBean.ResultBean data, State state) {

        ImageView image_type2 = holder.getView(R.id.image_type2);
        ImageView image_type3 = holder.getView(R.id.image_type3);

        // TextUtils.isEmpty treats null and "" alike. The first else below belongs to the inner
        // type check, and the second else belongs to this URL check.
        if (!TextUtils.isEmpty(data.getImgUrl()))
            if (type == 1) {
                ImageLoader.getInstance().displayImage(data.getImgUrl(), image_type2);
                // Visibility is set on both views every time, because a recycled row may still be
                // showing the other slot.
                image_type2.setVisibility(View.VISIBLE);
                image_type3.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(data.getImgUrl(), image_type3);
                image_type2.setVisibility(View.GONE);
                image_type3.setVisibility(View.VISIBLE);
            }
        else {
            image_type2.setVisibility(View.GONE);
            image_type3.setVisibility(View.GONE);
        }


        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // With a null listener the tap does nothing.
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });


    }

    private MyClickListener<MoreListBean.ResultBean> mItemClick;

    public void setItemClick(MyClickListener<MoreListBean.ResultBean> PayClick) {
        mItemClick = PayClick;
    }


}
