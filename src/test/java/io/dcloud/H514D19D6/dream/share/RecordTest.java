package io.dcloud.H514D19D6.dream.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.tgp.RuneQueryActivity;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** An LOL order's account record: its ranked games per season and queue, and its heroes; only LOL orders have one. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void anLolOrdersAccountShowsItsRecordAndHeroes() {
        AppRunner.loginAs("13800000001", "abc123");
        // the SDKs the app starts once its agreement is accepted (the rank icons' image loader among them)
        AppRunner.startSdks();
        RuneQueryActivity screen = Robolectric.buildActivity(RuneQueryActivity.class,
                new Intent().putExtra("SerialNo", "DD2026121600003")).setup().get();
        TextView solo = screen.findViewById(R.id.tv_sj1);
        assertTrue(AppRunner.runUntil(() -> solo.getText().length() > 0, 8000));
        // 5 solo games, 1 left: 3 wins of 4 counted
        assertEquals("胜75%　3场　黄金 V", solo.getText().toString());
        assertEquals("4场", ((TextView) screen.findViewById(R.id.tv_cz1)).getText().toString());
        assertEquals("白银 I", ((TextView) screen.findViewById(R.id.tv_duan2)).getText().toString());
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    /** The hall's LOL order, opened by a booster browsing it: its 符文查询 shows the account's record. */
    @Test
    public void aBrowsingBoosterQueriesAHallOrdersRecord() {
        // the detail is shown once the zone list the start caches is read
        io.dcloud.H514D19D6.dream.take.TakeSteps.startAs("13800000002");
        AppRunner.startSdks();
        String[] json = new String[1];
        Observable.getInstance().LevelOrderDetail("DD2026121600003", 0).subscribe(r -> json[0] = r);
        assertTrue(AppRunner.runUntil(() -> json[0] != null, 8000));
        // as the hall opens a tapped order (type "dai")
        OrderDetails order = Robolectric.buildActivity(OrderDetails.class, new Intent().putExtra("type", "dai")
                .putExtra("bean", GsonTools.changeGsonToBean(json[0], OrderDeatilsBean.class))).setup().get();
        View query = order.findViewById(R.id.tv_rune_query);
        assertTrue(AppRunner.runUntil(() -> query.getVisibility() == View.VISIBLE, 8000));
        AppRunner.click(query);
        RuneQueryActivity screen = AppRunner.next(order, RuneQueryActivity.class);
        TextView solo = screen.findViewById(R.id.tv_sj1);
        assertTrue(AppRunner.runUntil(() -> solo.getText().length() > 0, 8000));
        assertEquals("胜75%　3场　黄金 V", solo.getText().toString());
    }

    @Test
    public void onlyLolOrdersHaveARecord() {
        AppRunner.loginAs("13800000001", "abc123");
        Robolectric.buildActivity(RuneQueryActivity.class, new Intent().putExtra("SerialNo", "DD2026121600001")).setup();
        assertTrue(AppRunner.runUntil(() -> "仅英雄联盟订单可查询符文".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }
}
