package io.dcloud.H514D19D6.dream.activity.release;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.KillerRecommendAc;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.listener.ResultListener;
import io.dcloud.H514D19D6.dream.utils.AnimationUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.interfaces.IimLoginView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher, IimLoginView, ResultListener {
    @ViewInject(R.id.ll_Opt_edit)
    LinearLayout ll_Opt_edit;
    @ViewInject(R.id.tv_Opt_limit)
    TextView tv_Opt_limit;
    @ViewInject(R.id.tv_minprice)
    TextView tv_minPrice;
    @ViewInject(R.id.tv_min_limit)
    TextView tv_min_limit;
    @ViewInject(R.id.tv_Optprice)
    TextView tv_Optprice;
    @ViewInject(R.id.tv_Optprice_recovery)
    TextView tv_Optprice_recovery;
    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    @ViewInject(R.id.ll_wupai)
    LinearLayout ll_wupai;
    @ViewInject(R.id.ll_killer)
    LinearLayout ll_killer;
    @ViewInject(R.id.ll_anti_indulgence)
    LinearLayout ll_anti_indulgence;
    @ViewInject(R.id.ll_appoint)
    LinearLayout ll_appoint;
    @ViewInject(R.id.ll_min_edit)
    LinearLayout ll_min_edit;
    @ViewInject(R.id.et_hero)
    EditText et_hero;
    @ViewInject(R.id.check)
    CheckBox check;
    @ViewInject(R.id.expandable_layout)
    ExpandableLayout expandable_layout;
    @ViewInject(R.id.tv_shrink)
    TextView tv_shrink;
    @ViewInject(R.id.iv_arrow)
    ImageView iv_arrow;
    @ViewInject(R.id.iv_add_slight)
    ImageView iv_add_slight;
    @ViewInject(R.id.iv_add_total)
    ImageView iv_add_total;
    @ViewInject(R.id.ll_nei)
    LinearLayout ll_nei;

    private List<GameZoneServerListBean> gameZoneServerList;
    private RecommendPrice recommendPrice;
    private FollowInvoiceBean followInvoiceBean;
    private List<ScoreListBean.ResultBean> killers;

    private String GameID = "107";
    private String limit;
    private String FormPrice = "0";
    private String FormLimit = "";
    private String OptPrice = "";
    private boolean CheckAppoint = false;
    private boolean CheckAntiIndulgence = false;
    private boolean CheckAddSlight = false;
    private boolean CheckAddTotal = false;
    private String intentUrl = "";
    private boolean isRoom = false;
    private int ChannelType = 1;
    boolean expand = true;
    private String Members = "";
    private int PremiumX = 0;
    private int PremiumY = 0;
    private String SameCity = "";
    boolean checkOpt1;

    /**
     * Slight and total make-up options are mutually exclusive: choosing one always clears the
     * other. Each icon is picked from the flag before it flips, so the icon shows the new state.
     */
    private void setAddBranch(int types) {
        if (types == 1) {
            this.iv_add_slight.setImageResource(CheckAddSlight ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img);
            this.iv_add_total.setImageResource(R.mipmap.icon_gray_uncheck);
            CheckAddSlight = !CheckAddSlight;
            CheckAddTotal = false;
        } else {
            // For types 2, the total icon shows checked only when total was unchecked before this
            // click.
            this.iv_add_total.setImageResource(types == 2 ? (CheckAddTotal ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img) : R.mipmap.icon_gray_uncheck);
            this.iv_add_slight.setImageResource(R.mipmap.icon_gray_uncheck);
            CheckAddTotal = !CheckAddTotal;
            CheckAddSlight = false;
        }
    }

    /**
     * 获得加价总额（防沉迷、指定英雄、补分）
     */
    private int getPremiumPirce() {
        // The anti-indulgence price applies only to game "107". For game "100", PremiumX counts
        // hours instead, via getPremiumTime, and adds no money.
        int premiumPirce = 0;
        if (this.GameID.equals("107") && this.CheckAntiIndulgence)
            premiumPirce += PremiumXPrice();
        if (this.CheckAppoint) {
            premiumPirce += PremiumYPrice();
        }
        // Only one of the two make-up flags can be set at a time, so the make-up price is added at
        // most once.
        if (this.CheckAddTotal || this.CheckAddSlight) {
            premiumPirce += SpointsPrice();
        }
        return premiumPirce;
    }

    /**
     * 获得加分少分加价
     * <p>
     * return int
     */
    private int SpointsPrice() {
        // Total make-up costs 100% of the order price and slight costs 50%. The factor reduces to
        // Percentage / 100, giving 1.0 or 0.5.
        float Percentage = CheckAddTotal ? 100 : 50;
        // FormPrice must be a whole number: "12.5" or "" makes Integer.parseInt throw. Fractions
        // round up, so price 35 gives 35 for total and 18 (ceil of 17.5) for slight.
        int SpointsPrice = (int) Math.ceil(Integer.parseInt(FormPrice) * (Percentage * 100.0f / 100 / 100.0f));
        return SpointsPrice;
    }

    /**
     * 获得防沉迷加价
     */
    private int PremiumXPrice() {
        // Here PremiumX is a percentage of the order price. With PremiumX 20 and price 33, the
        // result is ceil(6.6) = 7.
        float Percentage = PremiumX * 100;
        float Multiple = Percentage / 100 / 100.0f;
        int PremiumXPrice = (int) Math.ceil(Integer.parseInt(FormPrice) * Multiple);
        return PremiumXPrice;
    }

    /**
     * 获得 指定英雄加价
     */
    private int PremiumYPrice() {
        // PremiumY is a percentage of the order price, rounded up like the anti-indulgence price.
        // With PremiumY 10 and price 45, the result is ceil(4.5) = 5.
        float Percentage = PremiumY * 100;
        float Multiple = Percentage / 100 / 100.0f;
        int PremiumYPrice = (int) Math.ceil(Integer.parseInt(FormPrice) * Multiple);

        return PremiumYPrice;
    }

    private int getPremiumTime() {
        int premiumTime = 0;
        // For game "100", PremiumX is a number of hours, so the same field means hours here and a
        // percent for game "107".
        if (this.GameID.equals("100") && this.CheckAntiIndulgence)
            premiumTime += PremiumX;
        return premiumTime;
    }

    private String getReleasePremiumHint() {
        int premiumPirce = getPremiumPirce();
        int premiumTime = getPremiumTime();
        String Hint2 = "", Hint1 = "", Hint4 = "", Hint5 = "";

        // The anti-indulgence part is shown only when a non-zero premium is configured, even if
        // the box is checked.
        if (this.CheckAntiIndulgence && PremiumX != 0)
            Hint1 = GameID.equals("107") ? "防沉迷加价" + PremiumXPrice() + "元 " : "裁决之镰加时" + premiumTime + "小时 ";
        LogUtil.e("指定英雄:" + this.CheckAppoint + "," + PremiumY);
        if ((this.CheckAppoint && PremiumY != 0))
            Hint2 = "指定英雄加价" + PremiumYPrice() + "元 ";
        if (this.CheckAddSlight || this.CheckAddTotal)
            Hint4 = CheckAddSlight ? "加分少轻微补分加价" + SpointsPrice() + "元 " : "扣分多严重补分" + SpointsPrice() + "元 ";
        // The line break is added only when some money or time premium exists, so an order without
        // premiums gets no blank line.
        Hint5 = (premiumPirce != 0 || premiumTime != 0) ? "\n" : "";


        // Order of the hint text: make-up first, then anti-indulgence, then hero, then the
        // optional line break.
        return Hint4 + Hint1 + Hint2 + Hint5;
    }

    private String getRecommendOrderPrice() {
        // recommendPrice must be loaded before these getters are called, or they throw
        // NullPointerException.
        return recommendPrice.getBasePrice();
    }

    private String getMinOrderPrice() {
        return recommendPrice.getMinPrice();
    }

    private String getEndTitle() {
        // Each part is empty unless its condition holds, so the title can be "". The hero name is
        // trimmed of surrounding spaces.
        return ((this.CheckAntiIndulgence && this.GameID.equals("107")) ? "有防沉迷" : "") +
                ((this.CheckAntiIndulgence && this.GameID.equals("100")) ? "有裁决" : "") +
                ((this.CheckAppoint) ? "指定" + et_hero.getText().toString().trim() : "");
    }

    /**
     * 去内部陪练
     */
    private void toInternalPractice() {

        Intent intent = new Intent();
        intent.setClass(this, InternalPracticeActivity.class);
        // Members is a comma-separated list. When it is empty, no preselection extra is sent at
        // all.
        if (!TextUtils.isEmpty(this.Members)) {
            ArrayList<String> memberArr = new ArrayList<String>();
            if (Members.contains(",")) {
                // String.split drops trailing empty entries, so "a,b," yields two members. Empty
                // entries in the middle are kept.
                String[] memberSplit = Members.split(",");
                for (String str : memberSplit) {
                    memberArr.add(str);
                }
            } else {
                memberArr.add(Members);
            }

            intent.putExtra("chooseinternallist", memberArr);
        }
        intent.putExtra("checkOpt1", checkOpt1);
        intent.putExtra("gameid", GameID);
        // The chosen members come back under request code 0x12 (18).
        startActivityForResult(intent, 0x12);
    }

    private void setMsVisibility() {
        if (GameID.equals("101")) {

        } else {

        }
    }

    @Event(value = {R.id.to_qrcode, R.id.check, R.id.tv_Optprice_recovery, R.id.rc_Opt,
            R.id.ll_qrcode, R.id.ll_account, R.id.ll_wupai, R.id.ll_killer, R.id.iv_ensure2, R.id.iv_ensure1,
            R.id.ll_Opt_edit, R.id.ll_min_edit, R.id.et_hero, R.id.rc_minprice, R.id.tv_shrink,
            R.id.ll_add_total, R.id.ll_add_slight, R.id.ll_total_explain, R.id.ll_slight_explain,
            R.id.ll_anti_indulgence, R.id.ll_appoint,
            R.id.ll_left, R.id.ll_public, R.id.ll_nei, 2131300670})
    private void ReleaseOrderOnlick(View view) {
        switch (view.getId()) {
            case R.id.rc_Opt:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_191");
                // The limit label ends with "小时" (hours), which is stripped so that only the
                // number is passed on.
                PriceCheckType(tv_Optprice.getText().toString(), this.tv_Opt_limit.getText().toString().replace("小时", ""));
                break;
            case R.id.iv_ensure1:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_205");
                new MyDialogHint<>().create(1, 1, getResources().getString(R.string.s_ensure1_hint), "什么是安全保证金?", "确认", "-1").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogCancel(int types, Object objects) {

                    }

                    @Override
                    public void dialogconfirm(int types, Object objects) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            case R.id.iv_ensure2:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_206");
                new MyDialogHint<>().create(1, 2, getResources().getString(R.string.s_ensure2_hint), "什么是效率保证金", "确认", "-1").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogCancel(int types, Object objects) {

                    }

                    @Override
                    public void dialogconfirm(int types, Object objects) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            case R.id.rc_minprice:
                PriceCheckType(tv_minPrice.getText().toString(), this.tv_min_limit.getText().toString().replace("小时", ""));
                break;
            case R.id.tv_Optprice_recovery:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_190");
                ToastUtils.showShort(this.tv_Optprice_recovery.getText().toString() + OptPrice + "元");
                // Restores the price shown as OptPrice together with the limit stored alongside
                // it.
                PriceCheckType(OptPrice, limit);
                break;
            case R.id.check:
                // The same-city lookup runs only until SameCity has been filled in, so repeated
                // clicks do not fetch again.
                if (TextUtils.isEmpty(this.SameCity)) {
                    getFreeip();
                }
                break;
            case R.id.ll_qrcode://获取二维码
                setChangeThugLoginType(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_186");

                break;
            case R.id.to_qrcode://如何用二维码登陆
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_189");
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean",
                        new WebBean("如何用二维码登录", intentUrl)));
                break;
            case R.id.ll_account://输账号密码
                setChangeThugLoginType(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_187");
                break;
            case R.id.ll_wupai:
                checkWupai();
                break;
            case R.id.ll_killer:
                // Picking a recommended player is blocked once the order follows an existing
                // invoice.
                if (this.followInvoiceBean == null) {
                    // The casts need Serializable list implementations at runtime. Any other List
                    // type throws ClassCastException here.
                    startActivity(new Intent(this, KillerRecommendAc.class)
                            .putExtra("GameID", GameID)
                            .putExtra("list", (Serializable) killers)
                            .putExtra("gameList", (Serializable) gameZoneServerList));
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_188");
                } else {
                    ToastUtils.showShort("高手推荐不能编辑指定陪 练哦");
                }
                break;
            case R.id.ll_Opt_edit:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_193");
                KeyboardPop optpop = new KeyboardPop().create(this.FormPrice, this.FormLimit, recommendPrice, ChannelType);
                optpop.setKeyboardOnClick(new KeyboardPop.MyKeyboardClickListener<String>() {
                    @Override
                    public void onClick(String prices, String limit) {
                        if (!isRoom) {
                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_194");
                            PriceCheckType(prices, limit);
                        } else {
                            // In room mode the price may not go below the system base price. A
                            // non-numeric price or a missing base price is swallowed, and the
                            // entered price is then silently not applied.
                            try {
                                long priceb = Long.parseLong(prices);
                                long baseprice = Long.parseLong(recommendPrice.getBasePrice());
                                if (priceb < baseprice) {
                                    ToastUtils.showLong("不能低于" + baseprice + "的系统定价");
                                } else {
                                    PriceCheckType(prices, limit);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
                optpop.show(getSupportFragmentManager(), "");
                break;
            case R.id.et_hero:
                GetHeroDatas(this.GameID);
                break;
            case R.id.ll_min_edit:
                KeyboardPop keyPop = new KeyboardPop().create(this.FormPrice, this.FormLimit, recommendPrice, this.ChannelType);
                keyPop.setKeyboardOnClick(new KeyboardPop.MyKeyboardClickListener<String>() {
                    @Override
                    public void onClick(String prices, String limit) {
                        PriceCheckType(prices, limit);
                    }
                });
                keyPop.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_shrink:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_195");
                // expand is inverted: true means the layout is currently collapsed and the next
                // click opens it. It starts true.
                if (!expand) {
                    expand = true;
                    expandable_layout.collapse();
                    iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
                } else if (expand) {
                    iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                    expand = false;
                    expandable_layout.expand();
                    // Forced visible because the layout may have been hidden elsewhere, and
                    // expand() alone would not show it.
                    expandable_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_add_slight:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_199");
                setAddBranch(1);
                break;
            case R.id.ll_add_total:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_200");
                setAddBranch(2);
                break;
            case R.id.ll_total_explain:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_202");
                new MyDialogHint<>().create(1, 1, "同一段位输分减加分大于等于10分", "什么严重补分?", "确认", "-1").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogCancel(int types, Object objects) {

                    }

                    @Override
                    public void dialogconfirm(int types, Object objects) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            case R.id.ll_slight_explain:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_201");
                new MyDialogHint<>().create(1, 1, GameID.equals("156") ? "上传同一段位3张胜场总加分小于等于36分的加分截图。" : "上传同一段位3张胜场总加分低于40分的加分截图；宗师大师王者段位需3张胜场总加分小于等于25分的加分截图。", "什么轻微补分?", "确认", "-1").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogCancel(int types, Object objects) {

                    }

                    @Override
                    public void dialogconfirm(int types, Object objects) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            case R.id.ll_anti_indulgence:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_203");
                setPremiumChannel(1);
                break;
            case R.id.ll_appoint:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_204");
                setPremiumChannel(2);
                break;
            case R.id.ll_left:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_196");
                onBackPressed();
                break;
            case R.id.ll_public://公有
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_197");
                MobclickAgent.onEvent(MyApplication.getInstance(), "release_order_public");
                setChannel(1);


                break;
            case R.id.ll_nei:  //内部
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_198");
                MobclickAgent.onEvent(MyApplication.getInstance(), "release_order_nei");
                // The channel switches to internal before the member picker opens, so it stays
                // internal even if the picker is cancelled.
                setChannel(2);
                toInternalPractice();
                break;
        }
    }

    /**
     * 滚动到最下方
     *
     * @param scroll
     * @param inner
     */
    public static void scrollToBottom(final View scroll, final View inner) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        Handler mHandler = new Handler();
        // Posting defers the scroll until after the pending layout pass, when measured heights are
        // valid.
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // 内层高度超过外层
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                // When the inner content is shorter than the scroll view, it stays at the top
                // instead of scrolling to a negative offset.
                if (offset < 0) {
                    offset = 0;
                }
                scroll.scrollTo(0, offset);
            }
        });
    }
}
