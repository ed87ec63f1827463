/*
 * Shows the wallet screen: the total, frozen and available balances read from locally stored user
 * info, a three-tab pager, and buttons for fund management, recharge and withdrawal. The balances
 * are set once in initView and are not refreshed afterwards. Withdrawal first checks that a
 * payment password is set and then that a bank account is bound. If either is missing, it shows a
 * hint dialog tagged with a confirm-type code, and the shared dialog listener maps that code to
 * the setup screen to open.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.dream.activity.user.WithdrawalsActivity;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.FundManagementActivity;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.WithdrawalsAccountActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.adapter.IndicatorAdapter;
import io.dcloud.H514D19D6.dream.activity.user.shop.adapter.ShopEntranceAdapter;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.MaliInfoBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.adapters.WallAudienceAdapter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_newwallet)
public class NewWalletActivity extends BaseActivity {
    @ViewInject(R.id.tv_balance)
    TextView tv_balance;

    @ViewInject(R.id.tv_frozen_price)
    TextView tv_frozen_price;

    @ViewInject(R.id.tv_have_price)
    TextView tv_have_price;

    @ViewInject(R.id.sliding_tab)
    SlidingTabLayout sliding_tab;

    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    private State state;
    private ArrayList<Fragment> mFragments;
    private IndicatorAdapter indicatorAdapter;
    private ShopEntranceAdapter adapter;
    private UserInfoListBean userInfoListBean;
    private final String[] mTitles = {
            "聊天室收益", "礼物详情", "订单详情"
    };
    private List<MaliInfoBean.ResultBean> imgEntranceList = new ArrayList<>();

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the status bar on every resume and switches it to light (non-dark) icons, so bar
        // settings made by another screen do not carry over when this one returns.
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity's ImmersionBar state; it must follow super.onDestroy as written.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).removeSupportAllView().init();
        // All three balance texts below are derived from this one snapshot of stored user info;
        // they do not reload if the values change while the screen is open.
        userInfoListBean = SPHelper.getUserInfoList(this);
        // An exact zero balance shows the literal "0.00"; any other value goes through
        // RetainPrice, e.g. 12.5 becomes "12.50".
        tv_balance.setText(userInfoListBean.getSumBal() == 0f ? "0.00" : RetainPrice(userInfoListBean.getSumBal()));
        // Available funds are total minus frozen, e.g. total 100.5 and frozen 20.25 give 80.25,
        // shown as "80.25".
        tv_have_price.setText(getHaverice(userInfoListBean.getSumBal(), userInfoListBean.getFreezeBal()));
        tv_frozen_price.setText(userInfoListBean.getFreezeBal() == 0f ? "0.00" : "" + RetainPrice(userInfoListBean.getFreezeBal()));

        initTab();


    }

    /**
     * Turns each float into its string form before building the BigDecimal. The subtraction then
     * works on the decimal digits Float.toString prints rather than on the binary values, and the
     * result goes back to float for formatting.
     */
    private String getHaverice(float a, float b) {
        BigDecimal b1 = new BigDecimal(a + "");
        BigDecimal b2 = new BigDecimal(b + "");
        float f = b1.subtract(b2).floatValue();
        return RetainPrice(f);
    }

    private void initTab() {
        mFragments = new ArrayList<>();
        sliding_tab.setVisibility(View.VISIBLE);
        // The pager adapter receives the same titles array that labels the tabs, so the page count
        // and tab count come from one source.
        viewPager.setAdapter(new WallAudienceAdapter(getSupportFragmentManager(), mTitles));
        sliding_tab.setViewPager(viewPager);
        // This call binds the pager with explicit titles, so the tab labels come from mTitles.
        sliding_tab.setViewPager(viewPager, mTitles);
        sliding_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Rebuilds the tab views after the pager and titles have been attached.
        sliding_tab.notifyDataSetChanged();
    }

    /**
     * Pattern "##0.00" always prints two decimals and at least one integer digit, with no
     * grouping: 5 gives "5.00", 0.5 gives "0.50", 1234.567 gives "1234.57". The decimal separator
     * follows the device's default locale.
     */
    private String RetainPrice(float a) {
        DecimalFormat fnum = new DecimalFormat("##0.00");

        return fnum.format(a);
    }

    /**
     * xUtils routes clicks on these four view ids here; any other id falls through the switch
     * without effect.
     */
    @Event({R.id.ll_left, R.id.tv_right, R.id.tv_cz, R.id.tv_tx})
    private void MyOnclick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                startActivity(new Intent(this, FundManagementActivity.class));
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_cz:
                // Logs an analytics "Recharge" event before opening the recharge screen.
                MobclickAgent.onEvent(MyApplication.getInstance(), "Recharge");
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.tv_tx:
                // A pay-password flag of "0" means none is set. The dialog uses confirm type 1018,
                // which the listener turns into opening SetPayPsActivity.
                if (Util.getHavePayPass().equals("0")) {
                    new MyDialogHint().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Withdrawals");
                    // Without stored user info there is no bank id to check, so the click does
                    // nothing.
                    if (userInfoListBean == null) {
                        return;
                    }
                    // A non-empty bank id goes straight to withdrawal. Otherwise confirm type 1013
                    // sends the user to bind a withdrawal account.
                    if (!TextUtils.isEmpty(userInfoListBean.getBankID()))
                        startActivity(new Intent(this, WithdrawalsActivity.class));
                    else
                        new MyDialogHint().create(1, -1, 1013, getString(R.string.hint_withdrawals), "取消", "绑定账号").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                }
                break;
        }
    }

    /**
     * Dispatches dialog confirmations by the type code given to MyDialogHint.create. Cancel does
     * nothing.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int confirmType, Object O) {
            if (confirmType == 1013) {
                startActivity(new Intent(NewWalletActivity.this, WithdrawalsAccountActivity.class));

            } else if (confirmType == 1018) {
                startActivity(new Intent(NewWalletActivity.this, SetPayPsActivity.class));

            } else if (confirmType == 1017) {
                // Maps the real-name flag to the Status extra: "0" gives "12", "1" gives "11", and
                // any other value gives "10".
                String Status;
                if (Util.getHaveRealName().equals("0"))
                {
                    Status = "12";

                } else if (Util.getHaveRealName().equals("1"))
                {
                    Status = "11";

                } else
                {
                    Status = "10";
                }

                // AuthenticationActivity receives that Status and a channel of 2.
                startActivity(new Intent(NewWalletActivity.this, AuthenticationActivity.class).putExtra("Status",
                        Status).putExtra("channel", 2));

            }
        }

        @Override
        public void dialogCancel(int type, Object O) {

        }
    };
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            state.setPostion("" + i);
            indicatorAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
}
