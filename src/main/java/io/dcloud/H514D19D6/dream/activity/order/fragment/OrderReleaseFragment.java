/*
 * Shows the user's published orders in a pull-to-refresh list with an ad strip header, status tabs
 * and a game filter panel, and can start a republish flow from an order's details. On creation it
 * parses the cached game, zone and server data, builds both adapters, and only then loads page 1.
 * Each load pages through unfinished orders (OverDays "-99") first and, once they run out,
 * continues with completed ones ("99"), carrying the last unfinished page in AlternateList into
 * the first completed reply. Status, CancelStatus, GameID, OverDays and SearchStr are read by
 * every request, so each handler changes them and then calls Refresh. Republishing fetches
 * details, may gather member IDs across several requests counted down in mHandler, then builds a
 * FollowInvoiceBean off the main thread and opens an editor with request code 17.
 */
package io.dcloud.H514D19D6.dream.activity.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.duoyou.task.openapi.DyAdApi;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.AddActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderTabsActivity;
import io.dcloud.H514D19D6.dream.activity.order.adapter.OrderAdvHorAdapter;
import io.dcloud.H514D19D6.dream.activity.order.adapter.OrderManagerAdapter;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderRightInfo;
import io.dcloud.H514D19D6.dream.activity.order.entity.OrderAdvList;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity.CmtEntity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.dream.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.adapter.ScreenGameAdapter;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.TagsBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.AnimationUtil;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.plrz.PlIntroductionAc;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *OrderReleaseFragment: 订单管理中的 发布订单fragment
 */
@ContentView(R.layout.fragment_order_release)
public class OrderReleaseFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate  , IimLoginView {
    //接口需要传递的值
    private int Publish =1,PageIndex = 1 ,PageSize = 10,Status = 0,CancelStatus = 0, GameID = 0 ;
    /**
     * Sent with each list request: "-99" (OrderUnfinished) asks for unfinished orders and "99"
     * (OrderComplete) for completed ones. Refresh always sets it back to the unfinished value, and
     * the reply handler switches it to the completed value when the unfinished pages are used up.
     */
    public String OverDays = "-99" , SearchStr = "";
    /**
     * The two OverDays values; the reply handler compares its request's overdays to
     * OrderUnfinished with equals to decide which phase a reply belongs to, and setListOverdays
     * stamps each row with one of them.
     */
    private String OrderComplete = "99",OrderUnfinished = "-99" ;
    //接口返回的总数
    private int RecordCount = 0 , CompleteCount = 0, UnfinishedCount = 0 ;
    //显示的订单列表 与 暂存的订单列表
    private List<LevelOrderList.LevelOrderListBean> list = new ArrayList<>() , AlternateList = new ArrayList<>() ;
    private List<Integer> postions = new ArrayList<>() ;
    /**
     * Pull-down refresh calls onBGARefreshLayoutBeginRefreshing and paging calls
     * onBGARefreshLayoutBeginLoadingMore; the library's own load-more view is hidden, and tv_empty
     * in the adapter footer reports the end instead.
     */
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Main order list; its adapter is attached only in initTakeParameters, after the cached zone
     * data has been parsed.
     */
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView ;
    /**
     * Game list inside the filter panel, fed by screenGameAdapter with headView (the all-games
     * row) as its header.
     */
    @ViewInject(R.id.screen_recyclerView)
    RecyclerView screen_recyclerView ;

    /**
     * Filter panel overlay; the first tab shows or hides it with an animation, and a tap on the
     * panel itself hides it.
     */
    @ViewInject(R.id.ll_screen)
    LinearLayout ll_screen ;

    /**
     * Opens OrderTabsActivity with type 1; the choice made there comes back through the
     * UpReleaseOrders event.
     */
    @ViewInject(R.id.ll_screen_add)
    LinearLayout screenAdd ;
    /**
     * Created in processLogic before initHeadAdvView so the ad header can be attached; the order
     * list is bound later in initTakeParameters.
     */
    private OrderManagerAdapter adapter ;
    private BGANormalRefreshViewHolder refreshViewHolder ;
    /**
     * state carries selection positions for the order list; screenState holds the selected game
     * row as a string index, where "-1" means the all-games header.
     */
    private State state , screenState;
    private  ScreenGameAdapter screenGameAdapter ;
    /**
     * Filled from R.array.pos in initTakeParameters.
     */
    private ArrayList<String> mPos  ;
    /**
     * Back-to-top button, shown once the first visible position is 2 or more after a scroll state
     * change.
     */
    @ViewInject(R.id.rl_top)
    RelativeLayout toTop ;
    /*****   广告位 ******** */
    private RecyclerView advRecyclerView;
    private OrderAdvHorAdapter  advAdapter ;
    private  List<String> screenReulst ;

    /**
     * Icon of the add-filter button; setTabTextColor treats it as tab 4 and swaps its selected and
     * unselected images.
     */
    @ViewInject(R.id.iv_add)
    ImageView iv_add ;

    //区服 左 中
    private  int AreaLeft = -1,Areacenter= -1 ;
    /**
     * Number of member-list requests still outstanding in a republish; LevelOrderRightInfo sets it
     * and mHandler decrements it, opening the form when it reaches 0.
     */
    private int count ;
    /**
     * Tab 0; besides its label it shows the name of the chosen game.
     */
    @ViewInject(R.id.order_tv1)
    TextView tv1 ;

    @ViewInject(R.id.order_tv2)
    TextView tv2 ;

    @ViewInject(R.id.order_tv3)
    TextView tv3 ;

    @ViewInject(R.id.order_tv4)
    TextView tv4 ;
    private View footview ;
    /**
     * headTXT is the all-games row text whose background marks selection; tv_empty is the list
     * footer that shows either the publish prompt or the end-of-list text.
     */
    private TextView headTXT, tv_empty ;
    private View headView ;
    /**
     * Labels for tv1 to tv4 in that order, applied by setTabText; choosing a game later overwrites
     * tv1.
     */
    private String[]RIGHT_SCREENLABLE_LIST = {"全部游戏", "未接手", "正在陪 练", "等待验收"};
    /**
     * Comment results for shown rows, each tagged with its order serial so the adapter can match
     * them; cleared together with list in clearList.
     */
    private List<CmtEntity> cmtEntities = new ArrayList<>();
    /**
     * Cached game, zone and server tree; replaced when getGameZoneServerList parses it and again
     * whenever getAreaZoneList re-reads the cache.
     */
    private List<GameZoneServerListBean> gameZoneServerList = new ArrayList<>() ;

