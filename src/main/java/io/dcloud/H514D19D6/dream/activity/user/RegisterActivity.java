/*
 * Drives a two-step phone registration screen that ends with an automatic login. Step one takes a
 * phone number and agreement consent, asks the server whether the number may register, and sends a
 * text or voice code. Step two takes the code and a password and submits the registration. Success
 * chains getLoginId, StartSwitch and Login, and then either opens ServiceTypeActivity or runs
 * EnterPage, the chat-login presenter and newNexActivity. The field layoutType selects the step
 * and is shared by the next button, the back button and the enable rules; the countdown timer and
 * presenter live until onDestroy.
 */
package io.dcloud.H514D19D6.dream.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.ForgetPsActivity;
import io.dcloud.H514D19D6.dream.entity.KeyBean;
import io.dcloud.H514D19D6.dream.entity.UserAccountMes;
import io.dcloud.H514D19D6.dream.entity.UserBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.AnimationUtil;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.AgreementDialog;
import io.dcloud.H514D19D6.dream.view.dialog.FragmentImgDialog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.wight.MyTextView;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener, IimLoginView {
    @ViewInject(R.id.iv_delete)
    ImageView iv_delete;
    @ViewInject(R.id.et_account)
    EditText et_account;
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.iv_eye)
    ImageView iv_eye;
    @ViewInject(R.id.iv_check)
    ImageView iv_check;
    @ViewInject(R.id.tv_xieyi)
    MyTextView txt_xieyi;
    @ViewInject(R.id.et_login_ps)
    EditText et_login_ps;
    String flag = "";

    @ViewInject(R.id.tv_voice_ems)
    TextView tv_voice_ems;
    @ViewInject(R.id.ll_reg)
    LinearLayout ll_reg;
    @ViewInject(R.id.ll_xieyi)
    LinearLayout rl_xieyi;

    @ViewInject(R.id.ll_ps)
    LinearLayout ll_ps;

    @ViewInject(R.id.tv_title)
    TextView title;
    /**
     * Holds at most one countdown: timer() cancels the previous one before creating another, and
     * onDestroy cancels whatever is left.
     */
    private CountDownTimer countDownTimer;
    /**
     * Mirrors the agreement checkbox. checkXieyi persists it under "RegistAgreen", so the choice
     * survives into the next visit to this screen.
     */
    boolean check = false;
    /**
     * Created lazily by nextActivity and released and cleared in onDestroy.
     */
    private ImLoginPresenter imLoginPresenter;

    /**
     * Opens the code-delivery chooser created with type 1. The user's pick comes back through
     * click(), which sets SmsStyle and sends the code.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener
                    (RegisterActivity.this).show(getSupportFragmentManager(), "pics");
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        title.setText("注册");
        et_account.addTextChangedListener(this);
        et_ems.addTextChangedListener(this);
        et_login_ps.addTextChangedListener(this);
        // Reads the optional "flag" extra from the launching intent; it is null when the extra is
        // absent.
        flag = getIntent().getStringExtra("flag");
        // When the password field gains focus, the cursor moves to the end of its text so typing
        // appends instead of inserting mid-password.
        et_login_ps.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    et_login_ps.requestFocus();
                    et_login_ps.setSelection(et_login_ps.getText().toString().length());
                }
            }
        });
        Util util = new Util();
        // Opens the soft keyboard on the phone field so step one is ready for input.
        util.showKeyBoard(this, et_account);
        ArrayList<KeyBean> list = new ArrayList<>();
        list.add(new KeyBean("《用户协议》", ""));
        list.add(new KeyBean("《隐私政策》", ""));
        // Each keyword is matched by its exact text: the first opens the agreement page in
        // BaseWebActivity, and the second opens the privacy page whose address Util.getPrivacyUrl
        // supplies.
        txt_xieyi.insertData("已阅读并同意《用户协议》和《隐私政策》", "", list, new MyTextView.OnClick() {
            @Override
            public void OnClick(int index, KeyBean key) {
                if (key.getContent().equals("《用户协议》")) {
                    startActivity(new Intent(RegisterActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean("用户协议",
                            "https://m.app.example/page/userAgreement.html?AppID=android")));
                } else if (key.getContent().equals("《隐私政策》")) {
                    startActivity(new Intent(RegisterActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean("隐私政策", new Util().getPrivacyUrl(RegisterActivity.this))));
                }
            }
        });
        // Starts disabled; JudgeBtnLoginState enables it once the text watcher sees enough input.
        tv_next.setEnabled(false);
        // Restores the saved consent state. checkXieyi then writes the same value back and sets
        // the matching checkbox image.
        check = SPHelper.getFixedBoolean(this, "RegistAgreen", false);
        checkXieyi(check);
    }

    /**
     * Shown when the user presses confirm without consenting. Accepting marks consent and goes
     * straight on to phone validation, so the user does not need to press confirm again.
     */
    private void showAgreenDialog() {
        AgreementDialog dialog = new AgreementDialog();
        dialog.show(getSupportFragmentManager(), "");
        dialog.setFinishListener(agreen -> {
            check = true;
            checkXieyi(check);
            DataValid(et_account.getText().toString());
        });
    }

    @Override
    protected void setListener() {
        tv_get_ems.setOnClickListener(multiClickListener);
        // The same button serves both steps. On step one it validates the phone number, showing
        // the consent dialog first if needed. On step two it submits the registration.
        tv_next.setOnClickListener(new OnMultiClickListener(1500) {
            @Override
            public void onMultiClick(View v) {
                if (layoutType == 1) {
                    if (!check) {
                        showAgreenDialog();
                        return;
                    }
                    DataValid(et_account.getText().toString());
                } else {
                    // The stored "Instructions" value is passed in the Wchat slot, and IsRecode
                    // defaults to 0 when nothing is stored. The pay password, question, answer and
                    // QQ are sent empty.
                    String Instructions = SPHelper.getFixedString(RegisterActivity.this, "Instructions", "");
                    int IsRecode = SPHelper.getFixedInt(RegisterActivity.this, "IsRecode", 0);
                    LogUtil.e("IsRecode:" + IsRecode);
                    UserRegister(et_account.getText().toString(), et_login_ps.getText().toString(), et_ems.getText().toString(), "",
                            "", "", "", Instructions, IsRecode);

                }

            }

        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * The single place that changes consent: it updates the field, the checkbox icon and the
     * persisted flag together.
     */
    private void checkXieyi(boolean b) {
        check = b;
        iv_check.setImageResource(b ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        SPHelper.putFixedBoolean(this, "RegistAgreen", check);
    }

    /**
     * Turns the view into a disabled grey countdown button that re-enables itself when the
     * countdown ends.
     */
    public void timer(int time, TextView view, int SmsStyle) {
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.btn_cricle_gray);
        view.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The length is given in seconds and converted to milliseconds, with one tick per second;
        // for example, timer(60, ...) runs for 60000 ms.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so a tick at 59400 ms remaining shows 59s.
                long CountDown = millisUntilFinished / 1000;
                view.setText("重新获取(" + CountDown + "s)");
            }

            @Override
            public void onFinish() {
                // Restores the clickable resend state and the content text colour once the
                // countdown reaches zero.
                view.setText("重新获取");
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.btn_rectangle_gray);
                view.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.text_color_content));
            }
        };
        countDownTimer.start();
    }


    @Event(value = {R.id.iv_delete, R.id.ll_click_eye, R.id.ll_check,
            R.id.ll_left})
    private void LoginOnlick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                et_account.setText("");
                break;
            case R.id.ll_click_eye:
                showPs(!showEye);
                break;
            case R.id.ll_check:
                checkXieyi(!check);
                break;
            case R.id.ll_left:
                // On step two the back arrow returns to step one instead of leaving; on step one
                // it closes the screen.
                if (layoutType == 2) {
                    layoutType = 1;
                    changeLayout(1);
                } else {
                    onBackPressed();
                }
                break;
        }
    }

    /**
     * 1 is the phone-and-consent step, and 2 is the code-and-password step. The next button, the
     * back arrow and JudgeBtnLoginState all branch on it.
     */
    private int layoutType = 1;

    /**
     * Swaps the visible step, animating the entering panel in and the leaving one out, then
     * recomputes the button state for the new step's rules.
     */
    public void changeLayout(int type) {
        layoutType = type;
        ll_ps.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        ll_reg.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        ll_ps.setAnimation(type == 2 ? AnimationUtil.appearAnimationSet() : AnimationUtil.disappearAnimationSet());
        ll_reg.setAnimation(type == 1 ? AnimationUtil.appearAnimationSet() : AnimationUtil.disappearAnimationSet());
        // The consent row belongs only to step one and is hidden during code entry.
        rl_xieyi.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        JudgeBtnLoginState();
    }

    /**
     * Recomputes the delete icon and the next button from the current text lengths and step; it
     * runs on every text change and on each step switch.
     */
    private void JudgeBtnLoginState() {
        int acLen = et_account.getText().length();
        int emsLen = et_ems.getText().length();
        int psLen = et_login_ps.getText().length();
        iv_delete.setVisibility(acLen == 0 ? View.GONE : View.VISIBLE);
        if (layoutType == 1) {
            tv_next.setText("确认");
            tv_next.setBackgroundResource(acLen == 0 ? R.drawable.btn_cricle_gray : R.drawable.btn_cricle_blue);
            tv_next.setEnabled(acLen != 0);
        } else {
            tv_next.setText("注册");
            // Step two needs a non-empty code and a password of at least five characters. For
            // example, a 4-character password keeps the button grey and disabled, while 5
            // characters with a code enables it.
            tv_next.setBackgroundResource((psLen == 0 || emsLen == 0 || psLen < 5) ? R.drawable.btn_cricle_gray : R.drawable.btn_cricle_blue);
            tv_next.setEnabled(!(psLen == 0 || emsLen == 0 || psLen < 5));
        }

    }

    private boolean showEye = false;

    private void showPs(boolean show) {
        showEye = show;
        // The eye toggle switches between plain and masked text without touching the field's
        // contents.
        et_login_ps.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        iv_eye.setImageResource(show ? R.mipmap.icon_open_eye : R.mipmap.icon_close_eye);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any of the three watched fields changing refreshes the button state.
        JudgeBtnLoginState();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * 手机号验证
     */

    private void DataValid(String phone) {
        // Shows the loading dialog, then asks the server whether this phone number may register.
        // Only a Result of 1 leads on to sending the code.
        Util.showDialog(getSupportFragmentManager());
        Http.DataValid(phone, new Callback.CommonCallback<String>() {

            // Per-request state: onSuccess stores the body, onError sets the flag, and onFinished
            // acts only when a body arrived without error.
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only HTTP failures and timeouts produce a message; other exceptions just close
                // the loading dialog.
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // The loading dialog is closed here only when the response has a Result
                        // field.
                        if (!obj.isNull("Result")) {
                            Util.dismissLoading();
                            // Result 1 sends the code, -2 means this number range is not accepted,
                            // and any other value is treated as already registered, with an offer
                            // to recover the password.
                            if (obj.getInt("Result") != 1) {
                                if (obj.getInt("Result") == -2) {
                                    ToastUtils.showShort("此号段暂不支持注册");
                                    return;
                                }
                                new MyDialogHint<>().create(1, 1020, "该手机号码已被注册，点击找回密码！",
                                        "找回密码").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int type, Object obj) {
                                        // Opens password recovery prefilled with the entered phone
                                        // number, using Type 2.
                                        startActivity(new Intent(RegisterActivity.this, ForgetPsActivity.class).putExtra("phone", et_account.getText().toString()).putExtra("Type", 2));
                                    }

                                    @Override
                                    public void dialogCancel(int type, Object obj) {

                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                            } else
                                sendsms(phone);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 注册
     */
    private void UserRegister(String Mobile, String Pass, String VerifyStr, String PayPassword,
                              String Question, String Answer, String QQ, String Wchat, int IsRecode) {
        // Submits the step-two data. On success the loading dialog stays up while the login chain
        // continues through getLoginId.
        Util.showDialog(getSupportFragmentManager());
        Http.UserRegister(Mobile, Pass, VerifyStr, PayPassword, Question, Answer, QQ, Wchat, IsRecode, new Callback.CommonCallback<String>() {

            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (!obj.isNull("Result")) {
                            // A non-1 Result shows the server's Err text and stops the chain.
                            if (obj.getInt("Result") != 1) {
                                Util.dismissLoading();
                                ToastUtils.showShort(obj.getString("Err"));
                            } else
                                getLoginId(et_account.getText().toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Set to true only when StartSwitch gets ReturnCode 1 with a Result of "true"; Login reads it
     * to choose the next screen.
     */
    private boolean StartSwitch = false;

    private void StartSwitch(UserAccountMes mUerAccoutMes) {
        // Queries the switch for the new user ID, then logs in whether or not the switch is on.
        Http.StartSwitch(mUerAccoutMes.getUserID() + "", new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + this.result);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
                // A network failure here does not block registration: login still proceeds with
                // the switch left unchanged.
                Login(mUerAccoutMes.getLoginID() + "", et_login_ps.getText().toString());

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (!obj.isNull("ReturnCode")) {
                            if (obj.getInt("ReturnCode") == 1) {
                                // Result is compared as the string "true", so a JSON boolean true
                                // also matches because getString turns it into text.
                                if (obj.getString("Result").equals("true"))
                                    StartSwitch = true;
                            }
                        }
                        // Runs for any ReturnCode, but it is skipped if the body fails to parse as
                        // JSON.
                        Login(mUerAccoutMes.getLoginID() + "", et_login_ps.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the account record for the phone number and passes it on to StartSwitch.
     */
    private void getLoginId(String phone) {
        Http.GetLoginID(phone, new Callback.CommonCallback<String>() {

            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // The raw response is saved before it is parsed, so the stored account record
                    // matches exactly what the server sent.
                    SPHelper.saveUserAccountMes(RegisterActivity.this, result);
                    UserAccountMes mUerAccoutMes = GsonTools.changeGsonToBean(result, UserAccountMes.class);
                    StartSwitch(mUerAccoutMes);
                }
            }
        });
    }

    /**
     * 登陆接口
     */
    private void Login(String LoginId, String Pwd) {
        // Logs in with the login ID from getLoginId and the password typed on step two; the third
        // argument is sent empty.
        Http.UserLogin(LoginId, Pwd, "", new Callback.CommonCallback<String>() {

            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + this.result);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the loading dialog first, so every outcome of this final request,
                // including errors and parse failures, ends it.
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Result is read as a string, so both 1 and "1" in the JSON count as
                        // success.
                        if (obj.getString("Result").equals("1")) {
                            UserBean mUserBean = GsonTools.changeGsonToBean(result, UserBean.class);
                            SPHelper.putDefaultString(RegisterActivity.this, "Warning", mUserBean.getWarning());
                            SPHelper.saveUserInfo(RegisterActivity.this, result);
                            // When the switch is on, the account is remembered and
                            // ServiceTypeActivity opens for the new user, and this screen
                            // finishes. Otherwise the game setup runs.
                            if (StartSwitch) {
                                SPHelper.putFixedString(MyApplication.getInstance(), "UserAcc", et_account.getText().toString().trim());
                                startActivity(new Intent(RegisterActivity.this, ServiceTypeActivity.class).putExtra("LoginID", mUserBean.getUserID() + "")
                                        .putExtra("type", 1));
                                finish();
                            } else {
                                EnterPage();
                            }
                        } else {
                            if (!obj.isNull("Err")) {
                                ToastUtils.showShort(obj.getString("Err"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    private int SmsStyle = 10;

    /**
     * Requests a verification code. SmsStyle is 10 for a text message and 11 after the user picks
     * the other chooser option, and it also selects which success message is shown.
     */
    private void sendsms(final String phone) {
        final Observable observable = Observable.getInstance();
        io.reactivex.Observable<String> SendEms = observable.SendEms(
                null, true, phone, 17, SmsStyle, "0");
        // The subscription is disposed when the activity is destroyed; the request runs on the IO
        // scheduler and its result is delivered on the main thread.
        SendEms.compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // A "-1" reply reopens the delivery chooser with type -1 instead of
                        // starting the countdown.
                        if (result.equals("-1")) {
                            FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener
                                    (RegisterActivity.this).show(getSupportFragmentManager(), "pics");
                        } else {
                            // Only the first successful send moves to step two and focuses the
                            // code field; a resend from step two just restarts the countdown.
                            if (layoutType == 1) {
                                ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                                changeLayout(2);
                                new Util().showKeyBoard(RegisterActivity.this, et_ems);
                            }
                            // Locks the get-code button for 60 seconds after each successful send.
                            timer(60, tv_get_ems, SmsStyle);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) { // 网络错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        // The loading dialog from DataValid is closed here or in onError,
                        // whichever ends the stream.
                        Util.dismissLoading();
                    }
                });
    }


    /**
     * EnterPage接口
     */
    private void EnterPage() {
        // Loads the current game selection into preferences before the chat login; any failure
        // falls back to fixed defaults, so the flow continues either way.
        final Observable observable = Observable.getInstance();
        io.reactivex.Observable<String> EnterPage = observable.EnterPage();
        EnterPage.compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // ReturnCode is compared as the string "1"; any other code goes to the
                            // fallback path through onError.
                            if (obj.getString("ReturnCode").equals("1")) {
                                JSONObject jsonObject = obj.getJSONObject("Result");
                                int GameID = jsonObject.getInt("gameId");
                                int isPublish = jsonObject.getInt("isPublish");
                                String GameName = jsonObject.getString("Game");
                                SPHelper.putDefaultString(RegisterActivity.this, "GAME_NAME", GameName);
                                SPHelper.putDefaultInt(RegisterActivity.this, "GAME_ID", GameID);
                                // The same game ID is stored both as the current game and as the
                                // release game.
                                SPHelper.putDefaultInt(RegisterActivity.this, "Release_GAME_ID", GameID);
                                SPHelper.putDefaultInt(RegisterActivity.this, "GAME_TYPE", isPublish);
                                nextActivity();

                            } else {
                                onError(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Fallback values written when the request fails, returns a non-1 code or
                        // has unparseable JSON, so the next screens have a game to show.
                        SPHelper.putDefaultString(RegisterActivity.this, "GAME_NAME", "王者");
                        SPHelper.putDefaultInt(RegisterActivity.this, "GAME_ID", 107);
                        SPHelper.putDefaultInt(RegisterActivity.this, "Release_GAME_ID", 107);
                        SPHelper.putDefaultInt(RegisterActivity.this, "GAME_TYPE", 1);
                        nextActivity();
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Reuses one presenter for the chat login. Both its success and its error callbacks finish
     * registration through newNexActivity.
     */
    private void nextActivity() {
        if (imLoginPresenter == null)
            imLoginPresenter = new ImLoginPresenter(this);
        imLoginPresenter.login("login");
    }

    /**
     * Final step of a successful registration. It remembers the account, refreshes the client ID,
     * broadcasts login events, records the sign-in for analytics and leaves the screen.
     */
    public void newNexActivity() {
        Util.dismissLoading();
        SPHelper.putFixedBoolean(MyApplication.getInstance(), "ShowRule", true);
        SPHelper.putFixedString(MyApplication.getInstance(), "UserAcc", et_account.getText().toString().trim());
        // Sends the stored "ClientIdUpdate" value; an empty string is sent if none is stored.
        ClientIdUpdate(SPHelper.getFixedString(MyApplication.getInstance(), "ClientIdUpdate", ""));
        EventBus.getDefault().post(true, "IncompleteData");
        int GAME_TYPE = SPHelper.getDefaultInt(this, "GAME_TYPE", 1);
        // GAME_TYPE is the stored isPublish value; for example, 1 posts 0 and 0 posts 1 on
        // "LoginSucceed".
        EventBus.getDefault().post(GAME_TYPE != 0 ? 0 : 1, "LoginSucceed");
        // Posts the "finsh" event, which other screens can subscribe to.
        EventBus.getDefault().post("", "finsh");
        MobclickAgent.onProfileSignIn(Util.getUid());
        ToastUtils.showShort("注册并登录成功");
        onBackPressed();
    }

    /**
     * 刷新ClientId接口
     */
    private void ClientIdUpdate(String type) {
        // The request's outcome is not acted on: the response is only logged and errors are only
        // flagged.
        Http.ClientIdUpdate(type, new Callback.CommonCallback<String>() {

            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so its callbacks no longer update the view after the activity
        // is gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (null != imLoginPresenter) {
            imLoginPresenter.onDestroy();
            imLoginPresenter = null;
        }
    }

    @Override
    public void click(int type, int action) {
        // Receives the delivery choice from the chooser: option 0 selects style 10 and any other
        // option selects 11, then the code is sent to the entered number.
        SmsStyle = type == 0 ? 10 : 11;
        sendsms(et_account.getText().toString());
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // Lets the presenter bind its requests to this activity's lifecycle so they are disposed
        // on destroy.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void success(String cline, int reason) {
        // A successful chat login finishes registration.
        newNexActivity();
    }

    @Override
    public void error(String cline, int reason) {
        // A failed chat login still finishes registration, because the account was already created
        // and logged in.
        newNexActivity();
    }
}
