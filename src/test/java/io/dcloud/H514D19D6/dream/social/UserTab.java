package io.dcloud.H514D19D6.dream.social;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.fragment.UserFragment;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The way in to the social pages: the home screen's user tab and its rows. */
final class UserTab {

    private UserTab() {
    }

    /** The home screen with the user tab shown and loaded. */
    static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.tap(main.findViewById(R.id.tv_tab_user));
        AppRunner.run(3000);
        return main;
    }

    /** Taps the user tab's row of that id (looked up in the tab: the hall has views of the same ids) and brings up its screen. */
    static <T extends Activity> T tap(MainActivity main, int row, Class<T> screen) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                AppRunner.tap(f.requireView().findViewById(row));
                return AppRunner.next(main, screen);
            }
        }
        throw new AssertionError("no user tab");
    }
}
