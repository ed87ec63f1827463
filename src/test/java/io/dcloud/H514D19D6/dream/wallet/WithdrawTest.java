/*
 * Walks a withdrawal for a logged-in user who has no bank account yet, against a backend started
 * once for the class. userTab builds MainActivity and opens its user tab. The first tap on the
 * withdraw row then brings up a bind dialog, and confirming it leads to the account form. A short
 * card number is refused at once, a full one is bound, and after the tab reloads the same row
 * opens the withdrawal screen. There an amount above the withdrawable sum is refused, 100 goes
 * through to the note screen, and the pay password dialog finishes that screen with a success
 * toast.
 */
package io.dcloud.H514D19D6.dream.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.user.PresentationNoteAc;
import io.dcloud.H514D19D6.dream.activity.user.WithdrawalsActivity;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.WithdrawalsAccountActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/** Withdrawing from the user tab: binding a bank card first, then the application with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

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
        AppRunner.loggedIn("13800000002");
    }

    private static MainActivity userTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.tap(main.findViewById(R.id.tv_tab_user));
        // Gives the user tab 3000 ms to load before any of its rows is tapped.
        AppRunner.run(3000);
        return main;
    }

    private static void confirm(MyDialogHint<?> dialog) {
        AppRunner.tap(dialog.requireView().findViewById(R.id.tv_confirm));
        // The 300 ms lets the screen respond to the confirm before the caller looks for the next
        // screen.
        AppRunner.run(300);
    }

    @Test
    public void withoutAnAccountTheCardIsBoundThenTheWithdrawalIsApplied() {
        MainActivity main = userTab();
        AppRunner.tap(main.findViewById(R.id.rl_tx));
        AppRunner.run(300);
        // With no account bound, the withdraw row shows a MyDialogHint instead of opening the
        // withdrawal screen; null here means that dialog never showed.
        MyDialogHint<?> bind = AppRunner.shown(main, MyDialogHint.class);
        assertNotNull(bind);
        confirm(bind);

        WithdrawalsAccountActivity account = AppRunner.next(main, WithdrawalsAccountActivity.class);
        ((EditText) account.findViewById(R.id.et_name)).setText("王芳");
        ((EditText) account.findViewById(R.id.et_bank_name)).setText("工商银行");
        ((EditText) account.findViewById(R.id.et_card)).setText("1234");
        AppRunner.tap(account.findViewById(R.id.tv_confirm));
        // The toast is read right after the tap, with no wait, so the four-digit card is refused
        // before any request is made.
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) account.findViewById(R.id.et_card)).setText("6222020200112345679");
        AppRunner.tap(account.findViewById(R.id.tv_confirm));
        // The 19-digit card is accepted; the form finishes once the server has confirmed the
        // binding.
        assertTrue(AppRunner.runUntil(account::isFinishing, 8000));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Gives the user tab time to reload the account before the row is tapped again.
        AppRunner.run(3000);

        // the user tab reloaded the account: the tap now opens the withdrawal
        AppRunner.tap(main.findViewById(R.id.rl_tx));
        WithdrawalsActivity withdraw = AppRunner.next(main, WithdrawalsActivity.class);
        ((EditText) withdraw.findViewById(R.id.et_price)).setText("100000");
        AppRunner.tap(withdraw.findViewById(R.id.tv_confirm));
        // 100000 is above the withdrawable amount and is refused at once, with no wait.
        assertEquals("提现金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.et_price)).setText("100");
        AppRunner.tap(withdraw.findViewById(R.id.tv_confirm));

        // An amount of 100 passes and opens the note screen, where tv3 brings up the pay password
        // dialog.
        PresentationNoteAc note = AppRunner.next(withdraw, PresentationNoteAc.class);
        AppRunner.tap(note.findViewById(R.id.tv3));
        AppRunner.run(300);
        MyDialogHint<?> pass = AppRunner.shown(note, MyDialogHint.class);
        // The dialog can show either of two password fields; the password goes into et_input when
        // it is visible, and otherwise into et_password.
        View input = pass.requireView().findViewById(R.id.et_input);
        ((EditText) (input.getVisibility() == View.VISIBLE ? input : pass.requireView().findViewById(R.id.et_password))).setText("123456");
        confirm(pass);
        // The note screen finishes only after the application succeeds, and the success toast is
        // read afterwards.
        assertTrue(AppRunner.runUntil(note::isFinishing, 8000));
        assertEquals("申请提现成功", ShadowToast.getTextOfLatestToast());
    }
}
