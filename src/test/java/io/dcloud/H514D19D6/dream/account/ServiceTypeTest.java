/*
 * Builds the service type screen directly for a logged-in account, with the extras LoginID and
 * type 1. It taps the take-orders image iv_do_dl and checks what the choice stores and which
 * screen it starts. The backend is started once for the class.
 */
package io.dcloud.H514D19D6.dream.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.user.ServiceTypeActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.SPHelper;

/** After a first login (RegisterActivity's StartSwitch path) the user picks booster or boss. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTypeTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void choosingToTakeOrdersOpensTheMainScreenAsABooster() {
        AppRunner.loginAs("13800000002", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceTypeActivity.class)
                .putExtra("LoginID", "10002").putExtra("type", 1);
        ServiceTypeActivity screen = Robolectric.buildActivity(ServiceTypeActivity.class, intent).setup().get();
        // A guarded tap, because the image's click listener drops taps that come within its
        // interval.
        Taps.guarded(screen.findViewById(R.id.iv_do_dl));
        assertTrue(AppRunner.runUntil(screen::isFinishing, 8000));
        assertEquals("注册并登录成功", ShadowToast.getTextOfLatestToast());
        // The choice stores GAME_TYPE 0 and SericeType 1 in shared preferences. The defaults of -1
        // and empty make a missing key fail these asserts, and the main screen must be the next
        // activity started.
        assertEquals(0, SPHelper.getDefaultInt(screen, "GAME_TYPE", -1));
        assertEquals("1", SPHelper.getDefaultString(screen, "SericeType", ""));
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
