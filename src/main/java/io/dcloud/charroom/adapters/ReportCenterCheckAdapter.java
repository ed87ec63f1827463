/*
 * Shows a multi-select list of report reasons, each a map with "title" and an "isCheck" flag of
 * "1" or "0". Tapping a row flips the flag in the backing list and refreshes only that row. Each
 * bind draws the check image from the flag. The selection lives in the maps themselves, so a
 * caller reads the result by scanning the list.
 */
package io.dcloud.charroom.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.Map;

public class ReportCenterCheckAdapter extends MySimpleStateRvAdapter<Map<String, String>> {
    private Context mContext;
    private DisplayImageOptions options;
    private MyClickListener<String> mClick;

    public ReportCenterCheckAdapter(Context context) {
        mContext = context;
        options = new Util().getDisplayImageOptions();
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_recharge_check;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, Map<String, String> data, State state) {

        TextView content = holder.getView(R.id.text);
        content.setText(data.get("title"));

        holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes through lists.get(position) into the backing map. Any value other than
                // "1", including a missing key, counts as unchecked and becomes "1".
                if ("1".equals(lists.get(position).get("isCheck"))) {
                    lists.get(position).put("isCheck", "0");
                } else {
                    lists.get(position).put("isCheck", "1");
                }
                // Only this row is rebound, because each row's selection is independent.
                notifyItemChanged(position);

            }
        });
        ImageView check_image = holder.getView(R.id.check_image);

        if ("1".equals(data.get("isCheck"))) {
            check_image.setImageResource(R.mipmap.icon_check_task);
        } else {
            check_image.setImageResource(R.mipmap.icon_gray_uncheck);
        }
    }

    public void setMyClick(MyClickListener<String> click) {
        this.mClick = click;
    }
}
