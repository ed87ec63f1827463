/*
 * Screen that shows the user's real-name verification record and lets a verified user cancel it.
 * initView starts IdCardInfo, whose callback stores the response in onSuccess and parses it in
 * onFinished. It then fills in the name, the masked ID number, the settle time and the status. The
 * confirm button opens a code-entry dialog, and the code entered there goes to CancelIdCard, which
 * sends the cancel request through GetHttp's RxJava chain. On success the screen opens
 * AuthenticationActivity with action "edit" and closes itself.
 */
package io.dcloud.H514D19D6.dream.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.share.entity.IdCardInfo;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.OrderDetailDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_auth_info_detail)
public class AuthInfodetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.text_time)
    TextView text_time;
    @ViewInject(R.id.text_idnum)
    TextView text_idnum;
    @ViewInject(R.id.text_name)
    TextView text_name;
    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    @ViewInject(R.id.sum_ok)
    TextView sum_ok;
    @ViewInject(R.id.message_text)
    TextView message_text;
    /**
     * Spacer view that ImmersionBar sizes to the status-bar height in initView.
     */
    @ViewInject(R.id.view01)
    View statusBarView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("实名认证");
        ImmersionBar.setStatusBarView(this, statusBarView);
        // Starts the record fetch once the views are set. The loading dialog it shows is dismissed
        // in onError or onFinished.
        IdCardInfo();
    }

    /**
     * Handles the two ids listed in the annotation: the confirm button starts cancellation and the
     * left header area closes the screen.
     */
    @Event(value = {R.id.sum_ok, R.id.ll_left})
    private void buclick(View view) {
        if (R.id.sum_ok == view.getId()) {
            // Shows the user's bound mobile number in the prompt and also passes it to the dialog.
            // Whatever string the dialog returns through Onclick is sent as the verification code.
            new OrderDetailDialog().build("解除实名认证", "更换实名认证需要先解除实名认证.您的手机号是：" + SPHelper.getUserInfoList(this).getBindMobile() + "\n请输入收到的验证码:", 10,false,"0",SPHelper.getUserInfoList(this).getBindMobile()).setOnclickListener(new OrderDetailDialog.OnclickListener() {
                @Override
                public void Onclick(String content) {
                    CancelIdCard(content);
                }
            }).show(getSupportFragmentManager(), OrderDetailDialog.class.getSimpleName());
        } else if (R.id.ll_left == view.getId()) {
            finish();
        }
    }

    @Override
    public void onResume() {
        // Reapplies status-bar styling on each resume. reset clears earlier settings first, and
        // the status bar then uses light (non-dark) text.
        super.onResume();
        // 访问该 Activity 时所做的设置
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state held for this activity.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    private void IdCardInfo() {
        // Shows a loading dialog, so every path below must end in Util.dismissLoading.
        Util.showDialog(getSupportFragmentManager());

        Http.IdCardInfo1(new Callback.CommonCallback<String>() {
            // These fields on the anonymous callback carry the response from onSuccess to
            // onFinished, where the parsing happens.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Marks the failure so that onFinished skips parsing.
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so loading is dismissed here as well.
                Util.dismissLoading();
                // Parses only when no error occurred and onSuccess stored a non-null body.
                if (!hasError && result != null) {
                    // 成功获取数据
                    try {
                        JSONObject object = new JSONObject(result);

                        // A missing or null ReturnCode skips every update and shows nothing. A
                        // value of 1 means success, and any other value shows the server's
                        // Message.
                        if (!object.isNull("ReturnCode")) {
                            if (object.getInt("ReturnCode") == 1) {
                                JSONArray array = object.getJSONArray("Result");
                                // Only the last element of Result is shown. An empty array gives
                                // index -1, so get throws and the catch below leaves the views
                                // unchanged.
                                IdCardInfo idCardInfo = GsonTools.changeGsonToBean(array.get(array.length() - 1).toString(), IdCardInfo.class);
                                text_name.setText(idCardInfo.getRealName());
                                text_idnum.setText(setIdCard(idCardInfo.getIDCard()));
                                text_time.setText("");
                                // The server time carries a 'T' separator and milliseconds. It is
                                // reparsed and shown with a space separator and no milliseconds.
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // The time row is hidden when SettleDate is null or empty.
                                text_time.setVisibility(!TextUtils.isEmpty(idCardInfo.getSettleDate()) ? View.VISIBLE : View.GONE);
                                // 没有结算时间时不解析，避免后续状态无法显示
                                if (!TextUtils.isEmpty(idCardInfo.getSettleDate())) {
                                    // A SettleDate in any other format makes parse throw
                                    // ParseException. The generic catch handles it, so the status
                                    // image, button and message below keep their layout defaults.
                                    Date d = df.parse(idCardInfo.getSettleDate());
                                    text_time.setText(f.format(d));
                                }
                                String status = idCardInfo.getStatus();
                                // Status "11" is treated as verified: it shows the verified icon,
                                // the visible cancel button and the passed message. Any other
                                // value shows the under-review icon and text with the button
                                // hidden.
                                iv_img.setImageResource(status.equals("11") ? R.mipmap.auth_state_ic_1 : R.mipmap.auth_state_sh);
                                sum_ok.setVisibility(status.equals("11") ? View.VISIBLE : View.GONE);
                                message_text.setText(status.equals("11") ? "您已通过实名认证" : "实名认证审核中");
                            } else {
                                ToastUtils.showShort(object.getString("Message"));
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
     * Masks every character except the first and last, so "abcdef" becomes "a****f". Strings of
     * one or two characters come back unchanged, and null or empty input is returned as is.
     */
    public static String setIdCard(String mobile) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(mobile)) {
            for (int i = 0; i < mobile.length(); i++) {
                char c = mobile.charAt(i);
                if (i >= 1 && i < mobile.length() - 1) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        } else {
            return mobile;
        }
    }


    private void CancelIdCard(String yz) {
        Util.showDialog(getSupportFragmentManager());
        // Keys and values are matched by position, so the values must be added in the order
        // UserID, VerifyCode, TimeStamp.
        String url = "share/IdCardCancel";
        String[] keys = new String[]{"UserID", "VerifyCode", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("" + yz);
        // The timestamp is computed at send time, not when the dialog opened.
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(url, keys, values);
    }

    public void GetHttp(String url, String[] Keys, List<String> Values) {
        // bindUntilEvent drops the subscription when the activity is destroyed. The request runs
        // on the io scheduler, while results are handled on the main thread, where views and
        // toasts can be touched.
        Observable.getInstance().GetHttp(url, Keys, Values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:" + result);
                        // Loading is dismissed before parsing, so it closes even when the body is
                        // not valid JSON.
                        Util.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (!object.isNull("ReturnCode")) {
                                // On success the user goes to AuthenticationActivity in edit mode
                                // and this screen closes. A missing ReturnCode counts as failure.
                                if (object.getInt("ReturnCode") == 1) {
                                    ToastUtils.showShort("解绑成功!");
                                    startActivity(new Intent(AuthInfodetailActivity.this, AuthenticationActivity.class).putExtra("action", "edit"));
                                    finish();
                                } else {
                                    ToastUtils.showShort(object.getString("Message"));
                                }
                            } else {
                                ToastUtils.showShort("解绑失败！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or stream errors also close loading and show the generic failure
                        // toast.
                        Util.dismissLoading();
                        ToastUtils.showShort("解绑失败！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
