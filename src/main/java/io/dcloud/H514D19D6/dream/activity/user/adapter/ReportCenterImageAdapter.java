/*
 * Shows report images from local paths, with the final list entry acting as an add-image button.
 * Every entry before the last is loaded through LoadLocalImageUtil. The last entry shows a fixed
 * add icon whatever its string holds. Taps go to the listener from setMyClick: the add cell
 * reports "add" and the other cells report their path, both along with the position.
 */
package io.dcloud.H514D19D6.dream.activity.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;

public class ReportCenterImageAdapter extends MySimpleStateRvAdapter<String> {
    private Context mContext;
    private MyClickListener<String> mClick;

    public ReportCenterImageAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_report_center_image;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, final State state) {

        ImageView check_image = (ImageView) holder.getView(R.id.check_image);

        // the last item is the "add image" button
        if (position == lists.size() - 1) {
            check_image.setImageResource(R.mipmap.report_center_add_ic);
        } else {
            // Cleared first so a recycled cell does not show its previous image while the new path
            // loads.
            check_image.setImageDrawable(null);
            LoadLocalImageUtil.getInstance().displayFromSDCard(data, check_image);
        }

        // Set on every bind, replacing the listener that a recycled view carried from its earlier
        // position.
        check_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mClick != null) {
                    // The last-index test is repeated at click time against the current size of
                    // lists, using the position captured at bind time.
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
