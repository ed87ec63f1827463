/*
 * Binds order advertisement entries into RecyclerView rows, choosing one of two layouts for each
 * item from its child type. Product-style items show a card with title, currency sign, price,
 * monthly sales and a top image. Other items show only a banner image. A tap anywhere on the row
 * goes to the listener given to setMyOnlickClick, and nothing happens until one is set.
 */
package io.dcloud.H514D19D6.dream.activity.order.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.OrderAdvertisingChild;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class OrderAdvAdapter extends MySimpleStateRvAdapter<OrderAdvertisingChild.ResultBean> {

    private Activity mContext;


    /**
     * Optional row-tap listener; when it is null, taps are ignored.
     */
    private MyClickListener<OrderAdvertisingChild.ResultBean> MyOnlickClick;

    public OrderAdvAdapter(Activity context) {
        this.mContext = context;

    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_adv;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, OrderAdvertisingChild.ResultBean data, State state) {

        RelativeLayout item1 = (RelativeLayout) holder.getView(R.id.item1);
        RelativeLayout item2 = (RelativeLayout) holder.getView(R.id.item2);
        // A child type of 2 or more selects the product card, and 1, 0 or a negative value selects
        // the image-only banner. Both containers are set on every bind because a recycled holder
        // keeps the visibility left by its previous item.
        if (data.getChildtype() > 1) {
            item1.setVisibility(View.VISIBLE);
            item2.setVisibility(View.GONE);
            holder.setText(R.id.tv_adv_title, data.getTitle());
            // Html.fromHtml turns the entity into the yen sign, which is shown as the price
            // prefix.
            holder.setText(R.id.tv_head, Html.fromHtml("&yen").toString());
            holder.setText(R.id.tv_price, data.getPrice());
            holder.setText(R.id.tv_SalesVolume, "月销" + data.getSalesvolume());
            ImageLoader.getInstance().displayImage(data.getImg(), (ImageView) holder.getView(R.id.iv_top));
        } else {
            item1.setVisibility(View.GONE);
            item2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(data.getImg(), (ImageView) holder.getView(R.id.iv_adv));
        }
        // The callback receives the item and position captured at this bind.
        holder.getView(R.id.item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (MyOnlickClick != null)
                    MyOnlickClick.onClick(data, position);
            }
        });

    }

    public void setMyOnlickClick(MyClickListener<OrderAdvertisingChild.ResultBean> mPayClick) {
        this.MyOnlickClick = mPayClick;
    }


    /**
     * Colors the characters from index up to, but not including, last in the view's current text.
     * Color.parseColor accepts strings such as "#FF0000" and throws on any other format. setSpan
     * throws if the range falls outside the text.
     */
    private void setTextColor(TextView view, int index, int last, String color) {
        Spannable span = new SpannableString(view.getText());
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), index, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }
}
