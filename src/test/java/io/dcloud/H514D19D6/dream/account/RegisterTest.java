/*
 * Registers through the screen that the login screen's tv_register starts. The test types the
 * number, ticks ll_check and taps tv_next twice: the first tap asks for an SMS code and reveals
 * the ll_ps section, the second submits the code and password. Sms captures the printed code so it
 * can be typed back. tv_next is tapped through Taps.guarded because a second tap within the
 * listener's interval would be dropped.
 */
package io.dcloud.H514D19D6.dream.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.RegisterActivity;
import io.dcloud.H514D19D6.dream.activity.user.ServiceTypeActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.Util;

/** Registering a new number from the login screen with the code the SMS brings. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /**
     * Each call builds a fresh login screen and returns the register screen its tap starts.
     */
    private static RegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRunner.click(login.findViewById(R.id.tv_register));
        return AppRunner.next(login, RegisterActivity.class);
    }

    @Test
    public void aNewNumberRegistersWithTheSmsCodeAndIsLoggedIn() {
        RegisterActivity register = openRegister();
        String mobile = "13900000123";
        ((EditText) register.findViewById(R.id.et_account)).setText(mobile);
        AppRunner.click(register.findViewById(R.id.ll_check));
        Sms sms = Sms.capture();
        Taps.guarded(register.findViewById(R.id.tv_next));
        assertTrue(AppRunner.runUntil(() -> sms.codeFor(mobile) != null, 8000));
        // The code section appears only after the server answers, so both the printed code and the
        // section's visibility are polled.
        assertTrue(AppRunner.runUntil(() -> register.findViewById(R.id.ll_ps).getVisibility() == View.VISIBLE, 8000));
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());

        ((EditText) register.findViewById(R.id.et_ems)).setText(sms.codeFor(mobile));
        ((EditText) register.findViewById(R.id.et_login_ps)).setText("secret1");
        // System.out is restored before submitting, since the code has already been typed into
        // et_ems.
        sms.release();
        Taps.guarded(register.findViewById(R.id.tv_next));
        assertTrue(AppRunner.runUntil(register::isFinishing, 10000));
        // A positive user id shows that the registration reply stored a session.
        assertTrue(Util.getUserId() > 0);

        // the new account chooses its service type, once
        ServiceTypeActivity choice = AppRunner.next(register, ServiceTypeActivity.class);
        // The service type screen receives the new user id as the string extra LoginID.
        assertEquals(String.valueOf(Util.getUserId()), choice.getIntent().getStringExtra("LoginID"));
        // The take-orders choice iv_do_dl finishes the screen. The register-and-login toast
        // appears only after this choice.
        Taps.guarded(choice.findViewById(R.id.iv_do_dl));
        assertTrue(AppRunner.runUntil(choice::isFinishing, 8000));
        assertEquals("注册并登录成功", ShadowToast.getTextOfLatestToast());
        // A direct StartSwitch call for the new user id must now answer with Result false.
        assertTrue(AppRunner.post("StartSwitch", "UserID", String.valueOf(Util.getUserId())).contains("\"Result\":\"false\""));
    }

    @Test
    public void aWrongCodeAndATakenNumberAreRefused() {
        RegisterActivity register = openRegister();
        String mobile = "13900000456";
        ((EditText) register.findViewById(R.id.et_account)).setText(mobile);
        AppRunner.click(register.findViewById(R.id.ll_check));
        Taps.guarded(register.findViewById(R.id.tv_next));
        assertTrue(AppRunner.runUntil(() -> register.findViewById(R.id.ll_ps).getVisibility() == View.VISIBLE, 8000));
        ((EditText) register.findViewById(R.id.et_ems)).setText("000000x");
        ((EditText) register.findViewById(R.id.et_login_ps)).setText("secret1");
        Taps.guarded(register.findViewById(R.id.tv_next));
        assertTrue(AppRunner.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertFalse(register.isFinishing());

        RegisterActivity again = openRegister();
        ((EditText) again.findViewById(R.id.et_account)).setText("13800000001");
        Taps.guarded(again.findViewById(R.id.tv_next));
        // Waits for any fragment to appear, then requires a MyDialogHint under its class name tag.
        assertTrue(AppRunner.runUntil(() -> again.getSupportFragmentManager().getFragments().size() > 0, 8000));
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag(
                io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint.class.getName()));
    }
}
