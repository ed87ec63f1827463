/*
 * Tests the lists that rows of the "me" page open. Each test gets the page from MePageTest.mePage,
 * taps a row, and takes the started screen from AppRunner.next. It then reads rows through row(),
 * which waits for an exact item count, and fields through text(). The tests that change server
 * data (switching a skill off, reopening a room, applying to a guild) check both the toast and the
 * list after it reloads. OnMePage forgets the user and the IM account after each test.
 */
package io.dcloud.charroom.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.activitys.GuildListAcitvity;
import io.dcloud.charroom.activitys.MyRoomAcitvity;
import io.dcloud.charroom.activitys.RoomAuthActvity;
import io.dcloud.charroom.activitys.RoomListAcitvity;
import io.dcloud.charroom.activitys.RoomUserAcitvity;
import io.dcloud.charroom.activitys.WealthLevelAcitvity;

/** The plain list pages of the "me" page, each opened from its row there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class MeListsTest extends OnMePage {

    /**
     * Waits up to 4 s for an adapter with exactly count items, then runs 300 ms more so the rows
     * get laid out. A position that was never laid out has no view holder, so itemView would
     * throw. Example: row(list, 4, 1) waits for four grades and returns the second.
     */
    static View row(RecyclerView list, int count, int position) {
        assertTrue(AppRunner.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 4000));
        AppRunner.run(300);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Casts whatever the id finds to TextView, so the id must name a TextView inside parent.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A user who has spent nothing is at the first grade, which alone is unlocked. */
    @Test
    public void wealthLevel() {
        // Account 13800000002 is the one with no spending, and layout3_1 is the row that
        // MePageTest maps to WealthLevelAcitvity.
        RoomUserAcitvity me = MePageTest.mePage("13800000002");
        AppRunner.click(me.findViewById(R.id.layout3_1));
        WealthLevelAcitvity wealth = AppRunner.next(me, WealthLevelAcitvity.class);
        RecyclerView list = wealth.findViewById(R.id.recyclerView);
        assertEquals("富户解锁", text(row(list, 4, 1), R.id.tv_is_unlock));
        assertEquals("平民已解锁", text(row(list, 4, 0), R.id.tv_is_unlock));
        // These fields sit outside the list, so they are found from the window's decor view rather
        // than from a row.
        assertEquals("平民", text(wealth.getWindow().getDecorView(), R.id.tv_lv));
        assertEquals("富户", text(wealth.getWindow().getDecorView(), R.id.tv_next));
        assertEquals("100", text(wealth.getWindow().getDecorView(), R.id.tv_dif));
    }

    /** The player switches its one skill off after confirming; the list then shows it closed. */
    @Test
    public void mySkills() {
        RoomUserAcitvity me = MePageTest.mePage("13800000002");
        AppRunner.click(me.findViewById(R.id.layout2_2));
        RoomAuthActvity skills = AppRunner.next(me, RoomAuthActvity.class);
        RecyclerView list = skills.findViewById(R.id.recycleview);
        // The player's skill list must hold exactly one row.
        View skill = row(list, 1, 0);
        assertEquals("王者荣耀", text(skill, R.id.name_text));
        assertEquals("已开启", text(skill, R.id.tv_state));
        AppRunner.click(skill.findViewById(R.id.openimage));
        // Tapping the switch asks for confirmation first. Me.dialog waits for the MyDialogHint
        // fragment and returns the last one added.
        AppRunner.click(Me.dialog(skills, MyDialogHint.class).getView().findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(() -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()), 4000));
        // The view holder is looked up again on each poll because the reload may bind a new one.
        assertTrue(AppRunner.runUntil(() -> "已关闭".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_state)), 4000));
    }

    /** The host reopens its closed room from its room list; the list then shows it open. */
    @Test
    public void myRooms() throws Exception {
        AppRunner.loginAs("13800000001", "abc123"); // the host closed room 1 before
        // Sets room 1 closed on the server before the page opens, so the test starts from a closed
        // room whatever earlier tests did. mePage then logs in again after its reset.
        Me.post("WangYiChatroom/ToggleCloseStat", new String[]{"accid", "roomid", "valid"}, "10001", "1", "false");
        RoomUserAcitvity me = MePageTest.mePage("13800000001");
        AppRunner.click(me.findViewById(R.id.layout2_4));
        RoomListAcitvity rooms = AppRunner.next(me, RoomListAcitvity.class);
        View room = row(rooms.findViewById(R.id.recycleview), 1, 0);
        // The tv_close marker shows that the row's room is closed.
        assertEquals(View.VISIBLE, room.findViewById(R.id.tv_close).getVisibility());
        AppRunner.click(room);
        // Robolectric only records a started activity. The room screen is therefore built here
        // from the same intent.
        android.content.Intent open = Shadows.shadowOf(rooms).getNextStartedActivity();
        MyRoomAcitvity mine = org.robolectric.Robolectric.buildActivity(MyRoomAcitvity.class, open).setup().get();
        assertEquals("开启房间", text(mine.getWindow().getDecorView(), R.id.tv_state));
        AppRunner.click(mine.findViewById(R.id.rl_open_room));
        AppRunner.click(Me.dialog(mine, MyDialogHint.class).getView().findViewById(R.id.tv_confirm));
        // Confirming the reopen finishes MyRoomAcitvity, and its toast follows.
        assertTrue(AppRunner.runUntil(mine::isFinishing, 4000));
        assertEquals("房间开启成功", ShadowToast.getTextOfLatestToast());
        // Delivers result code 1 for the recorded intent to the room list, as the finished screen
        // would, so the list fetches again.
        Shadows.shadowOf(rooms).receiveResult(open, 1, null); // the list reloads
        RecyclerView list = rooms.findViewById(R.id.recycleview);
        // Polls until the reloaded first row shows tv_open, the open marker.
        assertTrue(AppRunner.runUntil(() -> list.findViewHolderForAdapterPosition(0) != null && View.VISIBLE
                == list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_open).getVisibility(), 4000));
    }

    /** A player without a guild is prompted to join one, applies from the guild list, and cannot apply twice. */
    @Test
    public void guilds() {
        RoomUserAcitvity me = MePageTest.mePage("13800000002");
        // For a player without a guild, the page shows a dialog that offers to join one.
        assertTrue(AppRunner.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 4000));
        AppRunner.click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_join));
        GuildListAcitvity guilds = AppRunner.next(me, GuildListAcitvity.class);
        // The same guild is applied to twice. The first pass expects the submitted answer, and the
        // second expects the already-applied one. The row is fetched again on each pass.
        for (String answer : new String[]{"申请已提交，等待公会审核", "您已提交过入会申请，请等待审核"}) {
            View guild = row(guilds.findViewById(R.id.recycleview), 2, 0);
            assertEquals("王者陪玩公会", text(guild, R.id.tv_name));
            AppRunner.click(guild);
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(AppRunner.runUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast()), 4000));
        }
    }
}
