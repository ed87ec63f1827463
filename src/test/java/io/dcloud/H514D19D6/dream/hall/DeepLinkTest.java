package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.activity.ExternalVisitTransitionAc;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.history.HomeSearchActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.SearchBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.SPHelper;

/** A link from outside (LoadingActivity hands its data uri to ExternalVisitTransitionAc). */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    private static ExternalVisitTransitionAc open(String link) {
        // The Uri goes in as a Parcelable extra named uri, not as the Intent's data.
        Intent intent = new Intent().putExtra("uri", Uri.parse(link));
        return Robolectric.buildActivity(ExternalVisitTransitionAc.class, intent).setup().get();
    }

    @Test
    public void anOrderLinkOpensTheOrderAndRemembersWhoShared() {
        // Both oIsPub=1 and oUserid are present, so the order is looked up and the sharer
        // recorded.
        ExternalVisitTransitionAc link = open("dlt://open?oSerialNo=DD2026121600001&oIsPub=1&oUserid=10002");
        // Finishing is awaited because the order is checked with the backend before the screen
        // leaves.
        assertTrue(AppRunner.runUntil(link::isFinishing, 8000));
        // The sharer's id is kept under the Instructions key; the empty default is what a missing
        // entry would give.
        assertEquals("10002", SPHelper.getFixedString(MyApplication.getInstance(), "Instructions", ""));

        MainActivity main = AppRunner.next(link, MainActivity.class);
        // 300 ms lets MainActivity act on what the transition handed it before the launch is read.
        AppRunner.run(300);
        Intent order = Started.find(main, OrderDetails.class);
        assertEquals("DD2026121600001", ((OrderDeatilsBean) order.getSerializableExtra("bean")).getSerialNo());
    }

    @Test
    public void aLinkToAnOrderThatDoesNotExistTellsTheServersAnswer() {
        // A serial the backend does not know: no order screen starts, and the server's message is
        // toasted instead.
        ExternalVisitTransitionAc link = open("dlt://open?oSerialNo=DD2026120000000&oIsPub=1&oUserid=10002");
        assertTrue(AppRunner.runUntil(link::isFinishing, 8000));
        MainActivity main = AppRunner.next(link, MainActivity.class);
        AppRunner.run(300);
        assertNull(Started.find(main, OrderDetails.class));
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderLinkWithoutItsPublishFlagOpensTheHome() {
        ExternalVisitTransitionAc link = open("dlt://open?oSerialNo=DD2026121600001&oUserid=10002");
        // There is no wait here: without oIsPub the screen has already finished during setup.
        assertTrue(link.isFinishing());
        assertEquals(MainActivity.class, AppRunner.next(link, MainActivity.class).getClass());
    }

    @Test
    public void aSearchLinkSearchesTheHall() {
        // oSearchTxt is percent-encoded and must reach the search bean decoded, with oGameID as
        // its game.
        ExternalVisitTransitionAc link = open("dlt://open?oTitle=t&oGameID=107&oSearchTxt=%E9%BB%84%E9%87%91");
        MainActivity main = AppRunner.next(link, MainActivity.class);
        AppRunner.run(300);
        Intent search = Started.find(main, HomeSearchActivity.class);
        SearchBean bean = (SearchBean) search.getSerializableExtra("SEARCHBEAN");
        assertEquals("黄金", bean.SearchStr);
        assertEquals("107", bean.GameID);
    }

    @Test
    public void aLinkWithNothingKnownOpensTheHome() {
        ExternalVisitTransitionAc link = open("dlt://open?x=1");
        MainActivity main = AppRunner.next(link, MainActivity.class);
        AppRunner.run(300);
        // For an unknown parameter, only the absence of an order launch is checked.
        assertNull(Started.find(main, OrderDetails.class));
    }
}
