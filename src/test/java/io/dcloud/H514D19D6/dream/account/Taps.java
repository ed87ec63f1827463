package io.dcloud.H514D19D6.dream.account;

import android.view.View;

import io.dcloud.H514D19D6.dream.support.AppRunner;

/** Taps on buttons guarded by OnMultiClickListener, which drops a tap within its interval (wall clock) of the last. */
final class Taps {

    private Taps() {
    }

    /** Waits out the listener's interval (1.5 s covers every one these screens use), then taps. */
    static void guarded(View view) {
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        AppRunner.click(view);
    }
}
