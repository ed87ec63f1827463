package io.dcloud.H514D19D6.dream.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/**
 * J17: the real-name form (as the security centre opens it for an account not verified, Status "12").
 * It goes on only with an ID card photo the server has read; reading one is not served here, so the
 * form stays closed: the code and the submit wait for the photo.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameFormTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void theFormWaitsForAnIdPhotoTheServerHasRead() throws Exception {
        AppRunner.loginAs("13800000001", "abc123");
        AuthenticationActivity form = Robolectric.buildActivity(AuthenticationActivity.class,
                new Intent().putExtra("Status", "12").putExtra("channel", 1)).setup().get();
        assertFalse(form.isFinishing());
        Taps.guarded(form.findViewById(R.id.tv_get_ems));
        assertEquals("请上传身份证后再获取验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(form.findViewById(R.id.tv_confirm).isEnabled());

        File photo = new File(form.getCacheDir(), "idcard.jpg");
        Files.write(photo.toPath(), "id card photo".getBytes("UTF-8"));
        Shadows.shadowOf(form.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);
        AppRunner.click(form.findViewById(R.id.iv_img));
        Taps.chooseRow(form, "pics", 1);
        Intent album = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(AppRunner.runUntil(() -> "暂不支持身份证照片识别".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertFalse(form.findViewById(R.id.tv_confirm).isEnabled());
    }
}
