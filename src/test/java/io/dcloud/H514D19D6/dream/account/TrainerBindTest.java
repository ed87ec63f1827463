/*
 * Drives the trainer-binding screen against the local backend through two submissions on one
 * identity number. The first pairs it with a name the backend refuses, which must raise the hint
 * dialog. The second pairs it with the accepted name, which must show success, set result 1003 and
 * later list the trainer's coupons on the user tab. UserCentre.open logs in before the screen is
 * built, so the binding is sent for an account holder.
 */
package io.dcloud.H514D19D6.dream.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.ActingTrainerAuthAc;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/**
 * Binding a game-trainer identity. Nothing in the app starts this screen any more (the security
 * centre still takes its result 1003), so it is built directly for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainerBindTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        // Pairs with startBackend, so the backend runs for exactly the span of this class's tests.
        backend.Backend.stop();
    }

    /**
     * Sets both fields without submitting. setText replaces any earlier text, so the second call
     * in the test overwrites the first pair rather than adding to it.
     */
    private static void fill(ActingTrainerAuthAc screen, String name, String id) {
        ((EditText) screen.findViewById(R.id.edit_name)).setText(name);
        ((EditText) screen.findViewById(R.id.edit_id)).setText(id);
    }

    @Test
    public void theAssessedIdentityBindsAndAnotherIsRefused() {
        // Only the session this login leaves behind is needed here; the main screen it returns is
        // not used.
        UserCentre.open("13800000001", "abc123");
        ActingTrainerAuthAc screen = Robolectric.buildActivity(ActingTrainerAuthAc.class).setup().get();
        // Runs the looper for 500 ms so the screen's start-up tasks finish before the fields are
        // filled.
        AppRunner.run(500);
        fill(screen, "李四", "110101199001011237");
        AppRunner.click(screen.findViewById(R.id.txt_commit));
        // The refusal is detected by the hint dialog, found by a tag equal to its class's simple
        // name; runUntil polls for up to 8000 ms, and a false result fails the assertion.
        assertTrue(AppRunner.runUntil(() -> screen.getSupportFragmentManager()
                .findFragmentByTag(MyDialogHint.class.getSimpleName()) != null, 8000));

        // Same identity number with a different name; this pairing is the one expected to bind.
        fill(screen, "张伟", "110101199001011237");
        AppRunner.click(screen.findViewById(R.id.txt_commit));
        assertTrue(AppRunner.runUntil(() -> "绑定成功！".contentEquals(
                ((TextView) screen.findViewById(R.id.txt1)).getText()), 8000));
        // The space inside the expected string is part of the text and must match exactly.
        assertEquals("王者陪 练师", ((TextView) screen.findViewById(R.id.txt2)).getText().toString());
        // The result code is read through Robolectric's shadow, because no caller activity is
        // there to receive it.
        assertEquals(1003, Shadows.shadowOf(screen).getResultCode());

        // the user tab, opened again, tells the trainer what he has received: his coupons, 5 + 10 + 5 yuan
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh MainActivity is built and its user tab tapped. The wait needs the UserFragment's
        // view to exist and its coupon line to read 已领20元, where 5 + 10 + 5 = 20. tab() picks the
        // user fragment's own view because other tabs reuse the id.
        AppRunner.tap(main.findViewById(R.id.tv_tab_user));
        assertTrue(AppRunner.runUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof io.dcloud.H514D19D6.dream.fragment.UserFragment && f.getView() != null)
                && "已领20元".contentEquals(((TextView) UserCentre.tab(main).findViewById(R.id.tv_dls_content)).getText()), 8000));
    }
}
