/*
 * Drives the home screen's chat-room tab under Robolectric, against a backend started once for the
 * class and stopped after it. One test taps the tab, waits for the chat room home fragment and its
 * room list, lays the list out and taps the first room. The other recreates the activity and
 * checks that the restored fragment is reused rather than added a second time.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.activitys.CharRoomActivity;

/** The home screen's chat-room tab shows the chat room home (RmHomeFragment); a room tapped there opens. */
@RunWith(RobolectricTestRunner.class)
public class RoomTabTest {

    @BeforeClass
    public static void startBackend() {
        // Started once before the first test, since the room list is loaded from this backend; the
        // matching stop runs after the last test.
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void theChatRoomTabListsTheRoomsAndOpensOne() {
        Shadows.shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppRunner.loggedIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.tap(main.findViewById(R.id.tv_tab_room));
        assertTrue(AppRunner.runUntil(() -> AppRunner.shown(main, RmHomeFragment.class) != null, 4000));
        RmHomeFragment home = AppRunner.shown(main, RmHomeFragment.class);
        assertTrue(home.isVisible());
        RecyclerView rooms = home.requireView().findViewById(R.id.recyclerView);
        // The rooms come over the network, so this wait is longer than the one for the fragment;
        // the test fails if no row has arrived within 8 seconds.
        assertTrue(AppRunner.runUntil(() -> rooms.getAdapter().getItemCount() > 0, 8000));
        // A RecyclerView binds no view holders until it is measured and laid out, so without this
        // frame findViewHolderForAdapterPosition(0) would return null.
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1080, 1920);
        AppRunner.click(rooms.findViewHolderForAdapterPosition(0).itemView);
        CharRoomActivity room = AppRunner.next(main, CharRoomActivity.class);
        assertEquals(CharRoomActivity.class, room.getClass());
    }

    /** After the home screen is recreated (a rotation), the chat room home it restores is hidden and reused, not added again. */
    @Test
    public void aRecreatedHomeScreenKeepsOneChatRoomHome() {
        Shadows.shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppRunner.loggedIn("13800000002");
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        AppRunner.tap(app.get().findViewById(R.id.tv_tab_room));
        assertTrue(AppRunner.runUntil(() -> AppRunner.shown(app.get(), RmHomeFragment.class) != null, 4000));
        // recreate destroys the activity and builds a new one, as a rotation does; the new
        // activity's fragment manager restores the fragments the old one had.
        app.recreate();
        assertTrue(AppRunner.shown(app.get(), RmHomeFragment.class).isHidden());
        AppRunner.tap(app.get().findViewById(R.id.tv_tab_room));
        AppRunner.run(500);
        // Counting over all fragments catches a second instance, which tapping the tab would add
        // if it ignored the restored one.
        assertEquals(1, app.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RmHomeFragment).count());
    }
}
