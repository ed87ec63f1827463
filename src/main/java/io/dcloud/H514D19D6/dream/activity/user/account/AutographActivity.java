/*
 * Lets the user edit a personal signature, prefilled from the AccountAttributeBean passed in the
 * intent under "bean". The confirm button sends the trimmed text to User/SetUserInfoRZ through
 * PostHttp. When the response tag is 1, it posts "6&&" plus the signature on the EventBus with tag
 * "UpdateList", shows a toast and closes the screen; any other tag shows the server message. A
 * loading dialog opens before each request and is closed in the result callbacks. UserInfoUpdate
 * is an xUtils-based update path that ends in the same broadcast but reads a "Result" field
 * instead of a tag.
 */
package io.dcloud.H514D19D6.dream.activity.user.account;

import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.UserImgBean;
import io.dcloud.H514D19D6.dream.entity.AccountAttributeBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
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
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改个性签名
 */
@ContentView(R.layout.activity_autograph)
public class AutographActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_autograph)
    EditText et_autograph;
    /**
     * Read directly in initView with no null check, so the starting intent must carry a
     * serializable "bean" extra.
     */
    private AccountAttributeBean bean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.autograph_title);
        bean = (AccountAttributeBean) getIntent().getSerializableExtra("bean");
        String content = bean.getContent();
        if (!TextUtils.isEmpty(content)) {
            et_autograph.setText(content);
            // Moves the cursor to the end of the prefilled text, so a 5-character signature puts
            // the caret at index 5 and typing continues after it.
            Selection.setSelection(et_autograph.getText(), content.length());
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Both view ids share this handler, and each id is tested with its own if, so a click on one
     * view matches exactly one branch.
     */
    @Event({R.id.ll_left, R.id.tv_confirm})
    private void setPayPsOnclick(View view) {
        if (view.getId() == R.id.ll_left)
            onBackPressed();
        if (view.getId() == R.id.tv_confirm) {
            // Trimming before the emptiness check makes input such as "   " count as empty, so it
            // shows the prompt and sends nothing.
            String autograph = et_autograph.getText().toString().trim();
            if (TextUtils.isEmpty(autograph.trim())) {
                ToastUtils.showShort("请输入个性签名");
                return;
            }
            SetUserInfoRZ(autograph);
        }
    }

    // 修改昵称、头像、邮箱、QQ等信息
    private void UserInfoUpdate(String NickName,String Email, String QQ,
                                String Mobile, String LoginMode, String IconIndex, String MySign,
                                String  MySet,String img) {
        // The loading dialog opened here is closed in onError, onCancelled or onFinished.
        Util.showDialog(getSupportFragmentManager());
        Http.UserInfoUpdate(NickName, Email, QQ, Mobile, LoginMode,
                IconIndex, MySign, MySet,img, new Callback.CommonCallback<String>() {
                    // onSuccess only stores the body. onFinished runs after either outcome and
                    // parses it, and hasError keeps a failed request from being parsed.
                    String result;
                    boolean hasError = false;

                    @Override
                    public void onSuccess(String msg) {
                        if (msg != null) {
                            result = msg;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        Util.dismissLoading();
                        hasError = true;
                        // Only HttpException and SocketTimeoutException show a toast; any other
                        // error just sets hasError, and the dialog is still closed.
                        if (throwable instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (throwable instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onFinished() {
                        Util.dismissLoading();
                        if (!hasError && result != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                // A missing or null "Result" field ends without any message. A
                                // value of 1 means success; any other value shows the "Err" text.
                                if (!object.isNull("Result")) {
                                    int status = object.getInt("Result");
                                    if (status != 1) {
                                        ToastUtils.showShort(object.getString("Err"));
                                    } else {
                                        // For the signature "hi" the payload is "6&&hi", posted
                                        // with the tag "UpdateList".
                                        EventBus.getDefault().post("6&&"+MySign,"UpdateList");
                                        ToastUtils.showShort("设置成功");
                                        onBackPressed();
                                    }
                                }
                            }  catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * 会员修改资料接口
     * @param uSign
     */
    public void SetUserInfoRZ(String uSign) {
        // Closed again in PostHttp's onNext or onError.
        Util.showDialog(getSupportFragmentManager());
        String domainName = "SetUserInfoRZ";
        String uri = "User/" + domainName;
        // Keys and values are parallel, so values.get(i) is sent under keys[i]. Only UserID and
        // uSign carry data; NickName, IconUrl and Sex are sent as empty strings.
        String[] keys = {"UserID", "NickName", "IconUrl", "uSign", "Sex"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add("");
        values.add("");
        values.add(uSign);
        values.add("");
        PostHttp(uSign,uri, keys, values);
    }

    public void PostHttp(String uSign,String uri, String[] key, List<String> values) {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed. The
        // request runs on the io scheduler, and results arrive on the main thread, where the
        // toasts and onBackPressed must run.
        Observable.getInstance().newPostHttp(uri, key, values)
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
                            UserImgBean userImgBean= GsonTools.changeGsonToBean(s, UserImgBean.class);
                            // Tag 1 means success; any other tag shows the server message. A parse
                            // exception shows a toast and leaves the screen open.
                            if (userImgBean.getTag()==1){
                                // The broadcast format matches UserInfoUpdate: signature "hi"
                                // becomes "6&&hi" with the tag "UpdateList".
                                EventBus.getDefault().post("6&&"+uSign,"UpdateList");
                                ToastUtils.showShort("设置成功");
                                onBackPressed();
                            }else {
                                ToastUtils.showShort(userImgBean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("设置失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Util.dismissLoading();
                        // A timeout gets its own message; every other error shows the generic
                        // network message.
                        if (t instanceof SocketTimeoutException) {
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

}
