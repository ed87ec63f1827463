package io.dcloud.H514D19D6.dream.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.account.UseCouponActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** Picking a coupon for taking an order: the usable ones under their header; a tap picks one and closes. */
@RunWith(RobolectricTestRunner.class)
public class UseCouponTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Before
    public void login() {
        AppRunner.loggedIn("13800000002");
    }

    /** The row whose header or reason text is as given. */
    private static View row(RecyclerView list, boolean usable) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View coupon = row.findViewById(R.id.rl_coupon);
            TextView reason = row.findViewById(R.id.tv_reason);
            if (coupon.getVisibility() == View.VISIBLE && (reason.getVisibility() != View.VISIBLE) == usable) {
                return row.findViewById(R.id.item);
            }
        }
        return null;
    }

    @Test
    public void theOrdersUsableCouponIsPicked() {
        // the order detail opens the chooser for an order of 40 yuan
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseCouponActivity.class)
                .putExtra("type", 1).putExtra("SerialNo", "DD2026121600002").putExtra("modifyTicketID", "0");
        UseCouponActivity choose = Robolectric.buildActivity(UseCouponActivity.class, intent).setup().get();
        RecyclerView list = choose.findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> list.getAdapter().getItemCount() == 3, 8000));
        AppRunner.run(300);
        // the order's one usable coupon under its header; the expired new-user coupon is not offered
        assertEquals("可用现金券（1张）", ((TextView) list.getChildAt(0).findViewById(R.id.tv_head)).getText().toString());
        assertEquals("不可用现金券（0张）", ((TextView) list.getChildAt(2).findViewById(R.id.tv_head)).getText().toString());

        // a row takes taps from 700 ms after it is shown
        AppRunner.pass(800);
        AppRunner.tap(row(list, true));
        assertTrue(AppRunner.runUntil(choose::isFinishing, 3000));
    }
}
