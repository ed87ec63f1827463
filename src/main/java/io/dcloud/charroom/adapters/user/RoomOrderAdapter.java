/*
 * Binds RoomOrderModel orders into item_room_order rows. Each row shows the serial number, status
 * text, game, amount, order time, price and game icon. A row tap reports type 1, and a tap on
 * tv_gop2p reports type 2. Both go to the listener from setItemOnclick, with a null view. For four
 * statuses, handleData hides tv_gop2p and its line_text divider.
 */
package io.dcloud.charroom.adapters.user;

import android.view.View;

import androidx.fragment.app.Fragment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.RoomOrderModel;
import io.dcloud.charroom.utils.ImRoomUtils;

import java.util.HashMap;
import java.util.Map;

public class RoomOrderAdapter extends MySimpleStateRvAdapter<RoomOrderModel> {

    private int mEnterType = 0;
    private final Fragment mContext;
    private IRcClickListener<RoomOrderModel> mItemOnclick;
    private Map<String, Boolean> onlinMap = new HashMap<>();


    public RoomOrderAdapter(Fragment context, int EnterType) {
        this.mContext = context;
        this.mEnterType = EnterType;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_room_order;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final RoomOrderModel data, State state) {
        // A null view is passed instead of the clicked one, so the listener must not depend on its
        // view argument.
        holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mItemOnclick!=null){
                    mItemOnclick.onItemClick(null, data, position, 1);
                }
            }
        });
        // Type 2 tells the listener that tv_gop2p was tapped rather than the row.
        holder.getView(R.id.tv_gop2p).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mItemOnclick!=null){
                    mItemOnclick.onItemClick(null, data, position, 2);
                }
            }
        });
        // Rescinded, cancelled, KFFINISH and finished orders hide the button and divider. Any
        // other status shows them. Both branches set the views because rows are reused.
        if(ImRoomUtils.ORDER_RESCINDED == data.getStatus() || ImRoomUtils.ORDER_CANCEL == data.getStatus()|| ImRoomUtils.ORDER_KFFINISH == data.getStatus()
                || ImRoomUtils.ORDER_FINISH == data.getStatus()){
            holder.setViewVisibleGone(R.id.tv_gop2p, false);
            holder.setViewVisibleGone(R.id.line_text, false);
        }else{
            holder.setViewVisibleGone(R.id.tv_gop2p, true);
            holder.setViewVisibleGone(R.id.line_text, true);
        }

        holder.setText(R.id.tv_ordernum, data.getSerialNo());
        // The text comes from ImRoomUtils.getOrderState for the raw status code.
        holder.setText(R.id.tv_state, ImRoomUtils.getOrderState(data.getStatus()));
        holder.setText(R.id.tv_game, data.getGame());
        holder.setText(R.id.tv_unit, data.getNumber()+data.getUnit());
        // Only dates containing a T go through cmTimeFormat, and other strings are shown
        // unchanged. A null date skips formatting, and the concatenation then renders it as the
        // text null.
        String date = data.getCreateDate();
        if(date != null && data.getCreateDate().contains("T")){
            date = TimeUtil.cmTimeFormat(data.getCreateDate());
        }
        holder.setText(R.id.tv_time, "下单时间："+date);
        // The price is followed by a unit label through string concatenation.
        holder.setText(R.id.tv_price, data.getPrice()+"钻石");
        CircleImageView ic_pic = (CircleImageView) holder.getView(R.id.iv_pic);
        // Loading goes through the Fragment, and ic_game_wzry is shown if the icon URL fails.
        LoadLocalImageUtil.setUrlImg_Fragment_erro(mContext, ic_pic, data.getIcon(), R.mipmap.ic_game_wzry);
    }

    public void setItemOnclick(IRcClickListener<RoomOrderModel> mOnclick) {
        this.mItemOnclick = mOnclick;
    }


}
