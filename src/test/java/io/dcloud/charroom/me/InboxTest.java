/*
 * Tests the chat list's order and system sessions and the inboxes they open, using IM messages
 * sent through NimHub and orders set up through the backend. open waits for both sessions in the
 * list and taps one; opensRoom checks the intent an inbox started and that the inbox is closing.
 * The first test dispatches an order and a room notice and opens each, then cancels the order and
 * checks that its row now refuses to open the room. The others cover a rotation, a refresh after a
 * notice arrives, and a notice added to a list already on screen.
 */
package io.dcloud.charroom.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.SystemAttachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.activitys.OrderMsgAcitvity;
import io.dcloud.charroom.activitys.RoomMsgSessionAcitvity;
import io.dcloud.charroom.activitys.SystemMsgAcitvity;
import io.dcloud.charroom.adapters.charrm.SystemMsgAdapter;

/** The order and system senders' sessions in the chat list open their inboxes, whose rows open the room (a cancelled order's row says its dispatch has ended). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class InboxTest extends OnMePage {

    /** What the IM server's system account sends the player (10002). */
    private static void systemSends(String sender, com.netease.nimlib.sdk.msg.model.IMMessage message) {
        // Logging out afterwards leaves no sender session behind for the app's own IM login that
        // follows.
        NimHub.login(sender, "server");
        NimHub.sendP2P(message);
        NimHub.logout();
    }

    private static <T extends android.app.Activity> T open(RoomMsgSessionAcitvity sessions, int row, Class<T> type) {
        RecyclerView list = sessions.findViewById(R.id.recycleview);
        // Exactly two sessions are expected, the order sender's and the system sender's; the 300
        // ms run lets the list lay out so the row's view holder exists.
        assertTrue(AppRunner.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 4000));
        AppRunner.run(300);
        AppRunner.click(list.findViewHolderForAdapterPosition(row).itemView);
        return AppRunner.next(sessions, type);
    }

    private static void opensRoom(android.app.Activity inbox, String roomId) {
        // getNextStartedActivity removes the intent it returns, so each call checks an activity
        // started after the previous check.
        Intent room = Shadows.shadowOf(inbox).getNextStartedActivity();
        assertEquals(CharRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(roomId, room.getStringExtra("roomId"));
        // Opening the room must also close the inbox.
        assertTrue(inbox.isFinishing());
    }

    @Test
    public void aDispatchedOrderAndARoomNoticeEachOpenTheirRoom() throws Exception {
        AppRunner.loginAs("13800000001", "abc123"); // the host of room 1 dispatches an order to the player
        String serial = Me.post("Order/AddOrder", new String[]{"SerialNo", "Title", "Type", "Sex", "GameId", "ZoneServerID",
                "ChatRoomId", "Price", "Margin", "HostUserId", "UserId", "Source", "Remarks"},
                "", "上分", "1", "0", "107", "0", "1", "30", "0", "10001", "10001", "1", "").getString("Data");
        // TransferOrder hands the order to the second account; Tag 1 is taken as success.
        assertEquals(1, Me.post("Order/TransferOrder", new String[]{"SerialNo", "AcceptUserID"}, serial, "10002").getInt("Tag"));
        systemSends(OrderMsgAcitvity.ORDER_SENDER, MessageBuilder.createTextMessage("999999910002", SessionTypeEnum.P2P, "派单"));
        Thread.sleep(5); // the notice comes later than the order, so the chat list shows it first
        systemSends(SystemMsgAcitvity.SYSTEM_SENDER, MessageBuilder.createCustomMessage("999999910002", SessionTypeEnum.P2P,
                new SystemAttachment(SystemAttachment.TYPE_ROOM, "2", "开黑语音房", "快来开黑", "2026-12-16 10:00:00")));

        Me.imLogin("13800000002");
        RoomMsgSessionAcitvity sessions = org.robolectric.Robolectric.buildActivity(RoomMsgSessionAcitvity.class).setup().get();
        // Row 1 is the order session, below the later notice in row 0.
        OrderMsgAcitvity orders = open(sessions, 1, OrderMsgAcitvity.class);
        RecyclerView rows = orders.findViewById(R.id.rv_order);
        assertTrue(AppRunner.runUntil(() -> rows.getAdapter().getItemCount() == 1, 4000));
        AppRunner.run(300);
        android.view.View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("30元", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        AppRunner.click(row.findViewById(R.id.rl_join));
        // Finishing is awaited here, because opensRoom asserts it at once.
        assertTrue(AppRunner.runUntil(orders::isFinishing, 4000));
        opensRoom(orders, "1");

        SystemMsgAcitvity notices = open(sessions, 0, SystemMsgAcitvity.class);
        RecyclerView list = notices.findViewById(R.id.rv_system);
        assertTrue(AppRunner.runUntil(() -> list.getAdapter().getItemCount() == 1, 4000));
        AppRunner.run(300);
        android.view.View notice = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("快来开黑", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        AppRunner.click(notice.findViewById(R.id.rl));
        opensRoom(notices, "2");

        // the order cancelled, its message tells the dispatch has ended and stays
        assertEquals(1, Me.post("Order/CancelOrder", new String[]{"SerialNo", "UserId"}, serial, "10001").getInt("Tag"));
        // The same session list is reused; opening the order session again builds a fresh inbox
        // that loads the now cancelled order.
        OrderMsgAcitvity again = open(sessions, 1, OrderMsgAcitvity.class);
        RecyclerView ended = again.findViewById(R.id.rv_order);
        assertTrue(AppRunner.runUntil(() -> ended.getAdapter().getItemCount() == 1, 4000));
        AppRunner.run(300);
        AppRunner.click(ended.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_join));
        assertTrue(AppRunner.runUntil(() -> "派单已结束".equals(ShadowToast.getTextOfLatestToast()), 4000));
        // A cancelled dispatch answers with a toast and leaves the inbox open.
        assertFalse(again.isFinishing());
    }

    /** After a rotation the chat list is there once, with its own title bar (and back icon). */
    @Test
    public void aRotatedChatListShowsOnceWithItsTitle() {
        org.robolectric.android.controller.ActivityController<RoomMsgSessionAcitvity> sessions =
                org.robolectric.Robolectric.buildActivity(RoomMsgSessionAcitvity.class).setup();
        sessions.recreate();
        AppRunner.run(300);
        // One fragment after recreate shows that the restored fragment was reused, with no new one
        // added.
        assertEquals(1, sessions.get().getSupportFragmentManager().getFragments().size());
        assertTrue(sessions.get().findViewById(R.id.rl_title).isShown());
    }

    @Test
    public void aNoticeThatComesAfterAnEmptyRefreshShowsOnTheNextRefresh() {
        Me.imLogin("13800000003"); // not the account whose notices the other test counts
        SystemMsgAcitvity notices = org.robolectric.Robolectric.buildActivity(SystemMsgAcitvity.class).setup().get();
        cn.bingoogolapple.refreshlayout.BGARefreshLayout refresh = notices.findViewById(R.id.bgarl_system);
        refresh.beginRefreshing(); // no notice yet
        AppRunner.run(300);
        // Sent to the logged-in account itself, through the sendP2P overload that names the
        // sender.
        NimHub.sendP2P(SystemMsgAcitvity.SYSTEM_SENDER, MessageBuilder.createCustomMessage(NimHub.getAccount(), SessionTypeEnum.P2P,
                new SystemAttachment(SystemAttachment.TYPE_ROOM, "2", "开黑语音房", "快来开黑", "2026-12-16 10:00:00")));
        // The second refresh must pick up the notice that arrived after the empty one.
        refresh.beginRefreshing();
        RecyclerView list = notices.findViewById(R.id.rv_system);
        assertTrue(AppRunner.runUntil(() -> list.getAdapter().getItemCount() == 1, 4000));
    }

    @Test
    public void aNoticeAddedWhileTheListShowsComesOnTop() {
        Me.imLogin("13800000003");
        NimHub.sendP2P(SystemMsgAcitvity.SYSTEM_SENDER, MessageBuilder.createCustomMessage(NimHub.getAccount(), SessionTypeEnum.P2P,
                new SystemAttachment(SystemAttachment.TYPE_ROOM, "2", "开黑语音房", "快来开黑", "2026-12-16 10:00:00")));
        SystemMsgAcitvity notices = org.robolectric.Robolectric.buildActivity(SystemMsgAcitvity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.rv_system);
        assertTrue(AppRunner.runUntil(() -> list.getAdapter().getItemCount() == 1, 4000));
        ((SystemMsgAdapter) list.getAdapter()).addToEnd(MessageBuilder.createCustomMessage(NimHub.getAccount(), SessionTypeEnum.P2P,
                new SystemAttachment(SystemAttachment.TYPE_ROOM, "1", "语音房", "新的通知", "2026-12-16 11:00:00")));
        // The test expects addToEnd to place the newer notice at adapter position 0, the top of
        // the list.
        AppRunner.run(300);
        assertEquals(2, list.getAdapter().getItemCount());
        android.view.View top = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("新的通知", ((TextView) top.findViewById(R.id.tv_content)).getText().toString());
    }
}
