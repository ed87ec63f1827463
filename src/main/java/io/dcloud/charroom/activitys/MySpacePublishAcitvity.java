/*
 * Lets the user write a post for their personal space, attach up to nine pictures and send it to
 * the PersonalSpace/AddTopic endpoint, closing with RESULT_OK once the server accepts it. Picked
 * pictures are uploaded to OSS straight away. success queues the local paths, fetches STS
 * credentials, then uploadNext sends one file at a time and moves each finished address from
 * pending to images. The grid is redrawn from images whenever that state changes. publish sends
 * the text together with the comma-joined images, and the submitting flag blocks a second send
 * while one is in flight.
 */
package io.dcloud.charroom.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import io.dcloud.charroom.adapters.MyspaceGridPicAdapter;
import io.dcloud.charroom.constants.BaseConstants;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.plrz.presenters.IPhotoView;
import io.dcloud.charroom.plrz.presenters.PhotoPresenters;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Publishes a post to the user's personal space: text and up to nine pictures (uploaded as they
 * are picked). Ends with RESULT_OK once published.
 */
@ContentView(R.layout.room_activity_space_publish)
public class MySpacePublishAcitvity extends BaseActivity implements IPhotoView {

    /**
     * Cap on uploaded plus queued pictures, checked in showImages and success.
     */
    private static final int MAX_IMAGES = 9;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Grid adapter fed by showImages with the uploaded addresses plus an optional empty
     * placeholder for the add cell.
     */
    private MyspaceGridPicAdapter adapter;
    private PhotoPresenters photoPresenters;
    /** Uploaded picture addresses. */
    private final List<String> images = new ArrayList<>();
    /** Local paths still to upload. */
    private final List<String> pending = new ArrayList<>();
    /**
     * OSS callbacks arrive off the main thread, so their work is posted here before it touches the
     * lists or the views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when a publish request starts and cleared in onNext or onError, so repeated taps on the
     * send button send only one request.
     */
    private boolean submitting = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.room_space_publish_title);
        tv_right.setText(R.string.room_space_publish);
        tv_right.setVisibility(View.VISIBLE);
        adapter = new MyspaceGridPicAdapter(this);
        // Three columns; with nine pictures the grid fills three full rows and has no add cell.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        adapter.setItemClick(new IRcClickListener<String>() {
            @Override
            public void onItemClick(View view, String data, int position, int type) {
                // Type 1 with empty data is the placeholder cell that showImages appends, so it
                // opens the multi-photo picker. Type 2 removes an uploaded picture, and the
                // position check skips the placeholder.
                if (type == 1 && TextUtils.isEmpty(data)) {
                    photoPresenters.startMultiplePhoto();
                } else if (type == 2 && position < images.size()) {
                    images.remove(position);
                    showImages();
                }
            }
        });
        // Created after the listener is set, but before any click can reach it.
        photoPresenters = new PhotoPresenters(this);
        // Draws the initial grid, which holds only the add placeholder.
        showImages();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Builds a copy so the placeholder never enters images. For example, four uploads give five
     * cells and nine uploads give nine cells with no add cell.
     */
    private void showImages() {
        List<String> list = new ArrayList<>(images);
        if (images.size() < MAX_IMAGES) {
            list.add("");
        }
        adapter.setLists(list, null);
    }

    @Event({R.id.ll_left, R.id.tv_right})
    private void click(View view) {
        if (view.getId() == R.id.ll_left) {
            finish();
        } else if (view.getId() == R.id.tv_right) {
            publish();
        }
    }

    private void publish() {
        String content = et_content.getText().toString().trim();
        // A post needs text or at least one uploaded picture; whitespace-only text counts as empty
        // because of trim.
        if (TextUtils.isEmpty(content) && images.isEmpty()) {
            ToastUtils.showShort("请输入内容或添加图片");
            return;
        }
        // The validation toast above still shows during a send; only the request itself is
        // deduplicated.
        if (submitting) {
            return;
        }
        submitting = true;
        Util.showDialog(getSupportFragmentManager());
        // Keys and values are matched by position, so the order of the adds below must follow this
        // array.
        String[] keys = {"UserId", "Content", "AttachmentList"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID() + "");
        values.add(content);
        // No pictures joins to an empty string; otherwise the value looks like "url1,url2".
        values.add(TextUtils.join(",", images));
        // The subscription is disposed on DESTROY. Work runs on the io scheduler and the result is
        // delivered on the main thread.
        Observable.getInstance().NewPost("PersonalSpace/AddTopic", keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // The flag is reset before parsing, so a malformed reply still allows
                        // another try.
                        submitting = false;
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only Tag 1 counts as success. Any other Tag shows the server's
                            // Message, or a default text when it is absent.
                            if (jsonObject.getInt("Tag") == 1) {
                                ToastUtils.showShort("发布成功");
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.showShort(jsonObject.optString("Message", "发布失败"));
                            }
                        } catch (Exception e) {
                            // A parse failure only logs; the dialog is already dismissed and the
                            // user stays on the page.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        submitting = false;
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // ---------------------------------------------------------------- pictures

    @Override
    public void success(String paths) {
        // paths is a comma-separated list of local files from the picker.
        if (TextUtils.isEmpty(paths)) {
            return;
        }
        for (String path : Arrays.asList(paths.split(","))) {
            // Paths are taken in order until uploaded plus queued reaches nine. For example, with
            // seven uploaded and four picked, two are queued and two are dropped without notice.
            if (!TextUtils.isEmpty(path) && images.size() + pending.size() < MAX_IMAGES) {
                pending.add(path);
            }
        }
        // Nothing was queued, for example because the limit was already reached, so the limit
        // toast is shown and no credentials are requested.
        if (pending.isEmpty()) {
            ToastUtils.showShort("最多上传" + MAX_IMAGES + "张");
            return;
        }
        Util.showDialog(getSupportFragmentManager());
        // With xUtils, onFinished runs after onSuccess, onError or onCancelled. The other
        // callbacks only record the outcome, and all decisions are made in onFinished.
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
                // A failure, a cancellation or a missing body drops the whole queue through
                // uploadFailed.
                if (hasError || result == null) {
                    uploadFailed();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // Builds a temporary-token provider from the STS reply. A missing field throws
                    // and lands in the catch below.
                    OSSCredentialProvider provider = new OSSStsTokenCredentialProvider(object.getString("AccessKeyId"),
                            object.getString("AccessKeySecret"), object.getString("SecurityToken"));
                    ClientConfiguration conf = new ClientConfiguration();
                    // 15-second connect and socket timeouts, up to 8 concurrent requests and 2
                    // retries per request.
                    conf.setConnectionTimeout(15 * 1000);
                    conf.setSocketTimeout(15 * 1000);
                    conf.setMaxConcurrentRequest(8);
                    conf.setMaxErrorRetry(2);
                    OSSClient oss = new OSSClient(MyApplication.getInstance(), object.getString("Endpoint"), provider, conf);
                    uploadNext(oss, object.getString("BucketName"), object.getString("Host"));
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadFailed();
                }
            }
        });
    }

    /**
     * Uploads the head of pending and calls itself again from the success callback, so files go up
     * one after another in pick order. The loop ends when the queue is empty, which then closes
     * the dialog and redraws the grid.
     */
    private void uploadNext(final OSSClient oss, final String bucket, final String host) {
        if (pending.isEmpty()) {
            Util.dismissLoading();
            showImages();
            return;
        }
        String path = pending.get(0);
        int dot = path.lastIndexOf(".");
        // The extension includes the dot, for example "/a/b.png" gives ".png"; a path with no dot
        // falls back to ".jpg".
        String ext = dot >= 0 ? path.substring(dot) : ".jpg";
        // The object key is the moving root, a date folder, the current millisecond and the
        // extension, so two uploads in the same millisecond with the same extension would get the
        // same key.
        final String objectKey = BaseConstants.OSS_ROOT_PATH_Moving + TimeUtil.getNowDate_yyyyMMdd() + "/"
                + System.currentTimeMillis() + ext;
        ObjectMetadata metadata = new ObjectMetadata();
        // The content type is derived from the extension picked above.
        metadata.setContentType(Util.getcontentType(ext));
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);
        put.setMetadata(metadata);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The head is removed only after its upload succeeded. The guard covers a
                        // queue that was emptied in the meantime.
                        if (!pending.isEmpty()) {
                            pending.remove(0);
                        }
                        // The stored address is the host from the STS reply plus the object key;
                        // this is the string later joined into AttachmentList.
                        images.add(host + objectKey);
                        uploadNext(oss, bucket, host);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // One failed file drops every file still queued; pictures already uploaded
                        // stay in images.
                        uploadFailed();
                    }
                });
            }
        });
    }

    private void uploadFailed() {
        // Clearing pending frees the slots counted against MAX_IMAGES, so the user can pick again.
        pending.clear();
        Util.dismissLoading();
        // Redraws the grid so that the pictures uploaded before the failure remain visible.
        showImages();
        ToastUtils.showShort("图片上传失败，请重新上传");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPresenters != null) {
            // Picker results are handed to the presenter. It was created in initView, and the null
            // check covers calls after onDestroy cleared it.
            photoPresenters.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops posted upload callbacks so none of them touches the views after destruction.
        mainHandler.removeCallbacksAndMessages(null);
        if (photoPresenters != null) {
            photoPresenters.onDestroy();
            photoPresenters = null;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Fragment getFragment() {
        // This view is an activity, so no fragment is supplied to the presenter.
        return null;
    }

    @Override
    public FragmentManager getFramentManager() {
        return getSupportFragmentManager();
    }
}
