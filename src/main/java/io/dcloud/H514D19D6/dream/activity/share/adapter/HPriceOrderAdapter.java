/*
 * Binds high-price order entries (HPOrderBean.ResultBean) to the item_hp_order row layout. For
 * each row it shows a coloured badge chosen from IsPub, the title, a combined deposit and
 * time-limit line, the creator name, a price span and a game/zone/server line. Tapping the row
 * passes the bound item and its position to the listener set with setPayClick. The listener is
 * read at tap time, so one set after binding still receives taps on rows already shown.
 */
package io.dcloud.H514D19D6.dream.activity.share.adapter;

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
import io.dcloud.H514D19D6.dream.activity.share.entity.HPOrderBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

/**
 * 高价接单adapter
 */
public class HPriceOrderAdapter extends MySimpleStateRvAdapter<HPOrderBean.ResultBean> {

    /**
     * Optional; while null, row taps are ignored.
     */
    private MyClickListener<HPOrderBean.ResultBean> mPayClick;
    /**
     * Context from the constructor, used for colours, string resources and dp conversion during
     * binding.
     */
    private Context                                 mContext;

    public HPriceOrderAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_hp_order;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final HPOrderBean.ResultBean data, State state) {
        RelativeLayout rl     = holder.getView(R.id.rl);
        TextView       tvPrice= holder.getView(R.id.tv_price);
        TextView       tvTitle= holder.getView(R.id.tv_title);
        TextView tv_constituency= holder.getView(R.id.tv_constituency);
        TextView       tvBail = holder.getView(R.id.tv_deposit);
        TextView       tvName = holder.getView(R.id.tv_name);
        TextView tvHead = holder.getView(R.id.tv_head);
        int isPub = data.getIsPub();
        // Badge text from IsPub: 1 gives "公共", 0 or 4 give "内部", 2 gives "优质", and any other
        // value, for example 3, gives "陪练".
        tvHead.setText(isPub == 1 ? "公共" : ((isPub == 0 || isPub == 4) ? "内部" : (isPub == 2) ? "优质" : "陪练"));
        int color;
        // This chain follows the same IsPub cases as the label above, so each badge text keeps a
        // matching colour; a new IsPub value must be added to both.
        if(isPub == 1){
            color = ContextCompat.getColor(mContext, R.color.text_color_blue);
        }else if (isPub == 0 || isPub == 4){
            color = ContextCompat.getColor(mContext, R.color.yellow_color);
        }else if(isPub == 2){
            color = ContextCompat.getColor(mContext, R.color.text_color_red);
        }else {
            color = ContextCompat.getColor(mContext, R.color.pei_color);
        }
        // Builds a filled rounded rectangle with a 2dp corner radius in the chosen colour as the
        // badge background.
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext, 2))
                .setSolidColor(color)
                .build();
        // View.setBackground exists only from API 16 (JELLY_BEAN); below that the badge keeps
        // whatever background the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tvHead.setBackground(drawable);
        }
        tvTitle.setText(data.getTitle());
        // Puts the deposit and the time limit in one TextView: the ensure value, three tabs, then
        // the formatted time-limit string, all inside the s_deposit format.
        tvBail.setText(mContext.getResources().getString(R.string.s_deposit,data.getEnsure()+"\t\t\t"+mContext.getResources().getString(R.string.s_timelimit, data.getTimeLimit())));
        tvName.setText(mContext.getResources().getString(R.string.s_create, data.getPostNickName()));
        // Builds the price text from the yen sign of the HTML entity, a space, the price string
        // and ".00"; for a price of "30" this gives "¥ 30.00".
        String priceSubstring = Html.fromHtml("&yen").toString() + " "+data.getPrice()+".00";
        String alt = "0";
        if (!TextUtils.isEmpty(data.getPrice() + "")) {
            alt = data.getPrice();
        }
        // Passes the full price text, an 18sp size and the bare price to Util.getTextSpan to
        // produce the styled text shown.
        tvPrice.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), priceSubstring, alt));
        rl.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mPayClick == null) {
                    return;
                }
                // data and position are final captures, so the tap reports the item and index
                // bound at this time.
                mPayClick.onClick(data, position);
            }
        });

        // A new Util is made on each bind to combine game, zone and server into the district line.
        tv_constituency.setText(new Util().DistrictTransformation(data.getGame(),data.getZone(),data.getServer()));
    }

    public void setPayClick(MyClickListener<HPOrderBean.ResultBean> mPayClick) {
        this.mPayClick = mPayClick;
    }
}
