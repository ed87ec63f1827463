package io.dcloud.H514D19D6.dream.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOrderActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.release.ReleaseFlow;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/** The publisher deletes an order nobody took, or opens it again in the release form to edit it. */
@RunWith(RobolectricTestRunner.class)
public class MyReleasedOrderTest {

    /** A seeded hall order of the publisher, not taken. */
    private static final String RELEASED = "DD2026121600002";

    @Before
    public void startBackend() {
        MyOrders.startBackend();
    }

    @After
    public void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void deletingWantsAReason() {
        AppRunner.loginAs("13800000001", "abc123");
        MyOrderDetailAc ac = MyOrders.open(RELEASED, 1);
        assertEquals("删除订单", MyOrders.text(ac, R.id.tv_state1).getText().toString());
        MyOrders.tapSlot(ac, R.id.tv_state1);
        MyOrders.answer(ac, "", null, false);
        assertEquals("请您认真填写，我们一定改进！", ShadowToast.getTextOfLatestToast());
        MyOrders.answer(ac, "不需要了", null, false);
        assertTrue(AppRunner.runUntil(ac::isFinishing, 5000));
        assertTrue(MyOrders.action(io.dcloud.H514D19D6.dream.utils.Constants.Action_LevelOrderDetail,
                new String[]{"ODSerialNo", "IsPublish"}, RELEASED, "1").contains("订单不存在"));
    }

    @Test
    public void editingOpensTheReleaseFormWithTheOrder() {
        AppRunner.loginAs("13800000001", "abc123");
        MyOrders.keepZones();
        MyOrderDetailAc ac = MyOrders.open(RELEASED, 1);
        assertEquals("编辑订单", MyOrders.text(ac, R.id.tv_state3).getText().toString());
        MyOrders.tapSlot(ac, R.id.tv_state3);
        Intent[] form = new Intent[1];
        assertTrue(AppRunner.runUntil(() -> (form[0] = Shadows.shadowOf(ac).getNextStartedActivity()) != null, 5000));
        assertEquals(ReleaseEvaluationActivity.class.getName(), form[0].getComponent().getClassName());
        assertEquals(3, form[0].getIntExtra("type", 0));
        assertEquals(1, form[0].getIntExtra("modifyOrder", 0));
        assertNotNull(form[0].getSerializableExtra("bean"));
    }

    /** The order's zone (苹果微信区) is not the first of its game's: the form preselects it all the same. */
    @Test
    public void editingPreselectsTheOrdersOwnZone() {
        AppRunner.loginAs("13800000001", "abc123");
        MyOrders.keepZones();
        MyOrderDetailAc ac = MyOrders.open(RELEASED, 1);
        MyOrders.tapSlot(ac, R.id.tv_state3);
        Intent[] form = new Intent[1];
        assertTrue(AppRunner.runUntil(() -> (form[0] = Shadows.shadowOf(ac).getNextStartedActivity()) != null, 5000));
        FollowInvoiceBean follow = (FollowInvoiceBean) form[0].getSerializableExtra("bean");
        assertEquals(follow.getOrderDeatilsBean().getZone(), follow.getZoneList().get(follow.getAreaLeft()).getZoneName());
    }

    @Test
    public void anEditOfAStandardOrderSavesItsNewPrice() {
        // the 王者荣耀 order, from 我的 → 我发的单, opens the two-step form (evaluation, then ReleaseOrderActivity)
        ReleaseFlow.myReleasedOrders(null);
        // raised to 50; the seeded order has no contact phone, so one is typed
        ReleaseOrderActivity form = standardEditAt(RELEASED, "50");
        ((EditText) form.findViewById(R.id.et_user_mobile)).setText("13800000001");
        AppRunner.click(form.findViewById(R.id.tv_release_order));
        ReleaseFlow.pay(form, "123456");
        assertNotNull(ReleaseFlow.hint(form, "修改订单成功"));
        assertEquals(50, MyOrders.detail(RELEASED, 1).getPrice());
    }

