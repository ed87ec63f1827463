/*
 * Shows verification images in a grid and loads each URL through Universal Image Loader's shared
 * instance. The img_check mark shows on rows whose position is in the selected set of the State
 * that the base adapter passes to handleData. A tap on an image passes the entry and its position
 * to the listener from setItemClick.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.VerificationImg;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class VerificationAdapter extends MySimpleStateRvAdapter<VerificationImg.Result1Bean> {
    private final Context mContext;
    private MyClickListener<VerificationImg.Result1Bean> mOnClick;

    public VerificationAdapter(Context context) {
        this.mContext = context;
    }

    public void setItemClick(MyClickListener<VerificationImg.Result1Bean> payClick) {
        this.mOnClick = payClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_verification;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position,VerificationImg.Result1Bean data, State state) {

        ImageView imageView = (ImageView) holder.getView(R.id.img);
        ImageLoader.getInstance().displayImage(data.getImgUrl(),imageView);
        // Selection is kept in the State's position set, not in the entries. Changing which rows
        // are marked therefore means changing that set and binding the rows again.
        holder.setViewVisibleGone(R.id.img_check, state.getPostionS().contains(position));
        imageView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Taps are ignored while no listener has been set.
                if (mOnClick != null) mOnClick.onClick(data, position);
            }
        });

    }
}
