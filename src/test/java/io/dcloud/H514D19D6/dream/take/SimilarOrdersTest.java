/*
 * Opens the similar orders of a hall order from its detail screen, checks that they belong to the
 * same game, and opens one of them. The similarOrders helper builds the detail screen, taps its
 * 更多相似订单 link and brings up the similar list with window focus. The list adapter puts header rows
 * (a banner) ahead of the data rows, so taps skip positions below the header count. The second
 * test taps the banner's current page, picks the image option in the share dialog, and checks the
 * poster screen it opens.
 */
package io.dcloud.H514D19D6.dream.take;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.order.SimilarOrderActvity;
import io.dcloud.H514D19D6.dream.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.ShareDialog;

/** The similar orders of a hall order, and opening one of them. */
@RunWith(RobolectricTestRunner.class)
public class SimilarOrdersTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Before
    public void start() {
        TakeSteps.startAs(TakeSteps.TAKER);
    }

    /**
     * Returns the data rows only; header rows are not part of this list.
     */
    private static List<?> rows(RecyclerView list) {
        return ((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists();
    }

    /** A hall order's detail, and its 更多相似订单 opened. */
    private static SimilarOrderActvity similarOrders() {
        // Type "dai" with the order's server detail, as the hall passes it.
        OrderDetails detail = Robolectric.buildActivity(OrderDetails.class, TakeSteps.hallOrder("DD2026121600002")).setup().get();
        AppRunner.run(1000);
        AppRunner.click(detail.findViewById(R.id.tv_more_similar_order));
        // nextFocused also fails the test when the started screen is not the expected class.
        return TakeSteps.nextFocused(detail, SimilarOrderActvity.class);
    }

    @Test
    public void theSimilarOrdersOfTheGameShowAndOneOpensAsASimilarOrder() {
        SimilarOrderActvity similar = similarOrders();
        RecyclerView list = similar.findViewById(R.id.recycleview);
        // Waits for at least one data row, then checks that every row has game ID "107".
        assertTrue(AppRunner.runUntil(() -> rows(list).size() > 0, 8000));
        for (Object row : rows(list)) {
            assertEquals("107", ((OrderListBean.LevelOrderListBean) row).getGameID());
        }

        AppRunner.run(1000);
        // The serials are collected before the tap so that the opened order can be checked against
        // the listed ones.
        List<String> serials = new ArrayList<>();
        for (Object row : rows(list)) {
            serials.add(((OrderListBean.LevelOrderListBean) row).getSerialNo());
        }
        View row = null;
        // Children whose adapter position is below this count are headers such as the banner, so
        // the search starts past them.
        int headers = ((MySimpleStateRvAdapter<?>) list.getAdapter()).getHeadersCount();
        // Stops at the first visible child that is a data row; its rl view is the tap target.
        for (int i = 0; row == null && i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) >= headers) {
                row = list.getChildAt(i).findViewById(R.id.rl);
            }
        }
        AppRunner.click(row);
        AppRunner.run(3000);
        OrderDetails opened = AppRunner.next(similar, OrderDetails.class);
        // The opened detail is flagged with the "Similar" extra instead of the hall's type.
        assertTrue(opened.getIntent().getBooleanExtra("Similar", false));
        // The bean passed to the detail must be one of the orders listed on the similar screen.
        assertTrue(serials.contains(((OrderDeatilsBean) opened.getIntent().getSerializableExtra("bean")).getSerialNo()));
    }

    @Test
    public void theSharingBannerOffersThePosterOfTheSimilarOrders() {
        SimilarOrderActvity similar = similarOrders();
        RecyclerView list = similar.findViewById(R.id.recycleview);
        // The banner sits in header row 0, and its real page count shows that the pages have
        // loaded.
        assertTrue(AppRunner.runUntil(() -> ((MySimpleStateRvAdapter<?>) list.getAdapter()).getHeadersCount() > 0
                && ((Banner<?, ?>) AppRunner.row(list, 0).findViewById(R.id.banner)).getRealCount() > 0, 8000));
        // the banner's page, laid out as the screen shows it, is tapped
        Banner<?, ?> banner = AppRunner.row(list, 0).findViewById(R.id.banner);
        // The ViewPager2's first child is its inner RecyclerView, which holds the page views.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // findViewHolderForAdapterPosition finds only laid-out holders, so the pages are measured
        // and laid out at 1080 by 360 first.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 360);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        AppRunner.run(300);
        // The share dialog is looked up by its class name as the fragment tag.
        ShareDialog share = (ShareDialog) similar.getSupportFragmentManager().findFragmentByTag(ShareDialog.class.getName());
        AppRunner.click(share.requireView().findViewById(R.id.rl_image));
        PhotoGenerateActivity poster = AppRunner.next(similar, PhotoGenerateActivity.class);
        // The poster screen is started with type 2 for the similar orders.
        assertEquals(2, poster.getIntent().getIntExtra("type", -1));
        // The status bar colour changes once the poster screen has loaded, so it is polled.
        assertTrue(AppRunner.runUntil(() -> poster.getWindow().getStatusBarColor() == Color.parseColor("#FF5A5A"), 8000));
    }
}
