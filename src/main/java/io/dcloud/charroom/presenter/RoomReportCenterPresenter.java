/*
 * Collects photos for a report, uploads them to OSS storage and sends the report to
 * Report/AddReport. Photo picking is handed to PhotoPresenters, which calls back through the
 * IPhotoView methods; success(path) then passes each picked path on to the screen. GetSTS fetches
 * temporary credentials and builds an OSSClient. upload then walks upRecordPhotos one photo at a
 * time, posting each next step to the main thread, and finally calls submit with the joined
 * addresses. The issub flag is shared by GetSTS, upload and submit: while it is set, neither
 * GetSTS nor submit starts again.
 */
package io.dcloud.charroom.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
import io.dcloud.H514D19D6.dream.activity.user.help.entity.UpRecordPhoto;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.activitys.RoomReportCenterActivity;
import io.dcloud.charroom.constants.BaseConstants;
import io.dcloud.charroom.plrz.presenters.IPhotoView;
import io.dcloud.charroom.plrz.presenters.PhotoPresenters;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Presenter of the report screen: picks photos (camera or gallery, compressed), uploads them with
 * temporary STS credentials, and sends the report of a user, a topic or a room.
 * <p>
 * Report types sent as Type: 1 user, 2 topic, 3 room.
 */
public class RoomReportCenterPresenter implements IPhotoView {
    /**
     * The photos picked, newest first; the screen keeps its own list in the same order.
     */
    public List<UpRecordPhoto> upRecordPhotos = new ArrayList<>();

    /**
     * The screen itself. It also serves PhotoPresenters as Context, Activity and fragment manager,
     * and owns the loading dialog. It is null after onDestroy().
     */
    private RoomReportCenterActivity view;
    /**
     * Set to null in onDestroy(), so clicks and activity results that arrive later are ignored.
     */
    private PhotoPresenters photoPresenters;
    /**
     * Set by GetSTS and by submit. It is cleared by failUpload, just before upload calls submit,
     * and in submit's reply callbacks.
     */
    private boolean issub = false;
    /**
     * OSS completion callbacks post through this handler, so the next upload step and failUpload
     * run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RoomReportCenterPresenter(RoomReportCenterActivity view) {
        this.view = view;
        this.photoPresenters = new PhotoPresenters(this);
    }

    /**
     * From the camera/gallery chooser: 0 camera, 1 gallery.
     */
    public void imageClick(int index, int tag) {
        // index and tag are passed through unchanged to PhotoPresenters.
        if (photoPresenters != null) {
            photoPresenters.click(index, tag);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (photoPresenters != null) {
            photoPresenters.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        // The helper is destroyed before the screen is dropped. Any upload step that runs later
        // sees the null view and stops.
        if (photoPresenters != null) {
            photoPresenters.onDestroy();
            photoPresenters = null;
        }
        view = null;
    }

    // ---------------------------------------------------------------- IPhotoView

    @Override
    public Context getContext() {
        // The screen is both the Context and the Activity. Both return null after onDestroy().
        return view;
    }

    @Override
    public Activity getActivity() {
        return view;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public FragmentManager getFramentManager() {
        return view.getSupportFragmentManager();
    }

    @Override
    public void success(String path) {
        // The same path is passed as both arguments of addimageUrlok; an empty path is ignored.
        if (view != null && !TextUtils.isEmpty(path)) {
            view.addimageUrlok(path, path);
        }
    }

    // ---------------------------------------------------------------- reports

    /**
     * Reports a user.
     */
    public void feedBackAdd(String reason, String content, String imgUrls, String userid, String isBlock) {
        // Type "1" with the user id as target and no topic id.
        submit("1", userid, reason, content, imgUrls, isBlock, "");
    }

    /**
     * Reports a topic (type "2") of a user.
     */
    public void feedBackAdd(String reason, String content, String imgUrls, String userid, String isBlock, String type, String topicId) {
        // type is sent as given; upload passes "2" here with isBlock "0".
        submit(type, userid, reason, content, imgUrls, isBlock, topicId);
    }

    /**
     * Reports a room.
     */
    public void feedroomBackAdd(String reason, String content, String imgUrls, String roomid) {
        // A room report is sent with isBlock fixed at "0" and the room id as target.
        submit("3", roomid, reason, content, imgUrls, "0", "");
    }

    /**
     * Uploads the picked photos, then sends the report with their addresses.
     */
    public void GetSTS(final String reason, final String content, final String userid, final String isBlock, final String roomid,
                       final String topicId) {
        // While a report is in progress this returns at once, so repeated taps start only one
        // upload.
        if (issub || view == null) {
            return;
        }
        issub = true;
        Util.showDialog(view.getSupportFragmentManager());
        // The callbacks only record the outcome; the work is done in onFinished, which the xUtils
        // callback calls after success, error or cancel alike.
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
                // A transport error, a cancel or an empty result all end in failUpload.
                if (hasError || result == null) {
                    failUpload();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // Missing fields make getString throw, which the catch turns into failUpload.
                    OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(object.getString("AccessKeyId"),
                            object.getString("AccessKeySecret"), object.getString("SecurityToken"));
                    ClientConfiguration conf = new ClientConfiguration();
                    // Connect and read time out after 15 seconds each, with at most 8 requests at
                    // once and up to 2 retries after an error.
                    conf.setConnectionTimeout(15 * 1000);
                    conf.setSocketTimeout(15 * 1000);
                    conf.setMaxConcurrentRequest(8);
                    conf.setMaxErrorRetry(2);
                    OSSClient oss = new OSSClient(MyApplication.getInstance(), object.getString("Endpoint"), credentialProvider, conf);
                    // The walk starts at index 0. Host is the prefix of each uploaded photo's
                    // address.
                    upload(oss, object.getString("BucketName"), object.getString("Host"), 0, reason, content, userid, isBlock, roomid, topicId);
                } catch (Exception e) {
                    e.printStackTrace();
                    failUpload();
                }
            }
        });
    }

