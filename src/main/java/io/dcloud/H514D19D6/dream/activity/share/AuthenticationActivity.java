/*
 * Takes a user through real-name verification: an ID photo, a code sent to the bound phone, then
 * submission. A photo returned through success goes to imgUpload, which encodes it off the main
 * thread, wraps it as a data URI and posts it to ImgBase64Uploadnew. A ReturnCode 1 reply fills
 * name and number, keeps birthday and address, and only then stores base64, which both the code
 * button and submit require. The code button opens a text-or-voice chooser whose click sets
 * SmsStyle and calls sendsms, which starts a 60-second countdown on success. The TextWatcher keeps
 * tv_confirm enabled only while photo, name, number and code are all present.
 */
package io.dcloud.H514D19D6.dream.activity.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.charroom.plrz.presenters.IPhotoView;
import io.dcloud.charroom.plrz.presenters.PhotoPresenters;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.ImageUtils;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.FragmentImgDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 实名认证.
 * Extras: "Status" "11" verified / "10" under review (both go straight to AuthStateActivity) /
 * "12" not verified (the form); "channel" where it was opened from (1 security centre, 2 wallet
 * and payments, 5 an order), sent as the apply source; "GameID" of that order (channel 5);
 * "action" "edit" after the old verification was removed (the form, submitted as an edit).
 * The form: photo of the ID card (recognised by the server, which fills name and number), a code
 * sent to the bound phone, then addidcard.
 */
