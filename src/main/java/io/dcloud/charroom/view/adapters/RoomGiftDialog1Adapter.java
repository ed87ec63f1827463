/*
 * Binds maps into pickable rows that show an avatar from "url" and a label from "name". A boolean
 * "isselect" turns on the check image and the highlighted label style. setitem swaps one map in
 * place and rebinds only that row, so the caller can change a single row's selection without
 * redrawing the list. Clicks on the view1 container go to the listener from setMyClick with the
 * map and its position.
 */
package io.dcloud.charroom.view.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;
import io.dcloud.charroom.utils.ImageLoadUtils;

import java.util.HashMap;

public class RoomGiftDialog1Adapter extends MySimpleStateRvAdapter<HashMap<String, Object>> {
    private Fragment mContext;
    private MyClickListener<HashMap<String, Object>> mClick;

    public RoomGiftDialog1Adapter(Fragment mContext) {
        this.mContext = mContext;
    }

    /**
     * The new map replaces the stored entry at that position rather than merging keys into it, and
     * only that row is redrawn.
     */
    public void setitem(HashMap<String, Object> data, int postion) {
        lists.set(postion, data);
        notifyItemChanged(postion);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rm_giftdialog1;
    }


    @Override

    public void handleData(MyRvViewHolder holder, final int position, final HashMap<String, Object> data, State state) {

        // A missing "isselect" key counts as not selected; a present value must be a Boolean,
        // because it is cast directly.
        boolean isselect = false;
        if (data.get("isselect") != null) {
            isselect = (boolean) data.get("isselect");
        }

        ConstraintLayout view1 = holder.getView(R.id.view1);
        CircleImageView image_qz = holder.getView(R.id.image);
        TextView text_qz = holder.getView(R.id.text);
        ImageView image2 = holder.getView(R.id.image2);


        // Both branches set visibility, text color and background, so a recycled row does not keep
        // the check mark or style of an earlier item.
        if (isselect) {
            //勾上
            image2.setVisibility(View.VISIBLE);
            text_qz.setTextColor(ContextCompat.getColor(mContext.getContext(), com.tb.mob.R.color.white));
            text_qz.setBackgroundResource(R.drawable.item_rm_mzbg1);


        } else {
            //勾下
            image2.setVisibility(View.GONE);
            text_qz.setTextColor(ContextCompat.getColor(mContext.getContext(), R.color.color_001231));
            text_qz.setBackgroundResource(R.drawable.item_rm_mzbg);

        }

        String url = (String) data.get("url");
        // An empty url and the literal text "null" both fall back to app_icon, so the string
        // "null" is never handed to the loader as an address.
        if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
            ImageLoadUtils.loadImage_fragment_skip(mContext, url, image_qz);
        } else {
            image_qz.setImageResource(R.mipmap.app_icon);
        }

        // The "name" value must be a String or null, because of the cast.
        text_qz.setText(Util.filterNullString((String) data.get("name")));


        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClick.onClick(data, position);
            }
        });


    }

    public void setMyClick(MyClickListener<HashMap<String, Object>> mClick) {
        this.mClick = mClick;
    }
}
