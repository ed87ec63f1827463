/*
 * Renders a single-choice list of map rows, each showing its "title" value next to a checked or
 * unchecked icon. The selected index is held in the shared State object rather than in the rows
 * themselves. Tapping a row writes its position into State and redraws every row, so only the row
 * whose position equals State's value shows the check.
 */
package io.dcloud.H514D19D6.dream.activity.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

import java.util.Map;

public class ReportCenterCheckAdapter extends MySimpleStateRvAdapter<Map<String, String>> {
    private Context mContext;
    private MyClickListener<String> mClick;

    public ReportCenterCheckAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_recharge_check;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final Map<String, String> data, final State state) {

        TextView content = (TextView) holder.getView(R.id.text);
        content.setText(data.get("title"));

        holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every row, which is how the previously checked row
                // switches back to the unchecked icon.
                state.setPos(position);
                notifyDataSetChanged();
            }
        });

        ImageView check_image = (ImageView) holder.getView(R.id.check_image);
        // The icon is set on every bind from state.getPos(), so a recycled view never keeps an
        // icon from another position.
        if (state.getPos() == position) {
            check_image.setImageResource(R.mipmap.icon_check_task);
        } else {
            check_image.setImageResource(R.mipmap.icon_gray_uncheck);
        }
    }

    public void setMyClick(MyClickListener<String> click) {
        this.mClick = click;
    }
}
