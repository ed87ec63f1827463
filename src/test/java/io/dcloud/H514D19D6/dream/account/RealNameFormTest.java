/*
 * Fills in the real-name form by picking a photo file through the album row of the photo chooser
 * and answering the album request with that file's Uri. It then requests the SMS code and submits.
 * The first case walks the whole path from the main screen's user tab through the security page to
 * the verified state. The second builds the form directly and checks that the code button and
 * submit hold back until a picture has been read. Both cases share one backend started for the
 * class.
 */
package io.dcloud.H514D19D6.dream.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.Base64;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.share.AuthStateActivity;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SecurityActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.Util;

/**
 * The real-name form, from the security centre's row 4 for an account not verified (13800000003).
 * The backend stand-in reads any real picture as the ID card it keeps on file for the account.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameFormTest {

    /**
     * Base64 text that the first case decodes into the bytes it picks as idcard.png.
     */
    private static final String PNG_1X1 = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /** Chooses the album in the photo chooser and picks a file holding the bytes. */
    private static void pick(AuthenticationActivity form, byte[] bytes, String name) throws Exception {
        // The file is written into the form's cache dir under name. Both read permissions are
        // granted before the image is tapped, and row 1 of the chooser tagged pics is chosen.
        File photo = new File(form.getCacheDir(), name);
        Files.write(photo.toPath(), bytes);
        Shadows.shadowOf(form.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);
        AppRunner.click(form.findViewById(R.id.iv_img));
        Taps.chooseRow(form, "pics", 1);
        // The album intent is taken from the queue of activities started for result, because
        // receiveResult uses that intent to find the request code it answers.
        Intent album = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void theIdPhotoAndTheTextedCodeVerifyTheAccount() throws Exception {
        MainActivity main = UserCentre.open("13800000003", "abc123");
        SecurityActivity security = SecurityTest.openSecurity(main);
        AuthenticationActivity form = SecurityTest.openRow(security, 4, AuthenticationActivity.class);
        pick(form, Base64.getDecoder().decode(PNG_1X1), "idcard.png");
        // The name and ID number fields are filled from what the picture yields, so the test polls
        // up to 8000 ms for them.
        assertTrue(AppRunner.runUntil(() -> "李杰".equals(text(form.findViewById(R.id.et_name))), 8000));
        assertEquals("110105199503152342", text(form.findViewById(R.id.et_identity)));

        // Capturing starts before the code is requested so the printed code is kept. Output is
        // released once the code has arrived.
        Sms sms = Sms.capture();
        // The code button opens the chooser tagged pics; row 0 asks for a text message.
        Taps.guarded(form.findViewById(R.id.tv_get_ems));
        Taps.chooseRow(form, "pics", 0);
        assertTrue(AppRunner.runUntil(() -> sms.codeFor("13800000003") != null, 8000));
        sms.release();
        // A wrong code, 0, is refused first, and the form stays open for the right code.
        SecurityTest.type(form, R.id.et_ems, "0");
        AppRunner.click(form.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 8000));
        SecurityTest.type(form, R.id.et_ems, sms.codeFor("13800000003"));
        AppRunner.click(form.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(form::isFinishing, 8000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // the server verified the account at once: the status page and the row say so
        AuthStateActivity state = AppRunner.next(form, AuthStateActivity.class);
        assertEquals("恭喜！认证成功", text(state.findViewById(R.id.message_text)));
        assertEquals("已认证", SecurityTest.rowText(security, 4, R.id.tv_end_black));

        // the user tab fetches the account again ("getUserInfo"), then the security page is opened again from it
        assertTrue(AppRunner.runUntil(() -> "1".equals(Util.getHaveRealName()), 8000));
        // A newly opened security page builds its list again, so row 4 must show the state held
        // once Util.getHaveRealName reads 1.
        RecyclerView rows = SecurityTest.openSecurity(main).findViewById(R.id.recycleview);
        assertEquals("已认证", text(Taps.row(rows, 4).findViewById(R.id.tv_end_black)));
    }

    @Test
    public void theCodeAndTheSubmitWaitForAPictureOfTheIdCard() throws Exception {
        AppRunner.loginAs("13800000001", "abc123");
        // Built directly with the extras Status 12 and channel 1 for a logged-in account, so the
        // security page is skipped.
        AuthenticationActivity form = Robolectric.buildActivity(AuthenticationActivity.class,
                new Intent().putExtra("Status", "12").putExtra("channel", 1)).setup().get();
        Taps.guarded(form.findViewById(R.id.tv_get_ems));
        // Before any picture, the code button refuses with a toast.
        assertEquals("请上传身份证后再获取验证码", ShadowToast.getTextOfLatestToast());

        // Bytes that are not a picture are refused with a toast, and submit stays disabled.
        pick(form, "not a picture".getBytes("UTF-8"), "idcard.jpg");
        assertTrue(AppRunner.runUntil(() -> "图片无法识别，请上传清晰的身份证照片".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertFalse(form.findViewById(R.id.tv_confirm).isEnabled());
    }
}
