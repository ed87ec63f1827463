/*
 * Runs the third step of game authentication. The user picks an ID-card photo, which is
 * Base64-encoded on an IO thread and uploaded; the server's recognition result fills the name,
 * sex, ID number and type fields and sets base264. Asking for a verification code needs that
 * base264 and a bound mobile. A chooser then picks SMS or voice, and sendsms starts a 60-second
 * countdown. Confirm sends the card data and the code through addidcard; on ReturnCode 1,
 * SaveTrainReviewInfo submits the skill record, and a Tag of 1 marks read status, posts an
 * EventBus event, finishes the activity and opens PlrzEndActivity. Every request is bound to the
 * fragment's DESTROY event.
 */
package io.dcloud.H514D19D6.dream.activity.user.plauthentication.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.PlrzEndActivity;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.entity.TsValue;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.entity.UserInfoValue;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.presenters.IPhotoView;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.presenters.PhotoPresenters;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.ImageUtils;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.FragmentImgDialog;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
 *游戏认证第三步
 */
@ContentView(R.layout.fr_fro_three)
public class ProThreeFragment extends BaseFragment implements FragmentImgDialog.ChooseClickListener, IPhotoView {
    /**
     * Game and rank data from the "bean" argument; its name, rank and image feed both the card
     * request and the skill submission.
     */
    private TsValue tsValue;
    /**
     * Avatar, nickname and gender from the "infobean" argument, read only by SaveTrainReviewInfo.
     */
    private UserInfoValue userInfoValue;
    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_sex)
    EditText et_sex;
    @ViewInject(R.id.et_identity)
    EditText et_identity;
    @ViewInject(R.id.et_idtyoe)
    EditText et_idtyoe;
    @ViewInject(R.id.vc_edit)
    EditText vc_edit;
    @ViewInject(R.id.loginph_text)
    TextView loginph_text; //绑定手机号

    @ViewInject(R.id.btn_confirm)
    TextView btn_confirm;
    @ViewInject(R.id.getvc_text)
    TextView getvc_text; //获取验证码
    @ViewInject(R.id.btn_mask)
    TextView btn_mask;

    /**
     * Data URI of the recognised ID image (type prefix plus Base64), set only after a successful
     * recognition; while empty it blocks code requests, and on confirm it is sent as the card
     * image.
     */
    private String base264;

    /**
     * Recognition results copied from the first Result entry; they stay null until an upload
     * succeeds.
     */
    private String realname;
    private String idcard;
    private String Sex;
    /**
     * Bound mobile taken from stored user info; an empty value stops code requests.
     */
    private String moblie;
    /**
     * Countdown for the resend button, kept as a field so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;
    private PhotoPresenters photoPresenters;//图片选取
    private int SmsStyle = 10;  //10 短信验证码  11 语音验证码
    private String birthday;
    private String address;
    /**
     * Path reported by the photo picker; GetSTS reads it for encoding and for the image-type
     * prefix, and the recognition handler displays it.
     */
    String filepath;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both entries are cast without checks, so the caller must put a TsValue under "bean" and
        // a UserInfoValue under "infobean"; a missing argument bundle throws here.
        tsValue = (TsValue) getArguments().getSerializable("bean");
        userInfoValue = (UserInfoValue) getArguments().getSerializable("infobean");
        moblie = SPHelper.getUserInfoList(getContext()).getBindMobile();
        loginph_text.setText(Util.setMoblie(moblie));
        // The code button uses the throttled listener below rather than the xUtils @Event mapping.
        getvc_text.setOnClickListener(multiClickListener);
        // The presenter is given this fragment as its IPhotoView, so picked images come back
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
     * xUtils wires both views to this handler by their ids.
     */
    @Event({R.id.iv_img, R.id.btn_confirm})
    private void authentication(View view) {
        int id = view.getId();
        if (id == R.id.btn_confirm) {//提交
            // Only the code is checked here; the card fields come from the last recognition and
            // are sent as they are.
            if (TextUtils.isEmpty(vc_edit.getText().toString().trim())) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            // Arguments go in the order addidcard declares them; the user id and game name become
            // strings by concatenation with an empty string.
            addidcard(base264, realname, idcard, vc_edit.getText().toString().trim(), "" + Util.getUserId(),
                    "" + tsValue.getName(), "5", birthday, address);

        } else if (id == R.id.iv_img) {//选取图片
            if (photoPresenters != null)
                photoPresenters.startPhoto();
        }
    }

    /**
     * Guards the code request: it needs a recognised ID card first, then a bound mobile, and only
     * then opens the SMS/voice chooser.
     */
    private final OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            if (TextUtils.isEmpty(base264)) {
                ToastUtils.showLong("请上传身份证后再获取验证码");
                return;
            }
            //发送Ems
            if (v.getId() == R.id.tv_get_ems) {
                SmsStyle = 10;

            } else {//语音验证
                SmsStyle = 11;
            }
            if (TextUtils.isEmpty(moblie)) {
                ToastUtils.showShort("手机号异常!");
                return;
            }
            // The chooser's choice arrives in click(), which sends the code.
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose))
                    .setmChooseListener(ProThreeFragment.this)
                    .show(getFragmentManager(), "pics");
        }
    };

    @Override
    public void click(int index, int tag) {
        //选择短信或语音验证码后发送
        SmsStyle = index == 0 ? 10 : 11;
        // SmsStyle must be set before this call because sendsms reads the field rather than a
        // parameter; index 0 gives 10 and any other index gives 11.
        sendsms(moblie);

    }


    /**
     * Enables the confirm button and tints the btn_mask overlay: true gives a fully transparent
     * white (#00ffffff), false a partly opaque white (#50ffffff), both with 20dp corners. The
     * upload error paths call it with true.
     */
    private void setConfirm(boolean bu) {
        btn_confirm.setEnabled(bu);
        Drawable drawable = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(getContext(), 20))
                .setSolidColor(Color.parseColor(bu ? "#00ffffff" : "#50ffffff"))
                .build();
        btn_mask.setBackground(drawable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the presenter so it can finish the image pick and report
        // the path through success().
        if (photoPresenters != null)
            photoPresenters.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from calling getContext() on a destroyed fragment.
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (photoPresenters != null)
            photoPresenters.onDestroy();
    }


    /*
     * 控制验证码单按钮计时
     * */
    public void timer(int second, final TextView view, final int SmsStyle) {
        // The button stays disabled for the whole countdown; onFinish re-enables it and turns its
        // text blue.
        view.setEnabled(false);
        // CountDownTimer works in milliseconds, so 60 seconds becomes 60000 ms with a tick every
        // 1000 ms.
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59400 ms left shows as 59s.
                long CountDown = millisUntilFinished / 1000;
                view.setText("重新获取(" + CountDown + "s)");
            }

            @Override
            public void onFinish() {
                view.setText("重新获取");
                view.setEnabled(true);
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_blue));
            }
        };
        countDownTimer.start();
    }


    /**
     * Shows the loading dialog and encodes the picked file on an IO thread, then on the main
     * thread builds a data URI and starts the recognition upload; the dialog is closed by the
     * upload's callbacks or by onError here.
     */
    private void GetSTS() {
        Util.showDialog(getFragmentManager());
        Observable.just(filepath).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                return ImageUtils.imageToBase64(s);
            }
        }).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String base64) {
                        LogUtil.e("bean:" + base64);
                        // Takes the text after the last dot as the image type:
                        // "/sdcard/DCIM/a.jpg" yields "jpg" and the prefix
                        // "data:image/jpg;base64,". With no dot, lastIndexOf returns -1, so the
                        // whole path is used.
                        String Import = filepath.substring(filepath.lastIndexOf(".") + 1, filepath.length());
                        Import = "data:image/" + Import + ";base64,";
                        ImgBase64Upload(Import + base64);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An encoding failure re-enables confirm and closes the loading dialog,
                        // since no upload follows.
                        setConfirm(true);
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Sends the data URI for recognition; success needs ReturnCode 1 and a non-empty Result array,
     * whose first object supplies the name, ID number, birthday, address and sex.
     */
    private void ImgBase64Upload(String base64) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().ImgBase64Uploadnew(base64).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            LogUtil.e("" + s);
                            JSONObject object = new JSONObject(s);
                            int Code = object.getInt("ReturnCode");
                            if (Code == 1) {
                                JSONArray array = object.getJSONArray("Result");
                                if (array.length() > 0) {
                                    JSONObject Positive = array.getJSONObject(0);
                                    realname = Positive.getString("RealName");
                                    idcard = Positive.getString("IDCard");
                                    birthday = Positive.getString("BirthDay");
                                    address = Positive.getString("Address");
                                    Sex = Positive.getString("Sex");

                                    LoadLocalImageUtil.getInstance().displayFromSDCard(filepath,
                                            iv_img);
                                    et_name.setText(realname);
                                    et_sex.setText(Sex);
                                    // The type field shows the response's top-level Message, not a
                                    // value from Result.
                                    et_idtyoe.setText(object.getString("Message"));
                                    et_identity.setText(idcard);
                                    // Set only after every key has been read, so a JSONException
                                    // on a missing key never marks a card as recognised; fields
                                    // read before the failing key are already overwritten.
                                    base264 = base64;

                                }
                            } else {
                                // Any other code shows the server's message and leaves earlier
                                // card data unchanged.
                                ToastUtils.showLong("" + object.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP and timeout errors get a message; any error also re-enables
                        // confirm and closes the dialog.
                        if (e instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        setConfirm(true);
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });

    }


    /**
     * Requests a code for the given mobile using the current SmsStyle; the button text turns grey
     * as soon as any response arrives.
     */
    private void sendsms(String moblie) {
        //发送ems
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().SendEms(getActivity(), true, moblie, 10, SmsStyle, "0")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        getvc_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_999));
                        // A "-1" response reopens the chooser so the user can choose again; any
                        // other value counts as sent and starts the 60-second countdown.
                        if (!s.equals("-1")) {
                            ToastUtils.showShort((SmsStyle == 10) ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            timer(60, getvc_text, SmsStyle);
                        } else {
                            FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose))
                                    .setmChooseListener(ProThreeFragment.this)
                                    .show(getFragmentManager(), "pics");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }


    /* 保存用户的技能信息 */
    private void SaveTrainReviewInfo() {
        // Type 1 makes PostHttp1 act on the Tag in the response.
        int type = 1;
        String domainName = "Skill/SubmitSkills";
        // Keys and values are paired by position, so the seven add calls below must keep this
        // order.
        String[] param = new String[]{"GameID", "UserID", "GameLevel", "ImgUrl", "AvatarUrl", "NickNameAudit", "Sex"};
        List<String> value = new ArrayList<>();
        value.add(tsValue.getName());//gameid
        value.add("" + Util.getUserId());//userId
        value.add(tsValue.getDun());//段位gamelevelname
        value.add(tsValue.getImg());//段位logourl
        value.add(userInfoValue.getImg());//个人头像
        value.add(userInfoValue.getName());//个人昵称
        // "男" maps to "1"; any other gender text maps to "0".
        value.add(userInfoValue.getGender().equals("男") ? "1" : "0");//性别gender
        PostHttp1(type, domainName, param, value);
    }

    private void saveUserInfo() {
    }

    /*更改阅读状态*/
    private void ChangeReadStatus() {
        int type = 1;
        String domainName = "ChangeReadStatus";
        // The request path becomes "share/ChangeReadStatus".
        String toPath = "share/" + domainName;
        String[] param = new String[]{"UserID", "ChangeType", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add("0");
        // TimeStamp is the current time string converted to seconds by TimeUtil.
        value.add((TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())) + "");//时间戳
        GetHttp(type, toPath, param, value);
    }


    /**
     * Posts the keys and values through the http layer's PostJsonHttp and reacts only to errors,
     * by closing the loading dialog.
     */
    public void GetHttp(int type, String Path, String[] keys, List<String> value) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().PostJsonHttp(Path, keys, value).
                compose(bindUntilEvent(FragmentEvent.DESTROY)).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String httpBase) {
                        if (httpBase != null && !TextUtils.isEmpty(httpBase)) {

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


    public void PostJsonHttp(int type, String Path, String[] keys, List<String> value) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().PostJsonHttp(Path, keys, value).compose(bindUntilEvent(FragmentEvent.DESTROY)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s != null && !TextUtils.isEmpty(s)) {
                            saveUserInfo();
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

    /**
     * Posts through NewPost and closes the loading dialog on any response; with type 1, a Tag of 1
     * ends the flow and any other Tag shows the server message.
     */
    public void PostHttp1(final int type, String Path, String[] keys, List<String> value) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().NewPost(Path, keys, value).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (type == 1) {
                                    if (jsonObject.getInt("Tag") == 1) {
                                        // The read-status request and the "finsh" event go out
                                        // before the host activity finishes; finish() only
                                        // schedules the close, so the activity can still start
                                        // PlrzEndActivity right after.
                                        ChangeReadStatus();
                                        EventBus.getDefault().post("", "finsh");
                                        // requireNonNull throws if the fragment is detached, and
                                        // the generic catch below swallows that exception.
                                        Objects.requireNonNull(getActivity()).finish();
                                        getActivity().startActivity(new Intent(getActivity(), PlrzEndActivity.class));
                                    } else if (jsonObject.getString("Message") != null) {
                                        ToastUtils.showShort(jsonObject.getString("Message"));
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
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure shows a retry message and leaves the user on this
                        // page.
                        ToastUtils.showLong("网络错误，请重试");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Shows the loading dialog and submits the card image, recognised fields and code with the
     * literal "add" and an empty last argument; on ReturnCode 1 it chains into
     * SaveTrainReviewInfo, otherwise it shows the server message. The dialog closes in onComplete
     * or onError.
     */
    private void addidcard(String base64, String realname, String idcard, String checknum, String userid,
                           String gameid, String applysource, String birthday, String address) {
        Util.showDialog(getFragmentManager());
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().addidcard(base64, realname, idcard, checknum, userid, gameid, applysource,
                birthday, address, "add", "").compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.e("result:" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            int Code = object.getInt("ReturnCode");
                            if (Code == 1)
                                SaveTrainReviewInfo();
                            else
                                ToastUtils.showShort(object.getString("Message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }


    /**
     * getFragment and getFramentManager serve IPhotoView so the presenter can reach this fragment
     * and its manager.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public FragmentManager getFramentManager() {
        return getFragmentManager();
    }

    /**
     * Starts the image flow: stores the picked path, then begins encoding and recognition.
     */
    @Override
    public void success(String path) {
        filepath = path;
        GetSTS();
    }
}
