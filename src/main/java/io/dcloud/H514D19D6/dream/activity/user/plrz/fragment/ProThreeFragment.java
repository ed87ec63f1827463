/*
 * Runs the identity-verification step of an application flow: the user photographs an ID card,
 * requests a text or voice verification code, then submits everything. Picking a photo goes
 * through PhotoPresenters, which reports back via success(). GetSTS then Base64-encodes the file
 * and ImgBase64Upload sends it, storing the returned name, ID number, birthday, address and sex in
 * fields. Requesting a code requires that upload to have succeeded (base264 set) and goes through
 * a choice dialog, click(), sendsms() and a 60-second countdown. Confirming calls addidcard, then
 * SaveTrainReviewInfo, and on success ChangeReadStatus before finishing the activity and opening
 * PlrzEndActivity.
 */
package io.dcloud.H514D19D6.dream.activity.user.plrz.fragment;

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
import io.dcloud.H514D19D6.dream.activity.user.plrz.PlrzEndActivity;
import io.dcloud.H514D19D6.dream.activity.user.plrz.entity.TsValue;
import io.dcloud.H514D19D6.dream.activity.user.plrz.entity.UserInfoValue;
import io.dcloud.H514D19D6.dream.activity.user.plrz.presenters.IPhotoView;
import io.dcloud.H514D19D6.dream.activity.user.plrz.presenters.PhotoPresenters;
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

/**
 * The fragment is both the choice dialog's listener (click) and the photo presenter's view
 * (success, getFragment, getFramentManager).
 */
@ContentView(R.layout.fr_fro_three)
public class ProThreeFragment extends BaseFragment implements FragmentImgDialog.ChooseClickListener, IPhotoView {

    @ViewInject(R.id.iv_img)
    ImageView iv_img;

    @ViewInject(R.id.et_name)
    EditText et_name;

    @ViewInject(R.id.et_sex)
    EditText et_sex;

    @ViewInject(R.id.et_idtyoe)
    EditText et_idtyoe;

    @ViewInject(R.id.et_identity)
    EditText et_identity;

    /**
     * Holds the verification code the user types after sendsms succeeds; confirm is refused while
     * it is blank after trimming.
     */
    @ViewInject(R.id.vc_edit)
    EditText vc_edit;


    @ViewInject(R.id.loginph_text)
    TextView loginph_text;

    /**
     * The bound mobile number read once in initView; it is the target of sendsms.
     */
    private String moblie;

    @ViewInject(R.id.getvc_text)
    TextView getvc_text;
    /**
     * Keeps the latest countdown so onDestroy can cancel it; each timer() call replaces it.
     */
    private CountDownTimer countDownTimer;
    /**
     * 10 selects a text-message code and 11 a voice call, as the toast in sendsms shows; it is
     * sent to SendEms and reset by click() before every send.
     */
    private int SmsStyle = 10;

    @ViewInject(R.id.btn_confirm)
    TextView btn_confirm;
    @ViewInject(R.id.btn_mask)
    TextView btn_mask;

    /**
     * Path of the chosen ID photo, set in success() and read again after encoding to derive the
     * image type and to display the file.
     */
    String filepath;
    private PhotoPresenters photoPresenters;


    /**
     * These five fields stay null until an upload response returns a non-empty Result array, then
     * hold that array's first entry.
     */
    private String realname;
    private String idcard;
    private String birthday;
    private String address;
    private String Sex;
    /**
     * Holds the full data URI (header plus Base64) once an upload succeeds; being empty is what
     * blocks code requests.
     */
    private String base264;

    /**
     * Supplies the game name (sent as gameId and GameID), the level and an image URL to the
     * submission calls.
     */
    private TsValue tsValue;
    private UserInfoValue userInfoValue;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both beans must be in the arguments under "bean" and "infobean"; the submission methods
        // dereference them without null checks.
        tsValue = (TsValue) getArguments().getSerializable("bean");
        userInfoValue = (UserInfoValue) getArguments().getSerializable("infobean");


        // The masked form is shown, but the raw number is kept for sendsms.
        moblie = SPHelper.getUserInfoList(getContext()).getBindMobile();
        loginph_text.setText(Util.setMoblie(moblie));


