/*
 * Binds acceptance rows from an AcceptanceBean stored on the adapter, and ignores the item passed
 * to handleData. The row state's position flag chooses between the order layout and the
 * consignment layout. Only order rows get data and a tap handler. The consignment branch just
 * swaps which card is visible.
 */
package io.dcloud.H514D19D6.dream.activity.share.acceptance_code.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.AcceptanceBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

public class AcceptanceListAdapter extends MySimpleStateRvAdapter<Object> {
    private final Context mContext;
    /**
     * Has to be supplied through setData before rows bind. Until then every row returns early and
     * is left as it was.
     */
    private AcceptanceBean mAcceptBean;
    private MyClickListener<AcceptanceBean.ResultBeanOrder> mOnClick;
    private MyClickListener<AcceptanceBean.ResultBeanColl> mCollClick;

    public AcceptanceListAdapter(Context mContext) {
        this.mContext = mContext;

    }

    public void setData(AcceptanceBean mAcceptBean) {
        this.mAcceptBean = mAcceptBean;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_accept_order;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, Object object, State state) {
        RelativeLayout item_coll = holder.getView(R.id.rl_coll);
        RelativeLayout item_order = holder.getView(R.id.rl_order);

        if (null == mAcceptBean || state == null) {
            return;
        }
        // A state pos of 1 selects order rows. The adapter position indexes straight into
        // getResultOrder, so that list must cover every order row shown.
        if (state.getPos()==1) {
            final AcceptanceBean.ResultBeanOrder data = mAcceptBean.getResultOrder().get(position);
            item_order.setVisibility(View.VISIBLE);
            item_coll.setVisibility(View.GONE);
            String total = "0";
            if (!TextUtils.isEmpty(data.getPrice())) {
                total = data.getPrice();
            }
            // .00 is appended without checking for a decimal point, so a price of 30 prints as the
            // yen sign, a space and 30.00.
            String price = Html.fromHtml("&yen").toString() + " " + total + ".00";
            holder.setText(R.id.tv_price, Util.getTextSpan(mContext, Util.sp2px(mContext, 18), price, total));
            holder.setText(R.id.tv_order_title, data.getTitle());
            holder.setText(R.id.tv_area, data.getGame() + "/" + data.getServer() + "-" + data.getZone());
            holder.setText(R.id.tv_date, "完成时间：" + data.getUpdateDate());

            // The tap reports the order together with its adapter position. Without a listener it
            // does nothing.
            holder.getView(R.id.item).setOnClickListener(v -> {
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            });

        }else {
            // Any other state just swaps to the consignment card and binds none of its fields.
            item_order.setVisibility(View.GONE);
            item_coll.setVisibility(View.VISIBLE);
            //TODO 寄售商品  暂时展示未完成
        }


    }

    /**
     * Order taps are read from this field when they happen, so setting it late still affects rows
     * already bound.
     */
    public void setOrderOnClick(MyClickListener<AcceptanceBean.ResultBeanOrder> mPayClick) {
        this.mOnClick = mPayClick;
    }

    public void setCollOnClick(MyClickListener<AcceptanceBean.ResultBeanColl> mPayClick) {
        this.mCollClick = mPayClick;
    }

}
