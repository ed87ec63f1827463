package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.models.GiftOverallNoticeModel;

/** J33: a gift given in a voice room is announced over the screen the user is on. */
@RunWith(RobolectricTestRunner.class)
public class GiftBannerTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void theBannerCrossesTheScreenAndATapAsksAGuestToLogIn() {
        Sdks.start();
        MainActivity main = HallTest.hall();
        GiftOverallNoticeModel gift = new GiftOverallNoticeModel();
        gift.setGiveUserName("小明");
        gift.setRoomName("开黑大厅");
        gift.setNumber(3);
        gift.setGiftName("玫瑰");
        gift.setAcceptUserName("小红");
        gift.setRoomId("1001");
        // animations take their real time (Robolectric ends them at once by default)
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 1f));
        // what BaseActivity's "GiftNotice" subscriber does with the voice room's notice
        main.createAndStart(gift);

        View content = main.findViewById(android.R.id.content);
        assertTrue(AppRunner.runUntil(() -> Views.text(content, "在开黑大厅房间") != null, 2000));
        assertNotNull(Views.text(content, "赠送了3个"));
        Views.tap(content, "在开黑大厅房间");
        assertNotNull(Started.await(main, LoginActivity.class, 3000));

        // after its 8 seconds the banner is gone
        AppRunner.run(9000);
        assertNull(Views.text(content, "在开黑大厅房间"));
    }
}
