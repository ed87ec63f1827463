/*
 * Shows images from IndextActivityEntity.ResultBean items in item_top_release_activity, loading
 * each URL with Glide and reporting taps on the image to the listener from setImageClickClick.
 */
package io.dcloud.H514D19D6.dream.fragment.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.fragment.entity.IndextActivityEntity;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class TopReleaseActivityAdapter extends MySimpleStateRvAdapter<IndextActivityEntity.ResultBean> {

    public TopReleaseActivityAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private Context mContext;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_top_release_activity;
    }

    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final IndextActivityEntity.ResultBean data, State state) {
        ImageView iv_img = ((ImageView) holder.getView(R.id.iv_img));
        // The white color resource is shown both while loading and when the load fails.
        // dontAnimate skips the transition, so recycled rows switch images directly.
        Glide.with(mContext).load(data.getImageUrl()).dontAnimate().error(R.color.white).placeholder(R.color.white).into(iv_img);

        iv_img.setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (mImageClick == null) return;
            mImageClick.onClick(data, position);
        });
    }


    private MyClickListener<IndextActivityEntity.ResultBean> mImageClick;

    public void setImageClickClick(MyClickListener<IndextActivityEntity.ResultBean> mPayClick) {
        this.mImageClick = mPayClick;
    }
}
