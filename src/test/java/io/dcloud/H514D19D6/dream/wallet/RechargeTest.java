/*
 * Tests the balance recharge page against a backend shared by the class, with a login before each
 * test. The choosing helper enters an amount of 50 and waits until the pay-channel chooser
 * fragment is attached. The chooser helper finds that dialog among the activity's fragments. One
 * test confirms the preselected channel and expects the gateway's unpaid answer to be opened as a
 * VIEW intent. Another picks the second channel and reads the fee hint. A third shows that an
 * amount of zero is refused straight away.
 */
package io.dcloud.H514D19D6.dream.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.RechargeEntranceDialog;

/** Recharging the balance: the amount leads to the pay-channel chooser, which names who collects the fee, and the gateway answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Before
    public void login() {
        AppRunner.loggedIn("13800000001");
    }

    /**
     * Scans the fragments now attached to the activity and returns the first chooser dialog. It
     * returns null while none is shown, which is the condition the waits poll on.
     */
    private static RechargeEntranceDialog chooser(RechargeActivity recharge) {
        for (Fragment f : recharge.getSupportFragmentManager().getFragments()) {
            if (f instanceof RechargeEntranceDialog) {
                return (RechargeEntranceDialog) f;
            }
        }
        return null;
    }

    /** The recharge page with the chooser that an amount of 50 opens. */
    private static RechargeActivity choosing() {
        // 50 is a valid amount, so confirming opens the chooser instead of raising the amount
        // toast.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.et_num)).setText("50");
        AppRunner.tap(recharge.findViewById(R.id.tv_confirm));
        // The chooser appears asynchronously, so the helper returns only after it is attached.
        assertTrue(AppRunner.runUntil(() -> chooser(recharge) != null, 8000));
        return recharge;
    }

    @Test
    public void anAmountOpensTheChooserAndTheGatewayAnswersUnpaid() {
        RechargeActivity recharge = choosing();
        // the recommended WeChat channel is chosen; its gateway's answer is handed on to be opened
        AppRunner.tap(chooser(recharge).getView().findViewById(R.id.text_ok));
        assertTrue(AppRunner.runUntil(() -> {
            // No started activity yet yields false; once one starts, it must be a VIEW intent
            // whose data string carries the unpaid message.
            Intent opened = Shadows.shadowOf(recharge).peekNextStartedActivity();
            return opened != null && Intent.ACTION_VIEW.equals(opened.getAction())
                    && opened.getDataString().contains("订单未支付");
        }, 8000));
        // Handing the answer off must leave the recharge page open.
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void aChosenChannelNamesWhoCollectsTheFee() {
        RechargeActivity recharge = choosing();
        View picker = chooser(recharge).requireView();
        // Row 1 of the channel list is the second channel; its content area is the tap target.
        View alipay = AppRunner.row(picker.findViewById(R.id.recyclerView), 1).findViewById(R.id.rl_content);
        AppRunner.pass(800);
        AppRunner.tap(alipay);
        // The hint is compared as fixed text; no fee is worked out from the amount anywhere in
        // this test.
        assertEquals("收取1%服务费，最低1元，该费用由支付宝收取", ((TextView) picker.findViewById(R.id.tv_hint)).getText().toString());
    }

    @Test
    public void aZeroAmountIsRefused() {
        // Built directly with an amount of 0, which must be rejected before any chooser appears.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.et_num)).setText("0");
        AppRunner.tap(recharge.findViewById(R.id.tv_confirm));
        // The toast is read straight after the tap with no wait, so the refusal must happen
        // synchronously.
        assertEquals("请填写正确的充值金额", ShadowToast.getTextOfLatestToast());
    }
}
