/*
 * Runs a one-to-one chat with the user named by the "userid" extra, backed by the NIM message
 * service under the account id derived from that user id. On start it asks the presenter for the
 * newest history, the other user's profile and their order list. It also clears the unread count.
 * Answers come back through the IChatView callbacks and fill the shared messages list, otherUser
 * and skills. Older pages load as the reversed list is scrolled toward its end, and new messages
 * arrive through the "p2pMessage" event bus tag. Sending, opening the profile and ordering are
 * handled in click.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.adapters.charrm.CharListeAdapter;
import io.dcloud.charroom.controller.AudioPlayControl;
import io.dcloud.charroom.interfaces.IChatView;
import io.dcloud.charroom.models.OtherSideUserInfoModel;
import io.dcloud.charroom.models.P2pMsgSet;
import io.dcloud.charroom.models.UserSkillsModel;
import io.dcloud.charroom.presenter.ChatPresener;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.view.myorder.RMSelectXOrderDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Private chat with one user (extra "userid", the app user id): history, sending text, the other
 * user's card, and ordering from them.
 */
@ContentView(R.layout.activity_chart_p2p)
public class ChartP2PActivity extends BaseActivity implements IChatView {

    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.tv_send)
    TextView tv_send;
    @ViewInject(R.id.tv_order)
    TextView tv_order;

    /**
     * App-level user id of the other side; the one the profile and order screens are given.
     */
    private String userid;
    /**
     * NIM session id for the same user, used to send, to filter incoming messages and to clear
     * unread counts.
     */
    private String account;
    private ChatPresener presenter;
    private CharListeAdapter adapter;
    /**
     * Shared with the adapter. Index 0 is the newest message and later indexes are older, matching
     * the reversed layout.
     */
    private final List<IMMessage> messages = new ArrayList<>();
    private OtherSideUserInfoModel otherUser;
    private List<UserSkillsModel> skills;
    /**
     * Set while a history request is out, so scrolling cannot start a second one. It is cleared in
     * successHistory or successFail.
     */
    private boolean loadingHistory = false;
    /**
     * Latched once a history page comes back empty; after that the scroll listener stops asking.
     */
    private boolean noMoreHistory = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        userid = getIntent().getStringExtra("userid");
        if (TextUtils.isEmpty(userid)) {
            ToastUtils.showShort("数据错误");
            finish();
            return;
        }
        account = GradeUtils.useridIdToAccountId(userid);
        tv_title.setText(GradeUtils.getNickName("", userid));
        EventBus.getDefault().register(this);

        presenter = new ChatPresener(this, account);
        adapter = new CharListeAdapter(messages, this);
        // The getter reads otherUser at bind time, so items bound before the profile arrives pick
        // it up after getUserInfoSuccess calls notifyDataSetChanged.
        adapter.setIconGetter(new CharListeAdapter.IconGetter() {
            @Override
            public String getOwnIcon() {
                return GradeUtils.getImHeadurl();
            }

            @Override
            public OtherSideUserInfoModel getOtherUser() {
                return otherUser;
            }
        });
        // reverseLayout is true, so position 0 is drawn at the bottom and the highest position is
        // at the top.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // With 20 messages loaded, once position 19 is visible the request is anchored on
            // messages.get(19), the oldest one held. The size check keeps an empty list from
            // asking with no anchor.
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The list is reversed: the oldest loaded message is the last position.
                if (!loadingHistory && !noMoreHistory && manager.findLastVisibleItemPosition() >= messages.size() - 1 && messages.size() > 0) {
                    loadingHistory = true;
                    presenter.getHistory(messages.get(messages.size() - 1));
                }
            }
        });

        // The first page is flagged as loading too, so a scroll before it returns cannot fire a
        // second request.
        loadingHistory = true;
        presenter.getHistory(null);
        presenter.getUserInfo(userid);
        presenter.getOrderInProgressList(GradeUtils.getUserID(), userid);
        clearUnread();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Clears the NIM unread count for this P2P session and posts 0 under "updateMsgCount" for
     * whoever shows the count.
     */
    private void clearUnread() {
        NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
        EventBus.getDefault().post(0, "updateMsgCount");
    }

    @Event({R.id.ll_left, R.id.tv_send, R.id.tv_order, R.id.tv_title})
    private void click(View view) {
        int id = view.getId();
        if (id == R.id.ll_left) {
            finish();
        } else if (id == R.id.tv_send) {
            String text = et_content.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("请输入内容");
                return;
            }
            presenter.send(account, text);
        } else if (id == R.id.tv_title) {
            startActivity(new Intent(this, UserInfoAcitvity.class).putExtra("userid", userid));
        } else if (id == R.id.tv_order) {
            // skills stays null until getOrderInProgressListSuccess runs, so a tap before that
            // answer, or on an empty list, only shows the toast.
            if (skills == null || skills.size() == 0) {
                ToastUtils.showLong("对方暂未开启技能，可私聊沟通");
                return;
            }
            RMSelectXOrderDialog.create().setmChooseListener(new RMSelectXOrderDialog.ChooseClickListener() {
                @Override
                public void click(int index) {
                    // Choices 1 and 2 go through the presenter and end in getadatarSuccess. Choice
                    // 3 opens the order screen for a result with request code 100.
                    if (index == 1 || index == 2) {
                        presenter.getadatar("0", "0", userid, index);
                    } else if (index == 3) {
                        Intent intent = new Intent(ChartP2PActivity.this, ChartP2PXOrderActivity.class);
                        intent.putExtra("userId", userid);
                        // -1 is passed when the profile has not arrived yet.
                        intent.putExtra("set", otherUser == null ? -1 : otherUser.getSex());
                        startActivityForResult(intent, 100);
                    }
                }
            }).show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Messages received while the chat is open: those of this session are added and read.
     */
    @Subscriber(tag = "p2pMessage")
    public void onP2pMessage(P2pMsgSet p2pMsgSet) {
        if (p2pMsgSet == null || p2pMsgSet.getMessages() == null) {
            return;
        }
        // Messages for other sessions are skipped. The view scrolls and the unread count is
        // cleared only if at least one message belonged to this chat.
        boolean mine = false;
        for (IMMessage message : p2pMsgSet.getMessages()) {
            if (Objects.equals(message.getSessionId(), account)) {
                adapter.addToEnd(message);
                mine = true;
            }
        }
        if (mine) {
            recyclerView.scrollToPosition(0);
            clearUnread();
        }
    }

    /**
     * Resetting loadingHistory lets a failed history load be retried by the next scroll.
     */
    @Override
    public void successFail(String msg) {
        loadingHistory = false;
        ToastUtils.showShort(msg);
    }

    /**
     * Empties the input only after the presenter reports the send, then shows the sent message at
     * position 0, the bottom.
     */
    @Override
    public void success(String msg, IMMessage ret) {
        et_content.setText("");
        adapter.addToEnd(ret);
        recyclerView.scrollToPosition(0);
    }

    /**
     * An empty or null page marks the end of history. Otherwise older messages are appended to the
     * end of the list, which the reversed layout shows at the top.
     */
    @Override
    public void successHistory(String msg, List<IMMessage> history) {
        loadingHistory = false;
        if (history == null || history.size() == 0) {
            noMoreHistory = true;
            return;
        }
        messages.addAll(history);
        adapter.setData(messages);
        adapter.notifyDataSetChanged();
    }

    /**
     * A null profile leaves the title and otherUser unchanged from their initial values.
     */
    @Override
    public void getUserInfoSuccess(String msg, OtherSideUserInfoModel data) {
        otherUser = data;
        if (data != null) {
            tv_title.setText(GradeUtils.getNickName(data.getNickname(), userid));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public RxAppCompatActivity getActivity() {
        return this;
    }

    /**
     * Opens the order form with fields from the returned JSON. A missing key throws JSONException
     * out of this method.
     */
    @Override
    public void getadatarSuccess(JSONObject jsonObject, int dltType) throws JSONException {
        Util.dismissLoading();
        String nick = otherUser == null ? "" : otherUser.getNickname();
        // Fields are joined with "|-|". User "42" with nickname "Ann" gives
        // "42|-|Ann|-|107|-|false", and an empty nickname is used before the profile loads.
        String recode = userid + "|-|" + nick + "|-|" + 107 + "|-|" + false;
        startActivity(new Intent(this, ReleaseEvaluationActivity.class)
                .putExtra("type", 7)
                .putExtra("guiidId", jsonObject.getString("GuildId"))
                .putExtra("hostId", jsonObject.getString("HostUserID"))
                .putExtra("feeRate", jsonObject.getString("FeeRate"))
                .putExtra("guildUserId", jsonObject.getString("GuildUserId"))
                .putExtra("chatRoomId", jsonObject.getString("ChatRoomId"))
                .putExtra("Recode", recode)
                .putExtra("dlt_type", dltType)
                .putExtra("isRoomP2p", true));
    }

    @Override
    public void getOrderInProgressListSuccess(String msg, List<UserSkillsModel> data) {
        skills = data;
    }

    /**
     * Stops audio playback, leaves the event bus and releases the presenter, nulling it so later
     * callbacks find no presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayControl.getInstance().stop();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }
}
