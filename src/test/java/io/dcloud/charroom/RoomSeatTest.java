package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import io.dcloud.charroom.view.RMRequsteDialog;

/** Taking and leaving a mic seat in a voice room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomSeatTest extends InRoom {

    /** Logs in, logs into IM the way the room list does, and enters the room. */
    static CharRoomActivity enter(String account, String roomId) {
        RoomMainActivity home = imLogin(account, roomId);
        Intent intent = new Intent(home, CharRoomActivity.class).putExtra("roomId", roomId).putExtra("input", 0);
        ActivityController<CharRoomActivity> controller = Robolectric.buildActivity(CharRoomActivity.class, intent).setup();
        OPENED.add(controller);
        CharRoomActivity room = controller.get();
        // entered once the seats show (after the room's reply, the IM chat room and the voice channel); rl_history shows from the start
        RecyclerView seats = room.findViewById(R.id.recyclerView);
        assertTrue(AppRunner.runUntil(() -> seats.getAdapter() != null && seats.getAdapter().getItemCount() > 0, 8000));
        return room;
    }

    private static final java.util.List<ActivityController<CharRoomActivity>> OPENED = new java.util.ArrayList<>();

    /**
     * Leaves the rooms a test entered and forgets the IM account, as a log out does: what a process
     * keeps (rooms' seats, the IM session) outlives one test's application.
     */
    static void reset() {
        for (ActivityController<CharRoomActivity> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        DemoCache.oulogin();
        NIMClient.getService(AuthService.class).logout();
    }

    /** Logs in, then into IM the way the room list does before it opens a room (the room it opens is dropped). */
    static RoomMainActivity imLogin(String account, String roomId) {
        AppRunner.loginAs(account, "abc123");
        RoomMainActivity home = Robolectric.buildActivity(RoomMainActivity.class).setup().get();
        ImLoginPresenter im = new ImLoginPresenter((io.dcloud.charroom.interfaces.IimLoginView)
                home.getSupportFragmentManager().getFragments().get(0));
        if (!im.login(roomId)) {
            assertTrue(AppRunner.runUntil(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null, 8000));
            Shadows.shadowOf(home).getNextStartedActivity();
        }
        return home;
    }

    static <T extends Fragment> T dialog(androidx.fragment.app.FragmentActivity room, Class<T> type) {
        AppRunner.runUntil(() -> room.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance), 10000);
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " is showing");
    }

    @Test
    public void aListenerTakesASeatByTappingItAndLeavesIt() {
        CharRoomActivity room = enter("13800000001", "2");
        TextView seatButton = room.findViewById(R.id.dd_text);
        assertEquals("上麦", seatButton.getText().toString());

        RecyclerView seats = room.findViewById(R.id.recyclerView);
        AppRunner.run(300);
        AppRunner.click(seats.findViewHolderForAdapterPosition(2).itemView);
        RMRequsteDialog request = dialog(room, RMRequsteDialog.class);
        AppRunner.click(request.getView().findViewById(R.id.item));
        assertEquals("上麦成功", ShadowToast.getTextOfLatestToast());
        assertEquals("下麦", seatButton.getText().toString());
        assertEquals(View.VISIBLE, room.findViewById(R.id.room_voice_1).getVisibility());
        AppRunner.run(300);
        TextView seatName = seats.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text2);
        assertEquals("发单老板", seatName.getText().toString());

        AppRunner.click(seatButton);
        assertEquals("上麦", seatButton.getText().toString());
        assertEquals(View.GONE, room.findViewById(R.id.room_voice_1).getVisibility());
    }
}
