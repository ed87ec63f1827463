/*
 * Hosts one tab, a CoverFollowFragment created with argument type 0, inside a ViewPager linked to
 * a SlidingTabLayout. initView fills the paired mTitles and mFragments lists, which MyPagerAdapter
 * reads for its page count, titles and pages. Tab selection is only logged. Pages are shown and
 * hidden through fragment transactions and are never removed.
 */
package io.dcloud.H514D19D6.dream.activity.user.follow;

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

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_follow)
public class CoverFollowActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.slidingtablayout)
    SlidingTabLayout slidingtablayout;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;

    private CoverFollowFragment followFragment1;
    private FollowFragment followFragment2;
    private MyPagerAdapter mAdapter;
    /**
     * mTitles and mFragments are paired by index: entry i of each is tab i, so adding a tab means
     * adding to both lists.
     */
    private List<String> mTitles = new ArrayList<>();

    private List<Fragment> mFragments = new ArrayList<Fragment>();


    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("我被关注的");
        initSlidingTab();

    }

    @Override
    protected void setListener() {
        slidingtablayout.setOnTabSelectListener(tabSgSelectListener);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Both lists are filled before the adapter is created and attached, so the pager and the tabs
     * see the full set of pages from the start.
     */
    public void initSlidingTab() {
        mTitles.add("我被关注的");
        followFragment1 = new CoverFollowFragment();
        mFragments.add(followFragment1);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        // The arguments are set before the adapter first attaches the fragment, so the fragment
        // can read type 0 when it starts.
        followFragment1.setArguments(bundle);

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        // The tab layout builds its tabs from the pager's adapter, so setAdapter must run before
        // this call.
        slidingtablayout.setViewPager(viewpager);


    }

    @Event({R.id.ll_left})
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }

    }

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

    /**
     * Keeps its own FragmentManager reference, which it uses for the show and hide transactions
     * below.
     */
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


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super creates or reattaches the fragment. The explicit show then undoes any earlier
            // hide from destroyItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // super is not called, so the fragment is not detached. It is only hidden and stays in
            // mFragments, from which it is fetched again by position.
            Fragment fragment = mFragments.get(position);
            fm.beginTransaction().hide(fragment).commit();
        }

    }
}
