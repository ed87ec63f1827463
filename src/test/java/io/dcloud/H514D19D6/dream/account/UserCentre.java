package io.dcloud.H514D19D6.dream.account;

import static org.junit.Assert.assertTrue;


import org.robolectric.Robolectric;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.SPHelper;

/** Logs in and opens the main screen's "我的" tab, as a person does before any account screen. */
final class UserCentre {

    private UserCentre() {
    }

    /** The main screen on the user tab, once the tab has fetched and kept the account's details. */
    static MainActivity open(String account, String password) {
        // what accepting the privacy agreement on the first start does (LoadingActivity); the
        // image loader it sets up is process-wide, so once is enough
        AppRunner.startSdks();
        io.dcloud.H514D19D6.dream.activity.user.LoginActivity login =
                Robolectric.buildActivity(io.dcloud.H514D19D6.dream.activity.user.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.et_account)).setText(account);
        ((android.widget.EditText) login.findViewById(R.id.et_login_ps)).setText(password);
        AppRunner.click(login.findViewById(R.id.tv_login));
        assertTrue("the login did not finish: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
                AppRunner.runUntil(login::isFinishing, 20000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.click(main.findViewById(R.id.tv_tab_user));
        assertTrue("the user tab did not load the account",
                AppRunner.runUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                        .anyMatch(f -> f instanceof io.dcloud.H514D19D6.dream.fragment.UserFragment)
                        && SPHelper.getUserInfoList(main) != null
                        && account.equals(SPHelper.getUserInfoList(main).getLoginID()), 8000));
        return main;
    }

    /** The user tab's own view (the hall and shop tabs share some of its ids). */
    static android.view.View tab(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof io.dcloud.H514D19D6.dream.fragment.UserFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no user tab");
    }
}
