/*
 * Binds reward detail rows with the actual paid price, pay date, status text, title, order price
 * and reward amount. The head image is loaded through Universal Image Loader using options built
 * once in the constructor. Taps on the row go to the listener set by setOnclick, along with the
 * item and its position.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.RewardDeatiledBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

public class RewardDetailedListAdapter extends MySimpleStateRvAdapter<RewardDeatiledBean.ResultBean> {
    private Context mContext;

    private MyClickListener<RewardDeatiledBean.ResultBean> mOnclick;

    private DisplayImageOptions options;


    public RewardDetailedListAdapter(Context mContext) {
        this.mContext = mContext;
        // Built once here and reused for every bound row, rather than per bind.
        options = new Util().getDisplayImageOptions();
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_reward_detailed;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final RewardDeatiledBean.ResultBean data, State state) {

        int status = data.getStatus();

        holder.setText(R.id.tv_sf_price, Html.fromHtml("&yen") + " " + data.getActualprice());
        holder.setText(R.id.tv_creat_date, data.getPaydate());
        // Status 10 maps to paid and 20 to shipped; any other value, including unknown codes, is
        // shown as refunded.
        holder.setText(R.id.tv_status, status == 10 ? "已付款" : status == 20 ? "已发货" : "已退款");
        holder.setText(R.id.tv_order_title, data.getTitle());
        holder.setText(R.id.tv_price, Html.fromHtml("&yen") + " " + data.getOrderprice());
        holder.setText(R.id.tv_reward_price, Html.fromHtml("&yen") + " " + data.getRewardamount());
        ImageLoader.getInstance().displayImage(data.getImg(), (ImageView) holder.getView(R.id.iv_head), options);

        // The listener is read at click time, so one set after binding still receives the tap;
        // without a listener the tap is ignored.
        holder.getView(R.id.ll_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnclick != null) {
                    mOnclick.onClick(data, position);
                }
            }
        });
    }


    public void setOnclick(MyClickListener<RewardDeatiledBean.ResultBean> onclick) {
        this.mOnclick = onclick;
    }

}
