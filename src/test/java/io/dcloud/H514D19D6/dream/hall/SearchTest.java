/*
 * Tests HomeSearchActivity opened from the hall search bar. It covers keyword search and the words
 * kept as history, the area picker's platform, zone and server lists, the sort bar, and the layout
 * on a phone-sized screen. The search is always built from the intent the hall recorded. searchOf
 * first sets GAME_ID and waits until the zone lists are stored, because the search reads them as
 * it opens. Results come from the adapter's backing list through serialNos, and history from
 * DBUtils under the Home_SearchHistory key.
 */
package io.dcloud.H514D19D6.dream.hall;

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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.history.HomeSearchActivity;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.activity.history.entity.SearchHistory;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;
import io.dcloud.H514D19D6.dream.utils.DBUtils;

/** Searching the hall's orders from its search bar; the words are kept as history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The backend runs once for the class, and every search here queries it.
     */
    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /**
     * Reads serial numbers from the adapter's backing list, not from views, so results that are
     * not laid out still count. A null list gives an empty result. Every item is cast to
     * LevelOrderListBean.
     */
    private static List<String> serialNos(HomeSearchActivity search) {
        RecyclerView list = search.findViewById(R.id.recycleview);
        List<?> rows = ((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists();
        List<String> serials = new ArrayList<>();
        for (Object o : rows == null ? List.of() : rows) {
            serials.add(((OrderListBean.LevelOrderListBean) o).getSerialNo());
        }
        return serials;
    }

    /**
     * Unlike searchOf, this sets no game and does not wait for zone lists, so it suits
     * keyword-only tests.
     */
    private static HomeSearchActivity openSearch() {
        MainActivity main = HallTest.hall();
        AppRunner.click(main.findViewById(R.id.rl_new_search));
        Intent open = Started.await(main, HomeSearchActivity.class, 3000);
        // The hall's start is only recorded, so the search is built here from that intent.
        return Robolectric.buildActivity(HomeSearchActivity.class, open).setup().get();
    }

    @Test
    public void searchingShowsTheMatchingOrdersAndKeepsTheWords() {
        HomeSearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.et_search)).setText("王者");
        // Clicking tv_right runs the search on the words typed above.
        AppRunner.click(search.findViewById(R.id.tv_right));
        assertTrue(AppRunner.runUntil(() -> serialNos(search).contains("DD2026121600001"), 8000));
        // The words must be entry 0 of the stored history, read back through DBUtils.
        assertEquals("王者", DBUtils.getAllSearchHistory("Home_SearchHistory").get(0).getContent());
    }

    @Test
    public void theSearchOfLeagueOfLegendsListsItsZones() {
        // Game 100 has no platform step, so its zone list is filled directly.
        HomeSearchActivity search = searchOf(100);
        RecyclerView zones = search.findViewById(R.id.recycleview_left);
        assertTrue(AppRunner.runUntil(() -> zones.getAdapter() != null && zones.getAdapter().getItemCount() > 1, 8000));
        // under the header and 全部, one row a zone
        android.view.View zone = AppRunner.row(zones, 2);
        assertEquals("电信区", ((android.widget.TextView) zone.findViewById(R.id.tv_name)).getText().toString());
        // applyDimension with unit 1 (dip) turns 100 dp into pixels, so each zone row must be
        // shorter than 100 dp.
        assertTrue(zone.getHeight() < android.util.TypedValue.applyDimension(1, 100, search.getResources().getDisplayMetrics()));
    }

    @Test
    public void allInTheAreaPickerListsTheOrdersOfEveryZone() {
        // each game with an order of its first zone
        String[][] games = {{"107", "DD2026121600001"}, {"100", "DD2026121600003"}};
        for (String[] game : games) {
            // Each game gets a freshly built hall and search, with its own GAME_ID.
            HomeSearchActivity search = searchOf(Integer.parseInt(game[0]));
            RecyclerView platforms = search.findViewById(R.id.recycleview_start);
            RecyclerView zones = search.findViewById(R.id.recycleview_left);
            RecyclerView servers = search.findViewById(R.id.recycleview_right);
            // ll2 is the area bar, and tapping it opens the lists.
            AppRunner.tap(search.findViewById(R.id.ll2));
            // Only game 107 needs a platform picked first. It waits for more than two platform
            // rows and picks row 1.
            if (game[0].equals("107")) { // 安卓
                assertTrue(AppRunner.runUntil(() -> platforms.getAdapter() != null && platforms.getAdapter().getItemCount() > 2, 8000));
                AppRunner.click(AppRunner.row(platforms, 1).findViewById(R.id.rl_content));
            }
            // More than three rows are needed because row 3, the second zone, is clicked next. The
            // game id is the failure message.
            assertTrue(game[0], AppRunner.runUntil(() -> zones.getAdapter() != null && zones.getAdapter().getItemCount() > 3, 8000));
            // the second zone (under the head, 全部 and the first) shows its servers under their head
            AppRunner.click(AppRunner.row(zones, 3).findViewById(R.id.rl_content));
            assertEquals("全部", ((TextView) AppRunner.row(zones, 0).findViewById(R.id.tv_name)).getText().toString());
            // After a zone is picked, both lists must show 全部 in row 0.
            assertEquals("全部", ((TextView) AppRunner.row(servers, 0).findViewById(R.id.tv_name)).getText().toString());

            // Row 1 of the zones is 全部. Picking it must list orders across zones, including this
            // game's expected serial.
            AppRunner.click(AppRunner.row(zones, 1).findViewById(R.id.rl_content));
            assertTrue(game[0], AppRunner.runUntil(() -> serialNos(search).contains(game[1]), 8000));
        }
    }

    /** Game type 12: once another platform is picked, the servers of the zone picked on the first are no longer offered. */
    @Test
    public void anotherPlatformOffersNoServersOfTheZonePickedBefore() {
        // Game 107 is the one with a platform list.
        HomeSearchActivity search = searchOf(107);
        RecyclerView platforms = search.findViewById(R.id.recycleview_start);
        RecyclerView zones = search.findViewById(R.id.recycleview_left);
        RecyclerView servers = search.findViewById(R.id.recycleview_right);
        AppRunner.tap(search.findViewById(R.id.ll2));
        assertTrue(AppRunner.runUntil(() -> platforms.getAdapter() != null && platforms.getAdapter().getItemCount() > 2, 8000));
        // Picks platform 1, its second zone (row 3), then platform 2. The server list must then
        // hold only its head.
        AppRunner.click(AppRunner.row(platforms, 1).findViewById(R.id.rl_content));
        AppRunner.click(AppRunner.row(zones, 3).findViewById(R.id.rl_content));
        AppRunner.click(AppRunner.row(platforms, 2).findViewById(R.id.rl_content));
        // only the servers' head (全部) is left
        assertEquals(1, servers.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void allOfAZonesServersLightsItsOwnHead() {
        // Runs the shared check on the search screen of game 100.
        serversAllLightsItsHead(searchOf(100));
    }

    /** 网通区, one of its servers, then the servers' 全部 (on the search or a booster's orders): that head is blue, the zones' head stays grey. */
    public static void serversAllLightsItsHead(android.app.Activity screen) {
        // Takes any Activity with these list ids, so the same check runs on more than one screen.
        RecyclerView zones = screen.findViewById(R.id.recycleview_left);
        RecyclerView servers = screen.findViewById(R.id.recycleview_right);
        // Opens the lists, picks zone row 3 and then server row 1. ll2 is tapped again before the
        // servers' head is read, and it must be both seen and labelled 全部.
        AppRunner.tap(screen.findViewById(R.id.ll2));
        assertTrue(AppRunner.runUntil(() -> zones.getAdapter() != null && zones.getAdapter().getItemCount() > 3, 8000));
        AppRunner.click(AppRunner.row(zones, 3).findViewById(R.id.rl_content));
        AppRunner.click(AppRunner.row(servers, 1).findViewById(R.id.rl_content));
        AppRunner.tap(screen.findViewById(R.id.ll2));
        TextView all = AppRunner.row(servers, 0).findViewById(R.id.tv_name);
        assertTrue(Screen.seen(all) && "全部".equals(all.getText().toString()));
        AppRunner.click(all);
        // These are exact ARGB values: 0xFF3A7BF2 on the clicked servers' head, and 0xFF666666
        // kept by the zones' head.
        assertEquals(0xFF3A7BF2, all.getCurrentTextColor());
        assertEquals(0xFF666666, ((TextView) AppRunner.row(zones, 0).findViewById(R.id.tv_name)).getCurrentTextColor());
    }

    /** The search opened from the hall of the game once the hall has kept the games' zones, which the search reads as it opens. */
    private static HomeSearchActivity searchOf(int game) {
        // GAME_ID is written before MainActivity is built so the hall loads that game.
        io.dcloud.H514D19D6.dream.utils.SPHelper.putDefaultInt(io.dcloud.H514D19D6.dream.App.MyApplication.getInstance(), "GAME_ID", game);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits up to 8000 ms for the stored zone lists to be non-empty. Opening the search before
        // that leaves it without zones.
        assertTrue(AppRunner.runUntil(() -> !io.dcloud.H514D19D6.dream.utils.SPHelper.getFixedString(io.dcloud.H514D19D6.dream.App.MyApplication.getInstance(),
                io.dcloud.H514D19D6.dream.utils.Constants.T_GameZoneServerLists, "").isEmpty(), 8000));
        AppRunner.click(main.findViewById(R.id.rl_new_search));
        return Robolectric.buildActivity(HomeSearchActivity.class, Started.await(main, HomeSearchActivity.class, 3000)).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void onAPhoneTheResultsFillTheScreenAndTheAreaAndSortBarsOpenTheirLists() {
        HomeSearchActivity search = openSearch();
        assertEquals("返回", ((TextView) search.findViewById(R.id.btn_left)).getText().toString());
        ((EditText) search.findViewById(R.id.et_search)).setText("王者");
        AppRunner.click(search.findViewById(R.id.tv_right));
        assertTrue(AppRunner.runUntil(() -> serialNos(search).contains("DD2026121600001"), 8000));
        // the results, not the history, under the search bar
        assertFalse(search.findViewById(R.id.ll_history).isShown());
        assertTrue(Screen.seen(search.findViewById(R.id.recycleview)));
        // The list must be taller than 320 px. On this 640 dp mdpi screen that is over half the
        // height.
        assertTrue(search.findViewById(R.id.recycleview).getHeight() > 320);

        // 区服 opens the area lists over the results, a second tap closes them
        AppRunner.tap(search.findViewById(R.id.ll2));
        // After the first tap, the zone list, looked up through Screen.outside against the results
        // list, must be seen.
        assertTrue(Screen.seen(Screen.outside(search.findViewById(R.id.recycleview), R.id.recycleview_left)));
        AppRunner.tap(search.findViewById(R.id.ll2));
        // Lets 300 ms pass after the second tap before the area panel is checked as hidden.
        AppRunner.run(300);
        assertFalse(Screen.outside(search.findViewById(R.id.recycleview), R.id.ll_area).isShown());

        // 排序 opens the sorts; the one picked closes them and names the bar
        AppRunner.tap(search.findViewById(R.id.ll3));
        View lowest = Screen.outside(search.findViewById(R.id.recycleview), R.id.tv_price_rise);
        assertTrue(Screen.seen(lowest));
        // Picking tv_price_rise must hide the sort panel and set the bar's label to 价格最低.
        AppRunner.tap(lowest);
        AppRunner.run(300);
        assertFalse(Screen.outside(search.findViewById(R.id.recycleview), R.id.ll_sort).isShown());
        assertEquals("价格最低", ((TextView) search.findViewById(R.id.tv3)).getText().toString());
    }

    @Test
    public void blankWordsAreNotKept() {
        HomeSearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.et_search)).setText("   ");
        AppRunner.click(search.findViewById(R.id.tv_right));
        // No result change marks a skipped save, so a fixed 1000 ms is run before history is read.
        AppRunner.run(1000);
        List<SearchHistory> history = DBUtils.getAllSearchHistory("Home_SearchHistory");
        // Typing only spaces and searching must leave no stored history entry.
        assertTrue(history.isEmpty());
    }
}
