package io.dcloud.H514D19D6.dream.insure;

import static org.junit.Assert.assertEquals;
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

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.recommend.RecUserOrderListAc;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;

/**
 * J33: a recommended publisher's order list (RecUserOrderListAc, which nothing in the app starts;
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
        backend.Backend.stop();
    }

    @Test
    public void pulledToRefreshItListsOrdersAndATappedOneOpens() {
        RecUserOrderListAc screen = Robolectric.buildActivity(RecUserOrderListAc.class,
                new Intent(RuntimeEnvironment.getApplication(), RecUserOrderListAc.class)
                        .putExtra("UserID", "10001").putExtra("GameID", "107")).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppRunner.run(1000);
        ((cn.bingoogolapple.refreshlayout.BGARefreshLayout) screen.findViewById(R.id.bgarefreshlayout)).beginRefreshing();
        assertTrue(AppRunner.runUntil(() -> ((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists() != null
                && ((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists().size() > 0, 8000));
        int header = ((MySimpleStateRvAdapter<?>) list.getAdapter()).getHeaderSize();
        Insure.laidOut(list);
        Insure.tap(list.findViewHolderForAdapterPosition(header).itemView.findViewById(R.id.rl));
        assertTrue(AppRunner.runUntil(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null, 8000));
        AppRunner.next(screen, OrderDetails.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void itsAreaSortAndFilterTabsLieInABarAboveTheList() {
        RecUserOrderListAc screen = Robolectric.buildActivity(RecUserOrderListAc.class,
                new Intent(RuntimeEnvironment.getApplication(), RecUserOrderListAc.class)
                        .putExtra("UserID", "10001").putExtra("GameID", "107")).setup().get();
        AppRunner.run(1000);
        int[] list = new int[2];
        screen.findViewById(R.id.bgarefreshlayout).getLocationInWindow(list);
        String[] words = {"区服", "排序", "筛选"};
        int[] tabs = {R.id.ll2, R.id.ll3, R.id.ll4};
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = screen.findViewById(tabs[i]);
            int[] at = new int[2];
            tab.getLocationInWindow(at);
            assertTrue(words[i], Screen.seen(tab) && at[1] + tab.getHeight() <= list[1]);
            assertEquals(words[i], tab.getText().toString());
        }
    }
}
