/*
 * Checks a listener's use of the host's card in room 1: opening it from the host's seat, toggling
 * follow, and the report button's Intent carrying the host's id. A second test checks that a
 * member who has taken a seat gets a toast, not a card, when tapping his own seat.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.activitys.RoomReportCenterActivity;
import io.dcloud.charroom.view.RMRequsteDialog;
import io.dcloud.charroom.view.RMUserInfoDialog;

/** A listener opens the host's card in the room, follows and unfollows him, and goes to report him. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomCardTest extends InRoom {

    @Test
    public void aListenerFollowsTheHostFromHisCard() {
        // The host must be on duty before the listener enters, so the host seat has someone to
        // show.
        RoomSteps.hostOnDuty();
        CharRoomActivity room = RoomSeatTest.enter("13800000002", "1");
        AppRunner.click(room.findViewById(R.id.room_position_1));
        RMUserInfoDialog card = RoomSeatTest.dialog(room, RMUserInfoDialog.class);
        assertEquals("ID:10001", ((TextView) card.getView().findViewById(R.id.title_id)).getText().toString());
        TextView follow = card.getView().findViewById(R.id.bt_text1);
        assertEquals("关注", follow.getText().toString());

        AppRunner.click(follow);
        // The label flips only after the server replies, so both toggles are awaited.
        assertTrue(AppRunner.runUntil(() -> "已关注".contentEquals(follow.getText()), 4000));
        AppRunner.click(follow);
        assertTrue(AppRunner.runUntil(() -> "关注".contentEquals(follow.getText()), 4000));

        AppRunner.click(card.getView().findViewById(R.id.title_report));
        // The report screen is found through the room's shadow, which records the started Intent.
        Intent report = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(RoomReportCenterActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("10001", report.getStringExtra("userid"));
    }

    @Test
    public void aMemberCannotOpenHisOwnCard() {
        CharRoomActivity room = RoomSeatTest.enter("13800000002", "1");
        RecyclerView seats = room.findViewById(R.id.recyclerView);
        AppRunner.run(300);
        // The member taps seat position 2 and takes it through the request dialog's item.
        AppRunner.click(seats.findViewHolderForAdapterPosition(2).itemView);
        AppRunner.click(RoomSeatTest.dialog(room, RMRequsteDialog.class).getView().findViewById(R.id.item));
        AppRunner.run(300);
        // Tapping the same seat again, now his own, is refused with a toast instead of a card.
        AppRunner.click(seats.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("无法查看自己", ShadowToast.getTextOfLatestToast());
    }
}
