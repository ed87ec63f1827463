/*
 * Checks two hall features of the main screen against the local backend: the activity chip on a
 * tagged order row, and the header banner that leads into a voice room. The first test taps the
 * chip, inspects the Intent recorded for BaseWebActivity, then fetches the page its URL names. The
 * second logs in, waits for the banner header, selects the first page and waits for
 * CharRoomActivity to start. Both rely on HallTest.hall() to wait for the first orders and on
 * Started to read recorded launches.
 */
package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.charroom.activitys.CharRoomActivity;

/** An order of a running activity carries the activity's chip; the chip opens the activity's page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTagTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void theTaggedOrderShowsItsActivityChipAndTheChipOpensThePage() {
        MainActivity main = HallTest.hall();
        // Switching to the 大厅 channel and waiting until order 001 heads the list ensures the rows
        // inspected next belong to that channel.
        Views.tap(main.findViewById(R.id.recyclerView), "大厅");
        HallTest.waitForFirst(main, "DD2026121600001");
        View list = main.findViewById(R.id.recycleview);
        // order 001 has tag 2 (急单); the untagged rows show no chip
        AppRunner.runUntil(() -> Views.text(list, "急单") != null, 3000);
        // The chip is matched by its words, and its id then confirms it is the row's activity view
        // and not some other label with the same text.
        assertEquals(R.id.txt_huodong, Views.text(list, "急单").getId());
        // No row shows 新人专享, so a chip appears only for the tag an order actually carries.
        assertNull(Views.text(list, "新人专享"));

        Views.tap(list, "急单");
        // Waits up to 3000 ms for the hall to start BaseWebActivity and yields its Intent; the
        // null check catches a launch that never came.
        Intent page = Started.await(main, BaseWebActivity.class, 3000);
        assertNotNull(page);
        assertEquals("tag", page.getStringExtra("type"));
        assertEquals("DD2026121600001", page.getStringExtra("SerialNo"));
        WebBean bean = (WebBean) page.getSerializableExtra("bean");
        assertEquals("急单", bean.getTitle());
        // the stand-in's own address, where it serves the tag's page
        assertEquals(System.getProperty("dream.server") + "activity/urgent", bean.getUrl());
        // Fetching the URL shows the page is really served and not only named. The bytes are
        // decoded as UTF-8 so the Chinese heading can be matched.
        assertTrue(new String(AppRunner.fetch(bean.getUrl()), java.nio.charset.StandardCharsets.UTF_8).contains("<h3>急单</h3>"));
    }

    @Test
    public void theHallShowsTheBannersAndTheRoomBannerOpensTheRoom() {
        // Unlike the tag test, this one logs in first, because entering a room from the banner
        // needs the chat login.
        AppRunner.loginAs("13800000002", "abc123");
        MainActivity main = HallTest.hall();
        RecyclerView list = main.findViewById(R.id.recycleview);
        // The banner lives in the list's single header. Waiting for a header count of 1 and for
        // the banner view avoids reading it before the adapter has added it.
        assertTrue(AppRunner.runUntil(() -> ((MySimpleStateRvAdapter<?>) list.getAdapter()).getHeadersCount() == 1
                && list.findViewById(R.id.banner) != null, 8000));
        Banner banner = list.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // getRealCount counts the banner's own items, 3 here, leaving out any extra pages used for
        // looping.
        assertEquals(3, banner.getRealCount());
        // the first banner (Value "1001&&1") enters room 1 once the chat login is done
        banner.stop().setCurrentItem(1, false);
        // stop() halts auto-scrolling so the selected page holds still. The ViewPager2's first
        // child is its inner RecyclerView, through which page 1's view is found and clicked.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // The result of this wait is not asserted, so a page that never appears shows up as a
        // failure at the click.
        AppRunner.runUntil(() -> pages.getLayoutManager().findViewByPosition(1) != null, 3000);
        AppRunner.click(pages.getLayoutManager().findViewByPosition(1));
        // Allows 8000 ms because the room opens only once the chat login has finished.
        Intent room = Started.await(main, CharRoomActivity.class, 8000);
        assertNotNull(room);
        assertEquals("1", room.getStringExtra("roomId"));
    }
}
