package io.dcloud.H514D19D6.dream.release;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.dream.activity.recommend.OrderRecommendAc;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;

/** J32: the publisher ranking (发布库推荐) as the hall opens it with the cached games. */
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

    @Test
    public void theRankingListsThePublishers() {
        OrderManagerActivity orders = ReleaseFlow.myReleasedOrders(null);
        ArrayList<GameZoneServerListBean> games = new ArrayList<>(GsonTools.fromJsonArray(
                SPHelper.getFixedString(orders, Constants.T_GameZoneServerList, ""), GameZoneServerListBean.class));
        OrderRecommendAc ranking = Robolectric.buildActivity(OrderRecommendAc.class,
                new Intent(orders, OrderRecommendAc.class).putExtra("gameZoneServerList", games)).setup().get();
        RecyclerView list = ranking.findViewById(R.id.recyclerView);
        assertTrue(AppRunner.runUntil(() -> ((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists().size() > 0, 8000));
    }
}
