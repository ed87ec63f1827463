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

/** J33: a gift given in a voice room, broadcast by the IM server, is announced over the screen another user is on. */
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

    /** At 360x640 dp the room's name gives way, so the banner's last view, the receiver's name, shows in full. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBannerShowsTheReceiverInFull() {
        AppRunner.startSdks();
        AppRunner.loginAs("13800000003", "abc123");
        MainActivity main = HallTest.hall();
        AppRunner.tap(main.findViewById(R.id.tv_tab_user));
        ViewGroup content = main.findViewById(android.R.id.content);
        // 发单老板 gives the host of room 2 (开黑语音房), 陪练小王, 6 roses
        View banner = banner(content, "ChatRoomId", "2", "HostUserID", "10002", "GiveUserId", "10001",
                "AcceptUserIds", "10002", "GiftId", "1", "Number", "6", "Source", "0");
        // laid out as the next frame would (whose animation step, under Robolectric, takes it away first)
        View window = content.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        TextView receiver = Views.text(banner, "陪练小王");
        int[] at = new int[2];
        receiver.getLocationInWindow(at);
        // where it lies in the window, the banner's slide (its translation) left out
        int left = at[0] - (int) banner.getTranslationX();
        assertTrue(receiver.getWidth() >= receiver.getPaint().measureText("陪练小王")
                && left >= 0 && left + receiver.getWidth() <= window.getWidth());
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
