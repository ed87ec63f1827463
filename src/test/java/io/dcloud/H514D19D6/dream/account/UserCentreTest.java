package io.dcloud.H514D19D6.dream.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The "我的" tab of the main screen: the account's name, UID and money, and copying the UID. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /** The text of a view of the user tab (other tabs use some of the same ids). */
    private static String text(MainActivity main, int id) {
        return ((TextView) UserCentre.tab(main).findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsTheAccountAndCopiesItsUid() {
        MainActivity main = UserCentre.open("13800000001", "abc123");
        assertTrue(AppRunner.runUntil(() -> "发单老板".equals(text(main, R.id.tv_name)), 8000));
        assertFalse(text(main, R.id.tv_number).isEmpty());
        assertTrue(text(main, R.id.tv_balance).startsWith("1000"));

        AppRunner.click(UserCentre.tab(main).findViewById(R.id.tv_number));
        assertEquals("账号ID复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTabShowsTheSharePictureAndKeepsTheMallTab() {
        MainActivity main = UserCentre.open("13800000002", "abc123");
        assertTrue(AppRunner.runUntil(() -> UserCentre.tab(main).findViewById(R.id.ll_share).getVisibility() == View.VISIBLE, 8000));
        // the share picture is served at the address the tab was given
        assertTrue(AppRunner.runUntil(() -> ((android.widget.ImageView) UserCentre.tab(main).findViewById(R.id.iv_extension)).getDrawable() != null, 8000));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_tab_shop).getVisibility());
    }
}
