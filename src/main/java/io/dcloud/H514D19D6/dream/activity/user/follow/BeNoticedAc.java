/*
 * Shows a paged list of the users who follow the current user, loaded from "revision/BeFocusList",
 * with pull-down refresh and pull-up load-more. initView wires the adapter, footer and refresh
 * layout, and processLogic sends the first GetList. Each refresh or load-more sets PageIndex and
 * then calls GetList. GetHttp sends the request and passes list responses to disposeDatas, which
 * replaces or extends the shared list and ends with setEmpty to update the footer and stop the
 * refresh. A row's button calls Focus to follow that user back and mark the row. Tapping a row
 * opens AcceptanceCodeListAc for that user.
 */
package io.dcloud.H514D19D6.dream.activity.user.follow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.dream.activity.user.follow.adapter.BeNoticedAdapter;
import io.dcloud.H514D19D6.dream.activity.user.follow.entity.BeNoticeBean;
import io.dcloud.H514D19D6.dream.entity.BasicsBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.SpaceItemDecoration;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_benotice)
public class BeNoticedAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recycleview)
    SwipeMenuRecyclerView recyclerView;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * PageIndex starts at 1 and is sent with every list request. RecordCount holds the total from
     * the last successful list response, with 0 meaning none or not known. EnterType stays 0, so
     * list requests take the type < 2 branch in GetHttp. For example, with PageSize 20 and
     * RecordCount 45 there are three pages, because 3 * 20 = 60 >= 45.
     */
    private int PageIndex = 1, PageSize = 20, RecordCount = 0, EnterType = 0;
    private BeNoticedAdapter adapter;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * Lives in the footer built by initFootView, which initView runs before processLogic sends the
     * first request, so setEmpty can use it.
     */
    private TextView tv_empty;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("被关注");
        adapter = new BeNoticedAdapter(this, EnterType);

        LinearLayoutManager shopLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        //BGA
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例平台");
        // Hides the library's own load-more view. Load-more progress is shown instead by the
        // dialog in onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(this, 8f)));
        recyclerView.setAdapter(adapter);
        // Two listeners are set: the row button (adaoterListener) and the whole row
        // (adapterItemclick).
        adapter.setOnclick(adaoterListener);
        adapter.setItemOnclick(adapterItemclick);
        initFootView();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        GetList();
    }

    private void initFootView() {
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(this, 48f));
        view.setLayoutParams(params);
        recyclerView.addFooterView(view);
    }

    /**
     * Decides whether more pages remain. None remain when RecordCount is 0 or when the pages
     * loaded so far cover the total. For example, PageIndex 3 with PageSize 20 and RecordCount 45
     * gives 60 >= 45, so the end-of-data footer shows. PageIndex 2 gives 40 < 45, so the footer is
     * hidden.
     */
    private void setEmpty() {
        //是否分页
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            // A count of 0 on page 1 clears every loaded row.
            if (RecordCount == 0 && PageIndex == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多数据了");
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        // Runs after both page-1 and later-page responses, so whichever request finished, a
        // pull-down refresh is ended.
        mRefreshLayout.endRefreshing();
    }

    @Event({R.id.ll_left})
    private void myOnlick(View view) {
        onBackPressed();
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Going back to page 1 makes disposeDatas replace the list instead of appending to it.
        PageIndex = 1;
        GetList();

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Uses the same last-page test as setEmpty. Returning false tells the layout that nothing
        // more will load, and endLoadingMore clears its loading state at once. Returning true
        // keeps the layout loading until the delayed endLoadingMore below.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            refreshLayout.endLoadingMore();
            return false;
        } else {
            Util.showDialog(getSupportFragmentManager());
            // PageIndex is incremented now; the request is sent by this delayed task, 200 ms later.
            PageIndex++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GetList();
                    // The dialog and the load-more state are closed by a fixed one-second timer
                    // that does not wait for the response. The response handler also dismisses the
                    // dialog when it arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            refreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }

            }, 200);
            return true;
        }
    }

    /**
     * Builds the follower-list request for the current PageIndex and PageSize, stamped with the
     * current time in seconds. Keys and values are paired by position, so both must keep the same
     * order. EnterType is passed as the request type, so the reply goes to disposeDatas.
     */
    private void GetList() {
        String uri = "revision/BeFocusList";
        String[] keys = new String[]{"UserID", "PageIndex", "PageSize", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(PageIndex + "");
        values.add(PageSize + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(EnterType, uri, keys, values);
    }

    /**
     * 用户 拉黑，取消拉黑，关注，取消关注
     *
     * @param type         2关注 3取消关注 4拉黑 5取消拉黑
     * @param FocusUserID 想要操作用户的id
     */
    private void UserOperation(int type, int FocusUserID) {
        Util.showDialog(getSupportFragmentManager());
        String domainName;
        if (type == 2) {
            domainName = "Focus";
        } else if (type == 3) {
            domainName = "CancelFocus";
        } else if (type == 4) {
            domainName = "BlackMember";
        } else {
            domainName = "CancelBlackMember";
        }
        String uri = "revision/" + domainName;
        String[] keys = new String[]{"UserID", "FocusUserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(FocusUserID + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(type, uri, keys, values);
    }

    private void toReleaseOthers(String title, List<GameZoneServerListBean.ZoneListBean> ZoneList, int id, String Recode) {
        Intent intent = new Intent();
        intent.setClass(BeNoticedAc.this, ReleaseOthersActiviy.class);
        intent.putExtra("title", title).putExtra("list", (Serializable) ZoneList).putExtra("GameID", id).putExtra("enterType", 1);
        intent.putExtra("Recode", Recode);
        startActivityForResult(intent, 1);
    }

    private List<BeNoticeBean.ResultBean> list = new ArrayList<>();

    private void disposeDatas(String result) {
        // Parses the whole reply into BeNoticeBean. For a return code of 1 with rows, page 1
        // replaces the list and hands it to the adapter, while later pages append to that same
        // list and only notify. Appending therefore relies on the adapter keeping the list
        // instance given to setLists. For example, a second page of 20 rows after a first page of
        // 20 leaves 40 rows shown.
        BeNoticeBean followBean = GsonTools.changeGsonToBean(result, BeNoticeBean.class);
        // On success the message field must hold the total count as an integer. It is parsed
        // only after the return code is checked.
        if (followBean.getReturnCode() == 1) {
            RecordCount = Integer.parseInt(followBean.getMessage());
            if (followBean.getResult() != null && followBean.getResult().size() > 0) {
                if (PageIndex == 1) {
                    // Reassigning the field keeps list and the adapter on the same rows. Focus and
                    // the append path both index into this field.
                    list = followBean.getResult();
                    adapter.setLists(list, null);
                } else {
                    list.addAll(followBean.getResult());
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty page or a failed return code sets the count to 0, so setEmpty then
                // shows the end of data, clearing the list only on page 1.
                RecordCount = 0;
            }
        } else {
            RecordCount = 0;
        }
        // Runs on every parsed reply, so the footer and the refresh spinner are updated even when
        // the return code is not 1.
        setEmpty();
    }


    // type < 2 为列表请求，其余为用户操作请求
    public void GetHttp(int type, String uri, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(uri, keys, values).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // A null or empty body is dropped with no state change, so neither
                        // setEmpty nor endRefreshing runs for it.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            Util.dismissLoading();
                            if (type < 2) {
                                disposeDatas(result);
                            } else {
                                // Any type of 2 or more is a user operation. Its reply holds only
                                // a return code and a message, and the message is shown as a toast
                                // whether or not the operation succeeded.
                                BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                                if (basicsBean.getReturnCode() == 1) {
                                    // After a successful operation the list is reloaded from page
                                    // 1, so every row reflects the server's current state.
                                    PageIndex = 1;
                                    GetList();
                                }
                                ToastUtils.showShort(basicsBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        if (type < 2) {
                            // A failed load-more rolls PageIndex back, so the next pull requests
                            // the same page again. For example, a failure while fetching page 3
                            // leaves PageIndex at 2, and a failure on page 1 keeps it at 1.
                            if (PageIndex > 1) {
                                PageIndex--;
                            }
                            mRefreshLayout.endRefreshing();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 关注用户，成功后更新列表中该位置的关注状态
     *
     * @param pos 列表中的位置
     */
    private void Focus(String FocusUserID, final int pos, String Channel, String SerialNo) {
        String uri = "revision/FocusNew";
        // Keys and values are paired by position. FocusUserID, Channel and SerialNo come from the
        // caller, and the row button passes "3" and "0".
        String[] keyList = {"UserID", "FocusUserID", "Channel", "SerialNo", "TimeStamp"};
        List<String> valueList = new ArrayList<>();
        valueList.add(Util.getUserId() + "");
        valueList.add(FocusUserID);
        valueList.add(Channel);
        valueList.add(SerialNo);
        valueList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(uri, keyList, valueList).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                            if (basicsBean.getReturnCode() == 1) {
                                // Only the tapped row is marked as followed (attention 1) and
                                // redrawn; the list is not reloaded. pos is read against list when
                                // the reply arrives, not when the button was tapped.
                                list.get(pos).setAttention(1);
                                adapter.notifyDataSetChanged();
                            }
                            ToastUtils.showShort(basicsBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Row-button callback. It follows back the user shown in that row and passes the row index, so
     * Focus can update just that row.
     */
    private MyClickListener<BeNoticeBean.ResultBean> adaoterListener = new MyClickListener<BeNoticeBean.ResultBean>() {
        @Override
        public void onClick(BeNoticeBean.ResultBean bean, int index) {
            Focus(bean.getUserID() + "", index, "3", "0");
        }
    };
    private MyClickListener<BeNoticeBean.ResultBean> adapterItemclick = new MyClickListener<BeNoticeBean.ResultBean>() {
        @Override
        public void onClick(BeNoticeBean.ResultBean bean, int index) {
            // The row's user id arrives as a string and must be numeric, because it is parsed to
            // an int for the "userid" extra. The "type" extra is fixed at 1.
            startActivity(new Intent(BeNoticedAc.this, AcceptanceCodeListAc.class).putExtra("type", 1).putExtra("userid", Integer.parseInt(bean.getUserID())));
        }
    };


    private void getGameZoneServerList(final int GameID, final String Recode) {
        final String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        io.reactivex.Observable.just(GameZoneServerListJson).map(new Function<String, List<GameZoneServerListBean>>() {
            @Override
            public List<GameZoneServerListBean> apply(String json) throws Exception {
                return GsonTools.fromJsonArray(json, GameZoneServerListBean.class);
            }
        }).compose(this.<List<GameZoneServerListBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> beans) {
                        String title = "";
                        List<GameZoneServerListBean.ZoneListBean> ZoneList = new ArrayList<>();
                        for (GameZoneServerListBean bean : beans) {
                            if (GameID != bean.getGameID()) continue;
                            title = bean.getGameName();
                            ZoneList = bean.getZoneList();
                            for (GameZoneServerListBean.ZoneListBean entity : ZoneList) {
                                for (int i = 0; i < entity.getServerList().size(); i++) {
                                    GameZoneServerListBean.ZoneListBean.ServerListBean m = entity.getServerList().get(i);
                                    if (m.getServerName().equals("默认服")) {
                                        entity.getServerList().add(0, entity.getServerList().remove(i));
                                    }
                                }
                            }
                            break;
                        }

                        toReleaseOthers(title, ZoneList, GameID, Recode);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
