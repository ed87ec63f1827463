/*
 * Shows a paged list of either the users the current user follows or the users they have
 * blacklisted, depending on the "type" argument read in initView, and lets them undo either
 * relation from a swipe menu. initView wires the list, swipe menu, refresh layout and footer;
 * processLogic then loads page 1 through GetList. Every request goes through GetHttp, whose int
 * type picks the handler: values below 2 (the EnterType of a list load) go to disposeDatas, 6 goes
 * to ReleasePeopel, and the rest are follow or blacklist operations that reload page 1 on success.
 * PageIndex, RecordCount and list are shared by paging, disposeDatas and setEmpty. In follow mode,
 * the item action button fetches the followed user's settings and opens a release screen, directly
 * or after reading a cached game zone list.
 */
package io.dcloud.H514D19D6.dream.activity.user.follow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.UserSetBean;
import io.dcloud.H514D19D6.dream.activity.user.follow.adapter.FollowAdapter;
import io.dcloud.H514D19D6.dream.activity.user.follow.entity.FollowBean;
import io.dcloud.H514D19D6.dream.entity.BasicsBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.wight.SpaceItemDecoration;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_follow)
public class CoverFollowFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.recycleview)
    SwipeMenuRecyclerView recyclerView;
    // 刷新
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * PageIndex is 1-based, PageSize is fixed at 20, and RecordCount is the server's total. More
     * pages remain while PageIndex * PageSize < RecordCount: with 45 records, page 2 gives 40 < 45
     * (more), and page 3 gives 60 >= 45 (end).
     */
    private int PageIndex = 1, PageSize = 20, RecordCount = 0;
    private TextView tv_empty;
    /**
     * Set once in initView. It picks the list URL, which ID field identifies a row, the swipe menu
     * text and the empty text.
     */
    private int EnterType = 0;//0 关注界面  1 拉黑界面
    private BGANormalRefreshViewHolder refreshViewHolder;
    private FollowAdapter adapter;
    /**
     * Holds the rows backing the adapter. Page 1 replaces this reference and passes it to the
     * adapter, later pages append to it, and the swipe handler indexes it by adapter position.
     */
    private List<FollowBean.ResultBean> list = new ArrayList<>();

    /**
     * In follow mode the clicked row is kept in clickBean before the settings request, because
     * ReleasePeopel reads it when the response arrives. In blacklist mode it calls the
     * remove-from-blacklist operation (5) directly, with no confirmation dialog.
     */
    private MyClickListener<FollowBean.ResultBean> adaoterListener = (v, p) -> {
        if (EnterType == 0) {
            clickBean = v;
            GetUserSet(v.getFocusUserID());
        } else {
            UserOperation(5, v.getMemberUserID());
        }
    };
    /**
     * Written only by adaoterListener and never cleared, so it holds the last row clicked in
     * follow mode.
     */
    private FollowBean.ResultBean clickBean;
    /**
     * Position -2 from the adapter is handled as a separate action that opens
     * TrainingRecordActivity with the whole row. Any other position opens AcceptanceCodeListAc
     * with the row's user ID, taken from the field that matches the mode.
     */
    private MyClickListener<FollowBean.ResultBean> adapterItemclick = ((v, p) -> {
        if (p == -2) {
            startActivity(new Intent(getActivity(), TrainingRecordActivity.class).putExtra("bean", v));
        } else {
            int id;
            if (EnterType == 0) {
                id = v.getFocusUserID();
            } else {
                id = v.getMemberUserID();
            }
            startActivity(new Intent(getActivity(), AcceptanceCodeListAc.class).putExtra("type", 1).putExtra("userid", id));
        }
    });
    /**
     * Builds one right-side item per row, 80dp wide and full row height. Its label is the
     * undo-blacklist text in blacklist mode and the blacklist text otherwise. With a single item,
     * menuPosition is 0 in the click listener.
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = (getResources().getDimensionPixelSize(R.dimen.dp_80));
            int height = LinearLayout.LayoutParams.MATCH_PARENT;
            SwipeMenuItem joinBlackListItem = new SwipeMenuItem(getActivity()).setBackground(R.color.cancel_color).setText(EnterType == 1 ? "取消拉黑" : "拉黑")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(joinBlackListItem);
        }
    };
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first so the row is back in place when the confirmation dialog
            // appears.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // The codes match UserOperation: in follow mode item 0 gives 4 (blacklist) and any
            // other gives 3 (cancel follow), and blacklist mode always gives 5 (remove from
            // blacklist).
            int operationType;
            if (EnterType == 0) {
                if (menuPosition == 0) {
                    operationType = 4;
                } else {
                    operationType = 3;
                }
            } else {
                operationType = 5;
            }
            // The row is captured before the dialog opens, so the confirm callback acts on the row
            // that was swiped even if the list is reloaded meanwhile.
            FollowBean.ResultBean resultBean = list.get(adapterPosition);
            if (operationType == 3) {
                new MyDialogHint().create(1, 2020, "请确定是否取消关注该用户", "取消", "确定")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int type, Object InputContent) {
                                UserOperation(operationType, EnterType == 1 ? resultBean.getMemberUserID() : resultBean.getFocusUserID());
                            }

                            @Override
                            public void dialogCancel(int type, Object data) {

                            }

                        }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            } else if (operationType == 4) {
                // The button labels are given in the reverse order from the other two dialogs, and
                // the operation runs from dialogCancel rather than dialogconfirm. Changing one
                // without the other would attach the action to the wrong button.
                new MyDialogHint().create(1, 2020, "您不能看到黑名单用户发布的订单，黑名单用户也不能接手您发布的订单，请确定是否将" + resultBean.getNickName() + "加入黑名单", "确定", "取消")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int type, Object InputContent) {

                            }

                            @Override
                            public void dialogCancel(int type, Object data) {
                                UserOperation(operationType, EnterType == 1 ? resultBean.getMemberUserID() : resultBean.getFocusUserID());
                            }

                        }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            } else if (operationType == 5) {
                new MyDialogHint().create(1, 2020, "请确定是否将该用户从黑名单删除", "取消", "确定")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int type, Object InputContent) {
                                UserOperation(operationType, EnterType == 1 ? resultBean.getMemberUserID() : resultBean.getFocusUserID());
                            }

                            @Override
                            public void dialogCancel(int type, Object data) {

                            }

                        }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            } else {
                UserOperation(operationType, EnterType == 1 ? resultBean.getMemberUserID() : resultBean.getFocusUserID());
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getArguments() must be non-null here. A missing "type" key defaults to follow mode.
        EnterType = getArguments().getInt("type", 0);
        adapter = new FollowAdapter(getActivity(), EnterType);
        LinearLayoutManager shopLinearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例平台");
        // The load-more view is hidden. Paging still goes through
        // onBGARefreshLayoutBeginLoadingMore, and end of list is shown by the footer text.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(getActivity(), 8)));
        recyclerView.setAdapter(adapter);
        adapter.setOnclick(adaoterListener);
        adapter.setItemOnclick(adapterItemclick);
        // The footer must exist before any response arrives, because setEmpty dereferences
        // tv_empty.
        initFootView();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // The first load uses the initial PageIndex of 1, so disposeDatas replaces the list.
        GetList();
    }

    /**
     * Adds a footer row, kept 48dp clear of the bottom, whose tv_empty serves both as the empty
     * message and as the end-of-list marker.
     */
    private void initFootView() {
        View view = View.inflate(getActivity(), R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, Util.dip2px(getActivity(), 48));
        view.setLayoutParams(layoutParams);
        recyclerView.addFooterView(view);
    }

    /**
     * Hides the footer text while more pages remain, and otherwise shows the mode's message, even
     * under a non-empty last page. With 45 records, page 3 shows it. It always ends the refresh
     * animation.
     */
    private void setEmpty() {
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            tv_empty.setVisibility(View.GONE);
        } else {
            if (RecordCount == 0 && PageIndex == 1) {
                // An empty or failed first page never replaces the list, so it is cleared here to
                // drop rows from an earlier load.
                list.clear();
                adapter.notifyDataSetChanged();
            }
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText(EnterType == 1 ? "没有拉黑任何人哦" : "没有关注任何人哦");
        }
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to page 1 makes disposeDatas replace the list rather than append to it.
        PageIndex = 1;
        GetList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the layout in its loading-more state until the delayed runnable
        // ends it. Returning false, with endLoadingMore already called, means there is nothing
        // more to load.
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            Util.showDialog(getFragmentManager());
            // The page advances now and is requested after 200 ms. The loading dialog and the
            // load-more state end after a fixed 1000 ms, not when the response arrives.
            PageIndex++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GetList();
                    new android.os.Handler().postDelayed(
                            () -> {
                                Util.dismissLoading();
                                refreshLayout.endLoadingMore();
                            },
                            1000);
                }
            }, 200);

            return true;
        } else {
            refreshLayout.endLoadingMore();
        }
        return false;
    }

    private void GetList() {
        String url;
        if (EnterType == 0) {
            url = "revision/FocusList";
        } else {
            url = "revision/BlackUserList";
        }
        // Keys and values are parallel, so the value added at index i is sent under key[i]; their
        // order must stay aligned.
        String[] key = new String[]{"UserID", "PageIndex", "PageSize", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("" + Util.getUserId());
        value.add("" + PageIndex);
        value.add("" + PageSize);

        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // Passing EnterType (0 or 1) as the type routes the response to disposeDatas in GetHttp.
        GetHttp(EnterType, url, key, value);
    }

    /**
     * Maps type 2 to Focus, 3 to CancelFocus and 4 to BlackMember, and any other value to
     * CancelBlackMember. The loading dialog shown here is dismissed in GetHttp when a non-empty
     * response or an error arrives.
     */
    private void UserOperation(int type, int id) {
        Util.showDialog(getFragmentManager());
        String strurl;
        if (type == 2) {
            strurl = "Focus";
        } else if (type == 3) {
            strurl = "CancelFocus";
        } else if (type == 4) {
            strurl = "BlackMember";
        } else {
            strurl = "CancelBlackMember";
        }
        String url = "revision/" + strurl;
        // The target user's ID is sent under FocusUserID for all four operations, including the
        // blacklist ones.
        String[] key = new String[]{"UserID", "FocusUserID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("" + Util.getUserId());
        value.add("" + id);
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(type, url, key, value);
    }

    /**
     * Acts only when ReturnCode is 1 and the settings list is non-empty, using the first entry.
     * Recode joins the followed user's ID, nickname, game ID and recommended-price flag with
     * "|-|", for example 12|-|name|-|100|-|true. Games in the listed set go straight to
     * ReleaseEvaluationActivity; any other game needs the cached zone list first.
     */
    private void ReleasePeopel(BasicsBean basicsBean, String str) {
        if (basicsBean.getReturnCode() == 1) {
            UserSetBean setBean = GsonTools.changeGsonToBean(str, UserSetBean.class);
            if (setBean.getResult() != null && setBean.getResult().size() > 0) {
                UserSetBean.ResultBean lBean = setBean.getResult().get(0);
                String Recode = clickBean.getFocusUserID() + "|-|" + clickBean.getNickName() + "|-|" + lBean.getGameID() + "|-|" + lBean.isIsRecommendedPrice();
                int gameID = lBean.getGameID();
                if (gameID == 100 || gameID == 107 || gameID == 121 || gameID == 124 || gameID == 136 || gameID == 138 || gameID == 101 || gameID == 133) {
                    startActivity(new Intent(getActivity(), ReleaseEvaluationActivity.class).putExtra("zhiding", clickBean.getFocusUserID()).putExtra("type", 5).putExtra("bean", lBean).putExtra("Recode", Recode));
                } else {
                    getGameZoneServerList(gameID, Recode);
                }
            }
        }
    }

    /**
     * UserID here is the clicked user's ID, not the current user's. Type 6 routes the response to
     * ReleasePeopel.
     */
    private void GetUserSet(int id) {
        String[] key = new String[]{"UserID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("" + id);
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(6, "revision/Setting", key, value);
    }

    /**
     * Starts ReleaseOthersActiviy for a result with request code 1, passing the game's zones, its
     * ID, enterType 1 and the Recode string.
     */
    private void toReleaseOthers(String title, List<GameZoneServerListBean.ZoneListBean> ZoneList, int id, String Recode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ReleaseOthersActiviy.class);
        intent.putExtra("title", title).putExtra("list", (Serializable) ZoneList)
                .putExtra("GameID", id).putExtra("enterType", 1);
        intent.putExtra("Recode", Recode);
        startActivityForResult(intent, 1);
    }

    private void disposeDatas(String str) {
        FollowBean followdata = GsonTools.changeGsonToBean(str, FollowBean.class);
        // The server returns the total record count in the message field, and paging compares it
        // against PageIndex * PageSize. It is parsed only once the return code reports success.
        if (followdata.getReturnCode() == 1) {
            RecordCount = Integer.parseInt(followdata.getMessage());
            // A successful but empty page sets RecordCount to 0, so setEmpty treats it as the end
            // of the list. On page 1 it also clears any old rows.
            if (followdata.getResult() != null && followdata.getResult().size() > 0) {
                // Page 1 hands the server's list to the adapter as its new backing list. Later
                // pages are appended to that same object, so a plain notify is enough to show
                // them.
                if (PageIndex == 1) {
                    list = followdata.getResult();
                    adapter.setLists(list, null);
                } else {
                    list.addAll(followdata.getResult());
                    adapter.notifyDataSetChanged();
                }
            } else {
                RecordCount = 0;
            }
        } else {
            RecordCount = 0;
        }
        setEmpty();
    }

    /**
     * The type doubles as the response route: below 2 is a list load, 6 is the settings lookup,
     * and any other value is a user operation. bindUntilEvent stops delivery once the fragment is
     * destroyed. The request runs on the io scheduler, and results arrive on the main thread.
     */
    public void GetHttp(int type, String url, String key[], List<String> value) {
        Observable.getInstance().GetHttp(url, key, value).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // A null or empty body is ignored entirely.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            Util.dismissLoading();
                            if (type < 2) {
                                disposeDatas(s);
                            } else {
                                BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                                if (type == 6) {
                                    ReleasePeopel(basicsBean, s);
                                } else {
                                    // On success the list is reloaded from page 1 so the changed
                                    // relation disappears. The server message is shown whether or
                                    // not the operation succeeded.
                                    if (basicsBean.getReturnCode() == 1) {
                                        PageIndex = 1;
                                        GetList();
                                    }
                                    ToastUtils.showShort(basicsBean.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Undoes the increment made by load-more so the failed page is requested
                        // again next time. For example, a failure on page 2 sets PageIndex back to
                        // 1. Operation failures leave paging untouched.
                        if (type < 2 && PageIndex > 1) {
                            PageIndex--;
                        }
                        mRefreshLayout.endRefreshing();
                        ToastUtils.showShort("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Parses the game zone list cached in SPHelper under T_GameZoneServerList on the io scheduler,
     * then picks the entry for GameID on the main thread.
     */
    private void getGameZoneServerList(int GameID, String Recode) {
        String jsonStr = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        io.reactivex.Observable.just(jsonStr).map(str -> {
            return GsonTools.fromJsonArray(str,
                    GameZoneServerListBean.class);
        }).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> data) {
                        // If no cached game matches GameID, the release screen still opens, with
                        // an empty title and an empty zone list.
                        String title = "";
                        List<GameZoneServerListBean.ZoneListBean> ZoneList = new ArrayList<>();
                        for (GameZoneServerListBean bean : data) {
                            if (GameID == bean.getGameID()) {
                                title = bean.getGameName();
                                ZoneList = bean.getZoneList();
                                for (GameZoneServerListBean.ZoneListBean bean1 : ZoneList) {
                                    for (int i = 0; i < bean1.getServerList().size(); i++) {
                                        GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = bean1.getServerList().get(i);
                                        // Moves any server named "默认服" to the front of its zone's
                                        // list by removing it and inserting it at 0. For example,
                                        // [A, B, 默认服] at i = 2 becomes [默认服, A, B], and the loop
                                        // then ends because i reaches the size. This edits the
                                        // parsed beans in place before they are passed on.
                                        if (serverListBean.getServerName().equals("默认服")) {
                                            bean1.getServerList().add(0, bean1.getServerList().remove(i));
                                        }
                                    }
                                }
                                break;
                            }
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
