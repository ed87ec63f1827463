/*
 * The tests build OrderRecommendAc directly and pass it the game and zone list that the start-up
 * service cached. They first walk to my released orders so that the log-in and cache exist. The
 * checks are that the ranking list fills, that the four sort tabs fit the screen width, and that
 * the chooser and the user's ranking line name the opening game. A last check is that picking
 * another game in the chooser renames the line. Two tests fix the screen at 360 by 640 dp so their
 * width and visibility checks run against a known size.
 */
package io.dcloud.H514D19D6.dream.release;

import static org.junit.Assert.assertEquals;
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

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.dream.activity.recommend.OrderRecommendAc;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;

/** The publisher ranking (发布库推荐) as the hall opens it with the cached games. */
@RunWith(RobolectricTestRunner.class)
public class PublisherRankingTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /** The ranking, opened with the zone list the start caches (from 我发布的). */
    private static OrderRecommendAc ranking() {
        // Used so the log-in and start-up caching have happened; the activity then serves only as
        // a context for SPHelper and the Intent.
        OrderManagerActivity orders = ReleaseFlow.myReleasedOrders(null);
        // The cached value is a JSON array under T_GameZoneServerList; it is parsed and copied
        // into an ArrayList so it can travel in the Intent as the "gameZoneServerList" extra.
        ArrayList<GameZoneServerListBean> games = new ArrayList<>(GsonTools.fromJsonArray(
                SPHelper.getFixedString(orders, Constants.T_GameZoneServerList, ""), GameZoneServerListBean.class));
        // setup() takes the activity through create, start and resume, so its requests start at
        // once.
        OrderRecommendAc ranking = Robolectric.buildActivity(OrderRecommendAc.class,
                new Intent(orders, OrderRecommendAc.class).putExtra("gameZoneServerList", games)).setup().get();
        return ranking;
    }

    @Test
    public void theRankingListsThePublishers() {
        OrderRecommendAc ranking = ranking();
        RecyclerView list = ranking.findViewById(R.id.recyclerView);
        // Passes once the adapter's data holds at least one publisher, waiting up to 8 s for the
        // backend's reply.
        assertTrue(AppRunner.runUntil(() -> ((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists().size() > 0, 8000));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void theFourSortTabsAreSeenSideBySide() {
        OrderRecommendAc ranking = ranking();
        RecyclerView tabs = ranking.findViewById(R.id.recyclerView_screen);
        // Half a second lets the tab list lay out before its children are counted.
        AppRunner.run(500);
        // each tab is as wide as its word, so all four lie in the screen's width without a swipe
        assertEquals(4, tabs.getChildCount());
        for (int i = 0; i < 4; i++) {
            View tab = tabs.getChildAt(i);
            // Each tab's right edge must lie within the list's width, and its word must be seen.
            assertTrue(tab.getRight() <= tabs.getWidth() && Screen.seen(tab.findViewById(R.id.txt_content)));
        }
    }

    /** The chooser names the game the ranking opens on (107), and the user's line names it too. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void theChooserAndTheRankedLineNameTheGame() {
        OrderRecommendAc ranking = ranking();
        TextView game = ranking.findViewById(R.id.txt_game);
        TextView line = ranking.findViewById(R.id.txt_user_ranking);
        // The line is filled from a reply, so the test waits for any text before comparing.
        assertTrue(AppRunner.runUntil(() -> line.getText().length() > 0, 8000));
        assertTrue(game.getText().toString().equals("王者荣耀") && Screen.seen(game));
        // Any rank number matches, e.g. "王者荣耀榜单第3名"; the message argument shows the actual text on
        // failure.
        assertTrue(line.getText().toString(), line.getText().toString().matches("王者荣耀榜单第\\d+名") && Screen.seen(line));
    }

    /** A game chosen in the chooser is the game the user's ranked line names. */
    @Test
    public void theRankedLineFollowsTheChosenGame() {
        OrderRecommendAc ranking = ranking();
        TextView line = ranking.findViewById(R.id.txt_user_ranking);
        assertTrue(AppRunner.runUntil(() -> line.getText().length() > 0, 8000));
        // the chooser opens once its games have come; a tap before that only asks for them
        assertTrue(AppRunner.runUntil(() -> {
            // Taps only while no popup is shown, so an open popup is not tapped again; each round
            // waits 300 ms for it to appear.
            if (ReleaseFlow.shown(ranking, ReleaseScreenPopup.class) == null) {
                AppRunner.click(ranking.findViewById(R.id.txt_game));
                AppRunner.run(300);
            }
            return ReleaseFlow.shown(ranking, ReleaseScreenPopup.class) != null;
        }, 8000));
        ReleaseScreenPopup games = ReleaseFlow.shown(ranking, ReleaseScreenPopup.class);
        ((EditText) games.requireView().findViewById(R.id.et_search)).setText("英雄联盟");
        // The results list is measured and laid out by hand at 1080 by 4000 px so its first row
        // has a view holder to tap.
        RecyclerView found = (RecyclerView) ReleaseFlow.laidOutView(games.requireView().findViewById(R.id.rv_search));
        AppRunner.pass(1100);
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item).performClick();
        // The line is reloaded for the new game, so the test waits for the new prefix; the rank
        // itself is not checked.
        assertTrue(line.getText().toString(), AppRunner.runUntil(() -> line.getText().toString().startsWith("英雄联盟榜单第"), 8000));
    }
}
