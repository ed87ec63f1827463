package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.LoadingActivity;
import io.dcloud.H514D19D6.dream.service.InitDataService;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.activity.presenters.TpSdkCreatPresenters;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.charroom.plrz.dialog.CheckGamDialog;
import io.dcloud.charroom.view.RMHostSettingDialog;
import io.dcloud.charroom.view.myorder.RMBossRequestDialog;

/** The host's on-demand request for the guest: only with a guest, and only with a game chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomBossRequestTest extends InRoom {

    @Test
    public void noRequestWithoutAGuest() {
        CharRoomActivity room = RoomSeatTest.enter("13800000001", "1");
        RoomSteps.takeHostSeat(room);
        AppRunner.click(room.findViewById(R.id.image_wz_5));
        assertEquals("暂时没有嘉宾", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHostSettingsNameTheRequestByWhatItOpens() {
        CharRoomActivity room = RoomSeatTest.enter("13800000001", "1");
        RoomSteps.takeHostSeat(room);
        AppRunner.click(room.findViewById(R.id.image_wz_3));
        TextView request = RoomSeatTest.dialog(room, RMHostSettingDialog.class).getView().findViewById(R.id.image_wz_5);
        assertEquals("点播", request.getText().toString());
        AppRunner.click(request);
        assertEquals("暂时没有嘉宾", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the form's zone or tier picker by its row and taps the first cell. */
    private static void pick(RMBossRequestDialog form, int row) {
        AppRunner.click(form.getView().findViewById(row));
        ReleaseScreenPopup[] popup = new ReleaseScreenPopup[1];
        // the zones are read from the start's cache on a background thread before their picker opens
        assertTrue(AppRunner.runUntil(() -> {
            for (androidx.fragment.app.Fragment f : form.getChildFragmentManager().getFragments()) {
                if (f instanceof ReleaseScreenPopup && f.isAdded() && !f.isRemoving() && f.getView() != null) {
                    popup[0] = (ReleaseScreenPopup) f;
                }
            }
            return popup[0] != null;
        }, 4000));
        RecyclerView sections = laidOut(popup[0].requireView().findViewById(R.id.rv_right));
        RecyclerView cells = laidOut(sections.getLayoutManager().findViewByPosition(0).findViewById(R.id.recycleview));
        AppRunner.click(cells.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_name));
        AppRunner.run(300);
    }

    /** The popup's lists are not laid out in its window under Robolectric: lay one out. */
    private static RecyclerView laidOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return (RecyclerView) list;
    }

    /** From the app's start the host in room 1 requests 3 games at 140-270 for the guest, the room's order now being dispatched. */
    private static CharRoomActivity request() {
        // the app started: the SDKs (image loader...) and the game lists the start caches (zones and tiers, two replies)
        new TpSdkCreatPresenters(MyApplication.getInstance()).initSdk();
        SPHelper.putFixedBoolean(MyApplication.getInstance(), "AgreenAgreement", true);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent service = Shadows.shadowOf(MyApplication.getInstance()).getNextStartedService();
        Robolectric.buildService(InitDataService.class, service).create().startCommand(0, 1);
        assertTrue(AppRunner.runUntil(() -> !SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameTierlist, "").isEmpty()
                && !SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "").isEmpty(), 8000));
        RoomPlaceOrderTest.guest();
        DemoCache.oulogin();
        CharRoomActivity room = RoomSeatTest.enter("13800000001", "1");
        RoomSteps.takeHostSeat(room);
        AppRunner.click(room.findViewById(R.id.image_wz_5));
        View form = RoomSeatTest.dialog(room, RMBossRequestDialog.class).getView();
        AppRunner.click(form.findViewById(R.id.sub_data));
        assertEquals("请选择游戏", ShadowToast.getTextOfLatestToast());
        AppRunner.click(form.findViewById(R.id.linear_layout2));
        assertTrue(AppRunner.runUntil(() -> "请先选择游戏".equals(ShadowToast.getTextOfLatestToast()), 2000));

        // game, zone, tier, 3 games and the boss's price range (100 to 300 diamonds a game): the order is sent for the guest
        RMBossRequestDialog request = RoomSeatTest.dialog(room, RMBossRequestDialog.class);
        AppRunner.click(form.findViewById(R.id.linear_layout1));
        CheckGamDialog games = RoomSeatTest.dialog(room, CheckGamDialog.class);
        AppRunner.click(RoomGiftTest.row(games.getView().findViewById(R.id.game_recyclerview), 0).itemView.findViewById(R.id.layout1));
        EditText low = form.findViewById(R.id.price_edi_1); // the game's price range comes from the server, then shows as hints
        assertTrue(AppRunner.runUntil(() -> String.valueOf(low.getHint()).startsWith("最低价"), 4000));
        pick(request, R.id.linear_layout2);
        pick(request, R.id.linear_layout3);
        AppRunner.click(form.findViewById(R.id.num_3));
        ((EditText) form.findViewById(R.id.price_edi_1)).setText("140");
        ((EditText) form.findViewById(R.id.price_edi_2)).setText("400");
        AppRunner.click(form.findViewById(R.id.sub_data));
        assertEquals("老板能接收的价格最高价格范围必须在 100-300", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.price_edi_2)).setText("270");
        AppRunner.click(form.findViewById(R.id.sub_data));
        assertTrue(AppRunner.runUntil(() -> "派单成功".equals(ShadowToast.getTextOfLatestToast()), 4000));
        return room;
    }

    @Test
    public void theHostRequestsAnOrderForTheGuest() {
        CharRoomActivity room = request();
        // the room's order now being dispatched, its range in diamonds (the form sends tens: 14-27)
        View placed = RoomSeatTest.dialog(room, io.dcloud.charroom.view.RoomPlaceDialog.class).getView();
        assertEquals("140-270", ((android.widget.TextView) placed.findViewById(R.id.tv_2_6)).getText().toString());
        // the host's list of the room's orders: the 3 games at 140 cost 420
        AppRunner.click(placed.findViewById(R.id.back_btn));
        AppRunner.click(room.findViewById(R.id.image_wz_1));
        RecyclerView orders = RoomSeatTest.dialog(room, io.dcloud.charroom.view.RoomPOrderDialog.class).getView().findViewById(R.id.rv_view);
        assertTrue(AppRunner.runUntil(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1, 4000));
        assertEquals("￥420", ((android.widget.TextView) RoomGiftTest.row(orders, 0).itemView.findViewById(R.id.tv_price)).getText().toString());
        // not dispatched to a player yet, for all its 3 games: the row is the one being dispatched
        assertEquals("正在派单", ((android.widget.TextView) RoomGiftTest.row(orders, 0).itemView.findViewById(R.id.paid)).getText().toString());
    }

    @Test
    public void theRequestDispatchedAgainFromTheOrderListKeepsItsRange() {
        CharRoomActivity room = request();
        AppRunner.click(RoomSeatTest.dialog(room, io.dcloud.charroom.view.RoomPlaceDialog.class).getView().findViewById(R.id.back_btn));
        AppRunner.click(room.findViewById(R.id.image_wz_1));
        RecyclerView orders = RoomSeatTest.dialog(room, io.dcloud.charroom.view.RoomPOrderDialog.class).getView().findViewById(R.id.rv_view);
        AppRunner.click(RoomGiftTest.row(orders, 0).itemView.findViewById(R.id.tv_ranking));
        DispatchSteps.dispatch(room, 0, "确定成功！");
        io.dcloud.charroom.view.RoomPlaceDialog card = RoomSeatTest.dialog(room, io.dcloud.charroom.view.RoomPlaceDialog.class);
        assertEquals("140-270", DispatchSteps.text(card, R.id.tv_2_6));
        assertEquals("/局", DispatchSteps.text(card, R.id.tv_2_5));
    }
}
