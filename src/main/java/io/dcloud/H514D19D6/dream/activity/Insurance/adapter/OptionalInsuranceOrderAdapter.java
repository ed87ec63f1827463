/*
 * Binds each insurable order to one row, filling the texts from the order's fields and setting a
 * tap listener on the row's root view. The tap passes the row's order and position to the listener
 * set through setItemClick, which is read when the tap happens.
 */
package io.dcloud.H514D19D6.dream.activity.Insurance.adapter;

import android.content.Context;
import android.view.View;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.Insurance.entity.OptionalInsuranceOrderBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

/**
 * The orders that can be insured: game account, role, rank and level, the last order date and the
 * premiums for 7, 15 and 30 days. A tap hands the order to the item listener.
 */
public class OptionalInsuranceOrderAdapter extends MySimpleStateRvAdapter<OptionalInsuranceOrderBean.ResultBean> {
    private Context mContext;
    private MyClickListener<OptionalInsuranceOrderBean.ResultBean> itemClick;

    public OptionalInsuranceOrderAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_optional_insurance_order;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final OptionalInsuranceOrderBean.ResultBean data, State state) {
        holder.setText(R.id.tv_serial_no, "订单号：" + data.getSerialNo());
        holder.setText(R.id.tv_game_acc, "游戏账号：" + data.getGameAcc());
        holder.setText(R.id.tv_actor, "角色名：" + data.getNActor());
        holder.setText(R.id.tv_rank, "段位：" + data.getRank() + "  等级：" + data.getLevel());
        holder.setText(R.id.tv_last_date, "最近下单：" + data.getLastDate());
        // Premiums are shown as given by the order, with 元 added after each.
        holder.setText(R.id.tv_price, "7天 " + data.getDay7() + "元 / 15天 " + data.getDay15() + "元 / 30天 " + data.getDay30() + "元");
        holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing.
                if (itemClick != null) {
                    itemClick.onClick(data, position);
                }
            }
        });
    }

    /**
     * Can be called before or after binding, because rows read this field only when tapped.
     */
    public void setItemClick(MyClickListener<OptionalInsuranceOrderBean.ResultBean> itemClick) {
        this.itemClick = itemClick;
    }
}
