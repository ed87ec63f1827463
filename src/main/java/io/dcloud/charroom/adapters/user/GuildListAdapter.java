/*
 * Turns GuildModel entries into item_guild rows. Row backgrounds alternate, and each row shows the
 * name, the id and the member count against the maximum. When a listener was set through
 * setItemOnclick before binding, a tap on the row forwards the model and its position with action
 * code 1.
 */
package io.dcloud.charroom.adapters.user;

import android.content.Context;
import android.view.View;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.GuildModel;

import java.util.HashMap;
import java.util.Map;

public class GuildListAdapter extends MySimpleStateRvAdapter<GuildModel> {
    /**
     * Read at bind time. Only rows bound after setItemOnclick get a click handler, so the listener
     * must be set before the data is shown, or the rows must be bound again.
     */
    private IRcClickListener<GuildModel> mItemOnclick;

    private final Context mContext;
    private Map<String, Boolean> onlinMap = new HashMap<>();

    public GuildListAdapter(Context context) {
        mContext = context;
     }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_guild;
    }

    public void setOnlinMap(Map<String, Boolean> onlinMap) {
        this.onlinMap = onlinMap;

        notifyDataSetChanged();
    }


    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final GuildModel data, final State state) {

        // Even positions get white and odd positions color_f8f8. For example, rows 0, 2 and 4 are
        // white and rows 1 and 3 are tinted. Both branches set a color because recycled holders
        // keep their old background.
        if (position%2==0){
            holder.setBackgroundColor(R.id.ll_guild_item, mContext.getResources().getColor(com.tb.mob.R.color.white));
        }else {
            holder.setBackgroundColor(R.id.ll_guild_item, mContext.getResources().getColor(R.color.color_f8f8));
        }

        if (mItemOnclick!=null){
            holder.getView(R.id.ll_guild_item).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The position is captured when the row is bound and reported with the fixed
                    // action code 1.
                    mItemOnclick.onItemClick(v, data, position,1);
                }
            });
        }

        holder.setText(R.id.tv_name, data.getName());
        holder.setText(R.id.tv_id, String.valueOf(data.getId()));
        // tv_count holds the maximum after a slash and tv_size holds the current count. A guild
        // with 12 of 50 members renders "12" and "/50".
        String count= "/"+ String.valueOf(data.getMemberMaxNumber());
        holder.setText(R.id.tv_count, count);
        holder.setText(R.id.tv_size, String.valueOf(data.getMemberCount()));

    }

    public void setItemOnclick(IRcClickListener<GuildModel> mOnclick) {
        mItemOnclick = mOnclick;
    }
}
