/*
 * Turns balance-change records into rows of a RecyclerView list built on MySimpleStateRvAdapter.
 * The base class takes the row layout from layoutId and calls handleData with each row's
 * DiamondItemModel. Each row shows the comment text, the change date and a signed amount. The
 * entry type given to the constructor decides how that amount is formatted.
 */
package io.dcloud.charroom.adapters.user;

import android.content.Context;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.DiamondItemModel;
import io.dcloud.charroom.models.FollowModle;

import java.util.HashMap;
import java.util.Map;

public class AccountDiamondAdapter extends MySimpleStateRvAdapter<DiamondItemModel> {
    private IRcClickListener<FollowModle> mItemOnclick;

    private final Context mContext;
    /**
     * Set once by the constructor. A value of 1 makes handleData cast the amount to int before
     * showing it; any other value prints getChangeBal as returned.
     */
    private int mEnterType=0;
    private Map<String, Boolean> onlinMap = new HashMap<>();

    public AccountDiamondAdapter(Context context, int EnterType) {
        mContext = context;
        this.mEnterType = EnterType;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_account_diamond;
    }

    /**
     * Replaces the stored map reference and calls notifyDataSetChanged, so every visible row is
     * bound again.
     */
    public void setOnlinMap(Map<String, Boolean> onlinMap) {
        this.onlinMap = onlinMap;

        notifyDataSetChanged();
    }


    @Override
    public void handleData(final MyRvViewHolder holder, final int position,final DiamondItemModel data, final State state) {

        holder.setText(R.id.tv_type, data.getComment());
        holder.setText(R.id.tv_time, data.getChangeDate());
        // Only strictly positive changes get an explicit "+". Zero and negative values take the
        // else branch, where String.valueOf already supplies the minus sign.
        if (data.getChangeBal()>0){
            if(mEnterType==1){
                // If getChangeBal returns a floating type, this cast truncates toward zero, so
                // with type 1 a change of 12.7 shows as "+12".
                int diamond  = (int)data.getChangeBal();
                String money="+" + String.valueOf(diamond);
                holder.setText(R.id.tv_money, money);
            }else {
                String money="+" + String.valueOf(data.getChangeBal());
                holder.setText(R.id.tv_money, money);
            }
        }else {
            if(mEnterType==1){
                int diamond  = (int)data.getChangeBal();
                holder.setText(R.id.tv_money, String.valueOf(diamond));
            }else {
                holder.setText(R.id.tv_money, String.valueOf(data.getChangeBal()));
            }
        }


    }

    public void setItemOnclick(IRcClickListener<FollowModle> mOnclick) {
        mItemOnclick = mOnclick;
    }
}
