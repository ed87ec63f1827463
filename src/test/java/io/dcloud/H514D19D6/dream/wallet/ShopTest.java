/*
 * Runs a purchase through the shop against a backend shared by the class, with a login before each
 * test. The first test goes from the user tab to the wallet, whose mall entrances lead to a
 * product list. From there it opens a product's detail and buys it by entering the pay password in
 * a hint dialog. It then expects the shop orders, which the detail page starts itself, to hold
 * that one order. The second test builds the side-slip filter directly from a hand-made category
 * and checks how one category row renders.
 */
package io.dcloud.H514D19D6.dream.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopOrderListActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.WalletActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/** The shop from the wallet's mall entrances: a product list, a product's detail, buying it with the pay password, the shop orders. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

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

    /**
     * Counts adapter items instead of laid-out children, and gives 0 before an adapter is set, so
     * it can be polled while the screen is still loading.
     */
    private static int rows(android.app.Activity screen) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void aProductIsBoughtFromTheMallEntranceAndListedInTheShopOrders() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.tap(main.findViewById(R.id.tv_tab_user));
        AppRunner.run(3000);
        AppRunner.tap(main.findViewById(R.id.rl_blue));
        WalletActivity wallet = AppRunner.next(main, WalletActivity.class);
        RecyclerView entrances = wallet.findViewById(R.id.recycleview);
        // The wallet must show exactly two mall entrances once the backend answers.
        assertTrue(AppRunner.runUntil(() -> entrances.getChildCount() == 2, 8000));
        // the entrance's picture (wider than high) replaces the square placeholder
        android.widget.ImageView picture = entrances.getChildAt(0).findViewById(R.id.iv_img);
        // Width over height tells the served picture from the square placeholder: a square has
        // width equal to height, so this holds only after the real image is set.
        assertTrue(AppRunner.runUntil(() -> picture.getDrawable().getIntrinsicWidth() > picture.getDrawable().getIntrinsicHeight(), 8000));
        // A short pause before tapping the freshly bound entrance.
        AppRunner.pass(300);
        // Taps the picture itself, which is the entrance's tap target.
        AppRunner.tap(entrances.getChildAt(0).findViewById(R.id.iv_img));

        ProductListActivity products = AppRunner.next(wallet, ProductListActivity.class);
        RecyclerView list = products.findViewById(R.id.recyclerview);
        // At least two products must load; only the first is used.
        assertTrue(AppRunner.runUntil(() -> list.getChildCount() >= 2, 8000));
        AppRunner.pass(800);
        // The first product's content area opens its detail.
        AppRunner.tap(list.getChildAt(0).findViewById(R.id.rl_content));

        ShopDetailsActivity details = AppRunner.next(products, ShopDetailsActivity.class);
        TextView title = details.findViewById(R.id.tv_goods_title);
        // The first product must be the pinned-order card, the title the orders list is later
        // checked against.
        assertTrue(AppRunner.runUntil(() -> "订单置顶卡".equals(title.getText().toString()), 8000));
        // Buying opens the pay-password dialog, which is looked up after a short run.
        AppRunner.tap(details.findViewById(R.id.tv_buy));
        AppRunner.run(300);
        MyDialogHint<?> pay = AppRunner.shown(details, MyDialogHint.class);
        assertNotNull(pay);
        ((EditText) pay.requireView().findViewById(R.id.et_input)).setText("123456");
        // Confirms with the password just typed; the success toast is then awaited.
        AppRunner.tap(pay.requireView().findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()), 8000));

        // After the purchase the detail page itself starts the shop orders, so next resolves from
        // details.
        ShopOrderListActivity orders = AppRunner.next(details, ShopOrderListActivity.class);
        // Exactly one order is expected, so this account must have no earlier shop orders in this
        // backend.
        assertTrue(AppRunner.runUntil(() -> rows(orders) == 1, 8000));
        // The single row must name the product just bought.
        assertEquals("订单置顶卡", ((TextView) ((RecyclerView) orders.findViewById(R.id.recyclerview))
                .getChildAt(0).findViewById(R.id.tv_order_title)).getText().toString());
    }

    /** The side-slip filter, which nothing starts (README): a category row shows its name over its values. */
    @Test
    public void theSideSlipFilterShowsACategory() {
        // Builds the filter input by hand: one category holding one value with id 1.
        io.dcloud.H514D19D6.dream.activity.user.shop.entity.RecombinationCatBean.ResultBean value =
                new io.dcloud.H514D19D6.dream.activity.user.shop.entity.RecombinationCatBean.ResultBean();
        value.setId(1);
        value.setSpecvalue("安卓");
        io.dcloud.H514D19D6.dream.activity.user.shop.entity.RecombinationCatBean system =
                new io.dcloud.H514D19D6.dream.activity.user.shop.entity.RecombinationCatBean();
        system.setSpecname("系统");
        // Wraps the value in an ArrayList, the list type the setter is given here.
        system.setList(new java.util.ArrayList<>(java.util.List.of(value)));
        // The categories go in as a Serializable ArrayList under catList, and CatState gets an
        // empty State.
        android.app.Activity filter = Robolectric.buildActivity(io.dcloud.H514D19D6.dream.activity.user.shop.SldeslipActivity.class,
                new android.content.Intent().putExtra("catList", new java.util.ArrayList<>(java.util.List.of(system)))
                        .putExtra("CatState", new io.dcloud.H514D19D6.dream.entity.State<>())).setup().get();
        // Row 0 is the only category passed in.
        android.view.View row = AppRunner.row(filter.findViewById(R.id.recycleview_cat), 0);
        assertEquals("系统", ((TextView) row.findViewById(R.id.tv_head)).getText().toString());
        // Its inner list must hold just the one value.
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.recycleview)).getAdapter().getItemCount());
    }
}
