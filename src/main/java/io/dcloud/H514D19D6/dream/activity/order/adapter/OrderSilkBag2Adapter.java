/*
 * Binds the children of a silk bag category as plain text rows showing each child's title. Taps
 * pass the child and its position to the listener from setItemOnlick, and nothing happens until
 * one is set. The State argument is not read, so no row is drawn as selected.
 */
package io.dcloud.H514D19D6.dream.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.SilkBagBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class OrderSilkBag2Adapter extends MySimpleStateRvAdapter<SilkBagBean.Result1Bean.ChildrenBean> {

    private Context mContext;


    private MyClickListener<SilkBagBean.Result1Bean.ChildrenBean> mItemOnlick;

    public OrderSilkBag2Adapter(Context context) {
        this.mContext = context;

    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_silkbag2;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SilkBagBean.Result1Bean.ChildrenBean data, State state) {

        TextView txt_content = (TextView) holder.getView(R.id.txt_content);
        txt_content.setText(data.getTitle());
        // The listener is replaced on every bind, so a recycled row reports its current child and
        // position rather than those of an earlier item.
        txt_content.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnlick != null)
                    mItemOnlick.onClick(data, position);
            }
        });

    }

    public void setItemOnlick(MyClickListener<SilkBagBean.Result1Bean.ChildrenBean> mPayClick) {
        this.mItemOnlick = mPayClick;
    }
}
