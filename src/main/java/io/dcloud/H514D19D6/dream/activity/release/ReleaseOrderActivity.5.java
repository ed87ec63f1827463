package io.dcloud.H514D19D6.dream.activity.release;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.listener.ResultListener;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.ColorFontTextView;
import io.dcloud.charroom.interfaces.IimLoginView;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher , IimLoginView, ResultListener {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.tv_order_Explain)
    TextView tv_order_Explain;
    @ViewInject(R.id.tv_Optprice_title)
    TextView tv_Optprice_title;
    @ViewInject(R.id.tv_Optprice)
    TextView tv_Optprice;
    @ViewInject(R.id.tv_Optprice_hint)
    TextView tv_Optprice_hint;
    @ViewInject(R.id.tv_Opt_limit)
    TextView tv_Opt_limit;
    @ViewInject(R.id.tv_Opt_end)
    TextView tv_Opt_end;
    @ViewInject(R.id.tv_Opt_end_price)
    TextView tv_Opt_end_price;
    @ViewInject(R.id.bg_Opt)
    ImageView bg_Opt;
    @ViewInject(R.id.iv_edit)
    ImageView iv_edit;
    @ViewInject(R.id.et_efficiency_price)
    EditText et_efficiency_price;
    @ViewInject(R.id.ll_check)
    LinearLayout ll_check;
    @ViewInject(R.id.tv_check_nums)
    TextView tv_check_nums;
    @ViewInject(R.id.check)
    CheckBox check;
    @ViewInject(R.id.ll_Opt_edit)
    LinearLayout ll_Opt_edit;

    @ViewInject(R.id.ll_anti_indulgence)
    LinearLayout ll_anti_indulgence;
    @ViewInject(R.id.tv_anti_indulgence)
    ColorFontTextView tv_anti_indulgence;
    @ViewInject(R.id.tv_appoint)
    TextView tv_appoint;
    @ViewInject(R.id.tv_Optprice_type_end)
    TextView tv_Optprice_type_end;
    @ViewInject(R.id.tv_Optprice_recovery)
    TextView tv_Optprice_recovery;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_qq)
    EditText et_qq;
    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;
    @ViewInject(R.id.tv_Opthead)
    TextView tv_Opthead;
    @ViewInject(R.id.tv_Optprices)
    TextView tv_Optprices;
    @ViewInject(R.id.iv_nei)
    ImageView iv_nei;
    @ViewInject(R.id.iv_public)
    ImageView iv_public;

    private String GameID = "107";
    private int enterType;
    private FollowInvoiceBean followInvoiceBean;
    private String gradeRune = "";
    private String fixedTitle = "";
    private String editTitle = "";
    private String CurrInfo = "";
    private String FormPrice = "0";
    private String FormLimit = "";
    private RecommendPrice recommendPrice;
    private String MinPrice = "";
    private String OptPrice = "";
    private String ReleasePrice = "";
    private String limit;
    private String ReleaseTime = "";
    private int modifyOrder;
    private boolean CheckAppoint = false;
    private String IsRpriceMembers = "";
    private String zbLevel = "";
    private int ChannelType = 1;
    private int ThugLoginType = 2;
    private String Members = "";
    private boolean IsOneM;
    private int PremiumX = 0;
    private int PremiumY = 0;
    private int OrderType = 0;

    /**
     * The bound mobile number fills all three phone fields.
     */
    private void setUserInfo(UserInfoListBean DatasBean) {
        et_phone.setText(DatasBean.getBindMobile());
        et_qq.setText(DatasBean.getQQ());
        et_user_mobile.setText(DatasBean.getBindMobile());
        et_verification_moblie.setText(DatasBean.getBindMobile());
    }

    private void setChannel(int type) {
        // The channel is stored before re-rendering, so the hint and labels reflect the new
        // channel.
        ChannelType = type;
        PriceCheckType(FormPrice, FormLimit);
        if (type == 1){
            // The public channel drops any chosen members and resets the count.
            Members = "" ;
            tv_check_nums.setText("已选0位");
        }
        iv_nei.setImageResource(type == 2 ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        iv_public.setImageResource(type == 1 ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        // isShown also needs every ancestor visible, so the box is left alone while its row is off
        // screen.
        if (type == 2 && ll_check.isShown()) {
            check.setChecked(false);
        }
    }

    /**
     * OptPrice must be assigned before PriceCheckType, which parses it. recommendPrice must
     * already be set.
     */
    private void setTopParams() {
        OptPrice = getRecommendOrderPrice();
        limit = recommendPrice.getTimeLimit();
        MinPrice = getMinOrderPrice();
        title.setText(getIntent().getStringExtra("title"));
        tv_order_title.setText(GameID.equals("107") ? fixedTitle :enterType == 2 ? "" + fixedTitle + "" + editTitle : gradeRune + fixedTitle + "" + editTitle);
        String str = GameID.equals("107") ? editTitle + " " + CurrInfo : "";
        tv_order_Explain.setText(str);
        // " " trims to empty, so the line hides when editTitle and CurrInfo are both blank. It is
        // always hidden for games other than 107.
        tv_order_Explain.setVisibility(str.trim().isEmpty()? View.GONE:View.VISIBLE);
        if (zbLevel != null && !zbLevel.equals("")) {
            tv_order_title.setText(tv_order_title.getText().toString() + " 装备等级" + zbLevel + "级");
        }
        PriceCheckType(OptPrice, limit);
    }

    private void showPriceEdt() {//显示
        // When modifyOrder is not -1, "FromMaster" always hides the edit row. When it is -1, the
        // row is hidden only if there is also no followInvoiceBean.
        if(modifyOrder!=-1){
            if (IsRpriceMembers.equals("FromMaster")) {
                ll_Opt_edit.setVisibility(View.GONE);
            } else {
                ll_Opt_edit.setVisibility(View.VISIBLE);
            }
        }else {
            if (IsRpriceMembers.equals("FromMaster") && followInvoiceBean==null) {
                ll_Opt_edit.setVisibility(View.GONE);
            } else {
                ll_Opt_edit.setVisibility(View.VISIBLE);
            }
        }
        if(OrderType == 1) ll_Opt_edit.setVisibility(View.GONE);
    }

    boolean checkOpt;
    boolean checkOpt1;

    /**
     * Re-renders the price card for a price and time limit. Both are also stored in FormPrice and
     * FormLimit, so setChannel can re-render later with the last values. Price and OptPrice must
     * be plain integer strings, because Long.parseLong throws on "" or on text. So setTopParams
     * has to fill OptPrice before this first runs.
     */
    private void PriceCheckType(String Price, String limit) {
        String efficiencyPrice = et_efficiency_price.getText().toString();
        FormPrice = Price;
        FormLimit = limit;
        // True when the chosen price is at or above the recommended one. For example, Price "120"
        // and OptPrice "100" give true.
        checkOpt1 = Long.parseLong(Price) >= Long.parseLong(OptPrice);
        checkOpt = true;
        boolean OptEnd = !checkOpt1 && checkOpt;
        tv_Optprice.setText(Price);
        tv_Opt_limit.setText(FormLimit + "小时");//设置时间
        // Only for game "100": the efficiency price is capped at the order price. For example, 150
        // typed with price 120 becomes 120.
        if (!TextUtils.isEmpty(efficiencyPrice) && GameID.equals("100"))
            if (Integer.parseInt(efficiencyPrice) > Integer.parseInt(Price)) {
                et_efficiency_price.setText(Price);
            }
        int color222 = Color.parseColor("#222222");
        int color333 = Color.parseColor("#333333");
        int color666 = Color.parseColor("#666666");
        int color999 = Color.parseColor("#999999");
        // Precedence of the hint: OrderType 1 first, then game "101", then enterType 2, then the
        // channel and whether the price reaches the recommended one.
        String hint = OrderType == 1 ? "接单者达到全胜方可获取全部陪 练费用" :
                (GameID.equals("101") ? "根据建议价发布，在众多订单中脱颖而出" : enterType == 2 ?
                        (ChannelType != 2 ? (checkOpt1 ? "陪练订单仅高级陪 练才能接手" : "根据建议价发布，在众多陪练订单中脱颖而出") : "已指定发布订单") :
                        (ChannelType == 1 ?  checkOpt1 ? "限高级陪 练接手，专区展示，胜率保证，光速接单" : "根据优选价发布，在众多订单中脱颖而出" : !checkOpt1 ? "根据建议价发布，在他的众多订单中脱颖而出" : "已指定发布订单"));

        tv_Optprice_hint.setText(checkOpt ? hint : "限高级陪 练接手，专区展示，胜率保证，光速接单");
        tv_Optprice_title.setTextColor((checkOpt1 || checkOpt) ? color222 : color999);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_edit.getLayoutParams();
        layoutParams.setMargins(Util.dip2px(this, 20), Util.dip2px(this, 20), Util.dip2px(this, checkOpt ? 22 : 15), Util.dip2px(this, 6));
        iv_edit.setLayoutParams(layoutParams);
        tv_Optprice.setTextColor(checkOpt1 || checkOpt ? color333 : color999);
        tv_Opt_end.setTextColor(checkOpt ? color333 : color999);
        tv_Opt_limit.setTextColor(checkOpt1 || checkOpt ? color333 : color999);
        tv_Optprice_hint.setTextColor(checkOpt ? color666 : color999);
        bg_Opt.setImageResource(checkOpt ? R.mipmap.bg_release_price_big_check : OptEnd ? R.mipmap.bg_release_price_check : R.mipmap.bg_release_price_uncheck);
        tv_Optprice_recovery.setVisibility(OptEnd ? View.VISIBLE : View.GONE);
        tv_Optprice_recovery.setText(OrderType == 1 ? "恢复全胜价" : (GameID.equals("101") || ChannelType == 2) ? "恢复建议价" : "恢复优选价");
        if (OptEnd && !checkOpt1) {
            tv_Opt_end_price.setVisibility(View.VISIBLE);
            tv_Optprice_type_end.setVisibility(View.VISIBLE);
            tv_Opt_end_price.setText("/" + OptPrice + "元");
            tv_Optprice_type_end.setText(OrderType == 1 ? "/全胜价" : GameID.equals("101") || modifyOrder != -1 ||  enterType == 2 || ChannelType == 2 ? "/建议价"
                    : "/优选价");
            tv_Optprice.setText(Price);
            tv_Optprice_title.setText("当前价");
        } else {
            tv_Opt_end_price.setVisibility(View.GONE);
            tv_Optprice_recovery.setVisibility(View.GONE);
            tv_Optprice_type_end.setVisibility(View.GONE);
            tv_Optprice_title.setText(OrderType == 1 ? "全胜价" : GameID.equals("101") || enterType == 2 || ChannelType == 2 ? "建议价" : "优选价");//价格类型
        }

        String priceTitle = tv_Optprice_title.getText().toString();//价格类型
        String PriceHint = tv_Optprice_hint.getText().toString();//提示

        // The overrides below run in order and the later one wins: "宝典" titles, then the "抢先服"
        // title for game 107, then the first-order display.
        priceTitle = fixedTitle.contains("宝典") ? "建议价" : priceTitle;
        PriceHint = fixedTitle.contains("宝典") ? "根据建议价发布，在众多订单中脱颖而出" : PriceHint;
        tv_Optprice_title.setText(priceTitle);
        tv_Optprice_hint.setText(PriceHint);

        if (GameID.equals("107") && title.getText().toString().contains("抢先服") && OrderType != 1){//抢先服 优选价隐藏，强制展示建议价
            tv_Optprice_title.setText("建议价");
            tv_Optprice_hint.setText("根据建议价发布，在众多订单中脱颖而出");
        }
        if (IsOneM) {//是否首单
            tv_Optprice_title.setText("首单特权");
            tv_Opt_end_price.setText(Html.fromHtml("&yen").toString() + OptPrice);
            tv_Opt_end_price.setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag, so anti-aliasing is set again next to the
            // strike-through.
            tv_Opt_end_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            tv_Opt_end.setVisibility(View.GONE);
            tv_Opthead.setText(Html.fromHtml("&yen"));
            tv_Opthead.setVisibility(View.VISIBLE);
            tv_Optprices.setText("1");
            tv_Optprices.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the layout space of the hidden price.
            tv_Optprice.setVisibility(View.INVISIBLE);
            tv_Optprice_hint.setText("1小时内上号，限高级陪 练接手，胜率保障，极速完单");
        }
        // Runs last so that OrderType 1 hides the edit row whatever the other state is.
        showPriceEdt();
    }

    private void setReleasePriceAndTimes() {
        int premiumPirce = getPremiumPirce();
        int premiumTime = getPremiumTime();
        // Evaluated left to right: the integers are added before the string is appended. For
        // example, "100" plus 5 gives "105". FormLimit starts as "", so this throws until
        // PriceCheckType has stored a limit.
        String releasePrice = Integer.parseInt(FormPrice) + premiumPirce + "";
        String releaseTime = Integer.parseInt(FormLimit) + premiumTime + "";
        ReleasePrice = releasePrice;
        ReleaseTime = releaseTime;
    }

    /**
     * For game 107, Premiumx is a percentage markup. For other games it is extra hours.
     */
    private void setPremiumPrice(String Premiumx, String Premiumy) {
        if (GameID.equals("156")) ll_anti_indulgence.setVisibility(View.GONE);
        tv_anti_indulgence.setText(GameID.equals("107") ? (Premiumx.equals("0") ? "有防沉迷" : "有防沉迷  (加价" + Premiumx + "%)") : (Premiumx.equals("0") ? "有裁决之镰" : "有裁决之镰 （加时" + Premiumx + "小时）"));
        // The greyed substring must match the suffix built above exactly, including half-width
        // brackets for 107 and full-width ones otherwise.
        Util.setTextColor(tv_anti_indulgence, tv_anti_indulgence.getText().toString().contains("防沉迷") ? "(加价" + Premiumx + "%)" : "（加时" + Premiumx + "小时）", "#cccccc");
        tv_appoint.setText(Premiumy.equals("0") ? "" : "(加价" + Premiumy + "%)");
        // If parsing fails, the earlier values stay. A failure on Premiumx also leaves PremiumY
        // unchanged.
        try {
            PremiumX = Integer.parseInt(Premiumx);
            PremiumY = Integer.parseInt(Premiumy);
        } catch (Exception e) {
            LogUtil.e("类型转换错误 Premiumx:" + Premiumx + " Premiumy:" + Premiumy);
        }
    }

    @ViewInject(R.id.ll1)
    LinearLayout ll1;
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.line2)
    View line2;

    /**
     * Only types 1 and 2 are handled. The selected tab is bold at 30 and the other normal at 26,
     * with sizes in millimetres.
     */
    private void setChangeThugLoginType(int type) {
        ThugLoginType = type;
        line1.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        line2.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        txt_qrcode_title.setTextColor(type == 1 ? ContextCompat.getColor(this, R.color.color_333) : ContextCompat.getColor(this, R.color.color_999));
        tv_account_title.setTextColor(type == 2 ? ContextCompat.getColor(this, R.color.color_333) : ContextCompat.getColor(this, R.color.color_999));
        txt_qrcode_title.setTypeface(null, type == 1 ? Typeface.BOLD : Typeface.NORMAL);
        tv_account_title.setTypeface(null, type == 2 ? Typeface.BOLD : Typeface.NORMAL);
        txt_qrcode_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, type == 1 ? 30 : 26);
        tv_account_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, type == 2 ? 30 : 26);
        ll1.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        ll2.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        ll_qrcode_hint.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    private void setPremiumChannel(int checkPremiumType) {
        if (checkPremiumType == 1) {
            // The icon is picked from the state before the flip, so it shows the new state.
            iv_anti_indulgence.setImageResource(CheckAntiIndulgence ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img);
            CheckAntiIndulgence = !CheckAntiIndulgence;
        } else {
            // Every type other than 1 flips CheckAppoint, but only type 2 can show the checked
            // icon.
            iv_appoint.setImageResource(checkPremiumType != 2 || CheckAppoint ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img);
            CheckAppoint = !CheckAppoint;
            // Hero data is fetched only when the option is switched on.
            if (CheckAppoint) GetHeroDatas(GameID);
        }
    }

    private void checkWupai() {
        // The icon is set from the old value, then the flag flips.
        iv_wupai.setImageResource(CheckWupai ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img);
        CheckWupai = !CheckWupai;
    }

}
