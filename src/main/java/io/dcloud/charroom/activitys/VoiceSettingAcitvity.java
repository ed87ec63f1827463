/*
 * Records a voice introduction with MediaRecorder and lets the user play it back, or play the
 * recording saved before. It then uploads the file to Alibaba Cloud OSS and stores the file's URL
 * on the profile. recorder is non-null exactly while recording, and several branches test it;
 * ticker polls the elapsed time on mainHandler and stops the recording at the limit. Saving runs
 * in a fixed chain: stop any recording, check the file and duration, fetch STS credentials with
 * Http.GetSTS, build an OSSClient, put the file, then post the URL and duration to the server. The
 * loading dialog shown at the start of the chain stays up until uploadFailed or the final reply
 * dismisses it, and onDestroy clears mainHandler and releases the recorder.
 */
package io.dcloud.charroom.activitys;

import android.Manifest;
import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.constants.BaseConstants;
import io.dcloud.charroom.controller.AudioPlayControl;
import io.dcloud.charroom.models.OtherSideUserInfoModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.utils.PermissionsUtil;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Records the user's voice introduction (5 to 60 seconds), plays it back, uploads it and saves it
 * to the profile (extra "user", the profile being edited). Ends with RESULT_OK once saved.
 */
@ContentView(R.layout.room_activity_voice_setting)
public class VoiceSettingAcitvity extends BaseActivity {

