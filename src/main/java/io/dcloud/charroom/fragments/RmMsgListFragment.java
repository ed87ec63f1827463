/*
 * Asks the IM SDK for the recent contacts, keeps them in contacts, then fetches those accounts'
 * user info for the adapter. Both queries are asynchronous. Reloads happen on every resume and on
 * every "p2pMessage" event. EventBus registration is made in initView and undone in onDestroyView,
 * which also drops the adapter so that late callbacks return early. Taps are routed by contact id;
 * tag 1 clears the session's unread count.
 */
package io.dcloud.charroom.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.charroom.activitys.ChartP2PActivity;
import io.dcloud.charroom.activitys.OrderMsgAcitvity;
import io.dcloud.charroom.activitys.SystemMsgAcitvity;
import io.dcloud.charroom.adapters.charrm.MessageListAdapter;
import io.dcloud.charroom.interfaces.IRcCurrencyClickListener;
import io.dcloud.charroom.models.P2pMsgSet;
import io.dcloud.charroom.utils.GradeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The P2P sessions of the logged-in account, latest first, each under its contact's name and avatar
 * as the IM server holds them. A tap opens the session (the order and system senders have their own
 * screens); a long press marks it read. With showTitle the list has its own title bar whose back
 * button closes the screen.
 */
@ContentView(R.layout.room_fragment_msg_list)
public class RmMsgListFragment extends BaseFragment {

    @ViewInject(R.id.rl_title)
    RelativeLayout rl_title;
    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Set only by a constructor. The no-argument constructor, which is the one used when the
     * system recreates a fragment, gives false.
     */
    private final boolean showTitle;
    /**
     * A single list instance for the fragment's whole life, cleared and refilled in place, so the
     * adapter built on it and the click handler index the same data.
     */
    private final List<RecentContact> contacts = new ArrayList<>();
    private MessageListAdapter adapter;

    public RmMsgListFragment() {
        this(false);
    }

    public RmMsgListFragment(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rl_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        adapter = new MessageListAdapter(contacts, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new IRcCurrencyClickListener() {
            @Override
            public void onItemClick(View view, int position, int type, int tag) {
                // The position is checked against contacts, since a reload may have shrunk the
                // list after the row was drawn.
                if (position < 0 || position >= contacts.size()) {
                    return;
                }
                String contactId = contacts.get(position).getContactId();
                if (tag == 1) {
                    // Clears the P2P session's unread count, tells "updateMsgCount" subscribers so
                    // they can update their badge, and reloads so the row loses its count.
                    NIMClient.getService(MsgService.class).clearUnreadCount(contactId, SessionTypeEnum.P2P);
                    EventBus.getDefault().post(0, "updateMsgCount");
                    refresh();
                    return;
                }
                // The order and system sender ids each open their own screen. Any other contact
                // opens the P2P chat, with the user id that GradeUtils.AccountIdToUserid derives
                // from the account.
                if (Objects.equals(contactId, OrderMsgAcitvity.ORDER_SENDER)) {
                    startActivity(new Intent(getContext(), OrderMsgAcitvity.class));
                } else if (Objects.equals(contactId, SystemMsgAcitvity.SYSTEM_SENDER)) {
                    startActivity(new Intent(getContext(), SystemMsgAcitvity.class));
                } else {
                    startActivity(new Intent(getContext(), ChartP2PActivity.class)
                            .putExtra("userid", GradeUtils.AccountIdToUserid(contactId)));
                }
            }
        });
        // Registered once per view, matched by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Left empty: the first load comes from onResume.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * The payload is not read; any message on "p2pMessage" simply triggers a reload.
     */
    @Subscriber(tag = "p2pMessage")
    public void onP2pMessage(P2pMsgSet p2pMsgSet) {
        refresh();
    }

    private void refresh() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> result) {
                // A null adapter means the view has been destroyed, so the result is dropped.
                if (adapter == null) {
                    return;
                }
                contacts.clear();
                // A null result leaves the list empty, which shows the empty text.
                if (result != null) {
                    contacts.addAll(result);
                }
                adapter.setData(contacts);
                adapter.notifyDataSetChanged();
                tv_empty.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
                // Names are fetched only after contacts has been replaced, so they match the rows
                // just set. Every reload fetches them again.
                names();
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /** The contacts' names and avatars, for the adapter (keyed by contact id). */
    private void names() {
        List<String> accounts = new ArrayList<>();
        for (RecentContact contact : contacts) {
            accounts.add(contact.getContactId());
        }
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> result) {
                if (adapter == null) {
                    return;
                }
                // Keyed by account, which is the same value as the contact id the adapter looks
                // up.
                Map<String, NimUserInfo> users = new HashMap<>();
                for (NimUserInfo user : result) {
                    users.put(user.getAccount(), user);
                }
                adapter.setUserInfoMap(users);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Nulled so that callbacks from either query that arrive after the view is gone do
        // nothing.
        adapter = null;
    }
}
