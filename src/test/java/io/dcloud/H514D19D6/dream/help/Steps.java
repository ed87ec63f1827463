package io.dcloud.H514D19D6.dream.help;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.RuntimeEnvironment;

import io.dcloud.H514D19D6.dream.activity.presenters.TpSdkCreatPresenters;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/**
 * The steps these tests share (wallet/Start and wallet/Screens do the same but are package-private there):
 * a returning user logged in, a tap past xUtils' 300 ms click guard, the dialog a screen shows.
 */
final class Steps {

    private Steps() {
    }

    static void loggedIn(String account) {
        if (!ImageLoader.getInstance().isInited()) {
            new TpSdkCreatPresenters(RuntimeEnvironment.getApplication()).initSdk();
            if (!AppRunner.runUntil(() -> ImageLoader.getInstance().isInited(), 10000)) {
                throw new AssertionError("the SDKs were not set up");
            }
        }
        AppRunner.loginAs(account, "abc123");
    }

    static void tap(android.view.View view) {
        AppRunner.run(400);
        AppRunner.click(view);
    }

    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }
}
