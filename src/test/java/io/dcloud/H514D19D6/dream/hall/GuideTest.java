package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.RegisterGuideAc;
import io.dcloud.H514D19D6.dream.activity.user.help.HcListActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.HelpCenterBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** J22: the take-orders guide: its help button opens the beginners' help, skipping goes home. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    private static RegisterGuideAc guide() {
        return Robolectric.buildActivity(RegisterGuideAc.class, new Intent().putExtra("type", 0)).setup().get();
    }

    @Test
    public void theHelpButtonOpensTheBeginnersHelp() {
        RegisterGuideAc guide = guide();
        AppRunner.click(guide.findViewById(R.id.txt_take_7));
        Intent help = Started.await(guide, HcListActivity.class, 8000);
        assertNotNull(help);
        assertEquals("18", ((HelpCenterBean) help.getSerializableExtra("bean")).getID());
        assertEquals(0, help.getIntExtra("ispublish", -1));
    }

    @Test
    public void skippingGoesToTheHome() {
        RegisterGuideAc guide = guide();
        AppRunner.click(guide.findViewById(R.id.txt_take_skip));
        Intent home = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }
}
