/*
 * Logs in as the booster before the test, opens the same hall order's detail twice, and checks
 * that the follow label and toast flip between followed and unfollowed. The second screen reads
 * the followed state back from the backend rather than from the first screen.
 */
package io.dcloud.H514D19D6.dream.take;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** Following a hall order's publisher from the detail, and unfollowing. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Before
    public void start() {
        TakeSteps.startAs(TakeSteps.TAKER);
    }

    /**
     * Builds and sets up the detail of order 003, then runs the main looper for 1000 ms so the
     * loaded data reaches the labels before callers read them.
     */
    private static OrderDetails open() {
        OrderDetails screen = Robolectric.buildActivity(OrderDetails.class, TakeSteps.hallOrder("DD2026121600003")).setup().get();
        AppRunner.run(1000);
        return screen;
    }

    @Test
    public void theFollowButtonFollowsThePublisherUntilItIsTappedAgain() {
        OrderDetails screen = open();
        TextView follow = screen.findViewById(R.id.tv_focused);
        assertEquals("关注", follow.getText().toString());
        AppRunner.click(follow);
        // The toast confirms that the follow request came back; the label must read 已关注 right
        // after it.
        assertTrue(AppRunner.runUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals("已关注", follow.getText().toString());

        // the publisher stays followed when the order is read again
        OrderDetails again = open();
        TextView followAgain = again.findViewById(R.id.tv_focused);
        assertEquals("已关注", followAgain.getText().toString());
        AppRunner.click(followAgain);
        assertTrue(AppRunner.runUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals("关注", followAgain.getText().toString());
    }
}
