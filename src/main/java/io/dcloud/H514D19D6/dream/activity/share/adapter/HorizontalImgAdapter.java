/*
 * Shows a horizontal strip of images, each sized to a quarter of the screen width, with a check
 * toggle. Selection lives in the State passed to handleData: a position is shown as checked when
 * State.getPostionS() contains it. The adapter only reads that set. Changing it is left to the
 * listener from setCheckClick, which gets the State and the position. Taps on the image itself go
 * to the listener from setPayClick with the item.
 */
package io.dcloud.H514D19D6.dream.activity.share.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.share.entity.ShareImgBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class HorizontalImgAdapter extends MySimpleStateRvAdapter<ShareImgBean> {
    /**
     * Optional listener for image taps; null means taps do nothing.
     */
    private MyClickListener<ShareImgBean> mPayClick;
    /**
     * Optional listener for check taps; null means toggling does nothing.
     */
    private CheckClickListener<ShareImgBean> mCheckClick;
    private Context mContext;

    public HorizontalImgAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_horizontal_img;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ShareImgBean data, State state) {
        ImageView imageView = holder.getView(R.id.img);
        // Checked icon only when the position is in the selected set; since this adapter never
        // edits the set, the icon changes only after the check listener updates it and the row is
        // rebound.
        holder.setImageResource(R.id.iv_check, state.getPostionS().contains(position) ? R.mipmap.icon_check_img : R.mipmap.icon_uncheck_img);
        holder.getView(R.id.ll_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckClick != null) {
                    // Hands over the State rather than the item so the listener can add or remove
                    // this position from the selection.
                    mCheckClick.onClick(state, position);
                }
            }
        });

        // Width is a quarter of the screen width in pixels, for example 1080 gives 270, so about
        // four images fit across; height fills the row.
        RelativeLayout.LayoutParams imgLp = new RelativeLayout.LayoutParams((mContext.getResources().getDisplayMetrics().widthPixels / 4), RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imgLp);
        // Universal Image Loader's singleton must be initialised before this call or displayImage
        // throws IllegalStateException.
        ImageLoader.getInstance().displayImage(data.getImgUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClick != null) {
                    mPayClick.onClick(data, position);
                }
            }
        });
    }

    /**
     * 图片点击事件
     *
     * @param mPayClick
     */
    public void setPayClick(MyClickListener<ShareImgBean> mPayClick) {
        this.mPayClick = mPayClick;
    }

    /**
     * 选择点击事件
     *
     * @param mPayClick
     */
    public void setCheckClick(CheckClickListener<ShareImgBean> mPayClick) {
        this.mCheckClick = mPayClick;
    }

    /**
     * Check taps report the shared State and position, not the data item.
     */
    public interface CheckClickListener<T> {
        void onClick(State state, int position);
    }
}
