/*
 * Runs real-name identity verification. On open it fetches the user's stored verification, and
 * when its Status is 11 it fills the form and locks it. Tapping iv_img starts PhotoPresenters,
 * which hands back a local path through success. That path is stored in filepath, temporary
 * credentials are requested, an OSS client is built from them and the file is uploaded. The
 * outcome comes back through mHandler as message 1001, which sets upUrl and shows the image, or
 * 1002, which clears both paths. The confirm button submits upUrl only once it is non-empty, and a
 * successful submit runs the fetch again so the form refreshes.
 */
package io.dcloud.charroom.plrz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.FragmentImgDialog;
import io.dcloud.charroom.plrz.entity.TsValue;
import io.dcloud.charroom.plrz.presenters.IPhotoView;
import io.dcloud.charroom.plrz.presenters.PhotoPresenters;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_cr_certification)
public class RmCertificationActivity extends BaseActivity implements FragmentImgDialog.ChooseClickListener, IPhotoView {
    @ViewInject(R.id.tv_title)
    TextView tv_title;           //标题
    @ViewInject(R.id.iv_img)
    ImageView iv_img;           //身份证图片
    @ViewInject(R.id.btn_mask)
    TextView btn_mask;           //提交按钮颜色遮罩
    @ViewInject(R.id.btn_confirm)
    TextView btn_confirm;           //提交按钮
    @ViewInject(R.id.et_name)
    EditText et_name;           //真实姓名
    @ViewInject(R.id.et_identity)
    EditText et_identity;           //身份证号
    @ViewInject(R.id.et_sex)
    EditText et_sex;           //性别
    @ViewInject(R.id.et_idtyoe)
    EditText et_idtyoe;           //证件类型

    private String address;
    /**
     * Null or empty until an upload succeeds; addidcard is only reached while it holds text.
     */
    private String upUrl;           //上传后url地址
    /**
     * Set in success and read both when the upload starts and when message 1001 shows the preview;
     * cleared on upload failure.
     */
    String filepath;//文件路径
    /**
     * A new client is built from each credential reply in dispReuslt, and ossUpload needs it to be
     * set first.
     */
    private OSSClient oss;
    private TsValue tsValue;
    private PhotoPresenters photoPresenters;              // 图片选择P层
    private int Sex;
    private String realname;
    private String idcard;
    private String positive;
    private String moblie;
    private String base264;


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        moblie = SPHelper.getUserInfoList(getContext()).getBindMobile();
        // The presenter gets this activity as its IPhotoView, so its results come back through
        // success, getContext and getFramentManager.
        photoPresenters = new PhotoPresenters(RmCertificationActivity.this);

        tv_title.setText("实名认证");

