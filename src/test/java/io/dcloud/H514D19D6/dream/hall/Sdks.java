package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.activity.presenters.TpSdkCreatPresenters;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The outside libraries the launch starts once the agreement is accepted (J38), image loading among them. */
final class Sdks {

    private Sdks() {
    }

    static void start() {
        new TpSdkCreatPresenters(MyApplication.getInstance()).initSdk();
        assertTrue(AppRunner.runUntil(() -> ImageLoader.getInstance().isInited(), 8000));
    }
}
