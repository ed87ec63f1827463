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

/** J16: the publisher adds money to the order being played and changes the game password. */
@RunWith(RobolectricTestRunner.class)
public class ModifyOrderTest {

    @Before
    public void startBackend() {
        MyOrders.startBackend();
    }

    @After
    public void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void addingMoneyWantsTheRightPayPassword() {
        AppRunner.loginAs("13800000001", "abc123");
        MyOrders.keepUserInfo();
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 1);
        AppRunner.click(MyOrders.view(ac, R.id.ll_fillin_money));
        MyOrders.answer(ac, "20", "000000", true);
        // a wrong pay password offers to type it again or to reset it
        assertTrue(AppRunner.runUntil(() -> MyOrders.dialogText(ac).contains("支付密码不正确"), 5000));
        MyOrders.answer(ac, null, null, false);
        assertEquals(60, MyOrders.detail(MyOrders.PLAYING, 1).getPrice());

        MyOrders.answer(ac, "20", "123456", true);
        assertTrue(AppRunner.runUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(80, MyOrders.detail(MyOrders.PLAYING, 1).getPrice());
    }

    @Test
    public void thePublisherChangesTheGamePassword() {
        AppRunner.loginAs("13800000001", "abc123");
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 1);
        AppRunner.click(MyOrders.view(ac, R.id.ll_showps));
        MyOrders.answer(ac, "newpw2026", null, true);
        assertTrue(AppRunner.runUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("newpw2026", MyOrders.detail(MyOrders.PLAYING, 1).getGamePass());
    }
}
