/*
 * Shows a paged list of server messages in a RecyclerView, choosing between two message kinds by
 * an Intent extra. initView fixes the type and the title and attaches the adapter, processLogic
 * loads page 1, and the scroll listener asks for the next page whenever the list comes to rest at
 * its bottom. getMsgList posts UserID, Type, PageIndex, PageSize and a timestamp, appends each
 * returned row to list and refreshes the adapter. The loading and noMore flags and PageIndex are
 * shared between the listener and the response handlers: they hold back a new request while one is
 * pending and stop paging after a short page.
 */
package io.dcloud.H514D19D6.dream.activity.user.message;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.fragment.entity.MsgResultBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 系统消息 / 消费记录, the notices pushed by the server. Extra "type" (String): "0" system messages
 * (default), "1" consumption records. Pages of 20 load as the list reaches its end.
 */
@ContentView(R.layout.activity_sytems_mes)
public class SytemsMesActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.ll_empty)
    View ll_empty;

    private static final int PageSize = 20;
    /**
     * Holds either "0" or "1" once initView has run; it is sent as the Type parameter and picks
     * the title.
     */
    private String type = "0";
    /**
     * The 1-based page being requested. It is advanced before a scroll request and stepped back
     * when that request fails, so the next scroll asks for the same page again.
     */
    private int PageIndex = 1;
    /**
     * True from the start of a request until its onNext or onError, which blocks further
     * scroll-triggered requests.
     */
    private boolean loading;
    /**
     * Set once a page returns fewer than PageSize rows. After that the listener never requests
     * again, so it stays true for the rest of this screen.
     */
    private boolean noMore;
    /**
     * Every row loaded so far, in page order; getMsgList appends to it and never clears it.
     */
    private List<MsgResultBean> list = new ArrayList<>();
    private MsgAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        String t = getIntent().getStringExtra("type");
        // Any extra other than "1", including a missing one, falls back to "0".
        type = "1".equals(t) ? "1" : "0";
        tv_title.setText("1".equals(type) ? "消费记录" : "系统消息");
        adapter = new MsgAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        adapter.setLists(list, null);
    }

    @Override
    protected void setListener() {
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Fires only when scrolling has stopped with nothing more below
                // (canScrollVertically(1) is false), no request is pending and the last page was
                // full.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && !loading && !noMore) {
                    // Incremented before the request is sent; the failure paths in getMsgList undo
                    // this so that no page is skipped.
                    PageIndex++;
                    getMsgList();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getMsgList();
    }

    @Event(R.id.ll_left)
    private void sytemsMesOnclick(View view) {
        onBackPressed();
    }

    /**
     * 系统消息列表
     */
    private void getMsgList() {
        // Set before the request is built so that a scroll event arriving in the meantime cannot
        // start a second one.
        loading = true;
        String uri = "share/SystemMessageList";
        // Keys and values are matched by position, so the order of the adds below must follow this
        // array.
        String[] keys = new String[]{"UserID", "Type", "PageIndex", "PageSize", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(type);
        values.add(PageIndex + "");
        values.add(PageSize + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // The subscription is disposed on DESTROY, runs the request on the io scheduler and
        // delivers on the main thread, so the callbacks below can touch views directly.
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
                        loading = false;
                        // An empty body leaves list, PageIndex and the views unchanged.
                        if (TextUtils.isEmpty(result)) return;
                        try {
                            JSONObject object = new JSONObject(result);
                            // getInt throws JSONException when ReturnCode is missing, which ends
                            // in the catch below. Any code other than 1 is treated as an error,
                            // and its Message is shown.
                            if (object.getInt("ReturnCode") != 1) {
                                // Rolls back the page advanced by the scroll listener. Page 1 is
                                // never rolled back below 1.
                                if (PageIndex > 1) PageIndex--;
                                ToastUtils.showShort(object.optString("Message"));
                                return;
                            }
                            JSONArray array = object.optJSONArray("Result");
                            // A missing Result array counts as an empty page.
                            int count = array == null ? 0 : array.length();
                            for (int i = 0; i < count; i++) {
                                JSONObject item = array.getJSONObject(i);
                                MsgResultBean bean = new MsgResultBean();
                                // The opt getters give 0 or an empty string for missing keys
                                // instead of throwing.
                                bean.setID(item.optInt("ID"));
                                bean.setTitle(item.optString("Title"));
                                bean.setMsg(item.optString("Msg"));
                                bean.setCreateDate(item.optString("CreateDate"));
                                list.add(bean);
                            }
                            // With PageSize 20, a page of 20 rows keeps paging on, while a page of
                            // 7 (or 0) rows ends it.
                            noMore = count < PageSize;
                            adapter.notifyDataSetChanged();
                            // The empty view appears only when nothing at all has been loaded, not
                            // when a later page comes back empty.
                            ll_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        // Same rollback as for a server error, so the next scroll retries this
                        // page.
                        if (PageIndex > 1) PageIndex--;
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Static, so the adapter holds no reference to the activity; it only binds MsgResultBean
     * fields into a fixed row layout.
     */
    private static class MsgAdapter extends MySimpleStateRvAdapter<MsgResultBean> {
        @Override
        public int layoutId(int viewType) {
            return R.layout.item_user_system_msg;
        }

        @Override
        public void handleData(MyRvViewHolder holder, int position, MsgResultBean data, State state) {
            holder.setText(R.id.tv_msg_title, data.getTitle());
            holder.setText(R.id.tv_msg_content, data.getMsg());
            holder.setText(R.id.tv_msg_time, data.getCreateDate());
            // The white background is set on every bind, so a rebound holder always gets it again.
            holder.setBackgroundColor(R.id.item, Color.WHITE);
        }
    }
}
