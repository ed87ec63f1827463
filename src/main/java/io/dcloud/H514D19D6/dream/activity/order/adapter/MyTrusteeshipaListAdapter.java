/*
 * Binds trusteeship order records into order-manager rows showing the policy number and insurance
 * state, a fixed "托管" tag, the title, order status text, the game role, the price and the game
 * district. The status text comes from a string array loaded once in the constructor, which
 * handleData indexes by status minus 10. Tapping the role copies the role name to the clipboard,
 * and tapping the row goes to the listener set through setPayClick. A private helper builds
 * reminder text from an order detail bean and the IsPublish flag given at construction.
 */
package io.dcloud.H514D19D6.dream.activity.order.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.TrusteeshipaListBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MyTrusteeshipaListAdapter extends MySimpleStateRvAdapter<TrusteeshipaListBean.ResultBean> {

    private Activity mContext;
    private MyClickListener<TrusteeshipaListBean.ResultBean> mPayClick;

    private String[] statusArr;

    private int mIsPub = 0;
    /**
     * Set by the constructor; the values 0 and 1 choose between the two wordings in Reminder.
     */
    private int IsPublish;

    private LevelOrderList.LevelOrderListBean intentBean;
    /**
     * Stays null until setPos fills it from the pos string array.
     */
    private List<String> mPos;


    private List<String> screenReulst;

    private boolean showFbtn = true;//是否显示功能按钮
    private FragmentManager manager;
    private ShareOrderBean shareOrderBean;

    public MyTrusteeshipaListAdapter(Activity mContext, int IsPublish, FragmentManager manager) {
        this.mContext = mContext;
        this.IsPublish = IsPublish;
        this.manager = manager;
        // Read once here. handleData reads entry status minus 10, so the array needs an entry for
        // each status the data can carry, starting at 10.
        statusArr = mContext.getResources().getStringArray(R.array.truseeshipa_state);
    }

    private String SearchStrs = "";

    public void setShowFunctionBtn(boolean showFbtn) {
        this.showFbtn = showFbtn;
    }

    public void setIsPub(int isPub) {
        mIsPub = isPub;
    }

    /**
     * Builds a fresh list on each call, replacing any earlier one, with the entries in resource
     * order.
     */
    public void setPos() {
        String[] stringArray = mContext.getResources().getStringArray(R.array.pos);
        mPos = new ArrayList<>();
        for (String string : stringArray) {
            mPos.add(string);
        }
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_manager;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, TrusteeshipaListBean.ResultBean data, State state) {
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.rl);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_head = (TextView) holder.getView(R.id.tv_head);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_gc = (TextView) holder.getView(R.id.tv_gc);//角色
        TextView tv_constituency = (TextView) holder.getView(R.id.tv_constituency);
        TextView tv_Policy_sn = (TextView) holder.getView(R.id.tv_Policy_sn);
        TextView tv_Policy_state = (TextView) holder.getView(R.id.tv_Policy_state);
        //保单号
        //10-账号保障中，11-理赔申请中，12-已理赔，13-账号保障结束
        if (!TextUtils.isEmpty(data.getPolicyserialno())) {
            String Status = data.getPolicystatus();
            String sp_message_state = Status.equals("10") ? "账号保障中" : (Status.equals("11") ? "理赔申请中" : (Status.equals("12") ? "已理赔" : (Status.equals("13") ? "账号保障结束" : "")));
            tv_Policy_state.setText(sp_message_state);
            tv_Policy_sn.setText("保单号：" + data.getPolicyserialno());
            tv_Policy_sn.setVisibility(View.VISIBLE);
            tv_Policy_state.setVisibility(View.VISIBLE);
        } else {
            tv_Policy_sn.setVisibility(View.GONE);
            tv_Policy_state.setVisibility(View.GONE);
        }

        LinearLayout ll_status = (LinearLayout) holder.getView(R.id.ll_status);
        // INVISIBLE rather than GONE, so the status area keeps its space in the row.
        ll_status.setVisibility(View.INVISIBLE);

        int textHeadColor1 = ContextCompat.getColor(mContext, R.color.text_color_blue);
        int textHeadColor2 = ContextCompat.getColor(mContext, R.color.text_color_blue2);
        // Rounded 2dp background in the blue2 color, rebuilt on every bind.
        Drawable drawable = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(mContext, 2))
                .setSolidColor(textHeadColor2)
                .build();
        tv_head.setBackground(drawable);
        tv_head.setText("托管");
        tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_blu));

        tv_title.setText(data.getTitle());
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        int Status = data.getStatus();
        // Example: status 12 reads statusArr[2]. The status must be at least 10 and inside the
        // array's range for this lookup to succeed.
        tv_state.setText(statusArr[data.getStatus() - 10]);
        // Statuses 10, 11 and 13 use the red hint color; every other status uses the normal
        // content color.
        tv_state.setTextColor(ContextCompat.getColor(mContext,
                (Status == 10 || Status == 11 || Status == 13) ? R.color.text_color_red_hint : R.color.text_color_content));
        tv_gc.setText("角色：" + data.getActor());
        Util.setTextColor(tv_gc, data.getActor(), "#72A5FF");
        String content = tv_gc.getText().toString();
        // Colors the text from just after the full-width colon to the end, which is the role name.
        // Example: actor "Abc" gives content "角色：Abc", with the colon at index 2, so the span runs
        // from 3 to 6.
        setTextColor(tv_gc, content.indexOf("：") + 1, content.length(), "#38A3EB");
        tv_gc.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Copies the role part of the content captured at bind time, so the copied name
                // matches what the row showed.
                Util.setClipboard(mContext, content.substring(content.indexOf("：") + 1));
                ToastUtils.showShort("游戏角色名复制成功！");
            }
        });
        // Always appends ".00". A price of 25 gives the sign from "&yen", a space, then "25.00".
        String price = Html.fromHtml("&yen").toString() + " " + data.getPrice() + ".00";
        // Concatenating "" with an int always yields digits, so realPrice ends up as the bare
        // price, such as "25". It is passed with the full price text to Util.getTextSpan, together
        // with an 18sp size converted to pixels.
        String realPrice = "0";
        if (!TextUtils.isEmpty("" + data.getPrice())) realPrice = "" + data.getPrice();
        tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), price, realPrice));

        layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // With no listener the tap is ignored; otherwise the record and the position
                // captured at bind time are passed on.
                if (null == mPayClick)
                    return;
                mPayClick.onClick(data, position);
            }
        });
        // Builds the district line from the game, zone and server values through Util.
        tv_constituency.setText(new Util().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
    }

    public void setPayClick(MyClickListener<TrusteeshipaListBean.ResultBean> mPayClick) {
        this.mPayClick = mPayClick;
    }


    /**
     * Wraps the current text in a new SpannableString and colors the half-open range from
     * starINdex to endIndex. Both indices must lie within the text, and colorvage must be a string
     * Color.parseColor accepts, such as "#38A3EB"; otherwise it throws IllegalArgumentException.
     */
    private void setTextColor(TextView textView, int starINdex, int endIndex,
                              String colorvage) {
        CharSequence txt = textView.getText();
        Spannable spStr = new SpannableString(txt);
        spStr.setSpan(new
                ForegroundColorSpan
                (Color.parseColor(colorvage)), starINdex,
                endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spStr);
    }

    /**
     * 按订单状态显示提示文字，无提示时隐藏
     */
    private void Reminder(TextView tv_message_num, int Status, LevelOrderList.LevelOrderListBean orderDeatilsBean) {

        // Stays empty for statuses outside 13 to 16, for status 13 when IsPublish is neither 0 nor
        // 1, and for status 15 unless IsPublish is 0. Empty text hides the view. Example: status
        // 13 with IsPublish 1 shows the auto-confirm message with getLeaveVerify inserted as the
        // hour count.
        String statuscomment = "";
        if (Status == 13) {
            if (IsPublish == 0) {
                statuscomment = "请耐心等待发单者验收，勿做其他操作。系统也会" + orderDeatilsBean.getLeaveVerify() + "小时后自动结算。";
            } else if (IsPublish == 1) {
                statuscomment = "接单者已提交完单，请及时登录游戏核实！系统将在" + orderDeatilsBean.getLeaveVerify() + "小时后自动确认验收！";
            }
        } else if (Status == 14) {
            statuscomment = "请发单者通过查看“留言信息”了解情况，并尽快处理。";
        } else if (Status == 15) {
            if (IsPublish == 0) {
                statuscomment = "请查看留言信息获悉锁定原因，尽量与发布者协商沟通解决！";
            }
        } else if (Status == 16) {
            // The cancel comment comes straight from the bean; if it is null or empty,
            // TextUtils.isEmpty hides the view as well.
            statuscomment = orderDeatilsBean.getCancelCmt();
        }
        tv_message_num.setText(statuscomment);
        tv_message_num.setVisibility(TextUtils.isEmpty(statuscomment) ? View.GONE : View.VISIBLE);
    }


}
