/*
 * Robolectric test of the lucky bag lifecycle across two accounts and the backend. The owner fills
 * in the creation form field by field, hitting each validation toast along the way. After logging
 * out, a listener joins through the bag entry by sending the prefilled password. The test then
 * sleeps past the one-minute countdown, posts the draw straight to the backend and waits for the
 * win dialog. Finally it logs back in as the owner and reads the diamond balance left after the
 * payout and refund.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.AccountAcitvity;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.activitys.RoomUserAcitvity;
import io.dcloud.charroom.view.BotomListStateDialog;
import io.dcloud.charroom.view.RMBlessingBagCreateDialog;
import io.dcloud.charroom.view.RMBlessingBagParticipateDialog;
import io.dcloud.charroom.view.RoomFDStutasDialog;

/** The owner of room 1 starts a lucky bag; a listener joins it by sending its password and wins a bag at the draw; the owner gets back what the draw does not pay out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomLuckyBagTest extends InRoom {

    @Test
    public void aListenerJoinsTheOwnersLuckyBagAndWinsABagOfIt() throws InterruptedException {
        CharRoomActivity ownerRoom = RoomSeatTest.enter("13800000001", "1");
        AppRunner.click(ownerRoom.findViewById(R.id.room_finish));
        AppRunner.click(RoomSeatTest.dialog(ownerRoom, BotomListStateDialog.class).getView().findViewById(R.id.tv_blessing_bag));
        View form = RoomSeatTest.dialog(ownerRoom, RMBlessingBagCreateDialog.class).getView();
        AppRunner.click(form.findViewById(R.id.tv_send));
        // With the diamond field empty, send only raises a toast and the form stays open.
        assertEquals("请输入钻石数量", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_diamond)).setText("85");
        ((EditText) form.findViewById(R.id.et_winners)).setText("2");
        ((EditText) form.findViewById(R.id.et_password)).setText("一起开黑");
        // With diamonds, winners and password filled, send still fails for lack of a draw time.
        // The countdown typed next does not change the toast this send already raised.
        AppRunner.click(form.findViewById(R.id.tv_send));
        ((EditText) form.findViewById(R.id.et_countdown)).setText("1");
        assertEquals("请输入开奖时间", ShadowToast.getTextOfLatestToast());
        AppRunner.click(form.findViewById(R.id.tv_send));
        assertTrue(AppRunner.runUntil(() -> "福袋发起成功".equals(ShadowToast.getTextOfLatestToast()), 4000));
        // The countdown is one minute, and the draw time is taken one second past it.
        long drawAt = System.currentTimeMillis() + 61_000;
        DemoCache.oulogin();

        CharRoomActivity room = RoomSeatTest.enter("13800000002", "1");
        // The ll_qrcode entry appears in the listener's room only once the bag is running.
        assertTrue(AppRunner.runUntil(() -> room.findViewById(R.id.ll_qrcode).getVisibility() == View.VISIBLE, 4000));
        AppRunner.click(room.findViewById(R.id.ll_qrcode));
        AppRunner.click(RoomSeatTest.dialog(room, RMBlessingBagParticipateDialog.class).getView().findViewById(R.id.tv_participate));
        Dialog input = ShadowDialog.getLatestDialog();
        // The input dialog opens with the bag's password already filled in, so sending it as is
        // joins the bag.
        assertEquals("一起开黑", ((EditText) input.findViewById(R.id.et_input)).getText().toString());
        AppRunner.click(input.findViewById(R.id.tv_send));
        assertTrue(AppRunner.runUntil(() -> "参与福袋成功".equals(ShadowToast.getTextOfLatestToast()), 4000));

        // the minute is up and the host's room draws the bag: the one who joined wins a bag of 85 / 2 diamonds, 4 gold
        Thread.sleep(Math.max(0, drawAt - System.currentTimeMillis()));
        // The draw is triggered by posting the bag's serial number to the backend. The win dialog
        // can take up to 90 s to appear.
        AppRunner.post("Activity/TurnOnLuckyBag", "SerialNo", "FD000001");
        assertTrue(AppRunner.runUntil(() -> AppRunner.shown(room, RoomFDStutasDialog.class) != null
                && "恭喜中奖".equals(((TextView) AppRunner.shown(room, RoomFDStutasDialog.class).requireView().findViewById(R.id.tv_title)).getText().toString()), 90_000));
        assertEquals("陪练小王 获得4金币", ((TextView) AppRunner.shown(room, RoomFDStutasDialog.class).requireView().findViewById(R.id.tv_content)).getText().toString());

        // the owner's 500 diamonds less the 4 gold paid out (40 diamonds): the unclaimed bag and the rounding's 3 come back
        DemoCache.oulogin();
        AppRunner.loginAs("13800000001", "abc123");
        RoomUserAcitvity me = Robolectric.buildActivity(RoomUserAcitvity.class).setup().get();
        AppRunner.click(me.findViewById(R.id.cl_diamond));
        TextView diamonds = AppRunner.next(me, AccountAcitvity.class).findViewById(R.id.tv_diamond);
        // The balance works out as 500 minus the 85 put in, plus 45 back: the unclaimed bag of 85
        // / 2 = 42 and a remainder of 3 (85 − 2 × 42 = 1, plus the 42 − 40 = 2 a 4-gold bag does
        // not pay). That gives 460.
        assertTrue(AppRunner.runUntil(() -> "460".equals(diamonds.getText().toString()), 4000));
    }
}
