package io.dcloud.H514D19D6.dream.App;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.presenters.TpSdkCreatPresenters;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.presenter.ChatInitPresenter;

import org.litepal.LitePal;
import org.xutils.x;

/**
 * The application: reachable everywhere through getInstance()/getContext(). At start it points the
 * http layer at the server, sets up xUtils, LitePal and the IM client, and for a user who has
 * already accepted the agreement (or is logged in) the third-party SDKs that LoadingActivity
 * otherwise starts after the agreement dialog. It also holds the IM session state (through
 * ChatInitPresenter) and hosts the app-wide gift banner.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private ChatInitPresenter chatInitPresenter;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The system property dream.server wins over the string resource server_url.
        String server = System.getProperty("dream.server");
        Constants.setServer(TextUtils.isEmpty(server) ? getString(R.string.server_url) : server);
        x.Ext.init(this);
        LitePal.initialize(this);
        chatInitPresenter = new ChatInitPresenter();
        chatInitPresenter.initApi();
        // The layout set-up (initOther) runs at every start. Guests who have not accepted the
        // agreement get the SDKs from LoadingActivity once they accept it.
        TpSdkCreatPresenters tpSdkCreatPresenters = new TpSdkCreatPresenters(this);
        tpSdkCreatPresenters.initOther();
        if (SPHelper.getFixedBoolean(this, "AgreenAgreement", false) || Util.getUserId() != 0) {
            tpSdkCreatPresenters.initSdk();
        }
    }

    /**
     * Screen width in pixels.
     */
    public int getWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Lays the view over the top of the screen currently in front, below its status bar.
     */
    public void showView(View view) {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        hideView(view);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    /**
     * Takes away a view laid over a screen by showView.
     */
    public void hideView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public boolean isImLogin() {
        return chatInitPresenter.isImLogin();
    }

    public String getCurrent_id() {
        return chatInitPresenter.getCurrent_id();
    }

    public void setCurrent_id(String current_id) {
        chatInitPresenter.setCurrent_id(current_id);
    }

    /**
     * Logs the IM session out, so the next room or chat entry logs in again.
     */
    public void switchImLogout() {
        chatInitPresenter.logout();
    }

    public void reloginstatic() {
        chatInitPresenter.reloginstatic();
    }
}
