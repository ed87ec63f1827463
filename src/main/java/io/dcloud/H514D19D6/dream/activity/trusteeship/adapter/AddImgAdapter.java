/*
 * Shows local images as tiles, where the entry "-1" is drawn as an add tile instead of a picture.
 * Taps on that tile go to the listener from setKeyClick, and showAddView can hide the tile.
 */
package io.dcloud.H514D19D6.dream.activity.trusteeship.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;

public class AddImgAdapter extends MySimpleStateRvAdapter<String> {
    private Activity mContext;
    /**
     * When false, the "-1" entry hides both its add layout and its image, so it takes up no
     * visible tile.
     */
    private boolean show = true;

    public AddImgAdapter(Activity c) {
        mContext = c;
    }

    public void showAddView(boolean show) {
        this.show = show;
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_img;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        RelativeLayout layout1 = holder.getView(R.id.layout1);
        // A real path shows only the image. "-1" shows only the add layout, and only while show is
        // true.
        layout1.setVisibility(data.equals("-1") && show ? View.VISIBLE : View.GONE);
        ImageView img = holder.getView(R.id.iv_img);
        img.setVisibility(data.equals("-1") ? View.GONE : View.VISIBLE);
        LoadLocalImageUtil.getInstance()
                .displayFromSDCard(data, img);
        // The listener is read at click time, so setKeyClick may be called after binding. The
        // bound string and position are handed over.
        layout1.setOnClickListener(v -> {
            if (mKeyClick == null) return;
            mKeyClick.onClick(data, position);
        });
    }

    private MyClickListener<String> mKeyClick;

    public void setKeyClick(MyClickListener<String> click) {
        mKeyClick = click;
    }
}
