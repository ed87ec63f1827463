/*
 * Lists profile visits page by page, with pull-to-refresh and load-more from BGARefreshLayout. The
 * "type" extra picks the title, the adapter mode and the Type query value. The page number, the
 * accumulated data list and the noMore flag are shared between the two refresh callbacks and the
 * reply handler. A refresh asks for page 1 and its reply clears the list; load-more moves to the
 * next page, and a failed page is rolled back so the same page is asked for again next time. The
 * adapter reports taps with an action code: 0 opens the profile, and 1 opens a dialog offering the
 * profile or a private chat.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.charroom.adapters.user.UserVisitAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.UserVisitlModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Profile visits (extra "type"): 1 who visited this user, 2 whose profiles this user visited. A
 * row opens the profile; "more" offers the profile or a private chat.
 */
@ContentView(R.layout.room_activity_list)
public class UserVisitAcitvity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_empty)
    TextView tv_empty;

    private UserVisitAdapter adapter;
    /**
     * Holds every page loaded since the last page-1 reply. The same list object is handed to the
     * adapter each time.
     */
    private final List<UserVisitlModel> data = new ArrayList<>();
    private int type = 1;
    /**
     * The page most recently requested. It starts at 1 and moves back by one when a later page
     * fails.
     */
    private int pageIndex = 1;
    /**
     * Set from each reply: true once a page comes back null or empty, and it stays true until a
     * later reply has rows.
     */
    private boolean noMore = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Any value other than 1 gets the second title; the same value goes to the adapter and is
        // sent as Type.
        type = getIntent().getIntExtra("type", 1);
        tv_title.setText(type == 1 ? R.string.room_visit_title1 : R.string.room_visit_title2);
        adapter = new UserVisitAdapter(this, type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        adapter.setItemOnclick(new IRcClickListener<UserVisitlModel>() {
            @Override
            public void onItemClick(View view, final UserVisitlModel user, int position, int action) {
                if (action == 0) {
                    openProfile(user);
                } else if (action == 1) {
                    new AlertDialog.Builder(UserVisitAcitvity.this)
                            .setItems(new String[]{"查看主页", "私聊"}, (dialog, which) -> {
                                if (which == 0) {
                                    openProfile(user);
                                } else {
                                    startActivity(new Intent(UserVisitAcitvity.this, ChartP2PActivity.class)
                                            .putExtra("userid", "" + user.getUserId()));
                                }
                            })
                            .show();
                }
            }
        });
        // First load: pageIndex is still 1, so the reply replaces the empty list.
        getList();
    }

    private void openProfile(UserVisitlModel user) {
        startActivity(new Intent(this, UserInfoAcitvity.class).putExtra("userid", "" + user.getUserId()));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left})
    private void click(View view) {
        finish();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, and the page-1 reply clears the older rows.
        pageIndex = 1;
        getList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false reports that no load started, and pageIndex is not advanced.
        if (noMore) {
            return false;
        }
        pageIndex++;
        getList();
        return true;
    }

    private void getList() {
        String uri = "User/GetUserBrowsePageList";
        String[] keys = {"PageIndex", "UserId", "Type"};
        List<String> values = new ArrayList<>();
        values.add("" + pageIndex);
        values.add(GradeUtils.getUserID() + "");
        values.add("" + type);
        // A snapshot of the requested page. Replies can arrive after pageIndex has moved on, so
        // the handler works on this value rather than on the field.
        final int page = pageIndex;
        Observable.getInstance().NewGet(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Both are ended because the same handler serves a refresh and a
                        // load-more.
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("Tag") != 1) {
                                ToastUtils.showShort(jsonObject.optString("Message", "获取失败"));
                                // Rolls back only when this reply's page is still the latest one
                                // asked for. If page 3 fails while pageIndex is still 3, it goes
                                // back to 2 and the next load-more asks for 3 again; if a refresh
                                // has set pageIndex to 1 in the meantime, nothing changes. A
                                // failed page 1 never rolls back.
                                if (page > 1 && pageIndex == page) {
                                    pageIndex--;
                                }
                                return;
                            }
                            String json = jsonObject.isNull("Data") ? "" : jsonObject.getString("Data");
                            List<UserVisitlModel> list = TextUtils.isEmpty(json) ? null : GsonTools.fromJsonArray(json, UserVisitlModel.class);
                            // A page-1 reply, from a refresh or the first load, drops the old rows
                            // before adding the new ones.
                            if (page == 1) {
                                data.clear();
                            }
                            // A null or empty page ends load-more. An empty page 1 therefore
                            // leaves the list empty and the label visible.
                            noMore = list == null || list.isEmpty();
                            if (list != null) {
                                data.addAll(list);
                            }
                            adapter.setLists(data, null);
                            // The label depends on all rows, so an empty later page does not show
                            // it while earlier rows remain.
                            tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                        ToastUtils.showShort("网络异常，请稍后再试");
                        // Same rollback rule as for a reply whose Tag is not 1.
                        if (page > 1 && pageIndex == page) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
