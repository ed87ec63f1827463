/*
 * Checks a hall order's detail as the booster sees it: the texts filled from the order's data,
 * which controls a phone-sized window lets the user reach, and where the type marks sit beside the
 * title. Before each test the booster logs in, and each test builds OrderDetails from
 * TakeSteps.hallOrder. The looper is then run so the loaded data reaches the views. Two tests fix
 * the window at 360 by 640 dp, so Screen.seen measures against that size. The last test also draws
 * natively, so text layout gives real positions.
 */
package io.dcloud.H514D19D6.dream.take;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.myorder.MyOrderDetailTest;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;

/** A hall order's detail as a booster sees it. */
@RunWith(RobolectricTestRunner.class)
public class HallOrderTest {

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
     * A missing id gives a NullPointerException and a view that is not a TextView gives a
     * ClassCastException; either one fails the test.
     */
    private static String text(OrderDetails screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsTheOrderItsPublisherAndItsTerms() {
        OrderDetails screen = Robolectric.buildActivity(OrderDetails.class, TakeSteps.hallOrder("DD2026121600002")).setup().get();
        // Gives the screen's data load 1000 ms to fill the views before they are read.
        AppRunner.run(1000);
        // Only part of the title is matched, so any text around the rank range does not fail the
        // test.
        assertTrue(text(screen, R.id.tv_order_title).contains("白银I到黄金I"));
        assertEquals("订单编号：DD2026121600002", text(screen, R.id.tv_details_number));
        assertEquals("40", text(screen, R.id.tv_price));
        assertEquals("王者荣耀/苹果微信区/默认服", text(screen, R.id.tv_details_area));
        assertEquals("发单者：发单老板", text(screen, R.id.tv_creat));
        assertEquals("仲裁介入率:0%", text(screen, R.id.tv_information2));
        assertEquals("结算时间:72小时内", text(screen, R.id.tv_information3));
        // isShown is true only if the button and every view holding it are visible.
        assertTrue(screen.findViewById(R.id.tv_take_order).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void onAPhoneThePublishersButtonsAndTheTakeAreReachedAndRunesShowForLeagueOfLegendsOnly() {
        OrderDetails kings = Robolectric.buildActivity(OrderDetails.class, TakeSteps.hallOrder("DD2026121600002")).setup().get();
        AppRunner.run(1000);
        // Screen.seen first scrolls each view into the window, so this checks that the control can
        // be scrolled to and has a size, not that it shows without scrolling.
        for (int id : new int[] {R.id.tv_focused, R.id.tv_report, R.id.tv_take_order}) {
            assertTrue(Screen.seen(kings.findViewById(id)));
        }
        assertEquals("接手订单", text(kings, R.id.tv_take_order));
        // For order 002 the rune query is not shown, which holds whether the view itself or a view
        // holding it is hidden.
        assertFalse(kings.findViewById(R.id.tv_rune_query).isShown());

        OrderDetails league = Robolectric.buildActivity(OrderDetails.class, TakeSteps.hallOrder("DD2026121600003")).setup().get();
        AppRunner.run(1000);
        // Order 003 is the case where the rune query has to be reachable.
        assertTrue(Screen.seen(league.findViewById(R.id.tv_rune_query)));
    }

    /** The preferred public order 001: 公共 and 优选 sit on its title's line, before its first word. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTypeMarksSitInFrontOfTheTitle() {
        OrderDetails screen = Robolectric.buildActivity(OrderDetails.class, TakeSteps.hallOrder("DD2026121600001")).setup().get();
        TextView title = screen.findViewById(R.id.tv_order_title);
        // The title fills in after its data arrives, so the test waits up to 5000 ms for its
        // expected ending before any position is measured.
        assertTrue(AppRunner.runUntil(() -> title.getText().toString().endsWith("黄金IV到王者 全程国服英雄"), 5000));
        assertEquals("公共", text(screen, R.id.tv_order_title_head));
        // The shared check from MyOrderDetailTest gets the title, the word 黄金, and the head and
        // preferred-mark views.
        MyOrderDetailTest.marksSitBefore(title, "黄金", screen.findViewById(R.id.tv_order_title_head), screen.findViewById(R.id.tv_icon_yx));
    }
}
