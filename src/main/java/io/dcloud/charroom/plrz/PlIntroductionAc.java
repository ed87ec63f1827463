/*
 * Gates entry to chat-room companion certification. Tapping the certification image asks
 * ImLoginPresenter to log in. After login it requests "User/GetSettingStatus" for the current
 * user, and setData either opens RoomAuthActvity when IdentificationStatus is 1 or shows a prompt
 * leading to real-name verification. The loading dialog shown on that tap is dismissed by the
 * type-1 response handler, by error(), or by onError. A String posted on the EventBus with tag
 * "finsh" closes the screen, and the registration lasts from initView to onDestroy.
 */
package io.dcloud.charroom.plrz;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.MyCusService;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.activitys.RoomAuthActvity;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.models.SettingStatusModel;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_pljj)
public class PlIntroductionAc extends BaseActivity implements IimLoginView {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.iv_right)
    ImageView iv_right;

    private ImLoginPresenter imLoginPresenter;
    /**
     * Read from the launching intent, defaulting to 0. It is only forwarded to PlrzActivity in the
     * 1232 branch of myDialogHintOnclickListener.
     */
    int isReadSubject;


    @Override
    protected void initView(Bundle savedInstanceState) {
        imLoginPresenter = new ImLoginPresenter(this);

        tv_title.setText("聊天室陪陪认证");
        // Registration lets close() receive "finsh" posts; onDestroy removes it so the bus does
        // not keep the finished activity.
        EventBus.getDefault().register(this);
        iv_right.setImageResource(R.mipmap.icon_black_kefu);
        iv_right.setVisibility(View.VISIBLE);
        isReadSubject = getIntent().getIntExtra("isReadSubject", 0);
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
     * Any String posted under this tag finishes the screen; the payload is ignored.
     */
    @Subscriber(tag = "finsh")
    private void close(String name) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Event({R.id.ll_left, R.id.ll_right, R.id.iv_plrz})
    private void MyOnlick(View view) {

        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_right:
                startActivity(new Intent(this, MyCusService.class).putExtra("DisplayType", "5"));
                break;
            case R.id.iv_plrz:
                // A true return queries the status right away. On false only the dialog is shown,
                // and the later success() or error() callback either runs the same query or
                // dismisses the dialog.
                if (imLoginPresenter.login("")) {
                    Util.showDialog(getSupportFragmentManager());
                    getSettingStatus();
                } else {
                    Util.showDialog(getSupportFragmentManager());
                }
                break;
        }
    }

    @Override
    public void error(String msg, int message) {
        Util.dismissLoading();
        ToastUtils.showLong(msg);
    }

    /**
     * keys and values line up by index, so MyUserId is paired with the current user id; type 1
     * routes the response into setData.
     */
    private void getSettingStatus() {
        String url = "User/GetSettingStatus";
        String[] keys = new String[]{"MyUserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        PostHttp1(1, url, keys, values);
    }

    @Override
    public void success(String msg, int message) {
        // A login that completes through the callback leads to the same status check as one that
        // succeeds immediately.
        getSettingStatus();
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // Streams composed with this transformer stop when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * "Data" holds a JSON string that is converted to SettingStatusModel. A null model or any
     * status other than 1, for example 0, leads to the real-name prompt. A missing "Data" key
     * throws JSONException, which onNext turns into the network-error toast.
     */
    private void setData(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        String data = jsonObject.getString("Data");
        SettingStatusModel settingStatusModel = GsonTools.changeGsonToBean(data, SettingStatusModel.class);
        if (settingStatusModel != null && settingStatusModel.getIdentificationStatus() == 1) {
            startActivity(new Intent(this, RoomAuthActvity.class));
        } else {
            showSmDialog();
        }

    }

    private void showSmDialog() {
        String str = "尊敬的用户，您还未实名认证，请先验证实名信息！";
        // Confirm opens RmCertificationActivity; cancel only closes the dialog.
        new MyDialogHint<>().create(1, 1, str, "提醒", "立即前往", "取消")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int type, Object data) {
                        startActivity(new Intent(PlIntroductionAc.this, RmCertificationActivity.class));
                    }

                    @Override
                    public void dialogCancel(int type, Object data) {

                    }
                })
                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }


    /**
     * Only a confirm with type 1232 has an effect: it opens PlrzActivity and passes isReadSubject
     * through; other types are ignored.
     */
    private MyDialogHint.MyDialogHintOnclickListener myDialogHintOnclickListener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int type, Object data) {
            switch (type) {
                case 1232:
                    startActivity(new Intent(PlIntroductionAc.this, PlrzActivity.class).putExtra("isReadSubject", isReadSubject));
                    break;
            }
        }

        @Override
        public void dialogCancel(int type, Object data) {

        }
    };

    /**
     * type picks the response branch in onNext; only type 1 is handled here.
     */
    public void PostHttp1(final int type, String method, String[] keys, List<String> values) {
        Observable.getInstance()
                .NewPost(method, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void onNext(String result) {
                        // Null or empty bodies skip all parsing.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                switch (type) {
                                    case 1:
                                        // Dismissed before Tag is checked, so the dialog closes
                                        // whether or not Tag is 1. A Tag other than 1 produces no
                                        // message.
                                        Util.dismissLoading();
                                        if (jsonObject.getInt("Tag") == 1) {
                                            setData(result);
                                        }
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Util.dismissLoading();
                                ToastUtils.showLong("网络错误，请重试");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Transport failures always dismiss the loading dialog and show a toast.
                    public void onError(Throwable e) {
                        ToastUtils.showLong("网络错误，请重试");
                        Util.dismissLoading();
                    }

                    public void onComplete() {

                    }
                });
    }

}
