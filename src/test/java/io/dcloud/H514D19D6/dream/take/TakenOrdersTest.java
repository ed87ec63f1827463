/*
 * Lists the taker's taken orders and narrows them first by search and then by a status tab. The
 * serials helper reads the order serials from the list adapter's data, and every check polls it
 * with runUntil because each change reloads from the server. The search screen sends its text back
 * as a filter, closing the search restores the full list, and tapping order_tv3 keeps only the
 * order with Status 13.
 */
package io.dcloud.H514D19D6.dream.take;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.SearchActivity;
import io.dcloud.H514D19D6.dream.activity.order.TakeOrderActivity;
import io.dcloud.H514D19D6.dream.activity.order.adapter.OrderManagerAdapter;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The booster's taken orders, by status tab and by search. */
@RunWith(RobolectricTestRunner.class)
public class TakenOrdersTest {

    /**
     * The same backend serves the whole class.
     */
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
        // A fresh start screen and taker login before each test.
        TakeSteps.startAs(TakeSteps.TAKER);
    }

    /**
     * Returns the serials in adapter order; the cast assumes the list is backed by an
     * OrderManagerAdapter.
     */
    private static List<String> serials(TakeOrderActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recycleview);
        List<String> serials = new ArrayList<>();
        for (Object row : ((OrderManagerAdapter) list.getAdapter()).getLists()) {
            serials.add(((LevelOrderList.LevelOrderListBean) row).getSerialNo());
        }
        return serials;
    }

    @Test
    public void theTakenOrdersShowAndTheTabsAndTheSearchNarrowThem() {
        TakeOrderActivity screen = Robolectric.buildActivity(TakeOrderActivity.class).setup().get();
        // The unfiltered list holds exactly the taker's two orders.
        assertTrue(AppRunner.runUntil(() -> serials(screen).size() == 2, 8000));
        assertTrue(serials(screen).contains("DD2026121500011"));
        assertTrue(serials(screen).contains("DD2026121500012"));

        // the search button opens the search screen; its text comes back as the filter
        AppRunner.click(screen.findViewById(R.id.ll_right));
        // The search screen is built from the intent that the ll_right tap started.
        SearchActivity search = AppRunner.next(screen, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("钻石");
        // tv_right submits the search text, and the taken-orders list reloads with it as the
        // filter.
        AppRunner.click(search.findViewById(R.id.tv_right));
        // The list must equal exactly the one order that matches the search word "钻石".
        assertTrue(AppRunner.runUntil(() -> serials(screen).equals(List.of("DD2026121500011")), 8000));

        // closing the search brings all back; the "waiting for check" tab (Status 13) keeps one
        AppRunner.click(screen.findViewById(R.id.tv_close_search));
        // Closing the search drops the filter, so both orders come back.
        assertTrue(AppRunner.runUntil(() -> serials(screen).size() == 2, 8000));
        AppRunner.click(screen.findViewById(R.id.order_tv3));
        // Only the order with Status 13 is left after tapping order_tv3.
        assertTrue(AppRunner.runUntil(() -> serials(screen).equals(List.of("DD2026121500012")), 8000));
    }
}
