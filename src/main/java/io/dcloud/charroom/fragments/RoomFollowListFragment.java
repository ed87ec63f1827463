/*
 * Shows a paged list of users (the follows or the fans, picked by the "type" argument) and lets
 * the user follow, unfollow or set a remark on a row. Every server call goes through request(),
 * which ends the refresh/load-more spinners and branches on the request code. A list reply either
 * replaces data (page 1) or appends to it. Any successful follow, unfollow or remark call reloads
 * from page 1. pageIndex and noMore are shared between the refresh callbacks and the reply
 * handlers.
 */
package io.dcloud.charroom.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.charroom.activitys.UserInfoAcitvity;
import io.dcloud.charroom.adapters.user.RoomFollowAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.FollowModle;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The users this user follows (type "1") or its fans (type "2"), a page at a time. A row opens the
 * user's profile; the buttons follow, unfollow and set a remark.
 */
@ContentView(R.layout.room_fragment_list)
public class RoomFollowListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Request codes that request() passes back into its observer; only REQUEST_LIST replies touch
     * the list, and the other three show their own toast and then trigger a reload.
     */
    private static final int REQUEST_LIST = 1;
    private static final int REQUEST_FOLLOW = 2;
    private static final int REQUEST_UNFOLLOW = 3;
    private static final int REQUEST_ALIAS = 4;

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_empty)
    TextView tv_empty;

    private RoomFollowAdapter adapter;
    private final List<FollowModle> data = new ArrayList<>();
    /**
     * Sent to the server as-is and also chooses the adapter mode; any value other than "1" puts
     * the adapter in mode 2.
     */
    private String type = "1";
    /**
     * Page last asked for; refresh resets it to 1, load-more increments it, and a failed page
     * above 1 rolls it back.
     */
    private int pageIndex = 1;
    /**
     * Set when a list reply is null or empty and cleared by the next non-empty reply; while set,
     * load-more does nothing.
     */
    private boolean noMore = false;

    public static RoomFollowListFragment create(String type) {
        RoomFollowListFragment fragment = new RoomFollowListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing argument bundle or key falls back to "1", so the fragment works even when
        // built without create().
        type = getArguments() == null ? "1" : getArguments().getString("type", "1");
        adapter = new RoomFollowAdapter(this, "1".equals(type) ? 1 : 2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        adapter.setItemOnclick(new IRcClickListener<FollowModle>() {
            @Override
            public void onItemClick(View view, final FollowModle user, int position, int action) {
                // The adapter reports the tapped part as action: 0 is the row, 1 the follow
                // button, 2 unfollow and 3 remark; other values are ignored.
                if (action == 0) {
                    startActivity(new Intent(getContext(), UserInfoAcitvity.class).putExtra("userid", "" + user.getUserID()));
                } else if (action == 1) {
                    focus(REQUEST_FOLLOW, user.getUserID(), "1");
                } else if (action == 2) {
                    new AlertDialog.Builder(getContext())
                            .setMessage("确定不再关注该用户?")
                            .setPositiveButton("确定", (dialog, which) -> focus(REQUEST_UNFOLLOW, user.getUserID(), "2"))
                            .setNegativeButton("取消", null)
                            .show();
                } else if (action == 3) {
                    final EditText editText = new EditText(getContext());
                    // Pre-fills the dialog with the current remark; a null alias becomes empty
                    // text so the field is blank rather than showing "null".
                    editText.setText(user.getUserAlias() == null ? "" : user.getUserAlias());
                    new AlertDialog.Builder(getContext())
                            .setTitle("设置备注")
                            .setView(editText)
                            .setPositiveButton("确定", (dialog, which) -> setAlias(user.getUserID(), editText.getText().toString().trim()))
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The first load always starts at page 1, so the page == 1 branch in the reply clears any
        // old rows.
        pageIndex = 1;
        getList();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        getList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false starts no request, so pageIndex stays put once the server has returned
        // an empty page.
        if (noMore) {
            return false;
        }
        // Increments before the call; if that page fails, the reply handler steps it back, e.g. 3
        // fails and pageIndex returns to 2.
        pageIndex++;
        getList();
        return true;
    }

    private void getList() {
        List<String> values = new ArrayList<>();
        values.add(pageIndex + "");
        values.add(GradeUtils.getUserID() + "");
        values.add(type);
        // Passes the current page so the reply can tell page 1 (replace) from later pages
        // (append), and can roll back a failed page.
        request(REQUEST_LIST, true, "User/GetFocusPageList", new String[]{"PageIndex", "UserId", "Type"}, values, pageIndex);
    }

    /**
     * Type 1 follows the user, type 2 stops following.
     */
    private void focus(int request, int userId, String focusType) {
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID() + "");
        values.add(userId + "");
        values.add(focusType);
        // Page 0 keeps these replies out of both the rollback rule and the page-1 clear.
        request(request, false, "User/FocusOnUser", new String[]{"UserID", "FocusUserID", "Type"}, values, 0);
    }

    private void setAlias(int userId, String alias) {
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID() + "");
        values.add(userId + "");
        values.add(alias);
        request(REQUEST_ALIAS, false, "User/SetUserAlias", new String[]{"UserId", "AliasUserId", "Alias"}, values, 0);
    }

    /**
     * get selects NewGet or NewPost; request and page are captured by the observer, so each reply
     * knows what it answers even if pageIndex has moved since.
     */
    private void request(final int request, boolean get, String uri, String[] keys, List<String> values, final int page) {
        io.reactivex.Observable<String> call = get ? Observable.getInstance().NewGet(uri, keys, values)
                : Observable.getInstance().NewPost(uri, keys, values);
        // bindUntilEvent(DESTROY) ends the stream when the fragment is destroyed, so no reply
        // reaches views that are gone; the work runs on the io scheduler and the callbacks run on
        // the main thread.
        call.compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Stops both the pull-refresh and load-more indicators before parsing, so
                        // they also stop when the reply is an error or cannot be parsed.
                        end();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("Tag") != 1) {
                                // Steps back only a later page that is still the current one: if
                                // page 3 fails while pageIndex is 3, it becomes 2; if a refresh
                                // has since set it to 1, it is left alone.
                                if (request == REQUEST_LIST && page > 1 && pageIndex == page) pageIndex = page - 1;
                                ToastUtils.showShort(jsonObject.optString("Message", "操作失败"));
                                return;
                            }
                            if (request == REQUEST_LIST) {
                                // A null or missing Data yields an empty string, and that gives
                                // list == null rather than a parse call.
                                String json = jsonObject.isNull("Data") ? "" : jsonObject.getString("Data");
                                List<FollowModle> list = TextUtils.isEmpty(json) ? null : GsonTools.fromJsonArray(json, FollowModle.class);
                                // Page 1 replaces the rows and later pages append, so a refresh
                                // never duplicates earlier results.
                                if (page == 1) {
                                    data.clear();
                                }
                                // An empty page (null or no items) marks the end; a non-empty page
                                // reopens load-more.
                                noMore = list == null || list.isEmpty();
                                if (list != null) {
                                    data.addAll(list);
                                }
                                // Hands the same shared data list to the adapter on every reply;
                                // the empty label follows the total row count, not the size of the
                                // last page.
                                adapter.setLists(data, null);
                                tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                if (request == REQUEST_FOLLOW) {
                                    ToastUtils.showShort("关注成功");
                                } else if (request == REQUEST_UNFOLLOW) {
                                    ToastUtils.showShort("已取消关注");
                                } else {
                                    ToastUtils.showShort("备注成功");
                                }
                                // After a follow, unfollow or remark succeeds, the list is
                                // reloaded from page 1 so the rows show the new state.
                                pageIndex = 1;
                                getList();
                            }
                        } catch (Exception e) {
                            // JSON errors, such as a missing Tag, are only printed; the spinners
                            // were already stopped by end().
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        end();
                        // Network failures use the same rollback rule as server errors, so the
                        // next load-more asks for the failed page again.
                        if (request == REQUEST_LIST && page > 1 && pageIndex == page) pageIndex = page - 1;
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Calls both end methods because the reply handler cannot tell whether a pull-refresh or a
     * load-more started the request.
     */
    private void end() {
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }
}
