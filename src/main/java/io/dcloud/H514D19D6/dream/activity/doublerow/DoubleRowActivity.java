/*
 * Shows a paged list of double-queue rooms and lets the user filter it, enter a room, join one
 * quickly or start creating one; on success it opens the room chat. initView reads the
 * RankingInentBean from the Intent, derives ZoneType and Segment from it, and builds the adapter
 * over the shared doubleRowLists. getObservable supplies the request for the current page, and the
 * two completion callbacks put the results into that list. The filter and create screens both
 * reply under request code 1007; that reply replaces the filter fields, sets hasFiltered and
 * reloads. EventBus registration lasts from initView to onDestroy so that QuickJoinToast can
 * receive tagged events.
 */
package io.dcloud.H514D19D6.dream.activity.doublerow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

@ContentView(R.layout.activity_double_row)
public class DoubleRowActivity extends BasePageListActivity<DoubleRowList> {


    @ViewInject(R.id.btn_left)
    ImageView btn_left;//左侧图标
    @ViewInject(R.id.tv_title)
    TextView title;//标题
    @ViewInject(R.id.tv_right)
    TextView tv_right;//右侧按钮标题
    @ViewInject(R.id.left_tip)
    TextView left_tip;//左侧取消
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;//房间列表
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.tv_create)
    TextView tv_create;//顶部创建按钮
    @ViewInject(R.id.tv_goto)
    TextView tv_goto;//快速加入按钮
    @ViewInject(R.id.rl_top)
    RelativeLayout toTop;//返回顶部
    /**
     * The adapter is built on this same list instance, so refresh and load-more change it in place
     * rather than replacing it.
     */
    List<DoubleRowList> doubleRowLists = new ArrayList<>();
    DoubleRowAdapter doubleRowAdapter;
    private TextView tv_empty;
    private String pos;//擅长位置
    private String canChooseArea;//大区
    private String titleStr;
    /**
     * This is the filter state sent to the filter screen and to GetRoomPageList. getIntentData
     * seeds it and onActivityResult overwrites it.
     */
    private String Segment, TeamMode, LevelLimit, isGo;
    /**
     * Always "1" or "2". It defaults to "1" and changes only when the zone server id matches one
     * of the codes checked in getIntentData.
     */
    private String ZoneType = "1";
    private boolean showMessagePush;//是否跳转消息推送
    private RankingInentBean rankingInentBean;
    /**
     * Chooses between the two GetRoomPageList calls in getObservable. It becomes true only after a
     * filter result arrives.
     */
    private boolean hasFiltered;//是否有筛选

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration must come before any QuickJoinToast event can be delivered, and onDestroy
        // undoes it.
        EventBus.getDefault().register(this);//注册事件总线
        getIntentData();
        initTitle();
        initRecyclerView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            showMessagePush = intent.getBooleanExtra("showMessagePush", false);
            // The lines below dereference rankingInentBean without a null check, so the launching
            // Intent must carry DOUBLEROWBEAN.
            rankingInentBean = (RankingInentBean) intent.getSerializableExtra("DOUBLEROWBEAN");
            pos = rankingInentBean.getDoublerowpos();
            canChooseArea = rankingInentBean.getDoublerowarea();

            // Takes characters 3 to 6 of the zone server id, so the id needs at least 7
            // characters. For an id whose slice is "1031", ZoneType becomes "2"; a slice that
            // matches none of the four codes leaves the default "1".
            String zoone = rankingInentBean
                    .getZoneServerID()
                    .substring(3, 7);
            if (zoone.equals("1030") || zoone.equals("1032")) {
                ZoneType = "1";
            } else if (zoone.equals("1031") || zoone.equals("1033")) {
                ZoneType = "2";
            }
        }
        // When the area string has a comma and splits into exactly two parts, the first part
        // becomes Segment, so "3,5" gives "3". Three parts, or a trailing comma as in "3," (split
        // drops trailing empties), leave Segment null. An empty or comma-free string gives "0".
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
        // TeamMode, LevelLimit and isGo always start from these values, whatever the Intent holds.
        TeamMode = "1";
        LevelLimit = "";
        isGo = "0";
    }


    /**
     * true switches the title bar to a cancel-only state while the create screen opens. false is
     * called from onResume and brings back the back icon and the filter button, resetting the
     * button color from the blue set on a filter click.
     */
    private void changeTitleBack(boolean isShow) {
        if (isShow) {
            tv_right.setVisibility(View.GONE);
            btn_left.setVisibility(View.GONE);
            left_tip.setText("取消");
            left_tip.setVisibility(View.VISIBLE);
            // Clears any drawable so the cancel label shows as plain text.
            left_tip.setCompoundDrawables(null, null, null, null);
        } else {
            left_tip.setVisibility(View.GONE);
            btn_left.setVisibility(View.VISIBLE);
            tv_right.setTextColor(getResources().getColor(R.color.text_color_content));
            tv_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshComplete(List<DoubleRowList> datas) {
        // Clearing before adding makes a refresh replace earlier pages, whereas load-more below
        // only appends.
        doubleRowLists.clear();
        doubleRowLists.addAll(datas);
        LogUtil.e(doubleRowLists.toString());
        // Pushes canChooseArea into the adapter before notifyDataSetChanged, so the redraw sees
        // the current value.
        doubleRowAdapter.setCanChooseArea(canChooseArea);
        LogUtil.e("CanChooseArea:" + canChooseArea);
        LogUtil.e("ZoneType:" + ZoneType);
        doubleRowAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreComplete(List<DoubleRowList> datas) {
        doubleRowLists.addAll(datas);
        doubleRowAdapter.setCanChooseArea(canChooseArea);
        doubleRowAdapter.notifyDataSetChanged();
    }

    @Override
    protected void processLogic(Bundle saveInstanceState) {
    }

    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                // The back-to-top button shows from the third item on: a first visible position of
                // 2 or more shows it, and 0 or 1 hides it. This is checked only when the scroll
                // state changes.
                int currentItem = linearManager.findFirstVisibleItemPosition();
                toTop.setVisibility(currentItem > 1 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * 标题
     */
    private void initTitle() {
        title.setText(getRoomTitle());
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("筛选");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // When the screen was opened with showMessagePush, closing it posts an empty string under
        // the showMessagePush tag for any subscriber to that tag.
        hasFiltered = false;
        if (showMessagePush)
            EventBus.getDefault().post("", "showMessagePush");

    }

    @Override
    public Observable getObservable() {
        // Unfiltered requests send empty strings for position, segment and level limit, so only
        // area, team mode, isGo and zone type narrow the list. After filtering, pos, Segment and
        // LevelLimit are sent as well.
        if (!hasFiltered)
            return io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetRoomPageList(getCurrPageIndex(), "0", rankingInentBean.getZoneServerID(), "", canChooseArea, "", TeamMode, "", isGo, ZoneType);
        else {
            return io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetRoomPageList(getCurrPageIndex(), "0", rankingInentBean.getZoneServerID(), pos, canChooseArea, Segment, TeamMode, LevelLimit, isGo, ZoneType);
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

    /**
     * 获取标题信息
     */
    private String getRoomTitle() {
        // For ZoneType "2" and Segment "3" this builds "WX大区-" plus levels[3]. A Segment outside
        // "0" to "6", or null, adds nothing after the dash. The wz_level array needs at least 7
        // entries for Segment "6".
        String levels[] = getResources().getStringArray(R.array.wz_level);
        String roomTitle = (ZoneType.equals("1") ? "扣扣大区-" : "WX大区-") +
                ("0".equalsIgnoreCase(Segment) ? levels[0] :
                        "1".equalsIgnoreCase(Segment) ? levels[1] :
                                "2".equalsIgnoreCase(Segment) ? levels[2] :
                                        "3".equalsIgnoreCase(Segment) ? levels[3] :
                                                "4".equalsIgnoreCase(Segment) ? levels[4] :
                                                        "5".equalsIgnoreCase(Segment) ? levels[5] :
                                                                "6".equalsIgnoreCase(Segment) ? levels[6] : "");
        return roomTitle;

    }

    private void initRecyclerView() {
        // pos must be a decimal integer string here, or parseInt throws. ZoneType is always "1" or
        // "2", so its parse succeeds.
        doubleRowAdapter = new DoubleRowAdapter(R.layout.item_double_row, doubleRowLists, Integer.parseInt(pos), "107");
        doubleRowAdapter.setZooneType(Integer.parseInt(ZoneType));
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(doubleRowAdapter);
        // The footer holds tv_empty, which getEmtyView returns; it starts hidden.
        View v = View.inflate(this, R.layout.layout_foot, null);
        doubleRowAdapter.addFooterView(v);
        tv_empty = v.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多数据了");
        tv_empty.setVisibility(View.GONE);
        recycleview.addOnScrollListener(recyclerViewListener);
        doubleRowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes doubleRowLists directly, the same list the adapter displays.
                DoubleRowList mdoubleList = doubleRowLists.get(position);
                if (mdoubleList != null) {
                    // The field Segment goes to the last parameter and canChooseArea goes to
                    // HomeSegment.
                    enterRoom(mdoubleList.getRoomno(), rankingInentBean.getSerialNo(), pos, canChooseArea, Segment);
                }
            }
        });
    }

    /**
     * Sends GoRoom for a room and routes the reply by ReturnCode. Inside this method, the Segment
     * parameter shadows the field of the same name.
     */
    private void enterRoom(String roomNo, String serialNo, String GoodAtPosition, String
            HomeSegment, String Segment) {
        ProgressSubscriber<BaseResponse> subscriber = new ProgressSubscriber<BaseResponse>(new SubscriberOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                LogUtil.e("baseResponse:" + baseResponse);
                if (baseResponse == null)
                    return;
                int ReturnCode = baseResponse.getReturnCode();
                // Codes 1 and 7 open the chat. Codes 4, 9, 10, 11 and 12 show the server message
                // with a quick-join offer, and 5 shows the same offer with fixed text. Code 6
                // reloads the list, and any other code shows the server message as a toast.
                switch (ReturnCode) {
                    case 1:
                    case 7:
                        LogUtil.d("进入房间成功");
                        startActivity(new Intent(DoubleRowActivity.this, DoubleRowChatActivity.class)
                                .putExtra("RoomNo", roomNo)
                                .putExtra("IsPublish", rankingInentBean.getPublish()));
                        break;
                    case 4:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        //弹框提示，可快速加入
                        new MyDialogHint<>().create(1, 11, baseResponse.getMessage(), "取消", "快速加入")
                                .setmGravity(Gravity.CENTER)
                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int type, Object bean) {
                                        // performClick runs the tv_goto listener set in
                                        // setListener, so accepting the dialog starts quicklyJoin.
                                        tv_goto.performClick();
                                    }

                                    @Override
                                    public void dialogCancel(int type, Object bean) {
                                    }
                                })
                                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        break;
                    case 5:
                        //弹框提示 快速加入，
                        new MyDialogHint<>().create(1, 11, "人数已满，无法加入双排！", "取消", "快速加入")
                                .setmGravity(Gravity.CENTER)
                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int type, Object bean) {
                                        tv_goto.performClick();
                                    }

                                    @Override
                                    public void dialogCancel(int type, Object bean) {
                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        break;
                    case 6:
                        //刷新列表
                        reLoadData();
                        break;
                    default:
                        ToastUtils.showShort(baseResponse.getMessage());
                        break;
                }

            }
        }, this);
        BaseObserverHelper.getInstance().toSubscribe(io.dcloud.H514D19D6.dream.http.Observable.getInstance().GoRoom(roomNo, serialNo, GoodAtPosition, HomeSegment, Segment), subscriber, this);
    }

    /**
     * tv_goto and tv_create match no case in this switch and do nothing here. Their actions come
     * from the listeners set in setListener.
     */
    @Event({R.id.ll_left, R.id.tv_right, R.id.rl_top, R.id.tv_goto, R.id.tv_create})
    private void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomFilter");
                // Blue marks the filter button as active, and onResume sets it back.
                tv_right.setTextColor(getResources().getColor(R.color.text_color_blue));
                // Passes the current filter values with DOUBLEROWTYPE 0. The reply returns to
                // onActivityResult under 1007.
                startActivityForResult(new Intent(this, DoubleRowFilterActivity.class)
                        .putExtra("DOUBLEROWBEAN", rankingInentBean)
                        .putExtra("Segment", Segment)
                        .putExtra("TeamMode", TeamMode)
                        .putExtra("LevelLimit", LevelLimit)
                        .putExtra("isGo", isGo)
                        .putExtra("ZoneType", ZoneType)
                        .putExtra("DOUBLEROWTYPE", 0), 1007);
                // Zero animation ids open the filter screen without a transition.
                overridePendingTransition(0, 0);
                break;
            case R.id.rl_top:
                recycleview.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, undoing the cancel-only title set before the create
        // screen opened.
        changeTitleBack(false);
    }

    @Override
    protected void setListener() {
        tv_goto.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomQuickEnter");
                quicklyJoin();
            }

            // Clicks that CustomClickListener treats as fast do nothing here.
            @Override
            protected void onFastClick() {
            }
        });
        tv_create.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                changeTitleBack(true);

                // The create screen uses the same request code 1007 as the filter, with
                // DOUBLEROWTYPE 1, and receives only the bean and ZoneType.
                startActivityForResult(new Intent(DoubleRowActivity.this, DoubleRowFilterActivity.class)
                        .putExtra("DOUBLEROWBEAN", rankingInentBean)
                        .putExtra("DOUBLEROWTYPE", 1)
                        .putExtra("ZoneType", ZoneType), 1007);
                overridePendingTransition(0, 0);
            }

            @Override
            protected void onFastClick() {
            }
        });
    }

    /**
     * 快速加入双排
     */
    private void quicklyJoin() {
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String roomNo) {
                // An empty or null room number means no room could be joined. The dialog then
                // offers to create one, and confirming performs the tv_create click.
                if (!TextUtils.isEmpty(roomNo)) {
                    LogUtil.d("进入房间成功");
                    startActivity(new Intent(DoubleRowActivity.this, DoubleRowChatActivity.class)
                            .putExtra("RoomNo", roomNo)
                            .putExtra("IsPublish", rankingInentBean.getPublish()));
                } else {
                    new MyDialogHint<>().create(1, 12, "没有可加入双排！", "取消", "创建双排")
                            .setmGravity(Gravity.CENTER)
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int type, Object bean) {
                                    tv_create.performClick();
                                }

                                @Override
                                public void dialogCancel(int type, Object bean) {
                                }
                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                }
            }
        }, this);
        BaseObserverHelper.getInstance().toSubscribe(
                io.dcloud.H514D19D6.dream.http.Observable.getInstance()
                        .QuicklyJoin(rankingInentBean.getSerialNo(), pos, canChooseArea, Segment),
                subscriber, this);
    }

    /**
     * Receives ints posted under the QuickJoinToast tag while registered. Codes 5 and 6 get
     * specific messages, and any other code gets the generic one.
     */
    @Subscriber(tag = "QuickJoinToast")
    private void QuickJoinToast(int code) {
        String toast = "无法加入双排！";
        if (code == 5)
            toast = "人数已满，无法加入双排！";
        else if (code == 6)
            toast = "房间不存在，无法加入双排！";
        ToastUtils.showShort(toast);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the filter and the create screens come back here, and either one returning
        // RESULT_OK with data is treated as a filter result. Any missing extra becomes null.
        if (requestCode == 1007 && resultCode == RESULT_OK) {
            if (data != null) {
                Segment = data.getStringExtra("Segment");
                TeamMode = data.getStringExtra("TeamMode");
                LevelLimit = data.getStringExtra("LevelLimit");
                isGo = data.getStringExtra("isGo");
                // From now on getObservable sends pos, Segment and LevelLimit too. The title is
                // rebuilt because Segment may have changed, and then the list is reloaded.
                hasFiltered = true;
                title.setText(getRoomTitle());
                doubleRowAdapter.setCanChooseArea(canChooseArea);
                doubleRowAdapter.notifyDataSetChanged();
                reLoadData();
            }
        }
    }
}
