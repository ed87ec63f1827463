/*
 * Builds the account page of the current user and keeps it current. The full reload (Refrash) runs
 * on the first lazy load, on pull-to-refresh and when a "getUserInfo" event carries true. It
 * starts several independent requests: user info, share image, coupon list, user level, mall
 * switch and a control-plate post. Each callback writes its own result into views or fields, and
 * no request waits for another. onResume reloads only the user info. One click handler sends taps
 * to other screens, and some taps first check stored pay-password, binding or login state. The
 * latest user info, coupon list and avatar URL are held in fields, and the click handler reads
 * them from there.
 */
package io.dcloud.H514D19D6.dream.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.gyf.barlibrary.ImmersionBar;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.history.FootMarkActivity;
import io.dcloud.H514D19D6.dream.activity.history.entity.FootMark;
import io.dcloud.H514D19D6.dream.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.dream.activity.order.TakeOrderActivity;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.activity.share.SemActivity;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.UserLevelBean;
import io.dcloud.H514D19D6.dream.activity.share.entity.ShareBounsBean;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.dream.activity.user.WithdrawalsActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.AccountSettingActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.activity.user.dllevle.ActingTrainingLevelAc;
import io.dcloud.H514D19D6.dream.activity.user.follow.BeNoticedAc;
import io.dcloud.H514D19D6.dream.activity.user.follow.UserFollowActivity;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.WithdrawalsAccountActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.FeedBackActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.MyCusService;
import io.dcloud.H514D19D6.dream.activity.user.security.SecurityActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.MsgPushActitvity;
import io.dcloud.H514D19D6.dream.activity.user.shop.WalletActivity;
import io.dcloud.H514D19D6.dream.adapter.MyUserAdapter;
import io.dcloud.H514D19D6.dream.entity.CheckStrBean;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.entity.UserItemBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.DBUtils;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.PullToRefreshLayout;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.wight.GifView;
import io.dcloud.charroom.plrz.PlIntroductionAc;
import io.dcloud.charroom.plrz.PlrzActivity;
import io.dcloud.charroom.plrz.PlrzDataAc;
import io.dcloud.charroom.plrz.entity.PlrzEntity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations name the layout and the view ids that the injected fields below are bound
 * to; initView already uses refreshlayout and accept_gif, so the binding must be done by then.
 */
