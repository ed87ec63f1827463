/*
 * Binds coupon-center banner rows. It sizes each image from the screen width, loads it from its
 * URL, and forwards image taps with the row's data and position to a listener set from outside.
 */
package io.dcloud.H514D19D6.dream.activity.user.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponCenterBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class CouponCenterAdapter extends MySimpleStateRvAdapter<CouponCenterBean.ResultBean> {
    private MyClickListener<CouponCenterBean.ResultBean> mOnClick;
    private Context mContext;

    public CouponCenterAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_coupon_center;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final CouponCenterBean.ResultBean data, State state) {
        ImageView iv_center = (ImageView) holder.getView(R.id.iv_center);
        // The width is the screen width minus 60 pixels, and the height is 40% of that width. For
        // example, a 1080-pixel-wide screen gives a 1020 by 408 image. The values are raw pixels,
        // not dp.
        int imgWith = (mContext.getResources().getDisplayMetrics().widthPixels - 60);
        int imgHeigh = (int) (imgWith * 0.4);
        RelativeLayout.LayoutParams ivparams = new RelativeLayout.LayoutParams(imgWith, imgHeigh);
        iv_center.setLayoutParams(ivparams);
        ImageLoader.getInstance().displayImage(data.getImageUrl(), iv_center);
        iv_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOnClick is called do nothing.
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });

    }

    public void setOnClick(MyClickListener<CouponCenterBean.ResultBean> mPayClick) {
        this.mOnClick = mPayClick;
    }
}
