/*
 * Intro screen for chatroom companion certification that decides where the user goes next. Tapping
 * iv_plrz sends a logged-out user to login. Otherwise it calls Skill/Verify and routes on the
 * returned Tag to the application form, room authorisation, a rejection dialog or the end screen.
 * isReadSubject from the starting Intent is passed on to every PlrzActivity launch, and an
 * EventBus event tagged finsh closes the screen.
 */
package io.dcloud.H514D19D6.dream.activity.user.plrz;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.MyCusService;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.activitys.RoomAuthActvity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 聊天室陪聊认证
 */
@ContentView(R.layout.activity_pljj)
public class PlIntroductionAc extends BaseActivity{

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.iv_right)
    ImageView iv_right;
    /**
     * Taken from the launching Intent with a default of 0; it is never read here, only passed on
     * to PlrzActivity.
     */
    int isReadSubject;
    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("聊天室陪聊认证");
        // Registering lets close receive events tagged finsh that are posted from elsewhere.
        EventBus.getDefault().register(this);
        iv_right.setImageResource(R.mipmap.icon_black_kefu);
        iv_right.setVisibility(View.VISIBLE);
        isReadSubject=getIntent().getIntExtra("isReadSubject",0);
        new Util().getUserInfoListss();
    }

    private void getVerfy() {
        // Shows the loading dialog that both onNext and onError dismiss. The value list holds the
        // user id, then the current time in seconds; type 3 tells newGetHttp to parse the reply as
        // a verify result.
        Util.showDialog(getSupportFragmentManager());
        String url = "Skill/Verify";
        String[] name = {"UserID"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        newGetHttp(3, url, name, value);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Any EventBus post tagged finsh with a String finishes this activity.
     */
    @Subscriber(tag = "finsh")
    private void close(String e){
        finish();
    }

    @Event({R.id.ll_left, R.id.iv_plrz, R.id.ll_right})
    private void MyOnlick(View view){

        switch (view.getId()){
            case R.id.ll_right:
                startActivity(new Intent(this, MyCusService.class)
                        .putExtra("DisplayType","5"));
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.iv_plrz:
                // A user id of 0 is treated as logged out, so the verify call is made only for a
                // signed-in user.
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(this, LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                } else {
                    getVerfy();
                }
                break;
        }
    }

    private MyDialogHint.MyDialogHintOnclickListener myDialogHintOnclickListener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int tag, Object object) {
            // Only the rejection dialog, built with tag 1232, reacts on confirm, and it reopens
            // the application form; cancel does nothing.
            if (tag == 1232) {
                startActivity(new Intent(PlIntroductionAc.this, PlrzActivity.class)
                        .putExtra("isReadSubject",isReadSubject));
            }
        }
        @Override
        public void dialogCancel(int tag, Object object) {
        }
    };

    private void newGetHttp(final int type, String url, String[] name, List<String> value) {
        Observable.getInstance().NewGet(url, name, value)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String str) {
                        // Dismissed before parsing, so the loading dialog closes even when the
                        // reply is empty or malformed.
                        Util.dismissLoading();

                        if (str != null && !TextUtils.isEmpty(str)) {
                            try {
                                if (type == 3) {
                                    JSONObject object = new JSONObject(str);
                                    // Message is read before Tag. If either key is absent,
                                    // getString or getInt throws JSONException, the catch logs it,
                                    // and no screen opens.
                                    final String pass = object.getString("Message");
                                    // Tag 1 opens the application form.
                                    if (object.getInt("Tag") == 1) {
                                        startActivity(new Intent(PlIntroductionAc.this, PlrzActivity.class)
                                                .putExtra("isReadSubject",isReadSubject));

                                    } else if (object.getInt("Tag") == 4) {
                                        // Tag 4 sends a user whose real-name flag is "1" to room
                                        // authorisation and closes this screen; anyone else gets
                                        // the application form.
                                        if (Util.getHaveRealName().equals("1")) {
                                            startActivity(new Intent(PlIntroductionAc.this, RoomAuthActvity.class));
                                            finish();
                                        } else startActivity(new Intent(PlIntroductionAc.this, PlrzActivity.class)
                                                .putExtra("isReadSubject",isReadSubject));


                                    } else if (object.getInt("Tag") == 3) {
                                        // 审核不通过，弹窗提示并可重新申请
                                        new MyDialogHint<>()
                                                .create(1, 1232, "很抱歉，您的认证审核不通过，请重新提交资料！\n不通过理由：" + pass, "我知道了", "重新申请认证")
                                                .setMyDialogHintOnclickListener(myDialogHintOnclickListener)
                                                .show(getSupportFragmentManager(), MyDialogHint.class.getName());

                                    } else if (object.getInt("Tag") == 2) {
                                        // Tag 2 opens the end screen; any other Tag does nothing.
                                        startActivity(new Intent(PlIntroductionAc.this, PlrzEndActivity.class));

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only closes the loading dialog, and no message is
                        // shown.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
