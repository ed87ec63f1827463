/*
 * Lists members of the room held in VoiceRoomPresenter's current state, filtered by type, and
 * turns the adapter's row actions into card requests, unmutes or invites. refresh rebuilds the
 * list from that state on first load, on every resume and after an unmute. When there is no
 * current state the list is empty.
 */
package io.dcloud.charroom.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.charroom.adapters.BTAudienceFragmenAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.HeadclickMsg;
import io.dcloud.charroom.presenter.VoiceRoomPresenter;
import io.dcloud.charroom.utils.GradeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Members of the room the user is in, for the host's audience dialog. Type 1: the audience off the
 * seats, each with an invite (posted on "INVITEMSG"); type 2: the text-muted members, each with
 * "unmute"; any other type: everyone in the room. Tapping an avatar opens the member's card
 * (posted on "HeadclickMsg").
 */
@ContentView(R.layout.room_fragment_members)
public class BTAudienceFragment extends BaseFragment {

    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_empty)
    TextView tv_empty;

    private BTAudienceFragmenAdapter adapter;
    private String hostAccount;
    private int type;

    /**
     * The host account and type go into the arguments Bundle so they are still available if the
     * fragment is recreated.
     */
    public static BTAudienceFragment create(String hostAccount, int type) {
        BTAudienceFragment fragment = new BTAudienceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hostAccount", hostAccount);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without arguments the host account is empty and the type is 0, which lists everyone.
        hostAccount = getArguments() == null ? "" : getArguments().getString("hostAccount", "");
        type = getArguments() == null ? 0 : getArguments().getInt("type", 0);
        adapter = new BTAudienceFragmenAdapter(this, type);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setMyClick(new IRcClickListener<ChatRoomMember>() {
            @Override
            public void onItemClick(View view, ChatRoomMember data, int position, int action) {
                // Action 1 is an avatar tap; the logged-in account's own row is refused with a
                // toast.
                if (action == 1) {
                    if (Objects.equals(data.getAccount(), GradeUtils.getAccountId())) {
                        ToastUtils.showLong("无法查看自己");
                        return;
                    }
                    // The fragment does not open the card itself; a subscriber of "HeadclickMsg"
                    // receives the account and the user id.
                    EventBus.getDefault().post(new HeadclickMsg(data.getAccount(), GradeUtils.getUserId(data)), "HeadclickMsg");
                } else if (action == 2) {
                    // Unmute goes through the current room state. The list is refreshed even when
                    // there is no state, and then it comes out empty.
                    VoiceRoomPresenter.RoomState state = VoiceRoomPresenter.getCurrentRoomState();
                    if (state != null) {
                        state.unmute(data.getAccount());
                        ToastUtils.showLong("已解除禁言");
                    }
                    refresh();
                } else if (action == 3) {
                    // The member object itself is posted, for a subscriber of "INVITEMSG" to send
                    // the invite.
                    EventBus.getDefault().post(data, "INVITEMSG");
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Reads the members again.
     */
    public void refresh() {
        // refresh is public and may be called before initView has built the adapter; in that case
        // it does nothing.
        if (adapter == null) {
            return;
        }
        VoiceRoomPresenter.RoomState state = VoiceRoomPresenter.getCurrentRoomState();
        List<ChatRoomMember> list = new ArrayList<>();
        if (state != null) {
            if (type == 1) {
                for (ChatRoomMember member : state.getMembers()) {
                    // For example, with members A (the host), B (on a seat) and C, type 1 lists
                    // only C.
                    if (!Objects.equals(member.getAccount(), hostAccount) && !state.isOnSeat(member.getAccount())) {
                        list.add(member);
                    }
                }
            } else if (type == 2) {
                list.addAll(state.getMutedMembers());
            } else {
                list.addAll(state.getMembers());
            }
        }
        adapter.setLists(list, null);
        // The empty text follows the filtered list, so a room with only the host and seated
        // members shows it in type 1.
        tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
