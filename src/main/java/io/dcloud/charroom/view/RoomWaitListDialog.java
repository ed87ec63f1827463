/*
 * Shows a full-width list of voice-room seats in a RecyclerView, with the room id as its title.
 * The first data comes from the arguments set by create(). While the view exists, the dialog is
 * registered on EventBus and replaces its list and admin flag from "datalist" events whose type
 * matches its own. Tapping a seat row posts an InviteIdModel carrying that seat. The tv_can button
 * is shown only to non-admins and reports 1 to the ChooseClickListener.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;
import io.dcloud.charroom.adapters.room.RooWaitListFragmenAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.InviteIdModel;
import io.dcloud.charroom.models.MsgEntity;
import io.dcloud.charroom.models.RoomseatslistModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.oline_r_dialog)
public class RoomWaitListDialog extends BaseDialogFragment {

    private View view;
    private boolean isAdmin;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.title_manage)
    TextView title_manage;
    @ViewInject(R.id.tv_can)
    TextView tv_can;
    /**
     * Replaced as a whole on each matching event; it is never modified in place.
     */
    private List<VoiceRoomSeat> voiceRoomSeatslist;
    private RooWaitListFragmenAdapter adapter;
    /**
     * Tells apart the lists of dialogs open at the same time; only events with this same type
     * update this dialog.
     */
    private int type=0;
    public RoomWaitListDialog() {
        super();
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * The seat list goes into the bundle as Serializable, so it must be a Serializable List
     * implementation such as ArrayList.
     */
    public static RoomWaitListDialog create(String curRoomId, List<VoiceRoomSeat> voiceRoomSeatslist,boolean isAdmin,int type) {
        RoomWaitListDialog orderCancelDialog = new RoomWaitListDialog();
        Bundle args = new Bundle();
        args.putString("title", curRoomId);
        args.putSerializable("voiceRoomSeatslist", (Serializable) voiceRoomSeatslist);
        args.putBoolean("isAdmin", isAdmin);
        args.putInt("type", type);
        orderCancelDialog.setArguments(args);
        return orderCancelDialog;
    }

    /**
     * Skips events that arrive before initdataview has created the adapter or that carry another
     * type. Otherwise it updates the admin flag, the tv_can visibility and the list.
     */
    @Subscriber(tag = "datalist")
    public void ondataList(RoomseatslistModel model) {
        if (adapter != null&&type==model.getType()) {
            voiceRoomSeatslist = model.getVoiceRoomSeatslist();
            isAdmin=model.isAdmin();
            adapter.setAdmin(model.isAdmin());
            tv_can.setVisibility(model.isAdmin() ? View.GONE :View.VISIBLE);
            // A null list from the event is swapped for an empty one, so the adapter always gets a
            // list.
            if (voiceRoomSeatslist == null) {
                voiceRoomSeatslist = new ArrayList<>();
            }
            adapter.setLists(voiceRoomSeatslist, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = x.view().inject(this, inflater, container);
        // Registration here is paired with unregister in onDestroyView, so events are handled only
        // while the view exists.
        EventBus.getDefault().register(this);
        initview();

        return view;
    }

    private void initview() {
        String curRoomId = getArguments().getString("title");

        isAdmin=  getArguments().getBoolean("isAdmin",false);

        tv_can.setVisibility(isAdmin ? View.GONE :View.VISIBLE);
        type=getArguments().getInt("type",0);
        // A missing list argument becomes an empty list before it reaches the adapter.
        voiceRoomSeatslist = (List<VoiceRoomSeat>) getArguments().getSerializable("voiceRoomSeatslist");
        if (voiceRoomSeatslist == null) {
            voiceRoomSeatslist = new ArrayList<>();
        }
        title_manage.setText("" + curRoomId);
        initdataview();
    }

    private void initdataview() {
        // Runs after the arguments are read, because the adapter needs the list and the admin
        // flag.
        adapter = new RooWaitListFragmenAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        adapter.setLists(voiceRoomSeatslist, null);
        adapter.setAdmin(isAdmin);
        recyclerView.setAdapter(adapter);
        adapter.setMyClick(new IRcClickListener<VoiceRoomSeat>() {
            @Override
            public void onItemClick(View view, VoiceRoomSeat bean, int group, int type) {
                InviteIdModel inviteIdModel = new InviteIdModel();
                // The type parameter here is the one the adapter passes to onItemClick; it shadows
                // the dialog's type field and becomes the invite index.
                inviteIdModel.setIndex(type);
                MsgEntity msgEntity = new MsgEntity();
                msgEntity.invitedIndex = bean;
                inviteIdModel.setMsgEntity(msgEntity);
                EventBus.getDefault().post(inviteIdModel);
            }
        });
        adapter.setLists(voiceRoomSeatslist, null);

    }

    private ChooseClickListener mChooseListener;

    public interface ChooseClickListener {
        void click(int click);
    }

    @Event({R.id.tv_can,})
    private void myClick(View view) {

        // The dialog closes only when a listener is set; with no listener the press changes
        // nothing.
        if (R.id.tv_can == view.getId()) {
            if (mChooseListener != null) {
                mChooseListener.click(1);
                RoomWaitListDialog.this.dismiss();
            }
        }


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        // 设置x,y坐标
        wl.x = 0;
        // The y offset is set to the full screen height in pixels, for example 2340 on a display
        // 2340 pixels tall.
        wl.y = getResources().getDisplayMetrics().heightPixels;
        // 宽度充满
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 高度设置为WRAP_CONTENT
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 透明度
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);

        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }


    public RoomWaitListDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}
