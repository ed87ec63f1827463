package io.dcloud.H514D19D6.dream.take;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import io.dcloud.H514D19D6.dream.activity.LoadingActivity;
import io.dcloud.H514D19D6.dream.service.InitDataService;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.SPHelper;

/** The steps the booster's screens rest on: the start screen caches the games and zones, then a login. */
final class TakeSteps {

    static final String TAKER = "13800000002";
    static final String PUBLISHER = "13800000001";
    static final String PASSWORD = "abc123";
    static final String PAY_PASSWORD = "123456";

    private TakeSteps() {
    }

    /** The app started (agreement accepted earlier) until its zone list is cached, then logged in as account. */
    static void startAs(String account) {
        SPHelper.putFixedBoolean(RuntimeEnvironment.getApplication(), "AgreenAgreement", true);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // the start screen starts the service that fetches the lists; run it as the system would
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(InitDataService.class, service).create().startCommand(0, 1);
        if (!AppRunner.runUntil(() -> !SPHelper.getFixedString(RuntimeEnvironment.getApplication(),
                Constants.T_GameZoneServerList, "").isEmpty(), 8000)) {
            throw new AssertionError("the start screen did not cache the zone list");
        }
        AppRunner.loginAs(account, PASSWORD);
    }
}
