/*
 * Shows every member in the room state for curRoomId, rereading it on first load and on every
 * resume, and posts the count on OlinRDialog.ONLINESIZE after each read. Only avatar taps (action
 * 1) are handled: they post a HeadclickMsg unless the member is the logged-in account.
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
import io.dcloud.charroom.view.OlinRDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The members online in the room; the count goes to OlinRDialog's tab title. Tapping an avatar
 * opens the member's card.
 */
@ContentView(R.layout.room_fragment_members)
public class CrOnlineFragment extends BaseFragment {

    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_empty)
    TextView tv_empty;

    private BTAudienceFragmenAdapter adapter;
    private String curRoomId;

    public static CrOnlineFragment create(String roomId, boolean ifsyste) {
        CrOnlineFragment fragment = new CrOnlineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("curRoomId", roomId);
        bundle.putBoolean("ifsyste", ifsyste);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        curRoomId = getArguments() == null ? "" : getArguments().getString("curRoomId", "");
        // Type 0 is the same value BTAudienceFragment uses when it lists the whole room.
        adapter = new BTAudienceFragmenAdapter(this, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setMyClick(new IRcClickListener<ChatRoomMember>() {
            @Override
            public void onItemClick(View view, ChatRoomMember data, int position, int action) {
                if (action == 1) {
                    // The user's own row cannot be opened; a toast explains why.
                    if (Objects.equals(data.getAccount(), GradeUtils.getAccountId())) {
                        ToastUtils.showLong("无法查看自己");
                        return;
                    }
                    // The card is opened by whoever subscribes to "HeadclickMsg"; this fragment
                    // only passes the account and user id.
                    EventBus.getDefault().post(new HeadclickMsg(data.getAccount(), GradeUtils.getUserId(data)), "HeadclickMsg");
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

    private void refresh() {
        // Guards against refresh running before initView has created the adapter.
        if (adapter == null) {
            return;
        }
        // Uses the room named by curRoomId, not VoiceRoomPresenter's current room.
        VoiceRoomPresenter.RoomState state = VoiceRoomPresenter.getRoomState(curRoomId);
        // Copied, so later changes to the room state show up only on the next refresh.
        List<ChatRoomMember> list = new ArrayList<>(state.getMembers());
        adapter.setLists(list, null);
        tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // The count is reposted on every resume, so the tab title follows members joining and
        // leaving.
        EventBus.getDefault().post(list.size(), OlinRDialog.ONLINESIZE);
    }
}
