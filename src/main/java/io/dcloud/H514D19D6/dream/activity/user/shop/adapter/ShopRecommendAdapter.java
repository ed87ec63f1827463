/*
 * Binds recommended shop items into a card with a title, a yen-prefixed price, a count line and a
 * top image. Taps on the card go to the listener set by setOnlick, along with the item and its
 * position.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.ShopRecommendBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class ShopRecommendAdapter extends MySimpleStateRvAdapter<ShopRecommendBean.ResultBean> {
    private Context mContext;
    private MyClickListener<ShopRecommendBean.ResultBean> mOnlick;

    public ShopRecommendAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_shop_recomend;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ShopRecommendBean.ResultBean data, State state) {
        holder.getView(R.id.sale_title);
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_price, Html.fromHtml("&yen") + " " + data.getPrice());
        // Type 1 shows monthly sales from getSalesvolume; any other type shows the view count, so
        // type 2 with 30 views reads as the browse label followed by 30.
        holder.setText(R.id.tv_num, data.getType() == 1 ? "月销" + data.getSalesvolume() : "浏览" + data.getViews());
        // No display options are passed, so Universal Image Loader applies its default options
        // here, unlike the adapters that use the options from Util.
        ImageLoader.getInstance().displayImage(data.getImg(), (ImageView) holder.getView(R.id.iv_top));
        // The listener is read at click time and the tap is ignored when none was set.
        holder.getView(R.id.item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnlick != null) {
                    mOnlick.onClick(data, position);
                }
            }
        });


    }

    public void setOnlick(MyClickListener<ShopRecommendBean.ResultBean> onlick) {
        this.mOnlick = onlick;
    }

}
