/*
 * Forwards audio-play events from the voice room's shared AudioPlay to any number of registered
 * listeners, acting as the one callback the player sees. register installs this singleton on the
 * player and adds the listener to a set, and each event is then passed to every non-null listener
 * in it. On a finished track or a play error it also starts the next mix in the user's saved play
 * mode and appends the new path to a per-user play history kept as JSON in preferences. Play
 * errors trigger at most three automatic restarts until a timestamp update shows that playback is
 * progressing again.
 */
package io.dcloud.charroom.utils;

import android.content.Context;

import com.netease.yunxin.nertc.nertcvoiceroom.model.AudioPlay;
import com.netease.yunxin.nertc.nertcvoiceroom.model.NERtcVoiceRoom;
import com.netease.yunxin.nertc.nertcvoiceroom.model.impl.AudioPlayImpl;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.charroom.models.MusicModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class DispatchMusicCallback implements AudioPlay.Callback {

    /**
     * Created lazily by getSingleton with double-checked locking; volatile makes the fully built
     * instance visible to other threads.
     */
    private static volatile DispatchMusicCallback singleton;
    /**
     * Counts automatic restarts since playback last reported progress; onAudioMixingPlayError
     * stops restarting at 3 and onAudioMixingTimestampUpdate clears it.
     */
    private int errCount = 0;
    private Set<AudioPlay.Callback> callbackSet = new HashSet<>();

    private DispatchMusicCallback(Context context) {

    }
    public static DispatchMusicCallback getSingleton(Context context) {

        if (singleton == null) {
            synchronized (DispatchMusicCallback.class) {
                if (singleton == null) {
                    singleton = new DispatchMusicCallback(context);
                }
            }
        }
        return singleton;
    }

    public void register(AudioPlay.Callback callback){
        // Re-installs this dispatcher as the player's callback on every register call, so the
        // player keeps sending events here even if setCallback was called with another object
        // since.
        NERtcVoiceRoom.sharedInstance(MyApplication.getContext()).getAudioPlay().setCallback(this);
        if(!callbackSet.contains(callback)){
            callbackSet.add(callback);
        }
    }

    public void  unregister(AudioPlay.Callback callback){
        if(callbackSet.contains(callback)){
            callbackSet.remove(callback);
        }
    }

    @Override
    public void onAudioMixingPlayState(int state, int id){
        if(null!=callbackSet&&callbackSet.size()>0){
            for(AudioPlay.Callback callback :callbackSet ){
                if(null!=callback){
                    callback.onAudioMixingPlayState( state,  id);
                }
            }
        }
    }

    @Override
    public void onAudioMixingPlayError(){
        // Example: three errors in a row with no timestamp update between them restart playback
        // three times, and the fourth only notifies listeners.
        if(errCount<3) {
            int type = SPHelper.getLocalMusicPlayType(MyApplication.getContext(), GradeUtils.getUserID(), AudioPlayImpl.TYPE_LOOP);
            NERtcVoiceRoom.sharedInstance(MyApplication.getContext()).getAudioPlay().autoPlayMixing(type);
            addHistory();
            errCount++;
        }
        if(null!=callbackSet&&callbackSet.size()>0){
            for(AudioPlay.Callback callback :callbackSet ){
                if(null!=callback){
                    callback.onAudioMixingPlayError();
                }
            }
        }    }

    @Override
    public void onAudioEffectPlayFinished(int id){
        if(null!=callbackSet&&callbackSet.size()>0){
            for(AudioPlay.Callback callback :callbackSet ){
                if(null!=callback){
                    callback.onAudioEffectPlayFinished(id);
                }
            }
        }
    }

    @Override
    public void onAudioReset(){
        if(null!=callbackSet&&callbackSet.size()>0){
            for(AudioPlay.Callback callback :callbackSet ){
                if(null!=callback){
                    callback.onAudioReset();
                }
            }
        }
    }

    @Override
    public void onError(String msg){
        if(null!=callbackSet&&callbackSet.size()>0){
            for(AudioPlay.Callback callback :callbackSet ){
                if(null!=callback){
                    callback.onError(msg);
                }
            }
        }
    }

    @Override
    public void onAudioMixingTimestampUpdate(long timestampMs){
        // A timestamp update means playback is running, so the retry budget is restored.
        errCount = 0;
        if(null!=callbackSet&&callbackSet.size()>0){
            for(AudioPlay.Callback callback :callbackSet ){
                if(null!=callback){
                    callback.onAudioMixingTimestampUpdate(timestampMs);
                }
            }
        }
    }

    @Override
    public void onAudioPlayFinished() {
        // The play mode defaults to TYPE_LOOP when the user has none saved, and the next mix is
        // started before listeners hear of the finish.
        int type = SPHelper.getLocalMusicPlayType(MyApplication.getContext(), GradeUtils.getUserID(), AudioPlayImpl.TYPE_LOOP);
        NERtcVoiceRoom.sharedInstance(MyApplication.getContext()).getAudioPlay().autoPlayMixing(type);
        addHistory();
        if(null!=callbackSet&&callbackSet.size()>0){
            for(AudioPlay.Callback callback :callbackSet ){
                if(null!=callback){
                    callback.onAudioPlayFinished();
                }
            }
        }
    }


    /**
     * Reads the path at the player's current mix index after autoPlayMixing has been called, and
     * records nothing when that path is null.
     */
    private void addHistory(){
        MusicModel model = new MusicModel();
        String path = NERtcVoiceRoom.sharedInstance(MyApplication.getContext()).getAudioPlay().getMixingFile(NERtcVoiceRoom.sharedInstance(MyApplication.getContext()).getAudioPlay().getPlayingMixIndex());
        if(path==null){
            return;
        }
        model.setPath(path);
        String histroy =SPHelper.getLocalMusicPlayPrevious(MyApplication.getContext(), GradeUtils.getUserID(), "");
        List<MusicModel> list = null;
        try {
            // If parsing throws or yields null, a new empty list is used below.
            list = GsonTools.fromJsonArray(histroy, MusicModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() == 0) {
            list.add(model);
        } else if (list.size() > 0) {
            // A path is appended only when it differs from the last entry, so the same track
            // played twice in a row is stored once.
            if (!Objects.equals(list.get(list.size() - 1).getPath(), model.getPath())) {
                list.add(model);
            }
        }
        // Each call adds at most one entry, so removing the oldest once keeps the cap: a full list
        // of 20 grows to 21 and then drops index 0.
        if (list.size() > 20) {
            list.remove(0);
        }
        String json = GsonTools.createGsonString(list);
        SPHelper.putLocalMusicPlayPrevious(MyApplication.getContext(), GradeUtils.getUserID(), json);
    }
}
