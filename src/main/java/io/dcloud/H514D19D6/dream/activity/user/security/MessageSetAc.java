/*
 * Shows and saves the user's message settings in a list of switch rows. On creation it requests
 * the stored settings, and the GET response is routed through distinguishLockOrder to
 * assembleDatas. That method copies the server flags into fields and builds two rows, then asks
 * for a system parameter that may append a third row. Toggling a switch rewrites the three flag
 * fields and posts all of them back through UserSetting. onResume keeps the first row in step with
 * the system notification permission.
 */
package io.dcloud.H514D19D6.dream.activity.user.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.adapter.SetMsAdapter;
import io.dcloud.H514D19D6.dream.activity.user.security.entity.SetMsEntity;
import io.dcloud.H514D19D6.dream.activity.user.security.entity.UserMesSetEntity;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.MsgPushActitvity;
import io.dcloud.H514D19D6.dream.entity.BasicsBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_messageset)
public class MessageSetAc extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;


    private SetMsAdapter adapter;
    /**
     * Rows by index: 0 is the system notification switch, 1 is the order/system group with three
     * children, and 2 is the SMS reminder row, appended only when the system parameter returns a
     * value. The list stays empty until the settings response arrives.
     */
    private List<SetMsEntity> list = new ArrayList<>();

    //消息设置
    private int OrderStatusMsg = 1;
    /**
     * With OrderStatusMsg above, these flags use 1 for enabled and 0 for disabled. They are sent
     * to the server as strings and keep their default of 1 until assembleDatas overwrites them.
     */
    private int OrderMsg = 1;
    private int SystemMsg =1;
    /**
     * True when at least one of the three flags is 1; it sets the initial state of the group row's
     * switch.
     */
    private boolean allOpen = true;

    private boolean showGZH = false;//公众号通知

    private Util util;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("消息设置");
        util = new Util();
        adapter = new SetMsAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setLists(list, null);
        // The pos value picks the action: 2 opens the push/SMS settings screen, 0 opens the system
        // notification settings, and -1 or 1 change the flags and save. Any other pos falls into
        // the save branch without changing a flag.
        adapter.setOnClick((bean, pos) -> {
            if (pos == 2) {//公众号通知开启
                startActivity(new Intent(this, MsgPushActitvity.class));
            } else if (pos == 0) {//打开系统通知
                util.goIntentSetting(MessageSetAc.this);
            } else {
                // -1 means a child switch was toggled. The flags are read from the bean's children
                // in fixed order: order status, order message, system message.
                if (pos == -1) {//点击选项
                    OrderStatusMsg = bean.getResultBeans().get(0).isOpen() ? 1 : 0;
                    OrderMsg = bean.getResultBeans().get(1).isOpen() ? 1 : 0;
                    SystemMsg = bean.getResultBeans().get(2).isOpen() ? 1 : 0;
                } else if (pos == 1) {
                    boolean b = bean.isOpent();
                    OrderStatusMsg = b ? 1 : 0;
                    OrderMsg = b ? 1 : 0;
                    SystemMsg = b ? 1 : 0;

                    list.get(pos).getResultBeans().get(0).setOpen(b);
                    list.get(pos).getResultBeans().get(1).setOpen(b);
                    list.get(pos).getResultBeans().get(2).setOpen(b);
                    list.get(pos).setOpent(b);
                }
                // Both branches save all three flags together and then redraw the list.
                UserSetting();
                adapter.notifyDataSetChanged();
            }

        });
        // Loads the stored settings. The rows are built only when this response arrives.
        GetUserSetting();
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

        // Reads the permission on every resume, so a change made in system settings shows up after
        // returning from there.
        boolean b = NotificationManagerCompat.from(this).areNotificationsEnabled();

        // Guards the call because the rows do not exist until the async settings response has been
        // handled.
        if (list != null && list.size() > 0) {
            list.get(0).setOpent(b);
            adapter.notifyDataSetChanged();
        }
    }

    @Event(R.id.ll_left)
    private void myonlick(View v) {
        onBackPressed();
    }


    /**
     * The keys and values must stay in the same order. IsLimitRecommend is not changed here; the
     * server value is sent back as received, or 0 if no response has arrived yet.
     */
    private void UserSetting() {
        Util.showDialog(getSupportFragmentManager());
        String uriString = "share/UserSetting";
        String[] keys = {"UserID", "IsLimitRecommend", "OrderStatusMsg", "OrderMsg", "SystemMsg",
                "Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(IsLimitRecommend + "");
        values.add(OrderStatusMsg + "");
        values.add(OrderMsg + "");
        values.add(SystemMsg + "");
        values.add(Util.getVersionName(this));
        values.add("Android");
        // Timestamp in seconds, taken from the current date string.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp(uriString, keys, values);
    }

    private void GetUserSetting() {
        Util.showDialog(getSupportFragmentManager());
        String uriString = "share/GetUserSetting";
        String[] keys = {"UserID", "Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(Util.getVersionName(this));
        values.add("Android");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(uriString, keys, values);
    }

    private int IsLimitRecommend;

    /**
     * Called once per successful settings fetch. It appends rows rather than replacing them.
     */
    private void assembleDatas(UserMesSetEntity.ResultBean bean) {
        IsLimitRecommend = bean.getIsLimitRecommend();
        OrderStatusMsg = bean.getOrderStatusMsg();
        OrderMsg = bean.getOrderMsg();
        SystemMsg = bean.getSystemMsg();
        List<SetMsEntity.ResultBean> childlist = new ArrayList<>();
        childlist.add(new SetMsEntity.ResultBean("订单状态", OrderStatusMsg == 1));
        childlist.add(new SetMsEntity.ResultBean("订单留言", OrderMsg == 1));
        childlist.add(new SetMsEntity.ResultBean("系统消息", SystemMsg == 1));

        SPHelper.getFixedBoolean(this, "switch_kf", true);
        SPHelper.getFixedBoolean(this, "notice_mus", true);
        boolean open = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // The master switch and its subtitle show the system permission, not a server flag.
        list.add(new SetMsEntity(1, "接收通知总开关", open ? "当前为打开状态，可自定义接收消息类型" : "当前为关闭状态，不可自定义接收消息类型", open, null));
        // Example: flags 0, 1, 0 give allOpen true; only 0, 0, 0 gives false.
        allOpen = OrderStatusMsg == 1 || OrderMsg == 1 || SystemMsg == 1;
        list.add(new SetMsEntity(2, "订单/系统消息", "订单状态、订单留言以及系统消息", allOpen, childlist));
        adapter.notifyDataSetChanged();
        // Requested only after the first two rows exist, so the SMS row always lands at index 2.
        GetSysParam();
    }


    //=================网络请求处理
    private void distinguishLockOrder(String uri, String result) {
        // "GetUserSetting" must be tested first because that URI also contains "UserSetting".
        // Reversing the checks would treat a fetch as a save.
        if (uri.contains("GetUserSetting")) {//获取用户消息设置
            UserMesSetEntity setEntity = GsonTools.changeGsonToBean(result, UserMesSetEntity.class);
            // Rows are built only for return code 1 with a non-empty result; only the first result
            // entry is used.
            if (setEntity.getReturnCode() == 1 && setEntity.getResult() != null && setEntity.getResult().size() > 0) {
                UserMesSetEntity.ResultBean resultBean = setEntity.getResult().get(0);
                assembleDatas(resultBean);
            }
        } else if (uri.contains("UserSetting")) {//保存用户消息设置
            BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
            if (basicsBean.getReturnCode() == 1) {
                ToastUtils.showShort("设置成功");
            } else {
                ToastUtils.showShort("设置失败");
            }

        }

    }


    /**
     * Runs the POST on the IO thread and delivers the result on the main thread. The subscription
     * is dropped when the activity is destroyed, and the loading dialog is dismissed on success,
     * error or completion.
     */
    public void PostJsonHttp(String uri, String[] key, List<String> value) {

        Observable.getInstance().PostJsonHttp(uri, key, value)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // An empty body is ignored, so no toast appears; the dialog is still
                        // closed in onComplete.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Util.dismissLoading();
                            distinguishLockOrder(uri, s);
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
     * Same threading, lifecycle binding and dialog handling as PostJsonHttp, but for a GET
     * request.
     */
    public void GetHttp(String uriString, String[] key, List<String> value) {
        Observable.getInstance().GetHttp(uriString, key, value)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Util.dismissLoading();
                            distinguishLockOrder(uriString, s);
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
     * 根据系统参数添加短信提醒选项
     */
    private void GetSysParam() {

        // Fetches the system parameter with key "1095".
        Observable.getInstance().GetSysParam("1095")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // A missing or null "Value" adds no row at all.
                                if (!jsonObject.isNull("Value")) {
                                    // Only the exact string "1" turns the switch on; any other
                                    // value adds the row switched off.
                                    showGZH = jsonObject.getString("Value").equals("1");
                                    list.add(new SetMsEntity(3, "短信提醒", "将订单状态改变通过短信提醒给号主、接单者、发单者", showGZH, null));
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Errors are ignored, so a failed request simply leaves the SMS row out.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