@ContentView(R.layout.fragment_user)
public class UserFragment extends BaseFragment {
    /**
     * Prefix for the raw response bodies that the request callbacks log.
     */
    private String TAG = UserFragment.class.getSimpleName();
    @ViewInject(R.id.pulltorefreshlayout)
    PullToRefreshLayout refreshlayout;
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.rl_user_rz)
    RelativeLayout rl_user_rz;
    @ViewInject(R.id.tv_number)
    TextView tv_number;
    @ViewInject(R.id.tv_balance)
    TextView tv_balance;
    @ViewInject(R.id.tv_have_price)
    TextView tv_have_price;
    @ViewInject(R.id.txt_footprint_num)
    TextView txt_footprint_num;
    @ViewInject(R.id.tv_authentication)
    TextView tv_authentication;
    @ViewInject(R.id.tv_frozen_price)
    TextView tv_frozen_price;
    @ViewInject(R.id.accept_gif)
    GifView accept_gif;
    @ViewInject(R.id.dls)
    RelativeLayout rl_dls;
    @ViewInject(R.id.rl_dai_level)
    RelativeLayout rl_dai_level;
    @ViewInject(R.id.tv_dls_content)
    TextView tv_dls_content;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.iv_extension)
    ImageView ExtensionImg;
    @ViewInject(R.id.tv_level)
    TextView tv_level;
    @ViewInject(R.id.tv_user_grade)
    TextView tv_user_grade;
    @ViewInject(R.id.ll_share)
    LinearLayout ll_share;
    @ViewInject(R.id.txt_coverfollow_num)
    TextView txt_coverfollow_num;
    @ViewInject(R.id.txt_myfollow_num)
    TextView txt_myfollow_num;
    @ViewInject(R.id.tv_coupon_num)
    TextView tv_coupon_num;
    private MyUserAdapter adapter;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * Last parsed user-info response; it stays null until the first successful load. The tv_number
     * and rl_tx taps check it for null, and setUserInfo reads the balances from this field rather
     * than from its argument.
     */
    private UserInfoListBean userInfoListBean;
    private ArrayList<UserItemBean> list = new ArrayList<>();
    private String[] userHeadS;
    /**
     * "-1" means no avatar has been loaded yet, so the first real URL always differs and is
     * loaded. A later response with the same URL skips the reload, and an empty or "undefined"
     * icon sets this to "" and loads the fallback icon.
     */
    private String IMG_URL = "-1";
    /**
     * ReturnCode of the last type-3 response handled in GetHttp; it decides which screen that
     * branch opens.
     */
    private int Recode = 0;


    /**
     * Reloads only the user info, and passes false so no refreshTakeOrderFr event is posted on
     * each resume; the other requests run only through Refrash.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserInfoList(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not run initView again, so the status-bar style is set
        // again each time the fragment becomes visible.
        if (!hidden) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
        }
    }

    /**
     * 一般放在onDestroy中
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar instance tied to this fragment, which initView and
        // onHiddenChanged set up.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Needed so that the @Subscriber methods getUserInfo and refreshInfoList receive posts
        // tagged "getUserInfo" and "refreshInfoList".
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        refreshlayout.setOnRefreshListener(refreshListener);
        accept_gif.setMovieResource(R.raw.accept);
        // The stored flag defaults to true, so the level row is shown unless false was saved under
        // "showDailian".
        boolean showDailian = SPHelper.getDefaultBoolean(getContext(), "showDailian", true);
        rl_dai_level.setVisibility(showDailian?View.VISIBLE:View.GONE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onLazyLoadOnce() {
        // The first full load runs here; after that, only onResume, pull-to-refresh and the
        // getUserInfo event trigger loads.
        Refrash();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Starts all requests at once with no ordering between them. Each one updates only its own
     * views when it returns, so a failure in one leaves the others untouched. Passing true to
     * getUserInfoList makes a successful load also post refreshTakeOrderFr.
     */
    private void Refrash() {
        //更新用户信息
        getUserInfoList(true);
        //更新二维码
        SharePerson();
        //获取卡券列表
        Ticket();
        //获取用户等级
        GetUserLevel(1);
        //获取商城按钮显示
        MallButton();
        // Its response is not applied to any view; PostJsonHttp only dismisses the loading dialog.
        GetMobileControlPlate();
    }

    /**
     * Fills the header and balance views. Example: SumBal 12.5 and FreezeBal 2.3 show a balance of
     * "12.50", an available amount of "10.20" and a frozen amount of "2.30". The footprint count
     * comes from the local database for the current user id, not from the response.
     */
    private void setUserInfo(UserInfoListBean bean) {
        // An icon of "undefined" is handled the same as an empty one and falls to the else branch.
        if (!TextUtils.isEmpty(bean.getIconUrl()) && !bean.getIconUrl().equals("undefined")) {
            if (!IMG_URL.equals(bean.getIconUrl())) {
                IMG_URL = bean.getIconUrl();
                LoadLocalImageUtil.getInstance().setFrUrlImg(this, iv_head, IMG_URL, R.mipmap.app_icon, R.mipmap.app_icon);
            }
        } else {
            IMG_URL = "";
            LoadLocalImageUtil.getInstance().setFrUrlImg(this, iv_head, IMG_URL, R.mipmap.app_icon, R.mipmap.app_icon);
        }
        // An empty nickname falls back to "新手" followed by the UID, e.g. UID 1234 shows "新手1234".
        tv_name.setText(TextUtils.isEmpty(bean.getNickName()) ? "新手" + bean.getUID() : bean.getNickName());
        tv_number.setText(bean.getUID());
        // A zero balance is shown as the literal "0.00"; any other value goes through RetainPrice
        // for two decimals.
        tv_balance.setText(userInfoListBean.getSumBal() == 0 ? "0.00" : RetainPrice(userInfoListBean.getSumBal()));
        tv_have_price.setText(getHaverice(userInfoListBean.getSumBal(), userInfoListBean.getFreezeBal()));
        tv_frozen_price.setText(userInfoListBean.getFreezeBal() != 0 ? "" + RetainPrice(userInfoListBean.getFreezeBal()) : "0.00");
        tv_authentication.setText(bean.getGameTrainer() == 1 ? "已认证" : "未认证");//代练真实认证
        // Footprints are read from local storage by user id, so the count reflects records on this
        // device.
        List<FootMark> list = DBUtils.getAllFootMarkResultBean(Util.getUserId());
        txt_footprint_num.setText("" + list.size());
        txt_myfollow_num.setText(bean.getFocusCount());
        txt_coverfollow_num.setText(bean.getBeFocusCount());
        // A certified trainer sees the amount from getGameTrainerBal inserted into the text;
        // anyone else sees the fixed promotional line.
        tv_dls_content.setText(bean.getGameTrainer() == 1 ? "已领" + bean.getGameTrainerBal() + "元" : "每日抢大额神券");
    }

    /**
     * 获取当前用户级别
     *
     * @param bean
     */
    private void setUserLvTxt(UserLevelBean bean) {
        // Starts at 1 and keeps the highest PowerLevel in the results, so a null or empty list
        // gives 1 and values below 1 are ignored. Example: levels 1, 3, 2 give 3, shown as "高级" on
        // a red badge.
        int PowerLevel = 1;
        if (bean.getResult() != null && bean.getResult().size() > 0) {
            for (UserLevelBean.ResultBean resultBean : bean.getResult()) {
                if (resultBean.getPowerLevel() > PowerLevel)
                    PowerLevel = resultBean.getPowerLevel();
            }
        }
        // Any level above 3 falls through to the "初级" label, as does 1.
        tv_level.setText((PowerLevel == 1) ? "初级" : (PowerLevel == 2) ? "中级" : (PowerLevel == 3) ? "高级" : "初级");
        tv_user_grade.setText((PowerLevel == 1) ? "初级陪 练" : (PowerLevel == 2) ? "中级陪 练" : (PowerLevel == 3) ? "高级陪 练" : "初级陪 练");

        // Level 1 and levels above 3 get grey, 2 gets orange and 3 gets red.
        int colorRes;
        if (PowerLevel == 1) {
            colorRes = Color.parseColor("#8f8f8f");
        } else if (PowerLevel == 2) {
            colorRes = Color.parseColor("#F59D2E");
        } else if (PowerLevel == 3) {
            colorRes = Color.parseColor("#E65050");
        } else {
            colorRes = Color.parseColor("#8f8f8f");
        }
        // Rounded badge with a 7dp corner radius converted to pixels, filled with the level
        // colour.
        Drawable draw = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getActivity(), 7))
                .setSolidColor(colorRes)
                .build();
        // View.setBackground(Drawable) needs API 16, so on older devices only the text changes and
        // the badge keeps its layout background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_level.setBackground(draw);
        }
    }


    /**
     * 计算可用金额
     *
     * @param balance
     * @param freeze
     */
    private String getHaverice(float balance, float freeze) {
        // Converting through the float's string form makes BigDecimal use the short printed value
        // ("10.1") instead of the float's exact binary value, so the difference carries no binary
        // rounding noise.
        BigDecimal bigBalance = new BigDecimal("" + balance);
        BigDecimal bigFreeze = new BigDecimal("" + freeze);
        balance = bigBalance.subtract(bigFreeze).floatValue();
        return RetainPrice(balance);
    }

    /**
     * The pattern always gives two decimals and at least one integer digit, with no grouping: 0.5
     * shows "0.50" and 1234.567 shows "1234.57". The decimal separator follows the default locale.
     */
    private String RetainPrice(float balance) {
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(balance);
    }


    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // The delay runs on the current thread's looper; the listener is called from UI input,
            // so Refrash starts on the main thread about 500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Refrash();
                    // The indicator is closed as soon as the requests are started, not when their
                    // responses arrive.
                    refreshlayout.refreshFinish(0);
                }
            }, 500);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }
    };


    /**
     * 自定义弹出框回调
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int confirmType, Object data) {
            if (confirmType == 1013) {
                startActivity(new Intent(getActivity(), WithdrawalsAccountActivity.class));
            }else if(confirmType== 1018){
                startActivity(new Intent(getActivity(), SetPayPsActivity.class));
            } else if (confirmType == 1017) {
                // Maps the stored real-name flag to the Status extra: "0" gives "12", "1" gives
                // "11" and any other value gives "10". Channel 2 is always sent with it.
                String Status;
                if (Util.getHaveRealName().equals("0")) {
                    //未认证状态
                    Status = "12";
                } else if (Util.getHaveRealName().equals("1")) {
                    //已认证状态
                    Status = "11";
                } else {
                    //显示认证信息
                    Status = "10";
                }
                startActivity(new Intent(getActivity(), AuthenticationActivity.class).putExtra("Status", Status).putExtra("channel", 2));
            }
        }

        @Override
        public void dialogCancel(int cancelType, Object data) {

        }
    };


    /**
     * 事件监听方式二 Event(type = View.OnClickListener.class,value = {R.id.city,R.id.title,R.id.mine})
     * 点击事件的方法名可以随意。只有一个参数，参数类型必须是View，事件监听的id定义在Event的value上
     */
    @Event(value = {R.id.iv_extension, R.id.rl_user_pl_rz, R.id.iv_head, R.id.rl_blue, R.id.ll_zj, R.id.rl_take,
            R.id.rl_release, R.id.rl_security, R.id.rl_tx, R.id.rl_feedback, R.id.rl_kefu, R.id.tv_number, R.id.rl_cz, R.id.rl_dai_level,
            R.id.ll_coupon, R.id.ll_user_follow, R.id.ll_benoticed, R.id.ll_qrcode, R.id.rl_msg})
    private void userFrOnlick(View view) {
        switch (view.getId()) {
            case R.id.tv_number: {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_34");
                // Before the first user-info response arrives, tapping the UID copies nothing and
                // shows no toast.
                if (userInfoListBean != null) {
                    Util.setClipboard(MyApplication.getContext(), userInfoListBean.getUID());
                    ToastUtils.showShort("账号ID复制成功");
                }
            }
            break;
            case R.id.rl_msg: {
                //消息推送
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_342");
                startActivity(new Intent(getContext(), MsgPushActitvity.class));
            }
            break;
            case R.id.rl_blue: {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_37");
                startActivity(new Intent(getActivity(), WalletActivity.class));
            }
            break;
            case R.id.rl_take: {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_36");
                startActivity(new Intent(getActivity(), TakeOrderActivity.class));
            }
            break;
            case R.id.rl_release: {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_35");
                startActivity(new Intent(getActivity(), OrderManagerActivity.class).putExtra("Publish", 0));
            }
            break;
            case R.id.rl_tx: {
                // When the stored pay-password flag is "0", only the set-password dialog is shown
                // and the withdrawal checks below are skipped.
                if (Util.getHavePayPass().equals("0")) {
                    new MyDialogHint().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置").setMyDialogHintOnclickListener(listener).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_51");
                    // With no user info loaded yet, the tap does nothing.
                    if (userInfoListBean != null) {
                        String OpenID = userInfoListBean.getOpenID();
                        // A non-empty OpenID other than "-1" opens withdrawals at once. An empty
                        // OpenID falls back to the saved BangWX flag. An OpenID of "-1" skips both
                        // checks and falls through to the bank check below.
                        if (!TextUtils.isEmpty(userInfoListBean.getOpenID())) {
                            if (!OpenID.equals("-1")) {
                                //跳转显示微信信息
                                startActivity(new Intent(getActivity(), WithdrawalsActivity.class));
                                return;
                            }
                        } else {
                            boolean bangWX = SPHelper.getDefaultBoolean(getActivity(), Constants.BangWX, false);
                            if (bangWX) {
                                startActivity(new Intent(getActivity(), WithdrawalsActivity.class));
                                return;
                            }
                        }

                        // Reached when no WeChat route applied. Example: OpenID "-1" and an empty
                        // BankID show the bind-account dialog (type 1013); a non-empty BankID
                        // opens withdrawals.
                        if (!TextUtils.isEmpty(userInfoListBean.getBankID())) {
                            startActivity(new Intent(getActivity(), WithdrawalsActivity.class));
                        } else {
                            //跳转绑定账号
                            MyDialogHint mdh = new MyDialogHint().create(1, -1, 1013, getString(R.string.hint_withdrawals), "取消", "绑定账号");
                            mdh.setMyDialogHintOnclickListener(listener);
                            mdh.show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                        }
                    }
                }
            }
            break;
            case R.id.rl_security: {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_45");
                startActivity(new Intent(getActivity(), SecurityActivity.class));
            }
            break;
            case R.id.rl_feedback: {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_44");
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
            }
            break;
            case R.id.rl_kefu:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_43");
                startActivity(new Intent(getActivity(), MyCusService.class).putExtra("DisplayType","1"));
                break;
            case R.id.rl_dai_level:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_42");
                startActivity(new Intent(getActivity(), ActingTrainingLevelAc.class));
                break;
            case R.id.rl_cz:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_50");
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.iv_head:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_53");

                startActivity(new Intent(getActivity(), AccountSettingActivity.class));
                break;
            case R.id.ll_zj:
                // User id 0 opens login with the LOGIN_Nodeal flag instead of the footprint
                // screen; only the logged-in path records the two analytics events.
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_40");
                    startActivity(new Intent(getActivity(), FootMarkActivity.class));
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Home_FootMark");
                }
                break;
            case R.id.iv_extension:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_49");
                // Opens the share page only after getData's request returns a usable result.
                getData();//获取分享内容并跳转分享页
                break;
            case R.id.rl_user_pl_rz:
                UserReadInfoget();
                break;
            case R.id.ll_qrcode:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_48");
                //跳转验收码列表
                startActivity(new Intent(getActivity(), AcceptanceCodeListAc.class));
                break;
            case R.id.ll_coupon:
                // Passes the coupons cached by the last Ticket response; with none cached, the
                // coupon screen is opened without the extra.
                if (couponBeanList.size() > 0) {
                    startActivity(new Intent(getActivity(), CouponActivity.class).putExtra("list", (Serializable) couponBeanList));
                } else {
                    startActivity(new Intent(getActivity(), CouponActivity.class));
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_47");
                break;
            case R.id.ll_user_follow:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_39");
                startActivity(new Intent(getActivity(), UserFollowActivity.class));
                break;
            case R.id.ll_benoticed:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_41");
                startActivity(new Intent(getActivity(), BeNoticedAc.class));
                break;
            default:
                break;
        }
    }

    /**
     * 通知更新界面
     */
    @Subscriber(tag = "getUserInfo")
    private void getUserInfo(boolean allow) {
        LogUtil.e("Constants.getUserInfo" + allow);
        if (allow) {
            Refrash();
        }
    }

    /**
     * 消息通知
     */
    @Subscriber(tag = "refreshInfoList")
    private void refreshInfoList(boolean allow) {
        // The boolean carried by the event is ignored; user info is always reloaded with hint
        // true, so a successful load also posts refreshTakeOrderFr.
        getUserInfoList(true);
    }

    /**
     * 获取商城开关
     */
    private void MallButton() {
        // Requests share/MallButton with the user id and the current time in seconds; type 2
        // routes the reply to the mall-switch branch of GetHttp.
        String domainName = "MallButton";
        final String uri = "share/" + domainName;
        String keys[] = new String[]{"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(2, uri, keys, values);
    }

    /**
     * Posts the user id, the UMENG_CHANNEL meta-data value, the app version name and a timestamp
     * to share/GetMobileControlPlate.
     */
    private void GetMobileControlPlate() {
        String domainName = "GetMobileControlPlate";
        final String uri = "share/" + domainName;
        String keys[] = new String[]{"UserID", "Platform", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add(Util.getAppMetaData(getActivity(), "UMENG_CHANNEL"));
        FragmentActivity activity = getActivity();
        // Needs the fragment to be attached: a null activity throws NullPointerException here,
        // before the request is sent.
        Objects.requireNonNull(activity);
        values.add(Util.getVersionName((Context) activity));
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostJsonHttp(uri, keys, values);
    }

    /**
     * Runs the request on an io thread and delivers the result on the main thread.
     * bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so no callback
     * reaches torn-down views. The body is not parsed; a non-empty reply or an error only
     * dismisses the loading dialog.
     */
    public void PostJsonHttp(String uri, String[] keys, List<String> values) {
        Observable.getInstance().PostJsonHttp(uri, keys, values)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                //指定线程
                .subscribeOn(Schedulers.io())//上游发送事件线程
                .observeOn(AndroidSchedulers.mainThread())//下游响应事件线程
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            Util.dismissLoading();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Follows the xUtils callback order: onSuccess keeps the body, onError sets a flag, and
     * onFinished, which runs after either, parses only when no error occurred. A reply without a
     * non-null "Result" is taken as user info. It is parsed, stored through SPHelper, optionally
     * announced, then shown. A reply with "Result" is checked for the two login-state codes.
     */
    public void getUserInfoList(boolean hint) {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject o = new JSONObject(result);
                        // isNull is true both for a missing key and for a JSON null, so either
                        // counts as a user-info payload.
                        if (o.isNull("Result")) {
                            userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            SPHelper.saveUserInfoList(MyApplication.getInstance(), result);
                            // Only callers passing true (Refrash and refreshInfoList) make the
                            // take-order page refresh; onResume passes false.
                            if (hint) {
                                EventBus.getDefault().post("刷新接单页", "refreshTakeOrderFr");
                            }
                            // Must follow the assignment above, because setUserInfo reads the
                            // balances from the field.
                            setUserInfo(userInfoListBean);
                        } else {
                            int Result = o.getInt("Result");
                            // Any other Result value leaves the page unchanged with no message.
                            if (Result == Constants.LOGIN_OUT || Result == Constants.LOGIN_Be_verdue) {
                                if (Result == Constants.LOGIN_OUT) {
                                    ToastUtils.showShort(getActivity().getString(R.string.hint_login102));
                                } else if (Result == Constants.LOGIN_Be_verdue) {
                                    ToastUtils.showShort(getActivity().getString(R.string.hint_login103));
                                }
                                // Stored preferences are cleared before the login screen opens, so
                                // the next load starts without the old saved data.
                                SPHelper.clearSp(MyApplication.getInstance());
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }
                    } catch (JSONException e) {
                        // Parse and other failures are only printed; the views keep their previous
                        // values.
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取下级代练数量
     */
    private void PartnerCount() {
        Http.PartnerCount(new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject o = new JSONObject(result);
                        o.isNull("Result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Set to false when the share request fails. The field and the method of the same name are
     * separate members.
     */
    private boolean SharePerson = false;

    /**
     * 获取分享二维码
     */
    private void SharePerson() {
        Http.SharePerson(new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                // xUtils also calls onFinished after onError, and that also dismisses the dialog,
                // so a failure dismisses it twice.
                Util.dismissLoading();
                SharePerson = false;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject o = new JSONObject(result);
                        if (!o.isNull("ReturnCode")) {
                            if (o.getInt("ReturnCode") == 1) {
                                LoadLocalImageUtil.getInstance().setFrUrlImg(UserFragment.this, ExtensionImg, o.getString("Message"));
                                ll_share.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows the loading dialog before the request; both onError and onFinished dismiss it.
     */
    private void getData() {
        Util.showDialog(getFragmentManager());
        Http.getIndex(new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("ReturnCode")) {
                            // With ReturnCode 1, SemActivity opens with the first result only when
                            // the result list is non-empty. Any other code shows Message as a
                            // toast, and a missing ReturnCode does nothing.
                            if (jsonObject.getInt("ReturnCode") == 1) {
                                ShareBounsBean shareBounsBean = GsonTools.changeGsonToBean(jsonObject.toString(), ShareBounsBean.class);
                                if (shareBounsBean.getResult().size() != 0)
                                    startActivity(new Intent(getActivity(), SemActivity.class)
                                            .putExtra("bounsBean", (Serializable) shareBounsBean.getResult().get(0)));
                            } else {
                                ToastUtils.showShort(jsonObject.getString("Message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Coupons from the last successful Ticket response. The list is refilled in place, and the
     * ll_coupon tap reads it.
     */
    List<CouponBean> couponBeanList = new ArrayList<>();

    /**
     * 获取卡券列表
     */
    private void Ticket() {
        Observable.getInstance().Ticket()
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                //指定线程
                .subscribeOn(Schedulers.io())//上游发送事件线程
                .observeOn(AndroidSchedulers.mainThread())//下游响应事件线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            // getString turns a numeric ReturnCode into text, so both 1 and "1" in
                            // the JSON match here.
                            if (object.getString("ReturnCode").equals("1")) {
                                try {
                                    List<CouponBean> results = GsonTools.fromJsonArray(object.getJSONArray("Result").toString(), CouponBean.class);
                                    // The list is cleared only after the array has been parsed, so
                                    // a bad array leaves the old coupons and count in place.
                                    couponBeanList.clear();
                                    couponBeanList.addAll(results);
                                    tv_coupon_num.setText(couponBeanList.size() == 0 ? "0" : "" + couponBeanList.size());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Loading is dismissed in onNext, onError and onComplete, so it closes
                        // however the stream ends.
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * 获取用户等级
     */
    private void GetUserLevel(int type) {
        String domainName = "UserLevel";
        final String uri = "revision/" + domainName;
        String keys[] = new String[]{"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(type, uri, keys, values);
    }

    /**
     * Last entry read in GetHttp's type-3 branch. It is kept across calls, so a later reply with
     * no entries leaves the earlier one in place.
     */
    private PlrzEntity.ResultBean plrzentity;

    /**
     * Opens the introduction screen directly, without a request.
     */
    private void UserReadInfoget() {
            startActivity(new Intent(getActivity(), PlIntroductionAc.class));
    }

    /**
     * Sends a GET and handles the reply on the main thread by type. Type 1 stores the raw level
     * reply, then shows it. Type 2 posts 2 to refreshTabView when ReturnCode is 1 and Result is
     * "YES", and 1 otherwise. Type 3 picks a screen from the returned entry.
     */
    public void GetHttp(int type, String uri, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(uri, keys, values)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                //指定线程
                .subscribeOn(Schedulers.io())//上游发送事件线程
                .observeOn(AndroidSchedulers.mainThread())//下游响应事件线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if (result != null && !TextUtils.isEmpty(result)) {
                            // An empty or null reply matches no branch, so nothing is stored or
                            // posted.
                            if (type == 1) {
                                //获取用户等级
                                SPHelper.saveUserLevel(getActivity(), result);
                                UserLevelBean bean = GsonTools.changeGsonToBean(result, UserLevelBean.class);
                                setUserLvTxt(bean);
                            } else if (type == 2) {
                                //获取商城开关
                                CheckStrBean bean = GsonTools.changeGsonToBean(result, CheckStrBean.class);
                                if (bean.getReturnCode() == 1 && bean.getResult().equals("YES")) {
                                    EventBus.getDefault().post(2, "refreshTabView");
                                } else {
                                    EventBus.getDefault().post(1, "refreshTabView");
                                }
                            } else if (type == 3) {
                                PlrzEntity bean = GsonTools.changeGsonToBean(result, PlrzEntity.class);
                                Recode = bean.getReturnCode();
                                // A ReturnCode of 0 skips reading the results, so plrzentity keeps
                                // whatever an earlier reply set.
                                if (Recode != 0) {
                                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                                        plrzentity=bean.getResult().get(0);
                                    }
                                }
                                if(plrzentity!=null) {
                                    LogUtil.e(plrzentity.toString());
                                    // Example: ReturnCode 1, Status 1 and IsRead 1 open
                                    // PlrzDataAc; ReturnCode 1, Status 2 and IsRead 0 open
                                    // PlrzActivity; any ReturnCode other than 1 opens
                                    // PlIntroductionAc.
                                    if (Recode == 1) {
                                        int Status = plrzentity.getStatus();
                                        if (Status == 1) {
                                            if(plrzentity.getIsRead() == 1){
                                                startActivity(new Intent(getActivity(), PlrzDataAc.class).putExtra("plrzentity", plrzentity));
                                            }else{
                                                startActivity(new Intent(getActivity(), PlrzActivity.class).putExtra("plrzentity", plrzentity));
                                            }
                                        } else if (Status == 2) {
                                            if(plrzentity.getIsRead() == 1){
                                                startActivity(new Intent(getActivity(), PlIntroductionAc.class));
                                            }else{
                                                startActivity(new Intent(getActivity(), PlrzActivity.class).putExtra("plrzentity", plrzentity));
                                            }
                                        } else {
                                            startActivity(new Intent(getActivity(), PlrzActivity.class).putExtra("plrzentity", plrzentity));
                                        }
                                    } else {
                                        startActivity(new Intent(getActivity(), PlIntroductionAc.class));
                                    }
                                }else {
                                    startActivity(new Intent(getActivity(), PlIntroductionAc.class));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // A failed mall-switch request posts 2, the same value a "YES" reply
                        // posts; other types only dismiss the loading dialog.
                        if (type == 2) {
                            EventBus.getDefault().post(2, "refreshTabView");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


}
