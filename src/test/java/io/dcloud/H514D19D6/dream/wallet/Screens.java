package io.dcloud.H514D19D6.dream.wallet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** Finding the dialogs a screen shows. */
final class Screens {

    private Screens() {
    }

    /** A tap after the app's clock has moved on: xUtils drops a click within 300 ms (app time) of the last. */
    static void tap(android.view.View view) {
        io.dcloud.H514D19D6.dream.support.AppRunner.run(400);
        io.dcloud.H514D19D6.dream.support.AppRunner.click(view);
    }

    /** Lets ms pass on both the app's clock and the wall clock (click guards read either). */
    static void pass(int ms) {
        io.dcloud.H514D19D6.dream.support.AppRunner.run(ms);
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
