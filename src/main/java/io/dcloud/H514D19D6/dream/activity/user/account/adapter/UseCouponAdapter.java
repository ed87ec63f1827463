/*
 * Binds a coupon selection list in which each CouponBean is either a section header, when its
 * subheading is non-empty, or a coupon card. A card counts as available when it has no unuse
 * reason. Availability sets the background, the text grays, the label tint, the reason line, and
 * whether a tap reaches the listener set by setAdapterClick. The State passed in by the base
 * adapter, when present, marks the selected coupon by matching its value against the coupon ID.
 */
package io.dcloud.H514D19D6.dream.activity.user.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

public class UseCouponAdapter extends MySimpleStateRvAdapter<CouponBean> {
    private Context mContext;
    private MyClickListener<CouponBean> mClick;

    public UseCouponAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_use_coupon;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, CouponBean data, State state) {
        TextView head = holder.getView(R.id.tv_head);
        TextView title = holder.getView(R.id.tv_cp_title);
        TextView date = holder.getView(R.id.tv_cp_date);
        TextView comment = holder.getView(R.id.tv_cp_comment);
        TextView tv_cp_state = holder.getView(R.id.tv_cp_state);
        ImageView iv_check = holder.getView(R.id.iv_check);
        RelativeLayout layout = holder.getView(R.id.rl_coupon);
        RelativeLayout rl_state = holder.getView(R.id.rl_state);
        // The three label drawables are rebuilt on every bind, all with 2 dp corners.
        int blue = Color.parseColor("#5190FF");
        int red = Color.parseColor("#FA696B");
        int gray = Color.parseColor("#CCCCCC");
        Drawable blueDra2 = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 2))
                .setSolidColor(blue)
                .build();
        Drawable redDra2 = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 2))
                .setSolidColor(red)
                .build();
        Drawable grayDra2 = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 2))
                .setSolidColor(gray)
                .build();
        if (TextUtils.isEmpty(data.getSubheading())) {
            // Available means an empty unuse reason; a non-empty reason switches the card to
            // bg_unavailable_coupon, grayer text and a gray label, and shows that reason.
            boolean available = TextUtils.isEmpty(data.getUnUseReason());
            boolean isPublish = data.isIsPublish();
            String Amount = data.getAmount() + "";
            // With no State the check mark's visibility is not touched. Otherwise the mark shows
            // only on the coupon whose ID equals the state's position value, with a blue or red
            // icon chosen by the publish flag.
            if (state != null) {
                iv_check.setVisibility(state.getPostion().equals(data.getID()) ? View.VISIBLE : View.GONE);
                iv_check.setImageResource(isPublish ? R.mipmap.icon_blue_check_coupon : R.mipmap.icon_red_check_coupon);
            }
            TextView reason = holder.getView(R.id.tv_reason);
            TextView isPub = holder.getView(R.id.tv_ispub);
            reason.setText(data.getUnUseReason());
            holder.setText(R.id.tv_price, Amount);
            // Example: pubPrice 50 and amount 5 give 满50减5元 when publishing, 满50返5元 when taking.
            holder.setText(R.id.tv_explain, "满" + data.getPubPrice() + (isPublish ? "减" : "返") + Amount + "元");
            holder.setText(R.id.tv_cp_title, data.getTitle());
            title.setText(data.getTitle());
            isPub.setText(isPublish ? "发单" : "接单");
            date.setText("有效期：" + data.getExpiredDate());
            comment.setText(data.getComment());
            head.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            // The state box shows only when the state text is non-empty.
            boolean showState = !TextUtils.isEmpty(data.getState());
            rl_state.setVisibility(showState ? View.VISIBLE : View.GONE);
            tv_cp_state.setText(data.getState());
            reason.setVisibility(available ? View.GONE : View.VISIBLE);
            layout.setBackgroundResource(available ? R.mipmap.bg_coupon_release_ord : R.mipmap.bg_unavailable_coupon);
            date.setTextColor(Color.parseColor(available ? "#999999" : "#CCCCCC"));
            comment.setTextColor(Color.parseColor(available ? "#999999" : "#CCCCCC"));
            title.setTextColor(Color.parseColor(available ? "#666666" : "#AAAAAA"));
            isPub.setBackgroundDrawable(available ? blueDra2 : grayDra2);
            // A tap reaches mClick with the row position only when the coupon is available and a
            // listener is set.
            holder.getView(R.id.item).setOnClickListener(new OnMultiClickListener(700) {
                @Override
                public void onMultiClick(View v) {
                    if (mClick != null && available) {
                        mClick.onClick(data, position);
                    }
                }
            });
        } else {
            // Header rows hide the coupon card and clear the row's click listener, so a listener
            // left by an earlier coupon bind on the same recycled view cannot fire.
            head.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            head.setText(data.getSubheading());
            holder.getView(R.id.item).setOnClickListener(null);
        }
    }

    /**
     * The click handler reads this field at tap time, so a listener set after binding still takes
     * effect.
     */
    public void setAdapterClick(MyClickListener<CouponBean> click){
        mClick = click;
    }
}
