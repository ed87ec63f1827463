/*
 * Binds a RecyclerView whose rows hold one of two record kinds, chosen by each bean's item type:
 * type 1 fills a completed order row and type 2 fills a consignment product card in the same
 * layout. The other card is hidden. Two values set from outside decide what a product card offers:
 * the viewer level and whether the list belongs to the viewer. They set which estimate lines
 * appear and what the buy button says. Every tap goes to one shared listener with a code for the
 * action: 1 for an order, 2 to open or buy a product, and 3 for the owner's delist button.
 */
package io.dcloud.H514D19D6.dream.activity.share.acceptance_code.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.AcceptCombinationBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

public class AcceptCombinationAdapter extends MySimpleStateRvAdapter<AcceptCombinationBean> {
    private final Context mContext;
    private MyClickListener<AcceptCombinationBean> mOnclick;
    private final DisplayImageOptions options;
    /**
     * Viewer level. 1 hides both estimate lines, 2 can show an estimate and a senior line, and any
     * other value shows only the estimate. A change only reaches rows bound after it is set.
     */
    private int mLevel = 1;//等级
    /**
     * When true, the viewer sees estimates and the buy button turns into a gray delist action that
     * sends code 3 instead of 2.
     */
    private boolean Oneself = false; //是否是查看自己的

    public AcceptCombinationAdapter(Context mContext) {
        this.mContext = mContext;
        Util util = new Util();
        // The image options are built once here and reused for every product image this adapter
        // loads.
        options = util.getDisplayImageOptions();
    }

    public void setLevel(int mLevel) {
        this.mLevel = mLevel;
    }

