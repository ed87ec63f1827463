/*
 * Drives an upload end to end. A screenshot file is written into the upload screen's cache folder
 * and fed to the album picker, then submit sends it. The test waits for the upload screen to
 * finish and checks the success toast. It then follows the detail's ll_hint2 to the picture list
 * and compares the bytes fetched from the listed URL with the file's own bytes.
 */
package io.dcloud.H514D19D6.dream.myorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.UpPhotoActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** End to end: a screenshot from the album goes up to the image storage and into the order's first pictures. */
@RunWith(RobolectricTestRunner.class)
public class UploadPhotoTest {

    @Before
    public void startBackend() {
        MyOrders.startBackend();
    }

    @After
    public void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void aScreenshotIsUploadedAndShownAsTheFirstPicture() throws Exception {
        AppRunner.loginAs("13800000002", "abc123");
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 0);
        MyOrders.closeHint(ac);
        MyOrders.tapSlot(ac, R.id.tv_state3);
        UpPhotoActivity up = AppRunner.next(ac, UpPhotoActivity.class);
        // The file must exist before the album answer points at it; its bytes are the UTF-8 text
        // "screenshot first.png".
        File shot = Pictures.screenshot(up, "first.png");

        // iv_add opens the picture chooser, and pickFromAlbum gives the file back as the chooser's
        // answer.
        AppRunner.click(up.findViewById(R.id.iv_add));
        AppRunner.pickFromAlbum(up, shot);
        AppRunner.click(up.findViewById(R.id.tv_submit));
        // The upload goes to the backend before the screen closes, so up to 15 s is allowed and
        // the screen finishing marks it done.
        assertTrue(AppRunner.runUntil(up::isFinishing, 15000));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // back on the detail, which reloads its progress: the picture is the first one
        assertTrue(AppRunner.runUntil(() -> "提交完单".equals(MyOrders.text(ac, R.id.tv_state3).getText().toString()), 5000));
        AppRunner.click(MyOrders.view(ac, R.id.ll_hint2));
        Intent see = Shadows.shadowOf(ac).getNextStartedActivity();
        List<?> pictures = (List<?>) see.getSerializableExtra("list");
        assertEquals(1, pictures.size());
        // Equal bytes show the stored image is the very file picked, not just that some URL was
        // recorded.
        assertArrayEquals(Files.readAllBytes(shot.toPath()), AppRunner.fetch((String) pictures.get(0)));
    }
}
