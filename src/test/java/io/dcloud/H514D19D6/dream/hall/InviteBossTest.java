/*
 * Runs the invite-a-boss flow against a local backend. A logged-in booster opens the 指定 tab, taps
 * the invite entry in its empty list, sees their own card and copies the share link. The same
 * token is then placed on the clipboard as a boss pasting it would leave it. Driving the home
 * activity back through stop and resume must then start ShareOrderActivity with that booster's
 * card. The backend is started once for the class, so every test shares one set of seeded data.
 */
package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.ShareOrderActivity;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.AcceptUserBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.Util;

/** A booster with no appointed orders invites a boss; the copied link is a share token ("~!~"). */
@RunWith(RobolectricTestRunner.class)
public class InviteBossTest {

    /**
     * Runs once before any test in the class, and stopBackend runs once after all of them.
     */
    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void theInviteCardShowsTheBoosterAndCopiesTheirToken() {
        // The SDKs are started inside each test, before the activity is built and before anything
        // is tapped.
        AppRunner.startSdks();
        AppRunner.loginAs("13800000002", "abc123");
        // setup() takes the activity through create, start and resume. The controller is kept so
        // the same activity can be driven through its lifecycle again below.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // Waits until this seeded order heads the hall, so the tab strip and the order list are
        // filled before the taps.
        HallTest.waitForFirst(main, "DD2026121600005");
        // recyclerView holds the tabs and recycleview holds the orders. The invite entry is found
        // by its full two-line text.
        Views.tap(main.findViewById(R.id.recyclerView), "指定");
        Views.tap(main.findViewById(R.id.recycleview), "没有指定接手的订单\n邀请老板下单");

        TextView name = main.findViewById(R.id.txt_name);
        // The booster's name arrives after a load, so it is polled for up to 8000 ms instead of
        // being asserted at once.
        assertTrue(AppRunner.runUntil(() -> "陪练小王".equals(name.getText().toString()), 8000));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_share).getVisibility());

        AppRunner.click(main.findViewById(R.id.iv_url));
        // The toast is the signal that the copy happened, so the clipboard is read only after it
        // appears.
        assertTrue(AppRunner.runUntil(() -> "复制链接成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        String token = Util.getClipboard(MyApplication.getInstance());
        // The token itself is the failure message, so a wrong clipboard value shows what was
        // copied.
        assertTrue(token, token.contains("~!~"));

        // a boss pastes it: coming back to the app (the agreement accepted) shows the booster's card
        SPHelper.putFixedBoolean(MyApplication.getInstance(), "AgreenAgreement", true);
        // Writes the token straight onto the system clipboard with an empty label.
        ClipboardManager cm = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", token));
        // Runs the existing activity back through pause, stop, restart, start and resume rather
        // than building a new one, so its return-to-app path handles the pasted token.
        home.pause().stop().restart().start().resume();
        Intent card = Started.await(main, ShareOrderActivity.class, 8000);
        assertNotNull(card);
        // The -1 default makes a missing type extra fail. The bean's first result must carry
        // UserID 10002.
        assertEquals(4, card.getIntExtra("type", -1));
        assertEquals(10002, ((AcceptUserBean) card.getSerializableExtra("bean")).getResult().get(0).getUserID());
    }
}
