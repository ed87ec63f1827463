/*
 * Robolectric tests of entering a voice room and of screens rebuilt under its dialogs. The first
 * test runs the whole path from the home list through the IM login into the room, then checks the
 * title, the sound toggle and the prompt shown on leaving. The other two recreate an activity
 * while room dialogs or sheets are showing. They check that the recreate goes through, that the
 * player list is rebuilt for the same room, and that sheets which cannot be rebuilt are closed.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.models.RoomFDinfoModel;
import io.dcloud.charroom.view.RMBlessingBagParticipateListDialog;
import io.dcloud.charroom.view.RMEnterRoomTipDialog;
import io.dcloud.charroom.view.RMHostSettingDialog;
import io.dcloud.charroom.view.RMOkamiListDialog;
import io.dcloud.charroom.view.RMUserInfoPLCareerDialog;

/** The chat room home lists the rooms; tapping one logs into IM and opens the voice room. */
@RunWith(RobolectricTestRunner.class)
public class RoomEnterTest extends InRoom {

    @Test
    public void tappingARoomLogsIntoImAndEntersIt() {
        AppRunner.loginAs("13800000002", "abc123");
        RoomMainActivity home = Robolectric.buildActivity(RoomMainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Waits up to 8000 ms for at least three rows, so that position 1 surely exists. The
        // result of runUntil is asserted, so a timeout fails here rather than as a null holder
        // further down.
        assertTrue(AppRunner.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2, 8000));
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled to it and the looper is run for 300 ms before the holder is looked up.
        list.scrollToPosition(1);
        AppRunner.run(300);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        AppRunner.click(first.itemView);
        // Tapping a room logs into IM first. The login flag is checked before the test expects the
        // room screen to start.
        assertTrue(AppRunner.runUntil(() -> MyApplication.getInstance().isImLogin(), 8000));
        // This wait is not asserted. AppRunner.next below takes the started activity and fails
        // there if none was started.
        AppRunner.runUntil(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null, 8000);

        CharRoomActivity room = AppRunner.next(home, CharRoomActivity.class);
        TextView title = room.findViewById(R.id.room_text);
        // The title is filled asynchronously, so the test first waits for the room name to appear.
        // Only then does it compare the full text, which is the bracketed room type and number
        // followed by the name.
        assertTrue(AppRunner.runUntil(() -> title.getText().toString().contains("王者陪玩厅"), 8000));
        assertEquals("[派单厅100001]王者陪玩厅", title.getText().toString());
        // The history view turns visible only once the room has finished loading. The sound button
        // is tapped after that.
        assertTrue(AppRunner.runUntil(() -> room.findViewById(R.id.rl_history).getVisibility() == View.VISIBLE, 8000));

        AppRunner.click(room.findViewById(R.id.room_sound_1));
        // The first tap turns the room sound off and the second turns it back on. Each tap is
        // checked through the latest toast.
        assertEquals("您已关闭房间声音", ShadowToast.getTextOfLatestToast());
        AppRunner.run(500); // the button takes one tap in 400 ms
        AppRunner.click(room.findViewById(R.id.room_sound_1));
        assertEquals("您已开启房间声音", ShadowToast.getTextOfLatestToast());

        // A listener leaving without the overlay permission is offered the settings; cancelling leaves the room.
        AppRunner.click(room.findViewById(R.id.room_finish));
        // The prompt is the most recent dialog and is read as an AlertDialog. Its text lives in
        // the platform's android.R.id.message view.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("使用浮窗功能，需要您授权悬浮窗权限。",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling does not end the room at once, so the test waits up to 4000 ms for the
        // activity to start finishing.
        assertTrue(AppRunner.runUntil(room::isFinishing, 4000));
    }

    @Test
    public void rotatingTheRoomUnderItsEntryTipDoesNotCrashIt() {
        // Enters room 2 and waits for its entry tip dialog before recreating the room. The old
        // activity must then be destroyed, meaning the recreate went through while the tip was
        // showing.
        CharRoomActivity room = RoomSeatTest.enter("13800000001", "2");
        RoomSeatTest.dialog(room, RMEnterRoomTipDialog.class);
        room.recreate();
        AppRunner.run(500);
        assertTrue(room.isDestroyed());
    }

    @Test
    public void rotatingAScreenUnderTheRoomsSheetsDoesNotCrashIt() {
        RoomSeatTest.enter("13800000002", "1"); // a player in room 1, for the room's player list to show
        // A bare FragmentActivity hosts the sheets, so their rebuild after a recreate is tested
        // without the room activity. The room entered just before gives the player list data to
        // load.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager sheets = screen.get().getSupportFragmentManager();
        // The participant list's create method takes a bag model, and this one is given a single
        // winner.
        RoomFDinfoModel bag = new RoomFDinfoModel();
        bag.setNumberWinners(1);
        RMOkamiListDialog.create("1").show(sheets, "players");
        RMHostSettingDialog.create(View.VISIBLE).show(sheets, "host");
        RMUserInfoPLCareerDialog.create(screen.get(), new java.util.ArrayList<>(), 0).show(sheets, "career");
        RMBlessingBagParticipateListDialog.create("1", bag).show(sheets, "bag");
        AppRunner.run(300);

        // Recreating the host activity brings back every sheet that the FragmentManager restores.
        // Each sheet must then either rebuild itself from its arguments or close.
        screen.recreate();
        AppRunner.run(300);
        // the player list is rebuilt for the same room; the sheets whose data or listener is gone close
        RMOkamiListDialog players = RoomSeatTest.dialog(screen.get(), RMOkamiListDialog.class);
        RecyclerView rows = players.getView().findViewById(R.id.rv_view);
        assertTrue(AppRunner.runUntil(() -> rows.getAdapter().getItemCount() > 1, 4000));
        assertTrue(screen.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof RMHostSettingDialog
                || f instanceof RMUserInfoPLCareerDialog || f instanceof RMBlessingBagParticipateListDialog));
    }
}
