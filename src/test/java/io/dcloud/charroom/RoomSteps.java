package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.view.RMRequsteDialog;

/** Steps several room tests share (beside RoomSeatTest's enter, dialog and reset). */
final class RoomSteps {

    private RoomSteps() {
    }

    /** The owner (13800000001) of room 1 takes its host seat; then the IM account is forgotten, as a log out does. */
    static CharRoomActivity hostOnDuty() {
        CharRoomActivity hostRoom = RoomSeatTest.enter("13800000001", "1");
        takeHostSeat(hostRoom);
        DemoCache.oulogin();
        return hostRoom;
    }

    /** The room's owner, in it, takes its host seat. */
    static void takeHostSeat(CharRoomActivity hostRoom) {
        AppRunner.click(hostRoom.findViewById(R.id.room_position_1));
        AppRunner.click(RoomSeatTest.dialog(hostRoom, RMRequsteDialog.class).getView().findViewById(R.id.item));
        AppRunner.click(RoomSeatTest.dialog(hostRoom, MyDialogHint.class).getView().findViewById(R.id.tv_confirm));
        assertEquals("发单老板", ((TextView) hostRoom.findViewById(R.id.text_po1)).getText().toString());
    }
}
