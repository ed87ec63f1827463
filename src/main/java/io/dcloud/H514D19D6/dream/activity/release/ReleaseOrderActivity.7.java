package io.dcloud.H514D19D6.dream.activity.release;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.presenters.AddPresenters;
import io.dcloud.H514D19D6.dream.activity.release.entity.InsAddEntity;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.KillerScreenActivity;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.AllHeroEntity;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.ResultListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher, IimLoginView, ResultListener {
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;
    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;
    @ViewInject(R.id.et_security_price)
    EditText et_security_price;
    @ViewInject(R.id.et_efficiency_price)
    EditText et_efficiency_price;
    @ViewInject(R.id.et_hero)
    EditText et_hero;
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;
    @ViewInject(R.id.et_requirement)
    EditText et_requirement;
    @ViewInject(R.id.et_ms_1)
    EditText et_ms_1;//分账号
    @ViewInject(R.id.et_ms_2)
    EditText et_ms_2;//阵营
    @ViewInject(R.id.et_ms_3)
    EditText et_ms_3;//种族和性别
    @ViewInject(R.id.et_ms_4)
    EditText et_ms_4;//职业和天赋
    private MyDialogHint myDialogHint;

    @ViewInject(R.id.ll_ad_shop)
    LinearLayout ll_ad_shop;
    @ViewInject(R.id.iv_ad_shop)
    ImageView iv_ad_shop;
    private AddPresenters addPresemter;
    private FollowInvoiceBean followInvoiceBean;
    private List<GameZoneServerListBean> gameZoneServerList;
    private String GameID = "107";
    private String ZoneServerID = "";
    private String fixedTitle = "";
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList = new ArrayList<>();
    private String CurrInfo = "";
    private String FormPrice = "0";
    private String ReleasePrice = "";
    private boolean CheckAppoint = false;
    private String IsRpriceMembers = "";
    private boolean showMos = false;
    private boolean ShowMoblie = false;
    /**
     * Value 2 enables the internal member limit in inspect().
     */
    private int ChannelType = 1;
    private int ThugLoginType = 2;//1扫码 2 账号
    private int enterType;
    private int GameType = 1;//1大区 2，不分大区
    /**
     * "0" is the initial value; an empty ID from a coupon means none is applied.
     */
    private String TicketID = "0";//取用券id
    private String Members = "";
    /**
     * "0" means no insurance; any other value is an amount in whole units.
     */
    private String Insurance = "0";//保险
    private boolean checkXieYi = true;
    @ViewInject(R.id.tv_killers)
    TextView tv_killers;
    @ViewInject(R.id.txt_rule)
    TextView txt_rule;
    private List<ScoreListBean.ResultBean> killers;
    /**
     * -1 marks a new order; any other value means an existing order is being modified.
     */
    private int modifyOrder;
    private List<String> heroList;
    private List<CouponBean> availableList = new ArrayList<>();

    private void GetHeroDatas(String GameID) {
        String domain = "GameHeroes";
        String uri = "revision/" + domain;
        String[] aParamName = {"GameID", "TimeStamp"};
        List<String> valueList = new ArrayList<String>();
        valueList.add(GameID);
        valueList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(uri, aParamName, valueList);

    }

    private void GetPantnerAd() {
        String uri = "share/GetPantnerAd";
        String[] aParamName = {"UserID", "ID", "Version", "OS", "TimeStamp"};
        List<String> valueList = new ArrayList<String>();
        valueList.add("" + Util.getUserId());
        valueList.add("202");
        valueList.add(Util.getVersionName(this));
        valueList.add(Constants.OS);
        valueList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(uri, aParamName, valueList);
    }

    private void GetHttp(String uri, String[] aParamName, List<String> valueList) {
        Observable.getInstance().GetHttp(uri,
                aParamName, valueList)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (TextUtils.isEmpty(result)) return;
                        // Responses are told apart only by the uri; anything that is not the ad
                        // request is parsed as a hero list.
                        if (uri.contains("GetPantnerAd")) {
                            InsAddEntity insAddEntity = GsonTools.changeGsonToBean(result, InsAddEntity.class);
                            // Only the first ad in the result is shown; the ad block stays hidden
                            // when the list is empty or the code is not 1.
                            if (insAddEntity.getReturnCode() == 1 && insAddEntity.getResult() != null && insAddEntity.getResult().size() > 0) {
                                InsAddEntity.ResultBean resultBean = insAddEntity.getResult().get(0);
                                ll_ad_shop.setVisibility(View.VISIBLE);
                                LoadLocalImageUtil.setUrlImg_Round_Activity(ReleaseOrderActivity.this, iv_ad_shop, resultBean.getImgUrl(), 10);
                                iv_ad_shop.setOnClickListener(view -> addPresemter.DistinguishIntent(resultBean));
                            }
                            return;
                        }
                        AllHeroEntity entity = GsonTools.changeGsonToBean(result, AllHeroEntity.class);
                        if (entity.getReturnCode() == 1 && entity.getResult() != null && entity.getResult().size() > 0) {
                            heroList = entity.getResult();
                            // Opens the hero picker with nothing preselected (empty names,
                            // position -1) and request code 0.
                            startActivityForResult(new Intent(ReleaseOrderActivity.this, KillerScreenActivity.class)
                                    .putExtra("herolist", (Serializable) heroList)
                                    .putExtra("checkHeroName", "").putExtra("checkPosName", "").putExtra("checkItemPos", -1).putExtra("type", 1), 0);

                        }
                    }

                    // Request failures are dropped silently, so the ad stays hidden and the picker
                    // never opens.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    private void getGameType() {
        try {
            String T_GameZoneServerLists = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
            List<GameZoneServerListBean> gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerLists, GameZoneServerListBean.class);
            for (GameZoneServerListBean mBean : gameZoneServerList) {
                if (GameID.equals(String.valueOf(mBean.getGameID()))) {
                    // A game with no zone list is type 2; if parsing fails or no game matches,
                    // GameType keeps its previous value.
                    GameType = (mBean.getZoneList() == null || mBean.getZoneList().size() <= 0) ? 2 : 1;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getZoneServerID() {
        // The zone list is reloaded only when no zones are held yet or no server is chosen.
        if (AreaZoneList.size() == 0 || TextUtils.isEmpty(ZoneServerID))
            try {
                String T_GameZoneServerList = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
                // The local list shadows the field of the same name, so the field is left
                // unchanged here.
                List<GameZoneServerListBean> gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList, GameZoneServerListBean.class);
                for (GameZoneServerListBean mBean : gameZoneServerList) {
                    if (GameID.equals(String.valueOf(mBean.getGameID()))) {
                        AreaZoneList = mBean.getZoneList();
                        // move the default server to the front of each zone's list
                        for (GameZoneServerListBean.ZoneListBean zoneListBean : AreaZoneList) {
                            for (int i = 0; i < zoneListBean.getServerList().size(); i++) {
                                if (zoneListBean.getServerList().get(i).getServerName().equals("默认服")) {
                                    zoneListBean.getServerList().add(0, zoneListBean.getServerList().remove(i));
                                }
                            }
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    @Subscriber(tag = "shareDialogDismiss")
    private void shareDialogDismiss(String backOrder) {
        BackToOrderList();
    }

    @Subscriber(tag = "kills")
    private void refrshKills(List<ScoreListBean.ResultBean> kills) {
        killers = kills;
        // An empty list leaves the previous count text as it was.
        if (killers.size() > 0)
            tv_killers.setText(killers.size() + "人");
    }

    //发单
    @Subscriber(tag = "CouponReleaseOrder")
    private void CouponReleaseOrder(CouponBean couponBean) {
        // Nothing is updated unless the confirmation dialog already exists.
        if (myDialogHint != null) {
            String insurance = "";
            // keyList collects the amounts exactly as they appear in the message text, the
            // insurance amount first when present.
            List<String> keyList = new ArrayList<>();
            if (!Insurance.equals("0")) {
                insurance = "并支付人寿财险" + Insurance + "元。";
                keyList.add(Insurance + "元");
            }
            TicketID = couponBean.getID();
            myDialogHint.setCouponPrice(TicketID.isEmpty() ? (availableList.size() == 0 ? "无可用现金券" : availableList.size() + "张可用") : "已减" + couponBean.getAmount() + "元");
            // An empty TicketID means no coupon is applied; otherwise its amount comes off the
            // price, so ReleasePrice "100" with a 10 coupon gives 90.
            int price = Integer.parseInt(ReleasePrice) - (TextUtils.isEmpty(TicketID) ? 0 : couponBean.getAmount());
            keyList.add(price + "元");
            myDialogHint.setDialogContent(getReleasePremiumHint() + "发布订单后，您的帐号将被冻结" + price + "元," + insurance
                    , price + "", "#E86161", keyList);

        }
    }

    private boolean inspect() {
        if (enterType == 1) {
            // Account and password are required only for account login, not for scan login.
            if (ThugLoginType == 2) {
                if (TextUtils.isEmpty(et_account_number.getText())) {
                    ToastUtils.showShort("请填写游戏账号");
                    return false;
                }
                if (TextUtils.isEmpty(et_password.getText())) {
                    ToastUtils.showShort("请填写游戏密码");
                    return false;
                }
            }
            if (TextUtils.isEmpty(et_name.getText())) {
                ToastUtils.showShort("请填写角色名");
                return false;
            }
            if (ShowMoblie)
                if (TextUtils.isEmpty(et_verification_moblie.getText())) {
                    ToastUtils.showShort("请填写登录验证码的手机");
                    return false;
                }
            if (showMos) {
                if (TextUtils.isEmpty(et_ms_1.getText())) {
                    ToastUtils.showShort("请填写分账号");
                    return false;
                }
                if (TextUtils.isEmpty(et_ms_2.getText())) {
                    ToastUtils.showShort("请填写阵营");
                    return false;
                }
                if (TextUtils.isEmpty(et_ms_3.getText())) {
                    ToastUtils.showShort("请填写种族和性别");
                    return false;
                }

                if (TextUtils.isEmpty(et_ms_4.getText())) {
                    ToastUtils.showShort("请填写职业和天赋");
                    return false;
                }
            }

        } else {
            if (TextUtils.isEmpty(et_sprring_name.getText())) {
                ToastUtils.showShort("请填写游戏角色名");
                return false;
            }
            if (TextUtils.isEmpty(et_user_mobile.getText())) {
                ToastUtils.showShort("请提供有效联系方式");
                return false;
            }
        }
        if (TextUtils.isEmpty(et_security_price.getText())) {
            ToastUtils.showShort("请填写安全保证金");
            return false;
        }
        if (TextUtils.isEmpty(et_efficiency_price.getText())) {
            ToastUtils.showShort("请填写效率保证金");
            return false;
        }
        // Without a comma Members is treated as a single entry and never counted; more than 5
        // comma-separated entries are rejected.
        if (ChannelType == 2 && Members.contains(",")) {
            String[] mMember = Members.split(",");
            if (mMember.length > 5) {
                ToastUtils.showShort("内部陪 练最多指定5人");
                return false;
            }
        }
        if (CheckAppoint) {
            if (TextUtils.isEmpty(et_hero.getText().toString())) {
                ToastUtils.showShort("请输入指定英雄");
                return false;
            }
        }
        // When the price floor applies to this game, FormPrice and the recommended price must both
        // be integer strings.
        if (GameID.equals(IsRpriceMembers)) {
            String recommendOrderPrice = getRecommendOrderPrice();
            if (!TextUtils.isEmpty(FormPrice) && Integer.parseInt(FormPrice) < Integer.parseInt(recommendOrderPrice)) {
                ToastUtils.showLong("指定成员已开启高级陪 练特权，发单价格不得低于优选价格");
                return false;
            }
        }
        // The agreement must be confirmed only when insurance is chosen.
        if (!checkXieYi && !Insurance.equals("0")) {
            ToastUtils.showShort("请确认《保险须知》《陪 练安全险》");
            return false;
        }
        return true;
    }

    private boolean judBalance() {
        // ReleasePrice is parsed with Integer.parseInt right after this, so it must hold an
        // integer string by then or a NumberFormatException is thrown.
        setReleasePriceAndTimes();
        UserInfoListBean userInfoList = Util.getUserInfoList();
        // Available balance is the total minus the frozen part.
        float v = userInfoList.getSumBal() - userInfoList.getFreezeBal();
        // When modifyOrder is not -1 an existing order is being changed, so only the difference
        // from its current price must be covered; for example, raising 80 to 100 needs 20 of
        // available balance.
        int price = modifyOrder != -1 ? Integer.parseInt(ReleasePrice) - followInvoiceBean.getOrderDeatilsBean().getPrice() : Integer.parseInt(ReleasePrice);
        // Insurance is charged only on a new order, never when an existing one is modified.
        if (!Insurance.equals("0") && modifyOrder == -1)
            price = price + Integer.parseInt(Insurance);
        if (v - price < 0) {
            // The shortfall is rounded up to whole units: a price of 50 against 47.3 available
            // asks for 3; the value is never less than 1.
            int s = (int) Math.ceil(price - v);
            if (s == 0) s = 1;
            new MyDialogHint<>()
                    .create(3, s, 10000, getResources().getString(R.string.hint_recharge_invoice)
                            , "知道了", "去充值")
                    .setMyDialogHintOnclickListener(listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            return false;
        }
        return true;
    }

    private String RetainPrice(float price) {
        // Two decimals and at least one integer digit: 3.5 becomes "3.50".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(price);
    }

    private void setEidtextHint(String hint, EditText et) {
        SpannableString spannableString = new SpannableString(hint);
        // 13 is in dp since the second argument is true; only the hint is resized, not the typed
        // text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        spannableString.setSpan(ass, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et.setHint(new SpannedString(spannableString));
    }

    private String getActors() {
        StringBuilder builder = new StringBuilder();
        String mAndNum, mPass;
        String mRole = "";
        String mZhuaiYingjiaInfo = "";
        // For these two games with scan login, the scan label fills both the account and the
        // password fields.
        if ((GameID.equals("107") || GameID.equals("156")) && ThugLoginType == 1) {
            mAndNum = "微信扫码";
            mPass = "微信扫码";
        } else {
            // When enterType is 2 for these games, fixed values are sent instead of the account
            // and password inputs, and the role name comes from et_sprring_name.
            mAndNum = (GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("156")) && enterType == 2 ? "111" :
                    et_account_number.getText().toString().trim();
            mPass = (GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("156")) && enterType == 2 ? "222" :
                    et_password.getText().toString().trim();
        }
        mRole = ((GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("156")) && enterType == 2) ? et_sprring_name.getText().toString().trim() :
                et_name.getText().toString().trim();
        if (showMos) mZhuaiYingjiaInfo = "分账号:" + et_ms_1.getText().toString().trim() + "\r\n" +
                "阵营:" + et_ms_2.getText().toString().trim() + "\r\n" +
                "种族和性别:" + et_ms_3.getText().toString().trim() + "\r\n" +
                "职业和天赋:" + et_ms_4.getText().toString().trim();
        // Five fields joined by "|*|" in a fixed order: account, password, role name, extra info,
        // requirement; the reader depends on this order.
        builder.append(mAndNum.trim())
                .append("|*|").append(mPass.trim())
                .append("|*|").append(mRole.trim())
                .append("|*|").append(showMos ? mZhuaiYingjiaInfo : CurrInfo)
                .append("|*|").append(fixedTitle.contains("全胜订单") ? txt_rule.getText().toString() : et_requirement.getText().toString().trim());
        return builder.toString();
    }

}
