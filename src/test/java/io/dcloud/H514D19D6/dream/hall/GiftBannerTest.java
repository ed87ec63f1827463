package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.models.GiftOverallNoticeModel;

/** A gift given in a voice room, broadcast by the IM server, is announced over the screen another user is on. */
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
    public void theBannerShowsTheGiftAndATapOpensTheRoom() {
        AppRunner.startSdks();
        // the login logs into IM too, which then listens for the IM server's broadcasts
        AppRunner.loginAs("13800000002", "abc123");
        MainActivity main = HallTest.hall();
        ViewGroup content = main.findViewById(android.R.id.content);
        // another user, in room 1 (王者陪玩厅), gives its host 3 roses as the room's gift sheet sends them:
        // the IM server broadcasts it to every account logged in
        View banner = banner(content, "ChatRoomId", "1", "HostUserID", "10001", "GiveUserId", "10003",
                "AcceptUserIds", "10001", "GiftId", "1", "Number", "3", "Source", "0");
        assertNotNull(Views.text(banner, "在王者陪玩厅房间"));
        assertNotNull(Views.text(banner, "赠送了3个"));
        AppRunner.click(banner.findViewById(io.dcloud.H514D19D6.dream.R.id.rl_click));
        Intent room = Started.find(main, CharRoomActivity.class);
        assertEquals("1", room.getStringExtra("roomId"));
        assertEquals(5, room.getIntExtra("input", -1));
        assertEquals("玫瑰", ((GiftOverallNoticeModel) room.getSerializableExtra("model")).getGiftName());

        AppRunner.run(9000);
        assertNull(Views.text(content, "在王者陪玩厅房间"));
    }

    /** At 360x640 dp every part of the banner lies on the screen while it lingers (translationX 0 to 55 px), the
     *  room's name in full, for a short receiver's name and for a 9-character one (ellipsized). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBannerStaysOnTheScreenWhileItLingers() {
        AppRunner.startSdks();
        AppRunner.loginAs("13800000003", "abc123");
        MainActivity main = HallTest.hall();
        AppRunner.tap(main.findViewById(R.id.tv_tab_user));
        ViewGroup content = main.findViewById(android.R.id.content);
        // 发单老板 gives the host of room 2 (开黑语音房), 陪练小王, 6 roses
        View banner = banner(content, "ChatRoomId", "2", "HostUserID", "10002", "GiveUserId", "10001",
                "AcceptUserIds", "10002", "GiftId", "1", "Number", "6", "Source", "0");
        staysOnScreen(banner, "发单老板", "在开黑语音房房间", "赠送了6个", "玫瑰", "给", "陪练小王");
        AppRunner.run(9000); // the banner leaves
        // 新人阿杰 takes a 9-character nickname (the route 修改昵称 saves by), then gets 8 lollipops in room 1 (王者陪玩厅)
        AppRunner.post("User/SetUserInfoRZ", "UserID", "10003", "NickName", "阿杰今天也在练英雄");
        banner = banner(content, "ChatRoomId", "1", "HostUserID", "10001", "GiveUserId", "10002",
                "AcceptUserIds", "10003", "GiftId", "2", "Number", "8", "Source", "0");
        staysOnScreen(banner, "陪练小王", "在王者陪玩厅房间", "赠送了8个", "棒棒糖", "给");
        assertTrue(Views.text(banner, "阿杰今天也在练英雄").getLayout().getEllipsisCount(0) > 0);
    }

    /** Lays the banner out as the next frame would (whose animation step, under Robolectric, takes it away first),
     *  checks that these words show in full, and that at translationX 0 to 55 px every picture and word of it lies
     *  within the window. */
    private static void staysOnScreen(View banner, String... words) {
        View window = banner.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        for (String word : words) {
            TextView text = Views.text(banner, word);
            assertTrue(word, text.getLayout().getEllipsisCount(0) == 0 && text.getWidth() >= text.getPaint().measureText(word));
        }
        for (int x = 0; x <= 55; x += 5) {
            banner.setTranslationX(x);
            within(banner.findViewById(R.id.rl_click), window.getWidth(), x);
        }
    }

    private static void within(View view, int width, int translationX) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                within(((ViewGroup) view).getChildAt(i), width, translationX);
            }
            return;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        assertTrue(view + " at translationX " + translationX + ": x " + at[0] + "-" + (at[0] + view.getWidth()),
                at[0] >= 0 && at[0] + view.getWidth() <= width);
    }

    /** Gives the gift (GiveGift's fields) and runs the notice's deliveries only, before any animation frame: under
     *  Robolectric the banner's animation ends on its first frame once a login ran, so its 8 seconds are not checked
     *  here. The banner the screen in front then shows, laid over it last. */
    private static View banner(ViewGroup content, String... gift) {
        int before = content.getChildCount();
        AppRunner.post("Gift/GiveGift", gift);
        while (content.getChildCount() == before && !ShadowLooper.shadowMainLooper().isIdle()) {
            ShadowLooper.shadowMainLooper().runOneTask();
        }
        return content.getChildAt(content.getChildCount() - 1);
    }
}
