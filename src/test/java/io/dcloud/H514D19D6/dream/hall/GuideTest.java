/*
 * Drives the take-orders guide, built with type 0, through its buttons. The help button must start
 * HcListActivity with help entry 18 and ispublish 0, and skip must start MainActivity. Stepping
 * through the six next buttons at 360x640 dp must reach a last page whose two buttons show their
 * labels side by side without overlapping. No login is done; the backend runs for the whole class.
 */
package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.RegisterGuideAc;
import io.dcloud.H514D19D6.dream.activity.user.help.HcListActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.HelpCenterBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;

/** The take-orders guide: its help button opens the beginners' help, skipping goes home. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    private static RegisterGuideAc guide() {
        // Each test starts from a fresh guide with type 0; other type values are not covered here.
        return Robolectric.buildActivity(RegisterGuideAc.class, new Intent().putExtra("type", 0)).setup().get();
    }

    @Test
    public void theHelpButtonOpensTheBeginnersHelp() {
        RegisterGuideAc guide = guide();
        // The help button is clicked by its id, without paging through the guide first.
        AppRunner.click(guide.findViewById(R.id.txt_take_7));
        Intent help = Started.await(guide, HcListActivity.class, 8000);
        assertNotNull(help);
        // The bean's ID is compared as the string "18"; ispublish defaults to -1, so a missing
        // extra fails the check.
        assertEquals("18", ((HelpCenterBean) help.getSerializableExtra("bean")).getID());
        assertEquals(0, help.getIntExtra("ispublish", -1));
    }

    @Test
    public void skippingGoesToTheHome() {
        RegisterGuideAc guide = guide();
        AppRunner.click(guide.findViewById(R.id.txt_take_skip));
        // Read at once with no looper run, so the skip must start MainActivity within the click
        // itself.
        Intent home = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    /** The last page's 帮助中心 and 进入首页 lie side by side, so each takes its own taps. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void theLastPageShowsHelpBesideHome() {
        RegisterGuideAc guide = guide();
        // The six next buttons in order; each click is followed by 300 ms so the page change
        // settles before the next button is used.
        int[] next = {R.id.txt_take_1, R.id.txt_take_2, R.id.txt_take_3, R.id.txt_take_4, R.id.txt_take_5, R.id.txt_take_6};
        for (int id : next) {
            AppRunner.click(guide.findViewById(id));
            AppRunner.run(300);
        }
        TextView help = guide.findViewById(R.id.txt_take_7);
        TextView home = guide.findViewById(R.id.txt_take_8);
        // Screen.seen must hold for both buttons before their rectangles are compared.
        assertTrue(Screen.seen(help) && Screen.seen(home));
        assertEquals("帮助中心", help.getText().toString());
        assertEquals("进入首页", home.getText().toString());
        Rect a = new Rect(), b = new Rect();
        help.getGlobalVisibleRect(a);
        home.getGlobalVisibleRect(b);
        // getGlobalVisibleRect gives each button's rectangle on screen; disjoint rectangles mean a
        // tap reaches only one of them.
        assertFalse(Rect.intersects(a, b));
    }
}
