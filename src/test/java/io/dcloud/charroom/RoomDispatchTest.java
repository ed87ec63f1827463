/*
 * Tests the owner of room 1 dispatching from a seated member's card: refused while the room has no
 * open order, then accepted once one is created directly on the server and the owner's list is
 * refreshed. The taker first takes a seat and is logged out of IM with DemoCache.oulogin before
 * the owner enters. The test ends by checking that the taker's room shows the dispatch notice.
 * dispatchFromCard is shared by both attempts and taps the seat, then the card's dispatch button.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.view.RMRequsteDialog;
import io.dcloud.charroom.view.RMUserInfoDialog;
import io.dcloud.charroom.view.RoomPOrderDialog;
import io.reactivex.schedulers.Schedulers;

/** The owner of room 1 dispatches the room's open order to the member on a seat, from the member's card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomDispatchTest extends InRoom {

    /** Taps "派单" on the card of the member on the first seat. */
    private static void dispatchFromCard(CharRoomActivity room) {
        RecyclerView seats = room.findViewById(R.id.recyclerView);
        // The pause lets the seats bind, so the holder at position 2 exists.
        AppRunner.run(300);
        AppRunner.click(seats.findViewHolderForAdapterPosition(2).itemView);
        RMUserInfoDialog card = RoomSeatTest.dialog(room, RMUserInfoDialog.class);
        // bt_text2 is the card's dispatch button; what follows depends on whether the room has an
        // open order.
        AppRunner.click(card.getView().findViewById(R.id.bt_text2));
    }

    @Test
    public void theOwnerDispatchesTheRoomOrderToTheSeatedPlayer() {
        CharRoomActivity takerRoom = RoomSeatTest.enter("13800000002", "1");
        RecyclerView takerSeats = takerRoom.findViewById(R.id.recyclerView);
        AppRunner.run(300);
        // The taker taps seat position 2, and the request dialog's item puts him on it.
        AppRunner.click(takerSeats.findViewHolderForAdapterPosition(2).itemView);
        AppRunner.click(RoomSeatTest.dialog(takerRoom, RMRequsteDialog.class).getView().findViewById(R.id.item));
        // Logging out of IM lets the owner log in next in the same process.
        DemoCache.oulogin();

        CharRoomActivity room = RoomSeatTest.enter("13800000001", "1");
        dispatchFromCard(room);
        // No order is open in the room yet, so the dispatch is refused.
        assertTrue(AppRunner.runUntil(() -> "沒有单可以派送！".equals(ShadowToast.getTextOfLatestToast()), 4000));

        // the owner opens an order in the room (as the dispatch form sends it), then refreshes the room's orders
        String[] placed = new String[1];
        // The order is posted straight to the server: an empty SerialNo, game 107, room 1, a price
        // of 20, with the owner as both host and user. It runs on an io thread, and the reply is
        // kept in a one-element array that the lambda can write to.
        Observable.getInstance().NewPost("Order/AddOrder",
                new String[]{"SerialNo", "Title", "Type", "Sex", "GameId", "ZoneServerID", "ChatRoomId", "Price", "Margin",
                        "HostUserId", "UserId", "Source", "Remarks"},
                Arrays.asList("", "王者荣耀 上分", "1", "-1", "107", "107103001", "1", "20", "0", "10001", "10001", "1", ""))
                .subscribeOn(Schedulers.io()).subscribe(reply -> placed[0] = reply);
        // Waits for the server's reply before the list is refreshed.
        assertTrue(AppRunner.runUntil(() -> placed[0] != null, 4000));
        AppRunner.click(room.findViewById(R.id.image_wz_1));
        // Refreshing loads the new order into the room's order list, so the next dispatch has one
        // to send.
        AppRunner.click(RoomSeatTest.dialog(room, RoomPOrderDialog.class).getView().findViewById(R.id.tv_refresh));
        AppRunner.run(500);

        dispatchFromCard(room);
        // Confirming the hint dispatches the order, answered with 转单成功!.
        AppRunner.click(RoomSeatTest.dialog(room, MyDialogHint.class).getView().findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(() -> "转单成功!".equals(ShadowToast.getTextOfLatestToast()), 4000));

        // the player in the room is told of the order dispatched to him
        MyDialogHint offer = RoomSeatTest.dialog(takerRoom, MyDialogHint.class);
        // The taker's room, still open, shows the notice of an order dispatched by the host.
        assertEquals("收到一个由主持人派发的订单",
                ((android.widget.TextView) offer.getView().findViewById(R.id.tv_content)).getText().toString());
    }
}
