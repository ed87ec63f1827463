/*
 * Starts KillerRecommendAc directly with game 107, an empty list of held boosters and the cached
 * game list. After the recommended list loads, the test taps iv_batch_zhiding and checks that
 * confirming with nobody ticked gives a toast. It then ticks the first row holding an rl_item
 * view, confirms, and expects the screen to finish. The backend runs once for the whole class.
 */
package io.dcloud.H514D19D6.dream.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.KillerRecommendAc;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** Recommended boosters picked for a release form (the form's "高手推荐" row opens this list). */
@RunWith(RobolectricTestRunner.class)
public class RecommendedBoostersTest {

    /**
     * Started once per class, so backend state carries across this class's tests.
     */
    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void chosenBoostersAreAppointedAndHandedBack() {
        // Walked to only so the publisher is logged in and the game list is cached; the screen
        // then serves as the Intent's context.
        OrderManagerActivity orders = ReleaseFlow.myReleasedOrders(null);
        // the extras ReleaseOrderActivity's ll_killer passes: the game and the boosters the form holds (none left)
        KillerRecommendAc boosters = Robolectric.buildActivity(KillerRecommendAc.class,
                new Intent(orders, KillerRecommendAc.class).putExtra("GameID", "107")
                        .putExtra("list", new java.util.ArrayList<io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean.ResultBean>())
                        .putExtra("gameList", new java.util.ArrayList<>(io.dcloud.H514D19D6.dream.utils.GsonTools.fromJsonArray(
                                io.dcloud.H514D19D6.dream.utils.SPHelper.getFixedString(orders, io.dcloud.H514D19D6.dream.utils.Constants.T_GameZoneServerList, ""),
                                io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean.class)))).setup().get();
        RecyclerView list = boosters.findViewById(R.id.recycleview);
        // Waits up to 8 s for at least one recommended booster from the backend.
        assertTrue(AppRunner.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 8000));

        AppRunner.click(boosters.findViewById(R.id.iv_batch_zhiding));
        AppRunner.click(boosters.findViewById(R.id.txt_define));
        // With iv_batch_zhiding tapped and nobody ticked, txt_define gives this toast and the
        // screen stays open.
        assertEquals("请选择指定高手", ShadowToast.getTextOfLatestToast());

        // Lays the list out at 1080 by 4000 px so its rows have child views; the first child
        // holding rl_item is tapped, then the loop stops.
        ReleaseFlow.laidOutView(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.rl_item) != null) {
                AppRunner.click(list.getChildAt(i).findViewById(R.id.rl_item));
                break;
            }
        }
        AppRunner.click(boosters.findViewById(R.id.txt_define));
        // The screen finishing is the sign the choice was accepted; the result it hands back is
        // not inspected here.
        assertTrue(AppRunner.runUntil(boosters::isFinishing, 8000));
    }
}
