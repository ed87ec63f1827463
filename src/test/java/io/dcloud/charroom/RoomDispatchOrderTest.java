/*
 * Tests the host on duty in room 1 handling an order the taker placed in the room, through the
 * DispatchSteps helpers. A test either dispatches it from its card and then announces and edits
 * it, or has one game refused before the order's game goes through, or opens the order's details.
 * Each test first puts the host on duty, then enters the taker, then places the order; the helpers
 * act on the host's room activity.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.view.RoomDialog;
import io.dcloud.charroom.view.RoomPlaceDialog;

/** The host on duty in room 1 gets the order its guest (the taker) placed: looks at it, or dispatches it, announces and edits it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomDispatchOrderTest extends InRoom {

    @Test
    public void theHostDispatchesTheGuestsOrderThenAnnouncesAndEditsIt() {
        CharRoomActivity hostRoom = RoomSteps.hostOnDuty();
        RoomSeatTest.enter("13800000002", "1");
        // placeAndDispatch returns the dispatched order's card, on which the remaining taps are
        // made.
        RoomPlaceDialog card = DispatchSteps.placeAndDispatch(hostRoom, "DD2026121600001", "钻石V到星耀V");
        // The order was placed with no sex limit, shown as 不限.
        assertEquals("性别：不限", DispatchSteps.text(card, R.id.tv_5));

        AppRunner.pass(400); // the card's buttons take no tap in their first 400 ms
        // textb2 sends the order to the room and answers with 发送成功!.
        AppRunner.click(card.getView().findViewById(R.id.textb2));
        assertTrue(AppRunner.runUntil(() -> "发送成功!".equals(ShadowToast.getTextOfLatestToast()), 4000));
        // The notice of the announced order reopens the card, where textb1 opens the dispatch form
        // again.
        AppRunner.tap(hostRoom.findViewById(R.id.gg_text_3));
        AppRunner.tap(RoomSeatTest.dialog(hostRoom, RoomPlaceDialog.class).getView().findViewById(R.id.textb1));
        DispatchSteps.dispatch(hostRoom, 0, "确定成功！");
    }

    @Test
    public void aGameRefusedLeavesTheNoticeToDispatchWithTheOrdersGame() {
        CharRoomActivity hostRoom = RoomSteps.hostOnDuty();
        RoomSeatTest.enter("13800000002", "1");
        // tv_dispatch on the order's notice opens the dispatch form directly.
        AppRunner.click(DispatchSteps.place(hostRoom, "DD2026121600001", "钻石V到星耀V").getView().findViewById(R.id.tv_dispatch));
        // Game row 1 differs from the order's game, so the server refuses the dispatch with this
        // toast.
        DispatchSteps.dispatch(hostRoom, 1, "订单游戏ID与选择的游戏id不一样无法派单!");
        AppRunner.run(300); // the refused form goes
        // The notice is still shown after the refusal, so dispatching can be retried from it.
        AppRunner.click(RoomSeatTest.dialog(hostRoom, RoomDialog.class).getView().findViewById(R.id.tv_dispatch));
        DispatchSteps.dispatch(hostRoom, 0, "确定成功！");
        assertEquals("钻石V到星耀V", DispatchSteps.text(RoomSeatTest.dialog(hostRoom, RoomPlaceDialog.class), R.id.tv_3));
        assertNull(AppRunner.shown(hostRoom, RoomDialog.class)); // the dispatch went through: no second 派单 from it
    }

    @Test
    public void theHostLooksAtTheGuestsOrderFromItsNotice() {
        CharRoomActivity hostRoom = RoomSteps.hostOnDuty();
        RoomSeatTest.enter("13800000002", "1");
        // tv_look on the notice opens the order's details instead of dispatching.
        AppRunner.click(DispatchSteps.place(hostRoom, "DD2026121600002", "白银I到黄金I").getView().findViewById(R.id.tv_look));
        // The details screen starts only after an asynchronous step, so the test peeks until it is
        // recorded.
        assertTrue(AppRunner.runUntil(() -> Shadows.shadowOf(hostRoom).peekNextStartedActivity() != null, 4000));
        Intent details = Shadows.shadowOf(hostRoom).getNextStartedActivity();
        assertEquals(OrderDetails.class.getName(), details.getComponent().getClassName());
        // The isroom flag marks the details as opened from a room.
        assertTrue(details.getBooleanExtra("isroom", false));
        assertEquals("白银I到黄金I", ((OrderDeatilsBean) details.getSerializableExtra("bean")).getTitle());
    }
}
