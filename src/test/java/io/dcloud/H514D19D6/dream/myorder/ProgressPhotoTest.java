/*
 * Two Robolectric tests drive the player's order detail through the MyOrders and AppRunner
 * helpers, against a backend started before and stopped after every test. The first test opens the
 * upload screen from the tv_state3 slot and checks that submitting with no picture is refused with
 * a toast. The second test skips the upload. It posts the progress entry straight to the backend,
 * then checks that the detail relabels the slot and that tapping ll_hint2 starts NewSeePhotoAc
 * with that entry's title and one picture.
 */
package io.dcloud.H514D19D6.dream.myorder;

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

import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.NewSeePhotoAc;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.UpPhotoActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.Constants;

/**
 * The booster's first and finish screenshots (the upload itself: UploadPhotoTest). Here the
 * progress entry an upload ends with is sent as UpPhotoActivity sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressPhotoTest {

    @Before
    public void startBackend() {
        MyOrders.startBackend();
    }

    @After
    public void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void theUploadScreenOpensForTheFirstPictureAndWantsOne() {
        AppRunner.loginAs("13800000002", "abc123");
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 0);
        MyOrders.closeHint(ac);
        // With no progress entry on the order yet, this tap starts UpPhotoActivity, and
        // AppRunner.next hands back the activity it started.
        MyOrders.tapSlot(ac, R.id.tv_state3);
        UpPhotoActivity up = AppRunner.next(ac, UpPhotoActivity.class);
        assertEquals("上传首图", MyOrders.text(up, R.id.tv_submit).getText().toString());

        // Submitting with nothing picked is checked only by the toast that follows.
        AppRunner.click(up.findViewById(R.id.tv_submit));
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFirstPictureLeadsToCompletionAndCanBeViewed() {
        AppRunner.loginAs("13800000002", "abc123");
        // Sends the same three fields an upload ends with (order serial, message, image URL), so
        // the detail loads with a first picture without any upload; the URL is only counted below,
        // never fetched.
        MyOrders.action(Constants.Action_LevelOrderProgressAdd, new String[]{"ODSerialNo", "Msg", "Img"},
                MyOrders.PLAYING, "首图", "http://127.0.0.1/first.png");

        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 0);
        MyOrders.closeHint(ac);
        // The detail loads its progress from the backend after it opens, so the test waits up to 5
        // s for the slot to read "提交完单" instead of checking at once.
        assertTrue(AppRunner.runUntil(() -> "提交完单".equals(MyOrders.text(ac, R.id.tv_state3).getText().toString()), 5000));

        AppRunner.click(MyOrders.view(ac, R.id.ll_hint2));
        // The started activity is not run; its intent is read from the shadow to check the target
        // class and extras.
        Intent see = Shadows.shadowOf(ac).getNextStartedActivity();
        assertEquals(NewSeePhotoAc.class.getName(), see.getComponent().getClassName());
        assertEquals("首图", see.getStringExtra("title"));
        // One entry in "list" matches the single Img posted above.
        assertEquals(1, ((List<?>) see.getSerializableExtra("list")).size());
    }
}
