/*
 * Shows a paged two-column grid of chat rooms under a header that holds three category tabs, a
 * ranking entry and the top three leaderboard users, with a footer that marks the end of the list.
 * initView builds the grid, header and footer, then sends the first room-page request and the
 * leaderboard request. Room pages go through GetHttp2 into analysisRoomList, which replaces the
 * list on page 1 and appends later pages; the leaderboard goes through GetHttp1 into
 * updateRankingList. Tab clicks, pull-to-refresh and load-more share pageIndex and curType, and
 * the footer's visibility is the flag that stops load-more. Tapping an open room asks
 * ImLoginPresenter to log in, and the room opens either at once or when the presenter calls
 * success.
 */
package io.dcloud.charroom.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.duoyou.task.openapi.DyAdApi;
import com.jugg.library.itemdecoration.JcRecyclerItemDecoration;
import com.jugg.library.itemdecoration.JcSpecialType;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.entity.Notice;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;
import io.dcloud.charroom.activitys.RankingAcitvity;
import io.dcloud.charroom.activitys.UserInfoAcitvity;
import io.dcloud.charroom.adapters.RoomImageAdapter;
import io.dcloud.charroom.adapters.home.RmRoomItemAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.models.AdRoomModels;
import io.dcloud.charroom.models.RankingModel;
import io.dcloud.charroom.models.RoomInfoModel;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.rm_main_home_fragment)
public class RoomMainHomeFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,IimLoginView {


