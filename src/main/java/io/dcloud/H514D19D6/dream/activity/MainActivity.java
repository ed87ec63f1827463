package io.dcloud.H514D19D6.dream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.history.HomeSearchActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.RSucIntentBean;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.entity.ExternalUriBean;
import io.dcloud.H514D19D6.dream.entity.SearchBean;
import io.dcloud.H514D19D6.dream.fragment.HomeFragment;
import io.dcloud.H514D19D6.dream.fragment.ShopFragment;
import io.dcloud.H514D19D6.dream.fragment.UserFragment;
import io.dcloud.charroom.RmHomeFragment;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The home screen: a bottom bar over the order hall (HomeFragment), the mall (ShopFragment), the
 * user centre (UserFragment) and the chat room home (RmHomeFragment); the last two are made when first shown,
 * since the user centre's info request sends a guest to log in. The release
 * tab has no page of its own: it opens the release screen.
 * Tabs are numbered as the "replaceFr" event numbers them: 0 release, 1 hall, 2 mall, 3 user; 4 chat room.
 * Other screens switch the tab with "replaceFr" (or "LoginSucceed" after a login), and show or hide
 * the mall tab with "refreshTabView" (1 no mall, 2 mall).
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    public static final int TAB_RELEASE = 0;
    public static final int TAB_HALL = 1;
    public static final int TAB_SHOP = 2;
    public static final int TAB_USER = 3;
    public static final int TAB_ROOM = 4;
    private static final String[] FRAGMENT_TAGS = {"", "hall", "shop", "user", "room"};

    @ViewInject(R.id.tv_tab_release)
    TextView tv_tab_release;
    @ViewInject(R.id.tv_tab_hall)
    TextView tv_tab_hall;
    @ViewInject(R.id.tv_tab_shop)
    TextView tv_tab_shop;
    @ViewInject(R.id.tv_tab_user)
    TextView tv_tab_user;
    @ViewInject(R.id.tv_tab_room)
    TextView tv_tab_room;

    private final Fragment[] fragments = new Fragment[5];
    private int currentTab = -1;
    private boolean showShop = true;

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = TAB_HALL; i <= TAB_SHOP; i++) {
            fragments[i] = manager.findFragmentByTag(FRAGMENT_TAGS[i]);
            if (fragments[i] == null) {
                fragments[i] = i == TAB_HALL ? new HomeFragment() : new ShopFragment();
                transaction.add(R.id.fl_main_content, fragments[i], FRAGMENT_TAGS[i]);
            }
            transaction.hide(fragments[i]);
        }
        for (int i = TAB_USER; i <= TAB_ROOM; i++) {
            fragments[i] = manager.findFragmentByTag(FRAGMENT_TAGS[i]);
            if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitNow();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        selectTab(TAB_HALL);
        handleIntent(getIntent());
    }

    /**
     * Until the user tab is made, a logged-in user's info is fetched and stored here at each return (the start, after a
     * login), as the other screens read it from there; the tab fetches it itself once made.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Util.getUserId() != 0 && fragments[TAB_USER] == null) {
            new Util().getUserInfoListss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Extras: "externalUriBean" (an outside link: 1, 3 and 4 open its order, 2 searches the hall)
     * and "isPublish" (1 goes to the release tab, 0 to the hall).
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("isPublish")) {
            selectTab(intent.getIntExtra("isPublish", 0) == 1 ? TAB_RELEASE : TAB_HALL);
        }
        ExternalUriBean externalUriBean = (ExternalUriBean) intent.getSerializableExtra("externalUriBean");
        if (externalUriBean != null) {
            intent.removeExtra("externalUriBean");
            openExternal(externalUriBean);
        }
    }

    private void openExternal(ExternalUriBean bean) {
        if (bean.getExternalType() == 2) {
            selectTab(TAB_HALL);
            SearchBean searchBean = new SearchBean();
            searchBean.GameID = TextUtils.isEmpty(bean.getoGameID()) ? HomeFragment.GameID : bean.getoGameID();
            searchBean.SearchStr = bean.getoSearchTxt();
            searchBean.searchType = "Home_SearchHistory";
            startActivity(new Intent(this, HomeSearchActivity.class).putExtra("SEARCHBEAN", searchBean));
        } else if (bean.getBean() != null && TextUtils.isEmpty(bean.getBean().getSerialNo())) {
            ToastUtils.showShort(bean.getBean().getErr());
        } else if (bean.getBean() != null) {
            startActivity(new Intent(this, OrderDetails.class).putExtra("bean", bean.getBean()).putExtra("route", bean.getRoute()));
        }
    }

    @Event({R.id.tv_tab_release, R.id.tv_tab_hall, R.id.tv_tab_shop, R.id.tv_tab_user, R.id.tv_tab_room})
    private void tabClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_release:
                selectTab(TAB_RELEASE);
                break;
            case R.id.tv_tab_hall:
                selectTab(TAB_HALL);
                break;
            case R.id.tv_tab_shop:
                selectTab(TAB_SHOP);
                break;
            case R.id.tv_tab_user:
                selectTab(TAB_USER);
                break;
            case R.id.tv_tab_room:
                selectTab(TAB_ROOM);
                break;
        }
    }

    /**
     * Shows the tab's page. The release tab opens the release screen (with the release type used
     * last) and leaves the current page as it is; a guest is sent to log in first, from it and from the user tab.
     */
    public void selectTab(int tab) {
        if (tab == TAB_RELEASE || (tab == TAB_USER && Util.getUserId() == 0)) {
            if (Util.getUserId() == 0) {
                startActivity(new Intent(this, LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
            } else {
                int type = SPHelper.getDefaultInt(MyApplication.getInstance(), "ReleaseEv_TYPE", 1);
                startActivity(new Intent(this, ReleaseEvaluationActivity.class).putExtra("type", type));
            }
            return;
        }
        if (tab < TAB_HALL || tab > TAB_ROOM || (tab == TAB_SHOP && !showShop)) {
            return;
        }
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[tab] == null) {
            fragments[tab] = tab == TAB_USER ? new UserFragment() : new RmHomeFragment();
            transaction.add(R.id.fl_main_content, fragments[tab], FRAGMENT_TAGS[tab]);
        }
        if (currentTab >= TAB_HALL) {
            transaction.hide(fragments[currentTab]);
        }
        transaction.show(fragments[tab]);
        transaction.commitAllowingStateLoss();
        currentTab = tab;
        tv_tab_hall.setSelected(tab == TAB_HALL);
        tv_tab_shop.setSelected(tab == TAB_SHOP);
        tv_tab_user.setSelected(tab == TAB_USER);
        tv_tab_room.setSelected(tab == TAB_ROOM);
    }

    /**
     * After an order is released: my orders at 我发布的 (page 0), which then asks about
     * auto-settling, pushes and the publisher's blacklisted users. A take posts pos 0 (OrderDetails), which opens
     * nothing: its toast tells the taker where to find the order.
     */
    @Subscriber(tag = "ReleaseSuccess")
    private void releaseSuccess(RSucIntentBean bean) {
        if (bean.getPos() == 0) {
            return;
        }
        startActivity(new Intent(this, OrderManagerActivity.class).putExtra("Publish", 0).putExtra("bean", bean));
    }

    @Subscriber(tag = "replaceFr")
    private void replaceFr(int tab) {
        selectTab(tab);
    }

    /**
     * After a login: 0 for a user who releases orders, 1 for one who takes them. A taker is shown
     * the hall; the release screen is not opened by itself after a login.
     */
    @Subscriber(tag = "LoginSucceed")
    private void loginSucceed(int tab) {
        if (tab != TAB_RELEASE) {
            selectTab(tab);
        }
    }

    /**
     * 2 shows the mall tab, 1 hides it (leaving the mall page for the hall if it was open).
     */
    @Subscriber(tag = "refreshTabView")
    private void refreshTabView(int type) {
        showShop = type == 2;
        tv_tab_shop.setVisibility(showShop ? View.VISIBLE : View.GONE);
        if (!showShop && currentTab == TAB_SHOP) {
            selectTab(TAB_HALL);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
