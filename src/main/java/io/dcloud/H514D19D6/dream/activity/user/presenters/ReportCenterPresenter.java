/*
 * Drives the background work of the report screen for ReportCenterActivity: picking and
 * compressing images, uploading them to OSS and posting the report. Image input runs from
 * imageClick through the permission screen or the camera or album intent, then onActivityResult,
 * then compressPhoto, which hands the compressed path back to the activity. Submission runs from
 * GetSTS, which builds an OSSClient from temporary credentials, to uploadNext, which uploads
 * photos one at a time by calling itself again, and then to feedBackAdd and possibly blackMember.
 * onDestroy sets the shared activity field to null, and each callback that uses it checks it
 * first.
 */
package io.dcloud.H514D19D6.dream.activity.user.presenters;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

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
import io.dcloud.H514D19D6.dream.activity.PermissionsActivity;
import io.dcloud.H514D19D6.dream.activity.user.ReportCenterActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.UpRecordPhoto;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.MediaStoreUtils;
import io.dcloud.H514D19D6.dream.utils.PermissionsChecker;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Server side and image picking of the report centre (举报中心).
 * <ul>
 * <li>imageClick: 0 camera, 1 album (after the storage/camera permission screen if needed); the
 * compressed file is handed to ReportCenterActivity.addimageUrlok, which also adds it to
 * upRecordPhotos.</li>
 * <li>GetSTS(text): fetches OSS credentials, uploads every picked image and then sends the report
 * with the image urls; feedBackAdd(text, "") sends a report without images.</li>
 * <li>After a successful report the reported user is also blacklisted when setIslahei(true) and a
 * user id were given.</li>
 * </ul>
 */
public class ReportCenterPresenter {
    /**
     * The picked images, newest first, in the same order as the activity's image list (without
     * its trailing "add" placeholder).
     */
    public List<UpRecordPhoto> upRecordPhotos = new ArrayList<>();

