package io.dcloud.H514D19D6.dream.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.MsgPushActitvity;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.MsgPushSetActitvity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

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
        AppRunner.loggedIn("13800000001");
    }

    /** The publisher role's settings, opened from the user tab's SMS reminder row. */
    private static MsgPushSetActitvity publisherSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.tap(main.findViewById(R.id.tv_tab_user));
        AppRunner.run(3000);
        AppRunner.tap(main.findViewById(R.id.rl_msg));
        MsgPushActitvity roles = AppRunner.next(main, MsgPushActitvity.class);
        RecyclerView list = roles.findViewById(R.id.recyclerView);
        AppRunner.run(500);
        assertEquals(3, list.getChildCount());
        AppRunner.tap(list.getChildAt(1).findViewById(R.id.item));
        assertTrue(AppRunner.runUntil(() -> Shadows.shadowOf(roles).peekNextStartedActivity() != null, 8000));
        assertEquals(1, Shadows.shadowOf(roles).peekNextStartedActivity().getIntExtra("type", -1));
        assertNotNull(Shadows.shadowOf(roles).peekNextStartedActivity().getSerializableExtra("resultBean"));
        return AppRunner.next(roles, MsgPushSetActitvity.class);
    }

    @Test
    public void aRoleOpensItsSettingsWithTheUsersSettings() {
        MsgPushSetActitvity settings = publisherSettings();
        RecyclerView rows = settings.findViewById(R.id.recyclerView);
        assertTrue(AppRunner.runUntil(() -> rows.getChildCount() > 0, 3000));
    }

    @Test
    public void aSingleOptionIsSwitchedOnWithoutThePayPassword() {
        MsgPushSetActitvity settings = publisherSettings();
        RecyclerView rows = settings.findViewById(R.id.recyclerView);
        assertTrue(AppRunner.runUntil(() -> rows.getChildCount() > 1, 3000));
        assertEquals("接手订单", ((TextView) AppRunner.row(rows, 1).findViewById(R.id.tv_head2)).getText().toString());
        AppRunner.tap(AppRunner.row(rows, 1).findViewById(R.id.item));
        assertTrue(AppRunner.runUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals("开启", ((TextView) AppRunner.row(rows, 1).findViewById(R.id.tv_end2)).getText().toString());
    }
}
