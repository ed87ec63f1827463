/*
 * A bottom sheet 60% of the screen height that loads the gift records of the room id given to
 * create. onCreateView sets up the list and calls getList once; the reply fills the adapter and
 * shows or hides the empty label. A row tap passes only its position to the listener, so a
 * listener set after the tap misses it.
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

import com.trello.rxlifecycle2.android.FragmentEvent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.charroom.adapters.room.GetGiftListAdapter;
import io.dcloud.charroom.models.GetGiftModel;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The gifts given in the room ("Gift/GetChatRoomGiftList"), newest first; a tap on a row reports its
 * position.
 */
public class RoomGetGiftListDialog extends BaseRxDialogFragment {

    /**
     * Sent as the "ChatRoomId" parameter; nothing else reads it.
     */
    private String chatRoomId;
    private ChooseClickListener mChooseListener;
    private GetGiftListAdapter adapter;
    /**
     * A field so the reply handler can toggle it after onCreateView returns.
     */
    private TextView tv_empty;

    public static RoomGetGiftListDialog create(String chatRoomId) {
        RoomGetGiftListDialog dialog = new RoomGetGiftListDialog();
        dialog.chatRoomId = chatRoomId;
        return dialog;
    }

    public RoomGetGiftListDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public RoomGetGiftListDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cr_get_gift_list, container, false);
        RecyclerView rv_view = view.findViewById(R.id.rv_view);
        tv_empty = view.findViewById(R.id.tv_empty);
        rv_view.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GetGiftListAdapter(this);
        // The row data is not passed on; the listener gets only the position and must map it back
        // itself.
        adapter.setItemClick((data, position) -> {
            if (mChooseListener != null) {
                mChooseListener.click(position);
            }
        });
        rv_view.setAdapter(adapter);
        // Loaded once per view creation; nothing here refreshes the list later.
        getList();
        return view;
    }

    private void getList() {
        String[] keys = {"ChatRoomId"};
        List<String> values = new ArrayList<>();
        // String concatenation turns a null room id into the text "null".
        values.add("" + chatRoomId);
        // Keys and values are paired by index; bound to DESTROY, run on the io scheduler,
        // delivered on the main thread.
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().NewPost("Gift/GetChatRoomGiftList", keys, values)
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
                            if (object.getInt("Tag") == 1) {
                                List<GetGiftModel> list = GsonTools.fromJsonArray(object.getString("Data"), GetGiftModel.class);
                                adapter.setLists(list, null);
                                // A null or empty list shows the empty label; a non-1 Tag leaves
                                // the label as the layout has it.
                                tv_empty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                // optString gives "" when the reply has no Message, which shows an
                                // empty toast.
                                ToastUtils.showShort(object.optString("Message"));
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is 60% of the screen: a 2000 px tall screen gives a 1200 px sheet.
        wl.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.6f);
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }

    public interface ChooseClickListener {
        void click(int position);
    }
}
