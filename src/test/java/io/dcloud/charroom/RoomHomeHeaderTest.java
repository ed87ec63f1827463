/*
 * Robolectric test of the chat room home header and the new-user props bubble. Unlike the other
 * room tests, this class starts the backend itself once for the class and stops it after all
 * tests. The test joins the top room's host to a guild, opens the room tab for a logged-in user,
 * and checks the header's user name, room name, host name and guild. It then claims the props from
 * the bubble and asks the backend directly whether the claim was recorded.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The chat room home's header: the user's name, the top room's host and guild, and the new-user props bubble claimed. */
@RunWith(RobolectricTestRunner.class)
public class RoomHomeHeaderTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /** The open bubble dialog (its name line is empty; the room recommendation fills it), or null. */
    private static Dialog bubble() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing dialog whose tv_name view is empty counts as the bubble. The room
        // recommendation dialog shares that view but fills it, so it is told apart this way.
        return d != null && d.isShowing() && ((TextView) d.findViewById(R.id.tv_name)).length() == 0 ? d : null;
    }

    @Test
    public void theHeaderShowsTheUserAndHostGuildAndTheBubbleClaimsTheProps() {
        // Posts straight to the backend before the app starts, putting user 10001 into guild 1.
        // The header then has a guild name to load.
        AppRunner.post("Guild/ApplyJoinGuild", "UserId", "10001", "GuildId", "1");
        AppRunner.loggedIn("13800000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.tap(main.findViewById(R.id.tv_tab_room));
        assertTrue(AppRunner.runUntil(() -> AppRunner.shown(main, RmHomeFragment.class) != null, 4000));
        RmHomeFragment home = AppRunner.shown(main, RmHomeFragment.class);
        TextView guild = home.requireView().findViewById(R.id.rm_gh_name);
        // The guild name and the bubble arrive asynchronously and independently, so the test waits
        // up to 8000 ms for both.
        assertTrue(AppRunner.runUntil(() -> guild.length() > 0 && bubble() != null, 8000));
        assertEquals("新人阿杰", ((TextView) home.requireView().findViewById(R.id.username)).getText().toString());
        assertEquals("王者陪玩厅", ((TextView) home.requireView().findViewById(R.id.rm_name)).getText().toString());
        assertEquals("发单老板", ((TextView) home.requireView().findViewById(R.id.host_name)).getText().toString());
        assertEquals("王者陪玩公会", guild.getText().toString());

        Dialog claim = bubble();
        AppRunner.click(claim.findViewById(R.id.iv_lq));
        // After the claim, the tapped bubble closes and another dialog with an empty name line
        // appears. The next check makes sure that dialog is not the same instance.
        assertTrue(AppRunner.runUntil(() -> !claim.isShowing() && bubble() != null, 8000));
        assertNotSame(claim, bubble());
        // Both checks read the raw JSON text of the backend's replies. The user now counts as
        // existing for props, and a new receive request no longer answers with Tag 1, which shows
        // the claim reached the server.
        assertTrue(AppRunner.post("Props/CheckUserExist", "UserId", "10003").contains("\"Data\":1"));
        assertFalse(AppRunner.post("Props/UserPropsReceive", "UserId", "10003").contains("\"Tag\":1"));
    }
}
