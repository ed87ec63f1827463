package io.dcloud.charroom.me;

import org.junit.After;

import io.dcloud.H514D19D6.dream.support.WithBackend;

/** What the "me" tests share besides the backend: the user and IM account forgotten after each test. */
public abstract class OnMePage extends WithBackend {

    @After
    public void leave() {
        Me.reset();
    }
}
