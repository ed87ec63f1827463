/*
 * Shows the user's diamond balance, a paged list of diamond records and an advert banner, with
 * pull-to-refresh and load-more. Each onResume fetches the balance and page 1 of the records over
 * GET, while initView sets up the banner, starts a POST for its adverts and makes this fragment
 * the refresh layout's delegate. Paging is tracked by pageIndex and RecordCount, and
 * listGeneration tags each page request so that replies belonging to an older refresh are dropped.
 * Page 1 replaces the shown list, later pages append to it, and a failed later page winds
 * pageIndex back so the same page is asked for again.
 */
package io.dcloud.charroom.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.duoyou.task.openapi.DyAdApi;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.adapter.ImageAdapter;
import io.dcloud.H514D19D6.dream.entity.Notice;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.SpaceItemDecoration;
import io.dcloud.charroom.activitys.RootRechargeActivity;
import io.dcloud.charroom.adapters.user.AccountDiamondAdapter;
import io.dcloud.charroom.models.AdRoomModels;
import io.dcloud.charroom.models.DiamondItemModel;
import io.dcloud.charroom.models.UserInfoModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.utils.ImRoomUtils;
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

/**
 * 我的钻石
 */
@ContentView(R.layout.fragment_cm_diamond)
public class AccountDiamondFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.rv_diamond)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_diamond)
    TextView  tv_diamond;
    @ViewInject(R.id.tv_recharge)
    TextView tv_recharge;
    private AccountDiamondAdapter adapter;
    /**
     * The records now shown; set from a page-1 reply, grown by later pages, then handed whole to
     * the adapter.
     */
    private List<DiamondItemModel> datalist;
    private BGANormalRefreshViewHolder refreshViewHolder;
    @ViewInject(R.id.bgarl_diamond)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.bn_ads)
    Banner mBanner;
    @ViewInject(R.id.rl_banner)
    RelativeLayout rl_banner;
    private ImageAdapter imageAapter;
    /**
     * Banner items, one per advert and in the same order as adRoomModellist, so a banner position
     * is also an index into that list; this same list object is given to the ImageAdapter and
     * refilled in place.
     */
    private  List<Notice> bannerImgUrls = new ArrayList<>();
    /**
     * Adverts from the last successful banner reply; stays null until one arrives.
     */
    private List<AdRoomModels> adRoomModellist;
    /**
     * Total record count from the last page reply that carried one; while it is 0, load-more does
     * nothing.
     */
    private  int RecordCount=0;
    /**
     * Page most recently asked for, starting at 1; reset by a refresh, raised by load-more and
     * lowered again when a later page fails.
     */
    private  int pageIndex=1;
    private int   pageSize=10;
    /**
     * Raised by each page-1 refresh; a page reply whose request carried an older value is ignored.
     */
    private int listGeneration=0;
    @Override
    protected void setListener() {

    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down refresh reloads only page 1 of the records, not the balance or the banner.
        getDiamondList();
    }
    private void getUserInfo(){
        String url="User/GetUserInfo";
        String[] names={"UserId"};
        List<String> values=new ArrayList<>();
        values.add(GradeUtils.getUserID());
        // Type 1 tells GetHttp2 to treat the reply as user info and update the balance text.
        GetHttp2(1,url,names,values);
    }
    //UserId=用户ID&PageIndex=页码
    private void getDiamondList(){
        String url="Diamond/GetPageList";
        String[] names={"PageIndex","UserId"};
        // Page 1 is reset so a refresh always starts over, and the generation is raised before
        // GetHttp2 captures it, so any append still in flight is discarded when it arrives.
        pageIndex=1;
        listGeneration++;
        List<String> values=new ArrayList<>();
        values.add(""+pageIndex);
        values.add(GradeUtils.getUserID());
        GetHttp2(2,url,names,values);
    }
    /**
     * Asks for the current pageIndex without raising the generation, so the reply joins the
     * present list; the caller raises pageIndex first.
     */
    private void getDiamondListAppend(){
        String url="Diamond/GetPageList";
        String[] names={"PageIndex","UserId"};
        List<String> values=new ArrayList<>();
        values.add(""+pageIndex);
        values.add(GradeUtils.getUserID());
        GetHttp2(2,url,names,values);
    }
    @Event(R.id.tv_recharge)
    private void  clicke(View view){
        switch (view.getId()){
            case  R.id.tv_recharge:
                Intent intent=new Intent(getContext(), RootRechargeActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Stops when the total is unknown or the loaded pages already cover it; e.g. with pageSize
        // 10 and RecordCount 25, pageIndex 2 gives 20 < 25 so page 3 is loaded, while pageIndex 3
        // gives 30 >= 25 and load-more ends.
        if(RecordCount==0||pageIndex*pageSize>=RecordCount){
            refreshLayout.endLoadingMore();
            return false;
        }
        // The dialog stands in for the loading-more footer, which initView hides.
        Util.showDialog(getFragmentManager());
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised only as the request is sent; if that page fails,
                // diamondLoadFailed lowers it again.
                pageIndex=pageIndex+1;
                getDiamondListAppend();
                // The dialog and load-more state are closed after a fixed second, not when the
                // reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Util.dismissLoading();
                        refreshLayout.endLoadingMore();
                    }
                },1000);

            }
        }, 200);
        return true;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
     // The banner gets its adapter before its adverts are requested, so the reply has something to
     // fill.
     initBanner();
     getroomlist();
        LinearLayoutManager  shopLinearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        adapter = new AccountDiamondAdapter(getContext(),1);
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(getContext(),1)));
        recyclerView.setAdapter(adapter);
        refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例平台");
        // Hides the library's loading-more footer; onBGARefreshLayoutBeginLoadingMore shows a
        // dialog instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }
    private void getroomlist() {
        String httpurl = "Advertising/GetListJson";
        String[] names = {"Position", "GameID", "UserType"};
        List<String> values = new ArrayList<>();
        // Values follow the order of names: Position 4, GameID 0, UserType 0; type 2 is the only
        // type GetHttp1 handles, as a banner reply.
        values.add("4");
        values.add("0");
        values.add("0");
        GetHttp1(2, httpurl, names, values);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the balance and page 1 are fetched on every resume, so they are asked for again
        // after returning from the recharge screen opened here.
        getUserInfo();
        getDiamondList();
    }

    private void initBanner() {

        // The adapter keeps bannerImgUrls, which GetHttp1 later refills.
        imageAapter = new ImageAdapter(bannerImgUrls,this);
        mBanner.setAdapter(imageAapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getActivity()))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The position indexes adRoomModellist directly, since the banner items
                        // were built from it in the same order.
                        if( adRoomModellist.size() > 0) {
                            int type= adRoomModellist.get(position).getAdType();
                            String value= adRoomModellist.get(position).getValue();
                            String title= adRoomModellist.get(position).getTitle();
                            DistinguishIntent(type,value,title);
                        }
                    }
                });
    }
    private void DistinguishIntent(int type,String value,String title){
        // Each banner click is counted as an analytics event before its type is checked.
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_2");
        // The advert type picks the action: 1 and 2 only show a toast, 3 opens a web page or a
        // task list, 4 passes the advert's value to ImRoomUtils.openRoomActivity, and any other
        // type does nothing.
        switch(type){
            case  1:
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case  2:
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 3:
                // One title is matched exactly to open DyAdApi's list for the current user; any
                // other type-3 advert opens its value in BaseWebActivity with its title.
                if(title.equals("玩游戏也能赚钱")){
                    DyAdApi.getDyAdApi().jumpAdList(getContext(),GradeUtils.getUserID(),0);
                }else {
                    startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean",new WebBean(title,value)));
                }
                break;
            case 4:
                ImRoomUtils.openRoomActivity(getContext(),value,0);
                break;
        }
    }
    public void GetHttp1(final int type, String url, String[] names, List<String> values) {
        // POST variant used for banner adverts; the subscription ends when the fragment is
        // destroyed, and network errors are ignored, leaving the banner as it was.
        Observable.getInstance().NewPost(url, names, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (s == null || TextUtils.isEmpty(s)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (type == 2) {
                                int tag = jsonObject.getInt("Tag");
                                if (tag == 1) {
                                    String data = jsonObject.getString("Data");
                                    adRoomModellist = GsonTools.fromJsonArray(data, AdRoomModels.class);
                                    if (adRoomModellist != null && adRoomModellist.size() > 0) {
                                        // Old items are cleared only when the new list has
                                        // entries, so the banner is rebuilt rather than appended
                                        // to.
                                        bannerImgUrls.clear();
                                        for (int i = 0; i < adRoomModellist.size(); i++) {
                                            AdRoomModels adRoomMode=adRoomModellist.get(i);
                                            Notice notice = new Notice();
                                            notice.setImageUrl(adRoomMode.getImgUrl());
                                            bannerImgUrls.add(notice);
                                        }
                                        if(bannerImgUrls.size()>0) {
                                            mBanner.setDatas(bannerImgUrls);
                                            mBanner.setVisibility(View.VISIBLE);
                                            rl_banner.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // An empty or null list, a Tag other than 1 or a parse
                                        // error each hide both the banner and its container.
                                        mBanner.setVisibility(View.GONE);
                                        rl_banner.setVisibility(View.GONE);
                                    }
                                } else {
                                    mBanner.setVisibility(View.GONE);
                                    rl_banner.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Clearing the list means a later banner click finds no adverts and
                            // does nothing.
                            if (adRoomModellist != null) {
                                adRoomModellist.clear();
                            }
                            mBanner.setVisibility(View.GONE);
                            rl_banner.setVisibility(View.GONE);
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
    public void GetHttp2(final int type, String url, String[] names, List<String> values) {
        // Type 2 requests send PageIndex first; the page and list generation are kept for the reply.
        final int requestGen=listGeneration;
        // Both values are captured at call time, since the generation and pageIndex may have moved
        // on by the time the reply comes back.
        final int requestPage=type==2?Integer.parseInt(values.get(0)):0;
        Observable.getInstance().NewGet(url, names, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // A null or empty body changes nothing.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject =new JSONObject(s);
                                if(type==1){
                                    int tag = jsonObject.getInt("Tag");
                                    if (tag == 1) {
                                        updateUserinfo(jsonObject);
                                    }
                                }else if(type==2){
                                    // A reply with an out-of-date generation belongs to a list
                                    // already replaced by a later refresh, so it is dropped before
                                    // it can change the list, pageIndex or the refresh indicator.
                                    if(requestGen!=listGeneration){
                                        return;
                                    }
                                    // A Tag other than 1, malformed JSON and any other exception
                                    // all go to diamondLoadFailed with the captured generation and
                                    // page.
                                    int tag = jsonObject.getInt("Tag");
                                    if (tag == 1) {
                                        updateDiamond(jsonObject,requestPage);
                                    }else {
                                        diamondLoadFailed(requestGen,requestPage);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if(type==2){
                                    diamondLoadFailed(requestGen,requestPage);
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                                if(type==2){
                                    diamondLoadFailed(requestGen,requestPage);
                                }
                            }
                        }
                    }
                    // A failed diamond page request ends the refresh indicator and tells the user.
                    @Override
                    public void onError(Throwable e) {
                        // Errors from a user-info request are ignored, leaving the old balance
                        // text.
                        if(type==2){
                            diamondLoadFailed(requestGen,requestPage);
                            ToastUtils.showShort("加载失败，请稍后重试");
                        }
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void updateDiamond(JSONObject jsonObject, int requestPage) throws Exception {
        String data = jsonObject.getString("Data");
        // Total is stored even when the list below fails to parse.
        RecordCount = jsonObject.getInt("Total");
        List<DiamondItemModel> datalistc = GsonTools.fromJsonArray(data, DiamondItemModel.class);
        // If the list cannot be parsed, the shown data stays as it was and the load is treated
        // as failed.
        if(datalistc==null) {
            // Stale replies were already dropped in onNext, so the current generation here equals
            // the request's.
            diamondLoadFailed(listGeneration,requestPage);
            return;
        }
        // This branch reads the page of the request that this reply answers.
        // Page 1 replaces the list and any later page appends.
        if(requestPage==1) {
            // The parsed list becomes datalist itself, so later appends grow that list.
            datalist = datalistc;
        }else {
            if (datalist == null) {
                datalist=new ArrayList<>(0);
            }
            // e.g. a total of 25 arrives as pages of 10, 10 and 5 rows, building a list of 25.
            datalist.addAll(datalistc);
        }
        adapter.setLists(datalist, null);
        // Refreshing is ended for both a refresh and an append; load-more is closed by its own
        // timer.
        mRefreshLayout.endRefreshing();
    }

    private void diamondLoadFailed(int requestGen, int requestPage){
        // Only a current-generation page after the first is rolled back; e.g. page 3 failing with
        // pageIndex 3 sets it to 2, so the next load-more asks for page 3 again, and min keeps any
        // lower value already set; page 1 needs no rollback since a refresh resets it.
        if(requestGen==listGeneration&&requestPage>1){
            pageIndex=Math.min(pageIndex,requestPage-1);
        }
        // The indicator is ended even for a stale or page-1 failure.
        mRefreshLayout.endRefreshing();
    }

    private void updateUserinfo(JSONObject  jsonObject) throws JSONException {
        String data = jsonObject.getString("Data");
        UserInfoModel model = GsonTools.changeGsonToBean(data, UserInfoModel.class);
        // The balance text changes only when Data parses into a model; otherwise the old value
        // stays.
        if(model!=null){
            tv_diamond.setText(String.valueOf(model.getDiamondBal()));
        }
    }
}
