/*
 * Binds RoomROrderModel orders to the rm_p_order_item layout and shows per-row dispatch state from
 * three inputs: the selected position set by setIsindex, the recall flag from setRecall, and each
 * order's specify number. Buttons forward taps to the listener from setMyClick with code 0 for the
 * dispatch button and 1 for the recall area.
 */
package io.dcloud.charroom.adapters.room;

import android.text.TextUtils;
import android.view.View;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.RoomROrderModel;

public class RoomPOrderListAdapter extends MySimpleStateRvAdapter<RoomROrderModel> {
    private IRcClickListener<RoomROrderModel> mClick;
    /**
     * -1 matches no row because positions start at 0, so no row is marked as being dispatched
     * until setIsindex is called.
     */
    private int isindex = -1;
    private boolean isRecall = false;

    public void setRecall(boolean recall) {
        isRecall = recall;

    }

    public void setIsindex(int isindex) {
        this.isindex = isindex;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.rm_p_order_item;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, RoomROrderModel data, State state) {
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_price, "￥" + data.getPrice());
        holder.setText(R.id.tv_constituency, data.getGame() + "|" + data.getZone());
        if(TextUtils.isEmpty(data.getNickName())){
            holder.setText(R.id.tv_constituency2, "发单者：" +"新手"+data.getUID());
        }else{
            holder.setText(R.id.tv_constituency2, "发单者：" + data.getNickName());
        }

        holder.setViewVisibleGone(R.id.paid, isindex == position);
        // An order with a specify number above 1 always shows the completed label and hides the
        // recall area; otherwise the label shows only on the selected row and the recall area
        // follows isRecall. For example, with isindex 2, row 2 with number 1 shows the in-progress
        // label, while row 5 with number 3 shows the completed label.
        if (data.getSpecifyNumber() > 1) {
            holder.setViewVisibleGone(R.id.paid, true);
            holder.setText(R.id.paid, "已经完成派单");
            holder.setViewVisibleGone(R.id.ll_ranking2, false);
        } else {
            holder.setText(R.id.paid, "正在派单");
            holder.setViewVisibleGone(R.id.ll_ranking2, isRecall);
            holder.setViewVisibleGone(R.id.paid, isindex == position);
        }

        // The dispatch button appears only on unselected rows whose number is at most 1, the exact
        // complement of when the label is shown.
        holder.setViewVisibleGone(R.id.tv_ranking, isindex != position && data.getSpecifyNumber() <= 1);
        holder.getView(R.id.tv_ranking).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // mClick is called without a null check, so setMyClick must run before these
                // buttons can be tapped.
                mClick.onItemClick(v, data, position, 0);
            }
        });

        holder.getView(R.id.ll_ranking2).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mClick.onItemClick(v, data, position, 1);
            }
        });


    }

    public void setMyClick(IRcClickListener<RoomROrderModel> click) {
        this.mClick = click;
    }

}
