/*
 * Binds image URLs into message rows, showing each image in either a left or a right ImageView
 * according to one side flag shared by the whole adapter. The flag is set through setType before
 * binding. Images load through the Universal Image Loader singleton, using display options from
 * Util. Taps on either view pass the URL and row position to the listener set through setClick.
 */
package io.dcloud.H514D19D6.dream.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

/**
 * 消息中的图片
 */
public class MessageImgAdapter extends MySimpleStateRvAdapter<String> {


    private Context mContext;
    private MyClickListener<String> mClick;
    //  1 左边，2 右边
    private int type = -1;

    public MessageImgAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The flag applies to every row, so one adapter cannot mix left and right images. Rows already
     * bound keep their old side until they are rebound.
     */
    public void setType(int count) {
        this.type = count;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_message_img;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        ImageView iv1 = (ImageView) holder.getView(R.id.iv1);
        ImageView iv2 = (ImageView) holder.getView(R.id.iv2);
        // With the default -1, or any value other than 1 or 2, neither branch runs, so visibility
        // and image stay as the recycled view left them.
        if (type == 1) {//左边
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.GONE);
            //网络图片加载
            ImageLoader.getInstance().displayImage(data, iv1, new Util().getDisplayImageOptions());
        } else if (type == 2) {//右边
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.VISIBLE);//网络图片加载
            ImageLoader.getInstance().displayImage(data, iv2, new Util().getDisplayImageOptions());
        }

        // Both views get a listener, but only the visible one can be tapped because a GONE view
        // receives no touches.
        iv1.setOnClickListener(v -> {
            if (null == mClick)
                return;
            mClick.onClick(data, position);
        });


        iv2.setOnClickListener(v -> {
            if (null == mClick)
                return;
            mClick.onClick(data, position);
        });

    }

    public void setClick(MyClickListener<String> mClick) {
        this.mClick = mClick;
    }


}