    /**
     * Clears issub and the dialog so the user can try again. Photos already uploaded keep their
     * flag and address, and upload skips them on the next try.
     */
    private void failUpload() {
        issub = false;
        Util.dismissLoading();
        ToastUtils.showShort("图片上传失败，请重新上传");
    }

    /**
     * Uploads the photos one after the other (those not uploaded yet), then sends the report.
     */
    private void upload(final OSSClient oss, final String bucket, final String host, final int index, final String reason,
                        final String content, final String userid, final String isBlock, final String roomid, final String topicId) {
        if (view == null) {
            return;
        }
        // Every photo is uploaded (or the list is empty), so the addresses are joined and the
        // report is sent.
        if (index >= upRecordPhotos.size()) {
            StringBuilder urls = new StringBuilder();
            // The list is newest first, so walking it backwards puts the addresses oldest first:
            // [C, B, A] gives "A,B,C". An empty list gives "".
            for (int i = upRecordPhotos.size() - 1; i >= 0; i--) {
                if (urls.length() > 0) {
                    urls.append(",");
                }
                urls.append(upRecordPhotos.get(i).getServiceUrl());
            }
            // Cleared here because submit returns without sending while issub is set.
            issub = false;
            // A room id with no topic id sends a room report. Any topic id sends a topic report of
            // userid. Otherwise the user is reported with the given isBlock.
            if (!TextUtils.isEmpty(roomid) && TextUtils.isEmpty(topicId)) {
                feedroomBackAdd(reason, content, urls.toString(), roomid);
            } else if (!TextUtils.isEmpty(topicId)) {
                feedBackAdd(reason, content, urls.toString(), userid, "0", "2", topicId);
            } else {
                feedBackAdd(reason, content, urls.toString(), userid, isBlock);
            }
            return;
        }
        final UpRecordPhoto photo = upRecordPhotos.get(index);
        // Uploaded by an earlier attempt, so the walk moves straight on to the next index.
        if (photo.isUploadOss()) {
            upload(oss, bucket, host, index + 1, reason, content, userid, isBlock, roomid, topicId);
            return;
        }
        String path = photo.getLocalUrl();
        int dot = path.lastIndexOf(".");
        // The suffix keeps its dot: "/a/b.png" gives ".png", and a path without a dot gives
        // ".jpg". The same suffix picks the content type.
        String suffix = dot >= 0 ? path.substring(dot) : ".jpg";
        // Both numbers are joined as text, not added: a clock of 1000 ms and index 2 give the name
        // "10002" plus the suffix, under a folder for today's date.
        final String objectKey = BaseConstants.OSS_ROOT_PATH_KFJR + TimeUtil.getNowDate_yyyyMMdd() + "/"
                + System.currentTimeMillis() + index + suffix;
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType(Util.getcontentType(suffix));
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);
        put.setMetadata(metadata);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The public address is Host plus the object key. Setting the flag means a retry
                // skips this photo.
                photo.setServiceUrl(host + objectKey);
                photo.setUploadOss(true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        upload(oss, bucket, host, index + 1, reason, content, userid, isBlock, roomid, topicId);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Any single failure stops the walk. The photos uploaded so far stay marked.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        failUpload();
                    }
                });
            }
        });
    }

    /**
     * The one place all three report kinds are sent from.
     */
    private void submit(String type, String targetId, String reason, String content, String imgUrls, String isBlock, String topicId) {
        if (view == null) {
            return;
        }
        // A second submit while one is running is dropped.
        if (issub) {
            return;
        }
        issub = true;
        Util.showDialog(view.getSupportFragmentManager());
        String uri = "Report/AddReport";
        String[] keys = {"UserId", "Type", "TargetId", "Reason", "Content", "ImgUrls", "IsBlock", "TopicId"};
        List<String> values = new ArrayList<>();
        // The values are added in the same order as keys. Each value except TopicId is joined to
        // "", so a null one is sent as "null".
        values.add(GradeUtils.getUserID() + "");
        values.add("" + type);
        values.add("" + targetId);
        values.add("" + reason);
        values.add("" + content);
        values.add("" + imgUrls);
        values.add("" + isBlock);
        values.add(topicId == null ? "" : topicId);
        // bindUntilEvent(DESTROY) ends the request when the activity is destroyed, so no callback
        // runs after that.
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(view.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // issub and the dialog are reset before the view check, so they are reset
                        // even when the screen is already gone.
                        issub = false;
                        Util.dismissLoading();
                        if (view == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only Tag 1 reaches the screen's success message. Any other Tag shows
                            // the server's Message, or a default, as a toast.
                            if (jsonObject.getInt("Tag") == 1) {
                                view.suseMessg("举报成功");
                            } else {
                                ToastUtils.showShort(jsonObject.optString("Message", "举报失败"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("举报失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        issub = false;
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
