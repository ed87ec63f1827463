package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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
        int before = content.getChildCount();
        // another user, in room 1 (王者陪玩厅), gives its host 3 roses as the room's gift sheet sends them:
        // the IM server broadcasts it to every account logged in
        AppRunner.post("Gift/GiveGift", "ChatRoomId", "1", "HostUserID", "10001", "GiveUserId", "10003",
                "AcceptUserIds", "10001", "GiftId", "1", "Number", "3", "Source", "0");
        // the notice's deliveries only, before any animation frame: under Robolectric the banner's
        // animation ends on its first frame once a login ran, so its 8 seconds are not checked here
        while (content.getChildCount() == before && !ShadowLooper.shadowMainLooper().isIdle()) {
            ShadowLooper.shadowMainLooper().runOneTask();
        }
        // the screen in front shows the last banner laid over it
        View banner = content.getChildAt(content.getChildCount() - 1);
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
}
