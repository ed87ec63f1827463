/*
 * Shows HomeShopBean entries as image-and-title tiles built from item_shop1, and passes a tap on a
 * tile, with the entry and its position, to the listener set through setOnclick. The adapter is
 * built from either an Activity or a Fragment, and that host is handed to LoadLocalImageUtil to
 * load each picture.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.HomeShopBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;

public class HomeShopAdapter1 extends MySimpleStateRvAdapter<HomeShopBean.ResultBean> {
    private Activity mContext;
    /**
     * Set only by the Fragment constructor; while it is null, the Activity field is used instead.
     */
    private Fragment mfContext;

    public HomeShopAdapter1(Activity mContext) {
        this.mContext = mContext;
    }

    public HomeShopAdapter1(Fragment mContext) {
        this.mfContext = mContext;
    }

    @Override
    public int layoutId(int layoutType) {
        return R.layout.item_shop1;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, HomeShopBean.ResultBean data, State state) {
        ImageView imageview = (ImageView) holder.getView(R.id.imageview);
        // A null fragment means the Activity constructor was used, so the Activity loads the
        // image.
        if (mfContext == null) {
            LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, imageview, data.getImgurl());
        } else {
            LoadLocalImageUtil.getInstance().setFrUrlImg(mfContext, imageview, data.getImgurl());
        }
        TextView textview = (TextView) holder.getView(R.id.textview);
        textview.setText(data.getTitle());
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (null != mOnclick) {
                    mOnclick.onClick(data, position);
                }
            }
        });
    }

    /**
     * Read when a tile is tapped; while it is still null, taps do nothing.
     */
    private MyClickListener<HomeShopBean.ResultBean> mOnclick;

    public void setOnclick(MyClickListener<HomeShopBean.ResultBean> mOnclick) {
        this.mOnclick = mOnclick;
    }
}
