/*
 * Checks what tapping an order in the hall starts and how each order-kind label renders. A
 * logged-in booster tapping a 陪练 row starts OrderDetails with the order's bean and type "dai",
 * while a guest gets LoginActivity with the action flag. Two more tests log in through TakeSteps
 * and walk the hall tabs. They then build OrderDetails, and in one case OrderInProgressAcitvity,
 * from recorded or built intents. These tests check each label's text and that it is seen or
 * exceeds a contrast of 4.5.
 */
package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.charroom.activitys.OrderInProgressAcitvity;

/** Tapping an order of the hall. */
@RunWith(RobolectricTestRunner.class)
public class OpenOrderTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the class. All four tests read the same seeded orders.
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /**
     * Used by the first two tests. It opens the hall, switches to the 陪练 tab and waits until the
     * seeded order heads the list, so the row tapped afterwards exists.
     */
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
        // The row is found by its title text, not by position.
        Views.tap(main.findViewById(R.id.recycleview), "陪玩 排位五局 语音开黑");
        Intent open = Started.await(main, OrderDetails.class, 8000);
        assertNotNull(open);
        // The serial number inside the bean ties the opened detail to the tapped row.
        assertEquals("DD2026121600005", ((OrderDeatilsBean) open.getSerializableExtra("bean")).getSerialNo());
        assertEquals("dai", open.getStringExtra("type"));
    }

    @Test
    public void aGuestIsAskedToLogInFirst() {
        MainActivity main = companionHall();
        Views.tap(main.findViewById(R.id.recycleview), "陪玩 排位五局 语音开黑");
        Intent login = Started.await(main, LoginActivity.class, 3000);
        // The -1 default makes a missing flag fail. The value must equal Constants.LOGIN_ActionAc.
        assertEquals(Constants.LOGIN_ActionAc, login.getIntExtra(Constants.LOGIN_FLAG, -1));
    }

    /** The kind label before an order's title (公共, 陪练, 优质) reads on its own fill: in the hall's rows, the detail, the orders in progress. */
    @Test
    public void eachKindsLabelReadsOnItsFill() {
        io.dcloud.H514D19D6.dream.take.TakeSteps.startAs("13800000001");
        MainActivity main = HallTest.hall();
        RecyclerView rows = main.findViewById(R.id.recycleview);
        // Each triple holds the tab to tap, the serial expected first on it, and the kind label
        // expected among its rows.
        String[][] tabs = {{"陪练", "DD2026121600005", "陪练"}, {"大厅", "DD2026121600001", "公共"}, {"指定", "DD2026121600006", "优质"}};
        for (String[] tab : tabs) {
            Views.tap(main.findViewById(R.id.recyclerView), tab[0]);
            HallTest.waitForFirst(main, tab[1]);
            // The label is polled on its own, for up to 3000 ms, before its contrast is measured.
            // The wait on the first serial only shows the list has loaded.
            assertTrue(AppRunner.runUntil(() -> Views.text(rows, tab[2]) != null, 3000));
            // The label text is the failure message, so the kind whose contrast is not above 4.5
            // is named.
            assertTrue(tab[2], Screen.contrast(Views.text(rows, tab[2])) > 4.5);
        }
        // The loop ends on the 指定 tab, so this row belongs to the 优质 order checked in the detail
        // below.
        Views.tap(rows, "铂金I到钻石V 指定接手");
        // Under Robolectric the hall's startActivity is only recorded. The recorded intent is
        // therefore used to build and set up the detail screen here.
        OrderDetails detail = Robolectric.buildActivity(OrderDetails.class, Started.await(main, OrderDetails.class, 8000)).setup().get();
        TextView head = detail.findViewById(R.id.tv_order_title_head);
        assertTrue(AppRunner.runUntil(() -> "优质".equals(head.getText().toString()), 8000));
        assertTrue(Screen.contrast(head) > 4.5);
        // the orders in progress with the booster of 001's taken orders (nothing in the program starts this screen)
        OrderInProgressAcitvity going = Robolectric.buildActivity(OrderInProgressAcitvity.class, new Intent(
                RuntimeEnvironment.getApplication(), OrderInProgressAcitvity.class).putExtra("userId", "10002")).setup().get();
        RecyclerView list = going.findViewById(R.id.recycleview);
        // Needs more than one item before row 0 is read, so a list holding only a head or
        // placeholder is not mistaken for loaded.
        assertTrue(AppRunner.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1, 8000));
        TextView first = AppRunner.row(list, 0).findViewById(R.id.tv_head);
        assertEquals("公共", first.getText().toString());
        // The in-progress list's first row must show the 公共 label and pass the same contrast
        // bound.
        assertTrue(Screen.contrast(first) > 4.5);
    }

    /** The seeded 全胜 order (OrderType 1) of 英雄联盟's hall reads 全胜 on its row and in the detail its row opens. */
    @Test
    public void anAllWinOrderReadsAllWinOnItsRowAndInItsDetail() {
        io.dcloud.H514D19D6.dream.take.TakeSteps.startAs("13800000002");
        // GAME_ID must be written before MainActivity is built, because the hall picks its game as
        // it starts.
        SPHelper.putDefaultInt(RuntimeEnvironment.getApplication(), "GAME_ID", 100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // with its zones, the hall of 英雄联盟 comes up on its 陪练 tab, where it has no order
        assertTrue(AppRunner.runUntil(() -> !SPHelper.getFixedString(main, Constants.T_GameZoneServerLists, "").isEmpty(), 8000));
        // Switches to 大厅, where this game's seeded order lives, and waits for it to head the list.
        Views.tap(main.findViewById(R.id.recyclerView), "大厅");
        HallTest.waitForFirst(main, "DD2026121600003");
        RecyclerView rows = main.findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> Views.text(rows, "黄金V到黄金I 全胜") != null, 3000));
        // the mark before the row's title (its activity tag, on the right, reads 全胜 too)
        TextView mark = ((View) Views.text(rows, "黄金V到黄金I 全胜").getParent()).findViewById(R.id.tv_head_two);
        assertEquals("全胜", mark.getText().toString());
        // Here only visibility is checked through Screen.seen, not a contrast bound.
        assertTrue(Screen.seen(mark));
        Views.tap(rows, "黄金V到黄金I 全胜");
        OrderDetails detail = Robolectric.buildActivity(OrderDetails.class, Started.await(main, OrderDetails.class, 8000)).setup().get();
        TextView head2 = detail.findViewById(R.id.tv_order_title_head2);
        // Polls until head2 is shown before reading its text, so an unfilled or hidden view does
        // not pass.
        assertTrue(AppRunner.runUntil(() -> head2.isShown(), 8000));
        assertEquals("全胜", head2.getText().toString());
        assertTrue(Screen.seen(head2));
    }
}
