/*
 * Binds ShopBean products into item_product, which holds two layouts in each row. Type 1 uses a
 * compact layout with photo, title, sales count and price. Every other type uses a layout with
 * photo, title, an optional introduction and price. Photos are loaded with Glide, center-cropped
 * with rounded corners and a default placeholder, through whichever Fragment or Activity the
 * adapter was built with. A tap on the row opens ShopDetailsActivity with the product's id and
 * category id as extras.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.ShopBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class HomeShopAdapter3 extends MySimpleStateRvAdapter<ShopBean.ResultBean> {
    /**
     * Set only by the Fragment constructor; wherever this is null, the Activity field is used as
     * the fallback.
     */
    private Fragment mContext;
    private Activity maContext;

    public HomeShopAdapter3(Fragment mContext) {
        this.mContext = mContext;
    }

    public HomeShopAdapter3(Activity mContext) {
        this.maContext = mContext;
    }

    @Override
    public int layoutId(int layoutType) {
        return R.layout.item_product;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ShopBean.ResultBean data, State state) {
        // Only a type of exactly 1 selects the first layout; for example, a type of 0 or 2 shows
        // rl_type2.
        boolean isType = false;
        if (data.getType() == 1) {
            isType = true;
        }
        // Both layouts are toggled on each bind so a recycled row never shows both of them at
        // once.
        holder.setViewVisibleGone(R.id.rl_type1, isType);
        holder.setViewVisibleGone(R.id.rl_type2, !isType);
        if (isType) {

            if (mContext != null) {
                // RoundedCorners(8) is a radius in pixels, applied after CenterCrop so the corners
                // of the cropped image are rounded.
                Glide.with(mContext).load(data.getImg()).dontAnimate().apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                        .placeholder(R.mipmap.bg_dlt_default).into((ImageView) holder.getView(R.id.sale_photo));
            } else {
                Glide.with(maContext).load(data.getImg()).dontAnimate().apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                        .placeholder(R.mipmap.bg_dlt_default).into((ImageView) holder.getView(R.id.sale_photo));
            }

            holder.setText(R.id.sale_title, data.getTitle());
            // The label is placed directly before the raw count; a sales volume of 120 shows as
            // 销量120.
            holder.setText(R.id.sales_volume, "销量" + data.getSalesvolume());
            // The HTML entity becomes the yen sign, so a price of 9.9 shows as "¥ 9.9".
            holder.setText(R.id.sale_price, Html.fromHtml("&yen").toString() + " " + data.getPrice());
        } else {

            if (mContext != null) {
                Glide.with(mContext).load(data.getImg()).dontAnimate().apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                        .placeholder(R.mipmap.bg_dlt_default).into((ImageView) holder.getView(R.id.sale_photo2));
            } else {
                Glide.with(maContext).load(data.getImg()).dontAnimate().apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(8)))
                        .placeholder(R.mipmap.bg_dlt_default).into((ImageView) holder.getView(R.id.sale_photo2));
            }

            TextView sale_title2 = (TextView) holder.getView(R.id.sale_title2);
            TextView sale_introduction2 = (TextView) holder.getView(R.id.sale_introduction2);
            // Without an introduction, the title may take up to four lines and the introduction
            // view is hidden. With one, the title is cut to two lines to leave room. The line
            // limit is set in both cases because rows are reused.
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
        // The tap starts the details screen directly instead of going through a listener; with a
        // Fragment, its activity serves as the Intent's context.
        holder.getView(R.id.rl_content).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mContext != null) {
                    mContext.startActivity(new Intent(
                            mContext.getActivity(), ShopDetailsActivity.class)
                            .putExtra("ProductSkuID", data.getId()).putExtra("CategoryID", data.getCategoryid()));
                } else {
                    maContext.startActivity(new Intent(
                            maContext, ShopDetailsActivity.class)
                            .putExtra("ProductSkuID", data.getId()).putExtra("CategoryID", data.getCategoryid()));
                }

            }
        });
    }

    private MyClickListener<ShopBean.ResultBean> mItemClick;

    public void setItemOnlick(MyClickListener<ShopBean.ResultBean> mItemClick) {
        this.mItemClick = mItemClick;
    }
}
