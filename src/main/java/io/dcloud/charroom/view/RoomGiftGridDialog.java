/*
 * create hands in the seat maps, free-gift state, room map and starting tab. onCreateView wires
 * three adapters, shows the starting tab and starts both loads at once. Seat taps toggle
 * "isselect" inside the caller's own maps, so the choice is written back into the list the caller
 * passed. send collects the selected seats, checks the count and the gift, posts the gift, and
 * only on success builds the gift message, closes the sheet and reports to the listener.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.GiveGitfMsg;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.TreasureChestMsg;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.charroom.models.CheckUserFreeGiftModel;
import io.dcloud.charroom.models.GiftModel;
import io.dcloud.charroom.models.MyBackpackModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.view.adapters.RoomGiftDialog1Adapter;
import io.dcloud.charroom.view.adapters.RoomGiftDialog2Adapter;
import io.dcloud.charroom.view.adapters.RoomGiftDialog3Adapter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Gives gifts in the room. The people on the seats (maps: url, name, nick, id, userId, isselect)
 * are picked at the top; tab 0 shows the gift list ("Gift/GetList"), tab 1 the user's backpack
 * ("Gift/GetMyBackpack"). "赠送" gives the chosen gift, the typed number of times, to every picked
 * person ("Gift/GiveGift", room from the map: ChatRoomId, HostUserID) and then reports
 * click(1, the gift message to show and send to the room, null).
 */
public class RoomGiftGridDialog extends BaseRxDialogFragment {

    /**
     * Shared with the caller; seat taps write "isselect" into these maps.
     */
    private ArrayList<HashMap<String, Object>> seats;
    /**
     * Only passed on to the gift adapter.
     */
    private CheckUserFreeGiftModel checkUserFreeGiftModel;
    /**
     * send reads its "ChatRoomId" and "HostUserID" entries.
     */
    private HashMap<String, String> room;
    /**
     * 0 for the gift list, 1 for the backpack; send also posts it as "Source" and maps it to the
     * message's gift type.
     */
    private int tab;
    private ChooseClickListener mChooseListener;

    /**
     * Replaced when its load returns; send takes the chosen item from it by the gift adapter's
     * current index.
     */
    private List<GiftModel> gifts = new ArrayList<>();
    /**
     * Replaced when its load returns; send takes the chosen item from it by the backpack adapter's
     * current index.
     */
    private List<MyBackpackModel> backpack = new ArrayList<>();
    private RoomGiftDialog1Adapter seatAdapter;
    private RoomGiftDialog2Adapter giftAdapter;
    private RoomGiftDialog3Adapter backpackAdapter;
    private RecyclerView rv_gift;
    private RecyclerView rv_backpack;
    private TextView tv_tab_gift;
    private TextView tv_tab_backpack;

    public static RoomGiftGridDialog create(ArrayList<HashMap<String, Object>> seats, CheckUserFreeGiftModel checkUserFreeGiftModel,
                                            HashMap<String, String> room, int tab) {
        RoomGiftGridDialog dialog = new RoomGiftGridDialog();
        dialog.seats = seats;
        dialog.checkUserFreeGiftModel = checkUserFreeGiftModel;
        dialog.room = room;
        dialog.tab = tab;
        return dialog;
    }

    public RoomGiftGridDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public RoomGiftGridDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system (rotation, process restore): the seats, room and listener are
        // gone, so the sheet closes rather than give to no one.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cr_gift_grid, container, false);
        RecyclerView rv_seat = view.findViewById(R.id.rv_seat);
        rv_gift = view.findViewById(R.id.rv_gift);
        rv_backpack = view.findViewById(R.id.rv_backpack);
        tv_tab_gift = view.findViewById(R.id.tv_tab_gift);
        tv_tab_backpack = view.findViewById(R.id.tv_tab_backpack);
        EditText et_number = view.findViewById(R.id.et_number);

        seatAdapter = new RoomGiftDialog1Adapter(this);
        rv_seat.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_seat.setAdapter(seatAdapter);
        seatAdapter.setLists(seats, null);
        seatAdapter.setMyClick((data, position) -> {
            // A missing "isselect" counts as not selected, so the first tap sets it to true.
            boolean selected = data.get("isselect") != null && (boolean) data.get("isselect");
            data.put("isselect", !selected);
            // Redraws only the tapped seat.
            seatAdapter.setitem(data, position);
        });

        giftAdapter = new RoomGiftDialog2Adapter(this, checkUserFreeGiftModel);
        rv_gift.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv_gift.setAdapter(giftAdapter);
        // The choice lives in the adapter's current index, which send reads back.
        giftAdapter.setMyClick((data, position) -> giftAdapter.setCurrenIndex(position));

        backpackAdapter = new RoomGiftDialog3Adapter(this);
        rv_backpack.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv_backpack.setAdapter(backpackAdapter);
        backpackAdapter.setMyClick((data, position) -> backpackAdapter.setCurrenIndex(position));

