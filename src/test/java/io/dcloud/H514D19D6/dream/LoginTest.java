/*
 * Drives LoginActivity through its account and password fields and checks what a login leaves
 * behind: the stored user id and token, the finishing screen and the toast. AppRunner.startBackend
 * is called once before the class's tests and backend.Backend is stopped after them, so both tests
 * share one backend and one login state.
 */
package io.dcloud.H514D19D6.dream;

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

import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.Util;

/** Logging in from LoginActivity against the backend stand-in's seeded publisher account. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /**
     * Builds a fresh LoginActivity, fills both fields and taps login, then returns at once.
     * Callers that need the server's reply wait for it themselves with AppRunner.runUntil.
     */
    private static LoginActivity login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_ps)).setText(password);
        AppRunner.click(login.findViewById(R.id.tv_login));
        return login;
    }

    @Test
    public void loggingInKeepsTheSessionAndClosesTheScreen() {
        LoginActivity login = login("13800000001", "abc123");
        assertTrue(AppRunner.runUntil(login::isFinishing, 8000));
        assertEquals(10001, Util.getUserId());
        assertFalse(Util.getUserToken().isEmpty());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        // An empty account is refused before any request is made, so the toast is read right after
        // the tap without waiting.
        LoginActivity login = login("", "abc123");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        login = login("13800000001", "wrong-password");
        assertTrue(AppRunner.runUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertFalse(login.isFinishing());
        // A refused login leaves no session behind: the user id stays 0.
        assertEquals(0, Util.getUserId());
    }
}
