/*
 * Follows two ways into OrderProblemActivity: a tap on a hall order's deposit link, and a direct
 * start with problem 25. The first test checks the page's title and that its content starts with
 * non-empty text. The second test collects the ImageView children of the content and taps the
 * second one. It then checks that SeePhotoActivity opens on that same picture, out of the same
 * four. AppRunner.next returns the activity that the tap started, of the class it is given.
 */
package io.dcloud.H514D19D6.dream.take;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.order.OrderProblemActivity;
import io.dcloud.H514D19D6.dream.activity.order.SeePhotoActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The help pages the order screens open, and their example pictures. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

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

    @Test
    public void theDepositLinkOfAHallOrderOpensTheDepositDefinition() {
        OrderDetails detail = Robolectric.buildActivity(OrderDetails.class, TakeSteps.hallOrder("DD2026121600002")).setup().get();
        AppRunner.run(1000);
        AppRunner.click(detail.findViewById(R.id.ll_guarantee_definition));
        // The page only exists once the tap has started it, so the test moves on through
        // AppRunner.next instead of building the activity itself.
        OrderProblemActivity page = AppRunner.next(detail, OrderProblemActivity.class);
        assertEquals("保证金定义", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        LinearLayout content = page.findViewById(R.id.ll_content);
        assertTrue(content.getChildCount() > 0);
        // The first child is cast to TextView, so a picture or other view in first place fails the
        // test.
        assertTrue(((TextView) content.getChildAt(0)).getText().length() > 0);
    }

    @Test
    public void aPictureOfTheScreenshotRulesOpensTheViewerAtThatPicture() {
        // the bottom bar of a taken order opens the first/finish picture rules (problem 25)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderProblemActivity.class)
                .putExtra("problemID", 25).putExtra("title", "首图完单图");
        OrderProblemActivity page = Robolectric.buildActivity(OrderProblemActivity.class, intent).setup().get();
        LinearLayout content = page.findViewById(R.id.ll_content);
        List<View> pictures = new ArrayList<>();
        // Only ImageView children are kept, so the text between pictures does not move the picture
        // indices used below.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) {
                pictures.add(content.getChildAt(i));
            }
        }
        assertEquals(4, pictures.size());
        AppRunner.run(4000); // a picture takes taps 800 ms after it is shown
        // Index 1 is tapped, not 0, so the viewer's current item shows that the index was passed
        // and is not just the default of 0.
        AppRunner.click(pictures.get(1));
        SeePhotoActivity viewer = AppRunner.next(page, SeePhotoActivity.class);
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // The viewer pages through all four pictures and starts at the one that was tapped.
        assertEquals(1, pager.getCurrentItem());
    }
}
