/*
 * Turns RoomOrderRecordModel entries into item_order_state rows that show only the creation date
 * and the status name. The base adapter takes the layout from layoutId and calls handleData for
 * each row. The listener and map setters only store their argument; the map setter also redraws
 * every row.
 */
package io.dcloud.charroom.adapters.user;

import android.content.Context;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.GuildModel;
import io.dcloud.charroom.models.RoomOrderRecordModel;

import java.util.HashMap;
import java.util.Map;

public class OrderStateListAdapter extends MySimpleStateRvAdapter<RoomOrderRecordModel> {
    private IRcClickListener<GuildModel> mItemOnclick;

    private final Context mContext;
    private Map<String, Boolean> onlinMap = new HashMap<>();

    public OrderStateListAdapter(Context context) {
        mContext = context;
     }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_state;
    }

    /**
     * Swaps in the new map and calls notifyDataSetChanged so every row is bound again.
     */
    public void setOnlinMap(Map<String, Boolean> onlinMap) {
        this.onlinMap = onlinMap;

        notifyDataSetChanged();
    }


    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final RoomOrderRecordModel data, final State state) {

        // Both values are shown exactly as the model returns them, with no formatting.
        holder.setText(R.id.tv_time, data.getCreateDate());
        holder.setText(R.id.tv_state, data.getStatusName());

    }

    public void setItemOnclick(IRcClickListener<GuildModel> mOnclick) {
        mItemOnclick = mOnclick;
    }
}
