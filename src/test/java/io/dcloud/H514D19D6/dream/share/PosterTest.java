/*
 * Robolectric tests that open the poster screen with the extras a single order or a list of
 * similar orders supply, then check what the screen draws. The first test logs in, fetches an
 * order from the local backend and shows it as a type 1 poster. It then taps save twice: before
 * the storage permissions are granted the screen starts PermissionsActivity, and once they are
 * granted it saves and toasts success. The second test opens a type 2 poster with an empty list
 * and a search text. Both tests wait for the status bar colour the screen sets before reading its
 * views.
 */
package io.dcloud.H514D19D6.dream.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.PermissionsActivity;
import io.dcloud.H514D19D6.dream.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.GsonTools;

/** The order poster: an order's details drawn into a poster the user saves or shares. */
@RunWith(RobolectricTestRunner.class)
public class PosterTest {

    @BeforeClass
    public static void startBackend() {
        // The returned port is not kept, because this class never starts the backend again.
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void anOrderPosterShowsTheOrderAndIsSavedToTheGallery() {
        AppRunner.loginAs("13800000001", "abc123");
        // the order as its details screen holds it when the user taps share
        String[] detail = new String[1];
        Observable.getInstance().LevelOrderDetail("DD2026121600001", 1).subscribe(body -> detail[0] = body);
        assertTrue(AppRunner.runUntil(() -> detail[0] != null, 8000));
        OrderDeatilsBean bean = GsonTools.changeGsonToBean(detail[0], OrderDeatilsBean.class);
        // The bean goes in as an extra, so putExtra requires OrderDeatilsBean to be Serializable
        // or Parcelable; IsPublish is passed as 1.
        PhotoGenerateActivity poster = Robolectric.buildActivity(PhotoGenerateActivity.class, new Intent()
                .putExtra("type", 1).putExtra("bean", bean).putExtra("IsPublish", 1)).setup().get();

        // Waiting on the status bar colour holds the test back until the screen's setup has
        // applied that colour.
        assertTrue(AppRunner.runUntil(() -> poster.getWindow().getStatusBarColor() == Color.parseColor("#FF5A5A"), 8000));
        assertTrue(((TextView) poster.findViewById(R.id.tv_order_title)).getText().toString().endsWith("黄金IV到王者 全程国服英雄"));
        // The price text is compared exactly, so any change to how the poster formats prices
        // breaks this check.
        assertEquals("120", ((TextView) poster.findViewById(R.id.tv_price)).getText().toString());
        // the publisher's lines read as the order's details do: PubCancel is the arbitration rate, shown once
        assertEquals("结算时间:" + bean.getSettleHour() + "小时内", ((TextView) poster.findViewById(R.id.tv_information2)).getText().toString());
        assertEquals("仲裁介入率:" + bean.getPubCancel(), ((TextView) poster.findViewById(R.id.tv_information3)).getText().toString());

        // a phone with its storage mounted: saving first asks for the right to write to it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppRunner.click(poster.findViewById(R.id.tv_cache));
        // getNextStartedActivity also removes the intent from the queue, so later checks do not
        // see it again.
        assertEquals(PermissionsActivity.class.getName(),
                Shadows.shadowOf(poster).getNextStartedActivity().getComponent().getClassName());
        // once the user allowed it, the poster is saved
        Shadows.shadowOf(poster.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The second tap goes on to save, because both storage permissions are now granted on the
        // application.
        AppRunner.click(poster.findViewById(R.id.tv_cache));
        assertTrue(AppRunner.runUntil(() -> "保存图片成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }

    @Test
    public void theSimilarOrdersPosterShowsTheSearch() {
        // type 2 is given an empty order list, so only the search text is checked.
        PhotoGenerateActivity poster = Robolectric.buildActivity(PhotoGenerateActivity.class, new Intent()
                .putExtra("type", 2).putExtra("list", new java.util.ArrayList<>()).putExtra("SearchStr", "黄金")
                .putExtra("IsPub", 1)).setup().get();
        assertTrue(AppRunner.runUntil(() -> poster.getWindow().getStatusBarColor() == Color.parseColor("#FF5A5A"), 8000));
        assertEquals("黄金", ((TextView) poster.findViewById(R.id.et_search)).getText().toString());
    }
}
