/*
 * Checks the two answers to a completion on an order awaiting check, against a backend started and
 * stopped around each test. In one the booster takes the completion back; in the other the
 * publisher settles it. The publisher first sends a wrong pay password, which leaves the status at
 * 13, and then the right one, which moves it to 17. Both tests read the resulting status from the
 * backend.
 */
package io.dcloud.H514D19D6.dream.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The booster takes a completion back; the publisher checks and settles with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class CompleteOrderTest {

    @Before
    public void startBackend() {
        MyOrders.startBackend();
    }

    @After
    public void stopBackend() {
        backend.Backend.stop();
    }

    /**
     * Text of the detail's third state slot, which the tests read as the order's current action.
     */
    private static String state3(MyOrderDetailAc ac) {
        return MyOrders.text(ac, R.id.tv_state3).getText().toString();
    }

    @Test
    public void theBoosterCancelsTheCompletion() {
        AppRunner.loginAs("13800000002", "abc123");
        MyOrderDetailAc ac = MyOrders.open(MyOrders.CHECKING, 0);
        assertEquals("取消完单", state3(ac));
        // The booster's slot offers to cancel the completion; tapping it opens a confirmation
        // dialog.
        MyOrders.tapSlot(ac, R.id.tv_state3);
        MyOrders.dialog(ac);
        assertTrue(MyOrders.dialogText(ac).startsWith("确定取消完单"));
        MyOrders.answer(ac, null, null, true);
        // Once the completion is cancelled, the slot goes back to its upload action and the
        // backend status is 12.
        assertTrue(AppRunner.runUntil(() -> "上传首图".equals(state3(ac)), 5000));
        assertEquals("取消完单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(12, MyOrders.detail(MyOrders.CHECKING, 0).getStatus());
    }

    @Test
    public void thePublisherSettlesOnlyWithTheRightPayPassword() {
        AppRunner.loginAs("13800000001", "abc123");
        MyOrderDetailAc ac = MyOrders.open(MyOrders.CHECKING, 1);
        // The publisher's same slot asks for the pay password before settling.
        MyOrders.tapSlot(ac, R.id.tv_state3);
        MyOrders.answer(ac, "000000", null, true);
        assertTrue(AppRunner.runUntil(() -> "支付密码不正确".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(13, MyOrders.detail(MyOrders.CHECKING, 1).getStatus());

        // The refused try leaves the slot usable, so the second attempt runs on the same screen.
        MyOrders.tapSlot(ac, R.id.tv_state3);
        MyOrders.answer(ac, "123456", null, true);
        assertTrue(AppRunner.runUntil(() -> "结算成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(17, MyOrders.detail(MyOrders.CHECKING, 1).getStatus());
    }
}