    public void Oneself(boolean Oneself) {
        this.Oneself = Oneself;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_accept_order;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final AcceptCombinationBean data, State state) {
        RelativeLayout item_coll = holder.getView(R.id.rl_coll);
        RelativeLayout item_order = holder.getView(R.id.rl_order);

        // A null bean returns before visibility changes, so a recycled row keeps whatever it
        // showed last.
        if (data == null){
           return;
        }
        // An item type other than 1 or 2 matches no case, and neither card is touched.
        switch (data.getItemType()){
            case 1://寄售订单
                item_order.setVisibility(View.VISIBLE);
                item_coll.setVisibility(View.GONE);
                String total = "0", price = "";
                if (!TextUtils.isEmpty("" + data.getPrice())) {
                    total = "" + data.getPrice();
                }
                // For a price that prints as 12.5, the split gives 12 and 5. Total becomes 12 and
                // price becomes the yen sign, a space and 12.50, while 12.05 keeps both digits.
                // Text with no point leaves price empty and total whole.
                if (total.contains(".")) {
                    String[] split = total.split("\\.");
                    if (split.length > 0) {
                        total = split[0];
                    }
                    if (split.length > 1) {
                        price = Html.fromHtml("&yen").toString() + " " + total + "." + split[1] + (split[1].length() == 1 ? "0" : "");
                    } else {
                        price = Html.fromHtml("&yen").toString() + " " + total + ".00";
                    }
                }
                // The 18sp size is converted to pixels before getTextSpan receives both the
                // formatted price and its integer part.
                holder.setText(R.id.tv_price, Util.getTextSpan(mContext, Util.sp2px(mContext, 18), price, total));
                holder.setText(R.id.tv_order_title, data.getTitle());
                holder.setText(R.id.tv_area, data.getGame() + "/" + data.getServer() + "-" + data.getZone());
                holder.setText(R.id.tv_date, "完成时间：" + data.getUpdateDate());
                // Tapping anywhere on the order row reports the bean with code 1.
                item_order.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (mOnclick != null) {
                           mOnclick.onClick(data, 1);
                        }
                    }
                });
                break;
            case 2://寄售商品

                item_order.setVisibility(View.GONE);
                item_coll.setVisibility(View.VISIBLE);
                ImageView sale_photo = holder.getView(R.id.sale_photo);
                // The product image loads asynchronously into the recycled ImageView through the
                // shared ImageLoader instance.
                ImageLoader.getInstance().displayImage(data.getImg(), sale_photo, options);
                TextView saleTitle = holder.getView(R.id.sale_title);
                TextView sale_buy = holder.getView(R.id.sale_buy);
                TextView saleIntroduction = holder.getView(R.id.sale_introduction);
                TextView tv_estimate_price = holder.getView(R.id.tv_estimate_price);//一级估价
                TextView tv_senior_price = holder.getView(R.id.tv_senior_price);//高级估价


                // Text, background and colour all switch together, so the owner sees a gray delist
                // button and others see a blue buy button.
                sale_buy.setText(Oneself ? "从店铺下架" : "立即购买");
                sale_buy.setBackgroundResource(Oneself ? R.drawable.btn_gray_item_product : R.drawable.btn_blue_item_product);
                sale_buy.setTextColor(Oneself ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : ContextCompat.getColor(mContext, R.color.text_color_blue));

                switch (mLevel) {
                    case 1:
                        // At level 1 no estimate is shown, whether or not the list is the viewer's
                        // own.
                        tv_estimate_price.setVisibility(View.GONE);
                        tv_senior_price.setVisibility(View.GONE);
                        break;
                    case 2:
                        // At level 2, other people's estimates are hidden. Only the owner's own
                        // products show what they would earn.
                        if (!Oneself){
                            tv_estimate_price.setVisibility(View.GONE);//普通用户都不能查看别人的估价
                            tv_senior_price.setVisibility(View.GONE);
                        }else {
                            holder.setText(R.id.tv_estimate_price, "预计赚 " + Html.fromHtml("&yen").toString() + data.getEstimate());
                            // The senior line only appears when it differs from the estimate. An
                            // estimate of 5 and a senior of 8 shows both lines, while 5 and 5
                            // shows only the estimate.
                            if (data.getEstimate()==data.getSenior()){
                                tv_senior_price.setVisibility(View.GONE);
                            }else {
                                holder.setText(R.id.tv_senior_price, "高级赚 " + Html.fromHtml("&yen").toString() + data.getSenior());
                                tv_senior_price.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    default:
                        // Above level 2, owners see a single estimate line and the senior line is
                        // always hidden.
                        if (!Oneself){
                            tv_estimate_price.setVisibility(View.GONE);//普通用户都不能查看别人的估价
                            tv_senior_price.setVisibility(View.GONE);
                        }else {
                            holder.setText(R.id.tv_estimate_price, "预计赚 " + Html.fromHtml("&yen").toString() + data.getEstimate());
                            tv_senior_price.setVisibility(View.GONE);
                        }
                        break;
                }
                // With no introduction the title can use four lines. Otherwise the introduction is
                // shown and the title is capped at two lines.
                if (TextUtils.isEmpty(data.getIntroduction())) {
                    saleTitle.setMaxLines(4);
                    saleIntroduction.setVisibility(View.GONE);
                } else {
                    saleTitle.setMaxLines(2);
                    saleIntroduction.setVisibility(View.VISIBLE);
                }

                holder.setText(R.id.sale_title, data.getTitle());
                holder.setText(R.id.sale_introduction, data.getIntroduction());
                // Unlike the order row, the product price is printed exactly as the bean returns
                // it, with no decimal padding.
                holder.setText(R.id.sale_price, Html.fromHtml("&yen").toString() + " " + data.getPrice());
                // Tapping the product card reports code 2, the same code a non-owner's buy button
                // sends.
                item_coll.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (mOnclick != null) {
                           mOnclick.onClick(data, 2);
                        }
                    }
                });

                // The same button sends 3 (delist) for the owner and 2 (buy) for anyone else, so
                // the listener must tell the two apart by code.
                sale_buy.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (mOnclick != null){
                            if (Oneself) {
                             mOnclick.onClick(data, 3);
                            } else {
                                mOnclick.onClick(data, 2);
                            }
                        }

                    }
                });
                break;
        }


    }



    /**
     * Each click handler reads mOnclick when it fires, so a listener set after binding still
     * receives taps on rows already on screen.
     */
    public void setOnclick(MyClickListener<AcceptCombinationBean> mOnclick) {
        this.mOnclick = mOnclick;
    }
}
