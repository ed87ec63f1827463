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
        AppRunner.loginAs(account, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.click(main.findViewById(R.id.tv_tab_user));
        assertTrue("the user tab did not load the account",
                AppRunner.runUntil(() -> SPHelper.getUserInfoList(main) != null, 8000));
        return main;
    }
}
