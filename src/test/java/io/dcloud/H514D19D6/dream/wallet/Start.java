package io.dcloud.H514D19D6.dream.wallet;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.RuntimeEnvironment;

import io.dcloud.H514D19D6.dream.activity.presenters.TpSdkCreatPresenters;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The state a returning user starts in: agreement accepted (the SDKs set up as LoadingActivity does), logged in. */
final class Start {

    private Start() {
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
}
