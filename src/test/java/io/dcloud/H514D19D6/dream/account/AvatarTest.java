/*
 * Logs in as 13800000002, opens account settings and picks a file through row 0 and the "pics"
 * chooser. It then reads the account back from the backend and fetches the saved icon address,
 * comparing its bytes with the file's.
 */
package io.dcloud.H514D19D6.dream.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.account.AccountSettingActivity;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;

/** A picture from the album becomes the avatar: uploaded to the image storage, its address saved with the account. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void aPictureFromTheAlbumBecomesTheAvatar() throws Exception {
        AccountSettingActivity settings = AccountSettingsTest.openSettings("13800000002");
        // The file only needs distinct bytes, not a real image: the final check compares what is
        // fetched back with exactly these bytes.
        File picture = new File(settings.getCacheDir(), "face.png");
        Files.write(picture.toPath(), "avatar picture".getBytes("UTF-8"));
        // Both read permissions are granted, so the album path is not held up by a permission
        // request whichever of the two the app asks for.
        Shadows.shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);

        RecyclerView list = settings.findViewById(R.id.recycleview);
        Taps.row(list, 0).findViewById(R.id.item).performClick();
        // Row 1 of the chooser starts the album request. The album is never actually opened: its
        // result is handed straight back with the file's URI.
        Taps.chooseRow(settings, "pics", 1);
        Intent album = Shadows.shadowOf(settings).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(settings).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(AppRunner.runUntil(() -> "头像修改成功！".equals(ShadowToast.getTextOfLatestToast()), 15000));

        // the account's saved avatar address serves the picture
        String icon = GsonTools.changeGsonToBean(AppRunner.fetch(Http::GetUserInfoList), UserInfoListBean.class).getIconUrl();
        // The saved address must start with Constants.OSS_ENDPOINT followed by a slash; the icon
        // string serves as the failure message.
        assertTrue(icon, icon.startsWith(Constants.OSS_ENDPOINT + "/"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), AppRunner.fetch(icon));
    }
}
