/*
 * Binds weekly order rows (WeekOrderEntity.ResultBean) into item_week_order_manager views. The
 * constructor loads two status label arrays from resources once, and handleData indexes them for
 * each row. For each row, handleData marks it valid or invalid from Msg, derives a tag label,
 * badge colour and text colour from IsPub, and shows the end date, a yen-prefixed price span and a
 * district string built by Util.
 */
package io.dcloud.H514D19D6.dream.activity.user.dllevle.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.dream.activity.user.dllevle.entity.WeekOrderEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.TagsBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.List;

public class WeekOrderAdapter extends MySimpleStateRvAdapter<WeekOrderEntity.ResultBean> {

    private Activity mContext;
    private MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick;
    private MyClickListener<TagsBean.ResultBean> mTagClick;

    private String[] statusArr;
    private String[] cancelstatus_arr;

    public WeekOrderAdapter(Activity mContext) {
        this.mContext = mContext;

        // Both arrays are read at a status code minus 10, so element 0 belongs to code 10. They
        // must be long enough for every code that arrives.
        statusArr = mContext.getResources().getStringArray(R.array.status_arr);
        cancelstatus_arr = mContext.getResources().getStringArray(R.array.cancelstatus_arr);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_week_order_manager;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, WeekOrderEntity.ResultBean data, State state) {
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_head = (TextView) holder.getView(R.id.tv_head);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_complete1 = (TextView) holder.getView(R.id.tv_complete1);
        TextView txt_invalid = (TextView) holder.getView(R.id.txt_invalid);
        final TextView txt_order_hint = (TextView) holder.getView(R.id.txt_order_hint);
        // An empty or null Msg marks the order valid, and any text marks it invalid and is shown
        // as the hint. The valid branch clears the hint so that a recycled view does not keep the
        // previous row's message.
        if (TextUtils.isEmpty(data.getMsg())) {
            txt_invalid.setText("有效订单:");
            txt_invalid.setTextColor(Color.parseColor("#25B00E"));
            txt_order_hint.setText("");
        } else {
            txt_invalid.setText("无效订单:");
            txt_invalid.setTextColor(Color.parseColor("#FC7474"));
            txt_order_hint.setText(data.getMsg());
        }
        int txtHeadColor;
        // IsPub drives three separate choices below: the badge background (1; 0 or 4; 2; other),
        // the label (0 or 4 "内部", 1 "公共", 2 "优质", other "陪练") and the label text colour (1; 4;
        // other). For example, IsPub 4 gets the red_color background, the label "内部" and
        // home_color_red text.
        int IsPub = data.getIsPub();
        if (IsPub == 1) {//公共
            txtHeadColor = ContextCompat.getColor(mContext, R.color.text_color_blue2);
        } else if (IsPub == 0 || IsPub == 4) {//内部
            txtHeadColor = ContextCompat.getColor(mContext, R.color.red_color);
        } else if (IsPub == 2) {
            txtHeadColor = ContextCompat.getColor(mContext, R.color.text_color_red);
        } else {
            txtHeadColor = ContextCompat.getColor(mContext, R.color.text_color_red2);
        }
        // Rounded badge with a 2dp corner radius, converted to pixels for this screen and filled
        // with the colour chosen above.
        Drawable background = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext, 2))
                .setSolidColor(txtHeadColor)
                .build();
        // View.setBackground exists only from API 16, so on older devices the badge keeps its
        // layout background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            tv_head.setBackground(background);

        String txtHead;
        if (IsPub == 0 || IsPub == 4) {//内部
            txtHead = "内部";
        } else if (IsPub == 1) {//公共
            txtHead = "公共";
        } else if (IsPub == 2) {
            txtHead = "优质";
        } else {
            txtHead = "陪练";
        }
        tv_head.setText(txtHead);
        tv_title.setText(data.getTitle());
        if (IsPub == 1)
            tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_blu));
        else if (IsPub == 4)
            tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_red));
        else tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_org));
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        int Status = data.getStatus();

        // Status 16 takes its label from the cancel array, indexed by CancelStatus instead. For
        // example, CancelStatus 12 reads cancelstatus_arr[2], while Status 13 reads statusArr[3].
        // A code below 10 or past the end of the array throws ArrayIndexOutOfBoundsException.
        if (Status == 16) {//撤销订单
            tv_state.setText(cancelstatus_arr[data.getCancelStatus() - 10]);
        } else
            tv_state.setText(statusArr[data.getStatus() - 10]);
        tv_complete1.setText("完成时间：" + data.getEndDate());
        // Html.fromHtml turns the "&yen" entity into the ¥ sign. str is that sign, a space, the
        // price and ".00", and sb is the price alone. Both are passed to Util.getTextSpan with
        // 18sp converted to pixels.
        String money_fuhao = Html.fromHtml("&yen").toString();
        String str = money_fuhao + " " + data.getPrice() + ".00";
        String sb = "";
        if (TextUtils.isEmpty(sb + data.getPrice())) {
            sb = "0";
        } else {
            sb = "" + data.getPrice();
        }
        tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), str, sb));
        Util util = new Util();
        holder.setText(R.id.tv_constituency,util.DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
    }

    public void setPayClick(MyClickListener<LevelOrderList.LevelOrderListBean> payClick) {
        mPayClick = payClick;
    }

    private List<String> screenReulst;

    /**
     * Wraps the view's current text in a SpannableString and colours characters from start
     * (inclusive) to end (exclusive). Both indices must lie within the text.
     */
    private void setTextColor(TextView textView1, int start, int end, String color) {
        Spannable WordtoSpan = new SpannableString(textView1.getText());
        WordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView1.setText(WordtoSpan);
    }
}
