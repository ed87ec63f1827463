/*
 * Runs an identity step: the user picks an ID-card photo, the server reads it and fills the form,
 * and the user confirms with an SMS or voice code. PhotoPresenters returns the chosen file through
 * success(), which stores filepath and calls GetSTS. GetSTS Base64-encodes the file off the main
 * thread and passes it to ImgBase64Upload, which copies the returned identity fields into the
 * shared fields and the form. The code request works only after base264 is set; it goes through
 * the choice dialog, click() and sendsms. Confirm sends the stored fields through addidcard, and
 * every request is bound to the fragment's DESTROY event.
 */
package io.dcloud.charroom.plrz.fragment;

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
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.ImageUtils;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.FragmentImgDialog;
import io.dcloud.charroom.plrz.PlrzEndActivity;
import io.dcloud.charroom.plrz.entity.TsValue;
import io.dcloud.charroom.plrz.presenters.IPhotoView;
import io.dcloud.charroom.plrz.presenters.PhotoPresenters;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_fro_three)
public class ProThreeFragment extends BaseFragment implements FragmentImgDialog.ChooseClickListener, IPhotoView {

    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_sex)
    EditText et_sex;
    @ViewInject(R.id.et_idtyoe)
    EditText et_idtyoe;
    @ViewInject(R.id.et_identity)
    EditText et_identity;
    @ViewInject(R.id.vc_edit)
    EditText vc_edit;
    @ViewInject(R.id.loginph_text)
    TextView loginph_text;
    @ViewInject(R.id.getvc_text)
    TextView getvc_text;
    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    @ViewInject(R.id.btn_mask)
    TextView btn_mask;
    @ViewInject(R.id.btn_confirm)
    TextView btn_confirm;
    /**
     * The bound mobile number from the stored user info; if it is empty, the listener below
     * refuses to request a code.
     */
    private String moblie;
    private PhotoPresenters photoPresenters;

    private TsValue tsValue;
    private String realname;
    private String idcard;
    private String birthday;
    private String Sex;
    private String address;
    /**
     * Decides the success toast in sendsms: 10 shows the text-message message, and any other value
     * shows the voice-call message.
     */
    private int SmsStyle = 10;
    /**
     * Holds the full data URI of the uploaded ID image, and only after a successful reply with at
     * least one result; it gates the code request and is sent as the image on confirm.
     */
    private String base264;

    /**
     * Handles taps on getvc_text: it refuses until an ID image has been accepted and a mobile
     * number exists, then opens the SMS/voice choice dialog.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            if (TextUtils.isEmpty(base264)) {
                ToastUtils.showLong("请上传身份证后再获取验证码");
                return;
            }
            // This value is provisional: click() overwrites SmsStyle with the dialog choice before
            // sendsms reads it.
            SmsStyle = v.getId() == R.id.tv_get_ems ? 10 : 11;
            if (TextUtils.isEmpty(moblie)) {
                ToastUtils.showShort("手机号异常!");
                return;
            }

            // The dialog lists the ems_choose entries with type 1; the position the user picks
            // comes back through click(type, position).
            String[] str = getResources().getStringArray(R.array.ems_choose);
            FragmentImgDialog.create(1, str)
                    .setmChooseListener(ProThreeFragment.this)
                    .show(getFragmentManager(), "pics");
        }
    };

    private CountDownTimer countDownTimer;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The game step's TsValue, argument "bean"; its name is the game id sent on confirm.
        tsValue = getArguments() == null ? null : (TsValue) getArguments().getSerializable("bean");
        // Util.setMoblie formats the number for the label only; the raw value in moblie is what
        // sendsms sends.
        moblie = SPHelper.getUserInfoList(getContext()).getBindMobile();
        loginph_text.setText(Util.setMoblie(moblie));
        getvc_text.setOnClickListener(multiClickListener);
        // The presenter gets this fragment as its IPhotoView, so it can call getFragment,
        // getFramentManager and success.
        photoPresenters = new PhotoPresenters(this);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    /**
     * xUtils binds this method as the click handler for both the image and the confirm button.
     */
    @Event(value = {R.id.iv_img, R.id.btn_confirm})
    private void authentication(View view) {
        switch (view.getId()) {
            case R.id.iv_img:
                if (photoPresenters != null) {
                    photoPresenters.startPhoto();
                }
                break;
            case R.id.btn_confirm:
                String vc = vc_edit.getText().toString().trim();
                if (TextUtils.isEmpty(vc)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                // tsValue must be non-null here, because its getName() result is passed as
                // GamePlatformID; the other identity values come from the last successful upload
                // reply.
                addidcard(base264, realname, idcard, vc_edit.getText().toString().trim(), GradeUtils.getUserID(), tsValue.getName() + "", "5", birthday, address);
                break;
        }
    }

    @Override
    public void click(int type, int position) {
        // The dialog's first entry (position 0) selects 10, the text code; any other position
        // selects 11. For example, position 1 sets 11, and the voice toast shows on success.
        SmsStyle = type == 0 ? 10 : 11;
        sendsms(moblie);

    }

    /**
     * Enables or disables confirm and redraws the mask over it with 20dp corners: fully
     * transparent white (alpha 00) when enabled, translucent white (alpha 0x50) when disabled.
     */
    private void setConfirm(boolean enable) {
        btn_confirm.setEnabled(enable);
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getContext(), 20))
                .setSolidColor(Color.parseColor(enable ? "#00ffffff" : "#50ffffff"))
                .build();
        btn_mask.setBackground(drawable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择回调
        if (photoPresenters != null) {
            // Picker and camera results reach the presenter only through this forward, and the
            // presenter then ends in success().
            photoPresenters.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a running countdown from calling onFinish, which uses getContext(),
        // after the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (photoPresenters != null) {
            photoPresenters.onDestroy();
        }
    }

    /**
     * Disables the view and counts down in one-second ticks; second*1000 gives 60000 ms for 60.
     * The style argument is not read.
     */
    public void timer(int second, final TextView view, int style) {
        view.setEnabled(false);
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so a tick at 59 999 ms shows 59s.
                long CountDown = millisUntilFinished / 1000;
                view.setText("重新获取(" + CountDown + "s)");
            }

            @Override
            public void onFinish() {
                // Re-enables the button and sets it blue again; sendsms greys it out as soon as
                // any reply arrives.
                view.setText("重新获取");
                view.setEnabled(true);
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_blue));
            }
        };
        countDownTimer.start();
    }

    //上传图片
    String filepath;

    private void GetSTS() {
        Util.showDialog(getFragmentManager());
        // RxJava's just() throws on a null item, so filepath must be set first, as success() does.
        Observable.just(filepath).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // The encoding runs on the IO scheduler because reading and converting the image
                // file can be slow.
                return ImageUtils.imageToBase64(s);
            }
        }).compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String bean) {
                        LogUtil.e("bean:" + bean);
                        // The file extension becomes the MIME subtype: "/sd/card.jpg" gives "jpg"
                        // and the prefix "data:image/jpg;base64,". With no dot, lastIndexOf is -1,
                        // so the whole path is used.
                        String type = filepath.substring(filepath.lastIndexOf(".") + 1, filepath.length());
                        String Base64img = "data:image/" + type + ";base64,";
                        ImgBase64Upload(Base64img + bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An encoding failure closes the loading dialog that GetSTS opened and
                        // re-enables confirm.
                        setConfirm(true);
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void ImgBase64Upload(String Imgbase64) {

        io.dcloud.H514D19D6.dream.http.Observable.getInstance().ImgBase64Uploadnew(Imgbase64).compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String bean) {
                        try {
                            LogUtil.e("" + bean);
                            JSONObject jsonObject = new JSONObject(bean);
                            // Only ReturnCode 1 with a non-empty Result updates anything. An empty
                            // Result shows no toast and leaves base264 unchanged, so the code
                            // request stays blocked.
                            if (jsonObject.getInt("ReturnCode") == 1) {
                                JSONArray Result = jsonObject.getJSONArray("Result");
                                if (Result.length() > 0) {
                                    JSONObject jsonObject1 = Result.getJSONObject(0);
                                    // getString throws JSONException if a key is missing; fields
                                    // read before the missing key stay overwritten, but base264
                                    // keeps its earlier value.
                                    realname = jsonObject1.getString("RealName");
                                    idcard = jsonObject1.getString("IDCard");
                                    birthday = jsonObject1.getString("BirthDay");
                                    address = jsonObject1.getString("Address");
                                    Sex = jsonObject1.getString("Sex");


                                    // Shows the local file that was picked, not anything returned
                                    // by the server.
                                    LoadLocalImageUtil.getInstance().displayFromSDCard(filepath, iv_img);
                                    et_name.setText(realname);
                                    et_sex.setText(Sex);
                                    // The ID-type box shows the reply's top-level Message, not a
                                    // field from Result.
                                    et_idtyoe.setText(jsonObject.getString("Message"));
                                    et_identity.setText(idcard);

                                    // Set last so the image counts as accepted only after all
                                    // fields have parsed.
                                    base264 = Imgbase64;
                                }
                            } else {
                                // If ReturnCode is not 1, the server's Message is shown and the
                                // earlier form values are kept.
                                ToastUtils.showLong("" + jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP and timeout errors get a toast; any other error just closes
                        // the dialog and re-enables confirm.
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
                        // On the success path, this is where the loading dialog opened by GetSTS
                        // is closed.
                        Util.dismissLoading();
                    }
                });
    }

    private void sendsms(String mob) {
        // Sends the raw number with SmsStyle as chosen in click(); the other arguments are fixed.
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().SendEms(getActivity(), true, mob, 10, SmsStyle, "0").
                compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // The grey color is applied on any reply, and it only goes back to blue
                        // when a countdown finishes.
                        getvc_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_999));
                        // A reply of exactly "-1" reopens the choice dialog, with type -1, so the
                        // user can pick again. Any other reply starts the 60-second countdown on
                        // getvc_text.
                        if (!result.equals("-1")) {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            timer(60, getvc_text, SmsStyle);
                        } else {
                            //显示选择弹窗
                            String[] str = getResources().getStringArray(R.array.ems_choose);
                            FragmentImgDialog.create(-1, str)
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


    private void ChangeReadStatus() {
        String postKt = "ChangeReadStatus";
        // The endpoint path is "share/" followed by the method name, giving
        // "share/ChangeReadStatus".
        String Ht = "share/" + postKt;//接口名称
        List<String> value = new ArrayList<>();
        value.add(GradeUtils.getUserID());
        value.add("0");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        // keys and value are matched by index: UserID, the fixed ChangeType, then the current time
        // in seconds.
        String keys[] = {"UserID", "ChangeType", "TimeStamp"};
        // Type 1 is passed, but GetHttp does not read type or the reply body, so the result of
        // this call does not affect the screen.
        GetHttp(1, Ht, keys, value);
    }

    /**
     * Posts JSON to the path in Ht, with gameid holding the keys and list the matching values.
     */
    public void GetHttp(final int type, String Ht, String[] gameid, List<String> list) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().PostJsonHttp(Ht, gameid, list).compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String bean) {
                        if (bean != null && !TextUtils.isEmpty(bean)) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a failure closes the loading dialog here; a normal reply leaves it
                        // as it is.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Posts through NewPost; only type 1 replies are acted on.
     */
    public void PostHttp1(final int type, String Ht, String[] gameid, List<String> list) {

        io.dcloud.H514D19D6.dream.http.Observable.getInstance().NewPost(Ht, gameid, list).compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String bean) {
                        // The dialog is closed before parsing, so it closes for every reply,
                        // including ones that fail to parse.
                        Util.dismissLoading();
                        if (bean != null && !TextUtils.isEmpty(bean)) {
                            try {
                                JSONObject jsonObject = new JSONObject(bean);
                                if (type == 1) {
                                    // Tag 1 runs three steps in order: it reports the read status,
                                    // posts the "finsh" event on EventBus, then finishes this
                                    // activity and opens PlrzEndActivity from it.
                                    if (jsonObject.getInt("Tag") == 1) {
                                        ChangeReadStatus();
                                        EventBus.getDefault().post("", "finsh");
                                        getActivity().finish();
                                        getActivity().startActivity(new Intent(getActivity(), PlrzEndActivity.class));
                                    } else {
                                        // A missing Message key throws JSONException, which the
                                        // catch below handles without any toast.
                                        if (jsonObject.getString("Message") != null) {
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


    /**
     * Shows the loading dialog, then sends the identity data with the fixed "add" and "" as the
     * last two arguments.
     */
    private void addidcard(String imagebase64, String RealName, String IDCard, String VCCode, String UserID, String GamePlatformID, String ApplySource, String BirStr, String Address) {
        Util.showDialog(getFragmentManager());
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().addidcard(imagebase64, RealName, IDCard, VCCode, UserID, GamePlatformID, ApplySource, BirStr, Address, "add", "").
                compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only a reply other than 1 gives feedback, showing the server's
                            // Message; on 1 the dialog just closes in onComplete.
                            if (object.getInt("ReturnCode") != 1) {
                                ToastUtils.showShort(object.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the other requests, only HTTP and timeout errors are explained to
                        // the user.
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
     * Used by PhotoPresenters to get the fragment it should launch from and deliver results to.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void success(String filepath) {
        this.filepath = filepath;
        GetSTS();
    }

    /**
     * Gives the presenter the fragment manager it needs to show its own UI.
     */
    @Override
    public FragmentManager getFramentManager() {
        return getFragmentManager();
    }

}
