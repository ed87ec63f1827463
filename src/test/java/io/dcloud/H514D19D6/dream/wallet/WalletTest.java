/*
 * Checks the wallet that a logged-in taker reaches from MainActivity's user tab, against a backend
 * started once for the class. wallet() builds the main screen, opens the user tab and taps into
 * WalletActivity; both tests start there. The first test reads the three balance texts, then goes
 * to fund management and a detail list, and switches tabs until the empty view shows. The second
 * test waits for the banner picture and taps the banner until the started intent carries a "wall"
 * extra. It then builds BaseWebActivity from that intent and checks the URL its WebView loaded.
 */
package io.dcloud.H514D19D6.dream.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.FundDetailsActivity;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.FundManagementActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.WalletActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The wallet from the user tab: balances, then fund management and its detail lists; its banner's picture and page. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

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
        AppRunner.loggedIn("13800000002");
    }

    /**
     * Counts adapter items rather than laid-out children, and returns 0 while no adapter is
     * attached, so runUntil can poll before the list is ready.
     */
    private static int rows(android.app.Activity screen, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static WalletActivity wallet() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.tap(main.findViewById(R.id.tv_tab_user));
        // Gives the user tab 3000 ms to load before the wallet row is tapped.
        AppRunner.run(3000);
        AppRunner.tap(main.findViewById(R.id.rl_blue));
        return AppRunner.next(main, WalletActivity.class);
    }

    @Test
    public void theWalletShowsTheBalancesAndLeadsToTheFundDetails() {
        WalletActivity wallet = wallet();
        String balance = ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString();
        String have = ((TextView) wallet.findViewById(R.id.tv_have_price)).getText().toString();
        String frozen = ((TextView) wallet.findViewById(R.id.tv_frozen_price)).getText().toString();
        // the seeded taker holds 300 with 45 frozen by the orders taken
        assertEquals("300.00 255.00 45.00", balance + " " + have + " " + frozen);

        // The right-hand title action opens fund management.
        AppRunner.tap(wallet.findViewById(R.id.tv_right));
        FundManagementActivity manage = AppRunner.next(wallet, FundManagementActivity.class);
        RecyclerView list = manage.findViewById(R.id.recycleview);
        AppRunner.run(300);
        // Fund management must list six entries; the second one (index 1) opens the detail lists.
        assertEquals(6, list.getAdapter().getItemCount());
        AppRunner.tap(list.getChildAt(1).findViewById(R.id.item));
        FundDetailsActivity details = AppRunner.next(manage, FundDetailsActivity.class);
        // Waits up to 5000 ms for two records on the tab that the details screen opens with.
        assertTrue(AppRunner.runUntil(() -> rows(details, R.id.recyclerview) == 2, 5000));
        AppRunner.tap(details.findViewById(R.id.tv_tab0));
        // no balance change yet: the empty view shows
        assertTrue(AppRunner.runUntil(() -> details.findViewById(R.id.ll_empty).getVisibility() == android.view.View.VISIBLE, 5000));
        // The adapter count is checked as well, so an empty view shown over leftover rows still
        // fails.
        assertEquals(0, rows(details, R.id.recyclerview));
    }

    @Test
    public void theBannerOpensItsPage() {
        WalletActivity wallet = wallet();
        // its picture is served: once loaded, the banner takes a height
        assertTrue(AppRunner.runUntil(() -> wallet.findViewById(R.id.iv_guang).getHeight() > 0, 8000));
        // A one-element array lets the polling lambda hand the intent out, since a lambda may only
        // capture effectively final locals.
        Intent[] opened = new Intent[1];
        // a tap hands on the banner's link once it has come with the banner
        assertTrue(AppRunner.runUntil(() -> {
            // Each poll clicks again and takes the intent that the click started out of the queue;
            // polling stops once that intent carries the wall extra.
            wallet.findViewById(R.id.iv_guang).performClick();
            opened[0] = Shadows.shadowOf(wallet).getNextStartedActivity();
            return opened[0].getStringExtra("wall") != null;
        }, 8000));
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, opened[0]).setup().get();
        String url = Shadows.shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL is the failure message, so a wrong page shows what was loaded instead.
        assertTrue(url, url != null && url.endsWith("/page/walletActivity.html"));
    }
}
