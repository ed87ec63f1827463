/*
 * A Robolectric test that opens the update log, waits for the backend's list, and taps version
 * 1.0.1's row. It checks that the detail screen receives that version's notes as "content" and
 * shows no update button.
 */
package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.UpdateLogActivity;
import io.dcloud.H514D19D6.dream.activity.UpdateLogDetailActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The update log lists the versions; a version opens its notes, with no update offered when current. */
@RunWith(RobolectricTestRunner.class)
public class UpdateLogTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void aVersionOpensItsNotes() {
        UpdateLogActivity log = Robolectric.buildActivity(UpdateLogActivity.class).setup().get();
        View list = log.findViewById(R.id.recycle_update);
        // The list fills asynchronously, so the test polls up to 8 s for the row's title text to
        // be shown.
        assertTrue(AppRunner.runUntil(() -> Views.text(list, "1.0.1新功能介绍") != null, 8000));
        Views.tap(list, "1.0.1新功能介绍");
        // The row hands its notes to the detail screen in the intent, so the test reads them
        // there.
        Intent open = Started.await(log, UpdateLogDetailActivity.class, 3000);
        assertNotNull(open);
        assertEquals("1. 大厅新增优选订单\n2. 修复已知问题", open.getStringExtra("content"));

        UpdateLogDetailActivity detail = Robolectric.buildActivity(UpdateLogDetailActivity.class, open).setup().get();
        AppRunner.run(2000);
        // The detail screen runs 2 s first, so any later change to the update button's visibility
        // has had time to happen.
        assertEquals(View.GONE, detail.findViewById(R.id.bt_update).getVisibility());
    }
}
