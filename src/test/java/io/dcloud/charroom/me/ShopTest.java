/*
 * Logs in, opens the shop screen directly, and waits up to 6000 ms for the recommended product
 * list to hold items. It then checks that the search button starts ShopSearchActivity. The backend
 * is started once before the class's tests and stopped after them, since this class does not
 * extend OnMePage.
 */
package io.dcloud.charroom.me;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.activitys.ShopActivity;

/** The chat room's shop (as the find page opens it) shows the mall's home and its search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ShopTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        // Stops the HTTP server if one is running and clears its reference; a later start always
        // creates a new server.
        backend.Backend.stop();
    }

    @Test
    public void theShopShowsRecommendedProductsAndOpensItsSearch() {
        AppRunner.loginAs("13800000002", "abc123");
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        RecyclerView products = shop.findViewById(R.id.recycleview4);
        // The adapter null check comes first, so the poll does not throw while recycleview4 has no
        // adapter yet.
        assertTrue(AppRunner.runUntil(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0, 6000));
        AppRunner.click(shop.findViewById(R.id.tv_search));
        AppRunner.next(shop, io.dcloud.H514D19D6.dream.activity.user.shop.ShopSearchActivity.class);
    }
}