    private List<Notice> bannerImgUrls = new ArrayList<>();
    private List<RoomInfoModel> chatRoomList = new ArrayList<>();
    /**
     * Selected room category, sent as the Type field: 0 for tv_hot, 1 for tv_pd, 2 for tv_yl.
     * getdata highlights the tab from this field.
     */
    private int curType=0;
    private BGANormalRefreshViewHolder refreshViewHolder;
    TextView tv_hot;
    TextView tv_pd;
    TextView tv_yl;
    /**
     * Sorted leaderboard entries. This stays null until the first ranking response, so the avatar
     * click handlers check for null and for size before indexing.
     */
    private List<RankingModel> top3=null;
    @ViewInject(R.id.bgarl_view)
    BGARefreshLayout mRefreshLayout;
    private CircleImageView iv_top1_pic;
    private CircleImageView iv_top2_pic;
    private CircleImageView iv_top3_pic;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    private TextView tv_empty;
    /**
     * 1-based page of the room list to request next. Load-more raises it before the request, a
     * failed request lowers it again, and refresh and tab clicks reset it to 1.
     */
    private int pageIndex = 1;
    private RmRoomItemAdapter adapter;
    private RoomImageAdapter imageAapter;
    private ImLoginPresenter imLoginPresenter;
    private List<AdRoomModels> adRoomModellist;
    @ViewInject(R.id.ll_ranking)
    private LinearLayout ll_ranking;
    private TextView tv_top1_name;
    private TextView tv_top2_name;
    private TextView tv_top3_name;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Two spans: each room cell takes one span, giving two per row, while header and footer
        // take both.
        final GridLayoutManager glManager = new GridLayoutManager(getContext(), 2);
        imLoginPresenter=new ImLoginPresenter(this);
        adapter=new RmRoomItemAdapter(this);
        glManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads the adapter field each time layout asks, so it consults
                // whichever adapter the field holds then, which is the one set on the RecyclerView
                // below.
                if (adapter.getItemViewType(position) == 0){ //顶部占满
                    return glManager.getSpanCount();
                }else if(adapter.getItemViewType(position) == 2){ //底部占满
                    return glManager.getSpanCount();
                }else {
                    return 1; //最关键的地方：返回值不能是glManager.getSpanCount()，因为这里是每个item占列表宽度的比例
                }
            }
        });
        //设置列表分割线
        JcRecyclerItemDecoration decoration = new JcRecyclerItemDecoration.Buidle(0, 0)
                .setEndMarginSpace(AutoSizeUtils.mm2px(getContext(), 20))
                .setStartMarginSpace(AutoSizeUtils.mm2px(getContext(), 20))
                .setSpecialTypes(new JcSpecialType(0, 0, 0, 0, 0))
                .buidle();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(glManager);
        // Tells RecyclerView that adapter changes never change its own size, so it skips
        // re-measuring itself on each list update.
        recyclerView.setHasFixedSize(true);
        adapter = new RmRoomItemAdapter(this);
        recyclerView.setAdapter(adapter);

        // 为BGARefreshLayout 设置代理
        mRefreshLayout.setDelegate(this);
        // 为BGARefreshLayout 设置刷新和延迟的view
        refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        // The holder is built with load-more enabled, but the library's own loading-more view is
        // hidden below; the adapter footer with tv_empty serves as the end-of-list marker instead.
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上样例平台");
        mRefreshLayout.setIsShowLoadingMoreView(false);
        adapter.setMyClick(new IRcClickListener<RoomInfoModel>() {
            @Override
            public void onItemClick(View v, RoomInfoModel data, int pos,int type) {

                // Status 0 marks a closed room: only a toast is shown, and no login or navigation
                // happens.
                if (data.getStatus() ==0){
                    ToastUtils.showLong("房间已经关闭,无法进入!");
                    return;
                }

                // When login returns true the room is entered straight away. Otherwise a dialog is
                // shown; this fragment is the presenter's view, and its success callback opens the
                // room whose id it receives as msg.
                if(imLoginPresenter.login(data.getId()+"")){
                    MobclickAgent.onEvent(MyApplication.getInstance(),"ROOM_CLICK_0" );
                    ImRoomUtils.openRoomActivity(getActivity(), data.getId() + "", 0);

                }else{
                    Util.showDialog(getChildFragmentManager());
                }
            }
        });
        // Header and footer must be attached before the first getdata call, because getdata
        // recolours the header tabs and the response handling toggles the footer's tv_empty;
        // running it earlier would reach null views.
        addHeadView();
        initFootView();
        getdata(curType);
        getTop3Data();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    /**
     * Inflates the list header, keeps its tab, avatar and name views in fields, adds it to the
     * adapter as a header, and wires its clicks.
     */
    private void addHeadView() {
        View release_head = View.inflate(getContext(), R.layout.rm_home_list_head, null);

        iv_top1_pic = release_head.findViewById(R.id.iv_top1_pic);
        iv_top2_pic = release_head.findViewById(R.id.iv_top2_pic);
        iv_top3_pic = release_head.findViewById(R.id.iv_top3_pic);
        tv_top1_name = release_head.findViewById(R.id.tv_top1_name);
        tv_top2_name = release_head.findViewById(R.id.tv_top2_name);
        tv_top3_name = release_head.findViewById(R.id.tv_top3_name);
        tv_pd = release_head.findViewById(R.id.tv_pd);
        tv_yl = release_head.findViewById(R.id.tv_yl);
        tv_hot = release_head.findViewById(R.id.tv_hot);
        adapter.addHeader(release_head);
        tv_pd.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Each tab click restarts at page 1 and hides the end marker. The old rows stay on
                // screen until the response arrives, and then page 1 replaces the whole list.
                pageIndex=1;
                curType=1;
                tv_empty.setVisibility(View.GONE);
                getdata(curType);
            }
        });
        tv_yl.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                pageIndex=1;
                curType=2;
                tv_empty.setVisibility(View.GONE);
                getdata(curType);
            }
        });
        tv_hot.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                pageIndex=1;
                curType=0;
                tv_empty.setVisibility(View.GONE);
                getdata(curType);
            }

        });
        // ll_ranking is injected from the fragment layout, not looked up in the header view.
        ll_ranking.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent=new Intent(getContext(), RankingAcitvity.class);
                startActivity(intent);
            }
        });
        iv_top1_pic.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Each avatar opens the profile at its rank only if the leaderboard holds that
                // many entries; with two entries, for example, the third avatar does nothing.
                if (top3 != null && top3.size() > 0 ){
                    startActivity(new Intent(getActivity(), UserInfoAcitvity.class).putExtra("userid",top3.get(0).getUserId()+""));
                }
            }
        });
        iv_top2_pic.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (top3 != null && top3.size() > 1 ){
                    startActivity(new Intent(getActivity(), UserInfoAcitvity.class).putExtra("userid",top3.get(1).getUserId()+""));
                }
            }
        });
        iv_top3_pic.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (top3 != null && top3.size() > 2 ){
                    startActivity(new Intent(getActivity(), UserInfoAcitvity.class).putExtra("userid",top3.get(2).getUserId()+""));
                }
            }
        });
    }

    private void getTop3Data() {
        // Fixed query with LeaderboardType and DateType both 1. Request type 1 routes the response
        // to updateRankingList.
        String url = "Leaderboard/GetLeaderboardTopList";
        String[] keys = {"LeaderboardType","DateType"};
        List<String> values = new ArrayList<>();
        values.add("1");
        values.add("1");
        GetHttp1(1, url, keys, values);

    }



    /**
     * Maps a guide id to an action: 0 does nothing, 1 and 2 show an update-required toast, 3 opens
     * either the ad list or a web page, and 4 enters a room. The event is logged before the
     * switch, so every id is counted, including ids with no case.
     */
    private void DistinguishIntent(int guideId,String gameType,String gameID) {
        MobclickAgent.onEvent(MyApplication.getInstance(),"ROOM_CLICK_5" );
        switch (guideId){
            case 0:

                break;
            case 1:
                //请更新到最新版本后再使用此功能
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 2:
                //请更新到最新版本后再使用此功能
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 3:

                // gameID must be non-null here because equals is called on it. The one matching
                // string opens the ad list for the current user id; any other value becomes a
                // WebBean with gameID first and gameType second.
                if(gameID.equals("玩游戏也能赚钱")){
                    DyAdApi.getDyAdApi().jumpAdList(getContext(), GradeUtils.getUserID(), 0);
                }else{
                    startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean(gameID,gameType )));
                }

                break;
            case 4:
                // Here gameType carries the room id.
                ImRoomUtils.openRoomActivity(getContext(), gameType, 0);

                break;
        }

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void getAdlist(){
        String url = "Advertising/GetListJson";
        String[] keys = {"Position","GameID","UserType"};
        List<String> values = new ArrayList<>();
        values.add("1");
        values.add("0");
        values.add("0");
        GetHttp1(2, url, keys, values);


    }

    /**
     * Parses the Data array, sorts it by RankingModel's natural order and fills the three header
     * slots. A slot beyond the list size is left untouched, so with one entry the second and third
     * slots keep whatever they showed before.
     */
    private void updateRankingList(JSONObject jsonObject) throws Exception {
        String data = jsonObject.getString("Data");
        List<RankingModel> datalistc = GsonTools.fromJsonArray(data, RankingModel.class);

        // A null parse becomes an empty list, so top3 is cleared rather than left with stale
        // entries.
        if (datalistc == null) {
            datalistc=new ArrayList<>();
        }

        if (top3 == null){
            top3=new ArrayList<>();
        }
        // Clearing and refilling keeps the one list instance that the avatar click handlers read.
        top3.clear();
        top3.addAll(datalistc);
        Collections.sort(top3);

        if (top3.size() > 0 ){
            RankingModel rankingModel = top3.get(0);
            LoadLocalImageUtil.setUrlImg_Fragment_erro(this,iv_top1_pic,rankingModel.getIconUrl(), R.mipmap.cm_default_icon);
            tv_top1_name.setText(rankingModel.getNickname());
        }

        if (top3.size() > 1 ){
            RankingModel rankingModel = top3.get(1);
            LoadLocalImageUtil.setUrlImg_Fragment_erro(this,iv_top2_pic,rankingModel.getIconUrl(), R.mipmap.cm_default_icon);
            tv_top2_name.setText(rankingModel.getNickname());
        }

        if (top3.size() > 2 ){
            RankingModel rankingModel = top3.get(2);
            LoadLocalImageUtil.setUrlImg_Fragment_erro(this,iv_top3_pic,rankingModel.getIconUrl(), R.mipmap.cm_default_icon);
            tv_top3_name.setText(rankingModel.getNickname());
        }
    }

    /**
     * Posts the keys and values on an io thread and delivers the body on the main thread. The
     * stream is bound to DESTROY, so no callback reaches the views after the fragment is
     * destroyed. Only type 1 has a branch, and parse errors are only printed.
     */
    public void GetHttp1(final int type, String url, String[] key, List<String> value) {
        Observable.getInstance().NewPost(url, key, value)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())  //请求网络 在调度者的io线程
                .observeOn(AndroidSchedulers.mainThread()) //指定线程回调
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                switch (type) {
                                    case 1:
                                        updateRankingList(jsonObject);
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
     * Colours the tab chosen by curType, not by the argument, then shows the loading dialog and
     * requests one room page for rqustType. Every caller passes curType, so the two agree; any
     * curType other than 0 or 1 highlights tv_yl.
     */
    private void getdata(int rqustType) {
        if(curType==0){
            tv_hot.setTextColor(getResources().getColor(R.color.color_EAE6FF));
            tv_pd.setTextColor(getResources().getColor(R.color.color_999));
            tv_yl.setTextColor(getResources().getColor(R.color.color_999));
        }else if(curType==1){
            tv_hot.setTextColor(getResources().getColor(R.color.color_999));
            tv_pd.setTextColor(getResources().getColor(R.color.color_EAE6FF));
            tv_yl.setTextColor(getResources().getColor(R.color.color_999));
        }else{
            tv_hot.setTextColor(getResources().getColor(R.color.color_999));
            tv_pd.setTextColor(getResources().getColor(R.color.color_999));
            tv_yl.setTextColor(getResources().getColor(R.color.color_EAE6FF));

        }
        Util.showDialog(getChildFragmentManager());
        String url = "Chatroom/GetPageList";
        String[] key = {"PageIndex", "ChatRoomName", "Type"};
        List<String> value = new ArrayList<>();
        // Values are matched to keys by position: pageIndex as PageIndex, an empty ChatRoomName,
        // and the category as Type.
        value.add(pageIndex + "");
        value.add("");
        value.add(String.valueOf(rqustType));


        GetHttp2(2, url, key, value);

    }

    /**
     * Sends a room-page request bound to the fragment's DESTROY event, then stops both refresh
     * indicators and the loading dialog on every response or error.
     */
    public void GetHttp2(final int type, String url, String[] key, List<String> value) {
        Observable.getInstance().NewPost(url, key, value)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())  //请求网络 在调度者的io线程
                .observeOn(AndroidSchedulers.mainThread()) //指定线程回调
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // Indicators stop before parsing, so a malformed body or a Tag other than
                        // 1 still frees the screen.
                        Util.dismissLoading();
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int tag = 0;
                                switch (type) {

                                    case 2:
                                        tag = jsonObject.getInt("Tag");
                                        // Tag 1 means success. On any other tag a load-more page
                                        // is taken back, so pageIndex 3 drops to 2 and the next
                                        // load-more asks for page 3 again; page 1 is never
                                        // lowered.
                                        if (tag == 1) {
                                            analysisRoomList(jsonObject);
                                        } else if (pageIndex > 1) {
                                            pageIndex--;
                                        }
                                        break;
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request stops the indicators and takes back the page that
                        // load-more advanced; the list stays as it is.
                        if (type == 2 && pageIndex > 1) {
                            pageIndex--;
                        }
                        Util.dismissLoading();
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Total is the full room count on the server. Once the local list reaches it, the footer's
     * tv_empty is shown and load-more stops. For example, with Total 25 and 20 rooms held, a page
     * of 5 brings the list to 25 and shows the marker.
     */
    public void analysisRoomList(JSONObject jsonObject) throws Exception {
        String data = jsonObject.getString("Data");
        int sum = jsonObject.getInt("Total");
        List<RoomInfoModel> datalist = GsonTools.fromJsonArray(data, RoomInfoModel.class);
        // A null parse leaves the list and adapter as they are; only the end condition is checked.
        if (datalist == null) {
            if (chatRoomList.size() >= sum) {
                tv_empty.setVisibility(View.VISIBLE);
            }
            return;
        }
            if (pageIndex == 1) {

                // Page 1 takes the parsed list itself as chatRoomList, dropping the rows of the
                // previous category or refresh.
                chatRoomList = datalist;
            } else {
                chatRoomList.addAll(datalist);
            }
            if (chatRoomList.size() >= sum) {
                tv_empty.setVisibility(View.VISIBLE);
            }
        // The adapter receives the whole accumulated list on every page, not just the new rows.
        adapter.setLists(chatRoomList, null);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh empties the grid at once, then reloads page 1 of the current category together
        // with the leaderboard.
        pageIndex = 1;
        chatRoomList.clear();
        tv_empty.setVisibility(View.GONE);
        adapter.setLists(chatRoomList, null);
        getdata(curType);
        getTop3Data();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // A visible end marker means every room is loaded. The layout is told to stop, and false
        // is returned so load-more does not proceed.
        if (tv_empty.getVisibility() == View.VISIBLE) {
            tv_empty.setVisibility(View.VISIBLE);
            refreshLayout.endLoadingMore();
            return false;
        }
        // pageIndex rises before the request; GetHttp2 lowers it again when the request fails or
        // returns a Tag other than 1.
        pageIndex++;
        getdata(curType);

        return true;
    }

    /**
     * Inflating with a null parent leaves the root without layout params, so its width is set to
     * match the parent here. The marker starts hidden and is shown only by analysisRoomList.
     */
    private void initFootView() {
        View view = View.inflate(getContext(), R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        tv_empty.setText("没有更多房间了");
        adapter.addfooter(view);
        tv_empty.setVisibility(View.GONE);
    }

    /**
     * Login-view callback for failure: the loading dialog closes and msg is shown as a toast.
     */
    @Override
    public void error(String msg, int message) {
        Util.dismissLoading();
        ToastUtils.showLong(msg);
    }

    /**
     * Login-view callback for success: msg is used as the id of the room to open, and the same
     * event as a direct room click is logged.
     */
    @Override
    public void success(String msg, int message) {
        Util.dismissLoading();

        MobclickAgent.onEvent(MyApplication.getInstance(),"ROOM_CLICK_0" );
        ImRoomUtils.openRoomActivity(getActivity(), msg + "", 0);

    }

    /**
     * Gives users of the login view the same DESTROY-bound transformer that the fragment's own
     * requests use.
     */
    @Override
    public ObservableTransformer getObservableTransformer() {
        return bindUntilEvent(FragmentEvent.DESTROY);

    }
}
