package io.dcloud.H514D19D6.dream.take;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import io.dcloud.H514D19D6.dream.activity.LoadingActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.service.InitDataService;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.SPHelper;

/** The steps the booster's screens rest on: the start screen caches the games and zones, then a login. */
public final class TakeSteps {

    static final String TAKER = "13800000002";
    static final String PUBLISHER = "13800000001";
    static final String PASSWORD = "abc123";
    static final String PAY_PASSWORD = "123456";

    private TakeSteps() {
    }

    /** The screen started last from from, brought up with its window focused as the system does. */
    static <T extends Activity> T nextFocused(Activity from, Class<T> expected) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(expected.getSimpleName() + " was not started");
        }
        return Robolectric.buildActivity(expected, intent).setup().windowFocusChanged(true).get();
    }

    /** A hall order's detail as the hall reads it before it opens OrderDetails (type "dai"). */
    static Intent hallOrder(String serialNo) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderDetails.class).putExtra("bean", detail(serialNo)).putExtra("type", "dai");
    }

    /** The order's detail as the server gives it to the logged-in user. */
    static OrderDeatilsBean detail(String serialNo) {
        AtomicReference<String> json = new AtomicReference<>();
        Observable.getInstance().LevelOrderDetail(serialNo, 0).subscribeOn(Schedulers.io()).subscribe(json::set);
        if (!AppRunner.runUntil(() -> json.get() != null, 8000)) {
            throw new AssertionError("the order's detail did not come");
        }
        return GsonTools.changeGsonToBean(json.get(), OrderDeatilsBean.class);
    }

    /** The app started (agreement accepted earlier) until its zone list is cached, then logged in as account. */
    public static void startAs(String account) {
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
