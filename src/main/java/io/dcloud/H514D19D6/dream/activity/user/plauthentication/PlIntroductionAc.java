/*
 * Entry screen for chat-room companion certification. A tap on the certification image either
 * sends a user who is not logged in to login, or asks the server "Skill/Verify" for the current
 * review state. The reply's Tag chooses the next screen: 1 opens the application, 4 opens room
 * authentication when real-name status is "1" and otherwise the application, 3 shows the rejection
 * reason with an option to apply again, and 2 opens the waiting screen. The isReadSubject value
 * from the incoming Intent is passed to every PlrzActivity launch. A "finsh" event on the EventBus
 * closes the screen.
 */
package io.dcloud.H514D19D6.dream.activity.user.plauthentication;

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

@ContentView(R.layout.activity_pljj)
public class PlIntroductionAc extends BaseActivity {

    @ViewInject(R.id.iv_right)
    ImageView iv_right;
    @ViewInject(R.id.tv_title)
    TextView tv_title;


    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("聊天室陪陪认证");
        // Registration is what lets close() receive the "finsh" event.
        EventBus.getDefault().register(this);
        iv_right.setImageResource(R.mipmap.icon_black_kefu);
        iv_right.setVisibility(View.VISIBLE);
        // Defaults to 0 when the extra is absent, and is forwarded unchanged to PlrzActivity.
        isReadSubject = getIntent().getIntExtra("isReadSubject",0);
        Util util = new Util();
        util.getUserInfoListss();
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Closes this screen whenever a "finsh" event is posted. The string payload is ignored.
     */
    @Subscriber(tag = "finsh")
    private void close(String name) {
        this.finish();
    }


    int isReadSubject;
    @Event(value = {R.id.ll_left, R.id.ll_right, R.id.iv_plrz})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_right:
                // Opens customer service with DisplayType "5".
                startActivity(new Intent(PlIntroductionAc.this, MyCusService.class).putExtra("DisplayType", "5"));
                break;
            case R.id.iv_plrz:
                // A user id of 0 is treated as not logged in.
                if(Util.getUserId()==0){
                    startActivity(new Intent(PlIntroductionAc.this, LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                }else{
                    getVerfy();
                }
                break;
        }
    }

    private void getVerfy() {
        // Shows the loading dialog. The response handlers hide it on both success and error.
        Util.showDialog(getSupportFragmentManager());
        String uri = "Skill/Verify";
        String[] keys = new String[]{"UserID"
        };
        List<String> values = new ArrayList<String>();
        // The values follow the same order as keys: the user id first, then the current time in
        // seconds.
        values.add(Util.getUserId()+ "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        // Type 3 selects the verify branch in onNext, which is the only branch handled.
        newGetHttp(3, uri, keys, values);
    }

    /**
     * Sends a GET request on the io scheduler and delivers the result on the main thread.
     * bindUntilEvent ties the subscription to DESTROY, so it ends when the activity is destroyed.
     */
    private void newGetHttp(final int type, String url, String[] mapkey, List<String> mapvalue) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().NewGet(url, mapkey, mapvalue)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // Hides the loading dialog before parsing, so it closes even if the reply
                        // cannot be parsed.
                        Util.dismissLoading();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            try {
                                if (type == 3) {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // getString throws when Message is missing. The catch below
                                    // then swallows it, and no screen is opened for any Tag.
                                    String Message = jsonObject.getString("Message");
                                    // Tag is read again in each branch. A Tag outside 1 to 4 falls
                                    // through all branches and does nothing.
                                    if (jsonObject.getInt("Tag") == 1){
                                        startActivity(new Intent(PlIntroductionAc.this, PlrzActivity.class).putExtra("isReadSubject",isReadSubject));
                                    }else if (jsonObject.getInt("Tag") == 4) {//审核通过
                                        if("1".equals(Util.getHaveRealName())){//申请过实名认证了
                                            startActivity(new Intent(PlIntroductionAc.this, RoomAuthActvity.class));
                                            finish();
                                        }else{
                                            startActivity(new Intent(PlIntroductionAc.this, PlrzActivity.class).putExtra("isReadSubject",isReadSubject));
                                        }

                                    } else if (jsonObject.getInt("Tag") == 3) {//审核失败
                                        // Confirm type 1232 links this dialog to
                                        // myDialogHintOnclickListener, which reopens the
                                        // application when 1232 comes back.
                                        new MyDialogHint().create(1, 1232, "很抱歉，您的认证审核不通过，请重新提交资料！\n" +
                                                "不通过理由：" + Message, "我知道了", "重新申请认证").setMyDialogHintOnclickListener(myDialogHintOnclickListener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                    } else if (jsonObject.getInt("Tag") == 2){//审核中
                                        startActivity(new Intent(PlIntroductionAc.this,PlrzEndActivity.class));
                                    }
                                }
                            } catch (Exception e) {
                                // Any JSON or launch error is only printed, so the user stays on
                                // this screen.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error only hides the loading dialog. No message is shown.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only the 1232 confirmation acts, by reopening the application form with isReadSubject.
     * Cancel does nothing.
     */
    private MyDialogHint.MyDialogHintOnclickListener myDialogHintOnclickListener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int confirmType, Object data) {
            if(confirmType == 1232){
                startActivity(new Intent(PlIntroductionAc.this,PlrzActivity.class).putExtra("isReadSubject",isReadSubject));
            }
        }
        @Override
        public void dialogCancel(int cancelType, Object data) {

        }
    };
}
