/*
 * Binds a list of chat rooms into rows. layoutId supplies item_room, and handleData fills one row
 * from a RoomInfoModel with its picture, name, id and open or closed badge. A tap on the row goes
 * to the listener stored by setItemOnclick, with type 1. setOnlinMap swaps in a new map of flags
 * and redraws every row.
 */
package io.dcloud.charroom.adapters.user;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.RoomInfoModel;

import java.util.HashMap;
import java.util.Map;

public class RoomListAdapter extends MySimpleStateRvAdapter<RoomInfoModel> {

    /**
     * Used as the context for image loading, so images load against this Activity.
     */
    private final Activity mContext;
    private IRcClickListener<RoomInfoModel> mItemOnclick;
    private Map<String, Boolean> onlinMap = new HashMap<>();


    public RoomListAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_room;
    }

    /**
     * Keeps the caller's map reference rather than a copy. notifyDataSetChanged then rebinds every
     * visible row.
     */
    public void setOnlinMap(Map<String, Boolean> onlin) {
        onlinMap = onlin;
        notifyDataSetChanged();
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final RoomInfoModel data, State state) {
        ImageView iv_pic = (ImageView) holder.getView(R.id.iv_pic);
        // If the image URL fails to load, cm_default_icon is shown instead.
        LoadLocalImageUtil.setUrlImg_Activity_erro(mContext, iv_pic, data.getImg(), R.mipmap.cm_default_icon);
        // A status of exactly 0 shows tv_close, and any other value shows tv_open. Both views are
        // set in each branch because a reused row may still carry the previous item's visibility.
        if (data.getStatus() == 0) {
            holder.getView(R.id.tv_close).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_open).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_close).setVisibility(View.GONE);
            holder.getView(R.id.tv_open).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_name, data.getChatRoomName());
        holder.setText(R.id.tv_id, String.valueOf(data.getId()));
        // The listener is called without a null check, so setItemOnclick must be called before any
        // row can be tapped.
        holder.getView(R.id.ll_room_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mItemOnclick.onItemClick(v, data, position, 1);
            }
        });
    }

    public void setItemOnclick(IRcClickListener<RoomInfoModel> mOnclick) {
        this.mItemOnclick = mOnclick;
    }

}
