/*
 * Lists guilds page by page from Guild/GetGuildPageList and lets the user apply to join one
 * through Guild/ApplyJoinGuild after a confirm dialog. Pull-to-refresh resets pageIndex to 1 and
 * load-more increments it; both call getList. Listing (type 1, GET) and joining (type 2, POST)
 * share one request method. That method ends the refresh and loading animations, checks the
 * server's "Tag" and either rebuilds the shown list or toasts the join result.
 */
package io.dcloud.charroom.activitys;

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
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.adapters.user.GuildListAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.GuildModel;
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
 * The guilds, a page at a time; tapping one asks to join it.
 */
@ContentView(R.layout.room_activity_list)
public class GuildListAcitvity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Holds every page loaded so far. A page-1 answer clears it first, so a refresh replaces the
     * list rather than growing it.
     */
    private GuildListAdapter adapter;
    private final List<GuildModel> data = new ArrayList<>();
    /**
     * The page the next list request asks for. It is stepped back when a later page fails, so the
     * same page is asked again.
     */
    private int pageIndex = 1;
    /**
     * Set when a list answer holds no items. Only a later non-empty answer, such as a refresh,
     * clears it.
     */
    private boolean noMore = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.room_guild_list_title);
        adapter = new GuildListAdapter(this);
        // Only asks for confirmation; the join request is sent from the dialog's positive button.
        adapter.setItemOnclick(new IRcClickListener<GuildModel>() {
            @Override
            public void onItemClick(View view, final GuildModel guild, int position, int type) {
                new AlertDialog.Builder(GuildListAcitvity.this)
                        .setMessage("确定申请加入“" + guild.getName() + "”?")
                        .setPositiveButton("申请", (dialog, which) -> join(guild))
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setDelegate(this);
        // The refresh header is set before getList so the first load has its view holder in place.
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        getList();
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
        pageIndex = 1;
        getList();
    }

    /**
     * Returning false when noMore is set tells the layout no load was started, and pageIndex is
     * not moved.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (noMore) {
            return false;
        }
        pageIndex++;
        getList();
        return true;
    }

    private void getList() {
        List<String> values = new ArrayList<>();
        values.add("" + pageIndex);
        request(1, "Guild/GetGuildPageList", new String[]{"PageIndex"}, values, pageIndex);
    }

    /**
     * Sends the current user id and the guild id. The loading dialog shown here is dismissed in
     * onNext or onError. Page 0 keeps the page rollback out of this request.
     */
    private void join(GuildModel guild) {
        Util.showDialog(getSupportFragmentManager());
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID() + "");
        values.add("" + guild.getId());
        request(2, "Guild/ApplyJoinGuild", new String[]{"UserId", "GuildId"}, values, 0);
    }

    /**
     * type 1 sends a GET for the list, anything else a POST. page is the page number this call
     * asked for and is checked when rolling back.
     */
    private void request(final int type, String uri, String[] keys, List<String> values, final int page) {
        io.reactivex.Observable<String> call = type == 1 ? Observable.getInstance().NewGet(uri, keys, values)
                : Observable.getInstance().NewPost(uri, keys, values);
        // Bound to DESTROY, so the subscription is dropped when the screen is destroyed.
        call.compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        // Both animations are ended whichever one started the request; ending one
                        // that is not running is part of the same call.
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("Tag") != 1) {
                                ToastUtils.showShort(jsonObject.optString("Message", "操作失败"));
                                // The rollback runs only if no newer request has moved pageIndex.
                                // If page 3 fails while pageIndex is still 3, it goes back to 2
                                // and the next load-more asks for 3 again.
                                if (type == 1 && page > 1 && pageIndex == page) pageIndex--;
                                return;
                            }
                            if (type == 1) {
                                // A null or missing "Data" becomes an empty string, then a null
                                // list, which marks the end without adding anything.
                                String json = jsonObject.isNull("Data") ? "" : jsonObject.getString("Data");
                                List<GuildModel> list = TextUtils.isEmpty(json) ? null : GsonTools.fromJsonArray(json, GuildModel.class);
                                if (page == 1) {
                                    data.clear();
                                }
                                noMore = list == null || list.isEmpty();
                                if (list != null) {
                                    data.addAll(list);
                                }
                                adapter.setLists(data, null);
                                // The empty label shows only when no guild has been loaded at all,
                                // not when a later page is empty.
                                tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                // Shows the server's message, or the default "applied, wait for
                                // review" text when there is none.
                                ToastUtils.showShort(jsonObject.optString("Message", "申请已提交，请等待公会审核"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                        ToastUtils.showShort("网络异常，请稍后再试");
                        // The same rollback as for a rejected answer, applied to network or parse
                        // errors reported by the observable.
                        if (type == 1 && page > 1 && pageIndex == page) pageIndex--;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
