/*
 * Collects a nickname, a gender and an uploaded avatar for a certification step, checks them, and
 * then either submits them with the previous page's game data or hands them on over EventBus.
 * Picking an avatar goes through PhotoPresenters, which calls success with a local path. That path
 * is kept in AddImg while GetSTS fetches temporary credentials. dispReuslt builds an OSSClient
 * from those credentials and queues ossUpload on mHandler. The upload callback sends message 1001
 * or 1002 to MyHandler, which sets or clears upUrl. oss is only usable after an STS reply has been
 * handled, so the upload must come after that reply.
 */
package io.dcloud.H514D19D6.dream.activity.user.plauthentication.fragment;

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
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.PlrzEndActivity;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.entity.RmGameModel;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.entity.TsValue;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.entity.UserInfoValue;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.presenters.IPhotoView;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.presenters.PhotoPresenters;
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
import java.util.Objects;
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

    @ViewInject(R.id.tv_tips)
    TextView tv_tips;
    @ViewInject(R.id.txt_mask)
    TextView txt_mask;
    @ViewInject(R.id.iv_up)
    ImageView iv_up;//上传头像

    @ViewInject(R.id.txt_next)
    TextView txt_next;
    @ViewInject(R.id.et_end1)
    EditText et_end1;

    @ViewInject(R.id.et_end2)
    TextView et_end2;
    @ViewInject(R.id.rl_duan)
    RelativeLayout rl_duan;
    /**
     * Public URL of the uploaded avatar. It is set only by MyHandler on message 1001 and cleared
     * on 1002, and inspect treats null or empty as no avatar yet.
     */
    public String upUrl;
    /**
     * name is refreshed from et_end1 on every inspect call. gender stays null until the picker
     * sets it to "男" or "女".
     */
    public String name = "", gender;

    private OptionsPickerView pvOptions;
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Read from the "bean" argument in initView. SaveTrainReviewInfo sends its name, dun and img
     * as GameID, GameLevel and ImgUrl.
     */
    private TsValue tsValue;//上一个页面的数据
    private List<RmGameModel> GameZoneServerList;
    private String exampleImg = ""; //示例图

    private PhotoPresenters photoPresenters;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so upload results
     * are handled there instead of on the upload callback thread.
     */
    private Handler mHandler = new MyHandler();

    /**
     * Rebuilt in dispReuslt from each STS reply and null before the first one, which is why
     * ossUpload is only started from there.
     */
    private OSSClient oss;
    private String HaveRealName;
    /**
     * True only when HaveRealName is exactly "1". It then decides whether txt_next submits
     * directly or passes the data on to the next step.
     */
    private boolean isReal;


    @ViewInject(R.id.iv_examp)
    ImageView iv_examp;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Expects the arguments bundle to carry a TsValue under the key "bean".
        tsValue = (TsValue) getArguments().getSerializable("bean");
        HaveRealName = Util.getHaveRealName();
        isReal = HaveRealName.equals("1");
        if (isReal) {
            // Users whose flag is "1" submit from this page, so the button reads as a submit
            // action instead of a next step.
            txt_next.setText("提交审核");
        }

        // Html.fromHtml renders the <br/> breaks and the red font tag, so the first rule shows in
        // red.
        tv_tips.setText(Html.fromHtml("注意：<br/>" +
                "1、<font color=\"red\">必须充值48元(480钻)才能获得陪陪认证资格(充值钻石可消费于送礼物、陪陪下单)</font><br/>" +
                "2、后续的用户昵称和头像修改需要经过平台审核；<br/>" +
                "3、禁止盗用他人头像，发现将会取消认证资格；<br/>" +
                "4、真实感强的正脸照更容易被人喜欢，过度使用美颜跟滤镜会让人产生距离感；<br/>" +
                "5、昵称由2-30个字符组成，可由中英文、数字组成；<br/>" +
                "6、此处填写的昵称跟头像会同步修改代客网络资料，请谨慎填写。"));
        // The presenter gets this fragment as its IPhotoView, and a chosen image comes back
        // through success(path).
        photoPresenters = new PhotoPresenters(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Runs inspect silently, without toasts. Only when all three fields are filled does it enable
     * txt_next and give txt_mask a transparent background with 20dp rounded corners. Otherwise it
     * changes nothing.
     */
    private void setConfirm() {
        boolean isConfirm = inspect(false);
        if (isConfirm) {
            txt_next.setEnabled(isConfirm);
            Drawable gd = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(getContext(), 20))
                    .setSolidColor(Color.parseColor(isConfirm ? "#00ffffff" : "#50ffffff")).build();
            txt_mask.setBackground(gd);
        }
    }

    //提交审核
    private void SaveTrainReviewInfo() {
        String method = "Skill/SubmitSkills";

        // Keys and values are matched by position, so the values must be added in this same order:
        // GameID, UserID, GameLevel, ImgUrl, AvatarUrl, NickNameAudit, Sex.
        String[] keys = new String[]{"GameID", "UserID", "GameLevel", "ImgUrl", "AvatarUrl", "NickNameAudit", "Sex"};
        List<String> values = new ArrayList<>();

        values.add(tsValue.getName());
        values.add(Util.getUserId() + "");
        values.add(tsValue.getDun());
        values.add(tsValue.getImg());
        values.add(upUrl); //头像
        values.add(name);
        // Maps "男" to "1" and anything else to "0". gender is non-null here only because
        // inspect(true) has already passed.
        values.add(gender.equals("男") ? "1" : "0");

        // The reply is handled in PostHttp1's observer: Tag 1 opens PlrzEndActivity, and any other
        // value shows the server message.
        PostHttp1(1, method, keys, values);
    }

    @Event({R.id.txt_next, R.id.iv_up, R.id.rl_duan, R.id.iv_examp, R.id.txt_qx})
    private void myOnlick(View v) {
        switch (v.getId()) {
            case R.id.txt_next:
                // inspect(true) shows a toast for the first missing field and blocks both paths
                // below.
                if (inspect(true)) {
                    if (isReal) {
                        SaveTrainReviewInfo();
                    } else {
                        // Passes upUrl, name and gender under the tag "next4" to whatever
                        // subscriber is registered for it, instead of calling the server.
                        EventBus.getDefault().post(new UserInfoValue(upUrl, name, gender), "next4");
                    }

                }
                break;
            case R.id.iv_up:
                if (photoPresenters != null) {
                    photoPresenters.startPhoto();
                }
                break;
            case R.id.rl_duan:
                // Hides the soft keyboard so it does not cover the picker.
                Util.closeKeyBoard(getContext(), et_end1);
                // The picker and its two items are built only once and then reused on later
                // clicks.
                if (pvOptions == null) {
                    options1Items.clear();
                    options1Items.add("男");
                    options1Items.add("女");
                    pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // options1 indexes options1Items, so 0 gives "男" and 1 gives "女". The
                            // label text is shown in et_end2.
                            gender = options1Items.get(options1);
                            et_end2.setText(gender);
                        }
                    })
                            .setContentTextSize(15)//设置滚轮文字大小
                            .setTitleSize(16)
                            .setSubCalSize(14)
                            .setDividerColor(0xFFFFFFFF)
                            .setSelectOptions(0, 0)//默认选中项
                            .setBgColor(0xFFFFFFFF)
                            .setTitleBgColor(0xFFFFFFFF)
                            .setTitleColor(Color.parseColor("#444444"))
                            .setCancelColor(Color.parseColor("#666666"))
                            .setSubmitColor(Color.parseColor("#666666"))
                            .setTextColorCenter(Color.parseColor("#444444"))//设置选中项文字颜色
                            .setTextColorOut(Color.parseColor("#999999"))
                            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                            .setTitleText("性别")
                            .build();
                }
                pvOptions.setPicker(options1Items);//性别选择器
                pvOptions.show();
                break;
            case R.id.iv_examp:
                if (!TextUtils.isEmpty(exampleImg)) {
                    List<String> list = new ArrayList<>();
                    list.add(exampleImg);
                    // Opens the viewer with a one-item list and position 0 so that it shows the
                    // example image.
                    startActivity(new Intent(getContext(), NewSeePhotoAc.class).putExtra("title", "示例图").putExtra("list", (Serializable) list).putExtra("pos", 0));
                }
                break;
        }
    }

    /**
     * Takes the example image URL for the given position and loads it into iv_examp, falling back
     * to the app icon if loading fails. The position must be valid for GameZoneServerList.
     */
    private void setEmpImg(int position) {
        RmGameModel rmGameModel = GameZoneServerList.get(position);
        exampleImg = rmGameModel.getExampleImg();
        LoadLocalImageUtil.setUrlImg_Fragment_erro(this, iv_examp, exampleImg, R.mipmap.app_icon);
    }

    /**
     * Checks the fields in this order: name, gender, upUrl. It returns false at the first gap, and
     * shows a toast only when isEnd is true. It also trims the nickname into name, so "  Tom " is
     * stored as "Tom".
     */
    private boolean inspect(boolean isEnd) {
        name = et_end1.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            if (isEnd) {
                ToastUtils.showShort("请输入昵称");
            }
            return false;
        }

        if (TextUtils.isEmpty(gender)) {
            if (isEnd) {
                ToastUtils.showShort("请选择性别");
            }
            return false;
        }

        if (TextUtils.isEmpty(upUrl)) {
            if (isEnd) {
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
            // Forwards every result to the presenter so that an image-pick result reaches it. The
            // presenter then reports back through success.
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

    //获取oss秘钥
    private void GetSTS() {
        // This request takes no parameters. The reply's AccessKeyId, AccessKeySecret and
        // SecurityToken fields are read in dispReuslt.
        String method = Constants.Action_GetSTS;
        String[] keys = new String[]{};
        List<String> values = new ArrayList<>();
        GetDGHttp(method, keys, values);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void success(String path) {
        // Shows the loading dialog. MyHandler closes it after the upload, and so do the failure
        // branches of GetDGHttp and dispReuslt.
        Util.showDialog(getChildFragmentManager());
        // Keeps the local path until the Runnable posted from dispReuslt passes it to ossUpload.
        // MyHandler resets it to empty when the upload fails.
        AddImg = path;
        GetSTS();

    }

    @Override
    public FragmentManager getFramentManager() {
        return getFragmentManager();
    }


    public void PostHttp1(int Index, String method, String[] keys, List<String> values) {
        // bindUntilEvent(DESTROY) drops the subscription when the fragment is destroyed. The
        // request runs on the io scheduler, and its callbacks run on the main thread.
        Observable.getInstance().NewPost(method, keys, values).compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {

                        if (result == null || TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optInt returns 0 when Tag is missing, so a reply without Tag is
                            // treated as a failure.
                            int Tag = jsonObject.optInt("Tag");
                            if (Tag == 1) {
                                startActivity(new Intent(getActivity(), PlrzEndActivity.class));
                                // Finishes the hosting activity so that going back does not return
                                // to this form. If the fragment is detached, requireNonNull throws
                                // and the catch below swallows the exception.
                                Objects.requireNonNull(getActivity()).finish();
                            } else {
                                // The null fallback lets a missing Message show the generic
                                // failure text instead.
                                String mess = jsonObject.optString("Message", null);
                                if (mess != null) {
                                    ToastUtils.showShort(mess);
                                } else {
                                    ToastUtils.showShort("提交信息失败");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures show a retry toast and close any loading dialog.
                        ToastUtils.showLong("网络错误，请重试");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public void GetDGHttp(String method, String[] keys, List<String> values) {
        Observable.getInstance().GetHttpDG(method, keys, values).compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // Here an empty reply counts as an upload failure, because the only shown
                        // caller of this method is GetSTS.
                        if (result == null || TextUtils.isEmpty(result)) {
                            Util.dismissLoading();
                            ToastUtils.showShort("图片上传失败，请重试。");
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Result defaults to 1 and Err to "" when the "Result" field is absent
                            // or JSON null, so a reply that is only credentials goes straight to
                            // the normal branch.
                            int Result = 1;
                            String Err = "";
                            if (!jsonObject.isNull("Result")) {
                                Result = jsonObject.getInt("Result");
                                Err = jsonObject.optString("Err");
                            }
                            // The method name is passed along so that dispReuslt can tell which
                            // request this reply belongs to.
                            dispReuslt(method, Result, Err, jsonObject, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Util.dismissLoading();
                            ToastUtils.showShort("图片上传失败，请重试。");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error only closes the loading dialog, with no toast.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private String AddImg = "";

    public void ossUpload(String AddImage) {
        String imgFile = AddImage;

        //content-type文件类型
        ObjectMetadata metadata = new ObjectMetadata();
        // Takes the extension including the dot, so "/sdcard/a.jpg" gives ".jpg". This needs a
        // path that contains a dot. The extension picks the content type and also ends the object
        // key.
        String end = imgFile.substring(imgFile.lastIndexOf("."));
        String contentType = Util.getcontentType(end);
        metadata.setContentType(contentType);

        // 随机生成上传文件名
        String strpic = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // nextInt(43) gives 0 to 42, so ii + 3 is at most 45, which stays inside the 52-letter
        // string. For example, ii = 5 gives "fgh".
        int ii = new Random().nextInt(43);
        int ii1 = new Random().nextInt(43);

        String rdstr = strpic.substring(ii, ii + 3);
        String rdstr1 = strpic.substring(ii1, ii1 + 3);

        // Each cast gives a whole number from 0 to 999.
        int five = (int) (Math.random() * 1000);
        int six = (int) (Math.random() * 1000);
        int seven = (int) (Math.random() * 1000);
        String dltfile = "Progress/";
        // With five = 7, rdstr = "fgh", six = 120, rdstr1 = "XYZ" and seven = 999, the key becomes
        // "Progress/7fgh_120XYZ_999.jpg".
        dltfile = dltfile + five + rdstr + "_" + six + rdstr1 + "_" + seven + imgFile.substring(imgFile.lastIndexOf("."));

        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest("example-bucket", dltfile, imgFile);
        // Without the metadata the object would be stored with no explicit content type.
        put.setMetadata(metadata);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is only logged. Nothing on screen changes until the upload completes.
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // The anonymous callback below can only capture an effectively final variable, so the key
        // is copied into one here.
        String finalDltfile = dltfile;
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The callback does not touch views. It sends the result to mHandler, which
                // updates upUrl and iv_up on its own thread.
                Message msg = new Message();
                Bundle bundle = new Bundle();
                // The public URL is the fixed image host followed by the same object key that was
                // uploaded.
                bundle.putString("url", "https://img.app.example/" + finalDltfile);
                msg.setData(bundle);
                msg.what = 1001;
                mHandler.sendMessageDelayed(msg, 0);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The failure message is sent first, so the UI is reset even if logging the
                // exceptions fails.
                mHandler.sendEmptyMessage(1002);
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    LogUtil.e("ErrorCode" + serviceException.getErrorCode());
                }
            }
        });
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 1001 stores the URL and shows it in iv_up. 1002 clears AddImg and upUrl, so inspect
            // rejects the form until a new upload succeeds. Both cases close the loading dialog
            // shown in success.
            switch (msg.what) {
                case 1001://上传成功
                    upUrl = msg.getData().getString("url");
                    ImageLoader.getInstance().displayImage(upUrl, iv_up);
                    break;
                case 1002://失败
                    AddImg = "";
                    upUrl = "";
                    ToastUtils.showShort("图片上传失败，请重试。");
                    break;
            }
            Util.dismissLoading();
        }
    }


    private void dispReuslt(String method, int Result, String Err, JSONObject jsonObject, String result) {
        try {

            // Logged-out or expired-session codes skip all parsing and send the user to the login
            // screen.
            if (Result == Constants.LOGIN_OUT || Result == Constants.LOGIN_Be_verdue) {
                Util.dismissLoading();
                Util.ToLogin(getActivity(), Result);
            } else {
                // Only the STS reply is acted on. Any other method leaves the loading dialog as it
                // is.
                if (method.equals(Constants.Action_GetSTS)) {
                    // getString throws when a field is missing, and the catch below turns that
                    // into the upload-failed toast.
                    String AccessKeyId = jsonObject.getString("AccessKeyId");
                    String AccessKeySecret = jsonObject.getString("AccessKeySecret");
                    String SecurityToken = jsonObject.getString("SecurityToken");

                    //oss秘钥,标识,地址
                    OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(AccessKeyId, AccessKeySecret, SecurityToken);
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时
                    conf.setSocketTimeout(15 * 1000); // socket超时
                    conf.setMaxConcurrentRequest(8); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    // A new client is built for each credential set, using the application context
                    // and a fixed endpoint.
                    oss = new OSSClient(MyApplication.getInstance(), "https://oss.aliyuncs.com", credentialProvider, conf);

                    //上传oss
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ossUpload(AddImg);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any parse or setup error closes the dialog and asks the user to retry the upload.
            Util.dismissLoading();
            ToastUtils.showShort("图片上传失败，请重试。");
        }
    }


}
