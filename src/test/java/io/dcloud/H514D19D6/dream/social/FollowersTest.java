/*
 * Checks the follower side of following: the booster follows the publisher through the backend,
 * and the user tab's follower count then reads 1. The followers page lists the booster, and
 * following back turns the row's button into a disabled 已关注. Tapping the row opens the follower's
 * page with their name. One backend serves the class and is stopped after it.
 */
package io.dcloud.H514D19D6.dream.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.dream.activity.user.follow.BeNoticedAc;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** A user who follows me is in my followers from the user tab, and I follow them back there. */
@RunWith(RobolectricTestRunner.class)
public class FollowersTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void aFollowerIsListedAndFollowedBack() {
        AppRunner.loggedIn("13800000001");
        // The booster (10002) follows user 10001 here, the reverse of the followed-users setup.
        AppRunner.post("revision/FocusNew", "UserID", Booster.ID, "FocusUserID", "10001");
        MainActivity main = UserTab.open();
        TextView count = main.findViewById(R.id.txt_coverfollow_num);
        assertTrue(AppRunner.runUntil(() -> "1".contentEquals(count.getText()), 8000));
        BeNoticedAc followers = UserTab.tap(main, R.id.ll_benoticed, BeNoticedAc.class);

        RecyclerView rows = followers.findViewById(R.id.recycleview);
        // Two items: the follower's row and the list footer.
        assertTrue(AppRunner.runUntil(() -> rows.getAdapter().getItemCount() == 2, 8000));
        assertEquals("陪练小王", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_top)).getText().toString());
        TextView follow = rows.getChildAt(0).findViewById(R.id.tv_right);
        assertEquals("关注", follow.getText().toString());
        AppRunner.tap(follow);
        assertTrue(AppRunner.runUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // The button is read again from the current first child, so the check holds whether or not
        // the row was rebound after the follow.
        TextView followed = rows.getChildAt(0).findViewById(R.id.tv_right);
        assertEquals("已关注", followed.getText().toString());
        assertFalse(followed.isEnabled());

        // the row opens the follower's page
        AppRunner.pass(500); // the row's listener drops a tap within 400 ms of its binding
        AppRunner.click(rows.getChildAt(0).findViewById(R.id.rl_item));
        AcceptanceCodeListAc page = AppRunner.next(followers, AcceptanceCodeListAc.class);
        TextView name = page.findViewById(R.id.tv_top_user_name);
        // Polls because the follower's name appears only once that page's data arrives.
        assertTrue(AppRunner.runUntil(() -> "陪练小王".contentEquals(name.getText()), 8000));
    }
}
