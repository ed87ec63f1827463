/*
 * Covers ordering from inside voice room 1 as the guest account. The guest takes the second seat
 * through guest and picks an order type through choose. The tests check that ordering needs
 * someone on the host seat, and that a host on duty is either notified or leads to the release
 * form with the host's details. They also check that a published order posted on the event bus
 * reaches both rooms, and that a listener can open the order explanation and the room's player
 * list.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.models.RoomOrderPlaceMode;
import io.dcloud.charroom.view.RMRequsteDialog;
import io.dcloud.charroom.view.RoomDialog;
import org.simple.eventbus.EventBus;
import io.dcloud.charroom.view.myorder.RMSelectXOrderDialog;

/** The guest (the taker on the guest seat of room 1) orders from the host. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomPlaceOrderTest extends InRoom {

    /** The taker takes the guest seat of room 1 (no host yet) and opens the order choice. */
    static CharRoomActivity guest() {
        // Enters room 1 as the guest and requests seat 2; the request dialog's item takes the
        // seat.
        CharRoomActivity room = RoomSeatTest.enter("13800000002", "1");
        AppRunner.click(room.findViewById(R.id.room_position_2));
        AppRunner.click(RoomSeatTest.dialog(room, RMRequsteDialog.class).getView().findViewById(R.id.item));
        assertEquals("上麦成功", ShadowToast.getTextOfLatestToast());
        return room;
    }

    /**
     * image_xd_1 opens the order choice dialog; row is the id of the option clicked.
     */
    static void choose(CharRoomActivity room, int row) {
        AppRunner.click(room.findViewById(R.id.image_xd_1));
        RMSelectXOrderDialog choice = RoomSeatTest.dialog(room, RMSelectXOrderDialog.class);
        AppRunner.click(choice.getView().findViewById(row));
    }

    @Test
    public void theGuestOrdersFromTheHostOnDuty() {
        CharRoomActivity room = guest();
        // The guest's IM account is forgotten so hostOnDuty can log in as the owner. imLogin then
        // logs the guest back in while the guest's room stays open.
        DemoCache.oulogin();
        RoomSteps.hostOnDuty();
        RoomSeatTest.imLogin("13800000002", "1"); // back to the guest

        // rl_order_3 only notifies the host, shown by the toast.
        choose(room, R.id.rl_order_3);
        assertTrue(AppRunner.runUntil(() -> "已通知主持人".equals(ShadowToast.getTextOfLatestToast()), 4000));

        choose(room, R.id.rl_order_1);
        // The release form starts asynchronously, so the test waits for a recorded start before
        // reading it.
        assertTrue(AppRunner.runUntil(() -> Shadows.shadowOf(room).peekNextStartedActivity() != null, 4000));
        Intent order = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(ReleaseEvaluationActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(7, order.getIntExtra("type", 0));
        assertEquals("10001", order.getStringExtra("hostId"));
        // Recode joins the host id, the host's shown name, 107 and false with |-| separators.
        assertEquals("10001|-|发单老板|-|107|-|false", order.getStringExtra("Recode"));
    }

    @Test
    public void theOrderPlacedReachesTheHost() {
        // The host's room stays open while the guest enters the same room in the same process.
        CharRoomActivity hostRoom = RoomSteps.hostOnDuty();
        CharRoomActivity room = RoomSeatTest.enter("13800000002", "1");

        // the release form, once the order is published, tells the room (as ReleaseOrderActivity posts it)
        RoomOrderPlaceMode placed = new RoomOrderPlaceMode();
        placed.setSerialNo("DD2026121600001");
        placed.setTitle("钻石V到星耀V");
        // The tag must match the one the rooms subscribe to; the event carries only the serial
        // number and title set above.
        EventBus.getDefault().post(placed, "room_oder_ok");
        // dialog fails with an AssertionError if the guest's notice or the host's RoomDialog never
        // appears, so these two calls are the assertions.
        RoomSeatTest.dialog(room, MyDialogHint.class);
        RoomSeatTest.dialog(hostRoom, RoomDialog.class);
    }

    @Test
    public void noOrderWithoutAHost() {
        // Nobody has taken the host seat here, so ordering is refused.
        CharRoomActivity room = guest();
        choose(room, R.id.rl_order_1);
        assertTrue(AppRunner.runUntil(() -> "主持人没在线无法点单!".equals(ShadowToast.getTextOfLatestToast()), 4000));
    }

    @Test
    public void aListenerReadsHowToOrderAndOpensTheRoomsPlayers() {
        CharRoomActivity room = RoomSeatTest.enter("13800000002", "1");
        // gg_text_1 opens the explanation dialog, whose 我要下单 button leads to the ways of ordering.
        AppRunner.click(room.findViewById(R.id.gg_text_1));
        android.view.View explain = RoomSeatTest.dialog(room, io.dcloud.charroom.view.RMOrderExplainDialog.class).getView();
        assertEquals("我要下单", ((android.widget.TextView) explain.findViewById(R.id.rl_join)).getText().toString());
        AppRunner.click(explain.findViewById(R.id.rl_join));
        android.view.View ways = RoomSeatTest.dialog(room, io.dcloud.charroom.view.RMPlaceOrderDialog.class).getView();
        assertEquals("上麦下单", ((android.widget.TextView) ways.findViewById(R.id.rl_sm)).getText().toString());
        // rl_sl, not the 上麦下单 option, opens the room's player list.
        AppRunner.click(ways.findViewById(R.id.rl_sl));
        RoomSeatTest.dialog(room, io.dcloud.charroom.view.RMOkamiListDialog.class);
    }
}
