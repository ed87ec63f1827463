package io.dcloud.H514D19D6.dream.hall;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Shadows;

import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The screens an activity started, looked through in order for one of a class. */
final class Started {

    private Started() {
    }

    /** The first screen of that class the activity started (screens of other classes before it are passed over), or null. */
    static Intent find(Activity from, Class<?> expected) {
        Intent intent;
        while ((intent = Shadows.shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** Runs the app until the activity has started a screen of that class (at most ms); that screen, or null. */
    static Intent await(Activity from, Class<?> expected, long ms) {
        Intent[] found = new Intent[1];
        AppRunner.runUntil(() -> (found[0] = find(from, expected)) != null, ms);
        return found[0];
    }
}
