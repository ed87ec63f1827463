/*
 * Drives the account settings list under Robolectric against a backend started once for the class.
 * Each case opens a row's edit screen with openRow, types into its field and taps confirm, then
 * checks the toast, whether the screen finished and what the settings row shows afterwards.
 * openRow lays the list out through Taps.row before tapping, so the row's view exists, and returns
 * the screen the tap started. Steps that wait for the server poll with runUntil on a toast or on
 * isFinishing instead of asserting straight away.
 */
package io.dcloud.H514D19D6.dream.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.account.AccountSettingActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.AutographActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.SetAttributeActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/** Editing the profile from the account settings rows: nickname, contact QQ, signature. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    /**
     * Runs once before all cases, so every case shares one backend. The card bought in the last
     * case goes to a different account from the no-card case, so that case does not depend on
     * which order the cases run in.
     */
    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /**
     * position is the adapter position in R.id.recycleview: 2 is the nickname row, 5 the contact
     * QQ row and 6 the signature row, as the cases below use them. Taps.row measures the list up
     * to 4000 px tall, so rows below the first screenful still get a view holder to click.
     */
    private static <T extends Activity> T openRow(AccountSettingActivity settings, int position, Class<T> screen) {
        RecyclerView list = settings.findViewById(R.id.recycleview);
        Taps.row(list, position).findViewById(R.id.item).performClick();
        return AppRunner.next(settings, screen);
    }

    /**
     * Polls up to 8000 ms, because the toast only shows once the server has replied. The text must
     * match exactly.
     */
    private static boolean toastIs(String text) {
        return AppRunner.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    @Test
    public void withoutARenameCardTheNicknameStays() {
        AccountSettingActivity settings = AccountSettingsTest.openSettings("13800000001");
        SetAttributeActivity rename = openRow(settings, 2, SetAttributeActivity.class);
        assertEquals("发单老板", ((EditText) rename.findViewById(R.id.et_content)).getText().toString());
        ((EditText) rename.findViewById(R.id.et_content)).setText("新名字");
        // The rename count arrives from the server (the last case polls tv_num2 for it), so the
        // screen runs 1000 ms before confirm is tapped.
        AppRunner.run(1000);
        AppRunner.click(rename.findViewById(R.id.tv_confirm));
        assertEquals("您的可改名次数为0，请先购买改名卡", ShadowToast.getTextOfLatestToast());
        // A refusal leaves the screen open; only a saved value finishes it, as the other cases
        // check.
        assertFalse(rename.isFinishing());
    }

    @Test
    public void theContactQqIsSavedAndABadOrEmptyOneRefused() {
        AccountSettingActivity settings = AccountSettingsTest.openSettings("13800000001");
        SetAttributeActivity qq = openRow(settings, 5, SetAttributeActivity.class);
        ((EditText) qq.findViewById(R.id.et_content)).setText("12");
        AppRunner.click(qq.findViewById(R.id.tv_confirm));
        // Two digits fail the QQ format check. An empty field then gets its own message, and
        // neither refusal closes the screen.
        assertTrue(toastIs("请输入正确的QQ号码"));
        ((EditText) qq.findViewById(R.id.et_content)).setText("");
        AppRunner.click(qq.findViewById(R.id.tv_confirm));
        assertTrue(toastIs("请填写要修改的内容"));
        assertFalse(qq.isFinishing());

        ((EditText) qq.findViewById(R.id.et_content)).setText("246813579");
        AppRunner.click(qq.findViewById(R.id.tv_confirm));
        // A valid number finishes the screen. The 300 ms run afterwards lets the settings list
        // refresh before tv_end_black of row 5 is read.
        assertTrue(AppRunner.runUntil(qq::isFinishing, 8000));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        AppRunner.run(300);
        assertEquals("246813579", AccountSettingsTest.rowText(settings, 5, R.id.tv_end_black));
    }

    @Test
    public void theSignatureIsSavedAndAnEmptyOneRefused() {
        AccountSettingActivity settings = AccountSettingsTest.openSettings("13800000002");
        AutographActivity sign = openRow(settings, 6, AutographActivity.class);
        ((EditText) sign.findViewById(R.id.et_autograph)).setText("   ");
        // Three spaces count as empty, so the signature screen refuses them. The toast is asserted
        // right after the click, without polling.
        AppRunner.click(sign.findViewById(R.id.tv_confirm));
        assertEquals("请输入个性签名", ShadowToast.getTextOfLatestToast());

        ((EditText) sign.findViewById(R.id.et_autograph)).setText("准时上分，不挂机");
        AppRunner.click(sign.findViewById(R.id.tv_confirm));
        // A real signature is saved, finishes the screen and then appears at the end of row 6.
        assertTrue(AppRunner.runUntil(sign::isFinishing, 8000));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        AppRunner.run(300);
        assertEquals("准时上分，不挂机", AccountSettingsTest.rowText(settings, 6, R.id.tv_end_black));
    }

    @Test
    public void aBoughtRenameCardRenamesOnce() {
        AccountSettingActivity settings = AccountSettingsTest.openSettings("13800000002");
        SetAttributeActivity rename = openRow(settings, 2, SetAttributeActivity.class);
        AppRunner.click(rename.findViewById(R.id.tv_more_num));
        ShopDetailsActivity shop = AppRunner.next(rename, ShopDetailsActivity.class);
        // Gives the shop page 1000 ms to load before buy is tapped.
        AppRunner.run(1000);
        AppRunner.click(shop.findViewById(R.id.tv_buy));
        // The pay prompt is a DialogFragment added under MyDialogHint's class name as its tag. The
        // test polls up to 3000 ms for it to appear.
        assertTrue(AppRunner.runUntil(() -> shop.getSupportFragmentManager()
                .findFragmentByTag(MyDialogHint.class.getName()) != null, 3000));
        DialogFragment pay = (DialogFragment) shop.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getName());
        ((EditText) pay.getDialog().findViewById(R.id.et_input)).setText("123456");
        // Confirms with six digits typed into et_input. A successful purchase shows the 购买成功
        // toast.
        AppRunner.click(pay.getDialog().findViewById(R.id.tv_confirm));
        assertTrue(toastIs("购买成功"));

        // Reopens the row from the settings list instead of reusing the first rename screen, so
        // the count is loaded again after the purchase.
        rename = openRow(settings, 2, SetAttributeActivity.class);
        // An effectively final copy is needed because rename is reassigned above, and the lambda
        // and the method reference below capture the screen.
        SetAttributeActivity screen = rename;
        assertTrue(AppRunner.runUntil(() -> "1".contentEquals(((TextView) screen.findViewById(R.id.tv_num2)).getText()), 8000));
        ((EditText) screen.findViewById(R.id.et_content)).setText("王者小王");
        AppRunner.click(screen.findViewById(R.id.tv_confirm));
        // Confirming a rename opens a platform AlertDialog. ShadowAlertDialog returns the most
        // recent one, and its tv_ok commits the change.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_ok).performClick();
        assertTrue(AppRunner.runUntil(screen::isFinishing, 8000));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        AppRunner.run(300);
        // The new nickname replaces the old one at the end of row 2 once the list has had 300 ms
        // to refresh.
        assertEquals("王者小王", AccountSettingsTest.rowText(settings, 2, R.id.tv_end_black));
    }
}