    /**
     * Request codes for the camera and the album. They differ from 0, which onActivityResult
     * reserves for the permission screen.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int IMAGE_GALLERY = 2;
    /**
     * Needed before taking a photo; the album path checks only READ_EXTERNAL_STORAGE.
     */
    private final String[] PERMISSIONS = new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.CAMERA};

    private ReportCenterActivity activity;
    private PermissionsChecker mPermissionsChecker;
    /**
     * Remembers the dialog choice (0 is the camera, anything else the album) across the permission
     * screen, so onActivityResult can resume the right action.
     */
    private int action = 0;
    /**
     * The camera output file. It is created in takePhoto and read back in onActivityResult, so it
     * has to survive between those two calls.
     */
    private File file;
    /**
     * Built in GetSTS and reused by every uploadNext call of the same submission.
     */
    private OSSClient oss;

    private String userid = "";
    private boolean islahei = false;
    /**
     * The report text saved by GetSTS, because feedBackAdd runs only after the last asynchronous
     * upload has finished.
     */
    private String content = "";

    public ReportCenterPresenter(ReportCenterActivity activity) {
        this.activity = activity;
        // The checker is built on the application instance rather than on the activity.
        mPermissionsChecker = new PermissionsChecker(MyApplication.getInstance());
    }

    public void setUserid(String userid) {
        // A null id is stored as "", and feedBackAdd's blacklist check treats "" as no user.
        this.userid = userid == null ? "" : userid;
    }

    public void setIslahei(boolean islahei) {
        this.islahei = islahei;
    }

    /**
     * Choice of the picture dialog: 0 take a photo, 1 pick from the album.
     */
    public void imageClick(int index, int tag) {
        // Does nothing once onDestroy has run.
        if (activity == null) return;
        action = index;
        if (index == 0) {
            // If either permission is missing, the permission screen starts with request code 0
            // and the photo is taken later from onActivityResult.
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(activity, 0, PERMISSIONS);
            } else {
                takePhoto();
            }
        } else {
            if (mPermissionsChecker.lacksPermission(permission.READ_EXTERNAL_STORAGE)) {
                PermissionsActivity.startActivityForResult(activity, 0, permission.READ_EXTERNAL_STORAGE);
            } else {
                getAlbumPhoto();
            }
        }
    }

    /**
     * Opens a picker for any image; the chosen image comes back in onActivityResult under
     * IMAGE_GALLERY.
     */
    private void getAlbumPhoto() {
        Intent intent_album = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent_album.setType("image/*");
        activity.startActivityForResult(intent_album, IMAGE_GALLERY);
    }

    private void takePhoto() {
        // A seconds timestamp names the file, giving Report plus the seconds plus .jpg in the
        // app's external cache directory.
        String time = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        file = new File(activity.getExternalCacheDir(), "Report" + time + ".jpg");
        // An existing file with the same name is replaced, so the camera writes into a new empty
        // file.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri mUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } else {
            mUri = Uri.fromFile(file);
        }
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image into file, which is why
        // onActivityResult reads file and ignores data for TAKE_PHOTO.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        activity.startActivityForResult(openCameraIntent, TAKE_PHOTO);
    }

    /**
     * Request code 0 is the permission screen (result 0 granted, 1 refused); 1 and 2 are the
     * camera and the album.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activity == null) return;
        if (requestCode == 0) {
            // A refusal only shows a toast. A grant resumes the action saved by imageClick, and
            // only when data is non-null.
            if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                ToastUtils.showShort("获取权限失败");
            } else if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED && data != null) {
                if (action == 0) {
                    takePhoto();
                } else {
                    getAlbumPhoto();
                }
            }
            // Permission results never fall through to the image handling below.
            return;
        }
        // A cancelled camera or picker returns here and changes nothing.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == TAKE_PHOTO && file != null) {
            compressPhoto(file.getPath());
        } else if (requestCode == IMAGE_GALLERY && data != null) {
            // MediaStoreUtils turns the picked result into a file path; compressPhoto drops an
            // empty path.
            compressPhoto(MediaStoreUtils.getCapturePathFromCamera(activity, data));
        }
    }

    private void compressPhoto(String path) {
        if (TextUtils.isEmpty(path)) return;
        // Luban compresses asynchronously into the SD card path from MediaStoreUtils.
        // ignoreBy(100) leaves images under about 100 KB uncompressed.
        Luban.with(activity)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(MediaStoreUtils.getSDcardPath(activity))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(final File compressed) {
                        // The result is posted to the UI thread. activity is checked again inside
                        // the Runnable because onDestroy may run before the Runnable does.
                        if (activity == null) return;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (activity != null) {
                                    activity.addimageUrlok(compressed.toString(), "img");
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("图片处理失败，请重新选择");
                    }
                }).launch();
    }

    /**
     * Fetches OSS credentials, then uploads the picked images one after another and finally sends
     * the report text with their urls.
     */
    public void GetSTS(String text) {
        if (activity == null) return;
        content = text;
        // The loading dialog stays up through the credentials, every upload and the report; each
        // failure path below dismisses it.
        Util.showDialog(activity.getSupportFragmentManager());
        // xUtils calls onFinished after onSuccess, onError or onCancelled, so the callback only
        // records the outcome and decides once in onFinished. A cancel leaves result null and is
        // handled as a failure.
        Http.GetSTS(new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                result = s;
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                if (hasError || result == null) {
                    Util.dismissLoading();
                    ToastUtils.showShort("图片上传失败，请重新上传");
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    // getString throws JSONException if any of the three credential keys is
                    // missing, which ends in the catch below with the same failure toast.
                    OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(obj.getString("AccessKeyId"),
                            obj.getString("AccessKeySecret"), obj.getString("SecurityToken"));
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000);
                    conf.setSocketTimeout(15 * 1000);
                    conf.setMaxConcurrentRequest(8);
                    conf.setMaxErrorRetry(2);
                    // Stored in the field so the uploadNext chain can reuse it. Each GetSTS call
                    // replaces it with a client built on fresh credentials.
                    oss = new OSSClient(MyApplication.getInstance(), Constants.OSS_ENDPOINT, credentialProvider, conf);
                    // Starts the upload chain. With no pictures it goes straight to feedBackAdd.
                    uploadNext();
                } catch (JSONException e) {
                    Util.dismissLoading();
                    ToastUtils.showShort("图片上传失败，请重新上传");
                }
            }
        });
    }

    /**
     * Uploads the first image not uploaded yet; when none is left the report is sent.
     */
    private void uploadNext() {
        if (activity == null) return;
        // Each call starts at most one upload and then returns, and the success callback re-enters
        // this method, which skips photos already marked as uploaded. With three photos, call 1
        // uploads photo 0, call 2 uploads photo 1, call 3 uploads photo 2, and call 4 finds none
        // left and sends the report.
        for (final UpRecordPhoto photo : upRecordPhotos) {
            if (!photo.isUploadOss()) {
                String path = photo.getLocalUrl();
                // Takes the extension from the last dot, so /x/a.png gives .png; a path without a
                // dot falls back to .jpg. The extension sets both the content type and the suffix
                // of the object key.
                String ext = path.lastIndexOf(".") >= 0 ? path.substring(path.lastIndexOf(".")) : ".jpg";
                ObjectMetadata metadata = new ObjectMetadata();
                metadata.setContentType(Util.getcontentType(ext));
                // The key is Report/ followed by the current date text, a random number from 0 to
                // 999 and the extension.
                final String objectkey = "Report/" + TimeUtil.getNowDate() + (int) (Math.random() * 1000) + ext;
                PutObjectRequest put = new PutObjectRequest("your-bucket-name", objectkey, path);
                put.setMetadata(metadata);
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The public url is the endpoint, a slash and the key. The photo is marked
                        // uploaded before the next step, so later passes skip it.
                        photo.setServiceUrl(Constants.OSS_ENDPOINT + "/" + objectkey);
                        photo.setUploadOss(true);
                        if (activity != null) {
                            // The OSS callback is not on the main thread, so the next step is
                            // posted to the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadNext();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // A failure stops the chain and dismisses the dialog. Photos already
                        // uploaded keep their flag, so a new GetSTS uploads only the remaining
                        // ones.
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Util.dismissLoading();
                                    ToastUtils.showShort("图片上传失败，请重新上传");
                                }
                            });
                        }
                    }
                });
                // Returning here keeps only one upload in flight at a time.
                return;
            }
        }
        // Reached only when every photo is uploaded. Urls are joined in upRecordPhotos order, so
        // two photos give "urlA,urlB" and no photos give "".
        StringBuilder urls = new StringBuilder();
        for (UpRecordPhoto photo : upRecordPhotos) {
            if (urls.length() > 0) {
                urls.append(",");
            }
            urls.append(photo.getServiceUrl());
        }
        feedBackAdd(content, urls.toString());
    }

    /**
     * 提交举报 (feedback type 18 = report). ImgUrl is the comma separated list of uploaded images.
     */
    public void feedBackAdd(String text, String imgs) {
        if (activity == null) return;
        Util.showDialog(activity.getSupportFragmentManager());
        // Keys and values pair by position; ODSerialNo is always sent empty and Source is the
        // fixed text Android.
        String[] keys = new String[]{"TypeID", "Feedback", "ODSerialNo", "ImgUrl", "Source"};
        List<String> values = new ArrayList<>();
        values.add("18");
        values.add(text);
        values.add("");
        values.add(imgs == null ? "" : imgs);
        values.add("Android");
        Observable.getInstance().GetHttpDG("FeedBackAdd", keys, values)
                .compose(activity.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if (activity == null || TextUtils.isEmpty(result)) return;
                        try {
                            JSONObject object = new JSONObject(result);
                            // A missing or null Result counts as success. Any value other than 1
                            // is an error whose Err text is shown, and if Err is absent getString
                            // throws into the catch.
                            if (!object.isNull("Result") && object.getInt("Result") != 1) {
                                ToastUtils.showShort(object.getString("Err"));
                                return;
                            }
                        } catch (JSONException e) {
                            // An unparseable reply ends here without any message; the dialog has
                            // already been dismissed.
                            e.printStackTrace();
                            return;
                        }
                        // Blacklisting runs only after the report has succeeded, and only when
                        // setIslahei(true) and a non-empty user id were given. Its own callback
                        // then shows the final message.
                        if (islahei && !TextUtils.isEmpty(userid)) {
                            blackMember();
                        } else {
                            activity.suseMessg("举报成功，我们会尽快处理");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {
                        // The dialog is dismissed in onNext, onError and onComplete alike, so it
                        // closes however the request ends.
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * 拉黑被举报用户
     */
    private void blackMember() {
        // Sends the own user id as UserID and the reported id as FocusUserID, matched to the keys
        // by position.
        String[] keys = new String[]{"UserID", "FocusUserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(userid);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("revision/BlackMember", keys, values)
                .compose(activity.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (activity == null) return;
                        boolean ok = false;
                        try {
                            // Any parse failure counts as not blacklisted. The report itself has
                            // already gone through, so both messages say the report succeeded.
                            ok = new JSONObject(result).getInt("ReturnCode") == 1;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        activity.suseMessg(ok ? "举报成功，已将对方拉黑" : "举报成功，拉黑失败");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (activity != null) {
                            activity.suseMessg("举报成功，拉黑失败");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Clearing activity makes the pending image, upload and report callbacks above skip their work
     * on the screen instead of using a destroyed activity.
     */
    public void onDestroy() {
        activity = null;
        mPermissionsChecker = null;
    }
}
