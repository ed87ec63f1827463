/*
 * Shows report images as a row of slots. The last position is always drawn as the add button
 * whatever its string, and every earlier string is loaded through the ImageLoader singleton. The
 * caller therefore keeps a placeholder entry at the end of the list. A tap passes "add" for the
 * last slot, or the image string for the others, along with the position.
 */
package io.dcloud.charroom.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class ReportCenterImageAdapter extends MySimpleStateRvAdapter<String> {
    private Context mContext;
    private MyClickListener<String> mClick;

    public ReportCenterImageAdapter(Context context) {
        mContext = context;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_report_center_image;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        ImageView check_image = holder.getView(R.id.check_image);
        if (position == lists.size() - 1) {
            check_image.setImageResource(R.mipmap.report_center_add_ic);
        } else {
            // Clearing the drawable first stops a recycled view from showing its previous picture,
            // including the add icon, while the new image loads.
            check_image.setImageDrawable(null);
            ImageLoader.getInstance().displayImage(data, check_image);
        }
        check_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClick != null) {
                    // The listener gets "add" rather than the placeholder's own string.
                    if (position == lists.size() - 1) {
                        mClick.onClick("add", position);
                    } else {
                        mClick.onClick(data, position);
                    }
                }
            }
        });

    }

    public void setMyClick(MyClickListener<String> click) {
        this.mClick = click;
    }
}
