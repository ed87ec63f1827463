package io.dcloud.H514D19D6.dream.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.SearchActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.dream.activity.order.fragment.OrderReleaseFragment;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** J17: my released orders, filtered by state or searched, and one of them released again. */
@RunWith(RobolectricTestRunner.class)
public class ReleasedOrdersTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @SuppressWarnings("unchecked")
    private static List<LevelOrderList.LevelOrderListBean> rows(RecyclerView list) {
        return (List<LevelOrderList.LevelOrderListBean>) ((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists();
    }

    @Test
    public void theStateTabsFilterAndAReleasedOrderIsReleasedAgain() {
        OrderManagerActivity orders = ReleaseFlow.myReleasedOrders(null);
        OrderReleaseFragment released = ReleaseFlow.shown(orders, OrderReleaseFragment.class);
        RecyclerView list = released.requireView().findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> list.getAdapter() != null && rows(list).size() > 0, 8000));

        // "进行中" (12) lists only the orders being played, "未接手" (11) only the waiting ones
        AppRunner.click(released.requireView().findViewById(R.id.order_tv3));
        assertTrue(AppRunner.runUntil(() -> !rows(list).isEmpty() && rows(list).stream().allMatch(o -> o.getStatus() == 12), 8000));
        AppRunner.click(released.requireView().findViewById(R.id.order_tv2));
        assertTrue(AppRunner.runUntil(() -> !rows(list).isEmpty() && rows(list).stream().allMatch(o -> o.getStatus() == 11), 8000));

        // "再发一单" on the first row opens the evaluation with that order to follow
        LevelOrderList.LevelOrderListBean first = rows(list).get(0);
        Intent started = ReleaseFlow.republishFirst(orders, list);
        assertEquals(ReleaseEvaluationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("type", 0));
        FollowInvoiceBean follow = (FollowInvoiceBean) started.getSerializableExtra("bean");
        assertEquals(first.getSerialNo(), follow.getOrderDeatilsBean().getSerialNo());
        assertFalse(orders.isFinishing());
    }

    @Test
    public void theSearchNarrowsTheReleasedOrders() {
        OrderManagerActivity orders = ReleaseFlow.myReleasedOrders(null);
        RecyclerView list = ReleaseFlow.shown(orders, OrderReleaseFragment.class).requireView().findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> list.getAdapter() != null && rows(list).size() > 1, 8000));
        int all = rows(list).size();

        AppRunner.click(orders.findViewById(R.id.ll_right));
        SearchActivity search = AppRunner.next(orders, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("DD2026121600003");
        AppRunner.click(search.findViewById(R.id.tv_right));
        assertTrue(AppRunner.runUntil(() -> rows(list).size() == 1 && "DD2026121600003".equals(rows(list).get(0).getSerialNo()), 8000));
        assertEquals("DD2026121600003", ((EditText) orders.findViewById(R.id.et_search)).getText().toString());
        // 取消 ends the search: the list shows every released order again
        AppRunner.click(orders.findViewById(R.id.tv_close_search));
        assertTrue(AppRunner.runUntil(() -> rows(list).size() == all, 8000));
    }

    @Test
    public void theGameListNarrowsTheReleasedOrdersToOneGame() {
        OrderManagerActivity orders = ReleaseFlow.myReleasedOrders(null);
        View page = ReleaseFlow.shown(orders, OrderReleaseFragment.class).requireView();
        RecyclerView list = page.findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> list.getAdapter() != null && rows(list).size() > 0, 8000));

        // "全部游戏" opens the game list; a game from it shows only that game's orders and closes the list
        AppRunner.click(page.findViewById(R.id.order_tv1));
        assertTrue(page.findViewById(R.id.ll_screen).isShown());
        View game = ((RecyclerView) ReleaseFlow.laidOutView(page.findViewById(R.id.screen_recyclerView))).getChildAt(1);
        String name = ((TextView) game.findViewById(R.id.tv_name)).getText().toString();
        AppRunner.click(game.findViewById(R.id.rl_content));
        assertTrue(AppRunner.runUntil(() -> !rows(list).isEmpty() && rows(list).stream().allMatch(o -> name.equals(o.getGame())), 8000));
        assertEquals(name, ((TextView) page.findViewById(R.id.order_tv1)).getText().toString());
        assertFalse(page.findViewById(R.id.ll_screen).isShown());
    }
}
