/*
 * Exercises the list of my released orders: its state tabs, its search, its game filter, deleting
 * an order from its detail, releasing one again, and the dark tab titles on the user screens. Each
 * test opens the list through ReleaseFlow, reads the rows behind the fragment's recycler view
 * through rows, and waits with runUntil after every action, because each list load finishes
 * asynchronously against the backend started once for the class.
 */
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.SearchActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.dream.activity.order.fragment.OrderReleaseFragment;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.dream.activity.user.follow.UserFollowActivity;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;

/** My released orders, filtered by state or searched, and one of them released again. */
@RunWith(RobolectricTestRunner.class)
public class ReleasedOrdersTest {

    @BeforeClass
    public static void startBackend() {
        // The backend is shared by every test here, so counts are taken at the start of each test
        // and compared with that starting figure.
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @SuppressWarnings("unchecked")
    private static List<LevelOrderList.LevelOrderListBean> rows(RecyclerView list) {
        // Unchecked cast: the adapter must be a MySimpleStateRvAdapter holding order beans, or a
        // ClassCastException follows. It is read again on every call, so the lambdas below see
        // each reload.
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
        // The non-empty check keeps allMatch from passing trivially while the list is still empty.
        assertTrue(AppRunner.runUntil(() -> !rows(list).isEmpty() && rows(list).stream().allMatch(o -> o.getStatus() == 12), 8000));
        AppRunner.click(released.requireView().findViewById(R.id.order_tv2));
        assertTrue(AppRunner.runUntil(() -> !rows(list).isEmpty() && rows(list).stream().allMatch(o -> o.getStatus() == 11), 8000));

        // "再发一单" on the first row opens the evaluation with that order to follow
        LevelOrderList.LevelOrderListBean first = rows(list).get(0);
        // republishFirst returns the intent that 再发一单 on the first row started.
        Intent started = ReleaseFlow.republishFirst(orders, list);
        assertEquals(ReleaseEvaluationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("type", 0));
        FollowInvoiceBean follow = (FollowInvoiceBean) started.getSerializableExtra("bean");
        // The serial number ties the bean handed to the evaluation to the row that was tapped.
        assertEquals(first.getSerialNo(), follow.getOrderDeatilsBean().getSerialNo());
        // The list stays open behind the evaluation rather than finishing.
        assertFalse(orders.isFinishing());
    }

    @Test
    public void theSearchNarrowsTheReleasedOrders() {
        OrderManagerActivity orders = ReleaseFlow.myReleasedOrders(null);
        RecyclerView list = ReleaseFlow.shown(orders, OrderReleaseFragment.class).requireView().findViewById(R.id.recycleview);
        // At least two rows are needed, so that narrowing the search down to one row is a real
        // narrowing.
        assertTrue(AppRunner.runUntil(() -> list.getAdapter() != null && rows(list).size() > 1, 8000));
        // Kept so closing the search can be checked to restore the full count.
        int all = rows(list).size();

        AppRunner.click(orders.findViewById(R.id.ll_right));
        SearchActivity search = AppRunner.next(orders, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("DD2026121600003");
        AppRunner.click(search.findViewById(R.id.tv_right));
        assertTrue(AppRunner.runUntil(() -> rows(list).size() == 1 && "DD2026121600003".equals(rows(list).get(0).getSerialNo()), 8000));
        // The serial typed on the search screen is also shown in the list's own search field.
        assertEquals("DD2026121600003", ((EditText) orders.findViewById(R.id.et_search)).getText().toString());
        // 取消 ends the search: the list shows every released order again
        AppRunner.click(orders.findViewById(R.id.tv_close_search));
        assertTrue(AppRunner.runUntil(() -> rows(list).size() == all, 8000));
    }

    @Test
    public void aDeleteFromAnOrdersDetailLeavesEachRemainingOrderOnce() {
        OrderManagerActivity orders = ReleaseFlow.myReleasedOrders(null);
        RecyclerView list = ReleaseFlow.shown(orders, OrderReleaseFragment.class).requireView().findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> list.getAdapter() != null && rows(list).size() > 1, 8000));
        int all = rows(list).size();
        int row = 0;
        // The order must be in the list; the loop has no other stop and would run past the end of
        // the rows.
        while (!"DD2026121600002".equals(rows(list).get(row).getSerialNo())) {
            row++;
        }

        // the row (under the list's header) opens its detail, whose 删除订单 with a reason deletes the order
        AppRunner.pass(1050);
        // Position row + 1 skips the header, so a rows index and its adapter position differ by
        // one.
        AppRunner.click(AppRunner.row(list, row + 1).findViewById(R.id.rl));
        assertTrue(AppRunner.runUntil(() -> Shadows.shadowOf(orders).peekNextStartedActivity() != null, 8000));
        // A Robolectric shadow only records a start, so the detail is built by hand from the
        // recorded intent.
        ActivityController<MyOrderDetailAc> opened = Robolectric.buildActivity(MyOrderDetailAc.class,
                Shadows.shadowOf(orders).getNextStartedActivity()).setup();
        MyOrderDetailAc detail = opened.get();
        AppRunner.run(1500);
        AppRunner.pass(1050);
        AppRunner.click(detail.findViewById(R.id.tv_state1));
        View reason = ReleaseFlow.hint(detail).requireView();
        ((EditText) reason.findViewById(R.id.et_input)).setText("不需要了");
        // Here tv_cancel carries 确定删除, so that button, not tv_confirm, is the one that deletes.
        assertEquals("确定删除", ((TextView) reason.findViewById(R.id.tv_cancel)).getText().toString());
        AppRunner.click(reason.findViewById(R.id.tv_cancel));
        assertTrue(AppRunner.runUntil(detail::isFinishing, 8000));
        opened.pause().stop().destroy();

        // 我发布的 lists every other order, each once
        assertTrue(AppRunner.runUntil(() -> rows(list).stream().noneMatch(o -> "DD2026121600002".equals(o.getSerialNo())), 8000));
        // The extra 1500 ms lets a second reload land too, so any duplicated rows would show up in
        // the counts.
        AppRunner.run(1500);
        // Distinct serials and the row count both equal to all - 1 mean only the deleted order is
        // gone and no order is listed twice.
        assertEquals(all - 1, rows(list).stream().map(LevelOrderList.LevelOrderListBean::getSerialNo).distinct().count());
        assertEquals(all - 1, rows(list).size());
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
        // Takes the second child of the laid-out game list; its shown name is what the rows and
        // the tab text must match afterwards.
        View game = ((RecyclerView) ReleaseFlow.laidOutView(page.findViewById(R.id.screen_recyclerView))).getChildAt(1);
        String name = ((TextView) game.findViewById(R.id.tv_name)).getText().toString();
        AppRunner.click(game.findViewById(R.id.rl_content));
        // Non-empty, so allMatch cannot pass on an empty list.
        assertTrue(AppRunner.runUntil(() -> !rows(list).isEmpty() && rows(list).stream().allMatch(o -> name.equals(o.getGame())), 8000));
        assertEquals(name, ((TextView) page.findViewById(R.id.order_tv1)).getText().toString());
        // Choosing a game also closes the game panel.
        assertFalse(page.findViewById(R.id.ll_screen).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theUserTabsScreensShowTheirTabTitlesDark() {
        // The array gives back MainActivity, which the follow and coupon entries below are reached
        // from.
        MainActivity[] main = new MainActivity[1];
        OrderManagerActivity orders = ReleaseFlow.myReleasedOrders(main);
        assertTrue(Screen.darkTabs(orders.findViewById(R.id.tab))); // 我发布的 / 托管订单
        AppRunner.click(main[0].findViewById(R.id.ll_user_follow));
        // Each screen is the one started from main[0]; its tab strip gets the same dark-title
        // check as the order list's tabs.
        assertTrue(Screen.darkTabs(AppRunner.next(main[0], UserFollowActivity.class).findViewById(R.id.slidingtablayout)));
        AppRunner.click(main[0].findViewById(R.id.ll_coupon));
        assertTrue(Screen.darkTabs(AppRunner.next(main[0], CouponActivity.class).findViewById(R.id.slidingtablayout)));
    }
}
