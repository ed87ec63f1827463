/*
 * Binds advertisement rows for killer listing items. It picks one of two banner layouts inside the
 * same item from state.getPos() and forwards taps on the item, with the bound data and position,
 * to the listener set with setImageClickClick.
 */
package io.dcloud.H514D19D6.dream.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.fragment.entity.TopReleaseKillerEntity;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class KillerAdvAdapter extends MySimpleStateRvAdapter<TopReleaseKillerEntity.Result1Bean1.ChildBean> {
    private Context mContext;

    public KillerAdvAdapter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_killers_adv;
    }

    @Override
    public void handleData(final MyRvViewHolder holder, int position, final TopReleaseKillerEntity.Result1Bean1.ChildBean data, State state) {
        RelativeLayout item1 = (RelativeLayout) holder.getView(R.id.rl_adv1);
        RelativeLayout item2 = (RelativeLayout) holder.getView(R.id.rl_adv2);
        // Pos 3 shows the first banner with image, title and description, pos 4 shows the second
        // banner with only the image, and any other value hides both. In both visible cases the
        // image is loaded into iv_img2, with bg_dlt_default as placeholder while it loads.
        if (state.getPos() ==3){
            Glide.with(mContext).load(data.getImgUrl()).dontAnimate().placeholder(R.mipmap.bg_dlt_default).into((ImageView) holder.getView(R.id.iv_img2));
            holder.setText(R.id.tv_adv1_title,data.getTitle());
            holder.setText(R.id.tv_adv1_name,data.getDescription());
            item1.setVisibility(View.VISIBLE);
            item2.setVisibility(View.GONE);
        }else if (state.getPos() ==4){
            item1.setVisibility(View.GONE);
            item2.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.getImgUrl()).dontAnimate().placeholder(R.mipmap.bg_dlt_default).into((ImageView) holder.getView(R.id.iv_img2));
        }else {
            item1.setVisibility(View.GONE);
            item2.setVisibility(View.GONE);
        }
        // The click listener is attached for every pos value, including the one where both banners
        // are hidden; with no listener set the tap is ignored.
        holder.getView(R.id.item).setOnClickListener(v -> {
            if (mImageClick == null) return;
            mImageClick.onClick(data, position);
        });
    }

    /**
     * Null until setImageClickClick is called, and taps do nothing until then.
     */
    private MyClickListener<TopReleaseKillerEntity.Result1Bean1.ChildBean> mImageClick;

    public void setImageClickClick(MyClickListener<TopReleaseKillerEntity.Result1Bean1.ChildBean> mPayClick) {
        mImageClick = mPayClick;
    }
}
