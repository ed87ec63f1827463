/*
 * Opens AccountSettingActivity by logging in through UserCentre and tapping the avatar on the user
 * tab. It then checks the profile rows, the agreement link, the update check against the backend
 * and the clipboard switch in PrivacySetActivity. Rows are found by position through Taps.row, so
 * reordering the settings list changes what each position holds. openSettings and rowText are
 * package-visible and reused by other tests in this package.
 */
package io.dcloud.H514D19D6.dream.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.user.PrivacySetActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.AccountSettingActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.SPHelper;

/** The account settings reached by tapping the avatar on the user tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /**
     * Every caller logs in with the password abc123; the account number decides which backend user
     * the rows show.
     */
    static AccountSettingActivity openSettings(String account) {
        MainActivity main = UserCentre.open(account, "abc123");
        AppRunner.click(UserCentre.tab(main).findViewById(R.id.iv_head));
        return AppRunner.next(main, AccountSettingActivity.class);
    }

    /**
     * Reads the text of the view with the given id inside the row at that position. Both a row's
     * label and its value are read this way, as with rows 2 and 4 below.
     */
    static String rowText(AccountSettingActivity settings, int position, int id) {
        RecyclerView list = settings.findViewById(R.id.recycleview);
        return ((TextView) Taps.row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileRowsShowTheAccountAndTheAgreementsOpen() {
        AccountSettingActivity settings = openSettings("13800000002");
        assertEquals("昵称", rowText(settings, 2, R.id.tv_head));
        assertEquals("陪练小王", rowText(settings, 2, R.id.tv_end_black));
        assertEquals("联系手机", rowText(settings, 4, R.id.tv_head));
        assertEquals("13800000002", rowText(settings, 4, R.id.tv_end_black));

        // Only the started intent's target class is checked; the web screen itself is never built.
        AppRunner.click(settings.findViewById(R.id.tv_release_xieyi));
        assertEquals(BaseWebActivity.class.getName(),
                Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkingForAnUpdateSaysTheAppIsCurrent() {
        AccountSettingActivity settings = openSettings("13800000001");
        AppRunner.click(settings.findViewById(R.id.txt_update));
        assertTrue(AppRunner.runUntil(() -> "已经是最新版本，无需更新".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }

    @Test
    public void anOlderVersionIsOfferedTheNewestOne() {
        AccountSettingActivity settings = openSettings("13800000001");
        // Setting the installed version name to 1.0.0 makes the backend's version, 1.0.1 as the
        // dialog title shows, newer than the app. The check therefore opens an AlertDialog instead
        // of the up-to-date toast.
        Shadows.shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionName = "1.0.0";
        AppRunner.click(settings.findViewById(R.id.txt_update));
        assertTrue(AppRunner.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 8000));
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("发现新版本 1.0.1", title.getText().toString());
    }

    @Test
    public void theClipboardPermissionIsSwitchedInPrivacySettings() {
        AccountSettingActivity settings = openSettings("13800000001");
        // Row 7 of the settings list opens the privacy settings. Tapping the label of row 4 there
        // switches the clipboard permission off, and the value is stored under the key "copy".
        Taps.row(settings.findViewById(R.id.recycleview), 7).findViewById(R.id.item).performClick();
        PrivacySetActivity privacy = AppRunner.next(settings, PrivacySetActivity.class);
        RecyclerView rows = privacy.findViewById(R.id.recyclerView);
        assertEquals("已开启", ((TextView) Taps.row(rows, 4).findViewById(R.id.txt_open)).getText().toString());
        Taps.row(rows, 4).findViewById(R.id.txt_head).performClick();
        assertEquals("去设置", ((TextView) Taps.row(rows, 4).findViewById(R.id.txt_open)).getText().toString());
        // The default of true makes this assertion fail if the key was never written.
        assertFalse(SPHelper.getFixedBoolean(privacy, "copy", true));
    }
}
