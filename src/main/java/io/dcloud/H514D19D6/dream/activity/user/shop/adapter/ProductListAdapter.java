/*
 * Binds shop product rows and picks one of two layout blocks per item from its type. Type 1 shows
 * rl_type1 with sales volume; any other type shows rl_type2 with an optional introduction. setType
 * switches the action button between shelf labels and purchase labels, and setLevel hides the
 * estimate and senior price views at level 1. A tap on the row always goes to the item listener.
 * The action button goes to the buy listener only for collected items in shelf mode, and otherwise
 * falls back to the item listener.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.ShopBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;

public class ProductListAdapter extends MySimpleStateRvAdapter<ShopBean.ResultBean> {

    private Activity mContext;
    private DisplayImageOptions options;

    private MyClickListener<ShopBean.ResultBean> mItemClick;
    private MyClickListener<ShopBean.ResultBean> mBuyClick;
    /**
     * Defaults to 1, so the estimate and senior price views are hidden unless setLevel is given
     * another value before binding.
     */
    private int mLevel = 1;
    /**
     * Defaults to -1, so purchase labels are shown until setType(1) switches the buttons to shelf
     * on/off mode.
     */
    private int mType = -1;

    public ProductListAdapter(Activity mContext) {
        this.mContext = mContext;
        options = new Util().getDisplayImageOptions();

    }

    public void setLevel(int mLevel) {
        this.mLevel = mLevel;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_product;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ShopBean.ResultBean data, State state) {

        // Only type 1 selects the first block; every other value, including 0 or unknown codes,
        // uses the second.
        boolean type = data.getType() == 1;

        // Captured at bind time for the button click handler below, so the handler sees the
        // collection flag as it was when the row was bound.
        boolean isCollection = data.getIscollection() == 1;


        // Both branches set visibility, so a recycled row never keeps a header from the item it
        // showed before.
        if (!TextUtils.isEmpty(data.getHeadTitle())) {
            holder.setText(R.id.tv_head, data.getHeadTitle());
            holder.setViewVisibleGone(R.id.tv_head, true);
        } else {
            holder.setViewVisibleGone(R.id.tv_head, false);
        }
        holder.setViewVisibleGone(R.id.rl_type1, type);
        holder.setViewVisibleGone(R.id.rl_type2, !type);
        String lowerShelf = "从店铺下架";
        String buyNow = "立即购买";
        // Assigned in whichever branch runs, so the click listener at the end is attached to the
        // button of the visible block.
        TextView sale_buy;

        if (type) {
            sale_buy = (TextView) holder.getView(R.id.sale_buy);
            // In shelf mode, getIsusercollection 1 means the item is already on the shelf, so the
            // button offers removal; any other value offers listing.
            if (mType == 1) {
                boolean isOnShelf = data.getIsusercollection() == 1;
                sale_buy.setText(!isOnShelf ? "上架到店铺" : lowerShelf);
            } else {
                // Shop ids 1 and 5 get their own label; all other shop ids get the buy-now label.
                sale_buy.setText((data.getShopid() == 1 || data.getShopid() == 5) ? "立即上号" : buyNow);
            }


            // CenterCrop runs before RoundedCorners, so the 8-pixel corners are rounded on the
            // already cropped bitmap.
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(8));
            Glide.with(mContext)
                    .load(data.getImg())
                    .dontAnimate()
                    .apply(options)
                    .error(R.color.white)//加载失败时显示的图片
                    .placeholder(R.color.white)//加载中时显示的图片
                    .into((ImageView) holder.getView(R.id.sale_photo));


            holder.setText(R.id.sale_title, data.getTitle());
            holder.setText(R.id.sales_volume, "销量" + data.getSalesvolume());
            // The yen entity is prepended with a space, so a price of 12.5 shows as the yen sign,
            // a space, then 12.5.
            holder.setText(R.id.sale_price, Html.fromHtml("&yen") + " " + data.getPrice() );
            TextView tv_estimate_price=(TextView) holder.getView(R.id.tv_estimate_price);
            TextView tv_senior_price=(TextView) holder.getView(R.id.tv_senior_price);
            if (mLevel==1){
                tv_estimate_price.setVisibility(View.GONE);
                tv_senior_price.setVisibility(View.GONE);
            }

        } else {
            sale_buy = (TextView) holder.getView(R.id.sale_buy2);
            if (mType == 1) {
                boolean isOnShelf = data.getIsusercollection() == 1;
                sale_buy.setText(!isOnShelf ? "上架到店铺" : lowerShelf);

                // Only the second layout recolours the button in shelf mode: gray background and
                // text when the item is already on the shelf, blue otherwise.
                sale_buy.setBackgroundResource(isOnShelf ? R.drawable.btn_gray_item_product : R.drawable.btn_blue_item_product);
                sale_buy.setTextColor(ContextCompat.getColor(mContext, isOnShelf ? R.color.text_color_choose_gray : R.color.text_color_blue));
            } else {
                sale_buy.setText((data.getShopid() == 1 || data.getShopid() == 5) ? "立即上号" : buyNow);
            }

            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(8));
            Glide.with(mContext)
                    .load(data.getImg())
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .apply(options)
                    .error(R.color.white)//加载失败时显示的图片
                    .placeholder(R.color.white)//加载中时显示的图片
                    .into((ImageView) holder.getView(R.id.sale_photo2));
            TextView sale_title = (TextView) holder.getView(R.id.sale_title2);
            TextView sale_introduction = (TextView) holder.getView(R.id.sale_introduction2);
            TextView tv_estimate_price=(TextView) holder.getView(R.id.tv_estimate_price2);
            TextView tv_senior_price=(TextView) holder.getView(R.id.tv_senior_price2);
            if (mLevel==1){
                tv_estimate_price.setVisibility(View.GONE);
                tv_senior_price.setVisibility(View.GONE);
            }
            // With no introduction, the title may take up to 4 lines and the introduction view is
            // removed. With one, the title is capped at 2 lines so both fit.
            if (TextUtils.isEmpty(data.getIntroduction())) {
                sale_title.setMaxLines(4);
                sale_introduction.setVisibility(View.GONE);
            } else {
                sale_title.setMaxLines(2);
                sale_introduction.setVisibility(View.VISIBLE);
            }


            holder.setText(R.id.sale_title2, data.getTitle());
            holder.setText(R.id.sale_introduction2, data.getIntroduction());
            holder.setText(R.id.sale_price2, Html.fromHtml("&yen") + " " + data.getPrice());

        }


        holder.getView(R.id.rl_content).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });

        // The buy listener fires only when it is set, the item is collected and mType is 1; a
        // status other than 1 then shows a sold-out toast and stops. Every other case goes to the
        // item listener, so outside shelf mode the button acts like tapping the row.
        sale_buy.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                if (mBuyClick != null && isCollection && mType == 1) {
                    if (data.getStatus() != 1) {
                        ToastUtils.showShort("该商品已售罄，不能收藏");
                        return;
                    }
                    mBuyClick.onClick(data, position);
                } else {
                    if (mItemClick != null) {
                        mItemClick.onClick(data, position);
                    }
                }
            }
        });
    }

    public void setItemOnlick(MyClickListener<ShopBean.ResultBean> itemClick) {
        this.mItemClick = itemClick;
    }

    public void setBuyClick(MyClickListener<ShopBean.ResultBean> buyClick) {
        this.mBuyClick = buyClick;
    }
}
