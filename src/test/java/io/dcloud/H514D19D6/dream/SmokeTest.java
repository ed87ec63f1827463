package io.dcloud.H514D19D6.dream;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.dcloud.H514D19D6.dream.activity.LoadingActivity;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @BeforeClass
    public static void server() {
        int port = backend.Backend.start(0);
        System.setProperty("dream.server", "http://127.0.0.1:" + port + "/");
    }

    @AfterClass
    public static void stop() {
        backend.Backend.stop();
    }

    static void run(int ms) throws Exception {
        for (int i = 0; i < ms / 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }

    @Test
    public void launch() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        run(500);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) System.out.println("FRAG " + f);
        a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_agreen).performClick();
        run(6000);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        System.out.println("NEXT " + next);
        while (next != null) { System.out.println("NEXT " + next); next = Shadows.shadowOf(a).getNextStartedActivity(); }
    }
}
