/*
 * Shows the conversation with one fixed system sender account as a pull-to-refresh list. Message
 * history comes from the NIM SDK. Tapping a message with a system attachment opens a web page, an
 * order detail screen or a voice room, depending on the attachment type. initView wires the list
 * and starts the first pullMessage; pull-to-refresh reloads from the current time, and load-more
 * continues from the last message held in the list. Order taps go through an HTTP callback that
 * stores the body in onSuccess and acts on it only in onFinished.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alipay.android.phone.mrpc.core.HttpException;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.SystemAttachment;
import com.wenming.library.util.LogUtil;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.adapters.charrm.SystemMsgAdapter;
import io.dcloud.charroom.models.OrderMsgModel;
import io.dcloud.charroom.utils.ImRoomUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_cr_system_msg)
public class SystemMsgAcitvity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, SystemMsgAdapter.OnItemClickListener {
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.bgarl_system)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.rv_system)
    RecyclerView rv_system;
    @ViewInject(R.id.line)
    ImageView line;
    /**
     * Receives the whole message list on each successful pull and reports item taps back to this
     * activity.
     */
    private SystemMsgAdapter adapter;
    private List<OrderMsgModel> datalist;
    private int pageIndex = 1;
    private int pageSize = 10;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private int RecordCount = 0;
    private int CompleteCount = 0;
    private int UnfinishedCount = 0;
    /**
     * Messages shown in the list; it is either replaced by a pull result or has pages appended to
     * it.
     */
    private List<IMMessage> list =new ArrayList<>();
    private Observer<List<IMMessage>> incomingMessageObserver = null;
    /**
     * Account id used both as the P2P session being read and as the session whose unread count is
     * cleared.
     */
    public static final String SYSTEM_SENDER = "999999914077725";
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The load-more footer is hidden, but the delegate's load-more callback is still
        // implemented below.
        line.setVisibility(View.GONE);
        tvTitle.setText("系统消息");
        LinearLayoutManager ShopLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new SystemMsgAdapter(this);
        rv_system.setLayoutManager(ShopLinearLayoutManager);
        rv_system.setAdapter(adapter);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        // 为BGARefreshLayout设置代理
        mRefreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上星河平台");
        mRefreshLayout.setIsShowLoadingMoreView(false);
        adapter.setOnItemClickListener(this);

        // Null anchor means the first page is pulled from the current time backwards.
        pullMessage(null);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Event(R.id.ll_left)
    private void clickpup(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the unread count for this session so the system conversation stops counting as
        // unread once the screen is left.
        NIMClient.getService(MsgService.class).clearUnreadCount(SYSTEM_SENDER, SessionTypeEnum.P2P);
        ActivityManager.getInstance().removeActivity(this);
    }
    private void pullMessage(IMMessage anchor) {
        IMMessage imMessage = anchor;
        // 如果锚点为空，使用empty来构造一个anchor
        if (anchor == null) {
            // An empty message stamped with the current time gives the SDK an anchor when no real
            // message exists yet.
            imMessage = MessageBuilder.createEmptyMessage(
                    SYSTEM_SENDER, SessionTypeEnum.P2P, System.currentTimeMillis());
        }
        // At most 50 messages are requested per call.
        NIMClient.getService(MsgService.class).pullMessageHistory(imMessage, 50, false)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        // An empty or null result only stops the spinner, so the list keeps
                        // whatever it already showed.
                        if (messages == null || messages.size() == 0) {
                            mRefreshLayout.endRefreshing();
                            return;
                        }
                        // When nothing is held yet, the list becomes the SDK's returned list
                        // object itself. With an anchor, the new page is appended. Without one, a
                        // refresh clears and refills the list. Example: first pull 50 gives 50
                        // items, load-more adds 20 for 70, and a refresh resets to the newest 50.
                        if (list != null && list.size() == 0){
                            list = messages;
                        }else {
                            if (anchor == null){
                                list.clear();
                            }
                            list.addAll(messages);
                        }

                        // The full list is passed again every time, not just the new page.
                        adapter.setLists(list,null);

                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure the current list is left untouched; only the spinner is
                        // stopped.
                        ToastUtils.showLong("获取历史记录失败");
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showLong("获取历史记录失败");
                        mRefreshLayout.endRefreshing();
                    }
                });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pullMessage(null);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The last element serves as the anchor, so paging continues past it; with an empty list
        // nothing is requested.
        if (list != null && list.size() > 0) {
            IMMessage message = list.get(list.size() - 1);
            pullMessage(message);
        }
        // Returning false tells the layout not to enter its own loading-more state.
        return false;
    }

    @Override
    public void onItemClick(IMMessage bean) {

        // Messages without a SystemAttachment, or with a type none of the branches match, do
        // nothing on tap.
        if ( bean.getAttachment() instanceof SystemAttachment ) {
            SystemAttachment attachment = (SystemAttachment) bean.getAttachment();
            String type = attachment.getType();
            if(Objects.equals(type, SystemAttachment.TYPE_LINK)){

                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("活动", attachment.getValue())));
            }else if(Objects.equals(type, SystemAttachment.TYPE_ORDER)){
                // The attachment value is sent as the order serial number; passing 2 makes
                // onFinished open the order detail screen.
                getLevelOrderDetail( attachment.getValue(), 2);
            }else if(Objects.equals(type, SystemAttachment.TYPE_ROOM)){
                ImRoomUtils.openRoomActivity(SystemMsgAcitvity.this, String.valueOf(attachment.getValue()),0);
                // This screen closes once the room is opened.
                finish();
            }
        }
    }

    /**
     * Shows a loading dialog, requests the order by serial number, and acts on the response only
     * after the request finishes. The type argument decides the action in onFinished, and only 2
     * is handled.
     */
    private void getLevelOrderDetail(String SerialNo, int type) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderDetail(SerialNo,2, new Callback.CommonCallback<String>() {
            // Fields on the anonymous callback carry state from onSuccess and onError into
            // onFinished.
            public String result = null;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                // Setting the flag makes onFinished skip parsing. The dialog is closed here, and
                // error types other than the two below get no toast.
                hasError = true;
                Util.dismissLoading();
                if (e instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after either outcome, so this check limits processing to a
                // stored successful body.
                if (!hasError && result != null) {
                    //success
                    LogUtil.e("this.result:" + result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        // A Result equal to either login-expiry constant sends the user to login
                        // instead of the detail screen.
                        if (!obj.isNull("Result") && (obj.getInt("Result") == Constants.LOGIN_OUT || obj.getInt("Result") == Constants.LOGIN_Be_verdue)) {
                            Util.dismissLoading();
                            Util.ToLogin(SystemMsgAcitvity.this, obj.getInt("Result"));
                            return;
                        }
                        if (type == 2){
                            Util.dismissLoading();
                            // The whole response body is mapped onto the order bean and passed to
                            // the detail screen as the "bean" extra.
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            startActivity(new Intent(SystemMsgAcitvity.this, OrderDetails.class).putExtra("bean", orderDeatilsBean));
                        }
                    } catch (Exception e) {
                        // JSON or mapping errors are only printed; no screen opens.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
