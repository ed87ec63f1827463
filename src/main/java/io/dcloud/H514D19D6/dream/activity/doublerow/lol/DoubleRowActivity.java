/*
 * Shows a paged, refreshable list of rooms for one game and zone, and lets the user join a chosen
 * room, quick-join any room, or open a filter or create screen. getIntentData turns the serialized
 * bean from the launching intent into the filter fields Segment, TeamMode, pos and canChooseArea.
 * initTitle and initRecyclerView then parse those fields, so getIntentData must run first.
 * getObservable builds each page request from the same fields, and hasFiltered picks between two
 * argument sets. The filter and create screens both report back through request code 1007, which
 * replaces the filters, sets hasFiltered and reloads the list.
 */
package io.dcloud.H514D19D6.dream.activity.doublerow.lol;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BasePageListActivity;
import io.dcloud.H514D19D6.dream.activity.doublerow.adapter.DoubleRowAdapter;
import io.dcloud.H514D19D6.dream.activity.doublerow.entity.DoubleRowList;
import io.dcloud.H514D19D6.dream.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.dream.http.base.BaseObserverHelper;
import io.dcloud.H514D19D6.dream.http.base.BaseResponse;
import io.dcloud.H514D19D6.dream.http.base.ProgressSubscriber;
import io.dcloud.H514D19D6.dream.http.base.SubscriberOnNextListener;
import io.dcloud.H514D19D6.dream.listener.CustomClickListener;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is bound through xUtils ContentView. The base class gets each page request from
 * getObservable, and the overrides below receive refreshed and appended pages.
 */
