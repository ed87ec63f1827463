/*
 * Lets the user edit either the custom SMS header (layout type 0) or an SMS phone number (1 or 2),
 * starting from the settings bean passed in the Intent. A commit copies the edited text into that
 * bean and posts every field of the bean to share/UserSetting. On a return code of 1 it sets a
 * refresh flag and closes. onDestroy then posts two EventBus events, so the list screen reloads
 * its settings.
 */
package io.dcloud.H514D19D6.dream.activity.user.sendmsg;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.entity.UserPushSetEntity;
import io.dcloud.H514D19D6.dream.entity.BasicsBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_change_config)
public class MsgCgConfigActitvity extends BaseActivity {
    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.tv_title)
    TextView textView;

    @ViewInject(R.id.layout1)
    LinearLayout layout1;
    @ViewInject(R.id.layout2)
    LinearLayout layout2;
    @ViewInject(R.id.edit1)
    EditText edit1;
    @ViewInject(R.id.edit2)
    EditText edit2;

    @ViewInject(R.id.commit1)
    TextView commit1;
    @ViewInject(R.id.commit2)
    TextView commit2;


    // layottype: 0 短信头 1号码 2手机号码
    private int layoutType;
    /**
     * Required in the Intent: initView reads it at once with no null check, and the commit
     * handlers change this same object.
     */
    UserPushSetEntity.ResultBean resultBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra falls back to 1, the public-number mode. Any value other than 0, 1 or 2
        // hides both edit layouts.
        layoutType = getIntent().getIntExtra("layottype", 1);
        resultBean = (UserPushSetEntity.ResultBean) getIntent().getSerializableExtra("resultBean");
        layout1.setVisibility(layoutType == 0 ? View.VISIBLE : View.GONE);
        layout2.setVisibility(layoutType == 1 || layoutType == 2 ? View.VISIBLE : View.GONE);
        textView.setText(layoutType == 0 ? "自定义短信头" : "短信接收号码");
        ll_left.setOnClickListener(view -> {
            onBackPressed();
        });

        // The header field is filled even when its layout is hidden, so its value is always ready
        // to read.
        edit1.setText(resultBean.getSmsHostHeader());
        edit1.setSelection(edit1.getText().length());


        // Only type 1 edits the public number; type 2, and type 0 as well, read the accepting
        // number.
        String str = layoutType == 1 ? resultBean.getSmsPubMobile() : resultBean.getSmsAcceptMobile();
        // An empty or null value, or the literal text "null", falls back to the user's bound
        // mobile number.
        edit2.setText(TextUtils.isEmpty(str) || "null".equals(str) || str == null ? Util.getBindMobile() : str);
        edit2.setSelection(edit2.getText().length());
        // 0未审核
        boolean is = !(!"".equals(resultBean.getSmsHostHeader()) && resultBean.getSmsHostHeaderStatus().equals("0"));
        // "is" is false only when a header exists and its status is "0" (pending review). Example:
        // header "ABC" with status "0" gives false, so the button reads as under review, is
        // disabled and turns pale blue. Any other status gives true.
        commit1.setText(is ? "提交审核" : "审核中");
        commit1.setEnabled(is);
        Drawable shape = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 6))
                .setSolidColor(Color.parseColor(is ? "#5190FF" : "#97BCFF"))
                .build();
        commit1.setBackground(shape);

        // While review is pending the header field cannot take focus, so it cannot be edited.
        edit1.setFocusableInTouchMode(is);
        edit1.setFocusable(is);


    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.commit1, R.id.commit2})
    private void msgclick(View view) {
        if (view.getId() == R.id.commit1) {//修改短信头

            // The check runs on the trimmed text, so input made only of spaces is rejected here.
            if ("".equals(edit1.getText().toString().trim())) {
                ToastUtils.showShort("短信头不能为空！");
                return;
            }
            resultBean.setSmsHostHeader(edit1.getText().toString().trim());
        } else if (view.getId() == R.id.commit2) {//修改接收号码

            // This check uses the untrimmed text, while the stored number is trimmed.
            if ("".equals(edit2.getText().toString())) {
                ToastUtils.showShort("手机号不能为空！");
                return;
            }
            if (layoutType == 1) {
                resultBean.setSmsPubMobile(edit2.getText().toString().trim());
            } else {
                resultBean.setSmsAcceptMobile(edit2.getText().toString().trim());
            }
        }
        // Both buttons arrive here, and the whole bean is sent, not just the field that changed.
        UserSetting(resultBean);
    }


    /**
     * 默认推送设置
     */
    public void UserSetting(UserPushSetEntity.ResultBean servicePhone) {

        // The loading dialog is closed in onError or onComplete, never in onNext.
        Util.showDialog(getSupportFragmentManager());
        String url = "share/UserSetting";
        // Keys and values are matched by index: 13 keys and 13 values added in the same order.
        // Adding a field means inserting it at the same index in both.
        String[] key = {
                "UserID", "IsLimitRecommend", "OrderStatusMsg", "OrderMsg", "SystemMsg", "SevenFishCustomer", "SmsPubMobile", "SmsAcceptMobile",
                "SmsHostHeader", "SmsHostHeaderStatus"
                , "Version", "OS", "TimeStamp"};
        List<String> value = new ArrayList<>();
        // The user ID comes from the logged-in session, not from the bean.
        value.add(Util.getUserId() + "");
        value.add(servicePhone.getIsLimitRecommend() + "");
        value.add(servicePhone.getOrderStatusMsg() + "");
        value.add(servicePhone.getOrderMsg() + "");
        value.add(servicePhone.getSystemMsg() + "");
        value.add(servicePhone.getSevenFishCustomer() + "");
        // Appending "" turns a null field into the text "null"; initView treats that text like an
        // empty number.
        value.add(servicePhone.getSmsPubMobile() + "");
        value.add(servicePhone.getSmsAcceptMobile() + "");
        value.add(servicePhone.getSmsHostHeader() + "");
        value.add(servicePhone.getSmsHostHeaderStatus() + "");
        value.add(Util.getVersionName(this));
        value.add("Android");
        // Timestamp in seconds built from the current date string.
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // The request is tied to the DESTROY event, so closing the screen cancels it. Work runs on
        // the io scheduler, and callbacks run on the main thread.
        Observable.getInstance().PostJsonHttp(url, key, value)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String gsonObject) {
                        BasicsBean sendCodeBean = GsonTools.changeGsonToBean(gsonObject, BasicsBean.class);
                        // refresh must be set before onBackPressed, because onDestroy reads it.
                        // Any code other than 1 shows the server's message and keeps the screen
                        // open.
                        if (sendCodeBean.getReturnCode() == 1) {
                            refresh = true;
                            ToastUtils.showShort("设置成功");
                            onBackPressed();
                        } else {
                            ToastUtils.showShort(sendCodeBean.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }


    /**
     * Read only in onDestroy; stays false unless a save succeeded.
     */
    boolean refresh = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MsgPushActitvity listens for "GetUserSetting" and fetches again; the edited bean is
        // posted to "refreshList" as well.
        if (refresh) {
            EventBus.getDefault().post("", "GetUserSetting");
        }
        if (refresh) {
            EventBus.getDefault().post(resultBean, "refreshList");
        }
    }
}
