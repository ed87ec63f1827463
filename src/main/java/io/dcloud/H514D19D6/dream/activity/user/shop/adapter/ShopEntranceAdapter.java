/*
 * Shows one image per shop entrance entry, loaded from its image URL through Universal Image
 * Loader with options built once in the constructor. A tap on the image is sent to the listener
 * set by setPayClick, together with the entry and its position; with no listener set, the tap does
 * nothing.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.MaliInfoBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

public class ShopEntranceAdapter extends MySimpleStateRvAdapter<MaliInfoBean.ResultBean> {
    private Context mContext;

    private MyClickListener<MaliInfoBean.ResultBean> mPayClick;
    /**
     * Final and created once in the constructor, so every row shares the same display options.
     */
    private final DisplayImageOptions displayImageOptions;

    public ShopEntranceAdapter(Context context) {
        this.mContext = context;
        Util util = new Util();
        displayImageOptions = util.getDisplayImageOptions();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_shop_entrance;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final MaliInfoBean.ResultBean data, State state) {

        ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
        ImageLoader.getInstance().displayImage(data.getImgurl(), iv_img, displayImageOptions);
        // Unlike the other adapters here, this listener is built with the argument 100. The click
        // is dropped when setPayClick has not supplied a listener.
        iv_img.setOnClickListener(new OnMultiClickListener(100) {
            @Override
            public void onMultiClick(View v) {
                if (mPayClick != null) {
                    mPayClick.onClick(data, position);
                }
            }
        });


    }

    public void setPayClick(MyClickListener<MaliInfoBean.ResultBean> payClick) {
        this.mPayClick = payClick;
    }
}
