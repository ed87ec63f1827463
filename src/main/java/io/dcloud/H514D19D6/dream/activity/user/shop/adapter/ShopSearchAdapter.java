/*
 * Binds shop product results into item_product rows that have two alternative blocks, chosen per
 * item by its type. Type 1 fills rl_type1 with photo, title, sales count and price, and any other
 * type fills rl_type2 with photo, title, an optional introduction and price. Images load through
 * the shared ImageLoader, using display options built once in the constructor. A tap on the row
 * content reports the bound item and its position to the item-click listener, if one has been set.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.ShopBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

public class ShopSearchAdapter extends MySimpleStateRvAdapter<ShopBean.ResultBean> {

    private MyClickListener<ShopBean.ResultBean> mItemClick;

    private MyClickListener<ShopBean.ResultBean> mBuyClick;

    private DisplayImageOptions options;

    private Context mContext;

    public ShopSearchAdapter(Context mContext) {
        this.mContext = mContext;
        options = new Util().getDisplayImageOptions();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_product;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ShopBean.ResultBean data, State state) {
        int type = data.getType();
        // Exactly one block is visible: type 1 shows rl_type1 and hides rl_type2, and every other
        // value does the reverse, so a recycled row never shows both.
        boolean showType = type == 1;

        holder.setViewVisibleGone(R.id.rl_type1, showType);
        holder.setViewVisibleGone(R.id.rl_type2, !showType);

        if (showType) {
            ImageLoader.getInstance().displayImage(data.getImg(), (ImageView) holder.getView(R.id.sale_photo), options);
            holder.setText(R.id.sale_title, data.getTitle());
            // The sales line is the label 销量 (sales) followed directly by the count.
            holder.setText(R.id.sales_volume, "销量" + data.getSalesvolume());
            // The price text is the string Html.fromHtml yields for the yen entity, then a space
            // and the price.
            holder.setText(R.id.sale_price, Html.fromHtml("&yen").toString() + " " + data.getPrice() + "");
        } else {
            ImageLoader.getInstance().displayImage(data.getImg(), (ImageView) holder.getView(R.id.sale_photo2), options);

            TextView sale_title2 = (TextView) holder.getView(R.id.sale_title2);
            TextView sale_introduction2 = (TextView) holder.getView(R.id.sale_introduction2);

            // With no introduction, the title may use four lines and the introduction view is
            // removed; otherwise the title is capped at two lines to leave room for it. Both
            // branches set the limit, so a recycled view never keeps the previous row's value.
            if (TextUtils.isEmpty(data.getIntroduction())) {
                sale_title2.setMaxLines(4);
                sale_introduction2.setVisibility(View.GONE);
            } else {
                sale_title2.setMaxLines(2);
                sale_introduction2.setVisibility(View.VISIBLE);

            }

            holder.setText(R.id.sale_title2, data.getTitle());
            holder.setText(R.id.sale_introduction2, data.getIntroduction());
            holder.setText(R.id.sale_price2, Html.fromHtml("&yen").toString() + " " + data.getPrice());
        }

        // The listener field is read at tap time, so a listener set after binding still receives
        // clicks.
        holder.getView(R.id.rl_content).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });


    }


    public void setItemOnlick(MyClickListener<ShopBean.ResultBean> itemClick) {
        mItemClick = itemClick;
    }

    public void setBuyClick(MyClickListener<ShopBean.ResultBean> buyClick) {
        mBuyClick = buyClick;
    }
}
