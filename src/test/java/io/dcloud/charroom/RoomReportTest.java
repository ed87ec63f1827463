/*
 * Checks the report screen opened from a room. Submitting without a reason only shows a hint,
 * while a chosen reason row plus typed words closes the screen with a success toast.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.activitys.RoomReportCenterActivity;

/** A listener reports the room he is in, with a reason and a word (no photos). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomReportTest extends InRoom {

    @Test
    public void aListenerReportsTheRoom() {
        CharRoomActivity room = RoomSeatTest.enter("13800000002", "1");
        AppRunner.click(room.findViewById(R.id.room_report));
        RoomReportCenterActivity report = AppRunner.next(room, RoomReportCenterActivity.class);

        AppRunner.click(report.findViewById(R.id.sub_text));
        // No reason is chosen yet, so the screen stays open and only warns.
        assertEquals("请选择举报原因!", ShadowToast.getTextOfLatestToast());

        RecyclerView reasons = report.findViewById(R.id.recyclerView1);
        // Picks the third reason row, at position 2; RoomGiftTest.row returns its view holder.
        AppRunner.click(RoomGiftTest.row(reasons, 2).itemView);
        ((EditText) report.findViewById(R.id.sim_center_edit)).setText("房间里有人拉人去别的平台");
        AppRunner.click(report.findViewById(R.id.sub_text));
        // The report is sent asynchronously, and the screen finishes only on success.
        assertTrue(AppRunner.runUntil(report::isFinishing, 4000));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }
}
