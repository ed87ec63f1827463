/*
 * Opens the security centre from the main screen's user tab and drives each row's screen: the
 * login password, the pay password and its SMS reset, the security question, the login check mode
 * and the real-name row. openRow and rowText lay the list out with Taps.row before reading a row.
 * openSecurity, openRow, rowText and type are also used by RealNameFormTest. Server-backed steps
 * poll with runUntil on a toast or isFinishing. Toasts asserted straight after a click must
 * already have shown by the time the click returns.
 */
package io.dcloud.H514D19D6.dream.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.share.AuthStateActivity;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.LoginVerificationActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.PsProtectActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SecurityActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SetLoginPsActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.Util;

/**
 * The security centre (UserFragment's rl_security) and what starts from it. The backend lives for the
 * class: 13800000002's login password is changed here, so the other cases use 13800000001.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /**
     * Logs in with abc123, so this only works for accounts whose password is still abc123. After
     * its change case, 13800000002 no longer is.
     */
    static SecurityActivity openSecurity(String account) {
        return openSecurity(UserCentre.open(account, "abc123"));
    }

    /** The security page opened from the user tab of the main screen. */
    static SecurityActivity openSecurity(MainActivity main) {
        AppRunner.click(UserCentre.tab(main).findViewById(R.id.rl_security));
        return AppRunner.next(main, SecurityActivity.class);
    }

    @Test
    public void loggingOutForgetsTheSessionAndOpensLogin() {
        SecurityActivity security = openSecurity("13800000001");
        // Logging out finishes the page at once, clears the stored user id to 0 and starts the
        // login screen.
        AppRunner.click(security.findViewById(R.id.tv_login_out));
        assertTrue(security.isFinishing());
        assertEquals(0, Util.getUserId());
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(security).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Row positions as the cases use them: 0 login password, 1 pay password, 2 security question,
     * 3 bound phone, 4 real name, 6 login check.
     */
    static <T extends Activity> T openRow(SecurityActivity security, int position, Class<T> screen) {
        RecyclerView list = security.findViewById(R.id.recycleview);
        Taps.row(list, position).findViewById(R.id.item).performClick();
        return AppRunner.next(security, screen);
    }

    /**
     * id picks the view inside the row, for example tv_head for the title or tv_end_black for the
     * state shown at the row's end.
     */
    static String rowText(SecurityActivity security, int position, int id) {
        RecyclerView list = security.findViewById(R.id.recycleview);
        return ((TextView) Taps.row(list, position).findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static boolean toastIs(String text) {
        return AppRunner.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    @Test
    public void theRowsShowWhatIsSetUp() {
        SecurityActivity security = openSecurity("13800000001");
        assertEquals("登录密码", rowText(security, 0, R.id.tv_head));
        assertEquals("支付密码", rowText(security, 1, R.id.tv_head));
        assertEquals("修改", rowText(security, 1, R.id.tv_end_black));
        assertEquals("绑定手机", rowText(security, 3, R.id.tv_head));
        assertEquals("已认证", rowText(security, 4, R.id.tv_end_black));
        assertEquals("登录验证", rowText(security, 6, R.id.tv_head));
    }

    @Test
    public void theLoginPasswordChangesWithTheOldOne() {
        SecurityActivity security = openSecurity("13800000002");
        SetLoginPsActivity change = openRow(security, 0, SetLoginPsActivity.class);
        type(change, R.id.et_old_ps, "abc123");
        type(change, R.id.et_new_ps, "fresh77");
        type(change, R.id.et_confirm_ps, "fresh78");
        AppRunner.click(change.findViewById(R.id.tv_confirm));
        assertEquals("两次填写的密码不一致", ShadowToast.getTextOfLatestToast());

        type(change, R.id.et_old_ps, "wrong1");
        type(change, R.id.et_confirm_ps, "fresh77");
        AppRunner.click(change.findViewById(R.id.tv_confirm));
        assertTrue(toastIs("原密码不正确"));

        type(change, R.id.et_old_ps, "abc123");
        AppRunner.click(change.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(change::isFinishing, 8000));
        assertEquals("登录密码修改成功", ShadowToast.getTextOfLatestToast());
        AppRunner.loginAs("13800000002", "fresh77");
    }

    @Test
    public void thePayPasswordChangesAndAForgottenOneIsResetBySms() {
        SecurityActivity security = openSecurity("13800000001");
        SetPayPsActivity change = openRow(security, 1, SetPayPsActivity.class);
        type(change, R.id.et_old_ps, "123456");
        type(change, R.id.et_new_ps, "654321");
        type(change, R.id.et_confirm_ps, "654321");
        AppRunner.click(change.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(change::isFinishing, 8000));
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());

        change = openRow(security, 1, SetPayPsActivity.class);
        AppRunner.click(change.findViewById(R.id.tv_forget));
        ForgetPayPsActivity forget = AppRunner.next(change, ForgetPayPsActivity.class);
        Sms sms = Sms.capture();
        // The code button opens the chooser tagged pics, and row 0 asks for a text message.
        // Capturing started just before, so the printed code is kept.
        Taps.guarded(forget.findViewById(R.id.tv_get_ems));
        Taps.chooseRow(forget, "pics", 0);
        assertTrue(AppRunner.runUntil(() -> sms.codeFor("13800000001") != null, 8000));
        sms.release();
        type(forget, R.id.et_ems, sms.codeFor("13800000001"));
        type(forget, R.id.et_new_ps, "112233");
        type(forget, R.id.et_confirm_ps, "112233");
        AppRunner.click(forget.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(forget::isFinishing, 8000));
        assertEquals("支付密码重置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFirstSecurityQuestionIsSetWhenTheAnswersMatch() {
        SecurityActivity security = openSecurity("13800000001");
        assertEquals("未设置", rowText(security, 2, R.id.tv_end_black)); // its pay password is set, a question not yet
        PsProtectActivity protect = openRow(security, 2, PsProtectActivity.class);
        type(protect, R.id.et_new_answer, "小明");
        type(protect, R.id.et_confirm_answer, "小红");
        AppRunner.click(protect.findViewById(R.id.tv_confirm));
        assertEquals("两次输入的答案不一致", ShadowToast.getTextOfLatestToast());

        type(protect, R.id.et_confirm_answer, "小明");
        AppRunner.click(protect.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(protect::isFinishing, 8000));
        assertEquals("密保设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLoginCanBeGuardedByTheBoundPhone() {
        SecurityActivity security = openSecurity("13800000001");
        // Picks the phone check and confirms. The screen finishes with result code 12, the code
        // the next case hands back to mean the phone mode.
        LoginVerificationActivity mode = openRow(security, 6, LoginVerificationActivity.class);
        AppRunner.click(mode.findViewById(R.id.rl_phone));
        AppRunner.click(mode.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(mode::isFinishing, 8000));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(12, Shadows.shadowOf(mode).getResultCode());
    }

    @Test
    public void backingOutOfTheLoginCheckKeepsTheModeShown() {
        SecurityActivity security = openSecurity("13800000001");
        LoginVerificationActivity mode = openRow(security, 6, LoginVerificationActivity.class);
        // receiveResult finds the request through the intent that started the screen, so
        // mode.getIntent() identifies the opening being answered.
        Shadows.shadowOf(security).receiveResult(mode.getIntent(), 12, null); // the phone check, as set above
        LoginVerificationActivity again = openRow(security, 6, LoginVerificationActivity.class);
        AppRunner.click(again.findViewById(R.id.ll_left));
        Shadows.shadowOf(security).receiveResult(again.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals("验证手机", rowText(security, 6, R.id.tv_end_black));
    }

    @Test
    public void aVerifiedAccountsRealNameRowShowsItsVerifiedState() {
        SecurityActivity security = openSecurity("13800000001");
        AuthenticationActivity auth = openRow(security, 4, AuthenticationActivity.class);
        assertTrue(auth.isFinishing());
        Intent state = Shadows.shadowOf(auth).getNextStartedActivity();
        assertEquals(AuthStateActivity.class.getName(), state.getComponent().getClassName());
        assertEquals("1", state.getStringExtra("type"));
    }
}
