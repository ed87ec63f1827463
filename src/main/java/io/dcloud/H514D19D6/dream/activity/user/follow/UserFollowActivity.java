/*
 * Hosts two FollowFragment pages in a ViewPager with a sliding tab strip: the first gets argument
 * type 0 under the followed title, the second type 1 under the blacklist title. An intent extra
 * isshowBlack of 1 opens the blacklist tab first, and the right button opens FollowSearchActivity.
 * The pager adapter serves the fragments from mFragments and shows or hides them instead of
 * letting them be removed.
 */
package io.dcloud.H514D19D6.dream.activity.user.follow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
public class UserFollowActivity extends BaseActivity {
    @ViewInject(R.id.slidingtablayout)
    SlidingTabLayout slidingtablayout;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.tv_title)
    TextView title;
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private FollowFragment followFragment1;
    private FollowFragment followFragment2;
    private MyPagerAdapter mAdapter;
    private int isshowBlack = 0;//是否需要显示黑名单的界面，0：不显示，1:显示

    @ViewInject(R.id.iv_right)
    ImageView iv_right;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("我关注的");
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.mipmap.icon_shop_add_search);
        // Read before initSlidingTab, which uses it to pick the starting tab.
        isshowBlack = getIntent().getIntExtra("isshowBlack", 0);
        initSlidingTab();
    }

    @Override
    protected void setListener() {
        slidingtablayout.setOnTabSelectListener(tabSgSelectListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    public void initSlidingTab() {
        // Titles and fragments are paired by index, so they must be added in the same order.
        mTitles.add("关注的");
        mTitles.add("黑名单");
        mFragments.add(followFragment1 = new FollowFragment());
        mFragments.add(followFragment2 = new FollowFragment());
        // Each fragment gets its own Bundle; the type argument is the only thing that tells the
        // two fragments apart.
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", 0);
        followFragment1.setArguments(mBundle);
        mBundle = new Bundle();
        mBundle.putInt("type", 1);
        followFragment2.setArguments(mBundle);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        // setViewPager reads page titles from the adapter, so the adapter is set first.
        slidingtablayout.setViewPager(viewpager);
        if (isshowBlack == 1)
            slidingtablayout.setCurrentTab(1);
    }

    @Event(value = {R.id.ll_left, R.id.ll_right})
    private void MyOnclick(View v) {
        if (v.getId() == R.id.ll_left)
            onBackPressed();
        if (v.getId() == R.id.ll_right)
            startActivity(new Intent(this, FollowSearchActivity.class));
    }

    /**
     * 切换tab监听
     */
    private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {

        @Override
        public void onTabSelect(int position) {
            // Tab changes are only logged; paging itself comes from the ViewPager binding.
            LogUtil.e("onTabSelect：" + position);
        }

        @Override
        public void onTabReselect(int position) {
            LogUtil.e("onTabReselect：" + position);
        }
    };

    /**
     * Serves the two prebuilt fragments from mFragments instead of creating new ones in getItem.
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
            // The fragment from the superclass is shown explicitly, undoing the hide from
            // destroyItem when the page comes back into range.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            fm.beginTransaction().show(f).commit();
            return f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Hides the fragment instead of calling super.destroyItem, so it stays in the
            // FragmentManager with its state when scrolled out of range.
            Fragment f = mFragments.get(position);
            fm.beginTransaction().hide(f).commit();
        }
    }


}
