/*
 * Changes the bound phone of 13800000001 in two stages on the same BoundPhoneActivity. First the
 * old number is verified with an SMS code and the confirm button's label changes. Then a new
 * number is bound with its own code, and the screen finishes with result code 1002. That result is
 * handed to SecurityActivity to check its rows. Codes are read from what the backend prints
 * through Sms.capture, which is released after each use.
 */
package io.dcloud.H514D19D6.dream.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.security.BoundPhoneActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SecurityActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/** Changing the bound phone from the security centre (its own backend: the account's number changes). */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /**
     * Returns the code sent to mobile after row 0 of the chooser is picked. The capture is
     * released in finally, so it is released even when the wait's assertion fails.
     */
    private static String textCode(FragmentActivity screen, String mobile) {
        Sms sms = Sms.capture();
        try {
            Taps.guarded(screen.findViewById(R.id.tv_get_ems));
            Taps.chooseRow(screen, "pics", 0);
            // the backend prints the code before it replies: wait until the screen has the reply too (its countdown
            // runs), or that reply is handled after the next tap's and its toast comes last
            assertTrue(AppRunner.runUntil(() -> sms.codeFor(mobile) != null && !screen.findViewById(R.id.tv_get_ems).isEnabled(), 8000));
            return sms.codeFor(mobile);
        } finally {
            sms.release();
        }
    }

    @Test
    public void theBoundPhoneIsChangedAfterTheOldOneIsVerified() {
        SecurityActivity security = SecurityTest.openSecurity("13800000001");
        BoundPhoneActivity bind = SecurityTest.openRow(security, 3, BoundPhoneActivity.class);
        assertEquals("更换绑定手机", ((TextView) bind.findViewById(R.id.tv_confirm)).getText().toString());
        SecurityTest.type(bind, R.id.et_ems, textCode(bind, "13800000001"));
        AppRunner.click(bind.findViewById(R.id.tv_confirm));
        // Confirming the hint dialog moves the screen to its second stage, which the button label
        // below confirms.
        Taps.confirmHint(bind, MyDialogHint.class.getSimpleName());
        assertEquals("绑定新手机", ((TextView) bind.findViewById(R.id.tv_confirm)).getText().toString());

        SecurityTest.type(bind, R.id.et_phone, "13900000789");
        SecurityTest.type(bind, R.id.et_ems, textCode(bind, "13900000789"));
        AppRunner.click(bind.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(bind::isFinishing, 8000));
        assertTrue(AppRunner.runUntil(() -> "绑定新手机成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals(1002, Shadows.shadowOf(bind).getResultCode());

        // back in the security centre the phone row says so, and the real-name row is left as it was
        Shadows.shadowOf(security).receiveResult(bind.getIntent(), 1002, null);
        assertEquals("修改", SecurityTest.rowText(security, 3, R.id.tv_end_black));
        assertEquals("已认证", SecurityTest.rowText(security, 4, R.id.tv_end_black));
    }

    @Test
    public void aWrongCodeDoesNotVerifyTheOldPhone() {
        SecurityActivity security = SecurityTest.openSecurity("13800000002");
        BoundPhoneActivity bind = SecurityTest.openRow(security, 3, BoundPhoneActivity.class);
        // A code that was never sent is refused with a toast, and the screen stays on its first
        // stage.
        SecurityTest.type(bind, R.id.et_ems, "000000");
        AppRunner.click(bind.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals("更换绑定手机", ((TextView) bind.findViewById(R.id.tv_confirm)).getText().toString());
    }
}
