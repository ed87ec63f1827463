/*
 * Runs diamond orders through their lifecycle against a backend started once for the class.
 * placeOrder posts an order directly to the order API as one account and returns its serial
 * number. detail then logs in as the publisher or the player and opens the order's detail screen,
 * whose action button text shows the order's state. confirm accepts whichever confirmation dialog
 * was shown last. Each test moves the order on by clicks, menus, pull-down refreshes or direct API
 * posts, then waits for the expected state text; rooms and the IM session are reset after each
 * test.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.reactivex.schedulers.Schedulers;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.OrderInProgressAcitvity;
import io.dcloud.charroom.activitys.RoomOrderDetailAcitvity;
import io.dcloud.charroom.activitys.RoomOrderRevokeAcitvity;
import io.dcloud.charroom.fragments.OrderInProgressPLFragment;
import io.dcloud.charroom.models.RoomOrderModel;

/** A paid diamond order taken, submitted for acceptance and settled from its detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomOrderTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @org.junit.After
    public void leave() {
        RoomSeatTest.reset();
    }

    private static RoomOrderDetailAcitvity detail(String account, String orderId) {
        DemoCache.oulogin(); // the IM account of the last user is forgotten at log out
        AppRunner.loginAs(account, "abc123");
        // The order id travels in the orderId extra; setup takes the screen through create, start
        // and resume.
        Intent intent = new Intent(MyApplication.getInstance(), RoomOrderDetailAcitvity.class).putExtra("orderId", orderId);
        RoomOrderDetailAcitvity screen = Robolectric.buildActivity(RoomOrderDetailAcitvity.class, intent).setup().get();
        AppRunner.run(500);
        return screen;
    }

    /** Confirms the dialog shown last. */
    private static void confirm(RoomOrderDetailAcitvity screen) {
        // Waits up to ten seconds for at least one MyDialogHint and fails if none shows, so last
        // below is never null.
        RoomSeatTest.dialog(screen, MyDialogHint.class);
        MyDialogHint last = null;
        // Fragments are listed in the order they were added, so the loop keeps the last
        // MyDialogHint when a notice and a confirmation are stacked.
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyDialogHint) {
                last = (MyDialogHint) f;
            }
        }
        AppRunner.click(last.getView().findViewById(R.id.tv_confirm));
        AppRunner.run(300);
    }

    /** The publisher places a two-game order to the player (as ChartP2PXOrderActivity sends it), paid with payPass; its id. */
    private static String placeOrder(String payPass) throws Exception {
        return placeOrder("13800000001", "10001", payPass);
    }

    private static String placeOrder(String account, String userId, String payPass) throws Exception {
        AppRunner.loginAs(account, "abc123");
        // A one-element array lets the subscriber lambda store the reply it receives on the io
        // thread.
        String[] placed = new String[1];
        // Keys and values pair by position. For example, Number 2 and Unit 局 make the two games,
        // Price is 40, AcceptUserId 10002 names the player, and an empty PayPass leaves the order
        // unpaid.
        Observable.getInstance().NewPost("Order/AddDiamondOrder",
                new String[]{"Title", "GameSpec", "Type", "Sex", "GameId", "ZoneServerID", "Price", "Margin", "UserId",
                        "AcceptUserId", "Source", "Remarks", "Number", "Unit", "Version", "PayPass"},
                Arrays.asList("", "2局", "3", "1", "107", "0", "40", "0", userId, "10002", "1", "", "2", "局", "1.0", payPass))
                .subscribeOn(Schedulers.io()).subscribe(reply -> placed[0] = reply);
        // Fails if no reply arrives within 4 seconds. The reply's Data field is the new order's
        // serial number; a missing field throws JSONException.
        assertTrue(AppRunner.runUntil(() -> placed[0] != null, 4000));
        return new JSONObject(placed[0]).getString("Data");
    }

    /** The player takes the order from its detail screen, which is returned (its action now reads 申请验收). */
    private static RoomOrderDetailAcitvity taken(String orderId) {
        // Logs in as the player, who sees 接手订单 only once the order is paid and open to take.
        RoomOrderDetailAcitvity player = detail("13800000002", orderId);
        TextView action = player.findViewById(R.id.tv_commit);
        assertTrue(AppRunner.runUntil(() -> "接手订单".equals(action.getText().toString()), 4000));
        AppRunner.click(action);
        // Waiting for 申请验收 confirms the take reached the server before the screen is handed back.
        assertTrue(AppRunner.runUntil(() -> "申请验收".equals(action.getText().toString()), 4000));
        return player;
    }

    @Test
    public void thePublisherCancelsTheOrderFromTheMenu() throws Exception {
        // placeOrder logs in as the publisher first; detail then logs in again before opening the
        // screen.
        RoomOrderDetailAcitvity publisher = detail("13800000001", placeOrder("123456"));
        TextView action = publisher.findViewById(R.id.tv_commit);
        // 等待接单 means the order is not taken yet, the state in which the menu offers cancelling.
        assertTrue(AppRunner.runUntil(() -> "等待接单".equals(action.getText().toString()), 4000));
        AppRunner.click(publisher.findViewById(R.id.btn_right));
        // The menu is a popup window, read through the application's shadow as the latest one
        // shown.
        android.view.View menu = org.robolectric.Shadows.shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView();
        TextView cancel = menu.findViewById(R.id.text_cancel);
        assertTrue(cancel.isShown());
        assertEquals("取消订单", cancel.getText().toString());
        // The click goes to the cancel text's parent row in the menu, not to the text itself.
        AppRunner.click((android.view.View) cancel.getParent());
        confirm(publisher);
        // 再来一单 replaces the action once the order is closed.
        assertTrue(AppRunner.runUntil(() -> "再来一单".equals(action.getText().toString()), 4000));
    }

    /**
     * On this shorter mdpi screen, the check below requires the first and last reasons and the
     * submit button to fit fully in view.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void thePublisherRevokesATakenOrderForAPresetReason() throws Exception {
        String orderId = placeOrder("123456");
        // The order must be taken first; the publisher's action then reads 立即结算 and the menu
        // offers revoking.
        taken(orderId);
        RoomOrderDetailAcitvity publisher = detail("13800000001", orderId);
        assertTrue(AppRunner.runUntil(() -> "立即结算".equals(((TextView) publisher.findViewById(R.id.tv_commit)).getText().toString()), 4000));
        AppRunner.click(publisher.findViewById(R.id.btn_right));
        AppRunner.click(org.robolectric.Shadows.shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rl_revoke));
        RoomOrderRevokeAcitvity revoke = AppRunner.next(publisher, RoomOrderRevokeAcitvity.class);
        AppRunner.run(300);
        // the nine reasons can be seen whole, the last the user's own
        for (int id : new int[]{R.id.tv1, R.id.tv9, R.id.tv_commit}) {
            // getGlobalVisibleRect is true when any part shows. An equal height means no part is
            // cut off vertically, and a positive height rules out a view never laid out.
            android.graphics.Rect seen = new android.graphics.Rect();
            android.view.View reason = revoke.findViewById(id);
            assertTrue(reason.getGlobalVisibleRect(seen) && seen.height() == reason.getHeight() && reason.getHeight() > 0);
        }
        assertEquals("其他原因", ((TextView) revoke.findViewById(R.id.tv9)).getText().toString());
        TextView first = revoke.findViewById(R.id.tv1);
        AppRunner.tap(first);
        AppRunner.tap(revoke.findViewById(R.id.tv_commit));
        assertTrue(AppRunner.runUntil(revoke::isFinishing, 4000));
        // The chosen preset's text comes back in the result intent's comment extra. The length
        // check below stops the equality passing on two empty strings.
        assertEquals(first.getText().toString(), org.robolectric.Shadows.shadowOf(revoke).getResultIntent().getStringExtra("comment"));
        assertTrue(first.getText().length() > 0);
    }

    @Test
    public void thePlayerTakesAndSubmitsThePaidOrderAndThePublisherSettlesIt() throws Exception {
        String orderId = placeOrder("123456");

        RoomOrderDetailAcitvity player = taken(orderId);
        TextView action = player.findViewById(R.id.tv_commit);
        AppRunner.run(500);
        AppRunner.click(action);
        // Submitting for acceptance first asks for a confirmation, accepted here.
        confirm(player);
        // Only waits for the text to change without asserting; the publisher's screen below checks
        // the outcome.
        AppRunner.runUntil(() -> !"申请验收".equals(action.getText().toString()), 4000);

        RoomOrderDetailAcitvity publisher = detail("13800000001", orderId);
        TextView settle = publisher.findViewById(R.id.tv_commit);
        // 同意结算 shows the player's request has reached the publisher's side.
        assertTrue(AppRunner.runUntil(() -> "同意结算".equals(settle.getText().toString()), 4000));
        confirm(publisher); // the notice that the player asks to settle
        AppRunner.click(settle);
        // The settle click raises a second confirmation, accepted here.
        confirm(publisher);
        assertTrue(AppRunner.runUntil(() -> "再来一单".equals(settle.getText().toString()), 4000));
    }

    /** The player's menu, hidden while the order waits for payment, is back on a pull down once it is paid. */
    @Test
    public void aPullDownAfterThePaymentGivesThePlayerTheMenu() throws Exception {
        // An empty pay password leaves the order waiting for payment.
        String orderId = placeOrder("");
        RoomOrderDetailAcitvity player = detail("13800000002", orderId);
        TextView action = player.findViewById(R.id.tv_commit);
        assertTrue(AppRunner.runUntil(() -> "等待支付".equals(action.getText().toString()), 4000));
        // The player's menu button stays hidden while the order is unpaid.
        assertFalse(player.findViewById(R.id.btn_right).isShown());
        // Pays through the API as the publisher, outside the open screen, so only a reload shows
        // it; beginRefreshing below starts that pull-down refresh from code.
        AppRunner.post("Order/OrderPay", "SerialNo", orderId, "UserId", "10001", "PayPass", "123456");
        ((cn.bingoogolapple.refreshlayout.BGARefreshLayout) player.findViewById(R.id.bgarl_view)).beginRefreshing();
        // After the refresh, the order is open to take and the menu button is shown again.
        assertTrue(AppRunner.runUntil(() -> "接手订单".equals(action.getText().toString()), 4000));
        assertTrue(player.findViewById(R.id.btn_right).isShown());
    }

    /** A typed reason refused (the order is not taken yet) and then edited is sent as edited. */
    @Test
    public void anEditedReasonIsSentWhenTheRevokeIsTriedAgain() throws Exception {
        String orderId = placeOrder("123456");
        // Only the serial number is set, and the model is all the revoke screen receives in its
        // order extra.
        RoomOrderModel order = new RoomOrderModel();
        order.setSerialNo(orderId);
        RoomOrderRevokeAcitvity revoke = Robolectric.buildActivity(RoomOrderRevokeAcitvity.class,
                new Intent(MyApplication.getInstance(), RoomOrderRevokeAcitvity.class).putExtra("order", order)).setup().get();
        // tv9 is the user's own reason, which takes the typed text.
        AppRunner.tap(revoke.findViewById(R.id.tv9));
        EditText reason = revoke.findViewById(R.id.et_content);
        reason.setText("打不过");
        AppRunner.tap(revoke.findViewById(R.id.tv_commit));
        // The server refuses while the order is untaken, and the screen stays open.
        assertTrue(AppRunner.runUntil(() -> "当前状态不能申请撤销".equals(ShadowToast.getTextOfLatestToast()), 4000));
        // The player accepts through the API so the second submit is allowed; the reason is edited
        // in between to show the text is read afresh at each submit.
        AppRunner.post("Order/OrderAccept", "SerialNo", orderId, "UserId", "10002");
        reason.setText("对方没上线");
        AppRunner.tap(revoke.findViewById(R.id.tv_commit));
        assertTrue(AppRunner.runUntil(revoke::isFinishing, 4000));
        // Must be the edited text, not the one typed first.
        assertEquals("对方没上线", org.robolectric.Shadows.shadowOf(revoke).getResultIntent().getStringExtra("comment"));
    }

    /** 我与TA进行中的订单 (built with its extra), 钻石陪玩类订单: the only order, cancelled since, leaves at a pull-down refresh. */
    @Test
    public void anOrderCancelledSinceLeavesTheDiamondOrdersInProgressOnRefresh() throws Exception {
        // Placed by a third account to the same player 10002, whose in-progress list the screen
        // opens through its userId extra.
        String orderId = placeOrder("13800000003", "10003", "123456");
        OrderInProgressAcitvity screen = Robolectric.buildActivity(OrderInProgressAcitvity.class, new Intent(
                MyApplication.getInstance(), OrderInProgressAcitvity.class).putExtra("userId", "10002")).setup().get();
        // RoomSeatTest.dialog finds any fragment type, here the diamond orders page, and waits
        // until it is attached.
        View diamonds = RoomSeatTest.dialog(screen, OrderInProgressPLFragment.class).requireView();
        RecyclerView list = diamonds.findViewById(R.id.recycleview);
        // The expected 2 holds only while this is the sole in-progress order between the two
        // users.
        assertTrue(AppRunner.runUntil(() -> list.getAdapter().getItemCount() == 2, 8000)); // the order and the footer
        AppRunner.post("Order/CancelOrder", "SerialNo", orderId, "UserId", "10003");
        // Refreshes from code, as a pull-down would, after the cancel.
        diamonds.<BGARefreshLayout>findViewById(R.id.bgarefreshlayout).beginRefreshing();
        // Only the footer remains.
        assertTrue(AppRunner.runUntil(() -> list.getAdapter().getItemCount() == 1, 8000));
    }
}
