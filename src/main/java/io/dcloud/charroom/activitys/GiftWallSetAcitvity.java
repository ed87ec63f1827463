/*
 * Lets the logged-in user turn three gift wall visibility options on or off; a checked switch
 * means hidden. getData loads the current values into tb1 to tb3 and only then attaches the shared
 * listener. Each toggle records the switch and its previous state, then setConfig posts the new
 * value. PostHttp1 serves both calls, keyed by its first argument: 1 for the load and 2 for a
 * change. A failed change puts the switch back without sending another request.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.models.GiftWallSetModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//礼物墙设置
@ContentView(R.layout.activity_gift_wall_set)
public class GiftWallSetAcitvity extends BaseActivity {

    @ViewInject(R.id.tb1)
    private Switch tb1;
    @ViewInject(R.id.tb2)
    private Switch tb2;
    @ViewInject(R.id.tb3)
    private Switch tb3;

    private Switch currentSwitch;//当前操作的switch
    private boolean curUpdate = false;//请求失败时恢复的状态
    int i = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The switches start without a listener and gain it only after this load succeeds.
        getData();
    }

    /**
     * The back button closes the screen.
     */
    @Event(value = {R.id.btn_left, R.id.tv_zd})
    private void clickpup(View view) {
        if (R.id.btn_left == view.getId()) {
            finish();
        }
    }

    /**
     * Runs when the EventBus posts the tag "ImOutLogin". FLAG_ACTIVITY_CLEAR_TOP returns to an
     * existing MainActivity, which receives the "type" extra.
     */
    @Subscriber(tag = "ImOutLogin")
    private void imOutLogin(String tag) {
        Intent intent = new Intent(GiftWallSetAcitvity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", "ImOutLogin");
        startActivity(intent);
    }

    private void getData() {
        Util.showDialog(getSupportFragmentManager());
        String requestUrl = "User/GetGiftWallSettingInfo";
        String[] paramsKey = new String[]{"MyUserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID() + "");
        PostHttp1(1, requestUrl, paramsKey, values);
    }

    //礼物墙设置
    private void setConfig(String type, String value) {
        // Posts one setting change. type is "1", "2" or "3" for tb1 to tb3, and value is "1" for
        // on and "0" for off. Request kind 2 lets PostHttp1 restore the switch if the change
        // fails.
        Util.showDialog(getSupportFragmentManager());
        String requestUrl = "User/GiftWallSetting";
        String[] paramsKey = new String[]{"MyUserId", "Type", "Value"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID() + "");
        values.add(type);
        values.add(value);
        PostHttp1(2, requestUrl, paramsKey, values);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * Shared by the load (kind 1) and by changes (kind 2), and bound to the lifecycle so nothing
     * runs after DESTROY. The int parameter picks the branch, not any field.
     */
    public void PostHttp1(int type, String requestUrl, String[] paramsKey, List<String> parmsValue) {
        Observable.getInstance().NewPost(requestUrl, paramsKey, parmsValue)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//在子线程处理网络请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程接收结果
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // The dialog closes as soon as any reply arrives, for both kinds.
                        Util.dismissLoading();
                        if (null != result && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (type == 1) {
                                    if (jsonObject.getInt("Tag") == 1) {
                                        GiftWallSetModel userInfoAuditState = GsonTools.changeGsonToBean(jsonObject.getString("Data"), GiftWallSetModel.class);
                                        if (userInfoAuditState != null) {
                                            // Checked means hidden: tb1 follows DevoteHidden, tb2
                                            // follows GiftWallReceiveHidden and tb3 follows
                                            // GiftWallSendHidden.
                                            tb1.setChecked(userInfoAuditState.isDevoteHidden());
                                            tb2.setChecked(userInfoAuditState.isGiftWallReceiveHidden());
                                            tb3.setChecked(userInfoAuditState.isGiftWallSendHidden());
                                            // The listener is attached after setChecked, so
                                            // loading the saved values does not post them back. If
                                            // Data parses to null, the switches are left without a
                                            // listener.
                                            tb1.setOnCheckedChangeListener(listener);
                                            tb2.setOnCheckedChangeListener(listener);
                                            tb3.setOnCheckedChangeListener(listener);
                                        }


                                    } else {
                                        ToastUtils.showShort(jsonObject.getString("Message"));
                                    }

                                } else if (type == 2) {//礼物墙设置
                                    // Tag 1 means the server kept the change; any other tag rolls
                                    // the switch back to curUpdate.
                                    if (jsonObject.getInt("Tag") == 1) {
                                        ToastUtils.showShort("设置成功");
                                    } else {
                                        if (currentSwitch != null) {
                                            // 恢复时不再触发设置请求
                                            currentSwitch.setOnCheckedChangeListener(null);
                                            // Example: turning tb2 on sets curUpdate to false, so
                                            // if the server refuses, tb2 is set back to off here.
                                            currentSwitch.setChecked(curUpdate);
                                            currentSwitch.setOnCheckedChangeListener(listener);
                                        }
                                        ToastUtils.showShort(jsonObject.getString("Message"));
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Util.dismissLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong("网络错误，请重试");
                        // Only a failed change has a switch to roll back; a failed load leaves the
                        // switches as they were.
                        if (type == 2) {
                            if (currentSwitch != null) {
                                // 恢复时不再触发设置请求
                                currentSwitch.setOnCheckedChangeListener(null);
                                currentSwitch.setChecked(curUpdate);
                                currentSwitch.setOnCheckedChangeListener(listener);
                            }
                        }
                        Util.dismissLoading();

                    }

                    @Override
                    public void onComplete() {
                        // onNext has already closed the dialog for loads; this close runs again
                        // for loads only.
                        if (type == 1) {
                            //取消加载提示
                            Util.dismissLoading();
                        }
                    }
                });
    }


    /**
     * One listener serves all three switches and tells them apart by view id.
     */
    private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Stores the state from before the toggle so it can be rolled back. Only the most
            // recent toggle's switch and state are kept, so a second toggle before the first reply
            // overwrites them.
            curUpdate = !isChecked;
            if (buttonView.getId() == tb1.getId()) {
                currentSwitch = tb1;
                // Example: turning tb1 off posts Type=1 and Value=0.
                setConfig("1", isChecked ? "1" : "0");
            } else if (buttonView.getId() == tb2.getId()) {
                currentSwitch = tb2;
                setConfig("2", isChecked ? "1" : "0");
            } else if (buttonView.getId() == tb3.getId()) {
                currentSwitch = tb3;
                setConfig("3", isChecked ? "1" : "0");
            }
        }
    };


}
