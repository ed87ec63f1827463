/*
 * Exercises the main screen's order hall against the local backend: the channel tabs, the label
 * chips in the list header, the filter screen, the taken-order chip, the price display and the
 * game picker. Static helpers read serial numbers straight from the list adapter and poll until
 * they match. Other test classes in the package reuse hall(), waitFor and waitForFirst. Several
 * tests first change backend state with AppRunner.post, such as taking or adding an order, then
 * build the hall and switch its game through HomeFragment.changeGame before checking the list.
 */
package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.ScreenActivity;
import io.dcloud.H514D19D6.dream.activity.presenters.TpSdkCreatPresenters;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.InitProvider;
import me.jessyan.autosize.unit.Subunits;

/** The order hall's channel tabs, its label chips and the orders each shows. */
@RunWith(RobolectricTestRunner.class)
public class HallTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /**
     * Reads the adapter's data rather than the views on screen, so rows that are not laid out
     * still count.
     */
    static List<String> serialNos(MainActivity main) {
        RecyclerView hall = main.findViewById(R.id.recycleview);
        List<String> serials = new ArrayList<>();
        List<?> rows = ((MySimpleStateRvAdapter<?>) hall.getAdapter()).getLists();
        // getLists may be null before the first load, which is read as no orders.
        for (Object o : rows == null ? List.of() : rows) {
            // Each item is cast to the order row type, so any other item type in getLists would
            // fail here.
            serials.add(((OrderListBean.LevelOrderListBean) o).getSerialNo());
        }
        return serials;
    }

    /**
     * Builds a fresh MainActivity and waits up to 8000 ms for at least one order; if the first
     * load never arrives, the assertion fails the test.
     */
    static MainActivity hall() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppRunner.runUntil(() -> serialNos(main).size() > 0, 8000));
        return main;
    }

    static void waitFor(MainActivity main, List<String> expected) {
        // Polls for an exact match of the ordered list, then asserts it, so a timeout reports both
        // the expected and the actual serials.
        AppRunner.runUntil(() -> serialNos(main).equals(expected), 8000);
        assertEquals(expected, serialNos(main));
    }

    /** The preferred chip (优选订单) is the first label chip of the list's header; it shows a mark, not words. */
    static void tapPreferredChip(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recycleview);
        // The chips sit inside the hall list's header, so they are reached through the hall
        // RecyclerView. The wait needs at least one chip before the first is clicked.
        assertTrue(AppRunner.runUntil(() -> list.findViewById(R.id.screen_recycleview) != null
                && ((RecyclerView) list.findViewById(R.id.screen_recycleview)).getChildCount() > 0, 3000));
        AppRunner.click(((RecyclerView) list.findViewById(R.id.screen_recycleview)).getChildAt(0));
    }

    static void waitForFirst(MainActivity main, String serialNo) {
        // The size check keeps get(0) from throwing while the list is still empty.
        AppRunner.runUntil(() -> serialNos(main).size() > 0 && serialNos(main).get(0).equals(serialNo), 8000);
        assertEquals(serialNo, serialNos(main).get(0));
    }

    @Test
    public void theTabsShowTheCompanionOrdersThenThePublicHall() {
        MainActivity main = hall();
        // Views.tap finds a channel tab by its words in the tab RecyclerView.
        Views.tap(main.findViewById(R.id.recyclerView), "陪练");
        waitFor(main, List.of("DD2026121600005"));
        Views.tap(main.findViewById(R.id.recyclerView), "大厅");
        // Honor of Kings starts on its Android zones: 002 is an Apple-zone order
        waitForFirst(main, "DD2026121600001");
        // Once back on the public hall, neither the other-zone order 002 nor the companion order
        // 005 is listed.
        assertFalse(serialNos(main).contains("DD2026121600002"));
        assertFalse(serialNos(main).contains("DD2026121600005"));
    }

    @Test
    public void theChannelTabsFitTheScreen() {
        // a returning user's start: the system starts AutoSize's provider, MyApplication sets its units (initOther)
        Robolectric.setupContentProvider(InitProvider.class, "io.dcloud.H514D19D6.dream.autosize-init-provider");
        // initOther sets the units AutoSize then sizes with, after the provider has been set up
        // under the app's authority.
        new TpSdkCreatPresenters(RuntimeEnvironment.getApplication()).initOther();
        // The finally block resets the units even when an assertion fails.
        try {
            MainActivity main = hall();
            RecyclerView tabs = main.findViewById(R.id.recyclerView);
            AppRunner.run(300);
            // Three tabs are expected, and the loop below indexes 0 to 2 on that count.
            assertEquals(3, tabs.getChildCount());
            int screen = main.getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < 3; i++) {
                TextView name = tabs.getChildAt(i).findViewById(R.id.txt_content1);
                // Each tab must end within the screen width in pixels, and its text size must be
                // less than the tab's height, so the name fits inside it.
                assertTrue(tabs.getChildAt(i).getRight() <= screen);
                assertTrue(name.getTextSize() < tabs.getChildAt(i).getHeight());
            }
        } finally {
            // AutoSize's units outlive the test: back to the library's defaults for the tests after it
            AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(true).setSupportSP(true).setSupportSubunits(Subunits.NONE);
        }
    }

    @Test
    public void thePreferredChipShowsThePreferredOrdersOnly() {
        MainActivity main = hall();
        Views.tap(main.findViewById(R.id.recyclerView), "大厅");
        waitForFirst(main, "DD2026121600001");
        // With the preferred chip on, the hall keeps only order 001.
        tapPreferredChip(main);
        waitFor(main, List.of("DD2026121600001"));
    }

    @Test
    public void theFilterScreensTheHallAndKeepsItsChoice() {
        MainActivity main = hall();
        Views.tap(main.findViewById(R.id.recyclerView), "大厅");
        waitForFirst(main, "DD2026121600001");
        // screen() taps the chip by its words and builds ScreenActivity from the recorded Intent.
        // Before any filter the chip reads 筛选; after one it reads 已筛选.
        ScreenActivity screen = screen(main, "筛选");
        ((EditText) screen.findViewById(R.id.et_tier)).setText("钻石");
        AppRunner.click(screen.findViewById(R.id.tv_confirm));
        // no order of the hall is for 钻石
        waitFor(main, List.of());
        // opened again, the screen shows the choice; "-王者", the orders up to 王者, finds 001 (黄金IV到王者)
        screen = screen(main, "已筛选");
        // The tier typed earlier shows again in the freshly built screen.
        assertEquals("钻石", ((EditText) screen.findViewById(R.id.et_tier)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_tier)).setText("-王者");
        AppRunner.click(screen.findViewById(R.id.tv_confirm));
        waitFor(main, List.of("DD2026121600001"));
        // but not at 50-90 yuan: it is 120
        screen = screen(main, "已筛选");
        ((EditText) screen.findViewById(R.id.et_price_min)).setText("50");
        ((EditText) screen.findViewById(R.id.et_price_max)).setText("90");
        // Both price bounds are set on top of the kept tier, so the empty result comes from the
        // price range.
        AppRunner.click(screen.findViewById(R.id.tv_confirm));
        waitFor(main, List.of());
    }

    /** The filter screen the hall's chip of that name opens. */
    private static ScreenActivity screen(MainActivity main, String chip) {
        // The chip is searched for within the hall list, because the header holding the chips
        // belongs to it.
        Views.tap(main.findViewById(R.id.recycleview), chip);
        return Robolectric.buildActivity(ScreenActivity.class, Started.await(main, ScreenActivity.class, 8000)).setup().get();
    }

    @Test
    public void theTakenChipShowsTheOrdersAlreadyTaken() {
        // Logs in through the backend directly to get a Token for the accept call, made as the
        // second account.
        String token = JsonParser.parseString(AppRunner.post("UserLogin", "LoginID", "13800000002", "Pwd", "abc123"))
                .getAsJsonObject().get("Token").getAsString();
        // The accept is posted before the hall is built, so the hall's first fetch already sees
        // order 004 as taken.
        String taken = AppRunner.post("LevelOrderAccept", "UserID", "10002", "Token", token,
                "ODSerialNo", "DD2026121600004", "Stamp", "1", "PayPass", "123456");
        // Spaces are stripped so only the reply's content is compared, not its layout.
        assertEquals("{\"Result\":1}", taken.replace(" ", ""));
        MainActivity main = hall();
        // 124's orders: the taken one leaves the hall and shows under 已被抢
        ((io.dcloud.H514D19D6.dream.fragment.HomeFragment) main.getSupportFragmentManager().findFragmentByTag("hall"))
                .changeGame("和平精英", "124");
        // changeGame is called straight on the fragment tagged hall; the 3000 ms let its reload
        // finish before the tab is tapped.
        AppRunner.run(3000);
        Views.tap(main.findViewById(R.id.recyclerView), "大厅");
        // with nothing left to take, the hall goes on to the orders already taken
        waitFor(main, List.of("DD2026121600004"));
        // The 已被抢 chip lists the same taken order.
        Views.tap(main.findViewById(R.id.recycleview), "已被抢");
        waitFor(main, List.of("DD2026121600004"));
    }

    @Test
    public void pullingDownUnderTheTakenChipShowsItsOrdersAgain() {
        MainActivity main = hall();
        ((io.dcloud.H514D19D6.dream.fragment.HomeFragment) main.getSupportFragmentManager().findFragmentByTag("hall"))
                .changeGame("英雄联盟", "100");
        // Gives the game switch time to reload before the 大厅 tab is tapped.
        AppRunner.run(3000);
        Views.tap(main.findViewById(R.id.recyclerView), "大厅");
        // 100's hall: 003 to take, then 012, taken before
        waitFor(main, List.of("DD2026121600003", "DD2026121500012"));
        Views.tap(main.findViewById(R.id.recycleview), "已被抢");
        waitFor(main, List.of("DD2026121500012"));
        ((cn.bingoogolapple.refreshlayout.BGARefreshLayout) main.findViewById(R.id.bgarefreshlayout)).beginRefreshing();
        waitFor(main, List.of("DD2026121500012"));
    }

    @Test
    public void anOrderAtAHundredAndAHalfAGameShowsThatPrice() {
        String token = JsonParser.parseString(AppRunner.post("UserLogin", "LoginID", "13800000001", "Pwd", "abc123"))
                .getAsJsonObject().get("Token").getAsString();
        // A new order for game 121 at Price 201 with TimeLimit 2 is posted with a fresh token
        // before the hall is built.
        AppRunner.post("LevelOrderAdd", "UserID", "10001", "Token", token, "ZoneServerID", "121-1-1", "Groups", "PUBLIC",
                "Title", "A车到S车", "Price", "201", "TimeLimit", "2", "PayPass", "123456");
        MainActivity main = hall();
        ((io.dcloud.H514D19D6.dream.fragment.HomeFragment) main.getSupportFragmentManager().findFragmentByTag("hall"))
                .changeGame("QQ飞车手游", "121");
        AppRunner.run(3000);
        // 201 yuan over a time limit of 2: the super sort (超级排序) shows its UnitPrice, 100.50
        AppRunner.click(main.findViewById(R.id.rl_Price_Desc));
        // Price 201 over a limit of 2 gives 100.5, shown with two decimals as 约¥100.50/场.
        assertTrue(AppRunner.runUntil(() -> Views.text(main.findViewById(R.id.recycleview), "约¥100.50/场") != null, 8000));
    }

    @Test
    public void aPopularGameTappedInTheGamePickerBecomesTheHallsGame() {
        AppRunner.startSdks();
        MainActivity main = hall();
        // tv1 is looked up in the hall fragment's own view and holds the current game's name.
        android.widget.TextView game = main.getSupportFragmentManager().findFragmentByTag("hall").requireView().findViewById(R.id.tv1);
        String before = game.getText().toString();
        AppRunner.click(game);
        Class<io.dcloud.H514D19D6.dream.activity.release.releasepopup.ReleaseScreenPopup> picker =
                io.dcloud.H514D19D6.dream.activity.release.releasepopup.ReleaseScreenPopup.class;
        // AppRunner.shown yields the picker fragment once it is showing, so the wait polls it for
        // a non-null result.
        assertTrue(AppRunner.runUntil(() -> AppRunner.shown(main, picker) != null, 3000));
        RecyclerView rows = AppRunner.shown(main, picker).requireView().findViewById(R.id.rv_game);
        // Row 0 of the picker holds the popular games in a nested list, and cell 1 of it is the
        // game tapped.
        RecyclerView popular = AppRunner.row(rows, 0).findViewById(R.id.recycleview);
        android.view.View cell = AppRunner.row(popular, 1);
        String name = ((android.widget.TextView) cell.findViewById(R.id.tv_name)).getText().toString();
        // Lets 400 ms pass before the click, the delay after which rows take taps.
        AppRunner.pass(400);
        AppRunner.click(cell);
        // The name must be non-empty and differ from the old game, or the wait below could pass
        // without any change.
        assertTrue(!name.isEmpty() && !name.equals(before));
        assertTrue(AppRunner.runUntil(() -> name.equals(game.getText().toString()), 3000));
    }
}
