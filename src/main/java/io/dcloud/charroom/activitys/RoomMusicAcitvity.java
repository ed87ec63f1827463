/*
 * Music library screen with two tabs, the play list and add music, in a ViewPager linked to a
 * SlidingTabLayout. The "type" intent extra chooses the opening tab, and tab clicks and page
 * swipes keep rqustType in step with the visible tab. On creation it asks for storage read
 * permission through PermissionsActivity with request code 0, and onActivityResult shows a toast
 * when that request reports a refusal.
 */
package io.dcloud.charroom.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.PermissionsActivity;
import io.dcloud.H514D19D6.dream.utils.PermissionsChecker;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.charroom.adapters.room.RoomMusicViewpageAdapter;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_room_music)
public class RoomMusicAcitvity extends BaseActivity {

    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    @ViewInject(R.id.sliding_tab)
    SlidingTabLayout sliding_tab;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    private String rqustType = "1";
    private int pageIndex = 1;
    /**
     * Tab order is fixed: position 0 is the play list and position 1 is add music, the same
     * indexes selec maps.
     */
    private final String[] mTitles = {"播放列表", "添加音乐"};
    private PermissionsChecker mPermissionsChecker;

    public static String ID = "";

    int i = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("音乐库");
        rqustType = getIntent().getStringExtra("type");

        viewPager.setAdapter(new RoomMusicViewpageAdapter(getSupportFragmentManager(), mTitles));
        // Binds the tab strip to the pager with the same titles, so a tab click turns the page and
        // a swipe moves the tab.
        sliding_tab.setViewPager(viewPager, mTitles);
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

        // A missing extra or "1" opens the first tab; any other value opens the second.
        if (rqustType == null || "1".equals(rqustType)) {
            sliding_tab.setCurrentTab(0);
        } else {
            sliding_tab.setCurrentTab(1);
        }

        //检测存储卡权限,主要做音乐库的
        mPermissionsChecker = new PermissionsChecker(this);
        // Request code 0 is the value onActivityResult checks for this permission result.
        if (mPermissionsChecker.lacksPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionsActivity.startActivityForResult(this, 0, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }


    /**
     * Maps the tab position to rqustType: 0 gives "1", any other position gives "2". It is called
     * on tab select, tab reselect and page change.
     */
    public void selec(int position) {
        if (position == 0) {
            rqustType = "1";
        } else {
            rqustType = "2";
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event(value = {R.id.ll_left})
    private void clickpup(View view) {
        if (R.id.ll_left == view.getId()) {
            finish();
        }

    }

    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).statusBarColor(R.color.color_181526).statusBarDarkFont(false).fitsSystemWindows(true).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the list kept by ActivityManager once it is destroyed.
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("requestCode:" + requestCode + "\tresultCode:" + resultCode);
        // Only the permission request (code 0) is handled; a result without a data intent returns
        // without a toast.
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            // RESULT_FIRST_USER is taken as a refused permission and shows a toast that music
            // files cannot be read.
            if (resultCode == RESULT_FIRST_USER) {
                ToastUtils.showShort("获取权限失败,将无法读取音乐文件");
            }
        }
    }

}
