/*
 * Walks the cancellation form of 13800000001 through its checks in order: first no code, then a
 * code but no reason, then a reason picked from a dialog, after which the form finishes. Opening
 * the form again shows the pending application (item2 instead of item1) with its time. Withdrawing
 * it finishes the screen with a toast. Both openings start from the same SecurityActivity, so the
 * second one sees the application the first one stored on the backend.
 */
package io.dcloud.H514D19D6.dream.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.security.AccountCancellationActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SecurityActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** Applying for account cancellation from the security centre, and withdrawing it. */
@RunWith(RobolectricTestRunner.class)
public class CancellationTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    private static AccountCancellationActivity openCancellation(SecurityActivity security) {
        AppRunner.click(security.findViewById(R.id.tv_cancellation));
        return AppRunner.next(security, AccountCancellationActivity.class);
    }

    /**
     * Searches depth-first for the first TextView whose text equals text exactly, and returns null
     * if none does. A caller that calls performClick on the result therefore fails with a
     * NullPointerException when no such label exists.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anApplicationNeedsTheCodeAndAReasonAndCanBeWithdrawn() {
        SecurityActivity security = SecurityTest.openSecurity("13800000001");
        AccountCancellationActivity form = openCancellation(security);
        // item1 holds the application form; the test waits for it to show before tapping confirm.
        assertTrue(AppRunner.runUntil(() -> form.findViewById(R.id.item1).getVisibility() == View.VISIBLE, 8000));
        AppRunner.click(form.findViewById(R.id.tv_confirm));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        Sms sms = Sms.capture();
        Taps.guarded(form.findViewById(R.id.tv_get_ems));
        Taps.chooseRow(form, "pics", 0);
        assertTrue(AppRunner.runUntil(() -> sms.codeFor("13800000001") != null, 8000));
        // The capture is released once the code is seen. The code stays readable through codeFor
        // afterwards, which the next line relies on.
        sms.release();
        SecurityTest.type(form, R.id.et_ems, sms.codeFor("13800000001"));
        AppRunner.click(form.findViewById(R.id.tv_confirm));
        assertEquals("请选择注销理由", ShadowToast.getTextOfLatestToast());

        AppRunner.click(form.findViewById(R.id.txt_reason));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the picker without moving it keeps its preselected reason, and the next line
        // expects that reason to appear in txt_reason.
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("单纯不想用了", ((TextView) form.findViewById(R.id.txt_reason)).getText().toString());
        AppRunner.click(form.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(form::isFinishing, 8000));

        AccountCancellationActivity pending = openCancellation(security);
        assertTrue(AppRunner.runUntil(() -> pending.findViewById(R.id.item2).getVisibility() == View.VISIBLE, 8000));
        assertTrue(((TextView) pending.findViewById(R.id.txt_time)).getText().toString().startsWith("申请时间："));
        AppRunner.click(pending.findViewById(R.id.tv_cencel));
        assertTrue(AppRunner.runUntil(pending::isFinishing, 8000));
        assertEquals("已撤销注销申请", ShadowToast.getTextOfLatestToast());
    }
}
