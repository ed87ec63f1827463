/*
 * Runs the chat screen for a two-player room: it loads the room's details and member list into an
 * upper panel and shows the room's messages in a lower list that is refreshed by polling. The room
 * number comes from the launching intent, or, when the ChatPush extra is set, from a server lookup
 * in getRoom, after which the same setup as initView runs. Both adapters are created before the
 * first request, because the member refresh (initData) and the poll (addMessageList) notify them.
 * Every poll appends new messages and passes the newest one to dealMsg, which may refresh the
 * members or close the screen. Presence is reported as online on resume and away on pause, and the
 * room is left in onDestroy unless a quick join has already left it.
 */
package io.dcloud.H514D19D6.dream.activity.doublerow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.doublerow.adapter.MessageListAdapter;
import io.dcloud.H514D19D6.dream.activity.doublerow.adapter.MultipleItemQuickAdapter;
import io.dcloud.H514D19D6.dream.activity.doublerow.entity.DoubleRowList;
import io.dcloud.H514D19D6.dream.activity.doublerow.entity.Message;
import io.dcloud.H514D19D6.dream.activity.doublerow.entity.MessageList;
import io.dcloud.H514D19D6.dream.activity.doublerow.entity.MultipleItem;
import io.dcloud.H514D19D6.dream.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.http.RetryWithDelay;
import io.dcloud.H514D19D6.dream.http.base.BaseObserverHelper;
import io.dcloud.H514D19D6.dream.http.base.BaseResponse;
import io.dcloud.H514D19D6.dream.http.base.ProgressSubscriber;
import io.dcloud.H514D19D6.dream.http.base.SubscriberOnNextListener;
import io.dcloud.H514D19D6.dream.listener.CustomClickListener;
import io.dcloud.H514D19D6.dream.utils.AnimationUtil;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Screen state lives in fields that several asynchronous callbacks share; all of them are read and
 * written on the main thread except lastTimeStamp, which the polling thread also reads.
 */
