/*
 * Tests the "me" page itself. mePage, which other test classes also use, resets the session, logs
 * in, builds RoomUserAcitvity and waits until the user's name has loaded. tap clicks a row, lets
 * 200 ms run, and pops the started intent to check its target class. The tests cover the host's
 * figures and row targets, a rotation, and the tab colours of the screens the rows open.
 */
package io.dcloud.charroom.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;
import io.dcloud.charroom.activitys.AccountAcitvity;
import io.dcloud.charroom.activitys.OrderInProgressAcitvity;
import io.dcloud.charroom.activitys.RoomAuthActvity;
import io.dcloud.charroom.activitys.RoomFollowAcitvity;
import io.dcloud.charroom.activitys.RoomListAcitvity;
import io.dcloud.charroom.activitys.RoomOrderAcitvity;
import io.dcloud.charroom.activitys.RoomUserAcitvity;
import io.dcloud.charroom.activitys.UserInfoAcitvity;
import io.dcloud.charroom.activitys.WealthLevelAcitvity;
import io.dcloud.charroom.plrz.PlIntroductionAc;
import io.dcloud.charroom.plrz.RmCertificationActivity;
import io.dcloud.charroom.user.RmSecurityActivity;

/** The chat room's "me" page shows the user's counts and balances, and its rows open their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class MePageTest extends OnMePage {

    /** The "me" page as the chat room home opens it (code 106). */
    static RoomUserAcitvity mePage(String account) {
        // Resetting first keeps an IM session or cached user from an earlier test out of this
        // page.
        Me.reset();
        AppRunner.loginAs(account, "abc123");
        RoomUserAcitvity me = Robolectric.buildActivity(RoomUserAcitvity.class).setup().get();
        TextView name = me.findViewById(R.id.tv_name);
        // The name is filled only after the user's info loads, so a non-empty name marks the page
        // as ready.
        assertTrue(AppRunner.runUntil(() -> name.getText().length() > 0, 4000));
        return me;
    }

    /** Taps the row and returns what it started, after checking its screen. */
    static Intent tap(Activity screen, int row, Class<?> expected) {
        AppRunner.click(screen.findViewById(row));
        AppRunner.run(200);
        // getNextStartedActivity removes the intent, so each tap checks only what it started
        // itself. If the tap started nothing, the result is null and getComponent throws.
        Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void theHostSeesItsNumbersAndEveryRowOpensItsScreen() {
        // The expected name, ID and figure "500" are the seeded values of account 13800000001.
        RoomUserAcitvity me = mePage("13800000001");
        assertEquals("发单老板", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("ID：10001", ((TextView) me.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("500", ((TextView) me.findViewById(R.id.tv_zs)).getText().toString());
        assertEquals(android.view.View.VISIBLE, me.findViewById(R.id.layout2_4).getVisibility()); // hosts room 1

        // The follow row passes the String extra "2". The gold row passes the int extra 1, and the
        // default of -1 exposes a missing extra.
        assertEquals("2", tap(me, R.id.follw_layout2, RoomFollowAcitvity.class).getStringExtra("type"));
        tap(me, R.id.ll_user, UserInfoAcitvity.class);
        assertEquals(1, tap(me, R.id.cl_gold, AccountAcitvity.class).getIntExtra("type", -1));
        tap(me, R.id.layout3_1, WealthLevelAcitvity.class);
        tap(me, R.id.layout2_3, RmSecurityActivity.class);
        tap(me, R.id.layout2_4, RoomListAcitvity.class);
        tap(me, R.id.layout2_2, RoomAuthActvity.class);
        tap(me, R.id.layout5_2, RoomOrderAcitvity.class);
        tap(me, R.id.layout2_5, RmCertificationActivity.class); // Their screens are the plrz part's
        tap(me, R.id.layout3_2, PlIntroductionAc.class);
    }

    /** After a rotation the page is there once, with its back icon. */
    @Test
    public void aRotatedMePageShowsOnceWithItsBackIcon() {
        // This test logs in directly and does not wait for the name, because only the layout after
        // recreation matters.
        AppRunner.loginAs("13800000001", "abc123");
        ActivityController<RoomUserAcitvity> me = Robolectric.buildActivity(RoomUserAcitvity.class).setup();
        // recreate destroys and rebuilds the activity. A count of one fragment afterwards means no
        // second copy of the page was added on restore.
        me.recreate();
        AppRunner.run(300);
        assertEquals(1, me.get().getSupportFragmentManager().getFragments().size());
        assertTrue(me.get().findViewById(R.id.btn_left).isShown());
    }

    /**
     * This test's qualifiers replace the class's h760dp with a shorter h640dp screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theRowsScreensShowTheirTabTitlesDark() {
        RoomUserAcitvity me = mePage("13800000001");
        AppRunner.click(me.findViewById(R.id.follw_layout2));
        // AppRunner.next consumes each started intent and builds its screen, and Screen.darkTabs
        // then checks that screen's tab strip.
        assertTrue(Screen.darkTabs(AppRunner.next(me, RoomFollowAcitvity.class).findViewById(R.id.sliding_tab)));
        AppRunner.click(me.findViewById(R.id.cl_gold));
        assertTrue(Screen.darkTabs(AppRunner.next(me, AccountAcitvity.class).findViewById(R.id.stl_tab)));
        AppRunner.click(me.findViewById(R.id.layout5_2));
        assertTrue(Screen.darkTabs(AppRunner.next(me, RoomOrderAcitvity.class).findViewById(R.id.sliding_tab)));
        // nothing in the program starts the orders in progress
        assertTrue(Screen.darkTabs(Robolectric.buildActivity(OrderInProgressAcitvity.class).setup().get().findViewById(R.id.sliding_tab)));
    }
}
