/*
 * Binds team order records (OrderListBean) to the item_teamincomelist layout: title, game, status,
 * order price, trainer income, promotion income and start time, each with a fixed label. Status
 * text is replaced by the cancel status while an order is in the "撤销中" state.
 */
package io.dcloud.H514D19D6.dream.activity.share.adapter;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.share.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class TeamIncomeListAdapter extends MySimpleStateRvAdapter<OrderListBean> {
    /**
     * Stored by setPayClick; handleData sets no click handler on the row.
     */
    private MyClickListener<OrderListBean> mPayClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_teamincomelist;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, OrderListBean data, State state) {
        holder.setText(R.id.tv_order_title, data.getTitle());
        holder.setText(R.id.tv_game_name, "游戏：" + data.getGame());
        // getStatus() must not be null here, since equals is called on it; when it equals "撤销中"
        // the row shows CancelStatus, otherwise Status.
        holder.setText(R.id.tv_order_state, data.getStatus().equals("撤销中") ? data.getCancelStatus() : data.getStatus());
        holder.setText(R.id.tv_order_price, "订单价格：￥" + data.getPrice());
        holder.setText(R.id.tv_under_price, "陪 练收入：￥" + data.getChangeBal());
        holder.setText(R.id.tv_tg_price, "推广收入：￥" + data.getPreBal());
        // Start date followed by the fixed suffix " 接手".
        holder.setText(R.id.tv_time, data.getStartDate() + " 接手");
    }

    public void setPayClick(MyClickListener<OrderListBean> mPayClick) {
        this.mPayClick = mPayClick;
    }
}