@ContentView(R.layout.actiivty_double_row_chat)
public class DoubleRowChatActivity extends BaseActivity {
    @ViewInject(R.id.et_message)
    EditText et_message;
    @ViewInject(R.id.tv_send)
    TextView tv_send;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.tv_right)
    TextView tv_right;

    /**
     * Built in initMsgRecycleview over messageItems; addMessageList notifies it after each batch.
     */
    MessageListAdapter messageListAdapter;
    /**
     * Built in initRecyclerView over multipleItems; initData notifies it after rebuilding the
     * member rows.
     */
    MultipleItemQuickAdapter multipleItemQuickAdapter;

    /**
     * Messages in arrival order; the last element supplies the timestamp used for the next poll
     * and is the message dealMsg inspects.
     */
    List<MessageList> messageItems = new ArrayList<>();

    /**
     * Member rows rebuilt by initData on each refresh, with the current user's row placed at index
     * 0.
     */
    List<MultipleItem> multipleItems = new ArrayList<>();
    /**
     * Taken from the "ChatPush" extra; when true, initView defers all setup to getRoom.
     */
    private boolean CharPush;

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;//聊天
    @ViewInject(R.id.recycleviewInfo)
    RecyclerView recycleviewInfo;//状态信息
    /**
     * Returned when the keyboard listener is registered in setListener and released in onDestroy.
     */
    Unregistrar unregistrar;
    /**
     * Last message index captured when the keyboard changes, read later by the scroll posted to
     * recycleviewInfo.
     */
    int postion;
    private String RoomNo;//房间号

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("onStop:");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status 0 is sent each time the screen returns to the foreground.
        SetUserStatus(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Status 1 is sent each time the screen leaves the foreground, including just before it is
        // destroyed.
        SetUserStatus(1);
    }

    /**
     * 状态 0：在线，1：离开房间
     */
    private void SetUserStatus(int status) {
        // Fire-and-forget request: the result is only logged, errors only dismiss any loading
        // indicator, and the subscription is dropped when the activity is destroyed.
        Observable.getInstance()
                .SetUserStatus(status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:" + result);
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
     * 关闭滑动关闭功能
     */
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * 初始化页面
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        addSideslipClose = false;

        if (getIntent() != null) {
            // May be null here; the push path fills it later in getRoom, and the non-push path
            // rejects an empty value below.
            RoomNo = getIntent().getStringExtra("RoomNo");
            if (getIntent().getStringExtra("ZoneType") != null) {
                ZoneType = getIntent().getStringExtra("ZoneType");
            }
            CharPush = getIntent().getBooleanExtra("ChatPush", false);
            LogUtil.e("RoomNo:" + RoomNo + "\tCharPush:" + CharPush);
            // Defaults to 0 and is forwarded unchanged to order-detail requests and to any room
            // opened by quick join.
            IsPublish = getIntent().getIntExtra("IsPublish", 0);
            // The push path returns here because RoomNo is not known yet; getRoom repeats the
            // setup below once the server supplies a room number.
            if (CharPush) {
                getRoom();
                return;
            }
            if (TextUtils.isEmpty(RoomNo)) {
                ToastUtils.showShort("房间号为空");
                finish();
                return;
            }
        }
        // The settings button stays hidden until initData finds that the current user is the room
        // owner.
        tv_right.setVisibility(View.GONE);
        tv_right.setText("设置");
        tv_right.setTextColor(getResources().getColor(R.color.text_color_lord));
        // Adapters must exist before GetMemberListAndInfo and loadNewMsg, whose callbacks call
        // methods on them.
        initRecyclerView();
        initMsgRecycleview();
        GetMemberListAndInfo(false);

        // lastTimeStamp is still 0 here, so the first non-empty poll result is treated by
        // addMessageList as a full load.
        loadNewMsg();
    }

    private MessageList getLastMsg() {
        // Throws on an empty list, so callers must check the size first.
        return messageItems.get(messageItems.size() - 1);
    }

    private long getLastTimeStamp() {
        // Returns 0 when there are no messages; addMessageList uses that 0 to recognise the first
        // batch.
        if (messageItems == null || messageItems.size() == 0 || getLastMsg() == null) {
            return 0;
        }
        String time = getLastMsg().getSenddate();
        // Converts the message's send date string to seconds with TimeUtil; that value is sent as
        // the lower bound of the next poll.
        long l = TimeUtil.getSecondsFromDate(time);
        LogUtil.d("time:" + time);
        return l;
    }

    /**
     * 根据最新消息的类型刷新成员信息或关闭页面
     */
    private void dealMsg(MessageList messageList) {
        // Called with only the newest message of the list, so earlier messages in the same batch
        // never trigger these actions.
        if (messageList == null) {
            return;
        }
        // Type 0 and type 4 messages refresh the member panel, passing true so that
        // ProgressSubscriber is told to hide its dialog.
        if (messageList.getType() == 0) {
            GetMemberListAndInfo(true);
        } else if (messageList.getType() == 1) {//踢出成员或房主退出
            // homeOwnerId stays 0 until initData has seen an owner, so until then this branch is
            // skipped and the message falls through to the checks below.
            if (homeOwnerId != 0 && messageList.getUserid() == homeOwnerId) {//房主退出
                // hasCloseRoom is true after this user has left for a quick join, so the
                // owner-left toast is suppressed while the screen still closes.
                if (!hasCloseRoom) {
                    ToastUtils.showShort("房主退出房间");
                }
                finish();
            } else if (Util.getUserId() != 0 && messageList.getUserid() == Util.getUserId()) {//自己被踢出去了
                ToastUtils.showShort("您已被请离双排");
                finish();
            } else {
                GetMemberListAndInfo(true);
            }
        } else if (messageList.getType() == 4) {
            GetMemberListAndInfo(true);
        }
    }

    private void initMsgRecycleview() {
        // Renders messageItems, which addMessageList fills.
        messageListAdapter = new MessageListAdapter(messageItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(layoutManager);
        recycleview.setAdapter(messageListAdapter);
        messageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    case R.id.tv_content:
                        MessageList messageList = messageItems.get(position);
                        // Type 2 messages are the ones sent from the member panel's send-name
                        // button; their text is URL-decoded as UTF-8 before it is copied to the
                        // clipboard.
                        if (messageList.getType() == 2) {
                            try {
                                Util.setClipboard(DoubleRowChatActivity.this, URLDecoder.decode(messageList.getMsg(),"utf-8"));//复制
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            ToastUtils.showShort("角色名复制成功");
                        }
                        break;
                    case R.id.tv_tips:
                        MessageList messageList1 = messageItems.get(position);
                        // Type 5 tip text carries a room number after a '|' separator; for
                        // "text|abc", split gives ["text", "abc"] and "abc" is offered for a quick
                        // join.
                        if (messageList1.getType() == 5) {
                            if (!TextUtils.isEmpty(messageList1.getMsg()) && messageList1.getMsg().contains("|")) {
                                // split takes a regular expression, so the bar is escaped; an
                                // unescaped "|" would split between every character.
                                String[] strings = messageList1.getMsg().split("\\|");
                                if (strings.length > 1 && !TextUtils.isEmpty(strings[1])) {
                                    showDialog(serialno, strings[1]);
                                }
                            }
                        }
                        break;
                }
            }
        });
        recycleview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the chat list hides the keyboard; returning false leaves scrolling
                // and item clicks to the list.
                Util.closeKeyBoard(DoubleRowChatActivity.this, et_message);
                return false;
            }
        });
    }

    /**
     * 房间成员信息
     */
    private void GetMemberListAndInfo(final boolean isHideDialog) {
        //加载数据
        BaseObserverHelper.getInstance().toSubscribe(io.reactivex.Observable.zip(
                Observable.getInstance().GetRoomInfo(RoomNo),
                Observable.getInstance().GetMemberList(RoomNo),
                new BiFunction<List<DoubleRowList>, List<DoubleRowList>, List<DoubleRowList>>() {

                    // zip emits only once both requests have answered and pairs their results one
                    // to one, so the room info and the members always come from the same refresh.
                    @Override
                    public List<DoubleRowList> apply(List<DoubleRowList> RoomInfo, List<DoubleRowList> memberList) {
                        return assembleData(RoomInfo, memberList);
                    }
                }), new ProgressSubscriber<List<DoubleRowList>>(new SubscriberOnNextListener<List<DoubleRowList>>() {
            @Override
            public void onNext(List<DoubleRowList> listData) {
                // isHideDialog is false for the first load and the post-kick refresh, and true for
                // the refreshes triggered by messages and by the settings result.
                initData(listData);
            }
        }, this, isHideDialog), this);


    }

    /**
     * 组装数据
     */
    private List<DoubleRowList> assembleData(List<DoubleRowList> RoomInfo, List<DoubleRowList> memberList) {
        // Fresh list, so neither response list is modified here; initData later removes index 0
        // from this combined list.
        List<DoubleRowList> doubleRowLists = new ArrayList<>();//拼装好的数据
        if (RoomInfo != null && RoomInfo.size() > 0) {
            // Only the first room-info entry is kept, and it must stay at index 0 because initData
            // reads the room fields from there and then removes it.
            doubleRowLists.add(0, RoomInfo.get(0));//将房间信息放在首位
        }
        if (memberList != null && memberList.size() > 0) {
            doubleRowLists.addAll(memberList);
        }
        return doubleRowLists;
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        // CustomClickListener separates a normal tap from a rapid repeat tap; only the normal tap
        // sends the typed text as type "3".
        tv_send.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                sendMsg("3");
            }

            @Override
            protected void onFastClick() {
                ToastUtils.showShort("发送过快");
            }
        });
        unregistrar = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // Captures the last message index, clamped to 0 for an empty list, for the scroll
                // posted below.
                postion = messageItems.size() - 1;
                if (postion < 0) {
                    postion = 0;
                }
                // Opening the keyboard hides the member panel to give the chat list room; the view
                // is set GONE at once and again when the hide animation ends.
                if (isOpen) {
                    recycleviewInfo.setVisibility(View.GONE);
                    TranslateAnimation hideTranslateAnimation = AnimationUtil.hideTranslateView();
                    hideTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            recycleviewInfo.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    recycleviewInfo.startAnimation(hideTranslateAnimation);
                } else {
                    recycleviewInfo.setVisibility(View.VISIBLE);
                }
                // post runs after the pending layout change, so the scroll uses the resized list;
                // the Thread is never started and serves only as the Runnable whose run() executes
                // on the main thread.
                recycleviewInfo.post(new Thread() {//滚动到最后一条消息
                    @Override
                    public void run() {
                        recycleview.smoothScrollToPosition(postion);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Leaves the room when the screen closes for any reason, unless quitRoomAndQuickJoin has
        // already left it successfully.
        if (!hasCloseRoom) {
            closeRoom();
        }
        if (unregistrar != null) {
            unregistrar.unregister();
        }
    }

    /**
     * Used by the owner to remove another member; a server result of 1 triggers a member refresh
     * with the dialog shown.
     */
    private void deleteMember(int UserID) {
        BaseObserverHelper.getInstance().toSubscribe(Observable.getInstance().OutRoom(RoomNo, UserID),
                new ProgressSubscriber<Integer>(new SubscriberOnNextListener<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        if (result == 1) {
                            GetMemberListAndInfo(false);
                        }
                    }
                }, this), this);
    }

    /**
     * 0 until initData sees a member flagged as owner; dealMsg compares the sender of leave
     * messages against it.
     */
    private int homeOwnerId;

    private void initData(List<DoubleRowList> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Index 0 is the room-info entry placed there by assembleData; its title and settings fill
        // the header and the fields later used by the settings screen and by quick join.
        DoubleRowList doubleRowList1 = dataList.get(0);
        tv_title.setText(doubleRowList1.getTitle());
        // Numbers are turned into strings because the settings screen receives them as string
        // extras and showDialog tests them with TextUtils.isEmpty.
        Segment = doubleRowList1.getSegment() + "";
        TeamMode = doubleRowList1.getTeammode() + "";
        LevelLimit = doubleRowList1.getLevellimit() + "";
        HomeSegment = doubleRowList1.getHomeSegment();
        serialno = doubleRowList1.getSerialno();
        ordertitle = doubleRowList1.getOrdertitle();
        // Drops the room-info entry so that only member entries are grouped below.
        dataList.remove(0);
        multipleItems.clear();
        int userId = Util.getUserId();
        // With no logged-in user id, the rows stay cleared and the adapter is not notified.
        if (userId != 0) {//用户id不为空时进行数据分组
            for (DoubleRowList data : dataList) {
                if (data.getUserid() == userId) {
                    // The current user's row is built with 1 and inserted at the front; other
                    // members are built with 2 and appended in server order.
                    MultipleItem multipleItem = new MultipleItem(1, 4, data);
                    multipleItems.add(0, multipleItem);
                    // Saves the current user's good-at position for quick join; it stays -1 until
                    // the user appears in a member list.
                    pos = data.getGoodatposition();
                } else {
                    MultipleItem multipleItem = new MultipleItem(2, 4, data);
                    multipleItems.add(multipleItem);
                }
                if (data.getIshomeowner() == 1) {
                    homeOwnerId = data.getUserid();
                }
            }
            // Only the owner sees the settings button; the adapter is also told the owner status
            // for the rows.
            boolean isHomeOwner = isHomeOwner(dataList);
            if (isHomeOwner) {
                tv_right.setVisibility(View.VISIBLE);
            }
            multipleItemQuickAdapter.setHomeOwner(isHomeOwner);
            multipleItemQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断是否是房主
     */
    private boolean isHomeOwner(List<DoubleRowList> dataList) {
        // The loop returns true only when an entry is flagged as owner and its user id equals the
        // logged-in id.
        boolean ishomeowner = dataList != null & dataList.size() > 0;
        if (ishomeowner) {
            for (DoubleRowList data : dataList) {
                if (data.getIshomeowner() == 1 && data.getUserid() == Util.getUserId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 初始化成员布局
     */
    private void initRecyclerView() {
        // Member rows come from multipleItems, which initData rebuilds in place.
        multipleItemQuickAdapter = new MultipleItemQuickAdapter(multipleItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleviewInfo.setLayoutManager(layoutManager);
        recycleviewInfo.setAdapter(multipleItemQuickAdapter);
        multipleItemQuickAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The span size for each row is read from the row's own item.
                return multipleItems.get(position).getSpanSize();
            }
        });//多布局展示
        multipleItemQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultipleItem multipleItem = multipleItems.get(position);
                switch (view.getId()) {

                    case R.id.tv_send_name://发送角色名
                        if (multipleItem.getDoubleRowList() != null) {
                            MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomSendGameName");

                            // The member's game name replaces any draft in the input; sendMsg
                            // reads it back from there as a type "2" message and then clears the
                            // field.
                            et_message.setText(multipleItem.getDoubleRowList().getNactor());
                            sendMsg("2");
                        }
                        break;
                    case R.id.tv_mine:
                        // Opens that member's order detail, provided a serial number is present,
                        // using the IsPublish value from the launching intent.
                        if (multipleItem.getDoubleRowList() != null && !TextUtils.isEmpty(multipleItem.getDoubleRowList().getSerialno())) {
                            MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomOrder");

                            LevelOrderDetail(multipleItem.getDoubleRowList().getSerialno(), IsPublish);
                        }
                        break;
                    case R.id.ll_delete:
                        if (multipleItem.getDoubleRowList() != null) {
                            // Asks for confirmation first; removal happens only on confirm,
                            // through deleteMember.
                            new MyDialogHint<>()
                                    .create(1, 4, "是否踢掉此成员？", false)
                                    .setmGravity(Gravity.CENTER)
                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                        @Override
                                        public void dialogconfirm(int dialogType, Object data) {
                                            LogUtil.d("删除成员id：" + multipleItem.getDoubleRowList().getUserid());
                                            deleteMember(multipleItem.getDoubleRowList().getUserid());//删除成员
                                        }

                                        @Override
                                        public void dialogCancel(int dialogType, Object data) {

                                        }
                                    })
                                    .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Fetches the order detail as raw JSON; a "Result" code equal to one of the two login-state
     * constants sends the user to login, and otherwise the JSON is parsed into OrderDeatilsBean
     * and opened in MyOrderDetailAc with path 1.
     */
    private void LevelOrderDetail(String SerialNo, final int isPublish) {
        Observable.getInstance()
                .LevelOrderDetail(SerialNo, isPublish)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            Util.dismissLoading();
                            JSONObject recharge = new JSONObject(result);
                            if (!recharge.isNull("Result")) {
                                Util.dismissLoading();
                                // 登录失效时跳转登录
                                if (recharge.getInt("Result") == Constants.LOGIN_OUT || recharge.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    Util.ToLogin(DoubleRowChatActivity.this, recharge.getInt("Result"));
                                    return;
                                }
                            }
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            Intent intent = new Intent();
                            intent.setClass(DoubleRowChatActivity.this, MyOrderDetailAc.class);
                            intent.putExtra("bean", orderDeatilsBean);
                            intent.putExtra("IsPublish", isPublish);
                            intent.putExtra("path", 1);
                            startActivity(intent);
                        } catch (JSONException e) {
                            // Parse failures are only printed, so the detail screen simply does
                            // not open.
                            e.printStackTrace();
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

    /**
     * 逻辑操作
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Closes the screen only after confirmation; onDestroy then leaves the room.
     */
    public void back() {
        new MyDialogHint<>().create(1, 2000, "是否退出双排", "取消", "确认")
                .setmGravity(Gravity.CENTER)
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int dialogType, Object data) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomOut");

                        finish();
                    }

                    @Override
                    public void dialogCancel(int dialogType, Object data) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    private void closeRoom() {
        // Leaves the room as the logged-in user.
        loadData(RoomNo, Util.getUserId());
    }

    private void loadData(String RoomNo, int UserID) {
        // Nothing is sent when no room number was ever obtained, for example after an empty push
        // lookup.
        if (TextUtils.isEmpty(RoomNo)) {
            return;
        }
        // Not bound to the activity lifecycle, so the request made from onDestroy is not disposed
        // when the screen is destroyed; the result and any error are only logged.
        Observable.getInstance()
                .OutRoom(RoomNo, UserID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer result) {
                        LogUtil.d("退出房间成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("OutRoom:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 处理按钮点击事件
     */
    @Event({R.id.ll_left, R.id.tv_right})
    private void clickEvent(View view) {
        switch (view.getId()) {
            // The back area asks for confirmation instead of closing at once.
            case R.id.ll_left:
                back();
                break;
            case R.id.tv_right:
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomSetting");

                RankingInentBean rankingInentBean = new RankingInentBean(HomeSegment);
                // Opens the room settings with the current values; the result arrives in
                // onActivityResult under request code 1008.
                startActivityForResult(new Intent(this, DoubleRowFilterActivity.class)
                        .putExtra("DOUBLEROWBEAN", rankingInentBean)
                        .putExtra("Segment", Segment)
                        .putExtra("TeamMode", TeamMode)
                        .putExtra("LevelLimit", LevelLimit)
                        .putExtra("RoomNo", RoomNo)
                        .putExtra("ordertitle", ordertitle)
                        .putExtra("ZoneType", ZoneType)
                        .putExtra("DOUBLEROWTYPE", 2), 1008);
                // Zero animations make the settings screen switch without a transition.
                overridePendingTransition(0, 0);
                break;
        }
    }

    private void sendMsg(String type) {
        final Message message = createMessage(type);
        if (message == null) {
            ToastUtils.showShort("未知错误");
            return;
        }
        // The input is cleared before the empty check, so whitespace-only text is also wiped.
        et_message.setText("");

        // Msg holds the trimmed input, so a message of only spaces is refused here.
        if (message != null && TextUtils.isEmpty(message.Msg)) {
            ToastUtils.showShort("请不要发送空消息");
            return;
        }

        BaseObserverHelper.getInstance().toSubscribe(Observable.getInstance()
                        .SendMsg(message),
                new ProgressSubscriber<Integer>(new SubscriberOnNextListener<Integer>() {
                    @Override
                    public void onNext(Integer resoult) {
                        // A result of 1 restarts polling at once, so the sent message appears
                        // without waiting for the next 5-second tick.
                        if (resoult == 1) {
                            loadNewMsg();
                        }
                    }
                }, this, true), this);
    }


    private String Segment, TeamMode, LevelLimit, HomeSegment, serialno, ordertitle;
    private int IsPublish;


    private Message createMessage(String type) {
        final Message message = new Message();
        message.Type = type;//消息类型
        message.RoomNo = RoomNo;//房间号
        // Trimmed, so leading and trailing spaces are never sent.
        final String content = et_message.getText().toString().trim();
        message.Msg = content;
        UserInfoListBean userInfoList = Util.getUserInfoList();
        // The nickname is set only when stored user info exists; otherwise it is left unset.
        if (userInfoList != null) {
            message.Nickname = userInfoList.getNickName();
        }
        return message;
    }

    /**
     * Current poll subscription; it is used to request one batch at a time and is cancelled before
     * polling restarts.
     */
    private Subscription mSubscription;

    // Newest message time, written on the main thread and read by the poll thread.
    private volatile long lastTimeStamp;

    /**
     * Stops the previous poll so that restarting never leaves two pollers updating messageItems.
     */
    private void cancelRequestMsg() {
        if (mSubscription != null) {
            mSubscription.cancel();
        }
    }

    private void loadNewMsg() {
        cancelRequestMsg();
        // Ticks immediately and then every 5 seconds; each tick asks for messages newer than
        // lastTimeStamp as read at that moment.
        Flowable.interval(0, 5, TimeUnit.SECONDS)
                .flatMap(new Function<Long, Publisher<List<MessageList>>>() {
                    @Override
                    public Publisher<List<MessageList>> apply(Long aLong) throws Exception {
                        return Observable.getInstance().GetMsgListNew(RoomNo, lastTimeStamp);
                    }
                })
                .retryWhen(new RetryWithDelay(-2))//添加失败重试机制
                .subscribeOn(Schedulers.newThread())
                .compose(this.<List<MessageList>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MessageList>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests a single batch; onNext asks for the next one only after the
                        // current batch has been applied.
                        s.request(1);
                        mSubscription = s;
                    }

                    @Override
                    public void onNext(List<MessageList> messageLists) {
                        // The timestamp is taken before appending, so 0 means the list was empty
                        // and the batch replaces it in full.
                        addMessageList(messageLists, getLastTimeStamp());
                        mSubscription.request(1);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the settings screen with data is applied; the new values replace
        // the stored ones and the members are reloaded.
        if (requestCode == 1008 && resultCode == RESULT_OK && data != null) {
            Segment = data.getStringExtra("Segment");
            TeamMode = data.getStringExtra("TeamMode");
            LevelLimit = data.getStringExtra("LevelLimit");
            GetMemberListAndInfo(true);
        }
    }

    /**
     * Set by quitRoomAndQuickJoin from the leave result; when true, onDestroy skips leaving again
     * and dealMsg suppresses the owner-left toast.
     */
    private boolean hasCloseRoom = false;

    /**
     * Defaults to "1" unless the intent carries a value; it is forwarded to the settings screen.
     */
    private String ZoneType = "1";

    private void addMessageList(List<MessageList> list, long TimeStamp) {
        // An empty batch changes nothing: lastTimeStamp keeps its value and dealMsg does not run
        // again.
        if (list == null || list.size() == 0) {
            return;
        }
        if (TimeStamp == 0) {
            messageItems.clear();
        }
        messageItems.addAll(list);
        // Moves the polling bound to the newest message's send time, so the next request asks only
        // for later messages.
        lastTimeStamp = getLastTimeStamp();
        messageListAdapter.notifyDataSetChanged();
        int position = messageItems.size() - 1;
        if (position < 0) {
            position = 0;
        }
        // The list is non-empty at this point, so the newest message is always handed to dealMsg.
        dealMsg(messageItems.get(messageItems.size() - 1));
        recycleview.smoothScrollToPosition(position);
    }

    /**
     * -1 until initData finds the current user; showDialog refuses a quick join while it is -1.
     */
    private int pos = -1;

    private void showDialog(final String serialno, final String RoomNo1) {
        new MyDialogHint<>().create(1, 11, "发现同段位双排房间，快速加入", "取消", "快速加入")
                .setmGravity(Gravity.CENTER)
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int dialogType, Object data) {
                        // Quick join needs the target room, this room's serial number, the user's
                        // position and both segment values; if any is missing, a toast is shown
                        // instead.
                        if (TextUtils.isEmpty(RoomNo1) || TextUtils.isEmpty(serialno) || pos == -1 || TextUtils.isEmpty(HomeSegment) || TextUtils.isEmpty(Segment)) {
                            ToastUtils.showShort("快速加入失败");
                            return;
                        }
                        quitRoomAndQuickJoin(RoomNo1, serialno, pos + "", HomeSegment, Segment);
                    }

                    @Override
                    public void dialogCancel(int dialogType, Object data) {

                    }
                })
                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    //退出房间并且快速加入其他房间
    private void quitRoomAndQuickJoin(final String roomNo, final String serialNo, final String GoodAtPosition, final String HomeSegment, final String Segment) {
        // Leaves the current room (the RoomNo field, not the target roomNo) first, and asks to
        // join the target only when that leave returns 1.
        Observable.getInstance()
                .OutRoom(RoomNo, Util.getUserId())
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .flatMap(new Function<Integer, io.reactivex.Observable<BaseResponse>>() {
                    @Override
                    public io.reactivex.Observable<BaseResponse> apply(Integer integer) throws Exception {
                        if (integer == 1) {
                            hasCloseRoom = true;
                            return Observable.getInstance().GoRoom(roomNo, serialNo, GoodAtPosition, HomeSegment, Segment);
                        } else {
                            hasCloseRoom = false;
                            // A failed leave completes without emitting, so onNext does not run
                            // and this screen stays open.
                            return io.reactivex.Observable.empty();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        int resultCode = baseResponse.getReturnCode();
                        // Codes 1 and 7 both open a new chat screen for the target room and close
                        // this one; hasCloseRoom is already true, so onDestroy does not leave a
                        // second time.
                        if (resultCode == 1 || resultCode == 7) {
                            LogUtil.d("进入房间成功");
                            startActivity(new Intent(DoubleRowChatActivity.this, DoubleRowChatActivity.class).putExtra("RoomNo", roomNo).putExtra("IsPublish", IsPublish));
                            finish();
                        } else if (resultCode == 6) {
                            ToastUtils.showShort("房间不存在，无法加入双排！");
                        } else if (resultCode == 5) {
                            ToastUtils.showShort("人数已满，无法加入双排！");
                        } else if (resultCode == 9 || resultCode == 10 || resultCode == 11) {
                            ToastUtils.showShort("无法加入双排！");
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

    private void startCount() {
        Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe();
    }


    /**
     * Push entry: asks the server which room the user belongs to and, if a room number comes back,
     * runs the same setup as initView; an empty answer leaves the screen without data.
     */
    private void getRoom() {
        BaseObserverHelper.getInstance().toSubscribe(Observable.getInstance().isRoomMember(),
                new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String roomno) {
                        if (!TextUtils.isEmpty(roomno)) {
                            RoomNo = roomno;
                            tv_right.setVisibility(View.GONE);
                            tv_right.setText("设置");
                            tv_right.setTextColor(getResources().getColor(R.color.text_color_lord));
                            initRecyclerView();
                            initMsgRecycleview();
                            GetMemberListAndInfo(false);

                            loadNewMsg();
                        }
                    }
                }, this, true), this);
    }
}