    /**
     * Registers for the RefreshList and UpReleaseOrders event tags and computes the tv_empty
     * paddings: 15dp for sides and bottom, and a top of a quarter of the screen height used by the
     * empty-state prompt.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        state = new State<>() ;
        refreshViewHolder = new BGANormalRefreshViewHolder( getActivity(), true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        screen_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        emptyPdpx = Util.dip2px(getActivity(), 15);
        // Example: on a 2400px-tall screen padingTop is 600, pushing the empty prompt a quarter
        // screen down.
        padingTop = getResources().getDisplayMetrics().heightPixels/4 ;
        imLoginPresenter=new ImLoginPresenter(this);
    }

    /**
     * Hides the library's load-more view and installs the scroll listener that toggles the
     * back-to-top button.
     */
    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例平台");
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.addOnScrollListener( recyclerViewListener);
    }

    /**
     * Order matters: the adapter must exist before initHeadAdvView adds the ad header to it and
     * before the tag reply calls setTagList; the order list itself loads only after
     * getGameZoneServerList finishes parsing.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        adapter = new OrderManagerAdapter( getActivity(), 1 ,getFragmentManager() );
        initHeadAdvView();
        getGameZoneServerList();
        ActivityTag() ;
    }
    //初始化 头部的 广告位布局
    private void initHeadAdvView() {
        // The ad strip is a horizontal RecyclerView added as the list adapter's header, then
        // filled by GetOrderListAdvertising with Publish as the position.
        View adv = View.inflate( getActivity() , R.layout.item_head_advlist , null) ;
        advRecyclerView = (RecyclerView) adv.findViewById( R.id.recycleview ) ;
        advRecyclerView.setLayoutManager( new LinearLayoutManager(  getActivity(), OrientationHelper.HORIZONTAL, false) );
        advAdapter =new OrderAdvHorAdapter( getActivity() ) ;
        advRecyclerView.setAdapter( advAdapter );
        // Each ad tap is routed by its type, value and title through DistinguishIntent.
        advAdapter.setMyOnlickClick(new MyClickListener<OrderAdvList.ResultBean>() {
            @Override
            public void onClick(OrderAdvList.ResultBean bean, int index) {
                DistinguishIntent(bean.getType() , bean.getValue() , bean.getTitle() );
            }
        });
        adapter.addHeader( adv );
        GetOrderListAdvertising( Publish  );
    }

    /**
     * Routes an ad by type: 0 parses value as "code&&arg" for in-app pages, 1 opens a web page or
     * an ad list, 2 opens a shop item, 3 to 5 open a product list, 6 opens AddActivity, and other
     * types do nothing. An analytics event is logged before routing.
     */
    private void DistinguishIntent(int type ,String value,String title ) {
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_126");
        switch (type ){
            case 0:
                String pc=value;
                try {
                    if (!TextUtils.isEmpty(pc)) {
                        // Example: a value of "1001&&abc" splits into "1001" and "abc" and tries
                        // an IM login for room abc; a 1001 value without "&&" has no second
                        // element, so the exception lands in the catch and shows the update
                        // prompt.
                        String[] pclist=pc.split("&&");

                        if ("1".equals(pclist[0])){
                            startActivity(new Intent(getActivity(), PlIntroductionAc.class));
                        }else if ("1001".equals(pclist[0])) {
                            // A true login opens the room at once; otherwise a loading dialog is
                            // shown, which success() and error() below dismiss.
                            if (imLoginPresenter.login(pclist[1])){
                                ImRoomUtils.openRoomActivity(getActivity(),pclist[1],4); //出入房间
                            }else {
                                Util.showDialog(getChildFragmentManager());
                            }
                        } else {
                            // Unknown codes and empty values both end in the update prompt.
                            ToastUtils.showShort("请更新到最新版本后再使用此功能");
                        }
                    } else {
                        ToastUtils.showShort("请更新到最新版本后再使用此功能");
                    }
                }catch (Exception p){
                    p.printStackTrace();
                    ToastUtils.showShort("请更新到最新版本后再使用此功能");
                }

                break;
            case 1:
                // The title must match exactly; any other title passes title and value to
                // BaseWebActivity in a WebBean.
                if (title.equals("玩游戏也能赚钱")){
                    DyAdApi.getDyAdApi().jumpAdList(getContext(),Util.getUserId()+"",0);
                }else {
                    startActivity(new Intent(getContext() , BaseWebActivity.class ).putExtra("bean" , new WebBean( title , value  )));
                }
                break;
            case 2:
                int ProductSkuID = -1  ;
                if(!TextUtils.isEmpty( value)){
                    // Takes the part after the first "|" when present: "12|345" gives 345 and
                    // "678" gives 678; an empty value leaves -1. The chosen text must parse as an
                    // int.
                    ProductSkuID = Integer.parseInt( value.contains("|")?value.substring( value.indexOf("|")+1):value ) ;
                }
                startActivity(new Intent( getActivity(), ShopDetailsActivity.class )
                        .putExtra("ProductSkuID" , ProductSkuID  )
                        .putExtra("CategoryID" , -1 ));
                break;
            case 3:
            // type is forwarded so ProductListActivity receives which of the three it was.
            case 4:
            case 5:
                startActivity(new Intent( getActivity(), ProductListActivity.class )
                        .putExtra("value" , value  )
                        .putExtra("type" , type ));
                break;
            case 6:
                startActivity(new Intent( getActivity(), AddActivity.class  ).putExtra("title" , title).putExtra("body" , value ));
                break;
            default:
                break;
        }
    }


    /**
     * Decides the footer after each load: while PageIndex*PageSize < RecordCount it hides
     * tv_empty, otherwise it shows the publish prompt or the end-of-list text, and it always ends
     * the refresh spinner. Example with PageSize 10 and RecordCount 23: pages 1 and 2 give 10 and
     * 20, footer hidden; page 3 gives 30, footer shown.
     */
    private void setNOMORE() {
        if(RecordCount!=0&&PageIndex*PageSize<RecordCount){
            tv_empty.setVisibility(View.GONE);
        }else{
            tv_empty.setVisibility(View.VISIBLE);
            // The prompt needs an empty list with Status, CancelStatus and GameID all 0; OverDays
            // and SearchStr are not part of this test.
            if (list.size() == 0 && Status == 0 && CancelStatus == 0&&GameID==0) {
                String tips = "您还没有发布订单哦，立即发布";
                tv_empty.setText(tips);
                // The highlighted range is the trailing four-character link phrase of the tips
                // text.
                int start = tips.indexOf("立即发布");
                Util.setTextColor(tv_empty, start, start + 4, "#72A5FF");
                tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
            } else {
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
                tv_empty.setText("没有更多订单了");
            }
        }
        mRefreshLayout.endRefreshing();
    }


    //切换Tab
    public void ChangeTab() {
        // Selects tab 0 and clears status, cancel status and search before reloading; GameID is
        // not reset, so a chosen game stays applied.
        setTabTextColor(0);
        ResetAllParam();
        Refresh();
    }
    /**
     * GameID is left as it is; PageIndex and OverDays are set here and again by Refresh.
     */
    private void ResetAllParam() {
        Publish =1 ;
        PageIndex = 1 ;
        Status = 0 ;
        CancelStatus = 0 ;
        SearchStr = "" ;
        OverDays = OrderUnfinished ;
    }




    //刷新
    public void Refresh() {
        // Every reload restarts at page 1 of the unfinished phase; refresh=true makes the first
        // reply with rows replace the list instead of appending to it.
        PageIndex = 1 ;
        refresh = true ;
        OverDays = OrderUnfinished;
        getOrderList();
    }

    /**
     * Clears the shown rows only once per refresh, on the first reply that brings data, which also
     * resets the flag, whether or not there was anything to clear. The comment hints are cleared
     * together with the rows they match.
     */
    private void clearList() {
        if (refresh) {
            if (list != null && list.size() > 0) {
                list.clear();
                cmtEntities.clear();
            }
            refresh = false;
        }
    }

    /**
     * Padding values computed in initView and applied to tv_empty by setNOMORE.
     */
    private int emptyPdpx = 0;
    private int padingTop = 0 ;
    /**
     * Set by Refresh and reset by clearList.
     */
    private boolean refresh = false;

    /**
     * Sends the current field values, so every filter change must update the fields before calling
     * this.
     */
    private void getOrderList() {
       GetLevelOrderMyList( PageIndex, PageSize ,Publish,Status,CancelStatus,GameID,OverDays ,SearchStr);

    }

    /**
     * The post defers the reload to a later main-thread message; tv_empty stays hidden until
     * setNOMORE decides it again.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                tv_empty.setVisibility(View.GONE);
                Refresh();
            }
        });

    }

    /**
     * Only when the current phase has more records: shows a dialog, after 200ms advances PageIndex
     * and requests the next page, and after another 1000ms dismisses the dialog and ends load-more
     * whether or not the reply has come. Returning true tells the layout loading started. Example:
     * RecordCount 23 at page 2 gives 20 < 23, so page 3 loads; at page 3, 30 >= 23 ends at once.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (RecordCount != 0 && PageIndex*PageSize < RecordCount) {
            Util.showDialog(getFragmentManager());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // PageIndex moves only inside the delayed runnable, so during those 200ms the
                    // fields still describe the previous page.
                    PageIndex++;
                    getOrderList();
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
        } else {
            refreshLayout.endLoadingMore();
            return false;
        }
    }


    /**
     * Runs after the zone cache is parsed: builds the footer and the game-filter header, binds
     * list and state to the order adapter, fills the filter adapter with gameZoneServerList and
     * screenState "-1" (all games selected), and sets the tab labels. The layout managers set in
     * initView are replaced here.
     */
    private void initTakeParameters( ) {
        String[] pos = getResources().getStringArray(R.array.pos);
        mPos = new ArrayList<>(pos.length);
        Collections.addAll(mPos, pos);
        initAdapterRelevantView();
        recyclerView.setAdapter(adapter);
        adapter.setIsPub(Publish);
        adapter.setPos();
        adapter.setPayClick(clickListener);
        adapter.setTagClick(tagClickListener);
        // The same postions list object is handed to state before the adapter receives list and
        // state.
        state.setPostionS(postions);
        adapter.setLists(list, state);

        screenState = new State<>("-1");
        screenGameAdapter = new ScreenGameAdapter();
        screenGameAdapter.addHeader(headView);
        screenGameAdapter.setLists( gameZoneServerList ,screenState);
        screenGameAdapter.setOnClick( scrennAdapterClickListener );
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), LinearLayoutManager.VERTICAL, false));
        screen_recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), LinearLayoutManager.VERTICAL, false));
        refreshViewHolder.setRefreshTopTex("做陪 练,就上示例平台");
        screen_recyclerView.setAdapter(screenGameAdapter);
        setTabText();
    }


    /**
     * Builds the 37dp all-games header for the filter list and the footer holding tv_empty; the
     * footer gets a 48dp bottom margin and starts INVISIBLE until setNOMORE decides.
     */
    private void initAdapterRelevantView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_screen_type4, null);
        headTXT = headView.findViewById(R.id.tv_name);
        headTXT.setOnClickListener(viewClickListener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px( getActivity() , 37)  );
        layoutParams.gravity = Gravity.CENTER;
        headView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        headView.setLayoutParams(layoutParams);

        View  view = View.inflate(MyApplication.getInstance(), R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        params.setMargins(0,0,0,Util.dip2px(  getActivity(),48));
        view.setLayoutParams(params);
        adapter.addfooter(view);
        tv_empty.setVisibility(View.INVISIBLE);
        // Only the publish prompt reacts: the end-of-list text is told apart by comparing the
        // shown string, and the editor opens with the stored ReleaseEv_TYPE, default 1.
        tv_empty.setOnClickListener(v -> {
            if(tv_empty.getText().toString().equals("没有更多订单了")){
                return;
            }

            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_283");
            int type = SPHelper.getDefaultInt(getActivity(), "ReleaseEv_TYPE", 1);
            startActivity(new Intent(getActivity(), ReleaseEvaluationActivity.class).putExtra( "type" , type));
        });
    }


    /**
     * isShown also requires visible ancestors, so the panel is animated out only when it is
     * actually on screen.
     */
    private void hideScreenList() {
        if (ll_screen != null && ll_screen.isShown()) {
            ll_screen.setVisibility(View.GONE);
            ll_screen.startAnimation(AnimationUtil.disappearAniation());
        }
    }


    /**
     * Highlights the header row only when index is "-1"; other rows are marked by the adapter
     * through screenState.
     */
    private void setRecyclerCheck(String index) {
        screenState.setPostion(index);
        headTXT.setBackgroundResource(index.equals("-1") ? R.color.bg_color_item_select : R.color.bg_color_page);
        screenGameAdapter.notifyDataSetChanged();
    }

    /**
     * Order row tap: ignored when no user is logged in (ID 0); otherwise fetches the order's
     * details, which either open the detail screen or, for index -1, start the republish decision.
     */
    private MyClickListener<LevelOrderList.LevelOrderListBean> clickListener = (bean, index) -> {
        if (Util.getUserId() == 0) return;
        Util.showDialog(getFragmentManager());
        LevelOrderDetail( bean.getSerialNo() , Publish, index   );
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_125");
    };
    /**
     * Tabs tv2 to tv4 map to Status 11, 12 and 13 and reload; tv1 toggles the game panel without
     * reloading. Picking a tab leaves CancelStatus and GameID as they were.
     */
    @Event(value = {R.id.ll_screen,
            R.id.order_tv1,
            R.id.order_tv2,
            R.id.order_tv3,
            R.id.order_tv4,
            R.id.ll_screen_add,
            R.id.rl_top })
    private void mainOnlick(View view) {
        switch (view.getId()) {
            case R.id.order_tv1:
                if (!ll_screen.isShown()) {
                    // Re-applies the saved selection so the header highlight matches screenState
                    // before the panel appears.
                    setRecyclerCheck(screenState.getPostion());
                    ll_screen.setVisibility(View.VISIBLE);
                    ll_screen.startAnimation(AnimationUtil.appearAniation());
                } else {
                    hideScreenList();
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_117");
                break;
            case R.id.order_tv2:
                setTabTextColor(1);
                Status=11 ;
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_118");
                break;
            case R.id.order_tv3:
                setTabTextColor(2);
                Status=12 ;
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_119");
                break;
            case R.id.order_tv4:
                setTabTextColor(3);
                Status=13 ;
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_120");
                break;
            case R.id.ll_screen_add:
                startActivity(new Intent(getActivity(), OrderTabsActivity.class).putExtra("type" , 1) ) ;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_121");
                break;
            case R.id.rl_top:
                recyclerView.smoothScrollToPosition(0);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_122");
                break;
            case R.id.ll_screen:
                hideScreenList();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_116");
                break;
            default:
                break;
        }
    }
    /**
     * index is used as a position in list, so the tapped row's serial number is sent along with
     * the tag's web page.
     */
    private MyClickListener<TagsBean.ResultBean> tagClickListener = new MyClickListener<TagsBean.ResultBean>() {
        @Override
        public void onClick(TagsBean.ResultBean bean, int index)  {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_123");
            startActivity(new Intent(getActivity() , BaseWebActivity.class )
                    .putExtra("bean" , new WebBean(bean.getContent() , bean.getLinkUrl()))
                    .putExtra("type","tag")
                    .putExtra("SerialNo",list.get( index ).getSerialNo())) ;
        }
    };
    /**
     * Resets the highlight to tab 0 and writes all four labels, including tv1's all-games label.
     */
    private void setTabText() {
        setTabTextColor( 0 );
        tv1.setText(RIGHT_SCREENLABLE_LIST[0]);
        tv2.setText(RIGHT_SCREENLABLE_LIST[1]);
        tv3.setText(RIGHT_SCREENLABLE_LIST[2]);
        tv4.setText(RIGHT_SCREENLABLE_LIST[3]);
    }

    /**
     * Index of the highlighted tab: 0 to 3 for tv1 to tv4, 4 for the add-filter icon.
     */
    private int current = 0 ;
    /**
     * Hides the panel, clears the previous highlight, then highlights position; a value outside 0
     * to 4 clears without highlighting anything.
     */
    private void setTabTextColor( int position ) {
        hideScreenList();
        switch ( current ){
            case 0:
                tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_lord));
                break;
            case 1 :
                tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_lord));
                break;
            case 2 :
                tv3.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_lord));
                break;
            case 3 :
                tv4.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_lord));
                break;
            case 4 :
                iv_add.setImageResource(R.mipmap.icon_screen_add_unselect) ;
                break;
            default:
                break ;
        }
        this.current = position ;
        switch ( current ){
            case 0:
                tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_blue));
                break;
            case 1 :
                tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_blue));
                break;
            case 2 :
                tv3.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_blue));
                break;
            case 3 :
                tv4.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_blue));
                break;
            case 4 :
                iv_add.setImageResource(R.mipmap.icon_screen_add_select) ;
                break;
            default:
                break ;
        }
    }

    /**
     * Event tag RefreshList: a true payload reloads from page 1 and false is ignored.
     */
    @Subscriber(tag = "RefreshList")
    private void RefreshList(boolean Refresh) {
        if (Refresh) {
            Refresh();
        }
    }
    //立即发单 筛选刷新
    @Subscriber(tag = "UpReleaseOrders")
    public void UpReleaseOrders(OrderTabsActivity.Bean bean) {
        // Applies a filter chosen in OrderTabsActivity: type "status" sets Status and clears
        // CancelStatus, any other type sets CancelStatus and clears Status.
        LogUtil.e(bean.toString());
      if(bean.getType().equals("status")){
          this.Status = bean.getState() ;
          this.CancelStatus = 0 ;
      }else {
          this.Status = 0 ;
          this.CancelStatus = bean.getState() ;
      }

        // && binds tighter than ||, so a state of 11, 12 or 13 highlights tab 1, 2 or 3 unless the
        // type is "cancelstatus"; everything else highlights the add icon (4). Example: "status"
        // with 12 gives tab 2, "cancelstatus" with 12 gives 4.
        if(bean.getState()!=11
                &&bean.getState()!=12
                &&bean.getState()!=13
                ||bean.getType().equals("cancelstatus")) {
            setTabTextColor( 4 );
        }else {
            setTabTextColor( bean.getState() ==11?1:bean.getState() ==12?2:3  );
        }
        Refresh();
    }

    /**
     * Selecting a game sets GameID, shows its name on tab 0, marks the row as a string index, and
     * clears every other filter before reloading.
     */
    private MyClickListener<GameZoneServerListBean> scrennAdapterClickListener = new MyClickListener<GameZoneServerListBean>() {
        @Override
        public void onClick(GameZoneServerListBean bean, int index) {
            GameID = bean.getGameID();
            tv1.setText(bean.getGameName());
            screenState.setPostion("" + index);
            Status = CancelStatus = 0;
            OverDays = OrderUnfinished;
            SearchStr = "";
            setTabTextColor(0);
            Refresh();

            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_284");
        }
    };
    /**
     * Does the same reset as the tv_name branch of viewClickListener, with a different analytics
     * event.
     */
    private View.OnClickListener headViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GameID = 0;
            tv1.setText("全部游戏");
            screenState.setPostion("-1");
            Status = CancelStatus = 0;
            OverDays = OrderUnfinished;
            SearchStr = "";
            setTabTextColor(0);
            Refresh();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_284");
        }
    };

    /**
     * Attached to headTXT, where the tv_name branch resets to all games; the tv_empty branch also
     * requires a logged-in user and sends others to LoginActivity.
     */
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.tv_name){
                GameID = 0;
                tv1.setText("全部游戏");
                screenState.setPostion("-1");
                Status = CancelStatus = 0;
                OverDays = OrderUnfinished;
                SearchStr = "";
                setTabTextColor(0);
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_124");
            }else if(v.getId()==R.id.tv_empty)
            {
                if(tv_empty.getText().toString().equals("没有更多订单了")){
                    return;
                }
                if (Util.getUserId()==0){
                    startActivity( new Intent(getActivity(),LoginActivity.class));
                    return;
                }

                int type = SPHelper.getDefaultInt(getActivity(), "ReleaseEv_TYPE", 1);
                startActivity(new Intent(getActivity(), ReleaseEvaluationActivity.class).putExtra( "type" , type));
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_127");
            }


        }
    };

    /**
     * Checks only when the scroll state changes, not on each scroll step; the button appears once
     * the first visible position is 2 or more.
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                int lastItemPosition = linearManager.findLastVisibleItemPosition();
                int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                toTop.setVisibility(firstItemPosition > 1 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Sends one comment lookup per order; each reply is handled on its own when it arrives.
     */
    private void getListHint( List<LevelOrderList.LevelOrderListBean> levelOrderList){
        for (LevelOrderList.LevelOrderListBean resultBean : levelOrderList) {
            LevelOrderMyListCmt( resultBean.getSerialNo() );
        }
    }
    //判断 是否 被评论过
    private void LevelOrderMyListCmt( String  SerialNo ){
            // Publish is sent as the fixed string "1", not read from the Publish field.
            String[] keys = {"ODSerialNo", "Publish"};
            List<String> values = new ArrayList<>();
            values.add(SerialNo);
            values.add("" + 1);
            GetDGHttp(SerialNo ,Constants.Action_LevelOrderMyListCmt, keys, values);
    }

    /**
     * Runs on an I/O thread and stops when the fragment is destroyed; each reply is kept only when
     * its CancelCmt is non-empty, and the whole accumulated list is handed to the adapter every
     * time.
     */
    public void GetDGHttp(String ODSerialNo ,String action, String[] keys, List<String> values) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttpDG(action, keys, values)
                .compose( this.<String>bindUntilEvent(FragmentEvent.DESTROY) )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {

                        Util.dismissLoading();
                        CmtEntity cmtEntity = GsonTools.changeGsonToBean(result, CmtEntity.class);
                        if(!TextUtils.isEmpty(cmtEntity.getCancelCmt()) ){
                            cmtEntity.setODSerialNo( ODSerialNo ); //用于匹配
                            cmtEntities.add( cmtEntity ) ;
                            adapter.setCmtList( cmtEntities);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取游戏区服库
     */
    private void getGameZoneServerList( ) {
        // Parses the cached JSON array on an I/O thread; success is the only path that binds the
        // list adapter and loads page 1, while a failure shows a toast.
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        Observable.just(GameZoneServerListJson)
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String list) throws Exception {
                        return GsonTools.fromJsonArray(list, GameZoneServerListBean.class);
                    }
                } ).compose( this.<List<GameZoneServerListBean>>bindUntilEvent(FragmentEvent.DESTROY) )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> bean) {
                        gameZoneServerList = bean ;
                        initTakeParameters();
                        Refresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                       ToastUtils.showShort("获取区服缓存失败 请重新打开app");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 获取订单列表广告
     */
    private void GetOrderListAdvertising(int Position ) {
        // Sends the position, user ID, channel from preferences (default "moren"), a fixed "2.0"
        // version and the current time in seconds.
        String uri = "share/GetOrderListAdvertising";
        String[] keys = {"Position", "UserID", "Platform", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Position);
        values.add("" + Util.getUserId());
        values.add("" + SPHelper.getFixedString(  getActivity() , Constants.UMENG_CHANNEL, "moren"));
        values.add("" + "2.0");
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(  uri, keys, values);
    }

    /**
     * Errors, empty bodies, non-1 return codes and empty results all leave the ad strip as it was.
     */
    public void PostHttp(String uri, String[] keys, List<String> values) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().PostJsonHttp( uri, keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            OrderAdvList orderAdvList = GsonTools.changeGsonToBean(result, OrderAdvList.class);
                            if (orderAdvList.getReturnCode() == 1) {
                                if (orderAdvList.getResult().isEmpty() || orderAdvList.getResult().size() <= 0)
                                    return;
                                List<OrderAdvList.ResultBean> advlist = orderAdvList.getResult();
                                // Layout type follows the count: 1 ad gives type 1, 2 ads type 2,
                                // and 3 or more type 3.
                                advAdapter.setItemType(advlist.size() == 1 ? 1 : advlist.size() == 2 ? 2 : 3);
                                advAdapter.setLists( advlist ,null);
                                advAdapter.notifyDataSetChanged();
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
     * 获取发布订单列表
     */
    private void GetLevelOrderMyList(int pageIndex, int pageSize,int publish,int status, int cancelstatus, int gameid, String overdays , String searchstr) {
        // onSuccess only stores the body, and onFinished parses it unless onError set hasError; a
        // cancelled request goes to setNOMORE and ends the spinner.
        Http.GetLevelOrderMyList( pageIndex+"", pageSize+"",publish+"",status+"",cancelstatus+"", gameid+"", overdays,searchstr, new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(  OrderReleaseFragment.class.getSimpleName()  + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
                mRefreshLayout.endRefreshing();
                if (throwable instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                setNOMORE( );
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A null Result marks a list reply; the phase comes from this request's
                        // overdays argument, not from the current field.
                        if (object.isNull("Result")) {
                            int i = list.size() + 1 ;
                            // Worked example with PageSize 10, 23 unfinished and 5 completed
                            // orders. Pages 1 and 2 fall in the "more" branch and show 20 rows.
                            // Page 3 has 23 <= 30, so its 3 rows are held in AlternateList while
                            // page 1 of the completed orders is requested. That reply adds the 3
                            // held rows and then 5 completed rows, and RecordCount becomes 5.
                            if (overdays.equals(OrderUnfinished)) {//将未完成的值赋值给返回的值
                                UnfinishedCount = object.getInt("RecordCount");
                                 RecordCount = UnfinishedCount ;
                                // No unfinished orders: request page 1 of the completed ones
                                // without touching the list, and let that reply decide what is
                                // shown.
                                if (RecordCount == 0) { //请求已完成的
                                    PageIndex = 1;
                                    OverDays=OrderComplete ;
                                    getOrderList();
                                }else if (RecordCount <= PageSize * PageIndex) { //请求已完成的
                                    LevelOrderList bean = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                                    AlternateList.addAll(setListOverdays(bean.getLevelOrderList(), OrderUnfinished));
                                    PageIndex = 1;
                                    OverDays=OrderComplete ;
                                    adapter.notifyDataSetChanged();
                                    getOrderList();
                                } else if (RecordCount > PageSize * PageIndex) { //加载数据
                                    LevelOrderList bean = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                                    AlternateList.addAll(setListOverdays(bean.getLevelOrderList(), OrderUnfinished));
                                    // clearList runs after the new rows are parked in
                                    // AlternateList and before they are copied into list, so a
                                    // refresh wipes only the old rows.
                                    clearList();
                                    if (AlternateList != null && AlternateList.size() > 0) {
                                        list.addAll( AlternateList );
                                        getListHint( AlternateList );
                                        AlternateList.clear();
                                    }
                                    if (PageIndex == 1) {
                                        adapter.setLists(list, state);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    setNOMORE( );
                                }
                            } else {
                                // From here on PageIndex counts completed pages only, so
                                // RecordCount is the completed count. In the example that is
                                // 1 * 10 >= 5.
                                CompleteCount = object.getInt("RecordCount");
                                RecordCount = CompleteCount;
                                // Both counts zero: list is cleared outright; refresh stays true
                                // here because clearList is not called.
                                if (UnfinishedCount + CompleteCount == 0) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (CompleteCount != 0) {
                                        LevelOrderList bean = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                                        AlternateList.addAll(setListOverdays(bean.getLevelOrderList(), OrderComplete));
                                        clearList();
                                    }
                                    if (AlternateList != null && AlternateList.size() > 0) {
                                        // On this path clearList may be called twice; the second
                                        // call does nothing because the first already reset
                                        // refresh.
                                        clearList();
                                        list.addAll(AlternateList);
                                        getListHint(AlternateList);
                                        AlternateList.clear();
                                    }
                                    if (PageIndex == 1) {
                                        adapter.setLists(list, state);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                setNOMORE( );
                            }
                        } else {
                            // A non-null Result is a status code; only the two login codes act,
                            // sending the user to login, and other codes are dropped.
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                            }
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * Stamps each row in place with the phase it came from and returns the same list.
     */
    private List<LevelOrderList.LevelOrderListBean> setListOverdays(List<LevelOrderList.LevelOrderListBean> list, String Overdays) {
        for (LevelOrderList.LevelOrderListBean bean : list) {
            bean.setOverdays(Overdays);
        }
        return list;
    }
    /**
     * 内部处理
     */
    private  void InternalDecision( OrderDeatilsBean orderDeatilsBean ){
            // IsPub other than 0 and 4 goes straight to the form with the current MembersID; IsPub
            // 0 or 4 with Status 11 first collects members through LevelOrderRightInfo; any other
            // status uses the accepting user's ID as the only member.
            if(orderDeatilsBean!=null){
                Util.showDialog(getFragmentManager());
                if(orderDeatilsBean.getIsPub()!=0&&orderDeatilsBean.getIsPub()!=4){
                    getFollowInvoiceBean( orderDeatilsBean );
                }else if(orderDeatilsBean.getStatus()==11){
                    LevelOrderRightInfo( orderDeatilsBean );// 判断是否有权利 立即发布
                }else {
                    MembersID=  orderDeatilsBean.getAcceptUserID();
                    getFollowInvoiceBean( orderDeatilsBean );
                }
            }
    }

    /**
     * Comma-separated member user IDs for the republish form, built by LevelOrderRightInfo and
     * GetMyMemberList and copied into the FollowInvoiceBean. Example: IDs 5 then 9 give "5,9".
     */
    String MembersID = "";
    /**
     * Zone list of the order's game; kept across calls and replaced by getTop when the game is
     * found in gameZoneServerList.
     */
    private  List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    /**
     * Re-reads and replaces gameZoneServerList from the cache, then returns the zone list of the
     * order's game, or null when the game is not listed or parsing throws.
     */
    private  List<GameZoneServerListBean.ZoneListBean> getAreaZoneList(OrderDeatilsBean orderDeatilsBean){
        try {
            String T_GameZoneServerList = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
            gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList, GameZoneServerListBean.class);
            for (GameZoneServerListBean bean : gameZoneServerList) {
                if (orderDeatilsBean.getGameID() == bean.getGameID()) {
                    return bean.getZoneList();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null ;
    }

    /**
     * Builds "zoneServerID&zone/server&zoneIndex&serverIndex&title" and sets AreaLeft and
     * Areacenter, which gefollowInvoiceBean reads next. Example: ID 301, zone Z at index 2, server
     * S at index 0 and title T give "301&Z/S&2&0&T"; an unmatched zone or server leaves -1.
     */
    private String getTop( OrderDeatilsBean orderDeatilsBean ){
        if(AreaZoneList == null){
            AreaZoneList = getAreaZoneList( orderDeatilsBean );
        }
        for (GameZoneServerListBean bean : gameZoneServerList) {
            if (orderDeatilsBean.getGameID() == bean.getGameID()) {

                // The server named 默认服 is moved to index 0 of its zone before the index search
                // below, so Areacenter counts it as position 0; the cached tree itself is
                // reordered.
                for (GameZoneServerListBean.ZoneListBean bean3 : bean.getZoneList()) {
                    for (int i =0 ; i<bean3.getServerList().size();i++){
                        GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = bean3.getServerList().get(i);
                        if(serverListBean.getServerName().equals("默认服")){
                            bean3.getServerList().add(0, bean3.getServerList().remove(i));
                        }
                    }
                }

                AreaZoneList = bean.getZoneList() ;
                break ;
            }
        }
        StringBuilder sb = new StringBuilder();
        AreaLeft = -1 ;
        Areacenter = -1 ;
        for(int i=0; i<AreaZoneList.size(); i++){
            // AreaLeft is set only while it is still -1, so it holds the index of the first zone
            // that matches this order, and Areacenter the index of its server in that zone.
            if(AreaLeft==-1&&AreaZoneList.get(i).getZoneName().equals( orderDeatilsBean .getZone())){
                AreaLeft = i ;
                for(int j=0;j<AreaZoneList.get(i).getServerList().size();j++){
                    if(AreaZoneList.get(i).getServerList().get(j).getServerName().equals(orderDeatilsBean .getServer() )){
                        Areacenter = j ;
                        break;
                    }
                }
            }
        }
        sb.append(orderDeatilsBean .getZoneServerID()+"");
        sb.append("&");
        sb.append(orderDeatilsBean .getZone()+"/"+orderDeatilsBean .getServer());
        sb.append("&");
        sb.append(AreaLeft);
        sb.append("&");
        sb.append(Areacenter);
        sb.append("&");
        sb.append(orderDeatilsBean .getTitle()+"");
        return sb.toString();
    }

    /**
     * getTop must run before AreaLeft and Areacenter are read, since it sets them; this runs on an
     * I/O thread from getFollowInvoiceBean.
     */
    private FollowInvoiceBean gefollowInvoiceBean( OrderDeatilsBean orderDeatilsBean ){
        FollowInvoiceBean followInvoiceBean = new FollowInvoiceBean();
        followInvoiceBean.setTop(getTop( orderDeatilsBean ));
        followInvoiceBean.setAreacenter(Areacenter);
        followInvoiceBean.setAreaLeft(AreaLeft);
        followInvoiceBean.setArea( orderDeatilsBean .getZone()+"/"+ orderDeatilsBean .getServer());
        followInvoiceBean.setOrderDeatilsBean(orderDeatilsBean);
        followInvoiceBean.setTitle(orderDeatilsBean.getTitle());
        followInvoiceBean.setPageTitle( orderDeatilsBean.getGame() + ( orderDeatilsBean.getIsPub() == 3 ? "陪练" : "陪 练"));
        followInvoiceBean.setGameID(orderDeatilsBean.getGameID() + "");
        followInvoiceBean.setAreaZoneList(AreaZoneList);
        followInvoiceBean.setZoneList(AreaZoneList);
        followInvoiceBean.setZoneServerID( orderDeatilsBean.getZoneServerID());
        // An empty Require falls back to a per-game hint: one string for game 107, one for 124,
        // and a general one for the rest.
        followInvoiceBean.setRequire( TextUtils.isEmpty(orderDeatilsBean.getRequire()) ?
                orderDeatilsBean.getGameID()==107?getString(R.string.s_release_hint):
                        orderDeatilsBean.getGameID()==124? getString(R.string.s_release_hint_124):
                                getString(R.string. s_training_requirements)
                : orderDeatilsBean.getRequire());
        // IsPub 3 gives EnterType 2 and any other value gives 1.
        followInvoiceBean.setEnterType( orderDeatilsBean.getIsPub() == 3 ? 2 : 1 );
        return  followInvoiceBean ;

    }


    /**
     * Builds the bean off the main thread, then on the main thread sets MembersID and opens an
     * editor with request code 17: ReleaseEvaluationActivity for games 107, 100, 124 and 121 when
     * InGoodPrice is not 2, ReleaseOthersActiviy otherwise. modifyOrder is always -1, and type
     * follows IsPub 3 (2 or 4) versus any other value (1 or 3).
     */
    private void getFollowInvoiceBean( OrderDeatilsBean orderDeatilsBean  ){
        Observable.just("")
                .map(new Function<Object, FollowInvoiceBean>() {
                    @Override
                    public FollowInvoiceBean apply(Object object) throws Exception {
                        return gefollowInvoiceBean( orderDeatilsBean );
                    }
                }).compose( this.<FollowInvoiceBean>bindUntilEvent(FragmentEvent.DESTROY) )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FollowInvoiceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FollowInvoiceBean bean) {
                        FollowInvoiceBean followInvoiceBean = bean ;
                        if(orderDeatilsBean.getGameID() == 107 || orderDeatilsBean.getGameID() == 100 ||orderDeatilsBean.getGameID() == 124||orderDeatilsBean.getGameID() == 121 ){
                            if(orderDeatilsBean.getInGoodPrice()==2){
                                followInvoiceBean.setMembersID(  MembersID );
                                startActivityForResult(new Intent(getActivity() , ReleaseOthersActiviy.class )
                                        .putExtra("type",  orderDeatilsBean.getIsPub()==3?2:1 )
                                        .putExtra("modifyOrder" ,-1)
                                        .putExtra("followInvoiceBean" , followInvoiceBean) , 17);
                            }else {
                                followInvoiceBean.setMembersID(  MembersID );
                                startActivityForResult(new Intent(getActivity() , ReleaseEvaluationActivity.class )
                                        .putExtra("type", orderDeatilsBean.getIsPub() == 3 ? 4 : 3 )
                                        .putExtra("modifyOrder" ,-1)
                                        .putExtra("bean" , followInvoiceBean) , 17);
                            }
                        }else {
                            followInvoiceBean.setMembersID(  MembersID );
                            startActivityForResult(new Intent(getActivity() , ReleaseOthersActiviy.class )
                                    .putExtra("type",  orderDeatilsBean.getIsPub()==3?2:1 )
                                    .putExtra("modifyOrder" ,-1)
                                    .putExtra("followInvoiceBean" , followInvoiceBean) , 17);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is dismissed on both error and completion.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**添加成员
     * @param  orderDeatilsBean  接单人
     */
    private void addMember( final OrderDeatilsBean orderDeatilsBean ){
        // Result 1 or -2 continues the republish, splitting on IsPub the way InternalDecision
        // does; any other code, a parse error or a failed request shows a failure toast, and an
        // empty reply does nothing until onComplete dismisses the dialog.
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().AddMember(orderDeatilsBean.getAcceptUID())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<String>() {
                      @Override
                      public void onSubscribe(Disposable d) {

                      }
                      @Override
                      public void onNext(String result) {
                          if (!TextUtils.isEmpty(result)) {
                              try {
                                  JSONObject ob = new JSONObject(result)  ;
                                  int resultCode = ob.getInt("Result") ;
                                  if(resultCode==1||resultCode == -2   ) {
                                      if(orderDeatilsBean.getIsPub()==0||orderDeatilsBean.getIsPub() == 4){
                                          LevelOrderRightInfo( orderDeatilsBean );
                                      }else {
                                          MembersID =  orderDeatilsBean.getAcceptUserID();
                                          getFollowInvoiceBean(  orderDeatilsBean );

                                      }
                                  } else {
                                      Util.dismissLoading();
                                      ToastUtils.showShort("指定发单失败");
                                  }
                              } catch (JSONException e) {
                                  Util.dismissLoading();
                                  ToastUtils.showShort("指定发单失败");
                                  e.printStackTrace();
                              }
                          }
                      }
                      @Override
                      public void onError(Throwable e) {
                          Util.dismissLoading();
                          ToastUtils.showShort("指定发单失败");
                      }

                      @Override
                      public void onComplete() {
                          Util.dismissLoading();
                      }
                  });

    }

    /**
     * Clears MembersID and count, then reads the order's right entries: RightType 0 entries are
     * groups whose members are fetched, and any other type adds its RelaID to MembersID. Example:
     * (type 1, id 7), (type 0, id 3), (type 0, id 4) give MembersID "7", count 2, and two member
     * requests.
     */
    public void LevelOrderRightInfo(  OrderDeatilsBean orderDeatilsBean  ) {
        MembersID =  "" ;
        count = 0 ;
        Http.LevelOrderRightInfo(orderDeatilsBean.getSerialNo(), new Callback.CommonCallback<String>() {

            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e( result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
                if (throwable instanceof HttpException) { // 网络错误
                    ToastUtils.showShort( "网络异常，请检查后重试" );
                } else if (throwable instanceof SocketTimeoutException) {//超时
                    ToastUtils.showShort( "网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // A failed, cancelled or empty reply opens nothing.
                if (!hasError && result != null && !TextUtils.isEmpty(result)) {
                    LogUtil.e( "result:"+result);
                    try {
                        JSONObject ob = new JSONObject(result)  ;
                        // An empty LevelOrderRightInfo array opens the form at once, with no
                        // members.
                        if (ob.getJSONArray("LevelOrderRightInfo").length() > 0) {
                            try {
                               List<LevelOrderRightInfo>  list = GsonTools.fromJsonArray(ob.getJSONArray("LevelOrderRightInfo").toString(), LevelOrderRightInfo.class);
                                List<String> RelaIDs = new  ArrayList<>() ;
                                for (LevelOrderRightInfo bean :list){
                                        if(bean.getRightType()==0){
                                            RelaIDs.add( bean.getRelaID()+"");
                                        }else {
                                            if(TextUtils.isEmpty(MembersID)){
                                                MembersID = bean.getRelaID();
                                            }else {
                                                MembersID+=","+bean.getRelaID();
                                            }
                                        }
                                }
                                // With groups, the form opens from mHandler after the last member
                                // reply; without, it opens at once.
                                if(RelaIDs.size()>0){
                                    count =  RelaIDs.size();
                                    for (int i = 0; i<RelaIDs.size();i++) {
                                        GetMyMemberList(RelaIDs.get(i), orderDeatilsBean );
                                    }
                                }else {
                                    getFollowInvoiceBean( orderDeatilsBean );
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            getFollowInvoiceBean( orderDeatilsBean );
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Appends each member's user ID to MembersID, then posts message 0 carrying the order so
     * mHandler can count down on its thread.
     */
    private void GetMyMemberList(String ParentID, final OrderDeatilsBean orderDeatilsBean) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetMyMemberListList( 1 , ParentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InternalPracticeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<InternalPracticeBean> resultBeans) {
                        // Every reply, empty or failed, posts the countdown message, so the form
                        // opens once all groups have answered.
                        if( resultBeans!=null&&resultBeans.size()>0){
                            for (InternalPracticeBean bean : resultBeans) {
                                if (TextUtils.isEmpty(MembersID)) {
                                    MembersID = bean.getMemberUserID();
                                } else {
                                    MembersID += ("," + bean.getMemberUserID());
                                }
                            }
                        }
                        Message message = new Message();
                        message.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean" , orderDeatilsBean );
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                       // The loading dialog is dismissed here, and onNext(null) keeps the
                       // countdown going.
                       Util.dismissCancleLoading();
                       onNext(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * Counts down outstanding member requests; the message that brings count to 0 opens the form
     * with the order carried in its bundle.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    count--;
                    if (count == 0) {
                        OrderDeatilsBean orderDeatilsBean = (OrderDeatilsBean) msg.getData().getSerializable("bean");
                        getFollowInvoiceBean( orderDeatilsBean );
                    }
                }

            }
        };

    /**
     * A login-expired Result sends the user to login; any other Result value falls through and is
     * parsed as details. index -1 starts the republish decision, any other index opens
     * MyOrderDetailAc with Publish and path 2 for request code 1.
     */
    private void LevelOrderDetail(String SerialNo, int isPublish, int index ) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().LevelOrderDetail(SerialNo, isPublish)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose( this.<String>bindUntilEvent(FragmentEvent.DESTROY) )
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            Util.dismissLoading();
                            JSONObject object = new JSONObject(result);
                            if (!object.isNull("Result")) {
                                Util.dismissLoading();
                                if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    Util.ToLogin(getActivity(), object.getInt("Result"));
                                    return ;
                                }

                            }

                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean( result, OrderDeatilsBean.class);
                            if (index ==-1) {
                                InternalDecision(orderDeatilsBean);
                            }else {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), MyOrderDetailAc.class);
                                intent.putExtra("bean" , orderDeatilsBean);
                                intent.putExtra("IsPublish" , Publish);
                                intent.putExtra("path" , 2);
                                startActivityForResult(intent , 1);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //获取订单标签
    private void ActivityTag() {
        // Requests the order tags with the current time in seconds; type 2 tells GetHttp to parse
        // the reply as tags.
        String domainName = "ActivityTag";
        String uri = "activity/" + domainName;
        String[] keys = {"TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(2, uri, keys, values);
    }

    /**
     * Only type 2 is handled: a ReturnCode 1 reply with at least one tag goes to the adapter,
     * everything else is dropped.
     */
    public void GetHttp(int type, String uri, String[] keys, List<String> values) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(uri, keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result) && type == 2) {
                            TagsBean tagsBean = GsonTools.changeGsonToBean(result, TagsBean.class);
                            if (tagsBean.getReturnCode() == 1 && tagsBean.getResult() != null && tagsBean.getResult().size() > 0) {
                                adapter.setTagList(tagsBean.getResult());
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
     * Removes pending countdown messages so no form opens after destroy, and releases the IM login
     * presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        if(imLoginPresenter!=null){
            imLoginPresenter.onDestroy();
        }
    }

    /**
     * IM login failure callback: closes the dialog shown in DistinguishIntent and shows the
     * message for longer.
     */
    @Override
    public void error(String msg, int message) {
        Util.dismissLoading();
        ToastUtils.showLong(msg);
    }

    /**
     * msg is used as the room ID to open, with the same mode 4 as the direct path in
     * DistinguishIntent.
     */
    @Override
    public void success(String msg, int message) {
        Util.dismissLoading();
        ImRoomUtils.openRoomActivity(getActivity(),msg,4); //出入房间
    }

    /**
     * Created in initView with this fragment as its view; onDestroy releases it.
     */
    ImLoginPresenter imLoginPresenter;

    /**
     * Supplies the destroy-bound transformer so streams built elsewhere can end with this
     * fragment.
     */
    @Override
    public ObservableTransformer getObservableTransformer() {
        return this.bindUntilEvent(FragmentEvent.DESTROY);
    }

}
