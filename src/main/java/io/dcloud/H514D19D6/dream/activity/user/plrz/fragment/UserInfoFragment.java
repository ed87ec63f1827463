/*
 * Collects a nickname, gender and avatar for a certification step, then either submits them with
 * the game data passed in the arguments or hands them on through EventBus. An avatar goes through
 * a chain: the photo presenter reports a local path to success(), GetSTS() fetches temporary
 * credentials, dispReuslt() builds an OSSClient from them, and ossUpload() puts the file under a
 * random key. The upload result comes back through mHandler, which sets or clears upUrl. The
 * fields name, gender, upUrl and AddImg are shared across these steps, and inspect() must pass
 * before anything is submitted. If the user is already real-name verified ("1"), the form goes
 * straight to Skill/SubmitSkills; otherwise it posts a UserInfoValue tagged "next4".
 */
package io.dcloud.H514D19D6.dream.activity.user.plrz.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.noober.background.drawable.DrawableCreator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.NewSeePhotoAc;
import io.dcloud.H514D19D6.dream.activity.user.plrz.PlrzEndActivity;
import io.dcloud.H514D19D6.dream.activity.user.plrz.entity.RmGameModel;
import io.dcloud.H514D19D6.dream.activity.user.plrz.entity.TsValue;
import io.dcloud.H514D19D6.dream.activity.user.plrz.entity.UserInfoValue;
import io.dcloud.H514D19D6.dream.activity.user.plrz.presenters.IPhotoView;
import io.dcloud.H514D19D6.dream.activity.user.plrz.presenters.PhotoPresenters;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_fr_user_info)
public class UserInfoFragment extends BaseFragment implements IPhotoView {
    @ViewInject(R.id.et_end2)
    TextView et_end2;//性别
    @ViewInject(R.id.et_end1)
    EditText et_end1;//昵称
    @ViewInject(R.id.txt_next)
    TextView txt_next;//提交
    @ViewInject(R.id.txt_mask)
    TextView txt_mask;//提交
    @ViewInject(R.id.rl_duan)
    RelativeLayout rl_duan;//性别
    @ViewInject(R.id.iv_up)
    ImageView iv_up;//头像 上传
    @ViewInject(R.id.tv_tips)
    TextView tv_tips;//提示
    @ViewInject(R.id.iv_examp)
    ImageView iv_examp;//示例图
    /**
     * Read from the "bean" argument; it supplies GameID, GameLevel and ImgUrl for
     * SaveTrainReviewInfo.
     */
    private TsValue tsValue;
    public String name = "";//用户昵称
    public String gender;//性别
    public String upUrl;//头像路径
    private PhotoPresenters photoPresenters;
    /**
     * Decides the submit path in myOnlick: direct server submission when true, EventBus hand-off
     * when false.
     */
    private boolean isReal;//是否有实名认证
    private String HaveRealName;
    /**
     * Built lazily on the first gender tap and reused for later taps.
     */
    private OptionsPickerView pvOptions;
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Replaced by a new client each time an STS response is handled.
     */
    private OSSClient oss;//阿里云
    private List<RmGameModel> GameZoneServerList;
    private String exampleImg = "";//示例图
    /**
     * Receives the OSS upload outcome: what 1001 means success with a "url" string in the bundle,
     * 1002 means failure.
     */
    private Handler mHandler = new MyHandler();
    /**
     * Set by success() and read when dispReuslt posts the upload; cleared on upload failure.
     */
    private String AddImg = "";//本地待上传图片路径


    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Both cases end by closing the loading dialog that success() opened.
            switch (msg.what) {
                case 1001:
                    upUrl = msg.getData().getString("url");
                    ImageLoader.getInstance().displayImage(upUrl, iv_up);
                    break;
                case 1002:
                    // Clearing upUrl makes inspect() reject the form until a new upload succeeds.
                    AddImg = "";
                    upUrl = "";
                    ToastUtils.showShort("图片上传失败，请重试。");
                    break;

            }
            Util.dismissLoading();
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // getArguments() must be non-null here, or this line throws before any view setup.
        tsValue = (TsValue) getArguments().getSerializable("bean");
        HaveRealName = Util.getHaveRealName();
        // A null HaveRealName would throw here, since equals is called on it.
        isReal = HaveRealName.equals("1");
        //已经有了实名认证
        if (isReal) {
            txt_next.setText("提交审核");

        }
        String htmlString = "注意：<br/>" +
                "1、<font color=\"red\">必须充值48元(480钻)才能获得陪陪认证资格(充值钻石可消费于送礼物、陪陪下单)</font><br/>" +
                "2、后续的用户昵称和头像修改需要经过平台审核；<br/>" +
                "3、禁止盗用他人头像，发现将会取消认证资格；<br/>" +
                "4、真实感强的正脸照更容易被人喜欢，过度使用美颜跟滤镜会让人产生距离感；<br/>" +
                "5、昵称由2-30个字符组成，可由中英文、数字组成；<br/>" +
                "6、此处填写的昵称跟头像会同步修改代客网络资料，请谨慎填写。";

