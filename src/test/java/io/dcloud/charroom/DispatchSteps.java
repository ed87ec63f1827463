package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.models.RoomOrderPlaceMode;
import io.dcloud.charroom.view.RoomDialog;
import io.dcloud.charroom.view.RoomDispatchOrderDialog;
import io.dcloud.charroom.view.RoomPlaceDialog;

/** Steps the dispatch tests share: the guest's order reaching the host on duty, and the dispatch form. */
final class DispatchSteps {

    private DispatchSteps() {
    }

    /** The taker, in the room, publishes an order to the host (as the release form posts it); the host gets its notice. */
    static RoomDialog place(CharRoomActivity hostRoom, String serialNo, String title) {
        RoomDialog earlier = AppRunner.shown(hostRoom, RoomDialog.class); // an earlier order's notice, open until this one replaces it
        EventBus.getDefault().post(GsonTools.changeGsonToBean("{SerialNo:'" + serialNo + "',Title:'" + title + "',Type:'1',GameId:'107',"
                + "ZoneServerID:'107103001',Price:'20',Margin:'15',HostUserId:'10001',Userid:'10002'}", RoomOrderPlaceMode.class), "room_oder_ok");
        AppRunner.runUntil(() -> AppRunner.shown(hostRoom, RoomDialog.class) != earlier, 10000);
        RoomDialog notice = RoomSeatTest.dialog(hostRoom, RoomDialog.class);
        DemoCache.oulogin();
        RoomSeatTest.imLogin("13800000001", "1"); // back to the host
        return notice;
    }

    /** The guest's order placed, the host dispatches it from its notice. */
    static RoomPlaceDialog placeAndDispatch(CharRoomActivity hostRoom, String serialNo, String title) {
        AppRunner.click(place(hostRoom, serialNo, title).getView().findViewById(R.id.tv_dispatch));
        dispatch(hostRoom, 0, "确定成功！");
        RoomPlaceDialog card = RoomSeatTest.dialog(hostRoom, RoomPlaceDialog.class);
        assertEquals(title, text(card, R.id.tv_3));
        return card;
    }

    /** Picks the game at that row of the dispatch form, dispatches, and waits for the toast. */
    static void dispatch(CharRoomActivity hostRoom, int game, String toast) {
        RoomDispatchOrderDialog form = RoomSeatTest.dialog(hostRoom, RoomDispatchOrderDialog.class);
        RecyclerView games = form.getView().findViewById(R.id.rv_game);
        RoomGiftTest.row(games, game);
        AppRunner.pass(400); // a game row takes no tap in its first 400 ms
        AppRunner.click(games.findViewHolderForAdapterPosition(game).itemView.findViewById(R.id.rl_game));
        ShadowToast.reset();
        AppRunner.click(form.getView().findViewById(R.id.tv_dispatch));
        assertTrue(AppRunner.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 6000));
    }

    static String text(RoomPlaceDialog card, int id) {
        return ((TextView) card.getView().findViewById(id)).getText().toString();
    }
}
