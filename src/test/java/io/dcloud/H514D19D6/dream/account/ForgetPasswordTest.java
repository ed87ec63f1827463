package io.dcloud.H514D19D6.dream.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import io.dcloud.H514D19D6.dream.activity.user.security.ForgetPsActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.Util;

/** A registered number typed into the register screen leads to resetting its login password by SMS. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    private static ForgetPsActivity openForget(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRunner.click(login.findViewById(R.id.tv_register));
        RegisterActivity register = AppRunner.next(login, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_account)).setText(mobile);
        AppRunner.click(register.findViewById(R.id.ll_check));
        Taps.guarded(register.findViewById(R.id.tv_next));
        Taps.confirmHint(register);
        return AppRunner.next(register, ForgetPsActivity.class);
    }

    private static void fill(ForgetPsActivity forget, String code, String pass, String confirm) {
        ((EditText) forget.findViewById(R.id.et_ems)).setText(code);
        ((EditText) forget.findViewById(R.id.et_new_ps)).setText(pass);
        ((EditText) forget.findViewById(R.id.et_confirm_ps)).setText(confirm);
    }

    @Test
    public void theSmsCodeSetsANewLoginPassword() {
        ForgetPsActivity forget = openForget("13800000002");
        assertEquals("13800000002", ((EditText) forget.findViewById(R.id.et_phone)).getText().toString());
        Sms sms = Sms.capture();
        Taps.guarded(forget.findViewById(R.id.tv_get_ems));
        Taps.chooseRow(forget, "pics", 0);
        assertTrue(AppRunner.runUntil(() -> sms.codeFor("13800000002") != null, 8000));
        sms.release();
        fill(forget, sms.codeFor("13800000002"), "newpass9", "newpass9");
        AppRunner.click(forget.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(forget::isFinishing, 8000));
        assertEquals("密码重置成功，请登录", ShadowToast.getTextOfLatestToast());

        AppRunner.loginAs("13800000002", "newpass9");
        assertTrue(Util.getUserId() > 0);
    }

    @Test
    public void differingPasswordsAndAWrongCodeAreRefused() {
        ForgetPsActivity forget = openForget("13800000001");
        fill(forget, "123456", "newpass9", "newpass8");
        AppRunner.click(forget.findViewById(R.id.tv_confirm));
        assertEquals("两次填写的密码不一致", ShadowToast.getTextOfLatestToast());

        fill(forget, "000000", "newpass9", "newpass9");
        AppRunner.click(forget.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertFalse(forget.isFinishing());
    }
}
