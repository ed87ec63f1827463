package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.view.RoomPlaceDialog;

/** The host on duty in room 1 dispatches the order its guest (the taker) placed, from the order's notice, then edits it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomDispatchOrderTest extends InRoom {

    @Test
    public void theHostDispatchesTheGuestsOrderThenAnnouncesAndEditsIt() {
        CharRoomActivity hostRoom = RoomSteps.hostOnDuty();
        RoomSeatTest.enter("13800000002", "1");
        RoomPlaceDialog card = DispatchSteps.placeAndDispatch(hostRoom, "DD2026121600001", "钻石V到星耀V");
        assertEquals("性别：不限", DispatchSteps.text(card, R.id.tv_5));

        AppRunner.click(card.getView().findViewById(R.id.textb2));
        assertTrue(AppRunner.runUntil(() -> "发送成功!".equals(ShadowToast.getTextOfLatestToast()), 4000));
        AppRunner.click(hostRoom.findViewById(R.id.gg_text_3));
        AppRunner.click(RoomSeatTest.dialog(hostRoom, RoomPlaceDialog.class).getView().findViewById(R.id.textb1));
        DispatchSteps.dispatch(hostRoom, 0, "确定成功！");
    }
}
