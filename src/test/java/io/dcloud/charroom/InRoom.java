package io.dcloud.charroom;

import android.Manifest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Shadows;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.support.WithBackend;

/** What the voice-room tests share besides the backend: the microphone granted, the rooms left after each test. */
public abstract class InRoom extends WithBackend {

    @After
    public void leave() {
        RoomSeatTest.reset();
    }

    @Before
    public void grantMicrophone() {
        Shadows.shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }
}
