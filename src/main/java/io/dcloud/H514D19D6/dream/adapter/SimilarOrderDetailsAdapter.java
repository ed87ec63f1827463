/*
 * Binds order entries into the similar-order rows of a details screen through the
 * MySimpleStateRvAdapter base, which takes the row layout from layoutId and calls handleData for
 * each position. Each row gets a colored badge picked from the entry's own pub code, plus the
 * title, deposit and time-limit text, a creation line, a styled price and a district line. Tapping
 * a row passes the entry and its position to the listener installed with setPayClick.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

public class SimilarOrderDetailsAdapter extends MySimpleStateRvAdapter<OrderListBean.LevelOrderListBean> {
    private Context mContext;
    private int mIsPub = 1;
    /**
     * Null until setPayClick is called, and row taps are dropped while it stays null.
     */
    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;


    /**
     * This context resolves colors, strings and the dip and sp sizes in handleData, so it must
     * stay valid for as long as rows are bound.
     */
    public SimilarOrderDetailsAdapter(Context context) {
        this.mContext = context;
    }


    public void setIsPub(int isPub) {
        mIsPub = isPub;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_details_similar_order;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, OrderListBean.LevelOrderListBean data, State state) {
        RelativeLayout            rl = (RelativeLayout) holder.getView(R.id.rl);
        TextView                  tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView                  tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView                  tvConstituency = (TextView) holder.getView(R.id.tv_constituency);
        TextView                  tvDeposit = (TextView) holder.getView(R.id.tv_deposit);
        TextView                  tvName = (TextView) holder.getView(R.id.tv_name);
        TextView                  tvHead = (TextView) holder.getView(R.id.tv_head);
        // The code is read from each entry, so rows in the same list can carry different badges.
        int mIsPub = data.getIsPub();
        // The codes map as 1 to 公共, 0 or 4 to 内部, 2 to 优质, and any other value, such as 3 or -1,
        // to 陪练. The color chain below uses the same split, so each label keeps its own color.
        tvHead.setText(mIsPub == 1 ? "公共" : (mIsPub == 0 || mIsPub==4) ? "内部" : mIsPub == 2 ? "优质" : "陪练");
        int i;
        if (mIsPub == 1) {
            i = ContextCompat.getColor(mContext, R.color.text_color_blue);
        } else if (mIsPub == 0 || mIsPub==4) {
            i = ContextCompat.getColor(mContext, R.color.yellow_color);
        } else if (mIsPub == 2) {
            i = ContextCompat.getColor(mContext, R.color.text_color_red);
        } else {
            i = ContextCompat.getColor(mContext, R.color.pei_color);
        }
        Drawable drawable;
        // Each bind builds a new drawable with a 2dp corner radius, converted to pixels, and the
        // chosen color as its fill.
        drawable = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(mContext, 2)).setSolidColor(i).build();
        // View.setBackground exists only from API 16, so older devices keep the badge background
        // set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tvHead.setBackground(drawable);
        }
        tvTitle.setText(data.getTitle());
        // The deposit string takes one argument that already contains the formatted time-limit
        // string. For ensure values 50 and 100 it receives "50/100", then four tab characters,
        // then the time-limit text.
        String get = mContext.getResources().getString(R.string.s_deposit, data.getEnsure1() + "/" + data.getEnsure2() + "\t\t\t\t" + mContext.getResources().getString(R.string.s_timelimit, data.getTimeLimit() + ""));
        String s_create = mContext.getResources().getString(R.string.s_create, data.getCreate());
        tvDeposit.setText(get);
        tvName.setText(s_create);
        // The &yen entity decodes to "¥", so a price of 12 shows as "¥ 12.00", while p carries
        // just "12".
        String price = Html.fromHtml("&yen").toString() + " " + data.getPrice() + ".00";
        // "0" is the fallback number passed to the span helper when the price text is empty.
        String p = "0";
        if (!TextUtils.isEmpty(data.getPrice() + "")) {
            p = data.getPrice() + "";
        }
        // Util.getTextSpan receives the full price text and the bare number, together with an 18sp
        // size converted to pixels.
        tvPrice.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), price, p));
        // The listener field is read at click time, so a setPayClick call made after binding still
        // takes effect.
        rl.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mPayClick == null) {
                    return;
                }
                mPayClick.onClick(data, position);
            }
        });
        // A new Util instance builds the district text from the entry's game, zone and server.
        tvConstituency.setText(new Util().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
    }

    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> payClick) {
        this.mPayClick = payClick;
    }
}
