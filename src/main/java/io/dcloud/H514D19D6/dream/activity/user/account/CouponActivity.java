/*
 * Shows the coupon screen as a ViewPager of fragments with a sliding tab strip. The intent extra
 * "type" selects the layout. The default of -1 builds two pages, the user's coupon list and the
 * coupon center, with visible tabs; any other value builds only the coupon center page and never
 * binds the tab strip. The "list" extra is handed to the list fragment as its arguments.
 * initSlidingTab must run first, because it creates that fragment. The header buttons open the
 * instructions screen or the coupon history.
 */
package io.dcloud.H514D19D6.dream.activity.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.activity.user.account.fragment.FrCouponCenter;
import io.dcloud.H514D19D6.dream.activity.user.account.fragment.FrCouponList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 卡券
 */
@ContentView(R.layout.activity_coupon)
public class CouponActivity extends BaseActivity {
    @ViewInject(R.id.slidingtablayout)
    SlidingTabLayout slidingtablayout;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_right)
    TextView tvRight;
    private MyPagerAdapter mAdapter;
    /**
     * mTitles and mFragments are parallel lists indexed by page position, and MyPagerAdapter reads
     * both.
     */
    private List<String> mTitles = new ArrayList<String>();
    private List<Fragment> mFragments = new ArrayList<>();

    private FrCouponCenter frCouponCenter;
    private FrCouponList frCouponList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.title_coupon);
        tvRight.setText("使用说明");
        tvRight.setVisibility(View.VISIBLE);
        // Defaults to -1 when the caller passes no "type".
        int type = getIntent().getIntExtra("type", -1);
        initSlidingTab(type);

        List<CouponBean> list = (List<CouponBean>) getIntent().getSerializableExtra("list");
        // frCouponList is only created when type is -1, so the arguments are set only in the
        // two-page layout.
        if (frCouponList != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) list);
            frCouponList.setArguments(bundle);

            if ((list == null || list.size() ==0) && type != -1){
                if (slidingtablayout!=null)
                slidingtablayout.setCurrentTab(1);
            }
        }
    }

    @Override
    protected void setListener() {
        slidingtablayout.setOnTabSelectListener(tabSgSelectListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    public void initSlidingTab(int type) {
        mAdapter = new CouponActivity.MyPagerAdapter(getSupportFragmentManager());
        // The order of adds fixes the page positions: 0 is the coupon list and 1 is the coupon
        // center.
        if (type == -1){
            mTitles.add("我的现金券");
            mTitles.add("领券中心");
            mFragments.add(frCouponList = new FrCouponList());
        }
        mFragments.add(frCouponCenter = new FrCouponCenter());
        viewpager.setAdapter(mAdapter);
        // The strip is bound after viewpager.setAdapter so it can read the page count and titles
        // from the adapter.
        if (type == -1){
            slidingtablayout.setViewPager(viewpager);
            slidingtablayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both callbacks only log the tab position.
     */
    private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            LogUtil.e("onTabSelect：" + position);
        }

        @Override
        public void onTabReselect(int position) {
            LogUtil.e("onTabReselect：" + position);
        }
    };

    private class MyPagerAdapter extends FragmentPagerAdapter {
        FragmentManager fm;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public int getCount() {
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

        /**
         * Each page is shown here and only hidden in destroyItem, not detached. Fragments that
         * scroll out of range therefore stay in the manager with their state.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = mFragments.get(position);
            fm.beginTransaction().hide(fragment).commit();
        }
    }

    @Event({R.id.ll_left,R.id.ll_right,R.id.tv_history_cp})
    private void CouponClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_left) {
            onBackPressed();
        } else if (id == R.id.ll_right) {
            // Opens the instructions screen with type 2.
            startActivity(new Intent(this, InstructionsAc.class).putExtra("type", 2));
        } else if (id == R.id.tv_history_cp) {
            startActivity(new Intent(this, HistoryCouponActivity.class));
        }
    }

}
