/*
 * Drives the recommended publisher's order list against the test backend, with the taker signed in
 * before each test and the backend stopped after it. Each test builds the screen through screen(),
 * which passes the user and game extras the activity reads, then waits on queued app work through
 * AppRunner instead of sleeping. One test pulls to refresh and taps the first order row. One
 * checks where the tab bar lies on a small screen. Two drive the zone picker, and the last of
 * these hands the screen to the hall search test's shared check.
 */
package io.dcloud.H514D19D6.dream.insure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.recommend.RecUserOrderListAc;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;

/**
 * A recommended publisher's order list (RecUserOrderListAc, which nothing in the app starts;
 * opened here with the extras it reads, UserID and GameID): pulled to refresh it lists the game's
 * hall orders (the screen clears its UserID search before the first request), a tapped one opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendedPublisherTest {

    @Before
    public void start() {
        Insure.startBackend();
        Insure.startAs(Insure.TAKER);
    }

    @After
    public void stop() {
        // Runs after every test, so each test starts against a backend freshly started by start().
        backend.Backend.stop();
    }

    /** 10001's order list in the game, opened with the extras it reads. */
    private static RecUserOrderListAc screen(String gameId) {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // caller looks them up; the user id is fixed and only the game varies.
        return Robolectric.buildActivity(RecUserOrderListAc.class,
                new Intent(RuntimeEnvironment.getApplication(), RecUserOrderListAc.class)
                        .putExtra("UserID", "10001").putExtra("GameID", gameId)).setup().get();
    }

    @Test
    public void pulledToRefreshItListsOrdersAndATappedOneOpens() {
        RecUserOrderListAc screen = screen("107");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Runs one second of queued work so the screen's first load settles before the refresh is
        // started by hand.
        AppRunner.run(1000);
        ((cn.bingoogolapple.refreshlayout.BGARefreshLayout) screen.findViewById(R.id.bgarefreshlayout)).beginRefreshing();
        // Polls for up to 8000 ms until the adapter holds at least one order; getLists() can be
        // null before the first response, hence the null check ahead of size().
        assertTrue(AppRunner.runUntil(() -> ((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists() != null
                && ((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists().size() > 0, 8000));
        // Rows before the header count belong to the header, so the first order sits at adapter
        // position header, e.g. position 1 when there is one header row.
        int header = ((MySimpleStateRvAdapter<?>) list.getAdapter()).getHeaderSize();
        // Laying the list out lets findViewHolderForAdapterPosition return a bound holder rather
        // than null.
        Insure.laidOut(list);
        Insure.tap(list.findViewHolderForAdapterPosition(header).itemView.findViewById(R.id.rl));
        // Waits until the tap has queued a started activity; next() then takes it and requires it
        // to be OrderDetails.
        assertTrue(AppRunner.runUntil(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null, 8000));
        AppRunner.next(screen, OrderDetails.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void itsAreaSortAndFilterTabsLieInABarAboveTheList() {
        RecUserOrderListAc screen = screen("107");
        AppRunner.run(1000);
        int[] list = new int[2];
        // The refresh layout's top, in window coordinates, is the line that every tab must end
        // above.
        screen.findViewById(R.id.bgarefreshlayout).getLocationInWindow(list);
        String[] words = {"区服", "排序", "筛选"};
        int[] tabs = {R.id.ll2, R.id.ll3, R.id.ll4};
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = screen.findViewById(tabs[i]);
            int[] at = new int[2];
            tab.getLocationInWindow(at);
            // A tab passes only if it is visible and its bottom edge (top plus height) is no lower
            // than the list's top; the word names the tab that failed.
            assertTrue(words[i], Screen.seen(tab) && at[1] + tab.getHeight() <= list[1]);
            assertEquals(words[i], tab.getText().toString());
        }
    }

    @Test
    public void allInTheAreaPickerListsTheOrdersOfEveryZone() {
        RecUserOrderListAc screen = screen("100");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        RecyclerView zones = screen.findViewById(R.id.recycleview_left);
        TextView area = screen.findViewById(R.id.tv2);
        // True once the list holds the order with this serial number; it proves the order is
        // absent after the narrow zone pick and back after the all pick.
        BooleanSupplier listed = () -> list.getAdapter() != null && ((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists() != null
                && ((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists().stream()
                .anyMatch(o -> "DD2026121600003".equals(((OrderListBean.LevelOrderListBean) o).getSerialNo()));
        // Waits for more than three zone rows so that row 3 exists before it is clicked.
        assertTrue(AppRunner.runUntil(() -> zones.getAdapter() != null && zones.getAdapter().getItemCount() > 3, 8000));
        // 网通区's 比尔吉沃特 (under the head, 全部 and 电信区) has none of the game's orders
        AppRunner.tap(screen.findViewById(R.id.ll2));
        // Row 3 of the left list is a zone and row 1 of the right list one of its servers; the
        // area label then shows that server's name.
        AppRunner.click(AppRunner.row(zones, 3).findViewById(R.id.rl_content));
        AppRunner.click(AppRunner.row(screen.findViewById(R.id.recycleview_right), 1).findViewById(R.id.rl_content));
        // Both must hold at the same time: the label shows the server and the order is not listed.
        assertTrue(AppRunner.runUntil(() -> "比尔吉沃特".equals(area.getText().toString()) && !listed.getAsBoolean(), 8000));

        // 全部 lists the orders of every zone and closes the picker
        AppRunner.tap(screen.findViewById(R.id.ll2));
        // Row 1 of the left list is the all entry.
        AppRunner.click(AppRunner.row(zones, 1).findViewById(R.id.rl_content));
        assertTrue(AppRunner.runUntil(listed, 8000));
        assertEquals("全部", area.getText().toString());
        // Choosing the all entry also closes the picker panel.
        assertFalse(screen.findViewById(R.id.ll_area).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void allOfAZonesServersLightsItsOwnHead() {
        // The hall search test's own check, run here on this screen opened for game 100.
        io.dcloud.H514D19D6.dream.hall.SearchTest.serversAllLightsItsHead(screen("100"));
    }
}
