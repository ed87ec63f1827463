/*
 * Shows the signed-in user's follow list or blacklist, chosen by the "type" argument, as a paged,
 * pull-to-refresh list with swipe menus. Every server call goes through GetHttp, and its integer
 * type picks the reply handler: 0 or 1 for list pages, 2 to 5 for follow and blacklist operations,
 * 6 for a user's settings. List replies update the shared PageIndex, RecordCount and list fields,
 * and setEmpty then sets the footer. In follow mode, tapping an item loads that user's settings
 * and then opens a release screen, either directly or after picking a zone and server from the
 * cached game list.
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
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_follow)
public class FollowFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;
    @ViewInject(R.id.recycleview)
    SwipeMenuRecyclerView recyclerView;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    /**
     * One-based page number sent with each list request. Load-more raises it, and refresh or a
     * successful user operation sets it back to 1. A failed list request lowers it again.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Total number of records as reported by the server. Paging and the empty footer both compare
     * against it, and it is set to 0 when a reply fails or has no rows.
     */
    private int RecordCount = 0;
    private TextView tv_empty;
    private FollowAdapter adapter;
    /**
     * Read from the "type" argument in initView. It chooses the list endpoint, the swipe menu
     * items, the tap actions and the empty text.
     */
    private int EnterType = 0;//0 关注列表 1 黑名单列表
    /**
     * Holds the rows shown. A first-page reply replaces the whole object, and later pages are
     * appended to it. Swipe menu positions index into it directly.
     */
    private List<FollowBean.ResultBean> list = new ArrayList<>();
    //点击监听
    private MyClickListener<FollowBean.ResultBean> adaoterListener = new MyClickListener<FollowBean.ResultBean>() {
        @Override
        public void onClick(FollowBean.ResultBean bean, int type) {
            if (EnterType == 0) {
                // Users with getOnline() equal to 1 get a warning dialog first, and the settings
                // request only runs on confirm. Any other value skips the dialog.
                if (bean.getOnline() == 1) {
                    new MyDialogHint().create(1, 1, "对方有正在陪 练订单，可能无法在第一时间开始陪 练，请确定是否继续指定对方发单", "取消", "继续发布").
                            setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int confirmType, Object InputContent) {
                                    // clickBean has to be set before GetUserSet, because
                                    // ReleasePeopel reads its id and nickname when the settings
                                    // reply arrives.
                                    clickBean = bean;
                                    GetUserSet(bean.getFocusUserID());
                                }

                                @Override
                                public void dialogCancel(int cancelType, Object data) {

                                }
                            }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                } else {
                    clickBean = bean;
                    GetUserSet(bean.getFocusUserID());
                }

            } else {
                UserOperation(5, bean.getMemberUserID());
            }
        }
    };
    /**
     * The follow entry whose settings request is in flight. It is read only in ReleasePeopel, so a
     * second tap before the reply comes back replaces it.
     */
    private FollowBean.ResultBean clickBean;
    //条目点击
    private MyClickListener<FollowBean.ResultBean> adapterItemclick = new MyClickListener<FollowBean.ResultBean>() {
        @Override
        public void onClick(FollowBean.ResultBean bean, int position) {
            // A position of -2 opens the training record screen with the whole bean. Any other
            // value opens the acceptance code list for the row's user id, which is the followed id
            // in follow mode and the member id in blacklist mode.
            if (position == -2) {
                startActivity(new Intent(getActivity(), TrainingRecordActivity.class).putExtra("bean", bean));
            } else {

                int userid = 0;
                if (EnterType == 0) {
                    userid = bean.getFocusUserID();
                } else {
                    userid = bean.getMemberUserID();
                }
                startActivity(new Intent(getActivity(), AcceptanceCodeListAc.class).putExtra("type", 1).putExtra("userid", userid));
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getArguments() must not be null here. A missing "type" key defaults to follow mode, and
        // the hint text is shown only in that mode.
        EnterType = getArguments().getInt("type", 0);
        tv_hint.setVisibility(EnterType == 0 ? View.VISIBLE : View.GONE);
        adapter = new FollowAdapter(getActivity(), EnterType);
        LinearLayoutManager shopLinearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        // The swipe menu creator and click listener are fields declared further down, so they are
        // already set when initView runs.
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例平台");
        // The library's own load-more view is hidden. Load-more progress is shown with
        // Util.showDialog instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(getActivity(), 8)));
        recyclerView.setAdapter(adapter);
        adapter.setOnclick(adaoterListener);
        adapter.setItemOnclick(adapterItemclick);

        // The footer created here owns tv_empty, which setEmpty writes on every list reply. It
        // must therefore exist before the first reply comes back.
        initFootView();
    }

    @Override
    protected void setListener() {


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Loads the first page, with PageIndex still at its starting value of 1.
        GetList();
    }

    private void initFootView() {
        View view = View.inflate(getActivity(), R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 48dp bottom margin keeps the footer text clear of the bottom of the list.
        params.setMargins(0, 0, 0, Util.dip2px(getActivity(), 48));
        view.setLayoutParams(params);
        recyclerView.addFooterView(view);
    }

    private void setEmpty() {
        // PageIndex * PageSize >= RecordCount means the last page has loaded. With RecordCount 45
        // and PageSize 20, page 3 gives 60 >= 45, so the footer shows with blank text. A count of
        // 0 on page 1 also clears the list; the empty text shows while the list is empty.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            if (RecordCount == 0 && PageIndex == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText(EnterType==1?(list.isEmpty() ? "没有拉黑任何人哦" : ""):(list.isEmpty() ? "没有关注任何人哦" : ""));
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        // Called on every path, so the pull-to-refresh header stops after each list reply, whether
        // it was empty or not.
        mRefreshLayout.endRefreshing();
    }

    /**
     * 刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        // Going back to page 1 makes disposeDatas replace the list instead of appending to it.
        PageIndex = 1;
        GetList();

    }

    /**
     * 加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Uses the same last-page test as setEmpty. For example, with RecordCount 45 and PageIndex
        // 2, 40 < 45, so page 3 is requested. On page 3, 60 >= 45, so this returns false and the
        // library stops loading.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            refreshLayout.endLoadingMore();
            return false;
        } else {
            Util.showDialog(getFragmentManager());
            //加载下一页数据
            PageIndex++;
            // The request starts after 200 ms. The loading dialog and the load-more state end a
            // fixed 1000 ms later, whether or not the reply has arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GetList();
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
     * 列表
     */
    private void GetList() {
        String uri = null;
        if (EnterType == 0) {
            uri = "revision/FocusList";
        } else {
            uri = "revision/BlackUserList";
        }
        // Keys are matched to values by position, so the order of values.add calls must follow
        // this array.
        String[] keys = new String[]{"UserID", "PageIndex", "PageSize", "TimeStamp",};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(PageIndex + "");
        values.add(PageSize + "");
        // The timestamp is the current time converted to seconds, as computed by TimeUtil.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // EnterType, which is 0 or 1, serves as the GetHttp type, so the reply goes to
        // disposeDatas.
        GetHttp(EnterType, uri, keys, values);
    }

    /**
     * 用户操作
     */
    private void UserOperation(int type, int FocusUserID) {
        Util.showDialog(getFragmentManager());
        String endpoint = null;
        if (type == 2) {
            endpoint = "Focus";
        } else if (type == 3) {
            endpoint = "CancelFocus";
        } else if (type == 4) {
            endpoint = "BlackMember";
        } else {
            endpoint = "CancelBlackMember";
        }
        String uri = "revision/" + endpoint;
        String[] keys = new String[]{"UserID", "FocusUserID", "TimeStamp",};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(FocusUserID + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(type, uri, keys, values);
    }

    /**
     * Runs on the type 6 reply. It reads only the first settings row and does nothing if the
     * return code is not 1 or there are no rows.
     */
    private void ReleasePeopel(BasicsBean bean, String json) {
        if (bean.getReturnCode() == 1) {
            UserSetBean userSetBean = GsonTools.changeGsonToBean(json, UserSetBean.class);
            if (userSetBean.getResult() != null && userSetBean.getResult().size() > 0) {
                UserSetBean.ResultBean resultBean = userSetBean.getResult().get(0);
                // Joins the followed user id, nickname, game id and recommended-price flag with
                // "|-|", for example "1001|-|nick|-|5|-|true". The release screens receive this
                // string as "Recode".
                String Recode = clickBean.getFocusUserID() + "|-|" + clickBean.getNickName() + "|-|" + resultBean.getGameID()+"|-|"+resultBean.isIsRecommendedPrice();
                int id = resultBean.getGameID();
                // Settings with one of these game ids open the evaluation release screen directly
                // with type 5. Any other id first looks up zones and servers.
                if (id == 100 || id == 107 || id == 121 ||
                        id == 124 || id == 136 || id == 138 || id == 101||id==133) {
                    startActivity(new Intent(getActivity(), ReleaseEvaluationActivity.class).
                            putExtra("type", 5).putExtra("bean", resultBean).putExtra("Recode", Recode)
                    );
                } else {
                    getGameZoneServerList(resultBean.getGameID(),Recode);
                }
            }
        }
    }

    /**
     * Sends the target user's id, not the signed-in user's, as UserID. Type 6 sends the reply to
     * ReleasePeopel.
     */
    private void GetUserSet(int id) {
        String uri = "revision/Setting";
        String[] keys = new String[]{"UserID", "TimeStamp",};
        List<String> values = new ArrayList<>();
        values.add(id + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(6, uri, keys, values);
    }

    //跳转指定服务器发单
    private void toReleaseOthers(String title,List<GameZoneServerListBean.ZoneListBean> ZoneList, int id,String recode) {
        // The zone list is passed as a Serializable extra, so the list object given here must be
        // Serializable at runtime. The screen opens with request code 1 and enterType 1.
        Intent intent = new Intent();
        intent.setClass(getActivity(), ReleaseOthersActiviy.class);
        intent.putExtra("title", title).
                putExtra("list", (Serializable) ZoneList).
                putExtra("GameID",id)
                .putExtra("enterType", 1);
        intent.putExtra("Recode", recode);
        startActivityForResult(intent, 1);
    }
    /*
     * 数据处理
     * */
    private void disposeDatas(String result) {
        // Parses a list reply and updates RecordCount and list before setEmpty decides what the
        // footer shows.
        FollowBean bean = GsonTools.changeGsonToBean(result, FollowBean.class);
        // Message carries the total record count, not text, when ReturnCode is 1. setEmpty and
        // load-more compare against it.
        if (bean.getReturnCode() == 1) {
            RecordCount = Integer.parseInt(bean.getMessage());
            if (bean.getResult() != null && bean.getResult().size() > 0) {
                // On page 1 the reply's list object becomes the field and is handed to the
                // adapter. Later pages are appended to that same object, and notifyDataSetChanged
                // is called.
                if (PageIndex == 1) {
                    list = bean.getResult();
                    adapter.setLists(list, null);
                } else {
                    list.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                }


            } else {
                // An empty page sets the count to 0. On page 1, setEmpty then clears the list. On
                // a later page the rows already shown stay, and the footer text is blank.
                RecordCount = 0;
            }
        } else {
            RecordCount = 0;
        }
        setEmpty();

    }

    /**
     * Runs the request on the io scheduler and delivers the reply on the main thread.
     * bindUntilEvent stops delivery once the fragment reaches DESTROY. The type parameter chooses
     * how the reply is handled.
     */
    public void GetHttp(final int type, String uri, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(uri, keys, values).compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY)).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        // A null or empty reply is ignored entirely, and in that case the loading
                        // dialog is not dismissed here.
                        if (value != null && !TextUtils.isEmpty(value)) {
                            Util.dismissLoading();
                            // Types 0 and 1 are list pages. All other types are parsed as
                            // BasicsBean.
                            if (type < 2) {
                                disposeDatas(value);

                            } else {
                                BasicsBean bean = GsonTools.changeGsonToBean(value, BasicsBean.class);
                                if (type==6){
                                     ReleasePeopel(bean,value);
                                }else {
                                    // A successful follow or blacklist change reloads page 1, so
                                    // the changed row appears or disappears. The server message is
                                    // shown as a toast whether or not it succeeded.
                                    if (bean.getReturnCode() == 1) {
                                        PageIndex = 1;
                                        GetList();
                                    }

                                    ToastUtils.showShort(bean.getMessage());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Only list requests undo the page advance and stop the refresh header.
                        // Failed operations just close the loading dialog.
                        if (type < 2) {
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
     * Parses the game, zone and server JSON cached in SPHelper off the main thread, then opens the
     * release screen for GameID on the main thread. Parse errors go to the empty onError, so no
     * screen opens.
     */
    private void getGameZoneServerList( final int GameID,final String Recode) {
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        io.reactivex.Observable.just(GameZoneServerListJson)
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String s) throws Exception {
                        return GsonTools.fromJsonArray(s, GameZoneServerListBean.class);
                    }
                })
                .compose(this.<List<GameZoneServerListBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> listBeans) {
                        String title="";
                        List<GameZoneServerListBean.ZoneListBean> AreaZoneList =new ArrayList<>();
                        // Only the first game whose id matches is used; break ends the search.
                        for (GameZoneServerListBean listBean : listBeans) {
                            if (GameID!=listBean.getGameID())continue;
                             title = listBean.getGameName();
                             AreaZoneList = listBean.getZoneList();
                            for (GameZoneServerListBean.ZoneListBean zoneListBean : AreaZoneList) {
                                for (int i = 0; i < zoneListBean.getServerList().size(); i++) {
                                    GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = zoneListBean.getServerList().get(i);
                                    // Moves each zone's "默认服" server to the front of that zone's
                                    // list. For example, [A, 默认服, B] becomes [默认服, A, B] after
                                    // removing index 1 and inserting it at 0.
                                    if (serverListBean.getServerName().equals("默认服")) {
                                        zoneListBean.getServerList().add(0, zoneListBean.getServerList().remove(i));
                                    }
                                }
                            }
                            break;
                        }
                        // Runs even when no game matched. In that case title is "" and the zone
                        // list is empty.
                        toReleaseOthers(title,AreaZoneList, GameID,Recode);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // MATCH_PARENT 自适应高度，保持和Item一样高;
            int width =getResources().getDimensionPixelSize(R.dimen.dp_80);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Follow mode builds two right-side items: index 0 adds the user to the blacklist and
            // index 1 cancels the follow. Blacklist mode builds one delete item at index 0. The
            // click listener depends on these indexes.
            if (EnterType == 0) {
                // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
                // 2. 指定具体的高，比如80;
                // 3. WRAP_CONTENT，自身高度，不推荐;
                SwipeMenuItem addBlacklist = new SwipeMenuItem(getActivity())
                        .setBackground(R.color.join_blacklist_color)
                        .setText("加入黑名单")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                rightMenu.addMenuItem(addBlacklist);// 添加菜单到右侧。
                SwipeMenuItem cancelGama = new SwipeMenuItem(getActivity())
                        .setBackground(R.color.cancel_color)
                        .setText("取消关注")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                rightMenu.addMenuItem(cancelGama);// 添加菜单到右侧。
            } else {
                SwipeMenuItem addBlacklist = new SwipeMenuItem(getActivity())
                        .setBackground(R.color.delelt_color)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                rightMenu.addMenuItem(addBlacklist);// 添加菜单到右侧。
            }

        }
    };
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the swipe menu before any dialog or request, so the row does not stay open.
            menuBridge.closeMenu();
            // 左侧还是右侧菜单：AbstractSwipeMenuBridge.DIRECTION_LEFT;RIGHT
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            int type = 0;
            // Follow mode maps menu index 0 to type 4 and any other index to type 3. Blacklist
            // mode always uses type 5.
            if (EnterType == 0) {
                if (menuPosition == 0) {
                    type = 4;
                } else {
                    type = 3;
                }
            } else {
                type = 5;
            }
            // The adapter position is used directly as an index into list.
            final FollowBean.ResultBean resultBean = list.get(adapterPosition);
            if (type == 3) {
                final int operation = type;
                new MyDialogHint().create(1, 2020, "请确定是否取消关注该用户", "取消", "确定").
                        setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object InputContent) {
                                // Picks the member id in blacklist mode and the followed id in
                                // follow mode, the same rule used by the row tap.
                                UserOperation(operation, EnterType == 1 ? resultBean.getMemberUserID() : resultBean.getFocusUserID());
                            }

                            @Override
                            public void dialogCancel(int cancelType, Object data) {

                            }
                        }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            } else if (type == 4) {
                final int operation = type;
                // The blacklist dialog passes "确定" before "取消", the reverse of the other two
                // dialogs. The request is sent from dialogCancel rather than dialogconfirm.
                new MyDialogHint().create(1, 2020, "您不能看到黑名单用户发布的订单，黑名单用户也不能接手您发布的订单，请确定是否将" +
                        resultBean.getNickName() + "加入黑名单", "确定", "取消").
                        setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object InputContent) {

                            }

                            @Override
                            public void dialogCancel(int cancelType, Object data) {
                                UserOperation(operation, EnterType == 1 ? resultBean.getMemberUserID() : resultBean.getFocusUserID());
                            }
                        }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            } else if (type == 5) {
                final int operation = type;
                // Removing a user from the blacklist asks for confirmation first and then sends
                // type 5 from dialogconfirm.
                new MyDialogHint().create(1, 2020, "请确定是否将该用户从黑名单删除", "取消", "确定").
                        setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object InputContent) {
                                UserOperation(operation, EnterType == 1 ? resultBean.getMemberUserID() : resultBean.getFocusUserID());
                            }

                            @Override
                            public void dialogCancel(int cancelType, Object data) {

                            }
                        }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            } else {
                UserOperation(type, EnterType == 1 ? resultBean.getMemberUserID() : resultBean.getFocusUserID());
            }
        }
    };
}
