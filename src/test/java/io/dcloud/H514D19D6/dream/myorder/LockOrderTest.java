/*
 * Checks that the publisher can lock a playing order with a reason and later unlock it from the
 * bottom bar. The test checks each step twice: once on the screen's labels and once through the
 * order's status as read back from the backend.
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

/** The publisher locks the order being played, with a reason, and unlocks it from the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class LockOrderTest {

    @Before
    public void startBackend() {
        MyOrders.startBackend();
    }

    @After
    public void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void thePublisherLocksAndUnlocksWithAReason() {
        AppRunner.loginAs("13800000001", "abc123");
        // IsPublish 1 opens the playing order as its publisher, whose bottom bar offers the lock.
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 1);
        assertEquals("锁定账号", MyOrders.text(ac, R.id.tv_locking).getText().toString());

        AppRunner.click(MyOrders.view(ac, R.id.tv_locking));
        MyOrders.dialog(ac);
        assertTrue(MyOrders.dialogText(ac).startsWith("确定锁定"));
        // An empty reason is refused with a toast, and the dialog stays open, so the next answer
        // call types into the same dialog.
        MyOrders.answer(ac, "", null, true);
        assertEquals("请输入锁定的原因", ShadowToast.getTextOfLatestToast());
        MyOrders.answer(ac, "号主要上号", null, true);
        // The label of the tv_state3 slot changes only after the backend's reply arrives, so the
        // test waits up to 5 s for it.
        assertTrue(AppRunner.runUntil(() -> "解除锁定".equals(MyOrders.text(ac, R.id.tv_state3).getText().toString()), 5000));
        assertEquals("解除锁定", MyOrders.text(ac, R.id.tv_locking).getText().toString());
        // The server records the locked order with status 15.
        assertEquals(15, MyOrders.detail(MyOrders.PLAYING, 1).getStatus());

        // The slot drops a tap made within a second of its creation or its last tap, so tapSlot
        // sleeps just over a second before clicking.
        MyOrders.tapSlot(ac, R.id.tv_state3);
        MyOrders.dialog(ac);
        assertTrue(MyOrders.dialogText(ac).startsWith("确定解除锁定"));
        MyOrders.answer(ac, "可以继续了", null, true);
        assertTrue(AppRunner.runUntil(() -> "锁定账号".equals(MyOrders.text(ac, R.id.tv_locking).getText().toString()), 5000));
        // Unlocking puts the order back at status 12, its status before the lock.
        assertEquals(12, MyOrders.detail(MyOrders.PLAYING, 1).getStatus());
    }
}
