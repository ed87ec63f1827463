/*
 * Shows the in-progress orders between the current user and another user in two tabs. The other
 * user's id arrives as the "userId" intent extra and is handed to the pager adapter, which builds
 * the pages. The back button finishes the screen. An "ImOutLogin" event-bus message sends the user
 * to MainActivity, and onDestroy removes the activity from ActivityManager's registry.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.charroom.adapters.RoomOrderInProgressViewpageAdapter;

import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: (订单进行中)
 */
@ContentView(R.layout.activity_room_order_in_progress)
public class OrderInProgressAcitvity extends BaseActivity {
    @ViewInject(R.id.sliding_tab)
    SlidingTabLayout sliding_tab;
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    private int pageIndex = 1;
    private String userId;
    public static String ID = "";
 private final String[] mTitles = {
            "陪 练/陪练类订单", "钻石陪玩类订单"
 };
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // If the caller omits the "userId" extra this is null, and null is passed on to the
        // adapter unchanged.
        userId = getIntent().getStringExtra("userId");
        tv_title.setText("我与TA进行中的订单");
        // The pager adapter gets the tab titles and the other user's id, so both tabs load orders
        // for this pair of users.
        viewPager.setAdapter(new RoomOrderInProgressViewpageAdapter(getSupportFragmentManager(), mTitles,userId));
        // Binding with mTitles makes the tab labels match the adapter's titles.
        sliding_tab.setViewPager(viewPager, mTitles);
        sliding_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        sliding_tab.notifyDataSetChanged();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //默认设置第一页
        sliding_tab.setCurrentTab(0);


    }

    int i = 0;

    @Event({R.id.ll_left})
    private void clickpup(View v) {
        switch (v.getId()) {

            case R.id.ll_left:
                finish();

                break;

        }
    }

    /**
     * Receives "ImOutLogin" events through the simple EventBus. It restarts MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing MainActivity are closed, and passes
     * type "ImOutLogin" to tell it why.
     */
    @Subscriber(tag = "ImOutLogin")
    private void ImOutLogin(String params) {
        Intent intent = new Intent(this,
                MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", "ImOutLogin");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters this screen from the shared ActivityManager list after the base teardown.
        ActivityManager.getInstance().removeActivity(this);
    }


}
