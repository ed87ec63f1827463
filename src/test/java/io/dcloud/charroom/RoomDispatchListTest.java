package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.view.RoomPOrderDialog;
import io.dcloud.charroom.view.RoomPlaceDialog;

/** The host on duty in room 1 dispatches an earlier order again from the room's order list, only for the order's game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomDispatchListTest extends InRoom {

    @Test
    public void theHostDispatchesAnEarlierOrderFromTheListOnlyForItsGame() {
        CharRoomActivity hostRoom = RoomSteps.hostOnDuty();
        RoomSeatTest.enter("13800000002", "1");
        AppRunner.click(DispatchSteps.placeAndDispatch(hostRoom, "DD2026121600001", "钻石V到星耀V").getView().findViewById(R.id.back_btn));
        DemoCache.oulogin();
        RoomSeatTest.enter("13800000002", "1"); // the taker, back in the room, places another
        AppRunner.click(DispatchSteps.placeAndDispatch(hostRoom, "DD2026121600002", "星耀V到王者").getView().findViewById(R.id.back_btn));

        // the first order's row: 英雄联盟 (row 1) is refused, 王者荣耀 (row 0, the order's game) dispatches it
        for (int game : new int[]{1, 0}) {
            AppRunner.click(hostRoom.findViewById(R.id.image_wz_1));
            RecyclerView list = RoomSeatTest.dialog(hostRoom, RoomPOrderDialog.class).getView().findViewById(R.id.rv_view);
            AppRunner.click(RoomGiftTest.row(list, 0).itemView.findViewById(R.id.tv_ranking));
            DispatchSteps.dispatch(hostRoom, game, game == 1 ? "订单游戏ID与选择的游戏id不一样无法派单!" : "确定成功！");
        }
        assertEquals("钻石V到星耀V", DispatchSteps.text(RoomSeatTest.dialog(hostRoom, RoomPlaceDialog.class), R.id.tv_3));
    }
}
