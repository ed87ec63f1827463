/*
 * Shows an order list as two swipeable tabs, served by RoomOrderViewpageAdapter, with a
 * SlidingTabLayout bound to the ViewPager. The launching intent's "type" extra picks the starting
 * tab. Every later tab tap, reselect or page swipe goes through selec, which keeps rqustType in
 * step with the visible page. The activity also handles the "ImOutLogin" event-bus tag by sending
 * the user back to MainActivity. When destroyed, it removes itself from ActivityManager.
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
import io.dcloud.charroom.adapters.RoomOrderViewpageAdapter;

import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_room_order)
public class RoomOrderAcitvity extends BaseActivity {

    /**
     * Request type tied to the selected tab: "1" for the first tab, "2" for the second. initView
     * overwrites it from the intent, and selec overwrites it again on each tab change.
     */
    private String rqustType = "1";
    private int pageIndex = 1;

    public static String ID = "";

    @ViewInject(R.id.sliding_tab)
    SlidingTabLayout sliding_tab;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;

    @ViewInject(R.id.tv_title)
    TextView tv_title;


    private final String[] mTitles = {
            "我接手的", "我发布的"
    };

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("陪玩订单列表");
        // May be null when the launcher omits the extra; the check further down treats null the
        // same as "1".
        rqustType = getIntent().getStringExtra("type");
        RoomOrderViewpageAdapter adapter = new RoomOrderViewpageAdapter(getSupportFragmentManager(), mTitles);
        viewPager.setAdapter(adapter);
        sliding_tab.setViewPager(viewPager, mTitles);
        // Tap and reselect both call selec, so tapping the current tab again reasserts its type.
        sliding_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                selec(i);
            }

            @Override
            public void onTabReselect(int i) {
                selec(i);
            }
        });
        sliding_tab.notifyDataSetChanged();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                selec(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Any value other than null or "1", for example "2", opens on the second tab.
        if (rqustType == null || "1".equals(rqustType)){
            sliding_tab.setCurrentTab(0);
        }else {
            sliding_tab.setCurrentTab(1);
        }

    }


    int i = 0;

    /**
     * Maps position 0 to "1" and any other position to "2"; for example, position 1 gives "2".
     */
    public void selec(int position) {
        if (position == 0) {
            rqustType = "1";
        } else {
            rqustType = "2";
        }
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @Event({R.id.ll_left})
    private void clickpup(View v) {
        switch (v.getId()) {


            case R.id.ll_left:
                finish();
                break;
            default:
                break;
        }
    }


    @Subscriber(tag = "ImOutLogin")
    private void imOutLogin(String str) {
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP closes the activities stacked above
        // it, including this one.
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
        // Unregisters this activity from the app-wide ActivityManager list after the base
        // teardown.
        ActivityManager.getInstance().removeActivity(this);
    }
}
