/*
 * Copies a hall order's share text from its detail screen and then checks that the WeChat button
 * offers to paste it. Each test first starts the app and logs in as the taker. The clipboard is
 * read back through the system ClipboardManager, and the paste prompt is found by scanning the
 * screen's fragments for a hint dialog whose confirm button reads "去微信粘贴".
 */
package io.dcloud.H514D19D6.dream.take;

import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** Copying a hall order's share text, and the WeChat paste prompt. */
@RunWith(RobolectricTestRunner.class)
public class ShareOrderTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /**
     * Runs before each test, so every test starts from a fresh start screen and a fresh login.
     */
    @Before
    public void start() {
        TakeSteps.startAs(TakeSteps.TAKER);
    }

    @Test
    public void copyPutsTheOrderAndItsShareLinkOnTheClipboardAndWeChatOffersToPasteIt() {
        // The intent carries the order's server detail as "bean" and type "dai", the way the hall
        // opens a detail screen.
        OrderDetails screen = Robolectric.buildActivity(OrderDetails.class, TakeSteps.hallOrder("DD2026121600002")).setup().get();
        // Gives the screen a second to load before its buttons are tapped.
        AppRunner.run(1000);
        AppRunner.click(screen.findViewById(R.id.ll_copy));
        assertTrue(AppRunner.runUntil(() -> "复制成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Takes the text of the clip's first item, which is where the copy lands.
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(text, text.contains("DD2026121600002"));
        assertTrue(text, text.contains("订单任务:白银I到黄金I"));
        // "/s/" marks the share link inside the copied text.
        assertTrue(text, text.contains("/s/"));

        AppRunner.click(screen.findViewById(R.id.ll_wx));
        assertTrue(AppRunner.runUntil(() -> pasteOffered(screen), 8000));
    }

    /**
     * Returns false when no matching dialog exists yet, so runUntil keeps polling until the prompt
     * shows or time runs out.
     */
    private static boolean pasteOffered(OrderDetails screen) {
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // A dialog fragment whose view has not been created yet is skipped, so findViewById is
            // never called on null.
            if (f instanceof io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint && f.getView() != null
                    && "去微信粘贴".equals(((android.widget.TextView) f.getView().findViewById(R.id.tv_confirm)).getText().toString())) {
                return true;
            }
        }
        return false;
    }
}