@ContentView(R.layout.activity_authentication)
public class AuthenticationActivity extends BaseActivity implements IPhotoView, FragmentImgDialog.ChooseClickListener, TextWatcher {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_identity)
    EditText et_identity;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    private PhotoPresenters photoPresenters;
    private CountDownTimer countDownTimer;
    /**
     * How the code is delivered: 10 for a text message, 11 for a voice call. click sets it before
     * each sendsms, and it also picks the success toast.
     */
    private int SmsStyle = 10;
    private int channel;
    private String GameID = "";
    /**
     * Stays "add" unless the intent carries action "edit"; it is sent unchanged to addidcard.
     */
    private String action = "add";
    /**
     * Bound phone number, read once in initView; when it is empty, getEmsClick refuses to request
     * a code.
     */
    private String moblie;
    /**
     * Path of the picked photo; imgUpload reads it for encoding, the data URI takes its extension
     * from it, and the preview is loaded from it.
     */
    private String filepath;
    /**
     * Data URI of the recognised ID photo. It is set only after a successful recognition, so a
     * non-empty value means the form has a photo. A later failed recognition leaves the earlier
     * value in place.
     */
    private String base64 = "";
    /**
     * Taken from the recognition reply and passed to addidcard unchanged; it stays "" if no photo
     * was recognised.
     */
    private String birthday = "";
    private String address = "";

    /**
     * Checks run in order, photo first and then bound phone, and each stops with a toast before
     * the chooser opens.
     */
    private OnMultiClickListener getEmsClick = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            if (TextUtils.isEmpty(base64)) {
                ToastUtils.showShort("请上传身份证后再获取验证码");
                return;
            }
            if (TextUtils.isEmpty(moblie)) {
                ToastUtils.showShort("请先绑定手机");
                return;
            }
            // The chooser reports the pick through click; sendsms reopens the same chooser when
            // the server answers "-1".
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose))
                    .setmChooseListener(AuthenticationActivity.this)
                    .show(getSupportFragmentManager(), "pics");
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("实名认证");
        channel = getIntent().getIntExtra("channel", 1);
        // GameID is read whatever its extra type and turned into text, so an int 5 or a String "5"
        // both give "5"; an absent extra gives "".
        Object game = getIntent().getExtras() == null ? null : getIntent().getExtras().get("GameID");
        GameID = game == null ? "" : String.valueOf(game);
        // An edit always shows the form, whatever Status says.
        if ("edit".equals(getIntent().getStringExtra("action"))) {
            action = "edit";
        } else {
            String Status = getIntent().getStringExtra("Status");
            // Verified or under review: the state page shows it, this screen is not needed.
            if ("11".equals(Status) || "10".equals(Status)) {
                // Status "11" maps to type "1" and "10" to "0". finish plus return skip the rest
                // of setup, so photoPresenters stays null, which is why onDestroy and
                // onActivityResult check it.
                startActivity(new Intent(this, AuthStateActivity.class).putExtra("type", "11".equals(Status) ? "1" : "0"));
                finish();
                return;
            }
        }
        photoPresenters = new PhotoPresenters(this);
        moblie = Util.getBindMobile();
        // Shows a placeholder when no phone is bound, otherwise the number as formatted by
        // Util.setMoblie.
        tv_phone.setText(TextUtils.isEmpty(moblie) ? "未绑定手机" : Util.setMoblie(moblie));
        // Submit starts gray and disabled; afterTextChanged is the only place that enables it.
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(false);
    }

    @Override
    protected void setListener() {
        // All three fields share this activity as watcher, so a change in any of them re-evaluates
        // the submit button.
        et_name.addTextChangedListener(this);
        et_identity.addTextChangedListener(this);
        et_ems.addTextChangedListener(this);
        tv_get_ems.setOnClickListener(getEmsClick);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops it from updating tv_get_ems after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (photoPresenters != null) {
            photoPresenters.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPresenters != null) {
            // Forwards the result so the presenter can deliver the chosen image through success.
            photoPresenters.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Event({R.id.ll_left, R.id.iv_img, R.id.tv_confirm})
    private void authOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.iv_img) {
            photoPresenters.startPhoto();
        } else if (view.getId() == R.id.tv_confirm) {
            // The photo check is repeated here, before addidcard is called.
            if (TextUtils.isEmpty(base64)) {
                ToastUtils.showShort("请上传身份证照片");
                return;
            }
            addidcard();
        }
    }

    /**
     * The code chooser: 0 text message, otherwise a voice call.
     */
    @Override
    public void click(int index, int tag) {
        // For example, index 0 gives 10 (text) and index 1 gives 11 (voice).
        SmsStyle = index == 0 ? 10 : 11;
        sendsms();
    }

    // ---- IPhotoView ----

    @Override
    public void success(String path) {
        filepath = path;
        // filepath must be set before imgUpload runs, because the encoding and its onNext both
        // read it.
        imgUpload();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public FragmentManager getFramentManager() {
        return getSupportFragmentManager();
    }

    /**
     * Encodes the picked photo as a data URI off the main thread and sends it for recognition.
     */
    private void imgUpload() {
        Util.showDialog(getSupportFragmentManager());
        // Reading and encoding the file run on an io thread and the result returns on the main
        // thread; bindUntilEvent(DESTROY) drops it if the screen closes first.
        io.reactivex.Observable.just(filepath).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                return ImageUtils.imageToBase64(s);
            }
        }).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String encoded) {
                        // The extension is the text after the last dot, e.g. "/a/id.jpg" gives
                        // "jpg" and a URI beginning "data:image/jpg;base64,".
                        String ext = filepath.substring(filepath.lastIndexOf(".") + 1);
                        // The loading dialog stays open here; ImgBase64Upload closes it when the
                        // server answers.
                        ImgBase64Upload("data:image/" + ext + ";base64," + encoded);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog opened at the start of imgUpload must be closed here, because
                        // the upload never starts.
                        Util.dismissLoading();
                        ToastUtils.showShort("图片读取失败，请重新选择");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void ImgBase64Upload(final String data) {
        Observable.getInstance().ImgBase64Uploadnew(data)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // Closing the dialog before parsing means it closes on every reply,
                        // including ones that fail to parse.
                        Util.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("ReturnCode") == 1) {
                                JSONArray array = object.getJSONArray("Result");
                                if (array.length() > 0) {
                                    // Only the first recognised entry is used; an empty Result
                                    // changes nothing and shows no toast.
                                    JSONObject positive = array.getJSONObject(0);
                                    et_name.setText(positive.optString("RealName"));
                                    et_identity.setText(positive.optString("IDCard"));
                                    birthday = positive.optString("BirthDay");
                                    address = positive.optString("Address");
                                    LoadLocalImageUtil.getInstance().displayFromSDCard(filepath, iv_img);
                                    // base64 is stored only after recognition succeeds. The
                                    // setText calls above already ran the watcher while base64 was
                                    // still empty, so afterTextChanged(null) re-checks the button;
                                    // the watcher ignores its argument.
                                    base64 = data;
                                    afterTextChanged(null);
                                }
                            } else {
                                ToastUtils.showLong(object.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Both HttpException and errors of any other type get the same network
                        // toast; only a timeout gets its own message.
                        if (e instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        } else {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 发送验证码 (UseType 10, as the other real-name forms)
     */
    private void sendsms() {
        // Sends the code to the bound number with the current SmsStyle; the result string decides
        // between the retry chooser and the countdown.
        Observable.getInstance().SendEms(this, true, moblie, 10, SmsStyle, "0")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // A "-1" result reopens the text/voice chooser so the user can pick again;
                        // any other result counts as sent.
                        if ("-1".equals(result)) {
                            FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose))
                                    .setmChooseListener(AuthenticationActivity.this)
                                    .show(getSupportFragmentManager(), "pics");
                        } else {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            // The code button is locked for 60 seconds before another code can be
                            // requested.
                            timer(60, tv_get_ems);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void addidcard() {
        Util.showDialog(getSupportFragmentManager());
        // Name, number and code are sent trimmed; user id and channel are sent as text, e.g.
        // channel 5 becomes "5".
        Observable.getInstance().addidcard(base64, et_name.getText().toString().trim(), et_identity.getText().toString().trim(),
                et_ems.getText().toString().trim(), Util.getUserId() + "", GameID, channel + "", birthday, address, action, "")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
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
                            JSONObject object = new JSONObject(s);
                            if (object.getInt("ReturnCode") == 1) {
                                ToastUtils.showShort("提交成功");
                                // Asks listeners of "getUserInfo" to reload the user's data before
                                // this screen closes.
                                EventBus.getDefault().post(true, "getUserInfo");
                                // ReturnCode 1 is the server's 认证成功: the account is verified (SecurityActivity's -3)
                                EventBus.getDefault().post(-3, "SecQuestion");
                                startActivity(new Intent(AuthenticationActivity.this, AuthStateActivity.class).putExtra("type", "1"));
                                // finish keeps Back from returning to a form that has already been
                                // submitted.
                                finish();
                            } else {
                                ToastUtils.showShort(object.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Errors of any other type get no toast here; only the dialog is closed.
                        if (e instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The dialog is closed again on completion; onNext has usually closed it
                        // already.
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Disables the button for time seconds, relabels it on each tick, then re-enables it. For
     * example, 60 gives 60 000 ms ticked every 1000 ms, with the label showing millisUntilFinished
     * / 1000 in whole seconds.
     */
    private void timer(int time, final TextView view) {
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.btn_cricle_gray);
        view.setTextColor(ContextCompat.getColor(this, R.color.white));
        // The timer is kept in countDownTimer so onDestroy can cancel it.
        countDownTimer = new CountDownTimer(time * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                view.setText("重新获取");
                view.setEnabled(true);
                // When the countdown finishes, the button takes the rectangle drawable and the
                // content text color.
                view.setBackgroundResource(R.drawable.btn_rectangle_gray);
                view.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.text_color_content));
            }
        }.start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Requires a recognised photo and a non-blank name and number; the code only needs one
        // character and is not trimmed. For example, a name of "  " keeps the button gray.
        boolean enable = !TextUtils.isEmpty(base64) && et_name.getText().toString().trim().length() > 0
                && et_identity.getText().toString().trim().length() > 0 && et_ems.getText().length() > 0;
        tv_confirm.setBackgroundResource(enable ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(enable);
    }
}
