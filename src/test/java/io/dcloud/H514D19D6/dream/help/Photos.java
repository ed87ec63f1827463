package io.dcloud.H514D19D6.dream.help;

import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import io.dcloud.H514D19D6.dream.support.AppRunner;

/** Picks a picture as a user does (the "pics" chooser, its album row, the gallery's answer); reads uploads and requests back. */
final class Photos {

    private Photos() {
    }

    /** Taps until the condition holds (a tap before an upload has finished is refused by the screen). */
    static void tapUntil(View view, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 10 && !condition.getAsBoolean(); i++) {
            AppRunner.tap(view);
            AppRunner.runUntil(condition, 1000);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the tap did not go through");
        }
    }

    /** What the stand-in logs of the requests it gets while the steps run (its "backend.log" setting). */
    static String requestsDuring(Runnable steps) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        System.setProperty("backend.log", "true");
        try {
            steps.run();
        } finally {
            System.clearProperty("backend.log");
            System.setOut(out);
        }
        return log.toString();
    }

}
