package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.view.myorder.RMBossRequestDialog;

/** The host's on-demand request for the guest: only with a guest, and only with a game chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomBossRequestTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @After
    public void leave() {
        RoomSeatTest.reset();
    }

    @Before
    public void grantMicrophone() {
        Shadows.shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void noRequestWithoutAGuest() {
        CharRoomActivity room = RoomSeatTest.enter("13800000001", "1");
        RoomSteps.takeHostSeat(room);
        AppRunner.click(room.findViewById(R.id.image_wz_5));
        assertEquals("暂时没有嘉宾", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRequestForTheGuestNeedsAGame() {
        RoomPlaceOrderTest.guest();
        DemoCache.oulogin();
        CharRoomActivity room = RoomSeatTest.enter("13800000001", "1");
        RoomSteps.takeHostSeat(room);
        AppRunner.click(room.findViewById(R.id.image_wz_5));
        View form = RoomSeatTest.dialog(room, RMBossRequestDialog.class).getView();
        AppRunner.click(form.findViewById(R.id.sub_data));
        assertEquals("请选择游戏", ShadowToast.getTextOfLatestToast());
        AppRunner.click(form.findViewById(R.id.linear_layout2));
        assertTrue(AppRunner.runUntil(() -> "请先选择游戏".equals(ShadowToast.getTextOfLatestToast()), 2000));
    }
}
