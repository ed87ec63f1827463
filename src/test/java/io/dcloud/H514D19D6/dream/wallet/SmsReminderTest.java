/*
 * Drives the SMS reminder screens through Robolectric against a backend that is started once for
 * the class and stopped after its last test, with a user logged in before each test. The roles
 * helpers build MainActivity, go from the user tab to the three-row role list, tap one row and
 * wait until that list has started its next activity. ownersSettings then takes up the settings
 * screen and waits for its rows. Each test changes a setting either through the pay password
 * dialog found by payDialog or by a plain tap. It then checks the toasts, the row texts, or the
 * values the server stores, which held reads back.
 */
package io.dcloud.H514D19D6.dream.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.MsgCgConfigActitvity;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.MsgPushActitvity;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.MsgPushSetActitvity;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.MsgTemplateActitvity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/** SMS reminders from the user tab: a role's row loads the user's settings and opens that role's settings. */
@RunWith(RobolectricTestRunner.class)
public class SmsReminderTest {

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
        // Runs before each test; theReminderIsSwitchedOnWithNoFundsAndTheUserWarned logs in again
        // as another user, which overrides this login for that test only.
        AppRunner.loggedIn("13800000001");
    }

    /** The roles of the SMS reminders, opened from the user tab, with the publisher's (号主) row tapped. */
    private static MsgPushActitvity rolesWithTheOwnersTapped() {
        return roles(1);
    }

    /** The roles of the SMS reminders, opened from the user tab, with the role of that row tapped. */
    private static MsgPushActitvity roles(int row) {
        // A fresh MainActivity is built and fully set up on every call, so each test starts from
        // the main screen rather than from screens a previous call left open.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.tap(main.findViewById(R.id.tv_tab_user));
        // Gives the user tab 3000 ms to load before its message row is tapped.
        AppRunner.run(3000);
        AppRunner.tap(main.findViewById(R.id.rl_msg));
        MsgPushActitvity roles = AppRunner.next(main, MsgPushActitvity.class);
        RecyclerView list = roles.findViewById(R.id.recyclerView);
        AppRunner.run(500);
        // The list must hold exactly three roles, or the row indices 0 and 1 that the tests pass
        // in would point at other roles.
        assertEquals(3, list.getChildCount());
        AppRunner.tap(list.getChildAt(row).findViewById(R.id.item));
        // peekNextStartedActivity leaves the started intent queued, so
        // aRoleOpensItsSettingsWithTheUsersSettings can still read its extras after this returns.
        assertTrue(AppRunner.runUntil(() -> Shadows.shadowOf(roles).peekNextStartedActivity() != null, 8000));
        return roles;
    }

    private static MsgPushSetActitvity ownersSettings(MsgPushActitvity roles) {
        MsgPushSetActitvity settings = AppRunner.next(roles, MsgPushSetActitvity.class);
        RecyclerView rows = settings.findViewById(R.id.recyclerView);
        // The setting rows arrive after the screen opens, so this waits up to 3000 ms for at least
        // one row before any test indexes into them.
        assertTrue(AppRunner.runUntil(() -> rows.getChildCount() > 0, 3000));
        return settings;
    }

    /** The user's setting as the server holds it. */
    private static int held(String key) {
        // Asks for the settings of user 10001 and reads the key from the first element of the
        // Result array as an int; a missing key or an empty array throws, which fails the test.
        JsonObject reply = JsonParser.parseString(AppRunner.post("share/GetUserSetting", "UserID", "10001")).getAsJsonObject();
        return reply.getAsJsonArray("Result").get(0).getAsJsonObject().get(key).getAsInt();
    }

    /** The pay password dialog the screen shows. */
    private static MyDialogHint<?> payDialog(MsgPushSetActitvity settings) {
        // Only a MyDialogHint whose view exists counts as shown; while none does this returns
        // null, which is what the runUntil loops poll on.
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyDialogHint && f.getView() != null) {
                return (MyDialogHint<?>) f;
            }
        }
        return null;
    }

    @Test
    public void aRoleOpensItsSettingsWithTheUsersSettings() {
        MsgPushActitvity roles = rolesWithTheOwnersTapped();
        // The publisher row must pass type 1; the default of -1 makes a missing extra fail the
        // check.
        assertEquals(1, Shadows.shadowOf(roles).peekNextStartedActivity().getIntExtra("type", -1));
        assertNotNull(Shadows.shadowOf(roles).peekNextStartedActivity().getSerializableExtra("resultBean"));
        ownersSettings(roles);
    }

    @Test
    public void theReminderRefusedForAWrongPayPasswordIsSwitchedOnByTheRetry() {
        MsgPushSetActitvity settings = ownersSettings(rolesWithTheOwnersTapped());
        RecyclerView rows = settings.findViewById(R.id.recyclerView);
        // The wrong password comes first, so the second pass runs after a refusal; each pass taps
        // the first row again to bring the pay dialog back.
        for (String password : new String[]{"000000", "123456"}) {
            AppRunner.tap(AppRunner.row(rows, 0).findViewById(R.id.item)); // 短信提醒
            assertTrue(AppRunner.runUntil(() -> payDialog(settings) != null, 3000));
            MyDialogHint<?> pay = payDialog(settings);
            ((EditText) pay.requireView().findViewById(R.id.et_input)).setText(password);
            AppRunner.click(pay.requireView().findViewById(R.id.tv_confirm));
            // Worked case: "000000" must give the 支付密码不正确 toast, and "123456" the 设置成功 toast.
            String toast = password.equals("123456") ? "设置成功" : "支付密码不正确";
            // The failure message carries the password and the latest toast, so a timeout shows
            // which attempt got which reply.
            assertTrue(password + ": " + ShadowToast.getTextOfLatestToast(), AppRunner.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 8000));
        }
        // After the retry, the server must hold SmsPubTotal as 1.
        assertEquals(1, held("SmsPubTotal"));
    }

    @Test
    public void theReminderIsSwitchedOnWithNoFundsAndTheUserWarned() {
        AppRunner.loggedIn("13800000003"); // his 50 yuan are all held by his order
        // For this user the first role row (index 0) is tapped, not the publisher row at index 1
        // that the other tests use.
        MsgPushSetActitvity settings = ownersSettings(roles(0));
        AppRunner.tap(AppRunner.row(settings.findViewById(R.id.recyclerView), 0).findViewById(R.id.item)); // 短信提醒
        assertTrue(AppRunner.runUntil(() -> payDialog(settings) != null, 3000));
        ((EditText) payDialog(settings).requireView().findViewById(R.id.et_input)).setText("123456");
        AppRunner.click(payDialog(settings).requireView().findViewById(R.id.tv_confirm));
        // Only the warning toast is checked here; no stored setting is read back.
        assertTrue(AppRunner.runUntil(() -> "可用资金不足，将无法接收短信，待账户有可用资金后，短信将正常发送".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }

    @Test
    public void savingTheReceivingNumberKeepsTheOrderStatusSetting() {
        // 订单状态 was switched off (on another of the user's devices)
        AppRunner.post("share/UserSetting", "UserID", "10001", "OrderStatusMsg", "0");
        // The settings screen is opened only after the server-side change, so the screen loads
        // OrderStatusMsg as 0 before the number is saved.
        MsgPushSetActitvity settings = ownersSettings(rolesWithTheOwnersTapped());
        RecyclerView rows = settings.findViewById(R.id.recyclerView);
        AppRunner.tap(AppRunner.row(rows, 6).findViewById(R.id.item)); // 短信接收号码
        MsgCgConfigActitvity number = AppRunner.next(settings, MsgCgConfigActitvity.class);
        ((EditText) number.findViewById(R.id.edit2)).setText("13900000123");
        AppRunner.tap(number.findViewById(R.id.commit2));
        // A successful save closes the number screen, so its finishing is what the test waits for.
        assertTrue(AppRunner.runUntil(number::isFinishing, 8000));
        // Saving the number must leave OrderStatusMsg at the 0 set directly on the server, while
        // OrderMsg reads 1.
        assertEquals(0, held("OrderStatusMsg"));
        assertEquals(1, held("OrderMsg"));
    }

    /**
     * The 360x640 dp mdpi screen fixes the size that the visibility check on layout1 depends on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void theTemplateRowShowsThePublishersTemplates() {
        MsgPushSetActitvity settings = ownersSettings(rolesWithTheOwnersTapped());
        RecyclerView rows = settings.findViewById(R.id.recyclerView);
        AppRunner.tap(AppRunner.row(rows, 7).findViewById(R.id.item)); // 短信模板内容
        MsgTemplateActitvity templates = AppRunner.next(settings, MsgTemplateActitvity.class);
        AppRunner.run(300);
        ViewGroup shown = templates.findViewById(R.id.layout1);
        Rect seen = new Rect();
        // layout1 must be fully on screen: its visible rectangle has to be as tall as the view
        // itself, so a layout that is partly clipped fails.
        assertTrue(shown.getGlobalVisibleRect(seen) && seen.height() == shown.getHeight());
        assertEquals("接手订单", ((TextView) shown.getChildAt(0)).getText().toString());
        // Only the publisher's group of templates shows; layout2 stays gone.
        assertEquals(View.GONE, templates.findViewById(R.id.layout2).getVisibility());
    }

    @Test
    public void aSingleOptionIsSwitchedOnWithoutThePayPassword() {
        MsgPushSetActitvity settings = ownersSettings(rolesWithTheOwnersTapped());
        RecyclerView rows = settings.findViewById(R.id.recyclerView);
        // The second row is indexed next, so one laid-out row is not enough here.
        assertTrue(AppRunner.runUntil(() -> rows.getChildCount() > 1, 3000));
        assertEquals("接手订单", ((TextView) AppRunner.row(rows, 1).findViewById(R.id.tv_head2)).getText().toString());
        AppRunner.tap(AppRunner.row(rows, 1).findViewById(R.id.item));
        assertTrue(AppRunner.runUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // The row's end text must read 开启 right after the toast, with no pay dialog in between.
        assertEquals("开启", ((TextView) AppRunner.row(rows, 1).findViewById(R.id.tv_end2)).getText().toString());
    }
}
