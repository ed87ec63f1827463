/*
 * Shows gift wall details as two swipeable pages titled last month and this month. The pages come
 * from RoomGiftWallContributionViewpageAdapter and are linked to a SlidingTabLayout, and the
 * screen opens on this month. The back button closes it, tv_zd hides the rl_userinfo block, and an
 * "ImOutLogin" event sends the user back to MainActivity.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.charroom.adapters.RoomGiftWallContributionViewpageAdapter;

import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *       礼物墙详情
 */
@ContentView(R.layout.activity_gift_wall_detail)
public class GiftWallDetailAcitvity extends BaseActivity {

    @ViewInject(R.id.rl_userinfo)
    RelativeLayout rl_userinfo;
    @ViewInject(R.id.sliding_tab)
    SlidingTabLayout sliding_tab;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    private String rqustType = "2";
    /**
     * Page titles in order, last month then this month; their indexes are the page positions that
     * setCurrentTab uses.
     */
    private final String[] mTitles = {
            "上月", "本月"
    };
    int i = 0;
    @Override
    protected void initView(Bundle savedInstanceState) {

        viewPager.setAdapter(new RoomGiftWallContributionViewpageAdapter(getSupportFragmentManager(), mTitles));
        // The tab strip takes the same titles as the adapter, so tabs and pages line up one to
        // one.
        sliding_tab.setViewPager(viewPager,mTitles);
        sliding_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Redraws the tabs after binding so the titles appear.
        sliding_tab.notifyDataSetChanged();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Index 1 selects "本月". This call must come after setViewPager so the tab has a page to
        // switch to.
        sliding_tab.setCurrentTab(1);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Releases the status bar state and removes this activity from the ActivityManager list.
        ActivityManager.getInstance().removeActivity(this);
    }

    @Event(value = {R.id.btn_left,R.id.tv_zd})
    private void clickpup(View view) {
        if (R.id.btn_left==view.getId())
        {
            finish();
        } else if (R.id.tv_zd==view.getId())
        {
            rl_userinfo.setVisibility(View.GONE);
        }
    }

    /**
     * Runs when the EventBus posts the tag "ImOutLogin". FLAG_ACTIVITY_CLEAR_TOP removes the
     * activities above an existing MainActivity, and MainActivity receives the "type" extra.
     */
    @Subscriber(tag = "ImOutLogin")
    private void imOutLogin(String tag) {
        Intent intent = new Intent(GiftWallDetailAcitvity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", "ImOutLogin");
        startActivity(intent);
    }
}
