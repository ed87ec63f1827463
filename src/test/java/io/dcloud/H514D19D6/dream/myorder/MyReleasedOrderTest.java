package io.dcloud.H514D19D6.dream.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** J18: the publisher deletes an order nobody took, or opens it again in the release form to edit it. */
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
}
