package io.dcloud.H514D19D6.dream.take;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/**
 * The locked-order branch: a preferred order is locked for the booster while they verify their face
 * with the Alipay (Zhima) service. That service is not served here, so the verification never passes.
 */
@RunWith(RobolectricTestRunner.class)
public class LockedOrderTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /** The text of the dialog shown now ("" while none is). */
    private static String dialogText(OrderDetails screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyDialogHint && f.getView() != null) {
                return ((TextView) f.getView().findViewById(R.id.tv_content)).getText().toString();
            }
        }
        return "";
    }

    /** The booster taps 接手 on the preferred order: the order is locked for them. */
    private static ActivityController<OrderDetails> takePreferredOrder() {
        TakeSteps.startAs(TakeSteps.TAKER);
        ActivityController<OrderDetails> controller =
                Robolectric.buildActivity(OrderDetails.class, TakeSteps.hallOrder("DD2026121600001")).setup();
        AppRunner.run(1000);
        AppRunner.click(controller.get().findViewById(R.id.tv_take_order));
        assertTrue(AppRunner.runUntil(() -> dialogText(controller.get()).equals(LOCKED), 8000));
        return controller;
    }

    private static final String LOCKED = "已为您锁定订单，请60秒内人脸验证并输入支付密码，否则接单失败";

    @Test
    public void thePreferredOrderIsLockedAndTheFaceVerificationDoesNotPass() {
        ActivityController<OrderDetails> controller = takePreferredOrder();
        OrderDetails screen = controller.get();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyDialogHint && f.getView() != null) {
                AppRunner.click(f.getView().findViewById(R.id.tv_confirm)); // 人脸验证
                break;
            }
        }

        // the verification page of the Alipay service opens
        Intent[] page = new Intent[1];
        assertTrue(AppRunner.runUntil(() -> {
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                page[0] = next;
            }
            return page[0] != null;
        }, 8000));
        assertEquals("alipays", page[0].getData().getScheme());

        // back from it, the app asks how it went: not passed
        controller.pause().resume();
        assertTrue(AppRunner.runUntil(() -> TakeOrderTest.dialogSays(screen, "人脸验证失败，请重新验证"), 8000));
        assertEquals(11, TakeSteps.detail("DD2026121600001").getStatus());
    }

    @Test
    public void whenTheLockDialogsTimeRunsOutTheLockIsCheckedAgain() {
        OrderDetails screen = takePreferredOrder().get();
        AppRunner.run(61000);
        // the server's lock keeps its own (real) time: it still holds the order for this booster
        java.util.regex.Matcher left = java.util.regex.Pattern.compile("已为您锁定订单，请(\\d+)秒内.*").matcher(dialogText(screen));
        assertTrue(dialogText(screen), left.matches());
        assertTrue(Integer.parseInt(left.group(1)) < 60);
    }
}
