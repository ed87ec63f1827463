package io.dcloud.charroom;

import android.Manifest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Shadows;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** What the voice-room tests share: the backend stand-in for the class, the microphone granted, the rooms left after each test. */
public abstract class InRoom {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @After
    public void leave() {
        RoomSeatTest.reset();
    }

    @Before
    public void grantMicrophone() {
        Shadows.shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }
}
