package io.dcloud.H514D19D6.dream.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SecurityActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.Util;

/** The security centre (UserFragment's rl_security) and what starts from it. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    private static SecurityActivity openSecurity(String account) {
        MainActivity main = UserCentre.open(account, "abc123");
        AppRunner.click(main.findViewById(R.id.rl_security));
        return AppRunner.next(main, SecurityActivity.class);
    }

    @Test
    public void loggingOutForgetsTheSessionAndOpensLogin() {
        SecurityActivity security = openSecurity("13800000001");
        AppRunner.click(security.findViewById(R.id.tv_login_out));
        assertTrue(security.isFinishing());
        assertEquals(0, Util.getUserId());
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(security).getNextStartedActivity().getComponent().getClassName());
    }
}
