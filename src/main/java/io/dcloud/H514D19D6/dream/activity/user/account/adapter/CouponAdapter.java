/*
 * Binds a coupon card for both coupon kinds. The publish flag picks the wording, the card
 * background and the blue or red colors. Tapping the use area passes the coupon and its position
 * to a listener set from outside.
 */
package io.dcloud.H514D19D6.dream.activity.user.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

public class CouponAdapter extends MySimpleStateRvAdapter<CouponBean> {
    private MyClickListener<CouponBean> mClick;
    private Context mContext;
    public CouponAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_coupon;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final CouponBean data, State state) {
        RelativeLayout rl_state = (RelativeLayout) holder.getView(R.id.rl_state);
        // The status bar is shown only for coupons that have a non-empty state text.
        rl_state.setVisibility(TextUtils.isEmpty(data.getState()) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_price, data.getAmount() + "");
        boolean IsPublish = data.isIsPublish();
        // Example: PubPrice 100 and Amount 10 give "满100减10元" for a publish coupon and "满100返10元"
        // for an order-taking coupon.
        holder.setText(R.id.tv_explain, "满" + data.getPubPrice() + (IsPublish ? "减" : "返") + data.getAmount() + "元");
        holder.setText(R.id.tv_cp_title, data.getTitle());
        TextView tvIspub = (TextView) holder.getView(R.id.tv_ispub);
        tvIspub.setText(IsPublish ? "发单" : "接单");
        holder.setText(R.id.tv_cp_state, data.getState());
        holder.setText(R.id.tv_cp_date, "有效期：" + data.getExpiredDate());
        holder.setText(R.id.tv_cp_comment, data.getComment());
        RelativeLayout rlItem = (RelativeLayout) holder.getView(R.id.rl_item);
        rlItem.setBackgroundResource(IsPublish ? R.mipmap.bg_coupon_release_ord : R.mipmap.bg_coupon_take_ord);
        // Blue marks publish coupons and red marks order-taking coupons. Four rounded drawables
        // are built on every bind: a 12dp radius for the use button and a 2dp radius for the type
        // tag.
        int blue=Color.parseColor("#5190FF");
        int red=Color.parseColor("#FA696B");
        Drawable blueDra=new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext,12))
                .setSolidColor(blue)
                .build();
        Drawable redDra=new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext,12))
                .setSolidColor(red)
                .build();
        Drawable blueDra2=new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext,2))
                .setSolidColor(blue)
                .build();
        Drawable redDra2=new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext,2))
                .setSolidColor(red)
                .build();
        TextView tvUse=(TextView) holder.getView(R.id.tv_use);
        tvUse.setBackgroundDrawable(IsPublish?blueDra:redDra);
        tvIspub.setBackgroundDrawable(IsPublish?blueDra2:redDra2);

        LinearLayout ll_user = (LinearLayout) holder.getView(R.id.ll_user);
        // Forced visible on every bind, so a recycled view never keeps a hidden use area.
        ll_user.setVisibility(View.VISIBLE);
        ll_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setAdapterClick is called are ignored.
                if (mClick != null) {
                    mClick.onClick(data, position);
                }
            }
        });
    }

    public void setAdapterClick(MyClickListener<CouponBean> mClick) {
        this.mClick = mClick;
    }
}
