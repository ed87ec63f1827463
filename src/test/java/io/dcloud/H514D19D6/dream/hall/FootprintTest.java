/*
 * Checks the footprint list reached from the hall. A logged-in user who opened an order finds it
 * under the footprint button and can open it again, while a guest pressing the button is sent to
 * log in. The first test records the visit by creating OrderDetails from the Intent the hall
 * started, then takes FootMarkActivity as the next started screen.
 */
package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.history.FootMarkActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The orders a user looked at are kept as footprints, opened from the hall's footprint button. */
@RunWith(RobolectricTestRunner.class)
public class FootprintTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void anOrderLookedAtIsListedAndOpensAgain() {
        AppRunner.loginAs("13800000002", "abc123");
        MainActivity main = HallTest.hall();
        // The 陪练 channel is chosen so that order 005 heads the list before its row is tapped by
        // title.
        Views.tap(main.findViewById(R.id.recyclerView), "陪练");
        HallTest.waitForFirst(main, "DD2026121600005");
        Views.tap(main.findViewById(R.id.recycleview), "陪玩 排位五局 语音开黑");
        Intent order = Started.await(main, OrderDetails.class, 8000);
        // Only create() is run on OrderDetails; in this test that is enough for the visit to be
        // recorded.
        Robolectric.buildActivity(OrderDetails.class, order).create();

        AppRunner.click(main.findViewById(R.id.footmark));
        FootMarkActivity footprints = AppRunner.next(main, FootMarkActivity.class);
        // ll_empty being gone means the footprint list has rows.
        assertEquals(View.GONE, footprints.findViewById(R.id.ll_empty).getVisibility());
        // a row takes taps 400 ms after it is shown (OnMultiClickListener)
        AppRunner.run(3000);
        // The row is found by the order's title, the same words that were tapped in the hall.
        Views.tap(footprints.findViewById(R.id.recyclerview), "陪玩 排位五局 语音开黑");
        Intent again = Started.await(footprints, OrderDetails.class, 8000);
        assertNotNull(again);
        // The reopened Intent carries the same serial, so the footprint leads back to the order
        // itself.
        assertEquals("DD2026121600005", ((OrderDeatilsBean) again.getSerializableExtra("bean")).getSerialNo());
    }

    @Test
    public void aGuestIsAskedToLogInFirst() {
        // No login happens in this test, so the footprint button is pressed as a guest.
        MainActivity main = HallTest.hall();
        AppRunner.click(main.findViewById(R.id.footmark));
        assertNotNull(Started.await(main, LoginActivity.class, 3000));
    }
}
