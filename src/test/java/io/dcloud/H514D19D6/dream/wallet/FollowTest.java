/*
 * Searches for users to follow, starting from the followed-users page, against a backend shared by
 * the class, with a login before each test. The first test walks main screen, then follows page,
 * then search. An unknown term must give the no-result toast, and a known number must start the
 * user's page with that user's name. The second test builds the search screen directly. It uses
 * the keyboard search action and checks that the term enters the history at once, before the
 * backend's answer arrives.
 */
package io.dcloud.H514D19D6.dream.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.dream.activity.user.follow.FollowSearchActivity;
import io.dcloud.H514D19D6.dream.activity.user.follow.UserFollowActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** Finding a user to follow from the followed-users page: one match opens the user's page, none says so. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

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
        AppRunner.loggedIn("13800000001");
    }

    @Test
    public void searchingAUserOpensTheirPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.tap(main.findViewById(R.id.tv_tab_user));
        AppRunner.run(3000);
        AppRunner.tap(main.findViewById(R.id.ll_user_follow));
        UserFollowActivity follows = AppRunner.next(main, UserFollowActivity.class);
        AppRunner.tap(follows.findViewById(R.id.ll_right));
        FollowSearchActivity search = AppRunner.next(follows, FollowSearchActivity.class);

        ((EditText) search.findViewById(R.id.et_search)).setText("nobody");
        AppRunner.tap(search.findViewById(R.id.tv_right));
        // An unknown term is expected to produce only the no-result toast, so this waits on the
        // toast text.
        assertTrue(AppRunner.runUntil(() -> "无搜索结果".equals(ShadowToast.getTextOfLatestToast()), 8000));

        ((EditText) search.findViewById(R.id.et_search)).setText("10002");
        AppRunner.tap(search.findViewById(R.id.tv_right));
        // For a matching number the search starts a page, so the test waits for that start before
        // taking the page.
        assertTrue(AppRunner.runUntil(() -> Shadows.shadowOf(search).peekNextStartedActivity() != null, 8000));
        AcceptanceCodeListAc page = AppRunner.next(search, AcceptanceCodeListAc.class);
        TextView name = page.findViewById(R.id.tv_top_user_name);
        // The user's name is filled in after the page opens, so it is polled instead of read once.
        assertTrue(AppRunner.runUntil(() -> "陪练小王".contentEquals(name.getText()), 8000));
    }

    @Test
    public void aTermSearchedFromTheKeyboardJoinsTheHistory() {
        // Built directly, without navigating from main, yet the search still goes to the backend,
        // which is why a toast wait follows.
        FollowSearchActivity search = Robolectric.buildActivity(FollowSearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        field.setText("nobody");
        // Uses the keyboard's search action instead of the right-hand button; the history is read
        // straight after this, with no wait.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewGroup history = search.findViewById(R.id.linewraplayout);
        // Exactly one chip is expected, because this screen's history starts empty in this test.
        assertEquals(1, history.getChildCount());
        assertEquals("nobody", ((TextView) history.getChildAt(0)).getText().toString());
        assertTrue(AppRunner.runUntil(() -> "无搜索结果".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }
}
