/*
 * Drives the followed-users page, whose tabs are FollowFragments told apart by their "type"
 * argument: 0 for followed users and 1 for the blacklist. Before each test the publisher logs in
 * and follows the booster through the backend API, so the followed list starts with the booster's
 * row plus its footer. The tests blacklist the booster from the row's swipe menu and then remove
 * them in the blacklist tab, unfollow after a confirmation, and hire the booster while they are in
 * a running order, checking the warning and the intent for the release screen. The helpers open
 * the page from the user tab, find a tab's fragment and wait for its list.
 */
package io.dcloud.H514D19D6.dream.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.user.follow.FollowFragment;
import io.dcloud.H514D19D6.dream.activity.user.follow.UserFollowActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/** The users I follow: blacklisting one from the row's menu and taking them off again, unfollowing, hiring one. */
@RunWith(RobolectricTestRunner.class)
public class FollowedUsersTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /**
     * Runs before every test, so each test begins with user 10001 following the booster through
     * the backend rather than through the app.
     */
    @Before
    public void followTheBooster() {
        AppRunner.loggedIn("13800000001");
        AppRunner.post("revision/FocusNew", "UserID", "10001", "FocusUserID", Booster.ID);
    }

    @Test
    public void aBlacklistedUserLeavesTheFollowedListAndComesBackOffTheBlacklist() {
        UserFollowActivity page = open();
        RecyclerView rows = list(page, 0);
        assertEquals("陪练小王", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_top)).getText().toString());
        // Menu item 0 of the uncovered swipe menu is the blacklist action; item 1 is used for
        // unfollowing below.
        Rows.swipeAndTapMenuItem(rows, rows.getChildAt(0), 0);
        // the dialog's labels are the other way round: its left button says 确定 and blacklists
        AppRunner.tap(AppRunner.shown(page, MyDialogHint.class).requireView().findViewById(R.id.tv_cancel));
        assertTrue(AppRunner.runUntil(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // Once the only row is gone, the footer shows the followed list's empty text.
        assertTrue(AppRunner.runUntil(() -> "没有关注任何人哦".equals(Rows.footer(rows)), 8000));

        ((BGARefreshLayout) tab(page, 1).requireView().findViewById(R.id.bgarefreshlayout)).beginRefreshing();
        RecyclerView black = list(page, 1);
        TextView off = black.getChildAt(0).findViewById(R.id.tv_right);
        assertEquals("取消黑名单", off.getText().toString());
        AppRunner.tap(off);
        assertTrue(AppRunner.runUntil(() -> "已移出黑名单".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertTrue(AppRunner.runUntil(() -> "没有拉黑任何人哦".equals(Rows.footer(black)), 8000));
    }

    @Test
    public void unfollowingAsksFirst() {
        UserFollowActivity page = open();
        RecyclerView rows = list(page, 0);
        Rows.swipeAndTapMenuItem(rows, rows.getChildAt(0), 1);
        MyDialogHint<?> ask = AppRunner.shown(page, MyDialogHint.class);
        assertEquals("请确定是否取消关注该用户", ((TextView) ask.requireView().findViewById(R.id.tv_content)).getText().toString());
        AppRunner.tap(ask.requireView().findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertTrue(AppRunner.runUntil(() -> "没有关注任何人哦".equals(Rows.footer(rows)), 8000));
    }

    @Test
    public void hiringABoosterInAnOrderWarnsFirstThenOpensTheReleaseForThem() {
        // The booster first takes an order, which gives them a running order so that the hire
        // triggers the warning dialog.
        Booster.takes("DD2026121600001");
        UserFollowActivity page = open();
        AppRunner.tap(list(page, 0).getChildAt(0).findViewById(R.id.tv_right));
        // Runs the main looper for 300 ms so the dialog is showing before it is looked up.
        AppRunner.run(300);
        MyDialogHint<?> warning = AppRunner.shown(page, MyDialogHint.class);
        assertTrue(((TextView) warning.requireView().findViewById(R.id.tv_content)).getText().toString().startsWith("对方有正在陪 练订单"));
        AppRunner.tap(warning.requireView().findViewById(R.id.tv_confirm));
        // peekNextStartedActivity leaves the intent in place, so AppRunner.next can still pick it
        // up after the extras are checked.
        assertTrue(AppRunner.runUntil(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null, 8000));
        Intent release = Shadows.shadowOf(page).peekNextStartedActivity();
        assertEquals(5, release.getIntExtra("type", 0));
        // Recode joins its fields with "|-|": the booster's user id, their name, then 107 and 0.
        assertEquals("10002|-|陪练小王|-|107|-|0", release.getStringExtra("Recode"));
        AppRunner.next(page, ReleaseEvaluationActivity.class);
    }

    private static UserFollowActivity open() {
        return UserTab.tap(UserTab.open(), R.id.ll_user_follow, UserFollowActivity.class);
    }

    /** The tab's list, once it holds one user (and its footer). */
    private static RecyclerView list(UserFollowActivity page, int type) {
        RecyclerView rows = tab(page, type).requireView().findViewById(R.id.recycleview);
        // Two items means one user row plus the footer; the list helper fails after 8 s if the
        // count never reaches that.
        assertTrue(AppRunner.runUntil(() -> rows.getAdapter().getItemCount() == 2, 8000));
        return rows;
    }

    private static FollowFragment tab(UserFollowActivity page, int type) {
        // Matches on the "type" argument rather than on position, and throws an AssertionError
        // naming the type when no such tab exists.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof FollowFragment && f.requireArguments().getInt("type") == type) return (FollowFragment) f;
        }
        throw new AssertionError("no tab " + type);
    }
}
