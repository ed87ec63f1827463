/*
 * Runs one flow against the backend started once for the class: the publisher account settles an
 * order through the HTTP layer, then the booster account opens that order's detail and adds the
 * publisher to the blacklist and takes them off again. Each step waits with AppRunner.runUntil for
 * a reply, toast or label before the next one starts. The detail is opened only after the settle
 * reply has come back, and the second tap is expected to remove only because the first one added.
 */
package io.dcloud.H514D19D6.dream.take;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.reactivex.schedulers.Schedulers;

/** The booster of a settled order blacklists its publisher from the order's detail, and takes them off again. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {

    /**
     * Starts the backend once, before any test of this class runs.
     */
    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        // Stops the backend once, after the last test of this class.
        backend.Backend.stop();
    }

    @Test
    public void theBoosterBlacklistsThePublisherAfterConfirmingAndTakesThemOff() {
        // the publisher settles the order the booster submitted (Status 17)
        TakeSteps.startAs(TakeSteps.PUBLISHER);
        // The reply is set on an io-scheduler thread and polled from the test thread, so an
        // AtomicReference carries it across threads.
        AtomicReference<String> reply = new AtomicReference<>();
        // Parameter names and values are paired by position, so the three names and the three
        // values must stay in the same order.
        Observable.getInstance().GetHttpDG(Constants.Action_LevelOrderOver, new String[]{"ODSerialNo", "Flag", "PayPass"},
                Arrays.asList("DD2026121500012", "1", TakeSteps.PAY_PASSWORD)).subscribeOn(Schedulers.io()).subscribe(reply::set);
        // Polls for up to 8000 ms; while the reply is still null the check is false, so polling
        // goes on instead of throwing.
        assertTrue(AppRunner.runUntil(() -> reply.get() != null && reply.get().contains("结算成功"), 8000));

        // the booster opens it from the taken orders (bean, IsPublish 0, path 2)
        AppRunner.loginAs(TakeSteps.TAKER, TakeSteps.PASSWORD);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailAc.class)
                .putExtra("bean", TakeSteps.detail("DD2026121500012")).putExtra("IsPublish", 0).putExtra("path", 2);
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are looked up.
        MyOrderDetailAc detail = Robolectric.buildActivity(MyOrderDetailAc.class, open).setup().get();
        TextView black = detail.findViewById(R.id.tv_isBack);
        // The blacklist row is checked only once it is visible, which happens after the screen's
        // data has loaded.
        assertTrue(AppRunner.runUntil(() -> detail.findViewById(R.id.ll_isBack).getVisibility() == View.VISIBLE, 8000));
        assertEquals("加入黑名单", black.getText().toString());

        AppRunner.click(detail.findViewById(R.id.ll_isBack));
        // the left button, "确定", of the confirm dialog puts them on the blacklist
        View[] ok = new View[1];
        // The dialog's view exists only once the fragment is attached, so a null view keeps
        // polling. The lambda stores the found button in a one-element array because it can only
        // capture effectively final locals.
        assertTrue(AppRunner.runUntil(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof MyDialogHint && f.getView() != null && (ok[0] = f.getView().findViewById(R.id.tv_cancel)) != null), 3000));
        ok[0].performClick();
        // The toast and the label are awaited separately, so the test needs both the server reply
        // and the label update.
        assertTrue(AppRunner.runUntil(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertTrue(AppRunner.runUntil(() -> "已加入黑名单".equals(black.getText().toString()), 8000));

        // blacklisted: a tap takes them off at once
        AppRunner.click(detail.findViewById(R.id.ll_isBack));
        // The second tap of the row is expected to remove at once, with no confirm dialog in
        // between.
        assertTrue(AppRunner.runUntil(() -> "已移出黑名单".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertTrue(AppRunner.runUntil(() -> "加入黑名单".equals(black.getText().toString()), 8000));
    }
}
