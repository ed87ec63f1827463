/*
 * Drives the message settings screen under Robolectric against the local backend. The class starts
 * the backend once before its tests and stops it after them. open builds a fresh screen each time
 * and waits for its three top-level rows. group reaches the list nested in the second row, whose
 * second entry is the order-message switch. The test switches that off and waits for the success
 * toast. It then builds a second screen to show that the saved state is read back as the
 * closed-switch icon, and taps the third row to reach the SMS reminders.
 */
package io.dcloud.H514D19D6.dream.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.security.MessageSetAc;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.MsgPushActitvity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/**
 * Notification settings (nothing in the app opens this screen; built directly): a message type switched off is
 * saved and shown off again; the SMS row opens the SMS reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once before the class's tests. The list only fills from the backend's answer, so
        // the backend must be up before any screen is built.
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    private static RecyclerView open() {
        MessageSetAc screen = Robolectric.buildActivity(MessageSetAc.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // Three children means the list has loaded. After 8000 ms the assertion fails here, rather
        // than leaving later getChildAt calls to return null.
        assertTrue(AppRunner.runUntil(() -> rows.getChildCount() == 3, 8000));
        return rows;
    }

    /** The "order message" switch inside the order/system group. */
    private static RecyclerView group(RecyclerView rows) {
        // The nested list has the same id as the outer list, so it is looked up from row 1 and not
        // from the activity.
        return rows.getChildAt(1).findViewById(R.id.recyclerView);
    }

    @Test
    public void aMessageTypeSwitchedOffStaysOffAndTheSmsRowOpensTheReminders() {
        // Set before the screen is built, because the screen loads the settings of whoever is
        // logged in at that moment.
        AppRunner.loggedIn("13800000001");
        RecyclerView rows = open();
        assertEquals("订单留言", ((TextView) group(rows).getChildAt(1).findViewById(R.id.txt_state)).getText().toString());
        AppRunner.tap(group(rows).getChildAt(1).findViewById(R.id.switch_button));
        // The change must be confirmed by the server before reopening, or the second screen could
        // read the old state.
        assertTrue(AppRunner.runUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 8000));

        // A new activity loads the setting again from the backend, so the check below reflects the
        // stored value and not the tapped view.
        RecyclerView again = open();
        // Compares the resource id the switch's drawable was created from, which tells the closed
        // icon from the open one.
        assertEquals(R.mipmap.icon_switch_close, org.robolectric.Shadows.shadowOf(((android.widget.ImageView)
                group(again).getChildAt(1).findViewById(R.id.switch_button)).getDrawable()).getCreatedFromResId());
        // The third top-level row is the SMS row.
        AppRunner.tap(again.getChildAt(2).findViewById(R.id.item));
        // The list's context is the reopened activity, which is where the tap must have started
        // the reminder screen.
        AppRunner.next((MessageSetAc) again.getContext(), MsgPushActitvity.class);
    }
}
