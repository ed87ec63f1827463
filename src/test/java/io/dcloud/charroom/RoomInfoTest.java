/*
 * Robolectric tests of a voice room's notice popup, its rename through the info dialog, and its
 * ranking. The notice test needs only a listener. The rename test has room 1's owner take the host
 * seat through RoomSteps and then edit the name. The ranking test has the owner turn the ranking
 * on from the room sheet, logs out, and has a listener send a gift, whose nickname must then lead
 * the ranking list.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.activitys.RoomRankingAcitvity;
import io.dcloud.charroom.view.BotomListStateDialog;
import io.dcloud.charroom.view.RoomGiftGridDialog;
import io.dcloud.charroom.view.RoomInfoDialog;

/** The room's info edited by its host, and the room's ranking after a gift. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomInfoTest extends InRoom {

    @Test
    public void theRoomNoticeOpensUnderItsHeader() {
        CharRoomActivity room = RoomSeatTest.enter("13800000002", "1");
        AppRunner.click(room.findViewById(R.id.layout2));
        // The notice is a PopupWindow, found through the application's shadow rather than as a
        // dialog.
        PopupWindow notice = Shadows.shadowOf(room.getApplication()).getLatestPopupWindow();
        assertTrue(notice != null && notice.isShowing());
        assertEquals("王者荣耀陪玩上分", ((TextView) notice.getContentView().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void theHostRenamesTheRoom() {
        CharRoomActivity room = RoomSeatTest.enter("13800000001", "1");
        RoomSteps.takeHostSeat(room);
        AppRunner.click(room.findViewById(R.id.room_text));
        View info = RoomSeatTest.dialog(room, RoomInfoDialog.class).getView();
        ((EditText) info.findViewById(R.id.et_name)).setText("");
        AppRunner.click(info.findViewById(R.id.tv_save));
        assertEquals("请输入房间名称", ShadowToast.getTextOfLatestToast());

        ((EditText) info.findViewById(R.id.et_name)).setText("王者上分厅");
        AppRunner.click(info.findViewById(R.id.tv_save));
        TextView title = room.findViewById(R.id.room_text);
        // contentEquals compares against the TextView's CharSequence directly. The title keeps its
        // bracketed type and room number in front of the new name.
        assertTrue(AppRunner.runUntil(() -> "[派单厅100001]王者上分厅".contentEquals(title.getText()), 4000));
    }

    @Test
    public void theRankingCountsAListenersGift() {
        // the owner takes the host seat and shows the room's board
        CharRoomActivity hostRoom = RoomSeatTest.enter("13800000001", "1");
        RoomSteps.takeHostSeat(hostRoom);
        // For the owner, room_finish opens the room's state sheet, unlike the leave prompt a
        // listener gets.
        AppRunner.click(hostRoom.findViewById(R.id.room_finish));
        RecyclerView rows = RoomSeatTest.dialog(hostRoom, BotomListStateDialog.class).getView().findViewById(R.id.recyclerView);
        // Tapping the sheet's row 1 turns the ranking on. The ranking icon then becomes visible in
        // the owner's room.
        AppRunner.click(RoomGiftTest.row(rows, 1).itemView);
        assertTrue(AppRunner.runUntil(() -> hostRoom.findViewById(R.id.iv_ranking).getVisibility() == View.VISIBLE, 4000));
        DemoCache.oulogin();

        CharRoomActivity room = RoomSeatTest.enter("13800000002", "1");
        AppRunner.click(room.findViewById(R.id.room_im_1));
        View sheet = RoomSeatTest.dialog(room, RoomGiftGridDialog.class).getView();
        // Picks seat row 0, the host seat, and gift row 0, which the balance can pay for. The gift
        // then goes through and closes the sheet.
        AppRunner.click(RoomGiftTest.row(sheet.findViewById(R.id.rv_seat), 0).itemView.findViewById(R.id.view1));
        AppRunner.click(RoomGiftTest.row(sheet.findViewById(R.id.rv_gift), 0).itemView.findViewById(R.id.layout));
        AppRunner.click(sheet.findViewById(R.id.tv_send));
        assertTrue(AppRunner.runUntil(() -> room.getSupportFragmentManager().getFragments().stream()
                .noneMatch(RoomGiftGridDialog.class::isInstance), 4000));

        // The ranking icon turned on by the owner is also visible in the listener's room.
        assertEquals(View.VISIBLE, room.findViewById(R.id.iv_ranking).getVisibility());
        AppRunner.click(room.findViewById(R.id.iv_ranking));
        RoomRankingAcitvity ranking = AppRunner.next(room, RoomRankingAcitvity.class);
        RecyclerView list = ranking.findViewById(R.id.recyclerView);
        assertTrue(AppRunner.runUntil(() -> list.getAdapter().getItemCount() > 0, 4000));
        AppRunner.run(300);
        // The first ranking row must show the listener's nickname, found anywhere in the row
        // through RoomMessageTest.shows.
        assertTrue(RoomMessageTest.shows(list.findViewHolderForAdapterPosition(0).itemView, "陪练小王"));
    }
}
