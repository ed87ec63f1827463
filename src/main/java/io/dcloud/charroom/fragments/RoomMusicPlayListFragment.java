/*
 * Shows the current user's saved song list, read from SPHelper's LocalMusic JSON on each onResume.
 * A tap on a song hands the whole list to the voice-room AudioPlay mixer, rotated to start at that
 * song. The fragment registers with DispatchMusicCallback so mixer state changes re-mark which row
 * is playing. The rows are matched to the mixer by file path. A manage mode lets rows be checked
 * and deleted; the remaining list is written back to LocalMusic and then reloaded.
 */
package io.dcloud.charroom.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.yunxin.nertc.nertcvoiceroom.model.AudioPlay;
import com.netease.yunxin.nertc.nertcvoiceroom.model.NERtcVoiceRoom;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.charroom.adapters.user.RoomMusicPlayAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.MusicModel;
import io.dcloud.charroom.utils.DispatchMusicCallback;
import io.dcloud.charroom.utils.GradeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The room's playlist: the songs added from the device (kept per user in LocalMusic). A tap plays
 * the list from that song in the room; "manage" lets songs be checked and deleted.
 */
@ContentView(R.layout.room_fragment_music_play)
public class RoomMusicPlayListFragment extends BaseFragment implements AudioPlay.Callback {

    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_empty)
    TextView tv_empty;
    @ViewInject(R.id.tv_manage)
    TextView tv_manage;
    @ViewInject(R.id.tv_delete)
    TextView tv_delete;

    private RoomMusicPlayAdapter adapter;
    /**
     * Replaced by a fresh parsed list on every load(); the playing and check flags live on these
     * model objects.
     */
    private List<MusicModel> data = new ArrayList<>();
    /**
     * While true, taps do not play songs and the adapter shows its remove/check controls.
     */
    private boolean managing = false;

    public static Fragment create() {
        return new RoomMusicPlayListFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new RoomMusicPlayAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setItemOnclick(new IRcClickListener<MusicModel>() {
            @Override
            public void onItemClick(View view, MusicModel model, int position, int type) {
                // Only action type 1 plays a song; in manage mode taps are left to the adapter for
                // checking.
                if (type == 1 && !managing) {
                    play(position);
                }
            }
        });
        // Paired with the unregister in onDestroyView; until then the mixer callbacks arrive
        // through onAudioMixingPlayState.
        DispatchMusicCallback.getSingleton(MyApplication.getContext()).register(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so songs added on another screen appear when the user returns.
        load();
    }

    private void load() {
        // The empty-string default reaches fromJsonArray; a parse failure or a null result ends up
        // as an empty list two lines down.
        String json = SPHelper.getLocalMusic(getContext(), GradeUtils.getUserID(), "");
        List<MusicModel> list = null;
        try {
            list = GsonTools.fromJsonArray(json, MusicModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure to read the stored list shows the empty state rather than crashing.
        data = list == null ? new ArrayList<MusicModel>() : list;
        // Marks the playing row before handing the list to the adapter, so the first draw is
        // already correct.
        markPlaying();
        adapter.setShowRemove(managing);
        adapter.setLists(data, null);
        tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private AudioPlay audioPlay() {
        return NERtcVoiceRoom.sharedInstance(MyApplication.getContext()).getAudioPlay();
    }

    /**
     * Plays the list in the room, starting from the song at position.
     */
    private void play(int position) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Rotates the list so playback starts at the tapped song and wraps round: with 4 songs
            // and position 2, the order is indices 2, 3, 0, 1.
            paths.add(data.get((position + i) % data.size()).getPath());
        }
        AudioPlay audioPlay = audioPlay();
        // Stops the current mix before giving the mixer the new file order; playOrPauseMixing then
        // starts it.
        audioPlay.stopMixing();
        audioPlay.setMixingFile(paths);
        audioPlay.playOrPauseMixing();
        markPlaying();
        adapter.notifyDataSetChanged();
    }

    private void markPlaying() {
        AudioPlay audioPlay = audioPlay();
        // A negative playing index means nothing is playing, and then every row is cleared.
        String playing = audioPlay.getPlayingMixIndex() < 0 ? null : audioPlay.getMixingFile(audioPlay.getPlayingMixIndex());
        for (MusicModel model : data) {
            // Matches by file path, so if the same path appears twice in the list, both rows show
            // as playing.
            model.setPlaying(playing != null && Objects.equals(playing, model.getPath()));
        }
    }

    @Event({R.id.tv_manage, R.id.tv_delete})
    private void click(View view) {
        if (view.getId() == R.id.tv_manage) {
            // Clears all checks on each toggle, so leaving manage mode and entering it again
            // starts with nothing selected.
            managing = !managing;
            tv_manage.setText(managing ? R.string.room_music_done : R.string.room_music_manage);
            tv_delete.setVisibility(managing ? View.VISIBLE : View.GONE);
            for (MusicModel model : data) {
                model.setCheck(false);
            }
            adapter.setShowRemove(managing);
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.tv_delete) {
            boolean removed = false;
            // Uses the iterator's remove, which allows removing rows while walking the list.
            Iterator<MusicModel> iterator = data.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isCheck()) {
                    iterator.remove();
                    removed = true;
                }
            }
            // If nothing is checked, nothing is saved and a toast asks the user to pick songs
            // first.
            if (!removed) {
                ToastUtils.showShort("请先选择歌曲");
                return;
            }
            for (MusicModel model : data) {
                model.setCheck(false);
                model.setPlaying(false);
            }
            // Saves the remaining list and then reloads it from storage, so the screen shows
            // exactly what was stored and the playing row is re-marked.
            SPHelper.putLocalMusic(getContext(), GradeUtils.getUserID(), GsonTools.createGsonString(data));
            load();
        }
    }

    @Override
    public void onAudioMixingPlayState(int state, int id) {
        // adapter is null after onDestroyView, which skips callbacks that arrive once the view is
        // gone.
        if (adapter != null) {
            markPlaying();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAudioMixingPlayError() {
    }

    @Override
    public void onAudioEffectPlayFinished(int id) {
    }

    @Override
    public void onAudioReset() {
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onAudioMixingTimestampUpdate(long timestampMs) {
    }

    @Override
    public void onAudioPlayFinished() {
        // Treats the end of playback as a state change, so the playing mark is recomputed and
        // cleared.
        onAudioMixingPlayState(0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DispatchMusicCallback.getSingleton(MyApplication.getContext()).unregister(this);
        adapter = null;
    }
}
