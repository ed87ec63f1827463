/*
 * Shows the user's wallet: the total, available and frozen balances read from locally stored user
 * info, a two-column grid of merchant entrances loaded from the server, and an optional advert
 * banner. initView sets up the page once, fills in the balances and starts the merchant request,
 * while onResume fetches the advert again each time the screen returns. Click handlers lead to
 * recharge, fund management and withdrawal. Withdrawal first checks for a pay password and a bound
 * bank account; if one is missing it shows a hint dialog, and that dialog's confirm type is routed
 * back through the shared listener to the matching setup screen. Server calls run on the io
 * scheduler, deliver on the main thread and are dropped when the activity is destroyed.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.dream.activity.user.WithdrawalsActivity;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.FundManagementActivity;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.WithdrawalsAccountActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.adapter.IndicatorAdapter;
import io.dcloud.H514D19D6.dream.activity.user.shop.adapter.ShopEntranceAdapter;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.MaliInfoBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.WalletBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.wight.RecyclerScrollView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_wallet)
public class WalletActivity extends BaseActivity {

    @ViewInject(R.id.iv_guang)
    ImageView ivGuang;

    @ViewInject(R.id.rec_indicato)
    RecyclerView rec_indicato;

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.scrollview)
    RecyclerScrollView scrollview;
    @ViewInject(R.id.tv_have_price)
    TextView tv_have_price;

    @ViewInject(R.id.tv_frozen_price)
    TextView tv_frozen_price;
    @ViewInject(R.id.tv_balance)
    TextView tv_balance;

    /**
     * Starts empty and is handed to the adapter before any response arrives; the merchant request
     * later replaces this reference rather than filling the list.
     */
    private List<MaliInfoBean.ResultBean> imgEntranceList = new ArrayList<>();
    private ShopEntranceAdapter adapter;
    private IndicatorAdapter indicatorAdapter;
    /**
     * A snapshot of the stored user info, taken once in setPageData; the balances and the bank ID
     * check read from it, and it is not refreshed on resume.
     */
    private UserInfoListBean userInfoListBean;
    private State state;
    /**
     * The link target for the banner, taken from the second entry of the advert response; it stays
     * null until that response arrives.
     */
    private String adver;

    /**
     * 消息弹框
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int confirmType, Object o) {
            // confirmType is the third argument passed to MyDialogHint.create in MyOnclick, so
            // each dialog's confirm button ends up here and opens its own setup screen; cancel
            // does nothing.
            if (confirmType == 1013) { //绑定银行卡
                startActivity(new Intent(WalletActivity.this, WithdrawalsAccountActivity.class));
            } else if (confirmType == 1018) { //设置支付密码
                startActivity(new Intent(WalletActivity.this, SetPayPsActivity.class));
            }else if (confirmType == 1017) { //实名认证
                String Status;
                // Maps the stored real-name flag to the Status extra: "0" gives "12", "1" gives
                // "11", and any other value gives "10".
                if (Util.getHaveRealName().equals("0")) {
                    Status = "12";
                } else if (Util.getHaveRealName().equals("1")) {
                    Status = "11";
                } else {
                    Status = "10";
                }
                startActivity(new Intent(WalletActivity.this, AuthenticationActivity.class).putExtra("Status", Status).putExtra("channel", 2));
            }
        }

        @Override
        public void dialogCancel(int cancelType, Object o) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is fetched again each time the user comes back to
        // this screen.
        getWalletAdvertisement();
        // reset clears bar settings left by earlier calls before dark status bar text is applied.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).removeSupportAllView().init();
        // setPageData must run before GetMallInfo, because the merchant response writes into the
        // adapter that setPageData creates.
        setPageData();
        GetMallInfo();
        loadAdv();
    }

    /**
     * 加载广告
     */
    private void loadAdv() {
        // adver is read when the banner is tapped, not when the listener is set, so a tap uses
        // whatever link the latest advert response stored.
        ivGuang.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("wall", adver);
            intent.setClass(this, BaseWebActivity.class);
            startActivity(intent);
        });
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    private void setPageData() {
        userInfoListBean = SPHelper.getUserInfoList(this);
        // Shows two merchant entrances per row; nested scrolling is turned off so the grid scrolls
        // with the enclosing scroll view instead of on its own.
        recycleview.setLayoutManager(new GridLayoutManager(this, 2));
        recycleview.setNestedScrollingEnabled(false);

        adapter = new ShopEntranceAdapter(this);
        adapter.setPayClick(new MyClickListener<MaliInfoBean.ResultBean>() {
            @Override
            public void onClick(MaliInfoBean.ResultBean bean, int position) {
                //进入商家
                GoMall((bean.getId()));
                // The GoMall request is only fired and its reply logged; the product list opens at
                // once with the tapped bean as the MaliInfoBean extra, without waiting for that
                // request.
                startActivity(new Intent(WalletActivity.this, ProductListActivity.class).putExtra("MaliInfoBean", bean));
            }
        });
        recycleview.setAdapter(adapter);
        adapter.setLists(imgEntranceList, null);

        // A zero sum shows as "0.00"; any other sum is formatted to two decimals, e.g. 1234.5f
        // gives "1234.50".
        tv_balance.setText(userInfoListBean.getSumBal() == 0.00f ? "0.00" : RetainPrice(userInfoListBean.getSumBal()));
        // The available amount is the sum minus the frozen amount.
        tv_have_price.setText(getHaverice(userInfoListBean.getSumBal(), userInfoListBean.getFreezeBal()));
        tv_frozen_price.setText(userInfoListBean.getFreezeBal() != 0 ? "" + RetainPrice(userInfoListBean.getFreezeBal()) : "0.00");

    }


    private String getHaverice(float sum, float free) {

        // Building each BigDecimal from the float's string form keeps the decimal digits as
        // printed. For sum 100.1f and frozen 20.05f the BigDecimals are 100.1 and 20.05, the
        // difference is 80.05, and it is shown as "80.05". A negative difference is formatted with
        // its sign.
        BigDecimal db1 = new BigDecimal(sum + "");
        BigDecimal db2 = new BigDecimal(free + "");
        float haveMoney = db1.subtract(db2).floatValue();

        return RetainPrice(haveMoney);
    }

    private String RetainPrice(float have) {
        // The pattern gives at least one integer digit, exactly two decimals and no grouping, so
        // 0.5f gives "0.50"; extra digits are rounded with DecimalFormat's default half-even mode.
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(have);
    }

    private void setShopEntranceIMG() {
        String json = SPHelper.getFixedString(this, "Json_WalletImgUrl", "");
        if (!TextUtils.isEmpty(json)) {
            MaliInfoBean maliInfoBean = GsonTools.changeGsonToBean(json, MaliInfoBean.class);
            if (maliInfoBean != null && maliInfoBean.getResult() != null) {
                imgEntranceList = maliInfoBean.getResult();
                adapter.setLists(imgEntranceList, null);
            }
        }
    }

    /**
     * xUtils binds this method to clicks on the four listed views.
     */
    @Event({R.id.tv_cz, R.id.tv_tx, R.id.ll_left, R.id.tv_right})
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;

            case R.id.tv_right:
                startActivity(new Intent(this, FundManagementActivity.class));
                break;

            case R.id.tv_cz://充值
                MobclickAgent.onEvent(MyApplication.getInstance(), "Recharge");
                startActivity(new Intent(this, RechargeActivity.class));

                break;

            case R.id.tv_tx://提现
                // The pay-password check comes first and returns early, so neither the analytics
                // event nor the bank check runs until a password is set.
                if (Util.getHavePayPass().equals("0")) { //未设置支付密码
                    new MyDialogHint<>().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置").setMyDialogHintOnclickListener(listener)
                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "Withdrawals");
                // With no stored user info nothing opens. With a bank ID the withdrawal screen
                // opens; without one, the bind-account hint with confirm type 1013 is shown.
                if (userInfoListBean != null) {
                    if (!TextUtils.isEmpty(userInfoListBean.getBankID())) {
                        startActivity(new Intent(this, WithdrawalsActivity.class));
                    } else {
                        //去绑定银行卡
                        new MyDialogHint<>().create(1, -1, 1013, getString(R.string.hint_withdrawals), "取消", "绑定账号").setMyDialogHintOnclickListener(listener)
                                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    }
                }
                break;
        }
    }

    /**
     * 获取商家
     */
    public void GetMallInfo() {
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so
        // onNext never updates the adapter of a finished screen.
        Observable.getInstance().GetMallInfo().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MaliInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MaliInfoBean result) {
                // A null response or a null result list leaves the current grid unchanged; errors
                // are ignored as well.
                if (result == null || result.getResult() == null) {
                    return;
                } else {
                    imgEntranceList = result.getResult();
                    adapter.setLists(imgEntranceList, null);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 进入商家
     */
    public void GoMall(int MallID) {
        // The response is only written to the log, and failures are ignored.
        Observable.getInstance().GoMall(MallID).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                LogUtil.e("result:" + result);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 拿到广告链接
     */
    public void getWalletAdvertisement() {

        Observable.getInstance().getWalletAdvertisement().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WalletBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WalletBean walletBean) {
                // An empty result hides the banner. Otherwise entry 0 is the image URL that Glide
                // loads and entry 1 is the link stored in adver.
                if (walletBean.getResult().isEmpty()) {
                    ivGuang.setVisibility(View.GONE);
                } else {
                    ivGuang.setVisibility(View.VISIBLE);
                    List<String> data = walletBean.getResult();
                    String pic = data.get(0);
                    adver = data.get(1);
                    // Glide.with(activity) ties the image load to this activity's lifecycle.
                    Glide.with(WalletActivity.this).load(pic).into(ivGuang);
                }


            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            state.setPostion(position + "");
            indicatorAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


}
