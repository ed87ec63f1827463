/*
 * Shows HomeShopBean entries as image-only tiles built from item_shop2, and passes a tap on the
 * image, with the entry and its position, to the listener set through setOnclick. Like the
 * title-tile adapter, it takes either an Activity or a Fragment and loads the picture through
 * whichever host it was given.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.HomeShopBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;

public class HomeShopAdapter2 extends MySimpleStateRvAdapter<HomeShopBean.ResultBean> {
    private Activity mContext;
    private Fragment mfContext;

    public HomeShopAdapter2(Activity mContext) {
        this.mContext = mContext;
    }

    public HomeShopAdapter2(Fragment mContext) {
        this.mfContext = mContext;
    }


    @Override
    public int layoutId(int layoutType) {
        return R.layout.item_shop2;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, HomeShopBean.ResultBean data, State state) {

        ImageView imageview = (ImageView) holder.getView(R.id.imageview);
        // The Fragment is used when it is set; otherwise the Activity from the other constructor
        // loads the image.
        if (mfContext == null) {
            LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, imageview, data.getImgurl());
        } else {
            LoadLocalImageUtil.getInstance().setFrUrlImg(mfContext, imageview, data.getImgurl());
        }
        // Only the image takes taps here; there is no separate row container to click.
        imageview.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (null != mOnclick) {
                    mOnclick.onClick(data, position);
                }
            }
        });
    }

    /**
     * Null until setOnclick is called, and taps made before then are dropped.
     */
    private MyClickListener<HomeShopBean.ResultBean> mOnclick;

    public void setOnclick(MyClickListener<HomeShopBean.ResultBean> mOnclick) {

        this.mOnclick = mOnclick;
    }
}