        // Html.fromHtml turns the br tags into line breaks and colours item 1 red.
        tv_tips.setText(Html.fromHtml(htmlString));

        // The presenter gets this fragment as its IPhotoView and reports the chosen local path
        // through success().
        photoPresenters = new PhotoPresenters(this);

    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    /**
     * inspect(false) checks the fields without showing toasts; only when all three are filled does
     * it enable the button and set the mask drawable.
     */
    private void setConfirm() {
        boolean flag = inspect(false);
        if (flag) {
            txt_next.setEnabled(flag);
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(getContext(), 20))
                    .setSolidColor(Color.parseColor(flag ? "#00ffffff" : "#50ffffff"))
                    .build();
            txt_mask.setBackground(drawable);
        }
    }

    /**
     * Values are matched to the keys in strs by position, so both lists must keep the same order
     * and length of seven.
     */
    private void SaveTrainReviewInfo() {
        String apiStr = "Skill/SubmitSkills";
        String[] strs = new String[]{"GameID", "UserID", "GameLevel", "ImgUrl", "AvatarUrl", "NickNameAudit", "Sex"};
        List<String> list = new ArrayList<String>();
        list.add(tsValue.getName());
        list.add(Util.getUserId() + "");
        list.add(tsValue.getDun());
        list.add(tsValue.getImg());
        list.add(upUrl);
        list.add(name);
        // Any gender other than "男" is sent as "0"; gender is non-empty here because inspect(true)
        // ran first.
        list.add(gender.equals("男") ? "1" : "0");
        PostHttp1(1, apiStr, strs, list);
    }

    @Event(value = {R.id.txt_next,//提交下一步
            R.id.rl_duan,//性别
            R.id.iv_up,//头像上传
            R.id.iv_examp,//示例图
            R.id.et_end1})//昵称
    private void myOnlick(View v) {
        switch (v.getId()) {
            case R.id.txt_next:
                // inspect(true) also refreshes name from the edit text and toasts the first
                // missing field.
                if (inspect(true)) {
                    if (isReal) {//已经有了实名认证
                        SaveTrainReviewInfo();
                    } else {
                        //发出一个eventbus
                        EventBus.getDefault().post(new UserInfoValue(upUrl, name, gender), "next4");
                    }

                }
                break;

            case R.id.rl_duan://性别
                Util.closeKeyBoard(getContext(), et_end1);
                if (pvOptions == null) {
                    // Clearing before adding keeps the list at exactly two entries if this branch
                    // runs again.
                    options1Items.clear();
                    options1Items.add("男");
                    options1Items.add("女");
                    pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // options1 indexes options1Items, so 0 gives "男" and 1 gives "女".
                            gender = options1Items.get(options1);
                            et_end2.setText(gender);
                        }
                    }).setContentTextSize(15)
                            .setTitleSize(16)
                            .setSubCalSize(14)
                            .setDividerColor(Color.WHITE)
                            .setSelectOptions(0, 0)
                            .setBgColor(Color.WHITE)
                            .setTitleBgColor(Color.WHITE)
                            .setTitleColor(Color.parseColor("#444444"))
                            .setCancelColor(Color.parseColor("#666666"))
                            .setSubmitColor(Color.parseColor("#666666"))
                            .setTextColorCenter(Color.parseColor("#444444"))
                            .setTextColorOut(Color.parseColor("#999999"))
                            .isCenterLabel(false)
                            .setTitleText("性别")
                            .build();
                }
                pvOptions.setPicker(options1Items);
                pvOptions.show();
                break;
            case R.id.iv_up://头像上传
                if (photoPresenters != null) {
                    photoPresenters.startPhoto();
                }
                break;
            case R.id.iv_examp://示例图
                // exampleImg starts empty, so this tap does nothing until setEmpImg has stored a
                // URL.
                if (!TextUtils.isEmpty(exampleImg)) {
                    List<String> exampleImgList = new ArrayList<>();
                    exampleImgList.add(exampleImg);
                    // The viewer gets a one-item list and opens at position 0.
                    startActivity(new Intent(getContext(), NewSeePhotoAc.class)
                            .putExtra("title", "示例图")
                            .putExtra("list", (Serializable) exampleImgList)
                            .putExtra("pos", 0));
                }
                break;
        }
    }


    /**
     * 设置示例图片
     */
    private void setEmpImg(int pos) {
        // pos must be a valid index into GameZoneServerList, which has to be set before this is
        // called.
        RmGameModel gameServer = GameZoneServerList.get(pos);
        exampleImg = gameServer.getExampleImg();
        //示例图片
        LoadLocalImageUtil.setUrlImg_Fragment_erro(UserInfoFragment.this, iv_examp, exampleImg, R.mipmap.app_icon);
    }

    /**
     * 输入内容检测
     */
    private boolean inspect(boolean flay) {
        // Stores the trimmed nickname in name as a side effect; a nickname of "  " trims to "" and
        // fails the first check.
        name = et_end1.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            if (flay) {
                ToastUtils.showShort("请输入昵称");
            }
            return false;
        }
        if (TextUtils.isEmpty(gender)) {
            if (flay) {
                ToastUtils.showShort("请选择性别");
            }
            return false;
        }
        // Checks run in order nickname, gender, avatar, and only the first failing one is
        // reported.
        if (TextUtils.isEmpty(upUrl)) {
            if (flay) {
                ToastUtils.showShort("请上传头像");
            }
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPresenters != null) {
            // Forwarded so the presenter receives the camera or gallery result it started.
            photoPresenters.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (photoPresenters != null) {
            // Lets the presenter release its own resources along with the fragment.
            photoPresenters.onDestroy();
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public FragmentManager getFramentManager() {
        return getFragmentManager();
    }

    @Override
    public void success(String add) {
        // The dialog stays up across the STS request and the OSS upload; the handler or an error
        // path dismisses it.
        Util.showDialog(getChildFragmentManager());
        AddImg = add;
        GetSTS();
    }

    /**
     * 上传图片到oss 第一步
     */
    private void GetSTS() {
        // The credentials request carries no parameters, so both key and value lists are empty.
        String[] strs = new String[]{};
        List<String> list = new ArrayList<>();
        GetDGHttp(Constants.Action_GetSTS, strs, list);

    }


    public void PostHttp1(int type, String apistr, String[] strs, List<String> list) {
        // bindUntilEvent(DESTROY) drops the response if the fragment is destroyed; the request
        // runs on the io scheduler and results arrive on the main thread.
        Observable.getInstance().NewPost(apistr, strs, list)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s != null) {
                            if (!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject obj = new JSONObject(s);

                                    // Tag 1 means the submission was accepted: the end screen
                                    // opens and the host activity is finished.
                                    if (obj.getInt("Tag") == 1) {
                                        startActivity(new Intent(getActivity(), PlrzEndActivity.class));
                                        getActivity().finish();
                                    } else {
                                        // A missing "Message" key makes getString throw, which
                                        // lands in the JSONException branch with the generic
                                        // failure toast.
                                        if (obj.getString("Message") != null) {
                                            ToastUtils.showShort(obj.getString("Message"));
                                        } else {
                                            ToastUtils.showShort("提交信息失败");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.showShort("提交信息失败");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Also closes any loading dialog, since a failed submit would otherwise
                        // leave it showing.
                        ToastUtils.showLong("网络错误，请重试");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void GetDGHttp(String apistr, String[] strs, List<String> list) {
        // Same threading and lifetime binding as PostHttp1, but it goes through the GET helper and
        // hands parsed JSON to dispReuslt.
        Observable.getInstance().GetHttpDG(apistr, strs, list)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s != null) {
                            if (!TextUtils.isEmpty(s)) {
                                try {
                                    JSONObject json = new JSONObject(s);
                                    // A response without "Result" keeps these defaults, Result 1
                                    // and empty Err, and is passed on as-is.
                                    int Result = 1;
                                    String Err = "";
                                    // isNull is true both for a missing key and for a JSON null
                                    // value.
                                    if (!json.isNull("Result")) {
                                        Result = json.getInt("Result");
                                        Err = json.getString("Err");
                                    }
                                    dispReuslt(apistr, Result, Err, json, s);
                                } catch (Exception e) {
                                    // A body that is not valid JSON ends here: the loading dialog
                                    // closes and the upload-failure toast shows.
                                    e.printStackTrace();
                                    Util.dismissLoading();
                                    ToastUtils.showShort("图片上传失败，请重试。");
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the dialog is closed; no message is shown for a network error on
                        // this request.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void ossUpload(String path) {
        String testBucket = "dltfile01";
//随机起始位置上限（保证能截取3个字母）
        int msMin3 = 43;
        String objectkey;
        String _new = path;
        ObjectMetadata metadata = new ObjectMetadata();
        // Keeps the dot, e.g. ".jpg"; a path with no dot gives lastIndexOf -1, and substring(-1)
        // throws.
        String extNamess = _new.substring(_new.lastIndexOf("."));
        metadata.setContentType(Util.getcontentType(extNamess));
//随机取值标识符
        int iStart = (new Random()).nextInt(msMin3);
        int iStart1 = (new Random()).nextInt(msMin3);
        String allStr = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // For example, iStart 5 gives "fgh" and iStart1 30 gives "EFG".
        String value1 = allStr.substring(iStart, iStart + 3);
        String value2 = allStr.substring(iStart1, iStart1 + 3);
        // The same variables are reused for three numbers from 0 to 999 once the letters have been
        // taken.
        iStart = (int) (Math.random() * 1000);
        iStart1 = (int) (Math.random() * 1000);
        int iStart2 = (int) (Math.random() * 1000);
//生成文件名
        objectkey = "Progress/" + iStart + value1 + "_" + iStart1 + value2 + "_" + iStart2 + extNamess;
        PutObjectRequest put = new PutObjectRequest(testBucket, objectkey, _new);
        put.setMetadata(metadata);
// 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                // Progress is only logged; the UI shows the loading dialog until completion
                // instead.
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        final String finalObjectkey = objectkey;
        // The outcome is sent to mHandler as a Message rather than changing fields or views inside
        // the callback.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Message msg = new Message();
                Bundle b = new Bundle();
                // The public URL is a fixed host prefix followed by the object key, so it matches
                // the key uploaded above.
                b.putString("url", "https://img.example/" + finalObjectkey);
                msg.setData(b);
                msg.what = 1001;
                mHandler.sendMessageDelayed(msg, 0);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The failure message is queued before logging, so the UI resets no matter which
                // exception is present.
                mHandler.sendEmptyMessage(1002);
// 请求异常
                if (clientExcepion != null) {
// 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
// 服务异常
                    LogUtil.e("ErrorCode" + serviceException.getErrorCode());
                }
            }
        });
    }


    /**
     * This is the second step of the upload chain: success() → GetSTS() → here → ossUpload().
     * Login-expired results go to the login screen before any other handling. Any exception in
     * this method closes the loading dialog and shows a message.
     */
    private void dispReuslt(String apistr, int Result, String Err, JSONObject json, String s) {
        try {
            // Both session-ended codes close the dialog and send the user to login; no upload is
            // attempted.
            if (Result == Constants.LOGIN_OUT || Result == Constants.LOGIN_Be_verdue) {
                Util.dismissLoading();
                Util.ToLogin(getActivity(), Result);
            } else {
                // Only the STS action is acted on; a result for any other action is ignored.
                if (apistr.equals(Constants.Action_GetSTS)) {
                    // A missing credential key throws JSONException, which the catch below turns
                    // into the upload-failure toast.
                    OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(json.getString("AccessKeyId"), json.getString("AccessKeySecret"), json.getString("SecurityToken"));
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时
                    conf.setSocketTimeout(15 * 1000); // socket超时
                    conf.setMaxConcurrentRequest(8); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    // A new client with these timeouts and retry limit is built for every
                    // credentials response, using the application context.
                    oss = new OSSClient(MyApplication.getInstance(), "https://oss.aliyuncs.com", credentialProvider, conf);
                    // Posting defers the upload until the current callback returns, and it runs on
                    // the handler's looper with the AddImg path stored by success().
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ossUpload(AddImg);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Util.dismissLoading();
            ToastUtils.showShort("图片上传失败，请重试。");
        }
    }

}
