/*
 * Binds HeroFragment.AdapterDataBean items to the item_hero row layout. Each row shows the item's
 * title as the hero name and loads the image at its src into the row's image view through the
 * shared ImageLoader.
 */
package io.dcloud.H514D19D6.dream.activity.tgp.entity;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.tgp.HeroFragment;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class HeroAdapter extends MySimpleStateRvAdapter<HeroFragment.AdapterDataBean> {
    private Context mContext;

    public HeroAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_hero;
    }

    /**
     * Each bind sets the name text and starts a new displayImage request into the image view that
     * the holder reuses.
     */
    @Override
    public void handleData(MyRvViewHolder holder, int position, final HeroFragment.AdapterDataBean model, State state) {
        holder.setText(R.id.tv_hero_name, model.getTitle());
        ImageView iv_head = (ImageView) holder.getView(R.id.iv_hero_img);
        ImageLoader.getInstance().displayImage(model.getSrc(), iv_head);
    }

    private MyClickListener<HeroFragment.AdapterDataBean> mPayClick;

    public void setPayClick(MyClickListener<HeroFragment.AdapterDataBean> l) {
        mPayClick = l;
    }
}
