package io.dcloud.charroom.me;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import io.dcloud.H514D19D6.dream.support.AppRunner;

/** What the "me" tests share: the backend stand-in for the class, and the user and IM account forgotten after each test. */
public abstract class OnMePage {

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
        Me.reset();
    }
}
