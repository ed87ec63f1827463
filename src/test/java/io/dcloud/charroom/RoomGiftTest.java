/*
 * Robolectric tests of the gift sheet and the gift animation player. The main test has room 1's
 * owner take the host seat, then logs out and enters as a listener. The listener sends a gift too
 * costly for their balance, then a rose, which closes the sheet and adds one message to the room
 * list. The row helper lays out a sheet's view by hand so that its RecyclerView rows can be
 * reached. The last two tests use a bare FragmentActivity to check that a failed animation
 * download does not block the next gift, and that a gift sheet rebuilt after a rotation closes
 * itself.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.view.RMRequsteDialog;
import io.dcloud.charroom.view.RoomGiftGridDialog;
import io.dcloud.charroom.view.SvgaPlayer;

import java.util.ArrayList;
import java.util.HashMap;

/** The room's host seat taken by its owner, and a listener giving the host a gift. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomGiftTest extends InRoom {

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // This wait is not asserted. If the list never reaches the position, the holder returned
        // below is null and the caller fails on it.
        AppRunner.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position, 4000);
        AppRunner.run(300);
        // the sheet's window is not laid out under Robolectric: lay its view out at the screen's width
        View sheet = list;
        // Climbs from the list to the outermost view below the content frame, which is the sheet's
        // root. Measuring that root lays out the list inside it too.
        while (sheet.getParent() instanceof View && ((View) sheet.getParent()).getId() != android.R.id.content) {
            sheet = (View) sheet.getParent();
        }
        // Uses 360 by 700 pixels, the width set by the class's w360dp qualifier. Rows that fall
        // below 700 pixels are not laid out and come back as null.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 360, 700);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aListenerGivesTheHostAGiftWithinTheBalance() {
        // the owner of room 1 takes its host seat
        CharRoomActivity hostRoom = RoomSeatTest.enter("13800000001", "1");
        // The owner taps the first seat, picks the item in the request dialog and confirms the
        // hint. Both seat labels then show the result.
        AppRunner.click(hostRoom.findViewById(R.id.room_position_1));
        AppRunner.click(RoomSeatTest.dialog(hostRoom, RMRequsteDialog.class).getView().findViewById(R.id.item));
        AppRunner.click(RoomSeatTest.dialog(hostRoom, MyDialogHint.class).getView().findViewById(R.id.tv_confirm));
        assertEquals("排麦", ((TextView) hostRoom.findViewById(R.id.dd_text)).getText().toString());
        assertEquals("发单老板", ((TextView) hostRoom.findViewById(R.id.text_po1)).getText().toString());

        // a listener (the app forgets the IM account at log out) enters and opens the gifts
        DemoCache.oulogin();
        CharRoomActivity room = RoomSeatTest.enter("13800000002", "1");
        // The room_im_1 button opens the gift sheet.
        AppRunner.click(room.findViewById(R.id.room_im_1));
        RoomGiftGridDialog gifts = open(room);
        View sheet = gifts.getView();
        // Sending before any seat is picked only raises a toast asking for a recipient.
        AppRunner.click(sheet.findViewById(R.id.tv_send));
        assertEquals("请选择赠送对象", ShadowToast.getTextOfLatestToast());

        RecyclerView seats = sheet.findViewById(R.id.rv_seat);
        // Seat row 0 is the host seat, so the host becomes the gift's recipient.
        AppRunner.click(row(seats, 0).itemView.findViewById(R.id.view1));
        RecyclerView giftList = sheet.findViewById(R.id.rv_gift);
        // The gift at row 2 costs more than the listener's balance. The send gets the
        // insufficient-balance toast instead of closing the sheet.
        AppRunner.click(row(giftList, 2).itemView.findViewById(R.id.layout));
        AppRunner.click(sheet.findViewById(R.id.tv_send));
        assertTrue(AppRunner.runUntil(() -> "钻石余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()), 4000));

        // a rose is within the balance: the host gets it and the room sees it
        RecyclerView messages = room.findViewById(R.id.recyclerView_im);
        // The message count is taken before the rose is sent. The new message is expected at
        // exactly this index.
        int before = messages.getAdapter().getItemCount();
        AppRunner.click(row(giftList, 0).itemView.findViewById(R.id.layout));
        AppRunner.click(sheet.findViewById(R.id.tv_send));
        // A successful send closes the sheet, and the test waits for that before counting
        // messages. The room list must then grow by one, with the new row showing the rose's name.
        assertTrue(AppRunner.runUntil(() -> !gifts.isAdded(), 4000));
        assertEquals(before + 1, messages.getAdapter().getItemCount());
        assertTrue(RoomMessageTest.shows(row(messages, before).itemView, "玫瑰"));
    }

    @Test
    public void aGiftWhoseAnimationFailsToDownloadLetsTheNextGiftPlay() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The dialog's layout is inflated without a parent and handed to the player as its frame.
        // The frame's visibility is the player's only observable state here.
        View frame = View.inflate(screen, R.layout.rm_svga_dialog, null);
        SvgaPlayer player = SvgaPlayer.create(screen, frame);
        // The animation URL is built from the dream.server system property. After its download
        // fails, the frame is hidden within 4000 ms.
        player.put("99", System.getProperty("dream.server") + "img/gift99.svga");
        assertTrue(AppRunner.runUntil(() -> frame.getVisibility() == View.GONE, 4000));
        // The next gift is put and checked at once, without running the looper. The frame must
        // therefore turn visible synchronously, showing the failed gift left nothing queued ahead
        // of it.
        player.put("1", "");
        assertEquals(View.VISIBLE, frame.getVisibility());
    }

    @Test
    public void aGiftSheetRebuiltAfterARotationCloses() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // A single seat map with userId and nick, and a room map with ChatRoomId and HostUserID,
        // are enough to show the sheet. The listener is passed as null.
        HashMap<String, Object> host = new HashMap<>();
        host.put("userId", "10001");
        host.put("nick", "主持人");
        ArrayList<HashMap<String, Object>> seats = new ArrayList<>();
        seats.add(host);
        HashMap<String, String> room = new HashMap<>();
        room.put("ChatRoomId", "1");
        room.put("HostUserID", "10001");
        RoomGiftGridDialog.create(seats, null, room, 0).show(screen.get().getSupportFragmentManager(), "");
        // Waits for the sheet to be showing, so the recreate that follows rebuilds an attached
        // fragment.
        RoomSeatTest.dialog(screen.get(), RoomGiftGridDialog.class);
        screen.recreate(); // its seats, room and listener are not kept: giving from it would throw
        AppRunner.run(300);
        // The gift sheet must be gone from the new activity's FragmentManager.
        assertTrue(screen.get().getSupportFragmentManager().getFragments().stream().noneMatch(RoomGiftGridDialog.class::isInstance));
    }

    /** The gift sheet showing in the room. */
    private static RoomGiftGridDialog open(CharRoomActivity room) {
        return RoomSeatTest.dialog(room, RoomGiftGridDialog.class);
    }
}
