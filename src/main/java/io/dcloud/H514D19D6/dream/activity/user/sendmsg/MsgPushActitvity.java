/*
 * Lists three role entries and fetches the user's SMS push settings when opened, caching the first
 * record returned. Tapping an entry opens MsgPushSetActitvity with the row position as "type" and
 * the cached bean. If nothing is cached yet, it fetches first and opens the screen once the reply
 * arrives. It registers with EventBus so a "GetUserSetting" event triggers a reload, and it warns
 * when low available funds could keep SMS from being sent.
 */
package io.dcloud.H514D19D6.dream.activity.user.sendmsg;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.adapter.MsgAdapter;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.entity.UserPushSetEntity;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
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
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_msgpush)
public class MsgPushActitvity extends BaseActivity {
    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.tv_title)
    TextView textView;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    MsgAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The registration is what lets refresh() below receive the event.
        EventBus.getDefault().register(this);
        textView.setText("短信提醒");
        adapter = new MsgAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Positions 0, 1 and 2 of these labels become the "type" extra passed to the settings
        // screen.
        adapter.setLists(Arrays.asList("我是商家", "我是号主", "我是陪 练"), null);

        adapter.setOnClick((data, position) -> {
            // If the first fetch has not succeeded yet, fetching again with the position lets the
            // reply open the screen.
            if (resultBean == null) {
                GetUserSetting(position);
            } else {
                startActivity(new Intent(this, MsgPushSetActitvity.class).putExtra("type", position).putExtra("resultBean", resultBean));
            }
        });

        ll_left.setOnClickListener(view -> {
            onBackPressed();
        });
        // -1 means load and cache only, without opening any screen or showing an error toast.
        GetUserSetting(-1);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }

    /**
     * Starts true; once refresh() clears it, nothing sets it back, so the balance warning appears
     * only for fetches made before the first event.
     */
    boolean showToast = true;

    private void balance(UserPushSetEntity.ResultBean servicePhone) {
        UserInfoListBean listBean = Util.getUserInfoList();
        // Available funds are the sum balance minus the frozen balance. Example: 5.00 - 4.95 =
        // 0.05, which is below 0.1, so the toast shows if any of the three SMS flags equals 1.
        float total = listBean.getSumBal() - listBean.getFreezeBal();
        if (total < 0.1 && (servicePhone.getSmsHost() == 1 || servicePhone.getSmsPubTotal() == 1 || servicePhone.getSmsAcceptTotal() == 1) && showToast) {
            showToast = true;
            ToastUtils.showLong("可用资金不足，待账户有可用资金后，短信将正常发送。");
        }
    }

    /**
     * Triggered by MsgCgConfigActitvity after a successful save; it reloads quietly, without the
     * funds toast.
     */
    @Subscriber(tag = "GetUserSetting")
    private void refresh(String s) {
        showToast = false;
        GetUserSetting(-1);
    }

    /**
     * Null until a fetch returns a non-empty result; each later fetch of that kind replaces it.
     */
    UserPushSetEntity.ResultBean resultBean;

    /**
     * 获取推送配置
     */
    public void GetUserSetting(int i) {
        Util.showDialog(getSupportFragmentManager());
        String url = "share/GetUserSetting";
        String[] key = {"UserID", "Version", "OS", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(Util.getVersionName(this));
        value.add("Android");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(url, key, value)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String gsonObject) {
                        UserPushSetEntity sendCodeBean = GsonTools.changeGsonToBean(gsonObject, UserPushSetEntity.class);
                        // A null or empty result leaves the previous bean in place and opens
                        // nothing.
                        if (sendCodeBean.getResult() != null && sendCodeBean.getResult().size() > 0) {
                            resultBean = sendCodeBean.getResult().get(0);
                            balance(resultBean);
                            // Only tap-triggered fetches carry a row position, so only they go on
                            // to open the settings screen.
                            if (i != -1) {
                                startActivity(new Intent(MsgPushActitvity.this, MsgPushSetActitvity.class).putExtra("type", i).putExtra("resultBean", resultBean));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // The failure toast shows only for tap-triggered fetches; background
                        // reloads fail silently.
                        if (i != -1) {
                            ToastUtils.showLong("获取短信提醒设置失败，请稍后重试。");
                        }
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }
}
