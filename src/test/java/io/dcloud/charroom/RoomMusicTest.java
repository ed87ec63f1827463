/*
 * Drives the room's music screens under Robolectric. Before each test, the storage read permission
 * is granted and Songs is registered under the media store authority, so the add page's media
 * query gets its one row. The main test enters room 1 as its owner, takes the host seat, adds that
 * song, reopens the music screen to find it in the playlist, plays it, and reads the voice room's
 * mix index. page finds a fragment of an activity, and own finds a top-level view of that
 * fragment's page.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.netease.yunxin.nertc.nertcvoiceroom.model.NERtcVoiceRoom;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.activitys.RoomMusicAcitvity;
import io.dcloud.charroom.fragments.RoomMusicAddListFragment;
import io.dcloud.charroom.fragments.RoomMusicPlayListFragment;

/** The host adds a song of the phone to the room's playlist and plays it in the room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomMusicTest extends InRoom {

    /** The phone's music: one song of two minutes, 3 MB (the test's own media store). */
    public static class Songs extends ContentProvider {
        /**
         * Returns one row whatever the selection or sort. The row's values are positional, so a
         * projection whose column count is not seven makes MatrixCursor.addRow throw.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor songs = new MatrixCursor(projection);
            // 3L << 20 is 3 × 1,048,576 = 3,145,728 bytes, and 120000 is two minutes in
            // milliseconds.
            songs.addRow(new Object[]{7, "晴天", "qingtian.mp3", 120000, "周同学", "/sdcard/Music/qingtian.mp3", 3L << 20});
            return songs;
        }

        /**
         * The remaining overrides are the minimum a ContentProvider must have; writes change
         * nothing and report no rows.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void grant() {
        // The grant is made on the application's shadow, so it holds for every activity the test
        // opens.
        Shadows.shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers Songs under MediaStore.AUTHORITY, so media store queries in the test resolve
        // to it.
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
    }

    /**
     * Returns the first attached fragment of the given type, or fails with an AssertionError
     * naming the type when there is none.
     */
    private static <T extends Fragment> T page(RoomMusicAcitvity music, Class<T> type) {
        for (Fragment f : music.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The page's own view of that id (the list's footer repeats some of its ids). */
    private static View own(View page, int id) {
        // Only direct children of the page root are scanned, so a matching id deeper in the tree,
        // such as in the list footer, is never returned. The cast fails if the page root is not a
        // ViewGroup.
        android.view.ViewGroup root = (android.view.ViewGroup) page;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) {
                return root.getChildAt(i);
            }
        }
        throw new AssertionError("no view " + id);
    }

    @Test
    public void theHostAddsASongAndPlaysIt() {
        CharRoomActivity room = RoomSeatTest.enter("13800000001", "1");
        RoomSteps.takeHostSeat(room);
        // image_wz_4 opens the music screen; AppRunner.next returns the activity the room started.
        AppRunner.click(room.findViewById(R.id.image_wz_4));
        RoomMusicAcitvity music = AppRunner.next(room, RoomMusicAcitvity.class);
        AppRunner.run(300);
        View add = page(music, RoomMusicAddListFragment.class).getView();
        // Adding with nothing checked must only raise the hint toast; the song's check box is then
        // ticked and the add repeated.
        AppRunner.click(own(add, R.id.tv_add));
        assertEquals("请先选择歌曲", ShadowToast.getTextOfLatestToast());
        AppRunner.click(own(add, R.id.cb_check));
        AppRunner.click(own(add, R.id.tv_add));
        // The first music screen is finished and a fresh one opened, so the playlist checked below
        // is the one a newly opened screen loads.
        music.finish();

        AppRunner.click(room.findViewById(R.id.image_wz_4));
        RoomMusicAcitvity again = AppRunner.next(room, RoomMusicAcitvity.class);
        RecyclerView list = page(again, RoomMusicPlayListFragment.class).getView().findViewById(R.id.recycleview);
        View row = RoomGiftTest.row(list, 0).itemView;
        assertTrue(RoomMessageTest.shows(row, "晴天"));
        AppRunner.click(row.findViewById(R.id.rl_item));
        // Clicking the row plays it; index 0 is the position of the only playlist entry.
        assertEquals(0, NERtcVoiceRoom.sharedInstance(room).getAudioPlay().getPlayingMixIndex());
    }

    @Test
    public void aSongOfAnHourAndMoreIsMusic() {
        // 3605000 ms is 3600 s plus 5 s, and 50L << 20 is 52,428,800 bytes; a song past one hour
        // must still count as music.
        assertTrue(RoomMusicAddListFragment.checkIsMusic(3605000, 50L << 20)); // 60 min 5 s, 50 MB
    }
}