        // Type 2 tells PostHttp1 to treat the reply as the stored verification and pass it to
        // updateCertification.
        getCertification();

    }

    @Event(value = {R.id.btn_left, R.id.iv_img, R.id.btn_confirm})
    private void authentication(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.iv_img:

                // 选择身份证照片
                if (photoPresenters != null) {
                    photoPresenters.startPhoto();
                }


                break;
            case R.id.btn_confirm:
                // The null check rejects null and Objects.equals rejects an empty string. Message
                // 1002 resets upUrl to "", so a failed upload also blocks submission.
                if (upUrl != null && !Objects.equals("", upUrl)) {
                    addidcard();

                } else {
                    ToastUtils.showShort("请先上传身份证");
                }


                break;
        }
    }

    // 弹框点击监听
    @Override
    public void click(int index, int tag) {

    }


    // 设置按钮颜色遮罩
    private void setConfirm(boolean show) {
        // With show true the button is enabled and the mask is fully transparent. With false the
        // button is disabled and the mask is white at alpha 0x50, which is 80 of 255, about 31
        // percent.
        btn_confirm.setEnabled(show);
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getContext(), 20))
                .setSolidColor(Color.parseColor(show ? "#00ffffff" : "#50ffffff"))
                .build();
        btn_mask.setBackground(drawable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPresenters != null) {
            // Photo picker results arrive at the activity, so they are passed on for the presenter
            // to finish picking and call success.
            photoPresenters.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (photoPresenters != null) {
            photoPresenters.onDestroy();
        }
    }

    //上传照片
    private void GetSTS() {
        // The loading dialog opened here stays up through the credential request and the upload.
        // mHandler closes it after either message, and the error paths close it earlier.
        Util.showDialog(getSupportFragmentManager());
        // No parameters are needed; empty keys and values are still passed to GetHttpDG.
        String[] keys = new String[]{};
        List<String> values = new ArrayList<>();
        GetDGHttp(Constants.Action_GetSTS, keys, values);
    }

    public void GetDGHttp(final String action, String[] keys, List<String> values) {
        Observable.getInstance().GetHttpDG(action, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                int Result = 1;
                                String Err = "";
                                // When the reply has no Result field, Result stays 1 and Err stays
                                // empty, so the reply is handled as a normal one. Err is only read
                                // when Result is present.
                                if (!object.isNull("Result")) {
                                    Result = object.getInt("Result");
                                    Err = object.getString("Err");
                                }
                                dispReuslt(action, Result, Err, object, result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void dispReuslt(String action, int Result, String Err, JSONObject object, String ResultJosn) {
        try {
            // Either of these two session codes ends the flow: the loading dialog closes and
            // Util.ToLogin takes over before any credential is used.
            if (Result == Constants.LOGIN_OUT || Result == Constants.LOGIN_Be_verdue) {
                Util.dismissLoading();
                Util.ToLogin(getActivity(), Result);
                return;
            }

            if (action.equals(Constants.Action_GetSTS)) {
                // All three credential fields come from the reply. If one is missing, getString
                // throws JSONException, which lands in the catch below and shows the upload-failed
                // toast.
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(object.getString("AccessKeyId"), object.getString("AccessKeySecret"), object.getString("SecurityToken"));
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                conf.setSocketTimeout(15 * 1000); // socket超时15秒
                conf.setMaxConcurrentRequest(8); // 最大并发请求数
                conf.setMaxErrorRetry(2); // 失败后最大重试次数

                oss = new OSSClient(MyApplication.getInstance(), Constants.OSS_ENDPOINT, credentialProvider, conf);
                // The upload is posted to mHandler, so it starts on the main thread after this
                // callback returns and uses filepath as set in success.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ossUpload(filepath);
                    }
                });
            }
        } catch (Exception e) {
            Util.dismissLoading();
            ToastUtils.showShort("图片上传失败，请重试。");
        }
    }


    public void ossUpload(String url) {
        String strPath = url;
        ObjectMetadata objectMetadata = new ObjectMetadata();
        // Precondition: the path must contain a '.', because lastIndexOf returns -1 otherwise and
        // substring(-1) throws. The extension with its dot, such as ".jpg", picks the content
        // type.
        objectMetadata.setContentType(Util.getcontentType(strPath.substring(strPath.lastIndexOf("."))));
        final String req = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // req has 52 letters and nextInt(43) gives 0 to 42, so x + 3 is at most 45 and the
        // three-letter slice stays inside the string. For example, x = 10 gives "klm".
        int x = new Random().nextInt(43);
        int y = new Random().nextInt(43);
        final String rdstr1 = req.substring(x, x + 3);
        final String rdstr2 = req.substring(y, y + 3);

        // The key is a date folder under Progress/Chatroom/IDCard followed by three parts joined
        // by underscores: a number from 0 to 999 with rdstr1, another number with rdstr2, and a
        // last number with the original extension, for example 417klm_82ABC_9.jpg.
        String filemail = "Progress/Chatroom/IDCard/" + TimeUtil.getNowDate_yyyyMMdd()
                + "/" + (int) (Math.random() * 1000) + rdstr1 + "_" + (int) (Math.random() * 1000) + rdstr2 + "_" + (int) (Math.random() * 1000) + strPath.substring(strPath.lastIndexOf("."));
        PutObjectRequest put = new PutObjectRequest("example-bucket", filemail, strPath);
        put.setMetadata(objectMetadata);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is only logged; the screen is not updated during the upload.
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // Neither callback touches views directly; both hand off to mHandler, which handles them
        // on the thread it was created on.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                // The stored URL is built from the endpoint and the object key, as endpoint + "/"
                // + key, and not read from the result object.
                bundle.putString("url", Constants.OSS_ENDPOINT + "/" + filemail);
                message.setData(bundle);
                message.what = 1001;
                mHandler.sendMessageDelayed(message, 0);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Message 1002 is sent before any logging, so the screen reset and the toast
                // happen whichever exception is present; either one may be null.
                mHandler.sendEmptyMessage(1002);
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    LogUtil.e("ErrorCode" + serviceException.getErrorCode());
                }
            }
        });
    }

    //查询实名认证信息
    private void getCertification() {
        String uri = "User/GetIdentificationInfo";
        String[] keys = new String[]{"MyUserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        PostHttp1(2, uri, keys, values);
    }

    public void PostHttp1(int Type, String uri, String[] keys, List<String> values) {
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // The loading dialog is closed for every delivered reply, before the body
                        // is checked.
                        Util.dismissLoading();
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Type 1 is the submit reply from addidcard and type 2 is the
                                // fetch from getCertification; a reply for any other type is
                                // parsed and ignored.
                                if (Type == 1) {
                                    Util.dismissLoading();
                                    if (jsonObject.getInt("Tag") == 1) {
                                        // A successful submit triggers a new fetch, so the form is
                                        // refreshed through the type 2 branch. It is locked only
                                        // if the returned Status is 11.
                                        getCertification();
                                    } else {
                                        if (!jsonObject.isNull("Message")) {
                                            ToastUtils.showShort(jsonObject.getString("Message"));

                                        } else {
                                            ToastUtils.showShort("提交信息失败");
                                        }
                                    }
                                } else if (Type == 2) {
                                    if (jsonObject.getInt("Tag") == 1) {
                                        updateCertification(jsonObject);
                                    } else {
                                        // A failed fetch shows the server Message when there is
                                        // one, and otherwise the same fixed failure text used for
                                        // a failed submit.
                                        if (!jsonObject.isNull("Message")) {
                                            ToastUtils.showShort(jsonObject.getString("Message"));

                                        } else {
                                            ToastUtils.showShort("提交信息失败");
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong("网络错误，请重试");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 更新界面数据
    private void updateCertification(JSONObject jsonObject) throws JSONException {
        // getJSONObject throws JSONException when Data is missing or is not an object. That
        // exception reaches the catch in onNext, and the form stays as it was.
        JSONObject Positive = jsonObject.getJSONObject("Data");
        if (Positive != null) {
            // Only Status 11 fills and locks the form; any other status leaves the form untouched.
            if (Positive.getInt("Status") == 11) {
                btn_confirm.setEnabled(false);
                iv_img.setEnabled(false);
                btn_confirm.setText("已实名");
                realname = Positive.getString("RealName");
                idcard = Positive.getString("IDCard");
                positive = Positive.getString("Positive");
                Sex = Positive.getInt("Sex");
                // The stored Positive value is passed to the image loader as the source for
                // iv_img.
                LoadLocalImageUtil.setUrlImg_Activity(RmCertificationActivity.this, iv_img, positive);
                et_name.setText(realname);
                // A Sex of 1 shows the first label, and any other value shows the second.
                et_sex.setText(Sex == 1 ? "男" : "女");
                et_idtyoe.setText("身份证");
                et_identity.setText(idcard);
            }
        }
    }

    // Handler用于实现Runnable的run方法抛到主线程执行
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    String url = msg.getData().getString("url");
                    upUrl = url;
                    // The preview is loaded from the local file in filepath, not from the uploaded
                    // URL.
                    LoadLocalImageUtil.getInstance().displayFromSDCard(filepath, iv_img);
                    break;
                case 1002:
                    // With both values cleared, the next confirm tap shows the upload-first toast
                    // until a new photo uploads.
                    filepath = "";
                    upUrl = "";
                    ToastUtils.showShort("图片上传失败，请重试。");
                    break;


            }
            Util.dismissLoading();
        }
    };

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
        // This view is not a fragment, so null is returned.
        return null;
    }

    @Override
    public void success(String url) {
        // The presenter calls this with the chosen photo's local path. filepath must keep that
        // value until the upload finishes, because ossUpload and message 1001 both read it.
        filepath = url;
        GetSTS();
    }

    @Override
    public FragmentManager getFramentManager() {
        return getSupportFragmentManager();
    }

    //认证
    private void addidcard() {
        // Shows the loading dialog that PostHttp1 closes when the reply arrives or the request
        // fails.
        Util.showDialog(getSupportFragmentManager());
        String uri = "User/DoIdCardAuth";
        // Values are added in the same order as the keys: user id, the uploaded image URL, then
        // VerifyCode "0" and DeviceType "1".
        String[] keys = new String[]{"MyUserId", "FrontImageUrl", "VerifyCode", "DeviceType"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        values.add(upUrl);
        values.add("0");
        values.add("1");
        PostHttp1(1, uri, keys, values);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
