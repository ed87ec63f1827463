/*
 * Turns CashDetailModel records into item_cash rows. Each row shows the bank name, the apply date,
 * the status name and the amount. The base adapter calls layoutId once for the layout and
 * handleData for each row bound.
 */
package io.dcloud.charroom.adapters.user;

import android.content.Context;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.CashDetailModel;
import io.dcloud.charroom.models.FollowModle;

import java.util.HashMap;
import java.util.Map;

public class CashDetailAdapter extends MySimpleStateRvAdapter<CashDetailModel> {
    private IRcClickListener<FollowModle> mItemOnclick;

    private final Context mContext;
    private int mEnterType=0;
    private Map<String, Boolean> onlinMap = new HashMap<>();

    public CashDetailAdapter(Context context, int EnterType) {
        mContext = context;
        this.mEnterType = EnterType;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_cash;
    }

    /**
     * Replaces the stored map reference, then notifyDataSetChanged makes every visible row bind
     * again.
     */
    public void setOnlinMap(Map<String, Boolean> onlinMap) {
        this.onlinMap = onlinMap;

        notifyDataSetChanged();
    }


    @Override
    public void handleData(final MyRvViewHolder holder, final int position,final CashDetailModel data, final State state) {

        holder.setText(R.id.tv_type, data.getBankName());
        // Only the apply date passes through TimeUtil.cmTimeFormat before it is shown; the other
        // fields are displayed as the model returns them.
        holder.setText(R.id.tv_time, TimeUtil.cmTimeFormat( data.getApplyDate()));
        holder.setText(R.id.tv_state, data.getStatusName());
        // Appending "" turns whatever getBal returns into a String, so setText receives text
        // rather than a number.
        holder.setText(R.id.tv_money, data.getBal()+"");
    }

    public void setItemOnclick(IRcClickListener<FollowModle> mOnclick) {
        mItemOnclick = mOnclick;
    }
}
