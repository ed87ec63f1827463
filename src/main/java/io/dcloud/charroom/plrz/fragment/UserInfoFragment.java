/*
 * Certification step three: a nickname typed in et_end1, a sex picked from a two-item dialog, and
 * an avatar uploaded to OSS. initView reads the TsValue argument and isReal once, and isReal
 * decides the Next path. A verified user posts everything to Skill/SubmitSkills and lands on
 * PlrzEndActivity; anyone else posts a UserInfoValue. The avatar follows the same path as the game
 * step's screenshot: success() fetches STS credentials and ossUpload stores the file under the
 * avatar root. Only a finished upload sets upUrl, which inspect requires.
 */
package io.dcloud.charroom.plrz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.constants.BaseConstants;
import io.dcloud.charroom.plrz.PlrzEndActivity;
import io.dcloud.charroom.plrz.entity.TsValue;
import io.dcloud.charroom.plrz.entity.UserInfoValue;
import io.dcloud.charroom.plrz.presenters.IPhotoView;
import io.dcloud.charroom.plrz.presenters.PhotoPresenters;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Player certification step 3: nickname, sex and avatar. A user already real-name verified submits
 * the skill (the game step's TsValue, argument "bean") with these at once; others go on to the
 * real-name step (posted on "next4").
 */
@ContentView(R.layout.fr_fr_user_info)
public class UserInfoFragment extends BaseFragment implements IPhotoView {
    @ViewInject(R.id.et_end2)
    TextView et_end2;
    @ViewInject(R.id.et_end1)
    EditText et_end1;
    @ViewInject(R.id.txt_next)
    TextView txt_next;
    @ViewInject(R.id.rl_duan)
    RelativeLayout rl_duan;
    @ViewInject(R.id.iv_up)
    ImageView iv_up;
    @ViewInject(R.id.tv_tips)
    TextView tv_tips;

    /**
     * Null when the fragment has no arguments; inspect() then blocks Next with the data-error
     * toast.
     */
    private TsValue tsValue;
    /**
     * The trimmed nickname, refreshed from et_end1 by inspect() on each Next tap.
     */
    private String name = "";
    /**
     * Either "男" or "女", set only by the sex dialog.
     */
    private String gender;
    /**
     * Public avatar URL (Host plus object key), set on upload success and cleared to empty by
     * uploadFailed.
     */
    private String upUrl;
    /**
     * True only when Util.getHaveRealName() returns "1"; it is read once, in initView.
     */
    private boolean isReal;
    private PhotoPresenters photoPresenters;
    /**
     * Local path of the avatar being uploaded, kept from success() until the credential reply
     * starts the upload.
     */
    private String addImg = "";
    /**
     * Carries OSS callbacks onto the main thread; onDestroy clears its queue.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing Bundle leaves tsValue null instead of throwing.
        tsValue = getArguments() == null ? null : (TsValue) getArguments().getSerializable("bean");
        isReal = "1".equals(Util.getHaveRealName());
        // Verified users finish at this step, so the button is relabelled as a submit.
        if (isReal) {
            txt_next.setText("提交审核");
        }
        // Html.fromHtml turns the <br/> tags into line breaks in the tips text.
        tv_tips.setText(Html.fromHtml("注意：<br/>"
                + "1、后续的用户昵称和头像修改需要经过平台审核；<br/>"
                + "2、禁止盗用他人头像，发现将会取消认证资格；<br/>"
                + "3、昵称由2-30个字符组成，可由中英文、数字组成。"));
        photoPresenters = new PhotoPresenters(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * xUtils routes taps on these three view ids to this handler.
     */
    @Event({R.id.txt_next, R.id.rl_duan, R.id.iv_up})
    private void myOnlick(View v) {
        int id = v.getId();
        if (id == R.id.txt_next) {
            // inspect must run before both branches, because it is what refreshes name from the
            // text field.
            if (!inspect()) {
                return;
            }
            if (isReal) {
                submit();
            } else {
                // An unverified user hands on the avatar URL, nickname and sex under the tag
                // "next4"; tsValue is not part of this event.
                EventBus.getDefault().post(new UserInfoValue(upUrl, name, gender), "next4");
            }
        } else if (id == R.id.rl_duan) {
            // Closes the keyboard opened by the nickname field before the dialog appears.
            Util.closeKeyBoard(getActivity(), et_end1);
            final String[] items = {"男", "女"};
            new AlertDialog.Builder(getContext())
                    .setTitle("性别")
                    .setItems(items, (dialog, which) -> {
                        // items is final, so the tapped index maps back to the same text.
                        gender = items[which];
                        et_end2.setText(gender);
                    })
                    .show();
        } else if (id == R.id.iv_up) {
            if (photoPresenters != null) {
                photoPresenters.startPhoto();
            }
        }
    }

    /**
     * Checks nickname, sex and avatar in that order, then tsValue, and stops at the first failure
     * with a toast.
     */
    private boolean inspect() {
        name = et_end1.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入昵称");
            return false;
        }
        if (TextUtils.isEmpty(gender)) {
            ToastUtils.showShort("请选择性别");
            return false;
        }
        if (TextUtils.isEmpty(upUrl)) {
            ToastUtils.showShort("请上传头像");
            return false;
        }
        // tsValue is checked for unverified users too, so a missing argument blocks both Next
        // paths.
        if (tsValue == null) {
            ToastUtils.showShort("数据错误");
            return false;
        }
        return true;
    }

    /**
     * Submits the skill with the nickname, sex and avatar for review.
     */
    private void submit() {
        Util.showDialog(getChildFragmentManager());
        // keys and values are parallel lists: each value below is added at the same index as its
        // key.
        String[] keys = {"GameID", "UserID", "GameLevel", "ImgUrl", "AvatarUrl", "NickNameAudit", "Sex"};
        List<String> values = new ArrayList<>();
        // The TsValue getters feed three keys: getName goes in as GameID, getDun as GameLevel and
        // getImg as ImgUrl.
        values.add(tsValue.getName());
        values.add(Util.getUserId() + "");
        values.add(tsValue.getDun());
        values.add(tsValue.getImg());
        values.add(upUrl);
        values.add(name);
        // Sex is sent as "1" for "男" and "0" for anything else.
        values.add("男".equals(gender) ? "1" : "0");
        Observable.getInstance().NewPost("Skill/SubmitSkills", keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        try {
                            JSONObject obj = new JSONObject(s);
                            // On Tag 1 the end screen opens and this activity finishes, so Back
                            // does not return to the form.
                            if (obj.getInt("Tag") == 1) {
                                startActivity(new Intent(getActivity(), PlrzEndActivity.class));
                                getActivity().finish();
                            } else {
                                ToastUtils.showShort(obj.optString("Message", "提交信息失败"));
                            }
                        } catch (Exception e) {
                            // An unparsable reply shows the same failure toast; the loading dialog
                            // was already dismissed above.
                            e.printStackTrace();
                            ToastUtils.showShort("提交信息失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showLong("网络错误，请重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // ---------------------------------------------------------------- avatar

    @Override
    public void success(String path) {
        // Receives the picked avatar's local path. An empty path returns before the loading dialog
        // is shown.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The dialog spans both the credential request and the upload; the login redirect,
        // uploadFailed and upload success each dismiss it.
        Util.showDialog(getChildFragmentManager());
        addImg = path;
        Observable.getInstance().GetHttpDG(Constants.Action_GetSTS, new String[]{}, new ArrayList<String>())
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // Those two Result codes send the user to Util.ToLogin and stop
                            // without uploading. A reply without Result continues.
                            if (!json.isNull("Result")) {
                                int result = json.getInt("Result");
                                if (result == Constants.LOGIN_OUT || result == Constants.LOGIN_Be_verdue) {
                                    Util.dismissLoading();
                                    Util.ToLogin(getActivity(), result);
                                    return;
                                }
                            }
                            // A missing credential or endpoint key makes getString throw, which
                            // lands in uploadFailed.
                            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(json.getString("AccessKeyId"),
                                    json.getString("AccessKeySecret"), json.getString("SecurityToken"));
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000);
                            conf.setSocketTimeout(15 * 1000);
                            conf.setMaxConcurrentRequest(8);
                            conf.setMaxErrorRetry(2);
                            OSSClient oss = new OSSClient(MyApplication.getInstance(), json.getString("Endpoint"), credentialProvider, conf);
                            ossUpload(oss, json.getString("BucketName"), json.getString("Host"), addImg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            uploadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadFailed();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The object key is the avatar root, today's yyyyMMdd folder, the current milliseconds and the
     * file's extension. For example "a/me.png" gives root + date + "/" + millis + ".png".
     */
    private void ossUpload(OSSClient oss, String bucket, final String host, String path) {
        int dot = path.lastIndexOf(".");
        // With no dot in the path, ".jpg" is used for both the key and the content type.
        String ext = dot >= 0 ? path.substring(dot) : ".jpg";
        final String objectKey = BaseConstants.OSS_ROOT_PATH_Avatar + TimeUtil.getNowDate_yyyyMMdd() + "/"
                + System.currentTimeMillis() + ext;
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType(Util.getcontentType(ext));
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);
        put.setMetadata(metadata);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Util.dismissLoading();
                        // Only now does inspect accept the avatar.
                        upUrl = host + objectKey;
                        // If the activity is gone, the preview is skipped but upUrl is kept.
                        if (getActivity() != null) {
                            LoadLocalImageUtil.setUrlImg_Fragment_erro(UserInfoFragment.this, iv_up, upUrl, R.mipmap.app_icon);
                        }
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
     * Clears the pending path and any earlier avatar URL, so a failed retry makes inspect ask for
     * an avatar again.
     */
    private void uploadFailed() {
        Util.dismissLoading();
        addImg = "";
        upUrl = "";
        ToastUtils.showShort("图片上传失败，请重试。");
    }

    /**
     * Every activity result is passed on to PhotoPresenters, so the avatar pick it started can
     * complete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPresenters != null) {
            photoPresenters.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued OSS posts are removed before the presenter is released. The null it leaves makes
        // later taps and results skip the presenter.
        mainHandler.removeCallbacksAndMessages(null);
        if (photoPresenters != null) {
            photoPresenters.onDestroy();
            photoPresenters = null;
        }
    }

    /**
     * These two methods let PhotoPresenters reach this fragment and its FragmentManager.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public FragmentManager getFramentManager() {
        return getFragmentManager();
    }
}
