/*
 * Shows the user's account as two swipeable tabs, a diamond page and a gold page, in a ViewPager
 * linked to a SlidingTabLayout. initView fills the titles list and the fragments list in matching
 * order, and the pager adapter reads both by the same position. The intent extra "type" picks the
 * starting tab. Page selection toggles the right-hand button, which opens a fixed dialog
 * explaining withdrawals. The activity registers with EventBus in initView and unregisters in
 * onDestroy.
 */
package io.dcloud.charroom.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.fragments.AccountDiamondFragment;
import io.dcloud.charroom.fragments.AccountGoldFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_account)
public class AccountAcitvity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.txt_right)
    TextView txt_right;
    @ViewInject(R.id.stl_tab)
    SlidingTabLayout stlTab;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.line)
    ImageView line;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;

    private List<String> mTitles = new ArrayList<>();
    public static final int MSG_LOAD_DATA = 0x0001;

    private MyPagerAdapter mAdapter;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Starting tab index from the intent extra "type", defaulting to 0; 0 is the diamond page and
     * 1 the gold page, following the order the fragments are added.
     */
    private int type = 0;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private AccountDiamondFragment diamondFragment;
    private AccountGoldFragment goldFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        addSideslipClose = false;
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type", 0);
        fragmentManager = getSupportFragmentManager();
        // The order here must match mFragments, because getPageTitle and getItem both index by the
        // same position; index 0 is "钻石" with the diamond fragment.
        mTitles.add("钻石");
        mTitles.add("金币");
        txt_right.setText("提现说明");
        diamondFragment = new AccountDiamondFragment();//钻石
        goldFragment = new AccountGoldFragment();//金币
        mFragments.add(diamondFragment);
        mFragments.add(goldFragment);
        // The adapter must be set before stlTab.setViewPager, because the tab strip builds its
        // tabs from the adapter's count and titles.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        viewpager.addOnPageChangeListener(this);
        stlTab.setViewPager(viewpager);
        stlTab.setCurrentTab(type);
        line.setVisibility(View.GONE);
        tvTitle.setText("我的账户");
    }
    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The withdrawal-notes button is shown only on index 1, the gold tab, and hidden on every
     * other page.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            txt_right.setVisibility(View.VISIBLE);
        } else {
            txt_right.setVisibility(View.GONE);
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * One handler is bound to both views: the left area closes the screen, and the right text
     * opens the withdrawal-notes dialog.
     */
    @Event({R.id.ll_left,R.id.txt_right})
    private void clickpup(View view) {
        if (R.id.ll_left == view.getId()) {
            finish();
        } else if (view.getId() == R.id.txt_right) {
            // Both listener callbacks are empty, so the dialog only informs; closing it changes
            // nothing in the activity.
            new MyDialogHint<>().create(1, 1,
                    "提现需要实名认证，必须使用本人身份证，照片要求清晰完整。\n" +
                            "请注意：\n" +
                            "1、如需提现至支付宝，请点击银行滑动到最上方进行设置。\n" +
                            "2、提现到账时间：提现统一在36小时内到账(不包含法定节假日及周六周日)，中途无法修改无法终止，也无法提前。若提现超过36小时未到账，可以联系客服。\n" +
                            "3、提现最低50元起。\n" +
                            "\n" +
                            "银行单笔提现金额不能超过1W元，支付宝不能超过5W元，微信不能超过2W元。\n" +
                            "\n" +
                            "提现手续费：收取1%手续费，最低1元，收取上限为25元。\n" +
                            "客服也无法提前提现，需等系统到账，给您造成的不便我们深表歉意。", "提现说明", "知道了", "-1").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                @Override
                public void dialogconfirm(int confirmType, Object o) {

                }

                @Override
                public void dialogCancel(int cancelType, Object o) {

                }
            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
        }
    }

    /**
     * Serves the prebuilt fragments list and overrides instantiateItem and destroyItem so that
     * pages are shown and hidden rather than removed; a fragment keeps its state when it leaves
     * the pager's window.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        FragmentManager fm;

        public MyPagerAdapter(FragmentManager childFragmentManager) {
            super(childFragmentManager);
            this.fm = childFragmentManager;
        }

        @Override
        public int getCount() {
            // Follows mFragments, so adding a page means adding both a fragment and a title at the
            // same index.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment already in the manager for this position, or
            // adds the one from getItem; showing it undoes a hide from an earlier destroyItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The fragment is looked up by position instead of using the passed object, and the
            // base destroyItem is not called, so the fragment stays in the manager, only hidden.
            Fragment fragment = mFragments.get(position);
            fm.beginTransaction().hide(fragment).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView; the activity is also dropped from the shared
        // ActivityManager list here.
        EventBus.getDefault().unregister(this);
        ActivityManager.getInstance().removeActivity(this);
    }
}