    /**
     * Recordings shorter than this many seconds are rejected by both stopRecord and save.
     */
    private static final int MIN_SECONDS = 5;
    /**
     * The ticker stops the recording once this many whole seconds have passed.
     */
    private static final int MAX_SECONDS = 60;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_duration)
    TextView tv_duration;
    @ViewInject(R.id.tv_record)
    TextView tv_record;
    @ViewInject(R.id.iv_play)
    ImageView iv_play;

    private PermissionsUtil permissionsUtil;
    /**
     * Non-null only between a successful start and stopRecord or onDestroy; click uses it to tell
     * a record tap from a stop tap.
     */
    private MediaRecorder recorder;
    /**
     * The newest file. It is set at each start, even if that recording later fails or is too
     * short.
     */
    private File recordFile;
    /**
     * Taken from elapsedRealtime, so changes to the wall clock do not disturb the count.
     */
    private long recordStart;
    /**
     * Whole seconds of the last stopped recording, truncated (7.9 s gives 7). It is 0 when stop
     * fails.
     */
    private int duration;
    /** The recording to play: the new file once recorded, else the one saved before. */
    private String playPath;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Elapsed seconds are truncated. Polling every 500 ms means the shown number changes
            // within half a second of each whole second, and at 60 seconds the recording is
            // stopped from here.
            int seconds = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
            tv_duration.setText(seconds + "s");
            if (seconds >= MAX_SECONDS) {
                stopRecord();
            } else {
                mainHandler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.room_voice_title);
        OtherSideUserInfoModel user = (OtherSideUserInfoModel) getIntent().getSerializableExtra("user");
        // Only a non-empty recording from the passed profile becomes the first playback source.
        // Without one, the play button asks for a recording first.
        if (user != null && !TextUtils.isEmpty(user.getRecording())) {
            playPath = user.getRecording();
        }
        // Only the microphone permission is requested.
        permissionsUtil = new PermissionsUtil(new String[]{Manifest.permission.RECORD_AUDIO}, this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.tv_record, R.id.ll_play, R.id.tv_save})
    private void click(View view) {
        int id = view.getId();
        if (id == R.id.ll_left) {
            finish();
        } else if (id == R.id.tv_record) {
            // A tap while recording stops it. Otherwise recording starts at once if initPermission
            // returns true; if not, onRequestPermissionsResult starts it later.
            if (recorder != null) {
                stopRecord();
            } else if (permissionsUtil.initPermission()) {
                startRecord();
            }
        } else if (id == R.id.ll_play) {
            // Playback is refused while recording.
            if (recorder != null) {
                return;
            }
            if (TextUtils.isEmpty(playPath)) {
                ToastUtils.showShort("请先录制语音");
                return;
            }
            try {
                AudioPlayControl.getInstance().playSeriveFile(playPath, this, iv_play);
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showShort("语音播放异常");
            }
        } else if (id == R.id.tv_save) {
            // Recording is stopped first so that duration and recordFile are final before the
            // check.
            if (recorder != null) {
                stopRecord();
            }
            // Requires a new recording that is long enough. A previously saved recording alone
            // cannot be saved again, because recordFile stays null until something is recorded.
            if (recordFile == null || !recordFile.exists() || duration < MIN_SECONDS) {
                ToastUtils.showShort("请录制" + MIN_SECONDS + "秒以上的语音");
                return;
            }
            upload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsUtil.isRequestPermissionsResult(requestCode, permissions, grantResults)) {
            startRecord();
        }
    }

    private void startRecord() {
        // Playback is stopped before the microphone is taken.
        AudioPlayControl.getInstance().stop();
        // Uses the external cache when available, otherwise the internal cache. The millisecond
        // name keeps each take in its own file.
        recordFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                "voice_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // An MPEG-4 container with AAC matches the .m4a name and the audio/mp4 type used on
            // upload.
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            mediaRecorder.release();
            ToastUtils.showShort("无法录音，请检查麦克风权限");
            return;
        }
        // Stored only after start succeeds, which is what makes recorder a reliable "is recording"
        // flag.
        recorder = mediaRecorder;
        recordStart = SystemClock.elapsedRealtime();
        tv_record.setText(R.string.room_voice_stop);
        tv_duration.setText("0s");
        mainHandler.post(ticker);
    }

    private void stopRecord() {
        // Removed first so the ticker cannot call in again while stopping.
        mainHandler.removeCallbacks(ticker);
        MediaRecorder mediaRecorder = recorder;
        // Cleared before stopping, so a second call, from the ticker or a tap, returns early.
        recorder = null;
        tv_record.setText(R.string.room_voice_record);
        if (mediaRecorder == null) {
            return;
        }
        // Measured before stop(); for example, stopping 12.4 s after start gives 12.
        duration = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example right after start. The take then counts as 0 seconds.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            duration = 0;
        }
        mediaRecorder.release();
        tv_duration.setText(duration + "s");
        // A short take keeps playPath on the previous recording, but recordFile now points at the
        // short one, so save rejects it.
        if (duration < MIN_SECONDS) {
            ToastUtils.showShort("录音时间太短");
        } else {
            playPath = recordFile.getAbsolutePath();
        }
    }

    private void upload() {
        Util.showDialog(getSupportFragmentManager());
        // xUtils calls onFinished after success, error or cancel, so the decision is made there
        // from the captured result and flag.
        Http.GetSTS(new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String str) {
                result = str;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {
                hasError = true;
            }

            @Override
            public void onFinished() {
                if (hasError || result == null) {
                    uploadFailed();
                    return;
                }
                try {
                    // The reply must hold the three STS fields plus Endpoint, BucketName and Host.
                    // A missing field throws and ends in uploadFailed.
                    JSONObject object = new JSONObject(result);
                    OSSCredentialProvider provider = new OSSStsTokenCredentialProvider(object.getString("AccessKeyId"),
                            object.getString("AccessKeySecret"), object.getString("SecurityToken"));
                    ClientConfiguration conf = new ClientConfiguration();
                    // Sets 15-second connect and socket timeouts, up to 8 requests at once and 2
                    // retries.
                    conf.setConnectionTimeout(15 * 1000);
                    conf.setSocketTimeout(15 * 1000);
                    conf.setMaxConcurrentRequest(8);
                    conf.setMaxErrorRetry(2);
                    OSSClient oss = new OSSClient(MyApplication.getInstance(), object.getString("Endpoint"), provider, conf);
                    put(oss, object.getString("BucketName"), object.getString("Host"));
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadFailed();
                }
            }
        });
    }

    private void put(OSSClient oss, String bucket, final String host) {
        // The key is the audio root path, the current date as yyyyMMdd, a slash, and the
        // millisecond time with .m4a.
        final String objectKey = BaseConstants.OSS_ROOT_PATH_Audio + TimeUtil.getNowDate_yyyyMMdd() + "/"
                + System.currentTimeMillis() + ".m4a";
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("audio/mp4");
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, recordFile.getAbsolutePath());
        request.setMetadata(metadata);
        // asyncPutObject returns at once and the outcome arrives in the callback. Both branches
        // post to mainHandler, so save and the toasts run on the main thread.
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The stored URL is the Host value with the object key appended directly,
                        // with nothing inserted between them.
                        save(host + objectKey);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFailed();
                    }
                });
            }
        });
    }

    /**
     * Ends the chain on any failure. The file is kept, so save can be tapped again.
     */
    private void uploadFailed() {
        Util.dismissLoading();
        ToastUtils.showShort("语音上传失败，请重试");
    }

    private void save(String url) {
        String[] keys = {"UserId", "Recording", "Duration"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID() + "");
        values.add(url);
        // Duration is the truncated seconds from stopRecord.
        values.add("" + duration);
        Observable.getInstance().NewPost("User/SetUserRecording", keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // RESULT_OK and finishing happen only for Tag 1. Any other Tag leaves
                            // the screen open with the server message.
                            if (jsonObject.getInt("Tag") == 1) {
                                ToastUtils.showShort("语音介绍已保存");
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.showShort(jsonObject.optString("Message", "保存失败"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ticker and any upload result still waiting on mainHandler, so save does not
        // run after the screen is gone.
        mainHandler.removeCallbacksAndMessages(null);
        if (recorder != null) {
            // A recording still in progress is stopped and released. stop may throw for a very
            // short take; that is only logged, so release still runs.
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        // Playback started from this screen is stopped too.
        AudioPlayControl.getInstance().stop();
    }
}