        // Only getvc_text gets this listener; confirm and the image use the @Event handler below.
        getvc_text.setOnClickListener(multiClickListener);

        // The presenter gets this fragment as its IPhotoView, so photo results come back through
        // success().
        photoPresenters = new PhotoPresenters(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Runs before any code is sent: it checks the upload and the number, then opens the text/voice
     * choice dialog whose answer arrives in click().
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {

        @Override
        public void onMultiClick(View v) {

            // Requesting a code before the ID upload has produced base264 is refused.
            if (TextUtils.isEmpty(base264)) {
                ToastUtils.showLong("请上传身份证后再获取验证码");
                return;
            }

            // This choice is provisional; click() overwrites SmsStyle from the dialog index before
            // sendsms runs.
            SmsStyle = v.getId() == R.id.tv_get_ems ? 10 : 11;

            if (TextUtils.isEmpty(moblie)) {
                ToastUtils.showShort("手机号异常!");
                return;
            }
            // Index 1 is passed to the dialog here; a failed send reopens it with -1.
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose))
                    .setmChooseListener(ProThreeFragment.this)
                    .show(getFragmentManager(), "pics");
        }
    };

    @Event({R.id.btn_confirm, R.id.iv_img})
    private void authentication(View view) {
        switch (view.getId()) {

            case R.id.btn_confirm:

                // Only the code is checked here; the identity fields come from the upload
                // response.
                if (TextUtils.isEmpty(vc_edit.getText().toString().trim())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }

                // Passes the stored data URI and the parsed identity fields, with applySource
                // fixed at "5" and the game name as gameId.
                addidcard(base264, realname,
                        idcard,
                        vc_edit.getText().toString().trim(),
                        Util.getUserId() + "",
                        tsValue.getName()+"",
                        "5",
                        birthday,
                        address);

                break;


            // Starts photo selection; the result path comes back through onActivityResult and the
            // presenter into success().
            case R.id.iv_img:
                if (photoPresenters != null)
                    photoPresenters.startPhoto();
                break;
        }
    }

    @Override
    public void click(int index, int tag) {
        // Index 0 of the choice list means text message (10); any other index means voice (11).
        SmsStyle = index == 0 ? 10 : 11;
        sendsms(moblie);
    }


    /**
     * Enables or disables confirm and updates the overlay above it: fully transparent when
     * enabled, a translucent white layer when disabled.
     */
    private void setConfirm(boolean b) {
        btn_confirm.setEnabled(b);
        Drawable gradientDrawableSuc = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getContext(), 20))
                .setSolidColor(Color.parseColor(b ? "#00ffffff" : "#50ffffff"))
                .build();
        btn_mask.setBackground(gradientDrawableSuc);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is needed because the presenter's startPhoto result arrives here, not in the
        // presenter.
        if (photoPresenters != null)
            photoPresenters.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from calling getContext() and touching views after
        // the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (photoPresenters != null)
            photoPresenters.onDestroy();
    }

    /**
     * Disables the view for total seconds and shows the remaining seconds; tag is not read.
     */
    public void timer(int total, final TextView view, int tag) {
        view.setEnabled(false);
        //会走onTick和onFinish函数
        countDownTimer = new CountDownTimer(total * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division floors the value, e.g. 59,400 ms left shows "59s".
                long CountDown = (millisUntilFinished / 1000);
                view.setText("重新获取(" + CountDown + "s)");
            }

            // Re-enables the button and restores blue, undoing the grey set in sendsms.
            public void onFinish() {
                //倒计时结束做的动作
                view.setText("重新获取");
                view.setEnabled(true);
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_blue));
            }
        }.start();
    }

    /**
     * Shows the loading dialog, which ImgBase64Upload's callbacks dismiss; reading and encoding
     * the file runs on the io scheduler so the UI thread is not blocked.
     */
    private void GetSTS() {
        Util.showDialog(getFragmentManager());
        // A single-item stream that maps the path to Base64; bindUntilEvent drops the result if
        // the fragment is destroyed first.
        Observable.just(filepath)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String path) throws Exception {
                        return ImageUtils.imageToBase64(path);
                    }
                })
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String base64) {

                        LogUtil.e("bean:" + base64);

                        // Takes the text after the last dot, e.g. "/sdcard/a.jpg" gives "jpg";
                        // with no dot, lastIndexOf is -1 and the whole path is used.
                        String imgType = filepath.substring(filepath.lastIndexOf(".") + 1, filepath.length());

                        // With "jpg" the prefix is "data:image/jpg;base64,", and it is prepended
                        // to the encoded body.
                        String imgHead = "data:image/" + imgType + ";base64,";

                        ImgBase64Upload(imgHead + base64);


                    }

                    @Override
                    public void onError(Throwable e) {
                        // An encoding failure restores confirm and closes the dialog; nothing is
                        // uploaded.
                        setConfirm(true);
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uploads the data URI and, on success, fills the form fields from the response.
     */
    private void ImgBase64Upload(String base64) {

        io.dcloud.H514D19D6.dream.http.Observable.getInstance().ImgBase64Uploadnew(base64)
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
                            LogUtil.e("" + s);

                            JSONObject jsonObject = new JSONObject(s);
                            // Only ReturnCode 1 counts as success; any other code shows the
                            // server's Message.
                            if (jsonObject.getInt("ReturnCode") == 1) {

                                // A successful code with an empty Result array changes nothing, so
                                // base264 stays as it was.
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                if (jsonArray.length() > 0) {

                                    JSONObject resultObject = jsonArray.getJSONObject(0);

                                    realname = resultObject.getString("RealName");
                                    idcard = resultObject.getString("IDCard");
                                    birthday = resultObject.getString("BirthDay");
                                    address = resultObject.getString("Address");
                                    Sex = resultObject.getString("Sex");


                                    LoadLocalImageUtil.getInstance().displayFromSDCard(filepath, iv_img);
                                    et_name.setText(realname);
                                    et_sex.setText(Sex);
                                    // The ID-type field shows the response's top-level Message,
                                    // not a value from Result.
                                    et_idtyoe.setText(jsonObject.getString("Message"));
                                    et_identity.setText(idcard);


                                    // Stored last, after the fields are filled; from here on, code
                                    // requests pass the gate.
                                    base264 = base64;
                                }

                            } else {
                                // A malformed or key-less response throws JSONException, which is
                                // caught below without informing the user.
                                ToastUtils.showLong("" + jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP and timeout failures get a toast; either way confirm is
                        // re-enabled and the dialog closed.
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
                        // On success the dialog opened in GetSTS is closed here.
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Requests a code of the kind in SmsStyle; the 10 and "0" arguments are passed unchanged to
     * SendEms.
     */
    private void sendsms(String mobile) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().SendEms(getActivity(), true, mobile, 10, SmsStyle, "0")
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Greys the button before the result is checked, so a "-1" reply leaves it
                        // grey but still enabled.
                        getvc_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_999));
                        // "-1" is the failure reply; any other string counts as sent.
                        if (!s.equals("-1")) {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            // Starts the 60-second lockout; at 60 the timer runs for 60,000 ms.
                            timer(60, getvc_text, SmsStyle);
                        } else {

                            // Failure reopens the choice dialog so the user can retry, possibly
                            // with the other channel.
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

    /**
     * Submits the skill application once the ID check passes; the key array and the values list
     * are matched by position, so both must keep the same order.
     */
    private void SaveTrainReviewInfo() {

        String uri = "Skill/SubmitSkills";

        // Seven keys, matched one-to-one by the seven adds below.
        String[] keys = new String[]{"GameID", "UserID", "GameLevel", "ImgUrl", "AvatarUrl", "NickNameAudit", "Sex"};

        List<String> values = new ArrayList<>();

        values.add(tsValue.getName());
        values.add(Util.getUserId() + "");
        values.add(tsValue.getDun());
        values.add(tsValue.getImg());
        values.add(userInfoValue.getImg());
        values.add(userInfoValue.getName());
        // "男" maps to "1"; any other gender string maps to "0". A null gender would throw here.
        values.add(userInfoValue.getGender().equals("男") ? "1" : "0");


        // Type 1 selects the Tag check and finish path in PostHttp1.
        PostHttp1(1, uri, keys, values);

    }

    private void saveUserInfo() {
    }

    /**
     * Reports the change as user ID, ChangeType "0" and the current time in seconds; it is called
     * only after a successful submission.
     */
    private void ChangeReadStatus() {
        String domainName = "ChangeReadStatus";
        String uri = "share/" + domainName;


        String[] keys = new String[]{"UserID", "ChangeType", "TimeStamp"};

        List<String> values = new ArrayList<>();

        values.add(Util.getUserId() + "");
        values.add("0");
        // Formats the current time as a string and converts it back to a count of seconds.
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        GetHttp(1, uri, keys, values);
    }

    /**
     * Sends through PostJsonHttp; the response is not used, and only a failure closes the loading
     * dialog. type is not read.
     */
    public void GetHttp(final int type, String uri, String[] keys, List<String> values) {

        io.dcloud.H514D19D6.dream.http.Observable.getInstance().PostJsonHttp(uri, keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                        // Both branches are empty, so any reply is ignored.
                        if (s == null || TextUtils.isEmpty(s)) {

                        } else {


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
     * A non-empty reply calls saveUserInfo; tag is not read, and only a failure closes the loading
     * dialog.
     */
    public void PostJsonHttp(int tag, String uri, String[] keys, List<String> values) {

        io.dcloud.H514D19D6.dream.http.Observable.getInstance().PostJsonHttp(uri, keys, values)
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
                                saveUserInfo();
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

    /**
     * Posts through NewPost and closes the loading dialog left open since addidcard, before the
     * reply is parsed.
     */
    public void PostHttp1(final int type, String uri, String[] keys, List<String> values) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().NewPost(uri, keys, values)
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
                        if (s == null) {

                        } else {
                            if (TextUtils.isEmpty(s)) {

                            } else {

                                if (s != null) {

                                    try {

                                        JSONObject demoJson = new JSONObject(s);

                                        // Only type 1 requests are handled; with other types the
                                        // reply is parsed and then ignored.
                                        if (type == 1) {
                                            // Tag 1 means the submission was accepted; anything
                                            // else shows the server's Message.
                                            if (demoJson.getInt("Tag") == 1) {

                                                ChangeReadStatus();
                                                // Tells subscribers of the "finsh" tag, elsewhere in
                                                // the flow, to close; the payload is an empty
                                                // string.
                                                EventBus.getDefault().post("", "finsh");

                                                // requireNonNull throws if the fragment is already
                                                // detached, and the generic catch below swallows
                                                // that, so no navigation happens.
                                                Objects.requireNonNull(getActivity()).finish();
                                                getActivity().startActivity(new Intent(getActivity(), PlrzEndActivity.class));


                                            } else {
                                                if (demoJson.getString("Message") != null) {
                                                    ToastUtils.showShort(demoJson.getString("Message"));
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


    /**
     * Sends the ID image, identity fields and code with the fixed arguments "add" and ""; a
     * ReturnCode of 1 moves on to SaveTrainReviewInfo.
     */
    private void addidcard(String base64,
                           String realName,
                           String idCard,
                           String verifyCode,
                           String userId,
                           String gameId,
                           String applySource,
                           String birthDay,
                           String address) {
        // This dialog stays open through SaveTrainReviewInfo's request only if that request starts
        // before this request's onComplete closes it.
        Util.showDialog(getFragmentManager());
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().addidcard(base64, realName, idCard, verifyCode, userId, gameId, applySource, birthDay, address, "add", "")
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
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
                            JSONObject jsonObject = new JSONObject(s);
                            // Any code other than 1 ends the flow with the server's Message; the
                            // user can correct the input and confirm again.
                            if (jsonObject.getInt("ReturnCode") == 1) {
                                SaveTrainReviewInfo();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("Message"));
                            }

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
     * Returns this fragment through IPhotoView; the presenter receives it in initView.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Receives the chosen image path and starts encoding and upload right away.
     */
    @Override
    public void success(String imgpath) {
        filepath = imgpath;
        GetSTS();
    }

    /**
     * Returns this fragment's manager through IPhotoView.
     */
    @Override
    public FragmentManager getFramentManager() {
        return getFragmentManager();
    }
}
