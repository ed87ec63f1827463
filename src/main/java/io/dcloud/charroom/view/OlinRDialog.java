/*
 * Shows a dimmed, full-width dialog with two tabbed pages for a room: an online list and a
 * blacklist, in a ViewPager linked to a SlidingTabLayout. create stores the room id and flag as
 * arguments. onCreateView injects the layout through xUtils, and initview reads those arguments,
 * registers with EventBus and builds the pages. Posts tagged ONLINESIZE or BLACKSIZE add a count
 * to a tab title, and onDestroyView unregisters.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;
import io.dcloud.charroom.fragments.CrBlacklistFragment;
import io.dcloud.charroom.fragments.CrOnlineFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * 在线列表/黑名单弹窗
 */
@ContentView(R.layout.olin_r_dialog)
public class OlinRDialog extends BaseDialogFragment implements ViewPager.OnPageChangeListener {

    /**
     * Tags for EventBus posts that carry an int count; the matching subscriber writes the count
     * into the first or second tab title.
     */
    public static final String ONLINESIZE = "CRONLINESIZE";//在线人列表数量
    public static final String BLACKSIZE = "CRBLACKSIZE";//黑名单人列表数量
    SlidingTabLayout stlTab;
    ViewPager viewpager;
    private View view;
    private String curRoomId = "";
    private ChooseClickListener mChooseListener;
    private MyPagerAdapter mAdapter;
    private List<String> mTitles = new ArrayList<>();
    private CrOnlineFragment crOnlineFragment;//在线人列表
    private CrBlacklistFragment crBlacklistFragment;//黑名单
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Stays 0 here, so the dialog opens on the online tab.
     */
    private int type = 0;
    private boolean ifsyste = false;

    /**
     * Build the dialog through create. initview reads getArguments with no null check, so an
     * instance made here without arguments fails when its view is created.
     */
    public OlinRDialog() {
        setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }
    public static OlinRDialog create(String roomId, boolean ifsyste) {
        OlinRDialog oDialog = new OlinRDialog();
        Bundle args = new Bundle();
        args.putString("curRoomId", roomId);
        args.putBoolean("ifsyste", ifsyste);
        oDialog.setArguments(args);
        return oDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }

    private void initview() {
        // Registered each time the view is created and unregistered in onDestroyView, so the two
        // stay paired.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        curRoomId = args.getString("curRoomId");
        ifsyste = args.getBoolean("ifsyste");
        stlTab = view.findViewById(R.id.stl_tab);
        viewpager = view.findViewById(R.id.viewpager);
        initdataview();
    }

    /**
     * 更新在线用户数量
     */
    @Subscriber(tag = ONLINESIZE)
    public void updateOnlineUserSize(int size){
        // The guards ignore counts posted before initdataview has filled mTitles and set mAdapter.
        // Example: size 12 makes the first title "在线列表(12)", which is stored in mTitles for
        // getPageTitle and also written straight into the tab's title view.
        if (mTitles != null && mTitles.size() > 0 && mAdapter != null){
            mTitles.set(0,"在线列表(" + size + ")");
            stlTab.getTitleView(0).setText(mTitles.get(0));
        }
    }

    /**
     * 更新黑名单用户数量
     */
    @Subscriber(tag = BLACKSIZE)
    public void updateBlackUserSize(int size){
        // Needs at least two titles, because it rewrites index 1, the blacklist tab.
        if (mTitles != null && mTitles.size() > 1 && mAdapter != null){
            mTitles.set(1,"黑名单(" + size + ")");
            stlTab.getTitleView(1).setText(mTitles.get(1));
        }
    }

    private void initdataview() {
        // Titles and fragments are filled before the adapter is set, because getCount and
        // getPageTitle read these lists. setViewPager comes after setAdapter because the tab
        // layout takes its tabs from the pager's adapter.
        mTitles.add("在线列表");
        mTitles.add("黑名单");
        crOnlineFragment = CrOnlineFragment.create(curRoomId, ifsyste);
        crBlacklistFragment = CrBlacklistFragment.create(curRoomId, ifsyste);
        mFragments.add(crOnlineFragment);
        mFragments.add(crBlacklistFragment);
        // The child fragment manager ties both pages to this dialog rather than to the host
        // activity.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(mAdapter);
        viewpager.addOnPageChangeListener(this);
        stlTab.setViewPager(viewpager);
        stlTab.setCurrentTab(type);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // y takes the display height in pixels as an offset that pushes the window downward.
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // dimAmount takes effect only with FLAG_DIM_BEHIND, which is added next.
        wl.dimAmount = 0.6f;
        // 背景变暗
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 应用窗口属性
        getDialog().onWindowAttributesChanged(wl);
        // 设置窗口边界栏是否可以点击消失
        getDialog().setCanceledOnTouchOutside(true);
        // 设置窗口是否可以取消
        getDialog().setCancelable(true);
    }


    /**
     * Serves the two prebuilt fragments by position and uses show and hide in place of detach, so
     * pages that leave the pager's range stay attached and keep their state.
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
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Looks the fragment up by position instead of using object; both are the same
            // instance, because getItem returns entries of mFragments.
            Fragment fragment = mFragments.get(position);
            fm.beginTransaction().hide(fragment).commit();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public interface ChooseClickListener {
        public void click(int position);
    }

    /**
     * Returns this so the call can be chained after create.
     */
    public OlinRDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
