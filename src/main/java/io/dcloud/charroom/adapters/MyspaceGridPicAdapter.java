/*
 * Shows a grid of picture slots. A non-empty string is an image to load; a null or empty string is
 * the "add picture" slot. Both kinds of tap report to the IRcClickListener with the item and its
 * position. Action code 1 means the picture itself was tapped and 2 means the remove icon, so the
 * listener tells add, view and delete apart by the data and the code.
 */
package io.dcloud.charroom.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.view.RoundImageView;

import java.util.Objects;

public class MyspaceGridPicAdapter extends MySimpleStateRvAdapter<String> {

    private final Activity mContext;
    /**
     * Null until setItemClick is called. While it is null, taps are ignored.
     */
    private IRcClickListener<String> mOnClick;

    public MyspaceGridPicAdapter(Activity context) {
        mContext = context;
    }

    public void setItemClick(IRcClickListener<String> payClick) {
        this.mOnClick = payClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_myspce_pic;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        RoundImageView img = holder.getView(R.id.img);
        ImageView iv_remove = holder.getView(R.id.iv_remove);
        // The remove icon appears only on slots that hold an image, so the add slot offers no
        // delete.
        if (data != null && !Objects.equals(data, "")) {
            iv_remove.setVisibility(View.VISIBLE);
            LoadLocalImageUtil.setUrlImg_Activity_erro(mContext, img, data, R.mipmap.cm_default_icon);
        } else {
            iv_remove.setVisibility(View.GONE);
            img.setImageResource(R.mipmap.ic_cr_myspace_add_pic);
        }
        img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The first argument is always null here, so the tapped view is not passed on.
                if (mOnClick != null) mOnClick.onItemClick(null, data, position, 1);
            }
        });
        iv_remove.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnClick != null) mOnClick.onItemClick(null, data, position, 2);
            }
        });
    }
}
