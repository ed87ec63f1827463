package io.dcloud.H514D19D6.dream.support;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A test class with its own backend stand-in, started before its tests and stopped after them. */
public abstract class WithBackend {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }
}