    @Test
    public void anEditPickingAnotherCouponUsesItAlone() {
        // a QQ飞车 order (its edit keeps the order, LevelOrderModify) raised to 130 on the form the detail's
        // 编辑订单 opens, with the 减10 coupon 1004 (redeemed) picked in the pay dialog under the order's own 减5
        AppRunner.loginAs("13800000001", "abc123");
        redeem1004();
        double frozen = frozen();
        ReleaseOthersActiviy form = raisedTo130();
        ReleaseFlow.pickCoupon(form, 2);
        assertNotNull(ReleaseFlow.hint(form, "冻结120元"));
        ReleaseFlow.pay(form, "123456");
        assertNotNull(ReleaseFlow.hint(form, "修改订单成功"));
        assertEquals(List.of("1004"), used());
        assertEquals(frozen + 120, frozen(), 0.001);
    }

    @Test
    public void anEditMovingTheOrderToAnotherZoneUsesThePickedCouponAlone() {
        AppRunner.loginAs("13800000001", "abc123");
        redeem1004();
        double frozen = frozen();
        String serial = couponedOrder("107103101");
        // the edit the form sends when the zone changes (ReleaseOthersActiviy.LevelOrderModify_With_ZoneServer):
        // 安卓微信区 to 安卓QQ区, the 减10 coupon 1004 named
        String reply = AppRunner.fetch(cb -> Http.LevelOrderModify_With_ZoneServer("107103001", "巅峰赛 陪玩十局", "120", "24", "10", "10",
                "13800000001", "123456", "13800000001", "10001", "0", "0", "", "", "PUBLIC", ACTORS, "", 0, "", "1004", serial,
                "", "", "14", 0, "", "0", "0", "0", "0", cb));
        assertTrue(reply, reply.contains("\"Result\":1"));
        assertEquals(List.of("1004"), used());
        assertEquals(frozen + 110, frozen(), 0.001);
    }

