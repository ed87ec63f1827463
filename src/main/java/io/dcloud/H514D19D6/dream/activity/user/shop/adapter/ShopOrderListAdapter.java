/*
 * Binds shop order rows: price, pay date, status text, title and image come straight from the
 * order, and the status also picks the labels of the two bottom buttons. Three separate listeners,
 * for the row, the share/contact button and the buy/extract button, are set through their setters,
 * and each receives the order and its position. The bottom bar is hidden for orders flagged as
 * old.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.ShopOrderListBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

public class ShopOrderListAdapter extends MySimpleStateRvAdapter<ShopOrderListBean.ResultBean> {
    private Context mContext;

    private MyClickListener<ShopOrderListBean.ResultBean> mOnclick;
    private MyClickListener<ShopOrderListBean.ResultBean> shareOnclick;
    private MyClickListener<ShopOrderListBean.ResultBean> buyOnlick;
    private DisplayImageOptions options;

    private int mIsPub = 1;

    public ShopOrderListAdapter(Context mContext) {
        this.mContext = mContext;
        this.mContext = mContext;
        options = new Util().getDisplayImageOptions();

    }

    public void setIsPub(int IsPub) {
        mIsPub = IsPub;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_shop_orderlist;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ShopOrderListBean.ResultBean data, State state) {

        int status = data.getStatus();


        // The actual price is shown as a raw number with no currency sign, unlike the order price
        // below.
        holder.setText(R.id.tv_sf_price,  data.getActualprice()+    "");
        holder.setText(R.id.tv_creat_date, data.getPaydate());
        // Status 10 is paid and 20 is shipped; every other value is shown as refunded.
        holder.setText(R.id.tv_status, status == 10 ? "已付款" : status == 20 ? "已发货" : "已退款");
        holder.setText(R.id.tv_order_title, data.getTitle());
        holder.setText(R.id.tv_price, Html.fromHtml("&yen") + " " + data.getOrderprice());
        ImageLoader.getInstance().displayImage(data.getImg(), (ImageView) holder.getView(R.id.iv_head), options);

        TextView tv1 = (TextView) holder.getView(R.id.tv_share_bf);
        TextView tv2 = (TextView) holder.getView(R.id.tv_buy);
        // Status 10 gives the contact-support and extract-account labels, and any other status
        // gives share and buy-again. The same listeners fire whichever label shows, so a caller
        // must check the order status to know which action was meant.
        tv1.setText(status == 10 ? "联系在线客服" : "分享给朋友");
        tv2.setText(status == 10 ? "提取账号" : "再次购买");
        // 老订单不显示底部操作栏
       if (data.getOldOrder().equals("1")){
           holder.setViewVisibleGone(R.id.rl_bottom,false);
       } else {
           holder.setViewVisibleGone(R.id.rl_bottom,true);
       }

        // Each of the three listeners is checked for null at click time, so any of them may be
        // left unset.
        holder.getView(R.id.ll_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnclick != null) {
                    mOnclick.onClick(data, position);
                }

            }
        });
        //联系客服 / 分享
        holder.getView(R.id.tv_share_bf).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (shareOnclick != null) {
                    shareOnclick.onClick(data, position);
                }

            }
        });
        //提取账号 / 再次购买
        holder.getView(R.id.tv_buy).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (buyOnlick != null) {
                    buyOnlick.onClick(data, position);
                }

            }
        });

    }


    public void setOnclick(MyClickListener<ShopOrderListBean.ResultBean> onclick) {
        this.mOnclick = onclick;
    }

    public void setShareOnlick(MyClickListener<ShopOrderListBean.ResultBean> onclick) {
        this.shareOnclick = onclick;
    }

    public void setBuyOnlick(MyClickListener<ShopOrderListBean.ResultBean> onclick) {
        this.buyOnlick = onclick;
    }

}
