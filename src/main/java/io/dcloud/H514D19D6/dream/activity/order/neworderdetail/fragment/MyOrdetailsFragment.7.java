package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.GoodAtLocationDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的订单详情
 *
 */
@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    @ViewInject(R.id.tv_watch)//查看账号
    TextView tv_watch;

    private int GameID;
    private String MembersID;
    private OrderDeatilsBean orderDeatilsBean;
    private int IsPublish = 0;
    private int IsPub = 1;
    private int AdvPageSize;
    private int AdvPageIndex;
    private int AdvRecount;
    List<String> screenReulst;
    private GoodAtLocationDialog.RechargeOnclickListener questionOnclickListener;


    String OrderAdvertisingID;

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Loads another page only while the pages loaded so far are short of the total; e.g.
        // AdvPageSize 10, AdvPageIndex 2, AdvRecount 25 gives 20 < 25, so page 3 is fetched, and
        // at index 3, 30 >= 25 stops. An AdvRecount of 0 also stops.
        if (!OrderAdvertisingID.isEmpty()) {
            if (AdvRecount != 0 && AdvPageIndex * AdvPageSize < AdvRecount) {
                AdvPageIndex += 1;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Util.showDialog(getFragmentManager());
                GetOrderAdvertisingChild(1, AdvPageIndex, AdvPageSize, OrderAdvertisingID);
                // Every branch returns true; the branches that stop loading call endLoadingMore
                // themselves.
                return true;
            } else {
                mRefreshLayout.endLoadingMore();
            }
        } else {
            refreshLayout.endLoadingMore();
        }
        return true;
    }

    private void IsRanking(String SerialNo, String GameID) {
        Observable.getInstance()
                .IsRanking(SerialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Util.showCancleDialog(getFragmentManager(), true);
                    }

                    @Override
                    public void onNext(Integer code) {
                        // Only code 1 goes on to keyword matching, and only games 107 and 100 have
                        // keyword tables here. The position dialog opens only when the title
                        // matched at least one keyword.
                        if (code == 1) {
                            if (GameID.equals("107")) {
                                screenReulst = new Util().SimilarOrder(Util.keyWord107, orderDeatilsBean.getTitle());
                            } else if (GameID.equals("100")) {
                                screenReulst = new Util().SimilarOrder(Util.keyWord100, orderDeatilsBean.getTitle());
                            }
                            if (screenReulst.size() > 0) {
                                String[] pos = getResources().getStringArray(R.array.pos);
                                List<String> mPos = new ArrayList<>();
                                for (String string : pos) {
                                    mPos.add(string);
                                }
                                GoodAtLocationDialog
                                        .create(mPos, GameID)
                                        .setRechargeOnclickListener(questionOnclickListener)
                                        .show(getFragmentManager(), "");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissCancleLoading();
                    }
                });
    }

    /**
     * Returns "current,target" rank bands for a list of one or two keywords, looked up by their
     * index in the game's keyword table. With one keyword both bands are equal, e.g. "3,3". A
     * keyword not in the table leaves its band at 0.
     */
    private String getDuanSection(List<String> list, String GameID) {
        String[] strings;
        if (GameID.equals("107"))
            strings = Util.keyWord107;
        else
            strings = Util.keyWord100;
        int Location1 = 0;
        int Location2 = 0;
        for (int i = 0; i < strings.length; i++) {
            String contrast = strings[i];
            if (list.size() == 2 && list.get(1).equals(contrast)) {
                Location2 = GameID.equals("107") ? getDuanLocationWz(i) : getDuanLocationLOL(i);
            }
            if (list.get(0).equals(contrast)) {
                Location1 = GameID.equals("107") ? getDuanLocationWz(i) : getDuanLocationLOL(i);
                if (list.size() == 1)
                    Location2 = Location1;//如果没有掌握的位置就跟现位置一样
            }
        }
        return Location1 + "," + Location2;
    }

    /**
     * Maps a keyword table index to a band from 0 to 6. The bands are not contiguous: index 17
     * falls in band 5, while 15 and 16 fall in band 6. Any unlisted index gives 0.
     */
    private int getDuanLocationWz(int i) {
        if (i == 0 || i == 1 || i == 2) {//段位下标转换为段位区间
            return 0;
        } else if (i == 3 || i == 4) {
            return 1;
        } else if (i == 5 || i == 6) {
            return 2;
        } else if (i == 7 || i == 8 || i == 9) {
            return 3;
        } else if (i == 10 || i == 11 || i == 12) {
            return 4;
        } else if (i == 13 || i == 14 || i == 17) {
            return 5;
        } else if (i == 15 || i == 16) {
            return 6;
        }
        return 0;
    }

    /**
     * Only index 0 gives band 0 here; 13 to 16 give band 6, and any unlisted index also gives 0.
     */
    private int getDuanLocationLOL(int i) {
        if (i == 0) {
            return 0;//段位下标转换为段位区间
        } else if (i == 1 || i == 2 || i == 3) {
            return 1;
        } else if (i == 4 || i == 5) {
            return 2;
        } else if (i == 6 || i == 7) {
            return 3;
        } else if (i == 8 || i == 9 || i == 10) {
            return 4;
        } else if (i == 11 || i == 12) {
            return 5;
        } else if (i == 13 || i == 14 || i == 15 || i == 16) {
            return 6;
        }
        return 0;
    }

    private int AppointType;

    /**
     * 订单被接手后的内部判断
     */
    private void InternalDecision() {
        // Cleared first so an ID from an earlier call is not passed on. When AppointType is not 1
        // and IsPub is neither 0 nor 4, the ID stays empty.
        MembersID = "";
        if (orderDeatilsBean != null) {
            // This loading dialog is closed in getFollowInvoiceBean's onError or onComplete.
            Util.showDialog(getFragmentManager());
            if (IsPub != 0 && IsPub != 4) {
                if (AppointType == 1) {//直接指定
                    if (orderDeatilsBean.getStatus() == 11) {
                        if (orderDeatilsBean.getIsMember() == 0) {
                            // A status-11 direct appointment whose taker is not a member is added
                            // as a member, and the release form is not opened from here.
                            addMember(orderDeatilsBean.getAcceptUID(), orderDeatilsBean.getSerialNo());
                        } else {
                            MembersID = orderDeatilsBean.getAcceptUserID();
                            getFollowInvoiceBean();
                        }
                    } else {
                        MembersID = orderDeatilsBean.getAcceptUserID();
                        getFollowInvoiceBean();
                    }
                } else {
                    getFollowInvoiceBean();
                }
            } else {
                if (orderDeatilsBean.getStatus() == 11) {
                    // With IsPub 0 or 4, a status-11 order goes to the right-info lookup, not to
                    // the release form.
                    LevelOrderRightInfo(orderDeatilsBean.getSerialNo());
                } else {
                    MembersID = orderDeatilsBean.getAcceptUserID();
                    getFollowInvoiceBean();
                }
            }
        }
    }

    private void getFollowInvoiceBean() {
        // The bean is built on the io thread because getTop may read and parse the stored zone
        // list JSON.
        io.reactivex.Observable.just("")
                .map(new Function<Object, FollowInvoiceBean>() {
                    @Override
                    public FollowInvoiceBean apply(Object o) throws Exception {
                        return gefollowInvoiceBean();
                    }
                })
                .compose(this.<FollowInvoiceBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FollowInvoiceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FollowInvoiceBean bean) {
                        followInvoiceBean = bean;
                        // Only the listed games can use the evaluation form. Direct appointment
                        // always opens it. Otherwise InGoodPrice 2 opens the others form. Games
                        // not listed always open the others form. The extra key differs by form:
                        // "bean" or "followInvoiceBean".
                        if (GameID == 107
                                || GameID == 100
                                || GameID == 124
                                || GameID == 121
                                || GameID == 110
                                || GameID == 136
                                || GameID == 138
                                || GameID == 101
                                || GameID == 133
                                || GameID == 239
                                || GameID == 156) {
                            if (AppointType == 1) {
                                followInvoiceBean.setMembersID(MembersID);

                                startActivityForResult(new Intent(getActivity(), ReleaseEvaluationActivity.class)
                                                .putExtra("type", IsPub == 3 || IsPub == 4 ? 4 : 3)
                                                .putExtra("modifyOrder", -1)
                                                .putExtra("zhiding", 1)
                                                .putExtra("bean", followInvoiceBean)
                                                .putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()),
                                        17);
                            } else {
                                if (orderDeatilsBean.getInGoodPrice() == 2) {
                                    followInvoiceBean.setMembersID(MembersID);

                                    startActivityForResult(new Intent(getActivity(), ReleaseOthersActiviy.class)
                                                    .putExtra("type", IsPub == 3 || IsPub == 4 ? 2 : 1)
                                                    .putExtra("modifyOrder", AppointType == 3 ? 1 : -1)
                                                    .putExtra("zhiding", AppointType == 1 ? 1 : -1)
                                                    .putExtra("followInvoiceBean", followInvoiceBean)
                                                    .putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()),
                                            17);
                                } else {
                                    followInvoiceBean.setMembersID(MembersID);

                                    startActivityForResult(new Intent(getActivity(), ReleaseEvaluationActivity.class)
                                                    .putExtra("type", IsPub == 3 || IsPub == 4 ? 4 : 3)
                                                    .putExtra("modifyOrder", AppointType == 3 ? 1 : -1)
                                                    .putExtra("zhiding", AppointType == 1 ? 1 : -1)
                                                    .putExtra("bean", followInvoiceBean)
                                                    .putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()),
                                            17);
                                }
                            }

                        } else {
                            followInvoiceBean.setMembersID(MembersID);

                            startActivityForResult(new Intent(getActivity(), ReleaseOthersActiviy.class)
                                            .putExtra("type", IsPub == 3 || IsPub == 4 ? 2 : 1)
                                            .putExtra("modifyOrder", AppointType == 3 ? 1 : -1)
                                            .putExtra("zhiding", AppointType == 1 ? 1 : -1)
                                            .putExtra("followInvoiceBean", followInvoiceBean)
                                            .putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()),
                                    17);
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

    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    private List<GameZoneServerListBean> gameZoneServerList;
    private FollowInvoiceBean followInvoiceBean;
    private int AreaLeft;
    private int Areacenter;

    /**
     * Builds "ZoneServerID&Zone/Server&AreaLeft&Areacenter&Title", e.g.
     * "12&Zone/Server&0&3&title".
     */
    private String getTop() {
        if (AreaZoneList == null)
            AreaZoneList = getAreaZoneList();
        // gameZoneServerList is filled by getAreaZoneList, so that call has to happen first. When
        // AreaZoneList is already set, the list from the earlier call is reused.
        for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
            if (GameID == gameZoneServerListBean.getGameID()) {
                AreaZoneList = gameZoneServerListBean.getZoneList();
                for (GameZoneServerListBean.ZoneListBean zoneListBean : AreaZoneList) {
                    for (int i = 0; i < zoneListBean.getServerList().size(); i++) {
                        GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = zoneListBean.getServerList().get(i);
                        // This reorders the shared server list in place, and the bean handed to
                        // the release form sees the new order.
                        if (serverListBean.getServerName().equals("默认服")) {//将默认服移到第一个
                            zoneListBean.getServerList().add(0, zoneListBean.getServerList().remove(i));
                        }
                    }
                }
                break;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < AreaZoneList.size(); i++) {//找锚点
            // The search runs only while AreaLeft is -1. Once the order's zone is found, AreaLeft
            // becomes 0 and Areacenter becomes the server's index. If the server is not found,
            // Areacenter keeps its previous value.
            if (AreaLeft == -1) {//表示还没赋值
                if (AreaZoneList.get(i).getZoneName().equals(orderDeatilsBean.getZone())) {
                    AreaLeft = 0;
                    for (int i1 = 0; i1 < AreaZoneList.get(i).getServerList().size(); i1++) {
                        if (AreaZoneList.get(i).getServerList().get(i1).getServerName().equals(orderDeatilsBean.getServer())) {
                            Areacenter = i1;
                            break;
                        }
                    }
                }
            }
        }
        sb.append(orderDeatilsBean.getZoneServerID())
                .append("&")
                .append(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer())
                .append("&")
                .append(AreaLeft)//左锚点
                .append("&")
                .append(Areacenter)
                .append("&")
                .append(orderDeatilsBean.getTitle());
        return sb.toString();
    }

    private FollowInvoiceBean gefollowInvoiceBean() {
        FollowInvoiceBean followInvoiceBean = new FollowInvoiceBean();
        // getTop has to run before AreaLeft and Areacenter are read, because it sets them.
        followInvoiceBean.setTop(getTop());
        followInvoiceBean.setAreacenter(Areacenter);
        followInvoiceBean.setAreaLeft(AreaLeft);
        followInvoiceBean.setArea(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer());
        followInvoiceBean.setOrderDeatilsBean(orderDeatilsBean);
        followInvoiceBean.setTitle(orderDeatilsBean.getTitle());
        // The two titles differ only by a space; IsPub 3 gets the one without it.
        followInvoiceBean.setPageTitle(orderDeatilsBean.getGame() + ((orderDeatilsBean.getIsPub() == 3) ? "陪练" : "陪 练"));
        followInvoiceBean.setGameID(GameID + "");
        followInvoiceBean.setAreaZoneList(AreaZoneList);
        followInvoiceBean.setZoneList(AreaZoneList);
        followInvoiceBean.setZoneServerID(orderDeatilsBean.getZoneServerID());
        String requst = "";
        // An empty requirement falls back to a hint chosen by game: one for 107, one for 124, and
        // a shared one for all others.
        if (TextUtils.isEmpty(orderDeatilsBean.getRequire()))
            requst = GameID == 107 ? getString(R.string.s_release_hint) :
                    (GameID == 124 ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements));
        else
            requst = orderDeatilsBean.getRequire();
        followInvoiceBean.setRequire(requst);
        // IsPub 3 gives enter type 2; every other value gives 1.
        followInvoiceBean.setEnterType((orderDeatilsBean.getIsPub() == 3) ? 2 : 1);
        return followInvoiceBean;
    }

    private List<GameZoneServerListBean.ZoneListBean> getAreaZoneList() {
        try {
            // Reads the zone/server JSON cached in SPHelper. A parse failure or no matching GameID
            // returns null.
            String T_GameZoneServerList = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
            gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList, GameZoneServerListBean.class);
            for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
                if (GameID == gameZoneServerListBean.getGameID()) {
                    return gameZoneServerListBean.getZoneList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }


    private CountDownTimer countDownTimer1;
    private CountDownTimer countDownTimer2;

    /**
     * time is in seconds. The earlier timer is cancelled so that two countdowns never write to the
     * same view. The button stays disabled, and watchPhone stays true, until the countdown ends.
     */
    public void timerForWatchPhone(int time) {
        if (countDownTimer1 != null)
            countDownTimer1.cancel();
        tv_watch.setEnabled(false);
        watchPhone(true);
        final String textHead = orderDeatilsBean.getIsPub() == 3 ? "显示号主手机" : "点击显示账号密码";
        countDownTimer1 = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left.
                tv_watch.setText(textHead + (int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tv_watch.setText(textHead);
                watchPhone(false);
                tv_watch.setEnabled(true);
            }
        }.start();
    }

    /**
     * Same countdown as timerForWatchPhone, but for the given view; on finish the password is
     * hidden again via setAccountAndPs(..., false).
     */
    public void timerForWatchPass(int time, final TextView view) {
        if (countDownTimer2 != null)
            countDownTimer2.cancel();
        view.setEnabled(false);
        countDownTimer2 = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText("显示密码(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                view.setText("显示密码");
                setAccountAndPs(orderDeatilsBean,false);
                view.setEnabled(true);
            }
        }.start();
    }

    private void refresh() {
        // Only subscribers registered with the "refresh" tag receive this.
        EventBus.getDefault().post("刷新订单", "refresh");
    }

    private void refresh(String SerialNo) {
        // Reloads this order's detail using the current IsPublish value.
        getLevelOrderDetail(SerialNo, IsPublish, 1);
    }

    /**
     * Scans all installed packages for the one package name in the check. A null package list
     * counts as not installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void startQQ(String appPackageName) {
        try {
            // getLaunchIntentForPackage returns null for a package that is not installed, and the
            // startActivity call that follows then throws, so the catch shows the install toast.
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(appPackageName);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("请安装扣扣客户端");
        }
    }
}
