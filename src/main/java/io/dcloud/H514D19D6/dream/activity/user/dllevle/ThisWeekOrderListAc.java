/*
 * Lists this week's orders for one game. initView reads the game ID and an optional level summary
 * from the Intent, fills in the count header or hides it, and binds an empty list to a
 * WeekOrderAdapter. processLogic then sends one GET to share/WeekOrderList. A successful reply
 * replaces the list contents in place and shows the empty view when no orders came back. The
 * request is tied to the activity lifecycle and is dropped on destroy.
 */
package io.dcloud.H514D19D6.dream.activity.user.dllevle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.dllevle.adapter.WeekOrderAdapter;
import io.dcloud.H514D19D6.dream.activity.user.dllevle.entity.NewUserLevelBean;
import io.dcloud.H514D19D6.dream.activity.user.dllevle.entity.WeekOrderEntity;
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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 本周订单: the orders of this week that count (or not) toward the booster level of one game.
 * Extras: "GameID" (the game of the level page) and "bean" (NewUserLevelBean.ResultBean, the
 * level summary shown in the header; may be absent).
 */
@ContentView(R.layout.activity_this_week_order)
public class ThisWeekOrderListAc extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_count)
    TextView tv_count;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.ll_empty)
    View ll_empty;

    /**
     * Stays empty until initView sets it; it is sent as the GameID query value.
     */
    private String GameID = "";
    private WeekOrderAdapter adapter;
    /**
     * The same list object is given to the adapter, so replies are written into it in place and
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private List<WeekOrderEntity.ResultBean> list = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("本周订单");
        // The extra is read as a plain Object, so a number or a String both work: String.valueOf
        // turns 12 into "12". A missing extra, or no extras bundle at all, gives "".
        Object game = getIntent().getExtras() == null ? null : getIntent().getExtras().get("GameID");
        GameID = game == null ? "" : String.valueOf(game);
        NewUserLevelBean.ResultBean bean = (NewUserLevelBean.ResultBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            // With a settle count of 3, a total of 10 and 2 invalid orders, the header reads
            // "本周有效订单：3/10    无效订单：2".
            tv_count.setText("本周有效订单：" + bean.getSettleCount() + "/" + bean.getToalCount() + "    无效订单：" + bean.getNoEffectCount());
        } else {
            // Without a summary the header line is hidden, so it never shows empty numbers.
            tv_count.setVisibility(View.GONE);
        }
        adapter = new WeekOrderAdapter(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        adapter.setLists(list, null);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getWeekOrderList();
    }

    @Event(R.id.ll_left)
    private void weekOrderOnclick(View view) {
        onBackPressed();
    }

    /**
     * 本周订单列表
     */
    private void getWeekOrderList() {
        // The loading dialog is shown first; onNext, onError and onComplete each close it.
        Util.showDialog(getSupportFragmentManager());
        String uri = "share/WeekOrderList";
        // Keys and values line up by position: UserID, then GameID, then the current time in
        // seconds.
        String[] keys = new String[]{"UserID", "GameID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(GameID);
        // The timestamp is built by formatting the current time as a string and converting that
        // string back to seconds.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed. The
        // request runs on the io scheduler, and the result is delivered on the main thread, where
        // the views are touched.
        Observable.getInstance().GetHttp(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        // An empty body, or one that parses to null, is ignored, and the list
                        // keeps whatever it already showed.
                        if (TextUtils.isEmpty(result)) return;
                        WeekOrderEntity entity = GsonTools.changeGsonToBean(result, WeekOrderEntity.class);
                        if (entity == null) return;
                        // Only a return code of 1 replaces the list; any other code leaves the
                        // list alone and shows the server's message in a toast.
                        if (entity.getReturnCode() == 1) {
                            // Clearing before adding makes each reply replace what is shown rather
                            // than add to it.
                            list.clear();
                            if (entity.getList() != null) {
                                list.addAll(entity.getList());
                            }
                            adapter.notifyDataSetChanged();
                            // The empty view appears when the reply held no orders, including when
                            // its list was null.
                            ll_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            ToastUtils.showShort(entity.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }
}