        tv_tab_gift.setOnClickListener(v -> showTab(0));
        tv_tab_backpack.setOnClickListener(v -> showTab(1));
        view.findViewById(R.id.tv_send).setOnClickListener(v -> send(et_number.getText().toString().trim()));
        // Applies the tab from create before any data arrives.
        showTab(tab);
        // Both lists are requested whatever the tab, so switching tabs does not start a new
        // request; each reply fills its own grid.
        load(0, "Gift/GetList");
        load(1, "Gift/GetMyBackpack");
        return view;
    }

    /**
     * Stores the tab so send knows which list and adapter to read.
     */
    private void showTab(int tab) {
        this.tab = tab;
        rv_gift.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        rv_backpack.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        tv_tab_gift.setSelected(tab == 0);
        tv_tab_backpack.setSelected(tab == 1);
    }

    /**
     * type selects which field and adapter the reply fills; both requests post the current user
     * id.
     */
    private void load(final int type, String path) {
        String[] keys = {"UserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().NewPost(path, keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // A non-1 Tag leaves that grid unchanged without a message.
                            if (object.getInt("Tag") == 1) {
                                if (type == 0) {
                                    gifts = GsonTools.fromJsonArray(object.getString("Data"), GiftModel.class);
                                    giftAdapter.setLists(gifts, null);
                                } else {
                                    backpack = GsonTools.fromJsonArray(object.getString("Data"), MyBackpackModel.class);
                                    backpackAdapter.setLists(backpack, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void send(String number) {
        // Checks run in order: recipients, then count, then gift; the first failure shows a toast
        // and returns before any request.
        final List<HashMap<String, Object>> chosen = new ArrayList<>();
        for (HashMap<String, Object> seat : seats) {
            if (seat.get("isselect") != null && (boolean) seat.get("isselect")) {
                chosen.add(seat);
            }
        }
        if (chosen.isEmpty()) {
            ToastUtils.showShort("请选择赠送对象");
            return;
        }
        // An empty field stops here, and so do "0" and negative numbers.
        if (TextUtils.isEmpty(number) || Integer.parseInt(number) <= 0) {
            ToastUtils.showShort("请输入赠送数量");
            return;
        }
        final String giftId;
        final String giftName;
        final String giftIcon;
        final String effects;
        final int diamonds;
        if (tab == 0) {
            int index = giftAdapter.getCurren_index();
            // An index outside the list, meaning nothing picked or the list not yet loaded, asks
            // for a gift.
            if (index < 0 || index >= gifts.size()) {
                ToastUtils.showShort("请选择礼物");
                return;
            }
            GiftModel gift = gifts.get(index);
            giftId = String.valueOf(gift.getId());
            giftName = gift.getGiftName();
            giftIcon = gift.getImgUrl();
            effects = gift.getSpecialEffects();
            diamonds = gift.getDiamondsNumber();
        } else {
            int index = backpackAdapter.getCurren_index();
            if (index < 0 || index >= backpack.size()) {
                ToastUtils.showShort("请选择礼物");
                return;
            }
            MyBackpackModel item = backpack.get(index);
            // For a backpack item the name serves as both id and display name, there are no
            // effects, and the value is 0 diamonds.
            giftId = item.getName();
            giftName = item.getName();
            giftIcon = item.getImgUrl();
            effects = "";
            diamonds = 0;
        }
        // Recipient ids are comma-joined in seat order: seats with ids 12 and 34 give "12,34".
        StringBuilder userIds = new StringBuilder();
        for (HashMap<String, Object> seat : chosen) {
            if (userIds.length() > 0) {
                userIds.append(",");
            }
            userIds.append(seat.get("userId"));
        }
        // Seven keys and seven values, matched by position.
        String[] keys = {"ChatRoomId", "HostUserID", "GiveUserId", "AcceptUserIds", "GiftId", "Number", "Source"};
        List<String> values = new ArrayList<>();
        values.add(room.get("ChatRoomId"));
        values.add(room.get("HostUserID"));
        values.add(GradeUtils.getUserID());
        values.add(userIds.toString());
        values.add(giftId);
        values.add(number);
        // Source is the tab as text: "0" for the gift list, "1" for the backpack.
        values.add(String.valueOf(tab));
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().NewPost("Gift/GiveGift", keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // On failure the sheet stays open with the selections kept, so the
                            // user can try again.
                            if (object.getInt("Tag") != 1) {
                                ToastUtils.showShort(object.optString("Message", "赠送失败"));
                                return;
                            }
                        } catch (Exception e) {
                            ToastUtils.showShort("赠送失败");
                            return;
                        }
                        // Built only after a successful reply, so the message describes a gift the
                        // server accepted.
                        GiveGitfMsg msg = new GiveGitfMsg();
                        msg.setGiveUserID(GradeUtils.getUserID());
                        msg.setGiveUserName(GradeUtils.getName());
                        msg.setGiveUserHeanUrl(GradeUtils.getImHeadurl());
                        msg.setNumber(number);
                        // Total diamonds are per-gift diamonds times the count: 10 × 3 gives 30;
                        // backpack gifts always give 0.
                        msg.setDiamondsNumber(diamonds * Integer.parseInt(number));
                        List<GiveGitfMsg.AcceptUserListBean> accepts = new ArrayList<>();
                        for (HashMap<String, Object> seat : chosen) {
                            // One entry per recipient, in seat order, with its userId and nick.
                            accepts.add(new GiveGitfMsg.AcceptUserListBean(String.valueOf(seat.get("userId")), String.valueOf(seat.get("nick"))));
                        }
                        msg.setListBeans(accepts);
                        msg.setGiftId(giftId);
                        msg.setGiftName(giftName);
                        msg.setGiftIcon(giftIcon);
                        msg.setSpecialEffects(effects);
                        // Tab 0 becomes gift type 1 and tab 1 becomes gift type 2.
                        msg.setGiftType(tab == 0 ? 1 : 2);
                        dismiss();
                        if (mChooseListener != null) {
                            // This class always reports type 1 with a null chest.
                            mChooseListener.click(1, msg, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The null check covers a dialog whose view was never built; the adapter is released
        // before the base class tears down the view.
        if (giftAdapter != null) {
            giftAdapter.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset of the full screen height places the sheet against the bottom edge, full
        // width and only as tall as its content.
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }

    /** type 1: gifts given (giftMessage); type 2: a treasure chest opened (chest). */
    public interface ChooseClickListener {
        void click(int type, GiveGitfMsg giftMessage, TreasureChestMsg chest);
    }
}
