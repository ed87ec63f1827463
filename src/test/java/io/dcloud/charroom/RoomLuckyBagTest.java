package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.view.BotomListStateDialog;
import io.dcloud.charroom.view.RMBlessingBagCreateDialog;
import io.dcloud.charroom.view.RMBlessingBagParticipateDialog;

/** The owner of room 1 starts a lucky bag; a listener joins it by sending its password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomLuckyBagTest extends InRoom {

    @Test
    public void aListenerJoinsTheOwnersLuckyBag() {
        CharRoomActivity ownerRoom = RoomSeatTest.enter("13800000001", "1");
        AppRunner.click(ownerRoom.findViewById(R.id.room_finish));
        AppRunner.click(RoomSeatTest.dialog(ownerRoom, BotomListStateDialog.class).getView().findViewById(R.id.tv_blessing_bag));
        View form = RoomSeatTest.dialog(ownerRoom, RMBlessingBagCreateDialog.class).getView();
        AppRunner.click(form.findViewById(R.id.tv_send));
        assertEquals("请输入钻石数量", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_diamond)).setText("100");
        ((EditText) form.findViewById(R.id.et_winners)).setText("1");
        ((EditText) form.findViewById(R.id.et_password)).setText("一起开黑");
        AppRunner.click(form.findViewById(R.id.tv_send));
        ((EditText) form.findViewById(R.id.et_countdown)).setText("5");
        assertEquals("请输入开奖时间", ShadowToast.getTextOfLatestToast());
        AppRunner.click(form.findViewById(R.id.tv_send));
        assertTrue(AppRunner.runUntil(() -> "福袋发起成功".equals(ShadowToast.getTextOfLatestToast()), 4000));
        DemoCache.oulogin();

        CharRoomActivity room = RoomSeatTest.enter("13800000002", "1");
        assertTrue(AppRunner.runUntil(() -> room.findViewById(R.id.ll_qrcode).getVisibility() == View.VISIBLE, 4000));
        AppRunner.click(room.findViewById(R.id.ll_qrcode));
        AppRunner.click(RoomSeatTest.dialog(room, RMBlessingBagParticipateDialog.class).getView().findViewById(R.id.tv_participate));
        Dialog input = ShadowDialog.getLatestDialog();
        assertEquals("一起开黑", ((EditText) input.findViewById(R.id.et_input)).getText().toString());
        AppRunner.click(input.findViewById(R.id.tv_send));
        assertTrue(AppRunner.runUntil(() -> "参与福袋成功".equals(ShadowToast.getTextOfLatestToast()), 4000));
    }
}
