package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.Constants;

/** J12: tapping an order of the hall. */
@RunWith(RobolectricTestRunner.class)
public class OpenOrderTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    private static MainActivity companionHall() {
        MainActivity main = HallTest.hall();
        Views.tap(main.findViewById(R.id.recyclerView), "陪练");
        HallTest.waitForFirst(main, "DD2026121600005");
        return main;
    }

    @Test
    public void aBoosterOpensTheOrderFromItsRow() {
        AppRunner.loginAs("13800000002", "abc123");
        MainActivity main = companionHall();
        Views.tap(main.findViewById(R.id.recycleview), "陪玩 排位五局 语音开黑");
        Intent open = Started.await(main, OrderDetails.class, 8000);
        assertNotNull(open);
        assertEquals("DD2026121600005", ((OrderDeatilsBean) open.getSerializableExtra("bean")).getSerialNo());
        assertEquals("dai", open.getStringExtra("type"));
    }

    @Test
    public void aGuestIsAskedToLogInFirst() {
        MainActivity main = companionHall();
        Views.tap(main.findViewById(R.id.recycleview), "陪玩 排位五局 语音开黑");
        Intent login = Started.await(main, LoginActivity.class, 3000);
        assertEquals(Constants.LOGIN_ActionAc, login.getIntExtra(Constants.LOGIN_FLAG, -1));
    }
}
