/*
 * Shows the blacklist of the room whose id is curRoomId, read from VoiceRoomPresenter's state for
 * that room. Each read posts the list size on OlinRDialog.BLACKSIZE. The list is read once in
 * processLogic and again after each removal; unlike the online list, it is not reread on resume.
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
import io.dcloud.charroom.adapters.BTBlackListAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.presenter.VoiceRoomPresenter;
import io.dcloud.charroom.view.OlinRDialog;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The room's blacklist; the count goes to OlinRDialog's tab title. Managers (ifsyste) can take a
 * member off the list.
 */
@ContentView(R.layout.room_fragment_members)
public class CrBlacklistFragment extends BaseFragment {

    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_empty)
    TextView tv_empty;

    private BTBlackListAdapter adapter;
    private String curRoomId;
    private boolean ifsyste;

    public static CrBlacklistFragment create(String roomId, boolean ifsyste) {
        CrBlacklistFragment fragment = new CrBlacklistFragment();
        Bundle bundle = new Bundle();
        bundle.putString("curRoomId", roomId);
        bundle.putBoolean("ifsyste", ifsyste);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        curRoomId = getArguments() == null ? "" : getArguments().getString("curRoomId", "");
        // Management rights are off unless the creator passed true.
        ifsyste = getArguments() != null && getArguments().getBoolean("ifsyste", false);
        adapter = new BTBlackListAdapter(this, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setMyClick(new IRcClickListener<ChatRoomMember>() {
            @Override
            public void onItemClick(View view, ChatRoomMember data, int position, int action) {
                // Only action 2, removal, is handled; other row actions are ignored.
                if (action == 2) {
                    // Rights are checked at tap time: without ifsyste the user gets a toast and
                    // the list is unchanged.
                    if (!ifsyste) {
                        ToastUtils.showLong("您没有权限操作");
                        return;
                    }
                    // The member is removed from this room's state, then refresh rereads the list
                    // so the row disappears and the new count is posted.
                    VoiceRoomPresenter.getRoomState(curRoomId).removeBlack(data.getAccount());
                    ToastUtils.showLong("已移出黑名单");
                    refresh();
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

    private void refresh() {
        // No adapter means initView has not run yet, so there is nothing to fill.
        if (adapter == null) {
            return;
        }
        // Copied into a new list, so the adapter keeps its own list rather than the room state's.
        List<ChatRoomMember> list = new ArrayList<>(VoiceRoomPresenter.getRoomState(curRoomId).getBlackList());
        adapter.setLists(list, null);
        tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // The size is posted on every read, including an empty one, so the dialog's tab can show
        // 0.
        EventBus.getDefault().post(list.size(), OlinRDialog.BLACKSIZE);
    }
}
