package io.dcloud.H514D19D6.dream.myorder;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.AppllyRevokeActivity;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.OrderCheckTypeAc;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/**
 * J13: the booster asks to revoke the order. The evidence picture goes to OSS at a fixed outside
 * host before the revoke is sent, so only the way in and the form's first check run here.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyRevokeTest {

    @Before
    public void startBackend() {
        MyOrders.startBackend();
    }

    @After
    public void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void theRevokeFormOpensFromTheOrderAndWantsTheProgress() {
        AppRunner.loginAs("13800000002", "abc123");
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 0);
        MyOrders.closeHint(ac);
        assertEquals("异常/撤消订单", MyOrders.text(ac, R.id.txt_order_end_state).getText().toString());
        AppRunner.click(MyOrders.view(ac, R.id.txt_order_end_state));
        OrderCheckTypeAc type = AppRunner.next(ac, OrderCheckTypeAc.class);
        AppRunner.click(type.findViewById(R.id.rl_item2));
        AppllyRevokeActivity revoke = AppRunner.next(type, AppllyRevokeActivity.class);
        AppRunner.run(500);

        AppRunner.click(revoke.findViewById(R.id.tv_sub));
        assertEquals("请选择进度", ShadowToast.getTextOfLatestToast());
    }
}
