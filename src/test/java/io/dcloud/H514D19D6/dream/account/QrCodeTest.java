package io.dcloud.H514D19D6.dream.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.PermissionsActivity;
import io.dcloud.H514D19D6.dream.activity.user.QrCodeActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/**
 * Sharing the app's QR code. Nothing in the app starts this screen (BaseActivity only recognises
 * it), so it is built directly. The share SDK is not served: a share ends in its failure callback.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    @Test
    public void sharingAsksForStorageFirstAndThenHandsThePictureToTheShareSdk() {
        QrCodeActivity screen = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        AppRunner.click(screen.findViewById(R.id.rl_qq));
        assertEquals(PermissionsActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // a phone with its storage mounted, where the user allowed the app to write to it
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppRunner.click(screen.findViewById(R.id.rl_wx));
        assertTrue(AppRunner.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败："), 8000));
    }
}
