package io.dcloud.H514D19D6.dream.share;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.activity.tgp.RuneQueryActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** An LOL order's account record (J32): the service reaches no record source and says so. */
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
    public void anLolOrdersRecordIsAskedForAndNoneIsThere() {
        AppRunner.loginAs("13800000001", "abc123");
        Robolectric.buildActivity(RuneQueryActivity.class, new Intent().putExtra("SerialNo", "DD2026121600003")).setup();
        assertTrue(AppRunner.runUntil(() -> "暂无该账号的战绩信息".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }
}
