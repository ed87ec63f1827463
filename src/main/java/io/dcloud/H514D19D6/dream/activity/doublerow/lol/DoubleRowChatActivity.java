/*
 * Runs the chat screen of a multi-member room. Opening the screen reads the room number from the
 * intent, or asks the server for it when launched with ChatPush. It then loads the room summary
 * and member list together, and polls for new messages every five seconds, passing the timestamp
 * of the newest message it already holds. Control messages in each polled batch can refresh the
 * member list or close the screen. The current user's presence status is reported on resume and
 * pause. The room is left on destroy unless a quick join has already left it.
 */
package io.dcloud.H514D19D6.dream.activity.doublerow.lol;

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

@ContentView(R.layout.actiivty_double_row_chat)
public class DoubleRowChatActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.et_message)
    EditText et_message;
    @ViewInject(R.id.tv_send)
    TextView tv_send;
    @ViewInject(R.id.recycleviewInfo)
    RecyclerView recycleviewInfo;
    MessageListAdapter messageListAdapter;
    List<MessageList> messageItems = new ArrayList<>();
    MultipleItemQuickAdapter multipleItemQuickAdapter;
    List<MultipleItem> multipleItems = new ArrayList<>();
    /**
     * Set from the "ChatPush" intent extra. When true, the room number is fetched from the server
     * by getRoom instead of being read from the intent.
     */
    private boolean CharPush;//用于判断是否跳转到聊天室的
    private String RoomNo;
    /**
     * Filled by initData from the member whose ishomeowner is 1. It stays 0 until the first member
     * list arrives, and dealMsg only compares against it when it is non-zero.
     */
    private int homeOwnerId;//房主id
    /**
     * Kept so that loadNewMsg can cancel the previous poll before starting a new one, and so that
     * onNext can request the next list one at a time.
     */
    private Subscription mSubscription; // 请求新消息的Subscription
    private volatile long lastTimeStamp; // newest message time, written on the main thread and read by the poll thread
    private String Segment;//段位
    private String TeamMode;//玩法
    private String LevelLimit;//等级限制
    private String HomeSegment;//房主段位
    private String serialno;//订单编号
    /**
     * The current user's own good-at position, copied from their member row in initData. It stays
     * -1 until then, and the quick-join dialog refuses to proceed while it is -1.
     */
    private int pos = -1;
    /**
     * Set to true only after quitRoomAndQuickJoin has left this room successfully. It then stops
     * onDestroy from sending a second leave request and silences the "owner left" toast in
     * dealMsg.
     */
    private boolean hasCloseRoom = false;
    private int IsPublish;
    Unregistrar unregistrar;
    private String ordertitle;
    /**
     * Sent as the game id to the settings screen and to the quick-join request. Nothing in this
     * class changes it.
     */
    private String GameID = "100";
    /**
     * Sent with the quick-join request. initView sets it to "2" when the order title contains
     * "灵活", and to "1" otherwise.
     */
    private String TeamModeFilter = "1";
    /**
     * Forwarded to the settings screen. It stays empty unless the intent supplies "ZoneType".
     */
    private String ZoneType = "";


    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("onStop:");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status 0 is reported each time the screen comes to the foreground, and status 1 on
        // pause, so the two calls alternate with the lifecycle.
        SetUserStatus(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        SetUserStatus(1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // addSideslipClose is inherited from BaseActivity and set to false for this screen.
        addSideslipClose = false;
        if (getIntent() != null) {
            RoomNo = getIntent().getStringExtra("RoomNo");
            if (getIntent().getStringExtra("ZoneType") != null) {
                ZoneType = getIntent().getStringExtra("ZoneType");
            }
            CharPush = getIntent().getBooleanExtra("ChatPush", false);//默认false
            ordertitle = getIntent().getStringExtra("ordertitle");
            LogUtil.e("ordertitle:" + ordertitle);
            // For example, an order title containing "灵活" gives filter "2", while a null title or
            // any other title gives "1".
            TeamModeFilter = ordertitle != null && ordertitle.contains("灵活") ? "2" : "1";
            LogUtil.e("RoomNo:" + RoomNo + "\tCharPush:" + CharPush);
            IsPublish = getIntent().getIntExtra("IsPublish", 0);
            // In push mode, getRoom does the view setup once the server returns a room number, so
            // the rest of this method is skipped.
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
        // The settings button stays hidden here and is shown only when initData finds that the
        // current user owns the room.
        tv_right.setVisibility(View.GONE);
        tv_right.setText("设置");
        tv_right.setTextColor(getResources().getColor(R.color.text_color_lord));
        // Both adapters must exist before GetMemberListAndInfo and loadNewMsg deliver data,
        // because their callbacks notify these adapters.
        initRecyclerView();
        initMsgRecycleview();
        GetMemberListAndInfo(false);
        loadNewMsg();
    }

    /**
     * 获取最后一条消息
     *
     * @return
     */
    private MessageList getLastMsg() {
        // This throws when messageItems is empty, so callers check the size first.
        return messageItems.get(messageItems.size() - 1);
    }

    /**
     * 获取最后一条消息的时间戳
     *
     * @return
     */
    private long getLastTimeStamp() {
        // An empty list gives 0. addMessageList treats 0 as "no history yet" and replaces the list
        // instead of appending to it.
        if (messageItems == null || messageItems.size() == 0 || getLastMsg() == null) {
            return 0L;
        }
        String time = getLastMsg().getSenddate();
        // The message's senddate string is converted to seconds. The poll sends this value back so
        // the server returns only newer messages.
        long Timestamp = TimeUtil.getSecondsFromDate(time);
        LogUtil.d("time:" + time);
        return Timestamp;
    }

    /**
     * 处理后台返回来的type类型
     *
     * @param messageList
     */
    private void dealMsg(MessageList messageList) {
        if (messageList == null) {
            return;
        }
        if (messageList.getType() == 0) {
            GetMemberListAndInfo(true);
        } else if (messageList.getType() == 1) { //1：房主请离（指定被请离ID）
            // When the owner is removed, the room is gone for everyone. The toast is skipped when
            // this screen has already left through quick join.
            if (homeOwnerId != 0 && messageList.getUserid() == homeOwnerId) {//房主推出
                if (!hasCloseRoom) {
                    ToastUtils.showShort("房主退出房间");
                }
                finish();
            } else if (Util.getUserId() != 0 && messageList.getUserid() == Util.getUserId()) {//判断是否是自己,返回了
                ToastUtils.showShort("您已被请离双排");
                finish();
            } else {
                GetMemberListAndInfo(true);
            }
        } else if (messageList.getType() == 4) { //4：刷新信息
            GetMemberListAndInfo(true);
        }
    }

    private void initMsgRecycleview() {
        messageListAdapter = new MessageListAdapter(messageItems);
        LinearLayoutManager recycleViewLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(recycleViewLayoutManager);
        recycleview.setAdapter(messageListAdapter);
        messageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_content:
                        MessageList messageList = messageItems.get(position);
                        // Type 2 messages carry a role name sent from a member card. The text is
                        // URL-decoded before it is copied. If decoding fails, the stack trace is
                        // printed and the success toast still shows.
                        if (messageList.getType() == 2) {//点击了复制
                            try {
                                Util.setClipboard(DoubleRowChatActivity.this, URLDecoder.decode(messageList.getMsg(), "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            ToastUtils.showShort("角色名复制成功");
                        }
                        break;
                    case R.id.tv_tips:
                        MessageList messageList1 = messageItems.get(position);
                        if (messageList1.getType() == 5 && !TextUtils.isEmpty(messageList1.getMsg()) && messageList1.getMsg().contains("|")) {
                            // The limit of -1 keeps trailing empty fields. For example, "abc|123"
                            // gives ["abc","123"] and opens the dialog for room "123", while
                            // "abc|" gives an empty second field and no dialog. The contains("|")
                            // check guarantees that index 1 exists.
                            String msgContent[] = messageList1.getMsg().split("\\|", -1);
                            if (!TextUtils.isEmpty(msgContent[1])) {
                                // The first argument is this room's order number from initData,
                                // and the second is the room number taken from the tip.
                                showDialog(serialno, msgContent[1]);
                            }
                        }
                        break;
                }
            }
        });
        recycleview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Util.closeKeyBoard(DoubleRowChatActivity.this, et_message);
                // Returning false leaves the touch unconsumed, so the list still scrolls while the
                // keyboard is dismissed.
                return false;
            }
        });

    }

    /**
     * 获取成员列表及房间简要信息
     *
     * @param hideLoding
     */
    private void GetMemberListAndInfo(boolean hideLoding) {
        BaseObserverHelper.getInstance().toSubscribe(io.reactivex.Observable.zip(io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetRoomInfo(RoomNo), io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetMemberList(RoomNo),
                new BiFunction<List<DoubleRowList>, List<DoubleRowList>, List<DoubleRowList>>() {
                    @Override
                    public List<DoubleRowList> apply(List<DoubleRowList> RoomInfo, List<DoubleRowList> MemberList) throws Exception {
                        return assembleData(RoomInfo, MemberList);
                    }
                }), new ProgressSubscriber<List<DoubleRowList>>(new SubscriberOnNextListener<List<DoubleRowList>>() {
            @Override
            public void onNext(List<DoubleRowList> zip) {
                initData(zip);
            }
        }, this, hideLoding), this);
    }

    /**
     * 拼装请求数据,每个下标为0的为房间简要信息，下标为1到n的为成员信息
     *
     * @param RoomInfo
     * @param MemberList
     * @return
     */
    private List<DoubleRowList> assembleData(List<DoubleRowList> RoomInfo, List<DoubleRowList> MemberList) {
        // If the room info comes back empty, nothing is placed at index 0, and the list starts
        // directly with the members.
        List<DoubleRowList> zip = new ArrayList<>();
        if (RoomInfo != null && RoomInfo.size() > 0) {
            zip.add(0, RoomInfo.get(0));
        }
        if (MemberList != null && MemberList.size() > 0) {
            zip.addAll(MemberList);
        }
        return zip;
    }

    @Override
    protected void setListener() {
        tv_send.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                //发送消息
                sendMsg("3");
            }

            @Override
            protected void onFastClick() {
                ToastUtils.showShort("发送过快");
            }
        });
        unregistrar = KeyboardVisibilityEvent.registerEventListener(DoubleRowChatActivity.this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // Scrolling targets the last message, with a minimum of 0, so that an empty chat
                // still gets a valid position.
                postion = messageItems.size() - 1;
                if (postion < 0) {
                    postion = 0;
                }
                if (isOpen) {
                    // When the keyboard opens, the member panel is hidden so that the chat list
                    // gets the space. The view is set to GONE both before and after the slide
                    // animation.
                    recycleviewInfo.setVisibility(View.GONE);
                    TranslateAnimation hideAnimation = AnimationUtil.hideTranslateView();
                    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                    recycleviewInfo.startAnimation(hideAnimation);
                } else {
                    recycleviewInfo.setVisibility(View.VISIBLE);
                }
                // Posting defers the scroll until after the layout change caused by the keyboard.
                // Only the Runnable's run method is used here, on the main thread, and no thread
                // is started.
                recycleviewInfo.post(new Thread() {
                    @Override
                    public void run() {
                        recycleview.smoothScrollToPosition(postion);
                    }
                });
            }
        });

    }


    /**
     * Shared between the keyboard listener and the Runnable it posts, which reads the position
     * when it runs.
     */
    int postion;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the room on destroy also covers the back dialog, because its confirm button only
        // calls finish.
        if (!hasCloseRoom) {
            closeRoom();
        }
        if (unregistrar != null) {
            unregistrar.unregister();
        }
    }

    /**
     * 删除成员队列
     *
     * @param UserId
     */
    private void deleteMember(int UserId) {
        // Removes the given member from the room. A result code of 1 reloads the member list, and
        // any other code is ignored.
        BaseObserverHelper.getInstance().toSubscribe(io.dcloud.H514D19D6.dream.http.Observable.getInstance().OutRoom(RoomNo, UserId),
                new ProgressSubscriber<Integer>(new SubscriberOnNextListener<Integer>() {
                    @Override
                    public void onNext(Integer code) {
                        if (code == 1) {//成功
                            GetMemberListAndInfo(false);
                        }
                    }
                }, this), this);

    }

    /**
     * 设置页面信息
     *
     * @param data
     */
    private void initData(List<DoubleRowList> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // Index 0 is read as the room summary. Integer fields are turned into strings with + "",
        // and they are later sent to the settings screen.
        DoubleRowList doubleRowList = data.get(0);//肯定有个房间简要信息
        tv_title.setText(doubleRowList.getTitle());
        Segment = doubleRowList.getSegment() + "";
        TeamMode = doubleRowList.getTeammode() + "";
        LevelLimit = doubleRowList.getLevellimit() + "";
        HomeSegment = doubleRowList.getHomeSegment();
        serialno = doubleRowList.getSerialno();
        ordertitle = doubleRowList.getOrdertitle();
        // Removing the summary leaves data holding only members. isHomeOwner depends on this,
        // because it scans data as member rows.
        data.remove(0);
        multipleItems.clear();
        // With a user id of 0, the old items are still cleared, but no rows are rebuilt and the
        // owner state is not updated.
        int userId = Util.getUserId();
        if (userId != 0) {
            for (DoubleRowList item : data) {
                MultipleItem multipleItem;
                if (item.getUserid() == userId) {
                    // The current user's row is inserted at index 0 with item type 1, and every
                    // other member is appended with type 2. All rows use span 4. Their own good-at
                    // position is kept for quick join.
                    multipleItem = new MultipleItem(1, 4, item);
                    multipleItems.add(0, multipleItem);
                    pos = item.getGoodatposition();
                } else {
                    multipleItem = new MultipleItem(2, 4, item);
                    multipleItems.add(multipleItem);
                }
                if (item.getIshomeowner() == 1) {//是否是房主0-成员,1-房主
                    homeOwnerId = item.getUserid();
                }
            }
            boolean isHomeOwner = isHomeOwner(data);
            if (isHomeOwner) {
                tv_right.setVisibility(View.VISIBLE);
            }
            multipleItemQuickAdapter.setHomeOwner(isHomeOwner);
            multipleItemQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断当前用户是否是房主
     *
     * @param data
     * @return
     */
    private boolean isHomeOwner(List<DoubleRowList> data) {
        boolean flag = false;
        // This returns true only when some member row has ishomeowner 1 and its user id equals the
        // logged-in user's id.
        boolean isRight = (data != null) & (data.size() > 0);
        if (isRight) {
            for (DoubleRowList item : data) {
                if (item.getIshomeowner() == 1 && item.getUserid() == Util.getUserId()) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 初始化成员列表
     */
    private void initRecyclerView() {
        multipleItemQuickAdapter = new MultipleItemQuickAdapter(multipleItems);
        LinearLayoutManager recycleViewLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleviewInfo.setLayoutManager(recycleViewLayoutManager);
        recycleviewInfo.setAdapter(multipleItemQuickAdapter);
        multipleItemQuickAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Each row's span comes from its MultipleItem. initData gives every row a span of
                // 4.
                return multipleItems.get(position).getSpanSize();
            }
        });
        // 设置多种监听
        multipleItemQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultipleItem multipleItem = multipleItems.get(position);
                switch (view.getId()) {
                    case R.id.ll_delete:
                        // Rows without member data ignore every click, in each case.
                        if (multipleItem.getDoubleRowList() == null) {
                            return;
                        }
                        new MyDialogHint<>().create(1, 4, "是否踢掉此成员？", false).setmGravity(Gravity.CENTER).
                                setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int type, Object data) {
                                        //删除成员
                                        LogUtil.d("删除成员id：" + multipleItem.getDoubleRowList().getUserid());
                                        deleteMember(multipleItem.getDoubleRowList().getUserid());
                                    }

                                    @Override
                                    public void dialogCancel(int type, Object data) {
                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        break;
                    case R.id.tv_send_name:
                        if (multipleItem.getDoubleRowList() == null) {
                            return;
                        }
                        MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomSendGameName");
                        // The member's nactor value is put into the input box and sent as type
                        // "2". Tapping such a message in the chat list then URL-decodes it and
                        // copies it.
                        et_message.setText(multipleItem.getDoubleRowList().getNactor());
                        //发送消息
                        sendMsg("2");
                        break;
                    case R.id.tv_mine:
                        //跳转到指定界面
                        if (multipleItem.getDoubleRowList() == null || TextUtils.isEmpty(multipleItem.getDoubleRowList().getSerialno())) {
                            return;
                        }
                        MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomOrder");
                        // This opens the order behind this member's card and passes the IsPublish
                        // value that the screen was started with.
                        LevelOrderDetail(multipleItem.getDoubleRowList().getSerialno(), IsPublish);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /***
     * 获取订单详情
     */
    private void LevelOrderDetail(String SerialNo, int IsPublish) {
        // The raw response is parsed twice: once as JSON to check Result for the logged-out or
        // expired codes, and once through Gson into the order bean. Any parse failure is caught
        // and printed, and no screen opens. The subscription is disposed when the activity is
        // destroyed.
        Observable.getInstance().LevelOrderDetail(SerialNo, IsPublish).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            //状态
                            Util.dismissLoading();
                            JSONObject object = new JSONObject(result);
                            if (!object.isNull("Result")) {
                                Util.dismissLoading();
                                // A Result equal to either login constant sends the user to login
                                // instead of the detail screen.
                                if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    Util.ToLogin(DoubleRowChatActivity.this, object.getInt("Result"));
                                    return;
                                }
                            }
                            OrderDeatilsBean orderDeatilbean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            Intent intent = new Intent();
                            intent.setClass(DoubleRowChatActivity.this, MyOrderDetailAc.class);
                            intent.putExtra("bean", orderDeatilbean);
                            intent.putExtra("IsPublish", IsPublish);
                            // The detail screen receives the parsed bean, IsPublish and a path of
                            // 1.
                            intent.putExtra("path", 1);
                            startActivity(intent);
                        } catch (JSONException e) {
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
     * 设置用户状态 （切入0，切出1）
     */
    private void SetUserStatus(int Status) {
        // The result is only logged. On error, dismissLoading is called.
        Observable.getInstance().SetUserStatus(Status).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new Observer<String>() {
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

    public void back() {
        new MyDialogHint<>().create(1, 2000, "是否退出双排", "取消", "确认").setmGravity(Gravity.CENTER).
                setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int type, Object data) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomOut");
                        // Finishing leads to onDestroy, which sends the leave request when
                        // hasCloseRoom is still false.
                        finish();
                    }

                    @Override
                    public void dialogCancel(int type, Object data) {
                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * 成员退出房间
     */
    private void closeRoom() {
        // Leaves on behalf of the logged-in user. It differs from deleteMember, which names
        // another member and reloads the list afterwards.
        loadData(RoomNo, Util.getUserId());
    }

    /**
     * 成员退出房间
     */
    private void loadData(String roomNo, int userId) {
        // A room number that is still empty, for example when getRoom found no room, means no
        // leave request is sent.
        if (TextUtils.isEmpty(roomNo)) {
            return;
        }
        // This request has no lifecycle binding or progress subscriber. The result is only logged.
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().OutRoom(roomNo, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer code) {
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

    @Event({R.id.ll_left, R.id.tv_right})
    private void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_left://退出房间
                back();
                break;
            case R.id.tv_right:
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomSetting");
                // The settings screen receives the owner's segment, the current filters, the order
                // title and the ZoneServer derived below. Its result comes back through
                // onActivityResult with request code 1008.
                RankingInentBean DoubleRowBean = new RankingInentBean(HomeSegment);
                String ZoneServer = "";
                // ZoneServer is the order title up to its last "-". For example, "A-B-C" gives
                // "A-B". It stays empty when the room title or the order title has no "-".
                if (tv_title.getText().toString().contains("-") && ordertitle != null && ordertitle.contains("-")) {
                    ZoneServer = ordertitle.substring(0, ordertitle.lastIndexOf("-"));
                }
                startActivityForResult(new Intent(DoubleRowChatActivity.this, DoubleRowFilterActivity.class).putExtra("DOUBLEROWBEAN",
                        DoubleRowBean).putExtra("RoomNo", RoomNo)
                        .putExtra("Segment", Segment).putExtra("TeamMode", TeamMode).putExtra("LevelLimit", LevelLimit).putExtra("ZoneType", ZoneType)
                        .putExtra("ordertitle", ordertitle).putExtra("GameID", GameID).putExtra("ZoneServer", ZoneServer).putExtra("DOUBLEROWTYPE", 2), 1008);
                overridePendingTransition(0, 0);
                break;
        }
    }


    /**
     * 发送消息
     *
     * @param type
     */
    private void sendMsg(String type) {
        Message dialogMessage = createMessage(type);
        if (dialogMessage == null) {
            ToastUtils.showShort("未知错误");
            return;
        }
        et_message.setText("");
        if (dialogMessage != null && TextUtils.isEmpty(dialogMessage.Msg)) {
            ToastUtils.showShort("请不要发送空消息");
            return;
        }
        BaseObserverHelper.getInstance().toSubscribe(Observable.getInstance().SendMsg(dialogMessage),
                new ProgressSubscriber<>(new SubscriberOnNextListener<Integer>() {
                    @Override
                    public void onNext(Integer msgId) {
                        if (msgId == 1) {
                            loadNewMsg();
                        }
                    }
                }, this, true), this);
    }

    /**
     * 创建消息
     *
     * @param type
     */
    private Message createMessage(String type) {
        // The text is trimmed, so input made only of spaces becomes empty and sendMsg rejects it.
        // The nickname is left unset when there is no stored user info.
        Message message = new Message();
        message.Type = type;
        message.RoomNo = RoomNo;
        String msg = et_message.getText().toString().trim();
        message.Msg = msg;
        UserInfoListBean userInfoList = Util.getUserInfoList();
        if (userInfoList != null) {
            message.Nickname = userInfoList.getNickName();
        }
        return message;
    }

    /**
     * 取消循环
     */
    private void cancelRequestMsg() {
        if (mSubscription != null) {
            mSubscription.cancel();
        }
    }


    /**
     * 循环调用拉取最新消息
     * 通过获取最新的一条消息的时间戳，该接口会返回大于该时间戳的最新消息
     */
    private void loadNewMsg() {
        cancelRequestMsg();
        Flowable.interval(0, 5, TimeUnit.SECONDS).flatMap(new Function<Long, Publisher<List<MessageList>>>() {
            @Override
            public Publisher<List<MessageList>> apply(Long aLong) throws Exception {
                return io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetMsgListNew(RoomNo, lastTimeStamp);
            }
        }).retryWhen(new RetryWithDelay(-2)).subscribeOn(Schedulers.newThread())
                .compose(this.<List<MessageList>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MessageList>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(1);
                        mSubscription = s;
                    }

                    @Override
                    public void onNext(List<MessageList> messageList) {

                        // The timestamp is read before the new items are appended. A value of 0
                        // therefore means this is the first batch.
                        addMessageList(messageList, getLastTimeStamp());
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
        // New filter values from the settings screen replace the stored ones, and the room summary
        // is reloaded without the loading indicator.
        if (requestCode == 1008 && resultCode == RESULT_OK && data != null) {
            Segment = data.getStringExtra("Segment");
            TeamMode = data.getStringExtra("TeamMode");
            LevelLimit = data.getStringExtra("LevelLimit");
            GetMemberListAndInfo(true);
        }
    }

    /**
     * 处理消息集合
     *
     * @param data
     */
    private void addMessageList(List<MessageList> data, long timestamp) {
        if (data == null || data.size() == 0) {
            return;
        }
        // A timestamp of 0 means nothing is held yet, so the batch replaces the list rather than
        // extending it.
        if (timestamp == 0) {
            messageItems.clear();
        }
        messageItems.addAll(data);
        lastTimeStamp = getLastTimeStamp();
        messageListAdapter.notifyDataSetChanged();
        int postion = messageItems.size() - 1;
        if (postion < 0) {
            postion = 0;
        }
        // Only the newest message of the batch is passed to dealMsg. Control messages earlier in
        // the same batch have no effect.
        dealMsg(messageItems.get(messageItems.size() - 1));//处理消息集合中的最后一条消息
        recycleview.smoothScrollToPosition(postion);
    }

    /**
     * 弹出快速加入房间的提示框
     *
     * @param serialno
     */
    private void showDialog(String serialno, String RoomNo) {
        new MyDialogHint<>().create(1, 11, "发现同段位双排房间，快速加入", "取消", "快速加入").setmGravity(Gravity.CENTER).
                setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int type, Object data) {
                        // Quick join needs the target room, this room's order number, the user's
                        // own good-at position and both segments. Without them, only a failure
                        // toast is shown.
                        if (!TextUtils.isEmpty(RoomNo) && !TextUtils.isEmpty(serialno) && pos != -1 && !TextUtils.isEmpty(HomeSegment) && !TextUtils.isEmpty(Segment)) {
                            quitRoomAndQuickJoin(GameID, RoomNo, serialno, pos + "", HomeSegment, Segment);
                        } else {
                            ToastUtils.showShort("快速加入失败");
                        }
                    }

                    @Override
                    public void dialogCancel(int type, Object data) {
                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }


    /**
     * 退出房间然后开始快速加入
     */
    private void quitRoomAndQuickJoin(String GameID, String roomNo, String SerialNo, String GoodAtPosition, String HomeSegment, String Segment) {
        // The field RoomNo here is the current room being left. The roomNo parameter is the room
        // to join. Joining happens only after the leave returns 1; any other code completes
        // without a join request or any message.
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().OutRoom(RoomNo, Util.getUserId()).
                compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY)).
                flatMap(new Function<Integer, io.reactivex.Observable<BaseResponse>>() {
                    @Override
                    public io.reactivex.Observable<BaseResponse> apply(Integer code) throws Exception {
                        if (code == 1) {//退出房间成功
                            // Set before joining, so that the finish below does not trigger a
                            // second leave from onDestroy.
                            hasCloseRoom = true;
                            return io.dcloud.H514D19D6.dream.http.Observable.getInstance().GoRoom(TeamModeFilter, GameID, roomNo, SerialNo, GoodAtPosition, HomeSegment, Segment);
                        } else {
                            hasCloseRoom = false;
                            return io.reactivex.Observable.empty();
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                int code = baseResponse.getReturnCode();
                // Codes 1 and 7 open a new chat screen for the joined room and close this one.
                // Codes 5 and 6 and the listed failure codes each show a toast. Other codes and
                // errors are ignored.
                if (code == 1 || code == 7) {//房间存在：1
                    LogUtil.d("进入房间成功");
                    startActivity(new Intent(DoubleRowChatActivity.this, DoubleRowChatActivity.class).
                            putExtra("RoomNo", roomNo).putExtra("IsPublish", IsPublish));
                    finish();
                } else if (code == 6) {//房间不存在
                    ToastUtils.showShort("房间不存在，无法加入双排！");
                } else if (code == 5) {//人数已满
                    ToastUtils.showShort("人数已满，无法加入双排！");
                } else if (code == 4 || code == 9 || code == 10 || code == 11 || code == 12 || code == 13) {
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

    /**
     * 设置60秒倒计时
     */
    private void startCount() {
        // Emits the values 1 through 60, one per second, starting immediately, and delivers them
        // on the main thread.
        Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
            }
        }).subscribe();
    }

    /**
     * 如果是返回聊天属性，则调用检查房间，并获取房间号
     */
    private void getRoom() {
        BaseObserverHelper.getInstance().toSubscribe(io.dcloud.H514D19D6.dream.http.Observable.getInstance().isRoomMember(),
                new ProgressSubscriber<>(new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String roomno) {
                        if (!TextUtils.isEmpty(roomno)) {
                            RoomNo = roomno;
                            DoubleRowChatActivity.this.tv_right.setVisibility(View.GONE);
                            DoubleRowChatActivity.this.tv_right.setText("设置");
                            tv_right.setTextColor(getResources().getColor(R.color.text_color_lord));
                            DoubleRowChatActivity.this.initRecyclerView();
                            DoubleRowChatActivity.this.initMsgRecycleview();
                            DoubleRowChatActivity.this.GetMemberListAndInfo(false);
                            DoubleRowChatActivity.this.loadNewMsg();
                        }
                    }
                }, this, true), this);
    }
}
