/*
 * Renders order rows: a type label in a rounded coloured tag, plus title, price, deposit and time
 * limit, creator, and game area text. A tap goes to one listener with the order and its position.
 * The tag's text and colour come from each order's getIsPub(). When a State is given, the position
 * sets from getBeoverdueS() and getPostionS() grey out expired and already-clicked rows. Clicked
 * rows also get a highlighted background, and expired rows show the iv_beoverdue mark.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

public class OptimizationAdapter extends MySimpleStateRvAdapter<OrderListBean.LevelOrderListBean> {

    private int mIsPub = 1;
    private Context mContext;

    public OptimizationAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setIsPub(int isPub) {
        this.mIsPub = isPub;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_home_fm;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, OrderListBean.LevelOrderListBean data, State state) {

        RelativeLayout layout = holder.getView(R.id.rl);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_constituency = holder.getView(R.id.tv_constituency);
        TextView tv_deposit = holder.getView(R.id.tv_deposit);
        TextView tv_name = holder.getView(R.id.tv_name);
        ImageView iv_beoverdue = holder.getView(R.id.iv_beoverdue);//过期标识
        TextView tv_head = holder.getView(R.id.tv_head);//头部显示
        // This local holds the order's own value, and it is what the colour chain below reads.
        int mIsPub = data.getIsPub();
        //公共(1) 内部(0、4) 优质(2) 陪练(其他)

        tv_head.setText(data.getIsPub() == 1 ? "公共" : (data.getIsPub() == 0 || data.getIsPub() == 4) ? "内部" : data.getIsPub() == 2 ? "优质" : "陪练");
        int textHeadColor;

        // Follows the same branches as the label above, so the tag's text and colour agree; e.g.
        // isPub 3 gets the "陪练" label and pei_color.
        if (mIsPub == 1)
            textHeadColor = ContextCompat.getColor(mContext, R.color.text_color_blue);
        else if (mIsPub == 0 || mIsPub == 4)
            textHeadColor = ContextCompat.getColor(mContext, R.color.yellow_color);
        else if (mIsPub == 2) textHeadColor = ContextCompat.getColor(mContext, R.color.text_color_red);
        else textHeadColor = ContextCompat.getColor(mContext, R.color.pei_color);

        //点击过的和已过期的条目
        if (state != null) {
            // The tag fill is grey when the row is in the expired set or the clicked set, and the
            // type colour otherwise. Expired is checked first, but both sets give the same grey.
            Drawable mDrawable2 = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(mContext, 2))
                    .setSolidColor(state.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : state.getPostionS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : textHeadColor)
                    .build();
            // View.setBackground(Drawable) needs API 16, so on older devices the tag background is
            // not changed here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_head.setBackground(mDrawable2);
            }
            //判断是否过期
            iv_beoverdue.setVisibility(state.getBeoverdueS().contains(position) ? View.VISIBLE : View.GONE);
            //过期或点击过的条目文字置灰
            int textTitleColor = state.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : state.getPostionS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : ContextCompat.getColor(mContext, R.color.text_color_lord);

            int textContentColor = state.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : state.getPostionS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : ContextCompat.getColor(mContext, R.color.text_color_content);

            int textPriceColor = state.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : state.getPostionS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : ContextCompat.getColor(mContext, R.color.text_color_price);

            // The background depends only on the clicked set. E.g. a row only in the expired set
            // gets grey text and the expired mark but keeps the white background; a row only in
            // the clicked set gets grey text and bg_color_item_select.
            int drawableRes = state.getPostionS().contains(position) ? R.color.bg_color_item_select : R.color.text_color_white;

            tv_price.setTextColor(textPriceColor);
            tv_title.setTextColor(textTitleColor);
            tv_constituency.setTextColor(textContentColor);
            tv_deposit.setTextColor(textContentColor);
            tv_name.setTextColor(textContentColor);

            layout.setBackgroundResource(drawableRes);

        } else {
            // Without a State no row is greyed or highlighted: the background is white and the tag
            // takes the type colour.
            layout.setBackgroundResource(R.color.text_color_white);
            Drawable mDrawable1 = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext, 2))
                    .setSolidColor(textHeadColor)
                    .build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_head.setBackground(mDrawable1);
            }
        }

        // A null or empty price falls back to "0", which still gets the ".00" suffix below.
        String realPrice = "0";
        if (!TextUtils.isEmpty(data.getPrice())) {
            realPrice = data.getPrice();
        }

        // Converts the HTML yen entity to text, then appends a space, the price and ".00"; e.g.
        // price "50" gives that sign followed by " 50.00".
        String price = Html.fromHtml("&yen").toString() + " " + realPrice + ".00";

        // Hands Util.getTextSpan the full text, an 18sp size converted to pixels, and the bare
        // price.
        tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), price, realPrice));
        tv_title.setText(data.getTitle());
        // The two deposit values are joined as ensure1/ensure2, then four tabs and the s_timelimit
        // text are appended. The whole string becomes the argument to s_deposit.
        tv_deposit.setText(mContext.getResources().getString(R.string.s_deposit, data.getEnsure1() + "/" + data.getEnsure2() + "\t\t\t\t" + mContext.getResources().getString(R.string.s_timelimit, "" + data.getTimeLimit())));
        tv_name.setText(mContext.getResources().getString(R.string.s_create, data.getCreate()));

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClick == null) {
                    return;
                }
                // position is the value captured when this row was bound.
                mPayClick.onClick(data, position);
            }
        });

        // Game, zone and server are combined into one line by a new Util instance.
        tv_constituency.setText(new Util().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
    }

    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;

    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> PayClick) {
        mPayClick = PayClick;
    }
}
