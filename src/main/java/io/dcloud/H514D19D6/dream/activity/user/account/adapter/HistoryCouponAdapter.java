/*
 * Binds each CouponBean of a coupon history list into a row, using three flags to pick its look:
 * status 1 (valid), ransom above zero (a cash coupon), and whether it is for publishing or taking
 * orders. Five rounded drawables are built once in the constructor and shared by every row. Cash
 * coupons also get an expandable comment, whose order-number key opens the order detail screen,
 * and a use button that passes valid coupons to the listener set through setPayClick. The expanded
 * state lives on the bean itself.
 */
package io.dcloud.H514D19D6.dream.activity.user.account.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.entity.KeyBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class HistoryCouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    /**
     * Receives valid cash coupons when the use button is tapped; it is null until setPayClick is
     * called, and taps are ignored while it is null.
     */
    private MyClickListener<CouponBean> mPayClick;
    private Context mContext;
    /**
     * Built once and shared by all rows; yellowDra2 has a 12 dp corner radius, the others 2 dp.
     */
    Drawable blueDra2, redDra2, grayDra2, yellowDra2, lightYellowDra2;

    public HistoryCouponAdapter(Context context, int layoutResId, List data) {
        super(layoutResId, data);
        mContext = context;

        // Blue tints the publish label and red the take label; gray marks invalid coupons, light
        // yellow cash coupons, and the strong yellow fills the use button.
        int blue = Color.parseColor("#C8D7F0");
        int red = Color.parseColor("#F0C7C8");
        int gray = Color.parseColor("#CCCCCC");
        int yellow = Color.parseColor("#FAAF69");
        int lightYellow = Color.parseColor("#F2D0B0");
        blueDra2 = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 2))
                .setSolidColor(blue)
                .build();
        redDra2 = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 2))
                .setSolidColor(red)
                .build();
        grayDra2 = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 2))
                .setSolidColor(gray)
                .build();
        yellowDra2 = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 12))
                .setSolidColor(yellow)
                .build();
        lightYellowDra2 = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 2))
                .setSolidColor(lightYellow)
                .build();
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponBean data) {
        //status为1时优惠券有效
        boolean isSatus = data.getStatus() == 1;
        //现金券标志
        boolean isRand = data.getRansom() > 0;
        //是发单还是接单,true为发单
        boolean isPublish = data.isIsPublish();
        holder.setText(R.id.tv_price, data.getAmount() + "");
        RelativeLayout layout = holder.getView(R.id.rl_item);
        RelativeLayout rl_comment = holder.getView(R.id.rl_comment);
        RelativeLayout rl_arrow = holder.getView(R.id.rl_arrow);
        TextView ispub = holder.getView(R.id.tv_ispub);
        MyTextView txt_comment = holder.getView(R.id.txt_comment);
        TextView use = holder.getView(R.id.tv_use);
        ispub.setText(isPublish ? "发单" : "接单");

        // The use button's background is only set for cash coupons; for the others the button is
        // hidden further down, so any old background stays out of sight.
        if (yellowDra2 != null && isRand) {
            use.setBackground(!isSatus ? grayDra2 : yellowDra2);
        }
        if (blueDra2 != null && redDra2 != null && grayDra2 != null && lightYellowDra2 != null) {
            // An invalid coupon is always gray; otherwise a cash coupon is light yellow, and a
            // plain coupon is blue when publishing or red when taking. Example: status 1, ransom 0
            // and a taking coupon give redDra2.
            ispub.setBackground(isSatus ? (isRand ? lightYellowDra2 : (isPublish ? blueDra2 : redDra2)) : grayDra2);
        }
        // The row background follows the same order: the expired image for invalid coupons, yellow
        // for cash coupons, otherwise used or used_red by the publish flag.
        layout.setBackgroundResource(isSatus ?
                (isRand ? R.mipmap.bg_his_cp_yellow : (isPublish ? R.mipmap.bg_his_cp_used : R.mipmap.bg_his_cp_used_red)) :
                R.mipmap.bg_his_cp_expired);

        // Example: pubPrice 100, amount 10 and publishing give 满100减10元; taking gives 满100返10元.
        holder.setText(R.id.tv_explain, "满" + data.getPubPrice() + (data.isIsPublish() ? "减" : "返") + data.getAmount() + "元");
        holder.setText(R.id.tv_cp_title, data.getTitle());
        holder.setText(R.id.tv_cp_state, data.getState());
        holder.setText(R.id.tv_cp_date, data.getExpiredDate());
        holder.setText(R.id.tv_cp_comment, data.getComment());
        // Only cash coupons get the explanatory text; the first value of each KeyBean is a
        // substring of content: the order number and the phrase 支付…元现金.
        if (data.getRansom() > 0) {
            ArrayList<KeyBean> list = new ArrayList<>();
            list.add(new KeyBean(data.getODSerialNo(),"订单"));
            list.add(new KeyBean("支付"+data.getRansom()+"元现金","现金"));
            String content = "订单" + data.getODSerialNo() + "使用了该现金券的" + data.getRansom() + "元作为陪 " +
                    "练费抵扣，若要赎回该券，您需支付" + data.getRansom() + "元现金，否则该券将不可使用。";
            txt_comment.setTxtColor("#FAAF69");
            txt_comment.insertData(content,"",list,new MyTextView.OnClick(){
                @Override
                public void OnClick(int position, KeyBean bean) {
                    // Only the key tagged 订单 reacts, opening MyOrderDetailAc for this coupon's
                    // order serial number; taps on the cash key do nothing here.
                    if (bean.getHide_content().equals("订单")){
                        Intent intent = new Intent();
                        intent.setClass(mContext, MyOrderDetailAc.class);
                        intent.putExtra("intentFlag", 3);
                        intent.putExtra("path", 2);
                        intent.putExtra("SerialNo", data.getODSerialNo());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        //描述
        rl_comment.setVisibility(data.isShowComment() && isRand ? View.VISIBLE : View.GONE);
        //使用按钮
        use.setVisibility(isRand ? View.VISIBLE : View.GONE);

        rl_arrow.setVisibility(isRand ? View.VISIBLE : View.GONE);
        // Flips the flag on the bean, updates this row at once, then rebinds every row so convert
        // recomputes visibility from the same flag.
        rl_arrow.setOnClickListener(v->{
           if (data.getRansom() > 0){
               data.setShowComment(!data.isShowComment());
               rl_comment.setVisibility(data.isShowComment() ? View.VISIBLE : View.GONE);
               notifyDataSetChanged();
           }
        });


        // Only a valid cash coupon is passed on, with position -1 instead of the row index.
        use.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (isRand && isSatus && mPayClick != null) {
                    mPayClick.onClick(data, -1);
                }
            }
        });
    }

    public void setPayClick(MyClickListener<CouponBean> payClick){
        mPayClick = payClick;
    }
}
