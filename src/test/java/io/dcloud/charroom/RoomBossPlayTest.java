package io.dcloud.charroom;

import static org.junit.Assert.*;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.RoomPlayMssage;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.view.RMRequsteDialog;
import io.dcloud.charroom.view.RMUserInfoDialog;
import io.dcloud.charroom.view.myorder.RMBossPlayDialog;

/** The host dispatches the on-demand order (点播) he asked for the guest to a player; the guest pays it and tells the room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomBossPlayTest extends InRoom {

    @Test
    public void theGuestIsOfferedTheOrderTheHostDispatchedForHim() throws Exception {
        CharRoomActivity guestRoom = RoomSeatTest.enter("13800000003", "1");
        DemoCache.oulogin();
        CharRoomActivity playerRoom = RoomSeatTest.enter("13800000002", "1");
        AppRunner.run(300);
        AppRunner.click(((RecyclerView) playerRoom.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(2).itemView);
        AppRunner.click(RoomSeatTest.dialog(playerRoom, RMRequsteDialog.class).getView().findViewById(R.id.item));
        DemoCache.oulogin();
        // the host's request for the guest, as the request form sends it (RoomBossRequestTest fills the form)
        String orderNo = new JSONObject(AppRunner.post("Order/AddSendOrder", "Title", "王者荣耀", "Type", "3", "Sex", "-1", "GameId",
                "107", "ZoneServerID", "安卓QQ区", "ChatRoomId", "1", "Price", "10", "MaxPrice", "20", "Margin", "0", "HostUserId", "10001",
                "UserId", "10003", "Source", "1", "Remarks", "", "Number", "1", "Unit", "局", "Version", "1.0")).getString("Data");
        CharRoomActivity hostRoom = RoomSeatTest.enter("13800000001", "1");
        AppRunner.run(300);
        AppRunner.click(((RecyclerView) hostRoom.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(2).itemView);
        AppRunner.click(RoomSeatTest.dialog(hostRoom, RMUserInfoDialog.class).getView().findViewById(R.id.bt_text2));
        AppRunner.click(RoomSeatTest.dialog(hostRoom, MyDialogHint.class).getView().findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(() -> "转单成功!".equals(ShadowToast.getTextOfLatestToast()), 4000));

        // only the guest is told, and is offered the order; he pays it and his choice goes into the room
        RMBossPlayDialog offer = RoomSeatTest.dialog(guestRoom, RMBossPlayDialog.class);
        assertEquals("订单号：" + orderNo, ((android.widget.TextView) offer.getView().findViewById(R.id.tv_orderno)).getText().toString());
        assertNull(AppRunner.shown(playerRoom, RMBossPlayDialog.class));
        DemoCache.oulogin();
        // back to the guest: the app's switch of IM account took him out of the room his own device keeps open
        RoomSeatTest.enter("13800000003", "1");
        AppRunner.click(offer.getView().findViewById(R.id.tv_pay));
        assertTrue(AppRunner.runUntil(() -> AppRunner.shown(guestRoom, MyDialogHint.class) != null, 4000));
        View pay = AppRunner.shown(guestRoom, MyDialogHint.class).getView();
        ((android.widget.EditText) pay.findViewById(R.id.et_password)).setText("123456");
        AppRunner.click(pay.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(() -> AppRunner.shown(guestRoom, RMBossPlayDialog.class) == null, 4000));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        JSONObject order = new JSONObject(AppRunner.post("Order/GetOrder", "SerialNo", orderNo, "UserId", "10003")).getJSONObject("Data");
        assertEquals(10, order.getInt("Status"));
        // the request's price, 10 tens of diamonds: 100 of the guest's 100
        assertEquals(0, new JSONObject(AppRunner.post("Diamond/GetUserDiamond", "UserId", "10003"))
                .getJSONObject("Data").getInt("DiamondBal"));
        RoomPlayMssage sent = (RoomPlayMssage) NimHub.roomHistory("200001", Long.MAX_VALUE, 1, new MsgTypeEnum[]{MsgTypeEnum.custom}).get(0).getAttachment();
        assertEquals(orderNo + " 10003", sent.getOrderno() + " " + sent.getAsId());
    }
}
