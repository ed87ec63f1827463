/*
 * Confirms a gold withdrawal for the amount passed in the intent extra "price". Tapping tv3 opens
 * a password prompt. Its listener, on confirm code 2, calls UserWithdrawApply, which posts the
 * amount and password through Observable.NewPost and reads Tag and Message from the JSON reply to
 * show a toast and close the screen. The same listener handles code 2001: confirming opens the
 * forgot-password screen and cancelling reopens the password prompt. tv4 opens customer service
 * with a fixed note naming the app version and this page.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_gold_cash_tip)
public class CashTipActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv4)
    TextView tv4;

    /**
     * Filled from the intent in initView; if the extra is absent, getStringExtra gives null, and
     * both the prompt text and the request then carry the text "null".
     */
    private String price = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("提现申请");
        price=getIntent().getStringExtra("price");
        tv1.setText("您正在提交一笔金额为“"+price+"元”的提现申请，在确定提交之前请知晓以下事项：");
        Util.setTextColor(tv4,"在线客服","#5190FF");

    }

    @Override
    protected void setListener() {

    }
    /**
     * One handler is bound to three views: back, the submit text tv3 and the customer-service text
     * tv4.
     */
    @Event({R.id.ll_left,R.id.tv3,R.id.tv4})
    private void MyOnlick(View view){
        if(view.getId()==R.id.ll_left){
            onBackPressed();
        }else if(view.getId()==R.id.tv3){
            // The input type combines the text class with the password variation, so the typed
            // password is masked.
            new MyDialogHint<>().create(2, 2, "请输入支付密码",
                    "请输入支付密码", "支付密码不能为空", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }else if(view.getId()==R.id.tv4){
            Util.toKeFu(CashTipActivity.this, "当前版本：" + Util.getVersionName(CashTipActivity.this) + "安卓原生代客网络 来源页：提现申请", -1, -1, Constants.faqGroupId, true);

        }
    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Shared by the password prompt, the prompt it reopens, and the wrong-password dialog, so
     * every retry routes back through the same confirm and cancel branches.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String data) {
            if (confirmType == 2) {
                // The dialog hands back the typed password as data, and it is sent along with the
                // amount from the intent.
                UserWithdrawApply(price,data);
            } else if (confirmType == 2001) {
                startActivity(new Intent(CashTipActivity.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int cancelType, String data) {

            // Cancelling a dialog with code 2001 reopens a fresh password prompt with this same
            // listener, so the user can retry as many times as they like.
            if (cancelType == 2001) {
                new MyDialogHint<>().create(2, 2, "请输入支付密码",
                        "请输入支付密码", "支付密码不能为空", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true).setMyDialogHintOnclickListener(CashTipActivity.this.rechargeOnclickListener).show(CashTipActivity.this.getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        }
    };

    /**
     * 金币提现申请
     *
     * @param Bal     提现金额
     * @param PayPass 支付密码
     */
    private void UserWithdrawApply(String Bal, String PayPass) {
        // The loading dialog opened here is closed in onNext or onError of PostHttp1.
        Util.showDialog(getSupportFragmentManager());
        String  uri = "Gold/UserWithdraw";
        // keys and values are parallel: values.get(i) is sent under keys[i], so the order of the
        // adds below must match; VerifyStr is sent empty.
        String[] keys = {"UserID", "Bal", "PayPass", "VerifyStr"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        values.add(Bal + "");
        values.add(PayPass);
        values.add("");
        // Type 1 selects the withdrawal branch in onNext.
        PostHttp1(1, uri, keys, values);

    }
    public void PostHttp1(final int type, String uri, String[] keys, List<String> values) {
        // bindUntilEvent ends the subscription when the activity is destroyed, so no callback
        // touches a dead screen; the request runs on the io scheduler and the results arrive on
        // the main thread, where the toasts and finish run.
        Observable.getInstance().NewPost(uri, keys, values).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // Closed before any check, so an empty reply still removes the loading
                        // dialog, but it gives no message.
                        Util.dismissLoading();
                        if (result == null || TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only type 1 is handled; a reply for any other type is parsed and
                            // then ignored.
                            if (type == 1) {
                                // Tag 1 means success. A missing Tag is treated as a failure.
                                if (jsonObject.optInt("Tag") == 1) {
                                    ToastUtils.showShort("申请提现成功");
                                    CashTipActivity.this.finish();
                                } else {
                                    // The server's Message text is preferred, and the fixed
                                    // failure text is used only when Message is missing or empty.
                                    if (!TextUtils.isEmpty(jsonObject.optString("Message"))) {
                                        ToastUtils.showShort(jsonObject.optString("Message"));
                                    } else {
                                        ToastUtils.showShort("申请提现失败");
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            // Parse errors are only logged; the loading dialog is already gone and
                            // the user sees no message.
                            e.printStackTrace();
                        }catch (Exception e){
                           e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request, including a timeout, gets the same retry
                        // toast.
                        ToastUtils.showLong("网络错误，请重试");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }

                });

    }
    /**
     * 金币提现申请
     *
     * @param Bal     提现金额
     * @param PayPass 支付密码
     */
    private void WX_UserWithdrawApply(String Bal, String PayPass) {
        Util.showDialog(getSupportFragmentManager());
        Http.WX_UserWithdrawApply(Bal, PayPass, new Callback.CommonCallback<String>() {

            // result and hasError carry data from onSuccess and onError to onFinished, which
            // handles the reply.
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                hasError = true;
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
                Util.dismissLoading();
                // Stops after an error or when the body was null; the loading dialog has been
                // closed on both paths.
                if (hasError || result == null)
                    return;
                try {
                    JSONObject object = new JSONObject(result);

                    // A missing or null Result ends quietly, with no toast.
                    if (object.isNull("Result")) return;

                    if (object.getInt("Result") == 1) {
                        ToastUtils.showShort("申请提现成功");
                        // Posts true under the tag "getUserInfo" so that subscribers refresh the
                        // user data before this screen closes.
                        EventBus.getDefault().post(true, "getUserInfo");
                        CashTipActivity.this.onBackPressed();
                    } else {
                        // Result -5 opens a wrong-password dialog with code 2001, wired to the
                        // shared listener, and the Err toast below still shows.
                        if (object.getInt("Result") == -5) {
                            new MyDialogHint<>().create(6, 2001, "支付密码不正确",
                                    "重新输入", "忘记密码").setMyDialogHintOnclickListener(rechargeOnclickListener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                        }
                        ToastUtils.showShort(object.getString("Err"));
                    }
                } catch (JSONException jsonE) {
                    jsonE.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
