/*
 * RecyclerView adapter over rows of string maps that inflates item_wall_record for every view
 * type. It prepares image-loader display options once when constructed and keeps a click listener
 * supplied through setMyClick.
 */
package io.dcloud.charroom.adapters;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.Map;

public class WallRecordListAdapter extends MySimpleStateRvAdapter<Map<String, String>> {

    private DisplayImageOptions options;
    private Context mContext;
    private MyClickListener<String> mClick;

    /**
     * The display options are built once here, so every row can reuse one configuration instead of
     * creating it on each bind.
     */
    public WallRecordListAdapter(Context mContext) {

        this.mContext = mContext;
        Util util = new io.dcloud.H514D19D6.dream.utils.Util();
        this.options = util.getDisplayImageOptions();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_wall_record;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final Map<String, String> data, State state) {

    }

    /**
     * Replaces any earlier listener.
     */
    public void setMyClick(MyClickListener<String> myClickListener) {
        this.mClick = myClickListener;
    }
}
