/*
 * Covers the three answers to a booster's pending revoke on a playing order: the publisher
 * agreeing with the pay password, the publisher asking for arbitration too early, and the booster
 * taking it back. The @Before signs in as the booster and posts the revoke straight to the
 * backend's order cancel action, so every test starts with a revoke pending. Tests that act as the
 * publisher sign in again. revokeDetails opens the revoke from the order and clicks an answer row
 * by index. Each test confirms the outcome both in the UI and in the order's status on the
 * backend.
 */
package io.dcloud.H514D19D6.dream.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.ProblemDeatilsAc;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.Constants;

/**
 * Answering a revoke. The booster's revoke is sent as AppllyRevokeActivity sends it once its
 * evidence is uploaded (30 yuan fee to the booster, 5 yuan deposit back to the publisher).
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerRevokeTest {

    @Before
    public void startBackend() {
        MyOrders.startBackend();
        AppRunner.loginAs("13800000002", "abc123");
        // The names pair with the values in order: the playing serial number, flag 0, amounts 30
        // and 5, the comment and the pay password.
        MyOrders.action(Constants.Action_LevelOrderCancel,
                new String[]{"ODSerialNo", "Flag", "PayLevelBal", "RepEnsureBal", "Comment", "PayPass"},
                MyOrders.PLAYING, "0", "30", "5", "一半进度,号主改了密码,发单者原因", "123456");
    }

    @After
    public void stopBackend() {
        backend.Backend.stop();
    }

    /** The publisher opens the revoke's details from the order and picks an answer. */
    private static ProblemDeatilsAc revokeDetails(MyOrderDetailAc ac, int answer) {
        // This label shows only while a revoke is pending, so the helper fails at once if the
        // setup's revoke is missing.
        assertEquals("查看撤销详情", MyOrders.text(ac, R.id.txt_order_end_state).getText().toString());
        AppRunner.click(MyOrders.view(ac, R.id.txt_order_end_state));
        ProblemDeatilsAc details = AppRunner.next(ac, ProblemDeatilsAc.class);
        RecyclerView answers = details.findViewById(R.id.recyclerview_check);
        // Waits 300 ms for the answer list to fill before laying it out.
        AppRunner.run(300);
        // An exact 1000 by 3000 measure and layout gives the list child rows, so
        // getChildAt(answer) finds the row at that index.
        answers.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(3000, android.view.View.MeasureSpec.EXACTLY));
        answers.layout(0, 0, 1000, 3000);
        // Clicking a row sets the details screen's action button to that answer; the tests' label
        // checks show index 1 agrees and index 2 asks for arbitration.
        answers.getChildAt(answer).findViewById(R.id.item).performClick();
        return details;
    }

    @Test
    public void thePublisherAgreesWithThePayPassword() {
        AppRunner.loginAs("13800000001", "abc123");
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 1);
        ProblemDeatilsAc details = revokeDetails(ac, 1);
        assertEquals("同意撤销", MyOrders.text(details, R.id.txt_touch_user).getText().toString());

        AppRunner.click(details.findViewById(R.id.txt_touch_user));
        // The agreement is confirmed with the pay password.
        MyOrders.answer(details, "123456", null, true);
        assertTrue(AppRunner.runUntil(details::isFinishing, 5000));
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        OrderDeatilsBean order = MyOrders.detail(MyOrders.PLAYING, 1);
        // After the agreement the backend holds status 16 and cancel status 12.
        assertEquals(16, order.getStatus());
        assertEquals(12, order.getCancelStatus());

        // the booster's record on his other order: one order revoked by agreement, none with the platform called in
        MyOrderDetailAc other = MyOrders.open(MyOrders.CHECKING, 1);
        // The booster's tallies are read on the detail of another of his orders.
        assertEquals("协商撤单:1单", MyOrders.text(other, R.id.tv_information2).getText().toString());
        assertEquals("介入撤单:0单", MyOrders.text(other, R.id.tv_information3).getText().toString());
    }

    @Test
    public void arbitrationIsRefusedBeforeTheRevokeHasWaited() {
        AppRunner.loginAs("13800000001", "abc123");
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 1);
        ProblemDeatilsAc details = revokeDetails(ac, 2);
        assertEquals("仲裁介入", MyOrders.text(details, R.id.txt_touch_user).getText().toString());
        AppRunner.click(details.findViewById(R.id.txt_touch_user));
        MyOrders.dialog(details);
        assertTrue(MyOrders.dialogText(details).contains("申请仲裁介入后"));
        // The dialog is confirmed, and the backend refuses because the revoke has not been pending
        // for 60 minutes, as the toast states.
        MyOrders.answer(details, null, null, false);
        assertTrue(AppRunner.runUntil(() -> "订单进入撤销中60分钟后才能申请仲裁介入".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The refused request leaves the cancel status at 11.
        assertEquals(11, MyOrders.detail(MyOrders.PLAYING, 1).getCancelStatus());
    }

    @Test
    public void theBoosterTakesTheRevokeBack() {
        // Still signed in as the booster from the setup.
        MyOrderDetailAc booster = MyOrders.open(MyOrders.PLAYING, 0);
        assertEquals("取消撤销", MyOrders.text(booster, R.id.tv_state3).getText().toString());
        // While the revoke is pending, this slot offers to take it back and asks for confirmation.
        MyOrders.tapSlot(booster, R.id.tv_state3);
        MyOrders.dialog(booster);
        assertTrue(MyOrders.dialogText(booster).startsWith("确定取消撤销"));
        MyOrders.answer(booster, null, null, true);
        // Once the revoke is taken back, the slot returns to its upload action and the backend
        // status returns to 12.
        assertTrue(AppRunner.runUntil(() -> "上传首图".equals(MyOrders.text(booster, R.id.tv_state3).getText().toString()), 5000));
        assertEquals(12, MyOrders.detail(MyOrders.PLAYING, 0).getStatus());
    }
}