    @Test
    public void anEditKeepsTheCouponItsOrderHolds() {
        // the order released with the 减5 coupon 1001, raised to 130 on the form the detail's 编辑订单 opens
        AppRunner.loginAs("13800000001", "abc123");
        ReleaseOthersActiviy form = raisedTo130();
        // the pay dialog still takes the coupon's 5 off
        assertNotNull(ReleaseFlow.hint(form, "冻结125元"));
        ReleaseFlow.pay(form, "123456");
        assertNotNull(ReleaseFlow.hint(form, "修改订单成功"));
        assertEquals(List.of("1001"), used());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void anEditOfAStandardOrderKeepsTheCouponItsOrderHolds() {
        // a 王者荣耀 order released at 68 with the 减5 coupon 1001 picked in the pay dialog; 确认 lists it first in 我发的单
        MainActivity[] main = new MainActivity[1];
        ReleaseEvaluationActivity evaluation = ReleaseFlow.evaluation(ReleaseFlow.myReleasedOrders(main));
        ReleaseFlow.fillHonorOfKingsTiers(evaluation);
        ReleaseOrderActivity release = ReleaseFlow.releaseForm(evaluation);
        ReleaseFlow.priceAndLimit(release, "68", "24");
        ((EditText) release.findViewById(R.id.et_sprring_name)).setText("小明");
        AppRunner.click(release.findViewById(R.id.tv_release_order));
        ReleaseFlow.pickCoupon(release, 1);
        assertNotNull(ReleaseFlow.hint(release, "冻结63元"));
        ReleaseFlow.pay(release, "123456");
        AppRunner.click(ReleaseFlow.hint(release, "发布成功").requireView().findViewById(R.id.tv_cancel));
        AppRunner.run(500);
        OrderManagerActivity released = AppRunner.next(main[0], OrderManagerActivity.class);
        String serial = ((LevelOrderList.LevelOrderListBean) ReleaseFlow.releasedRows(released).get(0)).getSerialNo();
        double frozen = frozen();
        // its 编辑订单 raises it to 79: the pay dialog still takes the coupon's 5 off, and only the 11 more is held
        ReleaseOrderActivity form = standardEditAt(serial, "79");
        AppRunner.click(form.findViewById(R.id.tv_release_order));
        MyDialogHint<?> pay = ReleaseFlow.hint(form, "冻结74元");
        assertNotNull(pay);
        TextView coupon = pay.requireView().findViewById(R.id.tv_coupon_price);
        assertTrue(Screen.seen(coupon));
        assertEquals("已减5元", coupon.getText().toString());
        ReleaseFlow.pay(form, "123456");
        assertNotNull(ReleaseFlow.hint(form, "修改订单成功"));
        assertEquals(List.of("1001"), used());
        assertEquals(frozen + 11, frozen(), 0.001);
    }

    /** The standard order's 编辑订单 form (the evaluation, then ReleaseOrderActivity) at the price, its tiers picked. */
    private static ReleaseOrderActivity standardEditAt(String serial, String price) {
        ReleaseEvaluationActivity evaluation = edit(serial, ReleaseEvaluationActivity.class);
        evaluation.onWindowFocusChanged(true);
        AppRunner.run(1000);
        // its tiers are not read from the order: the publisher picks them, 青铜III to 白银I
        AppRunner.click(evaluation.findViewById(R.id.tv_sessions_duan));
        ReleaseFlow.pick(evaluation, R.id.tv_three, 0, 0);
        ReleaseFlow.pick(evaluation, R.id.tv_four, 1, 2);
        ReleaseOrderActivity form = ReleaseFlow.releaseForm(evaluation);
        // the price row is open to the edit
        assertTrue(Screen.seen(form.findViewById(R.id.ll_Opt_edit)));
        ReleaseFlow.priceAndLimit(form, price, "24");
        return form;
    }

    /** A QQ飞车 order released with coupon 1001, its detail's 编辑订单 form at the price 130 released: its pay dialog opens. */
    private static ReleaseOthersActiviy raisedTo130() {
        ReleaseOthersActiviy form = edit(couponedOrder("121-1-1"), ReleaseOthersActiviy.class);
        AppRunner.run(1500);
        ((EditText) form.findViewById(R.id.et_order_price)).setText("130");
        AppRunner.click(form.findViewById(R.id.tv_release));
        return form;
    }

    /** The form the detail's 编辑订单 opens for the publisher's order. */
    private static <T extends android.app.Activity> T edit(String serial, Class<T> form) {
        MyOrderDetailAc ac = MyOrders.open(serial, 1);
        MyOrders.tapSlot(ac, R.id.tv_state3);
        assertTrue(AppRunner.runUntil(() -> Shadows.shadowOf(ac).peekNextStartedActivity() != null, 5000));
        return AppRunner.next(ac, form);
    }

    /** The cash coupon 1004 freed of its ransom, as 历史优惠券's 赎回 does. */
    private static void redeem1004() {
        assertTrue(AppRunner.post("share/RedeemTicket", "TicketID", "1004", "UserID", "10001", "PayPass", "123456").contains("赎回成功"));
    }

    private static final String ACTORS = "qq123456|*|pass123|*|小明|*||*|晚上上号";

    /** An order of the other form (LevelType 14) released in the zone at 120 with the 减5 coupon 1001. */
    private static String couponedOrder(String zone) {
        MyOrders.keepZones();
        MyOrders.keepUserInfo();
        String reply = AppRunner.fetch(cb -> Http.LevelOrderAdd(zone, "巅峰赛 陪玩十局", "120", "24", "10", "10", "13800000001",
                "123456", "13800000001", "10001", "", "", "", "", "PUBLIC", ACTORS, "0", 0, "", "1001", "", "", "14", 0, "", "0",
                "0", "", "", "", "", "", "0", "0", cb));
        return JsonParser.parseString(reply).getAsJsonObject().get("Err").getAsString();
    }

    /** What the server holds of the publisher's balance (FreezeBal). */
    private static double frozen() {
        return JsonParser.parseString(AppRunner.fetch(Http::GetUserInfoList)).getAsJsonObject().get("FreezeBal").getAsDouble();
    }

    /** The IDs of the publisher's coupons in use, as 历史优惠券 reads them. */
    private static List<String> used() {
        List<String> used = new ArrayList<>();
        boolean[] read = new boolean[1];
        Observable.getInstance().HistoryTicket(1, 20).subscribe(list -> {
            for (CouponBean c : list) {
                if (c.getStatus() == 2) used.add(c.getID());
            }
            read[0] = true;
        });
        assertTrue(AppRunner.runUntil(() -> read[0], 8000));
        return used;
    }
}
