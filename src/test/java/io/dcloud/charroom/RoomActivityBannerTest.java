/*
 * Checks that the activity icon in room 1 appears once its banner has loaded, and that tapping it
 * opens BaseWebActivity with a WebBean for that banner's page and title.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.activitys.CharRoomActivity;

/** The room's activity icon shows the seeded banner of position 4, and a tap opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomActivityBannerTest extends InRoom {

    @Test
    public void theActivityIconOpensTheBannersPage() {
        CharRoomActivity room = RoomSeatTest.enter("13800000002", "1");
        View icon = room.findViewById(R.id.iv_activity);
        // The icon is hidden until the banner arrives, so its visibility marks the load.
        assertTrue(AppRunner.runUntil(() -> icon.getVisibility() == View.VISIBLE, 4000));

        AppRunner.click(icon);
        // AppRunner.next returns the started activity of the given class.
        BaseWebActivity web = AppRunner.next(room, BaseWebActivity.class);
        WebBean bean = (WebBean) web.getIntent().getSerializableExtra("bean");
        // The expected URL is built from the "dream.server" system property, so it follows
        // whatever server the run points at.
        assertEquals(System.getProperty("dream.server") + "page/roomActivity.html", bean.getUrl());
        assertEquals("语音房充值活动", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }
}
