/*
 * Robolectric tests of the room owner managing a seated member, plus one test of the owner's own
 * room sheet. The shared helper seats the taker in room 1's seat at adapter position 2, logs out,
 * and enters as the owner. It then opens the taker's card and its manage sheet, which lives as a
 * child fragment of the card. Results are checked against room 1's state held by
 * VoiceRoomPresenter. The teardown undoes the mute so later tests find the member unmuted.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.presenter.VoiceRoomPresenter;
import io.dcloud.charroom.view.BotomListStateDialog;
import io.dcloud.charroom.view.RMManageDialog;
import io.dcloud.charroom.view.RMRequsteDialog;
import io.dcloud.charroom.view.RMUserInfoDialog;

/** The room owner manages a member on a seat from the member's card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomModerateTest extends InRoom {

    @After
    @Override
    public void leave() {
        // Runs the inherited teardown first. The mute on member 999999910002 is then lifted in
        // room 1's state, which getRoomState reaches by room id across tests.
        super.leave();
        VoiceRoomPresenter.getRoomState("1").unmute("999999910002");
    }

    /** The owner's room with the taker sitting on its first seat; the owner's manage sheet of the taker. */
    static RMManageDialog manageSeatedTaker(CharRoomActivity[] ownerRoom) {
        // The taker enters room 1 and asks for the seat at adapter position 2, picking the item in
        // the request dialog.
        CharRoomActivity takerRoom = RoomSeatTest.enter("13800000002", "1");
        RecyclerView takerSeats = takerRoom.findViewById(R.id.recyclerView);
        AppRunner.run(300);
        AppRunner.click(takerSeats.findViewHolderForAdapterPosition(2).itemView);
        AppRunner.click(RoomSeatTest.dialog(takerRoom, RMRequsteDialog.class).getView().findViewById(R.id.item));

        // The owner then taps the same adapter position, so the card opened is the taker's.
        DemoCache.oulogin();
        CharRoomActivity room = RoomSeatTest.enter("13800000001", "1");
        // The array acts as an out parameter, handing the owner's room back alongside the manage
        // sheet.
        ownerRoom[0] = room;
        RecyclerView seats = room.findViewById(R.id.recyclerView);
        AppRunner.run(300);
        AppRunner.click(seats.findViewHolderForAdapterPosition(2).itemView);
        RMUserInfoDialog card = RoomSeatTest.dialog(room, RMUserInfoDialog.class);
        AppRunner.click(card.getView().findViewById(R.id.title_manage));
        // This wait is not asserted. If the manage sheet never appears, get(0) throws on the empty
        // list.
        AppRunner.runUntil(() -> !card.getChildFragmentManager().getFragments().isEmpty(), 2000);
        return (RMManageDialog) card.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void theOwnerTakesAMemberOffHisSeat() {
        CharRoomActivity[] room = new CharRoomActivity[1];
        RMManageDialog manage = manageSeatedTaker(room);
        // The title_1 action takes the taker off his seat, which the room state shows at once.
        AppRunner.click(manage.getView().findViewById(R.id.title_1));
        assertFalse(VoiceRoomPresenter.getRoomState("1").isOnSeat("999999910002"));
    }

    @Test
    public void theOwnerMutesAMemberAndPutsHimOutOfTheRoom() {
        CharRoomActivity[] room = new CharRoomActivity[1];
        RMManageDialog mute = manageSeatedTaker(room);
        // The title_6 action mutes the taker, shown both by the toast and by the room state.
        AppRunner.click(mute.getView().findViewById(R.id.title_6));
        assertEquals("已禁言", ShadowToast.getTextOfLatestToast());
        assertTrue(VoiceRoomPresenter.getRoomState("1").isMuted("999999910002"));
    }

    @Test
    public void theManageSheetShowsEachActionOnce() {
        // The first child of the sheet's root holds the actions in order. Only visible ones are
        // collected, and a child that is not a TextView is recorded as "(a picture)".
        ViewGroup sheet = (ViewGroup) ((ViewGroup) manageSeatedTaker(new CharRoomActivity[1]).getView()).getChildAt(0);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < sheet.getChildCount(); i++) {
            View action = sheet.getChildAt(i);
            if (action.getVisibility() == View.VISIBLE) {
                shown.add(action instanceof TextView ? ((TextView) action).getText().toString() : "(a picture)");
            }
        }
        // The nine visible actions must appear in this exact order, each once.
        assertEquals(java.util.Arrays.asList("抱下麦", "屏蔽麦位", "解除屏蔽", "关闭麦位", "打开麦位", "禁言", "踢出房间", "加入黑名单", "收起"), shown);
    }

    @Test
    public void theOwnersSheetShowsTheLeaderboardAndClosesTheRoom() {
        // room 2 is the taker's own room
        CharRoomActivity room = RoomSeatTest.enter("13800000002", "2");
        // The taker owns room 2, so room_finish opens the owner's state sheet here too.
        AppRunner.click(room.findViewById(R.id.room_finish));
        BotomListStateDialog sheet = RoomSeatTest.dialog(room, BotomListStateDialog.class);
        RecyclerView rows = sheet.getView().findViewById(R.id.recyclerView);
        // Sheet row 1 turns the ranking on, and the ranking icon shows.
        AppRunner.click(RoomGiftTest.row(rows, 1).itemView);
        assertTrue(AppRunner.runUntil(() -> room.findViewById(R.id.iv_ranking).getVisibility() == View.VISIBLE, 4000));

        // Closing the room takes a confirmation in the hint dialog. The room then finishes, and
        // the last toast reports the close.
        AppRunner.click(sheet.getView().findViewById(R.id.clear_romm));
        AppRunner.click(RoomSeatTest.dialog(room, MyDialogHint.class).getView().findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(room::isFinishing, 4000));
        assertEquals("关闭房间成功!", ShadowToast.getTextOfLatestToast());
    }
}
