/*
 * Drives the booster level page with Robolectric against one backend that is started before the
 * class and stopped after it. The first test has the seeded booster take a hall order through the
 * backend API before the app logs in. It then opens the page from the user tab, checks the middle
 * and senior task cards and the level footer, and switches the game through a popup list to see
 * that game's count read zero. The second test fixes a small screen and checks that the
 * certification text and its picture are both on screen. The helpers read a view's text by id and
 * search a view tree for a label.
 */
package io.dcloud.H514D19D6.dream.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.dllevle.ActingTrainingLevelAc;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;

/** The booster level page from the user tab: the upgrade tasks against the orders taken, per game. */
@RunWith(RobolectricTestRunner.class)
public class BoosterLevelTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void theTasksShowWhatIsLeftAndFollowTheChosenGame() {
        Booster.takes("DD2026121600003"); // before the app logs in: a login ends the booster's other session
        AppRunner.loggedIn("13800000002");
        ActingTrainingLevelAc level = UserTab.tap(UserTab.open(), R.id.rl_dai_level, ActingTrainingLevelAc.class);

        RecyclerView middle = level.findViewById(R.id.zj_recyclerview);
        // Waits until the middle list has bound exactly one task row, since reading getChildAt(0)
        // earlier would hand a null row to text.
        assertTrue(AppRunner.runUntil(() -> middle.getChildCount() == 1, 8000));
        assertEquals("总接单数≥20单", text(middle.getChildAt(0), R.id.txt_head));
        String taken = text(middle.getChildAt(0), R.id.txt_condition);
        // The count must be one or two digits from 1 to 99 followed by 单, so "1单" and "12单" pass
        // while "0单" and "100单" fail; the order just taken must be counted, but the exact total is
        // left open.
        assertTrue(taken, taken.matches("[1-9]\\d?单"));
        assertEquals("总接单数≥100单", text(((RecyclerView) level.findViewById(R.id.gz_recyclerview)).getChildAt(0), R.id.txt_head));
        // the booster's one level (中级, as on the card), though the middle task's 20 orders are not yet taken
        assertEquals("中级", text(level.getWindow().getDecorView(), R.id.tv_senior_level));
        // The expected footer keeps the space inside "陪 练", so it must match the page's string
        // character for character.
        assertEquals("未获得中级陪 练审核资格", text(level.getWindow().getDecorView(), R.id.txt_bottom));

        AppRunner.tap(level.findViewById(R.id.ll_game_click));
        // The game picker is a PopupWindow rather than a view of the activity, so it is fetched as
        // the application's latest popup and searched by its label.
        PopupWindow games = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRunner.tap(find((ViewGroup) games.getContentView(), "和平精英"));
        assertEquals("和平精英", text(level.getWindow().getDecorView(), R.id.txt_game));
        // nothing taken in that game yet
        assertTrue(AppRunner.runUntil(() -> "0单".equals(text(middle.getChildAt(0), R.id.txt_condition)), 8000));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void theCertificationStateReadsBesideItsPicture() {
        AppRunner.loggedIn("13800000002");
        ActingTrainingLevelAc level = UserTab.tap(UserTab.open(), R.id.rl_dai_level, ActingTrainingLevelAc.class);
        TextView state = level.findViewById(R.id.tv_rz_state);
        assertTrue(AppRunner.runUntil(() -> state.getText().length() > 0, 8000));
        assertEquals("未认证陪 练师", state.getText().toString());
        assertTrue(Screen.seen(state) && Screen.seen(level.findViewById(R.id.iv_dls_state)));
    }

    /**
     * Yields null for a null container so an unbound row fails the assertEquals instead of
     * throwing; an id missing from a present view still throws on getText.
     */
    private static String text(View in, int id) {
        return in == null ? null : ((TextView) in.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the label exactly,
     * descending into nested groups in child order, or null when no view matches.
     */
    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
            if (v instanceof ViewGroup && find((ViewGroup) v, text) != null) return find((ViewGroup) v, text);
        }
        return null;
    }
}
