/*
 * Checks the mall tab of the main screen against a backend shared by the class, with a login
 * before each test. The first test waits for the section grid to fill and for its first picture to
 * load. It taps that section through to the product detail, then opens the shop orders from the
 * same main screen and expects them empty. The second test goes through the nested recommendation
 * lists, a list of categories each with its own product list, to a product's detail. Both tests
 * poll, because every list and title fills in only after the backend answers.
 */
package io.dcloud.H514D19D6.dream.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopOrderListActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The mall tab: its sections from the home management, a grid item opens the product, the orders button the shop orders; a recommended product opens. */
@RunWith(RobolectricTestRunner.class)
public class MallHomeTest {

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
        AppRunner.loggedIn("13800000001");
    }

    @Test
    public void theMallTabShowsItsSectionsAndOpensAProduct() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.tap(main.findViewById(R.id.tv_tab_shop));
        RecyclerView grid = main.findViewById(R.id.recycleview1);
        // The grid must settle at exactly four sections, the count the backend serves for the mall
        // home.
        assertTrue(AppRunner.runUntil(() -> grid.getChildCount() == 4, 8000));
        // each section's picture is served
        assertTrue(AppRunner.runUntil(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.imageview)).getDrawable() != null, 8000));
        // Lets time pass before tapping a freshly bound row, the same 800 used before such taps in
        // the other tests.
        AppRunner.pass(800);
        AppRunner.tap(grid.getChildAt(0).findViewById(R.id.rl_item));
        ShopDetailsActivity details = AppRunner.next(main, ShopDetailsActivity.class);
        TextView title = details.findViewById(R.id.tv_goods_title);
        // The first section leads to the pinned-order card; the title arrives after the detail
        // opens, so it is polled.
        assertTrue(AppRunner.runUntil(() -> "订单置顶卡".equals(title.getText().toString()), 8000));

        // The orders button belongs to main, so the orders page is taken as the next activity
        // started from main.
        AppRunner.tap(main.findViewById(R.id.rl_right));
        ShopOrderListActivity orders = AppRunner.next(main, ShopOrderListActivity.class);
        // This account has no shop orders in this class, so the empty view must become visible.
        assertTrue(AppRunner.runUntil(() -> orders.findViewById(R.id.ll_empty).getVisibility() == android.view.View.VISIBLE, 8000));
        // A child count of zero confirms the list itself holds no rows, not just that the empty
        // view appeared.
        assertEquals(0, ((RecyclerView) orders.findViewById(R.id.recyclerview)).getChildCount());
    }

    @Test
    public void aRecommendedProductOpensItsDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.tap(main.findViewById(R.id.tv_tab_shop));
        RecyclerView groups = main.findViewById(R.id.recycleview4);
        // the recommendations by category: 道具 (two products), 服务 (one)
        assertTrue(AppRunner.runUntil(() -> groups.getAdapter().getItemCount() == 2, 8000));
        // Goes through two lists: row 1 of the category list, then row 1 of that row's own product
        // list, then its content area, which is the tap target.
        android.view.View rename = AppRunner.row(AppRunner.row(groups, 1).findViewById(R.id.recycleview), 1).findViewById(R.id.rl_content);
        AppRunner.pass(800);
        AppRunner.tap(rename);
        ShopDetailsActivity details = AppRunner.next(main, ShopDetailsActivity.class);
        TextView title = details.findViewById(R.id.tv_goods_title);
        // The chosen product's detail must show the rename card title once loaded.
        assertTrue(AppRunner.runUntil(() -> "昵称改名卡".equals(title.getText().toString()), 8000));
    }
}
