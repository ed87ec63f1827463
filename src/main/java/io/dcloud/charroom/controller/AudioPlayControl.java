/*
 * A single shared instance keeps at most one MediaPlayer, along with the URL, image view and
 * completion listener of the clip it plays. playSeriveFile and playAudio decide whether a request
 * stops the current clip or replaces it. play builds and prepares a new player and records that
 * state. finish clears the state before it releases the player, so callbacks from an old player
 * fail the mp == player check and do nothing.
 */
package io.dcloud.charroom.controller;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ImageView;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.dcloud.H514D19D6.dream.utils.ToastUtils;

import java.io.IOException;
import java.util.Objects;

/**
 * Plays one voice clip at a time (a user's voice introduction or a voice message). Starting a
 * clip stops the one playing; tapping the clip that is playing stops it. The image view of the
 * clip playing is selected while it plays.
 */
public class AudioPlayControl {
    /**
     * Created lazily and shared by every caller, so a clip started on one screen is stopped by a
     * request from another.
     */
    private static AudioPlayControl instance;

    private MediaPlayer player;
    private String playingUrl;
    private ImageView playingView;
    private MediaPlayer.OnCompletionListener completionListener;

    public static synchronized AudioPlayControl getInstance() {
        if (instance == null) {
            instance = new AudioPlayControl();
        }
        return instance;
    }

    public void playSeriveFile(String url, Context context, ImageView imageView) throws IOException {
        playSeriveFile(url, context, imageView, null);
    }

    public void playSeriveFile(String url, Context context, ImageView imageView, MediaPlayer.OnCompletionListener listener) throws IOException {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("暂无语音");
            return;
        }
        // A second request for the same URL while a player exists acts as a toggle: it stops the
        // clip and starts nothing.
        if (player != null && Objects.equals(url, playingUrl)) {
            stop();
            return;
        }
        // Any other clip is stopped first, which unselects its view and calls its listener, before
        // the new one is set up.
        stop();
        play(url, imageView, listener);
    }

    /**
     * Plays the voice message (its audio attachment).
     */
    public void playAudio(IMMessage message, Context context, ImageView imageView) {
        if (message == null || !(message.getAttachment() instanceof AudioAttachment)) {
            return;
        }
        String url = ((AudioAttachment) message.getAttachment()).getUrl();
        // An IOException from setDataSource leaves the half-built player recorded, so stop is
        // needed here to release it and clear its view.
        try {
            playSeriveFile(url, context, imageView, null);
        } catch (IOException e) {
            e.printStackTrace();
            stop();
            ToastUtils.showShort("语音播放异常");
        }
    }

    private void play(String url, ImageView imageView, MediaPlayer.OnCompletionListener listener) throws IOException {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        // Recorded before setDataSource, so the player is still reachable for release if that call
        // throws, and so the callbacks below can tell whether they belong to the current clip.
        player = mediaPlayer;
        playingUrl = url;
        playingView = imageView;
        completionListener = listener;
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        mediaPlayer.setDataSource(url);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts only if this player is still the current one when preparation ends.
                if (mp == player) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == player) {
                    finish(true);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == player) {
                    finish(true);
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        if (imageView != null) {
            imageView.setSelected(true);
        }
        // Returns at once; playback starts in onPrepared, and the view is already selected while
        // the clip loads.
        mediaPlayer.prepareAsync();
    }

    /**
     * Stops the clip playing (its completion listener is told).
     */
    public void stop() {
        finish(true);
    }

    private void finish(boolean notify) {
        MediaPlayer mediaPlayer = player;
        ImageView view = playingView;
        MediaPlayer.OnCompletionListener listener = completionListener;
        // The fields are cleared before the player is stopped, so a listener that starts another
        // clip from onCompletion finds nothing playing.
        player = null;
        playingUrl = null;
        playingView = null;
        completionListener = null;
        if (mediaPlayer == null) {
            return;
        }
        try {
            // stop is not valid in every MediaPlayer state, for example before a data source is
            // set, so its exception is caught to make sure release still runs.
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mediaPlayer.release();
        if (view != null) {
            view.setSelected(false);
        }
        if (notify && listener != null) {
            // The listener is given the player that has just been released.
            listener.onCompletion(mediaPlayer);
        }
    }
}