@ContentView(R.layout.activity_double_row)
public class DoubleRowActivity extends BasePageListActivity<DoubleRowList> {
    @ViewInject(R.id.tv_title)
    TextView title;

    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_create)
    TextView tv_create;

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * The adapter is built on the same doubleRowLists instance, so the list is changed in place
     * and then notifyDataSetChanged is called; replacing the list object would cut it off from the
     * adapter.
     */
    DoubleRowAdapter doubleRowAdapter;

    List<DoubleRowList> doubleRowLists = new ArrayList<>();

    @ViewInject(R.id.btn_left)
    ImageView btn_left;

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    /**
     * This is not injected; initRecyclerView takes it from the inflated footer, so it stays null
     * until that method runs.
     */
    private TextView tv_empty;

    @ViewInject(R.id.tv_goto)
    TextView tv_goto;

    /**
     * This stays fixed at "1"; it is parsed to an int for the adapter and passed as a string to
     * the filter screen.
     */
    private String ZoneType = "1";

    private String GameID = "100";
    private String Segment;//段位
    private String TeamMode;
    private String LevelLimit;
    private String isGo;
    private String pos;//我的位置
    private RankingInentBean rankingInentBean;
    /**
     * This is false until the filter screen returns RESULT_OK; while false, getObservable sends
     * blank position, segment and level-limit arguments.
     */
    private boolean hasFiltered;//是否筛选过

    @ViewInject(R.id.left_tip)
    TextView left_tip;
    //过滤条件
    private String  canChooseArea;

    private String ZoneServer;//服务器名称
    private String orderTitle = "";

    //TeamMode
    private String TeamModeFilter = "1";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering here is needed for the QuickJoinToast subscriber below; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // The order matters: initTitle parses Segment and initRecyclerView parses pos, and both
        // are only set here.
        getIntentData();
        initTitle();
        initRecyclerView();

    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            rankingInentBean = (RankingInentBean) intent.getSerializableExtra("DOUBLEROWBEAN");
            ZoneServer = rankingInentBean.getDoublerowtitle();
            GameID = rankingInentBean.getGameID();
            pos = rankingInentBean.getDoublerowpos();

            orderTitle = rankingInentBean.getAllTitle();

            canChooseArea = rankingInentBean.getDoublerowarea();
            LogUtil.e("ordertitle:"+orderTitle);

            // A null title gives "1"; a title containing 灵活 gives "2"; any other title gives "1".
            TeamModeFilter = orderTitle == null ? "1" : (orderTitle.contains("灵活") ? "2" : "1");
        }
        // With canChooseArea "3,5" the split gives two parts, so Segment becomes "3". A value with
        // a comma but not exactly two parts leaves Segment as it was. A value that is empty or has
        // no comma sets Segment to "0".
        if (!TextUtils.isEmpty(canChooseArea) && canChooseArea.contains(",")) {
            String[] area = canChooseArea.split(",");
            if (area != null) {
                try {
                    if (area.length == 2) {
                        Segment = area[0];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Segment = "0";
        }
        // This uses the same rule as TeamModeFilter, but a filter result can overwrite it later.
        TeamMode = orderTitle == null ? "1" : (orderTitle.contains("灵活") ? "2" : "1");
        LevelLimit = "";
        isGo = "0";
    }




    /**
     * When true, the back arrow and the right-hand button are hidden and a text-only 取消 label is
     * shown while the create screen is open. When false, the normal header returns, and the
     * right-hand text colour that the filter click turned blue is reset. onResume calls this with
     * false.
     */
    private void changeTitleBack(boolean showDoubleRowFilterActivity) {
        if (showDoubleRowFilterActivity) {
            tv_right.setVisibility(View.GONE);
            btn_left.setVisibility(View.GONE);
            left_tip.setText("取消");
            left_tip.setVisibility(View.VISIBLE);
            // Clearing the compound drawables leaves only the text on the label.
            left_tip.setCompoundDrawables(null, null, null, null);
        } else {
            left_tip.setVisibility(View.GONE);
            btn_left.setVisibility(View.VISIBLE);
            tv_right.setTextColor(getResources().getColor(R.color.text_color_content));
            tv_right.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }




    /**
     * A refresh replaces the whole list. canChooseArea is handed to the adapter again before each
     * redraw.
     */
    @Override
    public void onRefreshComplete(List<DoubleRowList> list){
        doubleRowLists.clear();
        doubleRowLists.addAll(list);
        LogUtil.e(doubleRowLists.toString());
        doubleRowAdapter.setCanChooseArea(canChooseArea);
        doubleRowAdapter.notifyDataSetChanged();
    }

    /**
     * Load-more appends to the existing rows instead of clearing them.
     */
    @Override
    public void onLoadMoreComplete(List<DoubleRowList> dataList){
        doubleRowLists.addAll(dataList);
        doubleRowAdapter.setCanChooseArea(canChooseArea);
        doubleRowAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // This runs after super.onDestroy and only resets this instance's flag.
        hasFiltered = false;//重置为默认筛选条件
    }

    /**
     * Both branches send the current page index, "0", the bean's zone server ID, canChooseArea,
     * TeamMode and isGo. Only the filtered branch also sends pos, Segment and LevelLimit; the
     * unfiltered branch sends empty strings in their place.
     */
    @Override
    public Observable getObservable() {
        //过滤房间
        if (!hasFiltered) {
            return io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetRoomPageList(GameID, getCurrPageIndex(), "0", rankingInentBean.getZoneServerID(), "", canChooseArea, "", TeamMode, "", isGo);
        } else {
            return io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetRoomPageList(GameID, getCurrPageIndex(), "0", rankingInentBean.getZoneServerID(), pos, canChooseArea, Segment, TeamMode, LevelLimit, isGo);
        }

    }

    @Override
    public TextView getEmtyView() {
        return tv_empty;
    }

    @Override
    public BGARefreshLayout getBGARefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    protected void setListener() {
        // Only onSingleClick does work; onFastClick is empty, so fast repeat taps do nothing.
        tv_goto.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                //快速加入双排
                MobclickAgent.onEvent(MyApplication.getInstance(),"DoubleRanking_RoomQuickEnter");
                // The server returns a room number. A non-empty number opens the chat screen for
                // that room. An empty one shows a dialog whose confirm button clicks tv_create
                // through code, which starts the create flow.
                BaseObserverHelper.getInstance().toSubscribe(io.dcloud.H514D19D6.dream.http.Observable.getInstance().QuicklyJoin(TeamModeFilter,
                        GameID,
                        rankingInentBean.getSerialNo(),
                        pos,
                        canChooseArea,
                        Segment
                ), new ProgressSubscriber<>(new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String roomno) {
                        if (!TextUtils.isEmpty(roomno)) {
                            //进入聊天房间
                            LogUtil.d("进入房间成功");
                            // The chat screen gets the room number, the bean's publish value and
                            // the title, the same extras that enterRoom passes.
                            startActivity(new Intent(DoubleRowActivity.this, DoubleRowChatActivity.class).putExtra("RoomNo", roomno).putExtra("IsPublish", rankingInentBean.getPublish()).putExtra("ordertitle", orderTitle));

                        } else {
                            new MyDialogHint<>().create(1, 12, "没有可加入双排！",
                                    "取消", "创建双排").setmGravity(Gravity.CENTER)
                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                        @Override
                                        public void dialogconfirm(int confirmType, Object o) {
                                            tv_create.performClick();
                                        }

                                        @Override
                                        public void dialogCancel(int cancelType, Object data) {

                                        }
                                    })
                                    .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        }

                    }
                }, DoubleRowActivity.this), DoubleRowActivity.this);

            }

            @Override
            protected void onFastClick() {
            }
        });

        tv_create.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                // The header is switched before launching the screen; when this activity returns,
                // onResume switches it back.
                changeTitleBack(true);

                // DOUBLEROWTYPE 1 tells this launch apart from the filter launch, which sends 0.
                // Both use request code 1007, so onActivityResult treats their results the same
                // way.
                startActivityForResult(new Intent(DoubleRowActivity.this, DoubleRowFilterActivity.class)
                        .putExtra("DOUBLEROWBEAN", rankingInentBean)
                        .putExtra("DOUBLEROWTYPE", 1)
                .putExtra("ordertitle",orderTitle)
                .putExtra("ZoneServer",ZoneServer)
                        .putExtra("GameID",GameID)
                        .putExtra("ZoneType",ZoneType),1007);
                // Passing 0 and 0 turns off the transition animation for this launch.
                DoubleRowActivity.this.overridePendingTransition(0, 0);
            }

            @Override
            protected void onFastClick() {
            }
        });

    }


    private void initTitle() {
        title.setText(getRoomTitle());
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("筛选");

    }

    /**
     * For example, ZoneServer "S1" with Segment "2" gives "S1-" followed by the third entry of
     * lol_level. Segment must be a numeric string inside the array's range.
     */
    private String getRoomTitle() {
        String[] levelArray = getResources().getStringArray(R.array.lol_level);
        return ZoneServer + "-" + levelArray[Integer.parseInt(Segment)];
    }

    private void initRecyclerView() {

        // pos is parsed with Integer.parseInt, so it must be a numeric string here.
        doubleRowAdapter = new DoubleRowAdapter(R.layout.item_double_row, doubleRowLists, Integer.parseInt(pos), GameID);
        doubleRowAdapter.setZooneType(Integer.parseInt(ZoneType));
        recycleview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        recycleview.setAdapter(doubleRowAdapter);

        // The footer is inflated with no parent. Its text view also serves as the "no more data"
        // view that getEmtyView returns, and it starts hidden.
        View view = View.inflate(this, R.layout.layout_foot, null);
        doubleRowAdapter.addFooterView(view);
        tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多数据了");
        tv_empty.setVisibility(View.GONE);
        recycleview.addOnScrollListener(recyclerViewListener);

        doubleRowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter adds only a footer, so a clicked position lines up with
                // doubleRowLists.
                DoubleRowList doubleRowList = doubleRowLists.get(position);
                //进入房间
                if (doubleRowList != null) {
                    enterRoom(GameID,
                            doubleRowList.getRoomno(),
                            rankingInentBean.getSerialNo(),
                            pos,
                            canChooseArea,
                            Segment);
                }
            }
        });

    }

    /**
     * The value passed as HomeSegment is canChooseArea, and TeamModeFilter is read from the field.
     * Return codes 1 or 7 open the chat screen; 6 reloads the list; 5 shows a room-full dialog; 4
     * and 9 to 13 show the server message. Both dialogs offer quick join, and any other code shows
     * a toast.
     */
    private void enterRoom(String GameID, String RoomNo, String SerialNo, String GoodAtPosition, String HomeSegment, String Segment) {
        BaseObserverHelper.getInstance().toSubscribe(io.dcloud.H514D19D6.dream.http.Observable.getInstance().GoRoom(TeamModeFilter,
                GameID,
                RoomNo,
                SerialNo,
                GoodAtPosition,
                HomeSegment,
                Segment

        ), new ProgressSubscriber<>(new SubscriberOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                LogUtil.e("baseResponse:"+baseResponse);
                // A null response does nothing: no dialog and no toast.
                if (baseResponse == null) return;
                int code = baseResponse.getReturnCode();

                if (code == 1 || code == 7) {
                    //进入聊天房间
                    LogUtil.d("进入房间成功");
                    // The room number opened is the one the user tapped, not a value from the
                    // response.
                    startActivity(new Intent(DoubleRowActivity.this, DoubleRowChatActivity.class).putExtra("RoomNo", RoomNo).putExtra("IsPublish", rankingInentBean.getPublish()).putExtra("ordertitle", orderTitle));

                } else if (code == 6) {
                    reLoadData();
                } else if (code == 5) {
                    new MyDialogHint<>().create(1, 11, "人数已满，无法加入双排！",
                            "取消", "快速加入").setmGravity(Gravity.CENTER)
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int confirmType, Object o) {
                                    //调用快速加入
                                    tv_goto.performClick();
                                }

                                @Override
                                public void dialogCancel(int cancelType, Object data) {

                                }
                            })
                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                } else if (code == 4 || code == 9 || code == 10 || code == 11 || code == 12 || code == 13) {
                    new MyDialogHint<>().create(1, 11, baseResponse.getMessage(),
                            "取消", "快速加入").setmGravity(Gravity.CENTER)
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int confirmType, Object o) {
                                    //调用快速加入
                                    tv_goto.performClick();
                                }

                                @Override
                                public void dialogCancel(int cancelType, Object data) {

                                }
                            })
                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }
        }, this), this);


    }

    /**
     * When the scroll state changes, the scroll-to-top bar is shown only if the first visible
     * position is above 1. For example, position 2 shows it and position 1 hides it.
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int firstItemPosition;

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                firstItemPosition = linearManager.findFirstVisibleItemPosition();
                // toTop is injected after this listener is built, but it is read only when
                // scrolling happens, after injection.
                toTop.setVisibility(firstItemPosition > 1 ? View.VISIBLE : View.GONE);

            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @ViewInject(R.id.rl_top)
    RelativeLayout toTop;


    @Event(value = {R.id.btn_left, R.id.tv_right, R.id.rl_top, R.id.bt_playtask, R.id.bt_complete_task})
    private void clickEvent(View view) {

        switch (view.getId()) {
            case R.id.tv_right:
                //筛选
                MobclickAgent.onEvent(MyApplication.getInstance(),"DoubleRanking_RoomFilter");
                // The blue highlight marks the filter as active; changeTitleBack(false) in
                // onResume sets the colour back.
                tv_right.setTextColor(getResources().getColor(R.color.text_color_blue));
                // The current filter values go along with the request so the filter screen can
                // start from them. DOUBLEROWTYPE 0 marks this as a filter launch, not a create
                // launch.
                startActivityForResult(new Intent(DoubleRowActivity.this, DoubleRowFilterActivity.class)
                        .putExtra("DOUBLEROWBEAN", rankingInentBean)
                        .putExtra("Segment", Segment)
                        .putExtra("TeamMode", TeamMode)
                        .putExtra("LevelLimit", LevelLimit)
                        .putExtra("isGo", isGo)
                        .putExtra("ZoneType",ZoneType)
                        .putExtra("ordertitle",orderTitle)
                        .putExtra("GameID",GameID)
                        .putExtra("ZoneServer",ZoneServer)
                .putExtra("DOUBLEROWTYPE", 0)
                , 1007);
                DoubleRowActivity.this.overridePendingTransition(0, 0);
                break;

            case R.id.btn_left:
                onBackPressed();
                break;

            case R.id.rl_top:
                // Scrolling back to the first row hides the bar again through the scroll listener
                // once scrolling stops.
                recycleview.smoothScrollToPosition(0);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the filter or create screen restores the normal header.
        changeTitleBack(false);
    }

    /**
     * EventBus calls this for events with this tag. Code 5 shows a room-full message, code 6 a
     * room-missing message, and any other code a general failure message.
     */
    @Subscriber(tag = "QuickJoinToast")
    private void QuickJoinToast(int code) {

        String msg = "无法加入双排！";
        if (code == 5) {
            msg = "人数已满，无法加入双排！";

        } else if (code == 6) {
            msg = "房间不存在，无法加入双排！";

        }

        ToastUtils.showShort(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result for 1007 with data is used; a cancelled screen leaves the
        // filters as they were.
        if (requestCode == 1007 && resultCode == RESULT_OK && data != null) {
            // These extras replace the filter fields directly, so a missing extra makes the field
            // null.
            Segment = data.getStringExtra("Segment");
            TeamMode = data.getStringExtra("TeamMode");
            LevelLimit = data.getStringExtra("LevelLimit");
            isGo = data.getStringExtra("isGo");

            // From now on, getObservable sends pos, Segment and LevelLimit, and the title is
            // rebuilt from the new Segment.
            hasFiltered = true;
            title.setText(getRoomTitle());
            doubleRowAdapter.setCanChooseArea(canChooseArea);
            doubleRowAdapter.notifyDataSetChanged();

            reLoadData();//重新加载数据

        }
    }
}
