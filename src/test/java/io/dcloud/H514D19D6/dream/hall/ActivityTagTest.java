package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;

/** J13: an order of a running activity carries the activity's chip; the chip opens the activity's page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTagTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void theTaggedOrderShowsItsActivityChipAndTheChipOpensThePage() {
        MainActivity main = HallTest.hall();
        Views.tap(main.findViewById(R.id.recyclerView), "大厅");
        HallTest.waitForFirst(main, "DD2026121600001");
        View list = main.findViewById(R.id.recycleview);
        // order 001 has tag 2 (急单); the untagged rows show no chip
        AppRunner.runUntil(() -> Views.text(list, "急单") != null, 3000);
        assertEquals(R.id.txt_huodong, Views.text(list, "急单").getId());
        assertNull(Views.text(list, "新人专享"));

        Views.tap(list, "急单");
        Intent page = Started.await(main, BaseWebActivity.class, 3000);
        assertNotNull(page);
        assertEquals("tag", page.getStringExtra("type"));
        assertEquals("DD2026121600001", page.getStringExtra("SerialNo"));
        WebBean bean = (WebBean) page.getSerializableExtra("bean");
        assertEquals("急单", bean.getTitle());
        assertEquals("http://127.0.0.1:8866/activity/urgent", bean.getUrl());
    }
}
