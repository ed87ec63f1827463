/*
 * A two-tab screen whose ViewPager, filled by RoomListViewpageAdapter, is tied to a
 * SlidingTabLayout titled from mTitles. rqustType mirrors the visible tab: "1" for the first tab
 * and "2" for the second. It starts from the type extra, and tab select, tab reselect and page
 * change all update it through selec. The extra only decides which tab opens first. An ImOutLogin
 * event-bus subscriber sends the user back to MainActivity.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.charroom.adapters.RoomListViewpageAdapter;

import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_room_follow)
public class RoomFollowAcitvity extends BaseActivity {

    public static String ID = "";

    @ViewInject(R.id.sliding_tab)
    SlidingTabLayout sliding_tab;

    @ViewInject(R.id.viewPager)
    ViewPager viewPager;


    private String rqustType = "1";
    private int pageIndex = 1;

    private final String[] mTitles ={"关注", "粉丝" };

    int i=0;
    @Override
    public void onResume() {
        super.onResume();
    }

    @Event(R.id.ll_left)
    private void clickpup(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_left:
                finish();
                break;

        }

    }


    @Override
    protected void initView(Bundle savedInstanceState) {


        // A missing type extra leaves rqustType null. The check below then opens the second tab,
        // since only exactly "1" selects the first.
        rqustType= getIntent().getStringExtra("type");

        // The page count and tab titles both come from mTitles, so the pager and tab strip have
        // two entries each. Their order must match selec, which maps position 0 to "1".
        viewPager.setAdapter(new RoomListViewpageAdapter(getSupportFragmentManager(), mTitles));
        sliding_tab.setViewPager(viewPager,mTitles);

        sliding_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
               selec(position);
            }

            @Override
            public void onTabReselect(int position) {

                selec(position);

            }

        });

        sliding_tab.notifyDataSetChanged();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


                selec(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Setting the current tab moves the pager too, so the page-change listener registered
        // above runs selec and keeps rqustType consistent.
        if ("1".equals(rqustType)){

            sliding_tab.setCurrentTab(0);
        }else {

            sliding_tab.setCurrentTab(1);
        }

    }

    /**
     * Position 0 gives "1", and every other position gives "2".
     */
    public void selec(int position){

        if (position==0){
            rqustType="1";

        }else{

            rqustType="2";

        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    /**
     * Runs for events posted under the ImOutLogin tag. FLAG_ACTIVITY_CLEAR_TOP brings an existing
     * MainActivity forward and finishes the activities above it in the task. The type extra set to
     * ImOutLogin goes with the intent.
     */
    @Subscriber(tag = "ImOutLogin")
    private void imOutLogin(String msg) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", "ImOutLogin");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }



}
