/*
 * Lets the user ask customer service to step into the chat room order passed as the "order" extra.
 * The user gives a required description and up to three proof pictures, the request goes to
 * Order/OrderKfjr, and the screen closes with RESULT_OK on success. Each picture is picked one at
 * a time. success fetches STS credentials, upload puts the file to OSS, and addImage records the
 * address and inserts a thumbnail into ll_imgs. Tapping a thumbnail removes the picture again.
 * commit joins whatever is in images at send time and is guarded by submitting.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.constants.BaseConstants;
import io.dcloud.charroom.models.RoomOrderModel;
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
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Asks customer service to step into a chat room order (extra "order"): what went wrong and up to
 * three pictures as proof. Ends with RESULT_OK once sent.
 */
@ContentView(R.layout.room_activity_order_kfjr)
public class RoomOrderKfjrAcitvity extends BaseActivity implements IPhotoView {

    /**
     * Limit checked before the picker opens and again after each add to hide the add button.
     */
    private static final int MAX_IMAGES = 3;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_order)
    TextView tv_order;
    @ViewInject(R.id.et_content)
    EditText et_content;
    /**
     * Holds the thumbnails and the add button; thumbnails are inserted before its last child.
     */
    @ViewInject(R.id.ll_imgs)
    LinearLayout ll_imgs;
    @ViewInject(R.id.iv_add)
    ImageView iv_add;

    private RoomOrderModel order;
    private PhotoPresenters photoPresenters;
    /** Uploaded picture addresses. */
    private final List<String> images = new ArrayList<>();
    /**
     * Used to bring OSS callbacks, which arrive off the main thread, back to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Blocks a second commit request until the first reports back.
     */
    private boolean submitting = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.room_kfjr_title);
        order = (RoomOrderModel) getIntent().getSerializableExtra("order");
        // Without an order the screen cannot build SerialNo, so it finishes at once and
        // photoPresenters stays null.
        if (order == null) {
            ToastUtils.showShort("订单数据不存在");
            finish();
            return;
        }
        // A null game is shown as empty text instead of "null".
        tv_order.setText("订单号：" + order.getSerialNo() + "  " + (order.getGame() == null ? "" : order.getGame()));
        photoPresenters = new PhotoPresenters(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.iv_add, R.id.tv_commit})
    private void click(View view) {
        int id = view.getId();
        if (id == R.id.ll_left) {
            finish();
        } else if (id == R.id.iv_add) {
            // With three pictures the add button should already be hidden; this guard covers a tap
            // that arrives anyway.
            if (images.size() >= MAX_IMAGES) {
                ToastUtils.showShort("最多上传" + MAX_IMAGES + "张");
                return;
            }
            // Single pick, so success receives one path per selection.
            photoPresenters.startPhoto();
        } else if (id == R.id.tv_commit) {
            commit();
        }
    }

    private void commit() {
        String content = et_content.getText().toString().trim();
        // A description is required; pictures are optional and an empty list is sent as an empty
        // ImgUrls.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请描述遇到的问题");
            return;
        }
        // Checked after validation, so a second tap during a send does nothing silently.
        if (submitting) {
            return;
        }
        submitting = true;
        Util.showDialog(getSupportFragmentManager());
        // Keys and values are matched by position; the four adds below follow this order.
        String[] keys = {"SerialNo", "UserId", "Comment", "ImgUrls"};
        List<String> values = new ArrayList<>();
        values.add(order.getSerialNo());
        values.add(GradeUtils.getUserID() + "");
        values.add(content);
        values.add(TextUtils.join(",", images));
        Observable.getInstance().NewPost("Order/OrderKfjr", keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Reset before parsing, so the user can retry after an error reply.
                        submitting = false;
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only Tag 1 finishes the screen. Any other Tag shows the server
                            // Message or a default text, and a parse failure only logs.
                            if (jsonObject.getInt("Tag") == 1) {
                                ToastUtils.showShort("已申请客服介入");
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.showShort(jsonObject.optString("Message", "提交失败"));
                            }
                        } catch (Exception e) {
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
    public void success(final String path) {
        // An empty path means nothing was picked, so no dialog or credential request is made.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Util.showDialog(getSupportFragmentManager());
        // With xUtils, onFinished runs after the other callbacks. They only record the reply or
        // the failure, and the upload starts from onFinished.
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
                // A failure, a cancellation or a missing body ends with the failure toast; images
                // are left unchanged.
                if (hasError || result == null) {
                    uploadFailed();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // A missing credential field throws, and the catch below reports the upload
                    // failure.
                    OSSCredentialProvider provider = new OSSStsTokenCredentialProvider(object.getString("AccessKeyId"),
                            object.getString("AccessKeySecret"), object.getString("SecurityToken"));
                    ClientConfiguration conf = new ClientConfiguration();
                    // Same client settings as the space publish screen: 15-second timeouts, 8
                    // concurrent requests, 2 retries.
                    conf.setConnectionTimeout(15 * 1000);
                    conf.setSocketTimeout(15 * 1000);
                    conf.setMaxConcurrentRequest(8);
                    conf.setMaxErrorRetry(2);
                    OSSClient oss = new OSSClient(MyApplication.getInstance(), object.getString("Endpoint"), provider, conf);
                    upload(oss, object.getString("BucketName"), object.getString("Host"), path);
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadFailed();
                }
            }
        });
    }

    /**
     * Uploads one file; there is no queue here because each pick brings a single path.
     */
    private void upload(OSSClient oss, String bucket, final String host, String path) {
        int dot = path.lastIndexOf(".");
        // The extension includes the dot; a path without a dot is sent as ".jpg".
        String ext = dot >= 0 ? path.substring(dot) : ".jpg";
        // The object key goes under the customer-service root, in a date folder, named by the
        // current millisecond plus the extension.
        final String objectKey = BaseConstants.OSS_ROOT_PATH_KFJR + TimeUtil.getNowDate_yyyyMMdd() + "/"
                + System.currentTimeMillis() + ext;
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType(Util.getcontentType(ext));
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);
        put.setMetadata(metadata);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Posted to the main thread because addImage changes views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Util.dismissLoading();
                        addImage(host + objectKey);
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
     * Records the uploaded address and shows it as a thumbnail the same width as the add button.
     * Each thumbnail keeps its own url and view for removal.
     */
    private void addImage(final String url) {
        images.add(url);
        final ImageView imageView = new ImageView(this);
        int size = iv_add.getLayoutParams().width;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // The end margin is 12 pixels, not dp.
        params.setMarginEnd(12);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LoadLocalImageUtil.setUrlImg_Activity_erro(this, imageView, url, R.mipmap.cm_default_icon);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first equal address. Keys carry the upload millisecond,
                // so each address normally appears once.
                images.remove(url);
                ll_imgs.removeView(imageView);
                // After a removal there are fewer than three pictures, so the add button is always
                // shown again.
                iv_add.setVisibility(View.VISIBLE);
            }
        });
        // Inserted at childCount minus one, before the final child, so earlier thumbnails keep
        // their order and the last child stays last.
        ll_imgs.addView(imageView, ll_imgs.getChildCount() - 1);
        // For example, the third picture brings the count to 3 and hides the add button; one or
        // two keep it visible.
        iv_add.setVisibility(images.size() >= MAX_IMAGES ? View.GONE : View.VISIBLE);
    }

    /**
     * Nothing is queued on this screen, so a failure only closes the dialog and tells the user.
     */
    private void uploadFailed() {
        Util.dismissLoading();
        ToastUtils.showShort("图片上传失败，请重新上传");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPresenters != null) {
            // Forwards picker results to the presenter; the null check covers an early finish and
            // calls after onDestroy.
            photoPresenters.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any posted upload result so addImage never runs on a destroyed activity.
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
