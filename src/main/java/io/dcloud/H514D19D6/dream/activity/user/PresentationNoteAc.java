/*
 * Withdrawal confirmation screen. It reads the amount and an optional openid from the intent, and
 * the tv3 button opens a password dialog. The shared dialog listener submits through
 * UserWithdrawApply when openid is empty, otherwise through WX_UserWithdrawApply. A server Result
 * of 1 toasts success, posts a "getUserInfo" event and goes back. A Result of -5 also opens a
 * wrong-password dialog, whose buttons either retry entry or open the forgot-password screen. A
 * loading dialog is shown before each request and dismissed when it ends.
 */
package io.dcloud.H514D19D6.dream.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 提现申请
 */
@ContentView(R.layout.actiivty_presentation_note)
public class PresentationNoteAc extends BaseActivity {
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv4)
    TextView tv4;
    /**
     * Amount from the "price" extra, shown in tv1 and sent unchanged as Bal. getStringExtra
     * returns null when the extra is absent.
     */
    private String price="";
    /**
     * Decides the withdrawal route: empty or null uses the general endpoint, anything else uses
     * the WeChat one.
     */
    private String openid="";
    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("提现申请");
        price =getIntent().getStringExtra("price");
        tv1.setText("您正在提交一笔金额为“"+price+"元”的提现申请，在确定提交之前请知晓以下事项：");
        openid = getIntent().getStringExtra("openid");

        Util.setTextColor(tv4,"在线客服","#5190FF");

    }

    @Override
    protected void setListener() {

    }

    @Event({R.id.ll_left,R.id.tv3,R.id.tv4})
    private void MyOnlick(View view){
        if (view.getId()==R.id.ll_left){
            onBackPressed();
        }else if (view.getId()==R.id.tv3){
            MyDialogHint myDialogHint = new MyDialogHint<>();
            // Created with 2s so that dialogconfirm treats its confirm as a password submission.
            // The password variation masks the typed text.
            myDialogHint.create(2, 2, "请输入支付密码", "请输入支付密码", "支付密码不能为空", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true)
                    .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
        } else if (view.getId() == R.id.tv4){
            //与客服进行沟通对话
            String contentMSG = "当前版本：" + Util.getVersionName(this) + "安卓原生代客网络 来源页：" + "提现申请";
            // Opens the in-app customer-service client with -1 for staff and group and
            // Constants.faqGroupId in the following slot, tagging the session with this page's
            // name.
            Util.toKeFu(this, contentMSG, -1L, -1L, Constants.faqGroupId, true);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    /**
     * Submits the withdrawal with amount and pay password. onSuccess only stores the body; all
     * handling happens in onFinished, which xUtils calls after either success or error.
     */
    private void UserWithdrawApply(String Bal,String PayPass){
        Util.showDialog(getSupportFragmentManager());
        Http.UserWithdrawApply(Bal, PayPass, new Callback.CommonCallback<String>() {
            // Callback-local state carried from onSuccess and onError into onFinished; hasError
            // stops a failed request from being parsed.
            public String result;
            public boolean hasError = false;
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG+"\t"+this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                hasError = true;
                if (ex instanceof HttpException) {
                    // Only HttpException and SocketTimeoutException produce a toast; any other
                    // error just closes the loading dialog.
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
                if (!hasError && result != null) {
                    try {
                        //创建JSONObject 对象
                        JSONObject jsonObject = new JSONObject(result);
                        //获得结果并判断是否有值
                        if (!jsonObject.isNull("Result")){
                            //获得值
                            if (jsonObject.getInt("Result")==1){
                                ToastUtils.showShort("申请提现成功");
                                // Posts true under the "getUserInfo" tag so EventBus subscribers
                                // for that tag can refresh user data before this screen closes.
                                EventBus.getDefault().post(true,"getUserInfo");
                                onBackPressed();
                            }else {
                                // For -5, the wrong-password dialog is opened with type 2001,
                                // which the listener maps to retry or forgot-password.
                                if ( jsonObject.getInt("Result")==-5){
                                    MyDialogHint myDialogHint = new MyDialogHint<>();
                                    myDialogHint.create(6, 2001,
                                            "支付密码不正确", "重新输入", "忘记密码")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getSupportFragmentManager(),MyDialogHint.class.getName());

                                }
                                // Runs for every non-1 Result, including -5, so the server's Err
                                // message is toasted alongside the dialog.
                                ToastUtils.showShort(jsonObject.getString("Err"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e) {
                        e.printStackTrace();
}
                }
            }
        });
    }
    /**
     * 微信提现申请
     * @param Bal 金额
     * @param PayPass 支付密码
     */
    private void WX_UserWithdrawApply(String Bal,String PayPass){
        // Same flow as UserWithdrawApply, including the -5 handling; only the Http call differs.
        Util.showDialog(getSupportFragmentManager());
        Http.WX_UserWithdrawApply(Bal, PayPass, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG+"\t"+this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                hasError = true;
                if (ex instanceof HttpException) {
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
                if (!hasError && result != null) {
                    try {
                        //创建JSONObject 对象
                        JSONObject jsonObject = new JSONObject(result);
                        //获得结果并判断是否有值
                        if (!jsonObject.isNull("Result")){
                            //获得值
                            if (jsonObject.getInt("Result")==1){
                                ToastUtils.showShort("申请提现成功");
                                EventBus.getDefault().post(true,"getUserInfo");
                                onBackPressed();
                            }else {
                                if ( jsonObject.getInt("Result")==-5){
                                    MyDialogHint myDialogHint = new MyDialogHint<>();
                                    myDialogHint.create(6, 2001,
                                            "支付密码不正确", "重新输入", "忘记密码")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getSupportFragmentManager(),MyDialogHint.class.getName());

                                }
                                ToastUtils.showShort(jsonObject.getString("Err"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Shared by the password dialog and the wrong-password dialog, and it tells them apart by
     * their type.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String data) {
            // Type 2 carries the entered password. For example, with openid "" it calls
            // UserWithdrawApply(price, password); with any non-empty openid it calls
            // WX_UserWithdrawApply.
            if (confirmType == 2 ) {
                if(TextUtils.isEmpty(openid)){
                    UserWithdrawApply(price,data);
                }else {
                    WX_UserWithdrawApply(price,data);
                }
            }else if (confirmType ==2001){//忘记密码
                startActivity(new Intent(PresentationNoteAc.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int cancelType, String data) {
            // Cancel on the 2001 dialog reopens the password prompt; cancels from any other dialog
            // are ignored.
            if (cancelType ==2001){//重新输入
                MyDialogHint myDialogHint = new MyDialogHint<>();
                myDialogHint.create(2, 2, "请输入支付密码", "请输入支付密码", "支付密码不能为空", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        }
    };
}
