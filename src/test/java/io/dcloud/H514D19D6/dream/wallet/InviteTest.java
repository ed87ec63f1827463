/*
 * Opens the invite page from the user tab's extension button against a backend shared by the
 * class, logged in as a second account. It checks that the page shows that account's invite code,
 * keeps the relation line hidden and confirms the copy with a toast.
 */
package io.dcloud.H514D19D6.dream.wallet;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.share.SemActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** Invite friends from the user tab: the page shows the user's invite code, which copies. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Before
    public void login() {
        // This account differs from the one in the other classes; the code asserted below belongs
        // to it.
        AppRunner.loggedIn("13800000002");
    }

    @Test
    public void theInvitePageShowsTheUsersCode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.tap(main.findViewById(R.id.tv_tab_user));
        AppRunner.run(3000);
        AppRunner.tap(main.findViewById(R.id.iv_extension));
        // The wait's result is not asserted; the page is then taken with next as the started
        // activity.
        AppRunner.runUntil(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null, 8000);
        SemActivity invite = AppRunner.next(main, SemActivity.class);
        assertEquals("我的邀请码：10002", ((TextView) invite.findViewById(R.id.tv_code)).getText().toString());
        // The relation line must be GONE for this account, not just invisible.
        assertEquals(View.GONE, invite.findViewById(R.id.tv_rela).getVisibility());
        AppRunner.tap(invite.findViewById(R.id.tv_copy));
        // The copy action is confirmed only by the toast; the clipboard itself is not read.
        assertEquals("邀请码已复制", ShadowToast.getTextOfLatestToast());
    }
}
