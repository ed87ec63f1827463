/*
 * Opens MoreListActivity with the extras it is given from elsewhere (title, ID and type 1) and
 * taps the first entry in its grid. The logged-in test also checks on a fixed phone-sized screen
 * that the header sits above the grid, then expects InsurancePolicyAc to start. The guest test
 * makes the same tap without logging in and expects LoginActivity. The open() helper does all the
 * waiting and tapping, so each test only asserts what happened on screen and what was started.
 */
package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MoreListActivity;
import io.dcloud.H514D19D6.dream.activity.Insurance.InsurancePolicyAc;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The "more" grid lists a menu's entries; an entry opens its screen, a guest logs in first. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /**
     * The helper requires at least two children in the grid and an rl_item in the first before it
     * clicks. A grid that fails to load therefore fails here, not as a click on null. The helper
     * returns right after the click, and callers wait for the started screen.
     */
    private static MoreListActivity open() {
        AppRunner.startSdks();
        Intent intent = new Intent().putExtra("title", "更多服务").putExtra("ID", "1").putExtra("type", 1);
        MoreListActivity more = Robolectric.buildActivity(MoreListActivity.class, intent).setup().get();
        RecyclerView grid = more.findViewById(R.id.recyclerView);
        assertTrue(AppRunner.runUntil(() -> grid.getChildCount() >= 2 && grid.getChildAt(0).findViewById(R.id.rl_item) != null, 8000));
        // an entry takes taps 400 ms after it is shown (OnMultiClickListener)
        AppRunner.run(3000);
        // Only the first entry is tapped. What it opens is decided by the backend's menu data and
        // by the login state.
        AppRunner.click(grid.getChildAt(0).findViewById(R.id.rl_item));
        return more;
    }

    /**
     * Pins a 360x640 dp mdpi screen, so the positions compared below are fixed numbers.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void theInsuranceEntryOpensThePolicies() {
        AppRunner.loginAs("13800000002", "abc123");
        MoreListActivity more = open();
        // the title and 返回 head the screen, above the entries
        android.view.View back = Views.text(more.getWindow().getDecorView(), "返回");
        // A bottom above 0 rules out a view that was never laid out. A bottom at or above the
        // grid's top means the header does not overlap the entries.
        assertTrue(back.getBottom() > 0 && back.getBottom() <= more.findViewById(R.id.recyclerView).getTop());
        assertNotNull(Views.text(more.getWindow().getDecorView(), "更多服务"));
        assertNotNull(Started.await(more, InsurancePolicyAc.class, 3000));
    }

    @Test
    public void aGuestIsAskedToLogInFirst() {
        // No loginAs call here, so the same tap is made by a guest.
        MoreListActivity more = open();
        assertNotNull(Started.await(more, LoginActivity.class, 3000));
    }
}
