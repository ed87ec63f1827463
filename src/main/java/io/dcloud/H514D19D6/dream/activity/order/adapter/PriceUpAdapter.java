/*
 * Binds price options from OrderPriceUp.ResultBean into rows that show a currency-prefixed price,
 * a discount text and a check mark on the row matching State's position. A tap anywhere on the row
 * passes that row's price and index to the listener set through setItemOnlick. Rows are bound only
 * after setOrderBean has supplied a non-null order and a non-null State is passed in.
 */
package io.dcloud.H514D19D6.dream.activity.order.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.OrderPriceUp;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class PriceUpAdapter extends MySimpleStateRvAdapter<OrderPriceUp.ResultBean> {
    private Context mContext;
    /**
     * Only tested for null in handleData; none of its fields are read here.
     */
    private OrderDeatilsBean mOderDtailsBean;
    private MyClickListener<Integer> mItemOnlick;

    public PriceUpAdapter(Context context) {
        mContext = context;
    }

    public void setOrderBean(OrderDeatilsBean oderDtailsBean) {
        mOderDtailsBean = oderDtailsBean;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_up_price;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final OrderPriceUp.ResultBean data, State state) {

        // If either value is null, the row's views are left untouched, so setOrderBean has to be
        // called before the list is shown.
        if (mOderDtailsBean != null && state != null) {
            // Html.fromHtml turns the yen entity into its currency symbol, so a price of 30 shows
            // as ¥30.
            holder.setText(R.id.tv_pirce, Html.fromHtml("&yen").toString() + data.getPrice());
            holder.setText(R.id.tv_discount, data.getWord());
            holder.getView(R.id.iv_check).setVisibility(state.getPostion().equals(position + "") ? View.VISIBLE : View.GONE);
            holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemOnlick != null) {
                        // The listener receives the price value itself, not the item, plus the row
                        // index.
                        mItemOnlick.onClick(data.getPrice(),position);
                    }
                }
            });
        }
    }

    public void setItemOnlick(MyClickListener<Integer> payClick) {
        mItemOnlick = payClick;
    }
}
