/*
 * Lists the room's orders in a window 60% of the screen tall, showing an empty label when there
 * are none. onCreateView builds the adapter, routes row clicks and the refresh button to the
 * listener, and loads the list. getList posts the user id, parses the Data array, finds the row
 * whose serial number matches the current dispatch, and gives the list and that index to the
 * adapter. The network callback uses the adapter and tv_empty fields, so getList must run only
 * after onCreateView has set them.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.text.TextUtils;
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
import io.dcloud.charroom.adapters.room.RoomPOrderListAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.RoomPlaceModel;
import io.dcloud.charroom.models.RoomROrderModel;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The orders waiting to be dispatched in the room ("Order/GetChatroomOrderList"). The order being
 * dispatched now (roomPlaceModel) is marked; with recall on (the guest left) its row offers to call
 * the guest back. Reports: "派单" click(this, order, 0), "唤回" click(this, order, 2), "刷新"
 * click(this, null, 1).
 */
public class RoomPOrderDialog extends BaseRxDialogFragment {

    /**
     * The order being dispatched now. It may be null, in which case no row matches and the index
     * stays -1.
     */
    private RoomPlaceModel roomPlaceModel;
    /**
     * Sent as UserId. Because it is concatenated with "", a null id is sent as the string "null".
     */
    private String userId;
    /**
     * Passed to the adapter before any rows exist.
     */
    private boolean recall;
    private ChooseClickListener mChooseListener;
    /**
     * Created in onCreateView and refilled by every getList reply.
     */
    private RoomPOrderListAdapter adapter;
    private TextView tv_empty;

    public static RoomPOrderDialog create(RoomPlaceModel roomPlaceModel, String userId, boolean recall) {
        RoomPOrderDialog dialog = new RoomPOrderDialog();
        dialog.roomPlaceModel = roomPlaceModel;
        dialog.userId = userId;
        dialog.recall = recall;
        return dialog;
    }

    public RoomPOrderDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public RoomPOrderDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cr_p_order, container, false);
        RecyclerView rv_view = view.findViewById(R.id.rv_view);
        tv_empty = view.findViewById(R.id.tv_empty);
        rv_view.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RoomPOrderListAdapter();
        adapter.setRecall(recall);
        adapter.setMyClick(new IRcClickListener<RoomROrderModel>() {
            @Override
            public void onItemClick(View v, RoomROrderModel data, int position, int type) {
                if (mChooseListener != null) {
                    // Adapter type 1 is reported as 2 and any other type as 0. For example, a row
                    // click with type 0 gives 0 and one with type 1 gives 2.
                    mChooseListener.click(RoomPOrderDialog.this, data, type == 1 ? 2 : 0);
                }
            }
        });
        rv_view.setAdapter(adapter);
        // Refresh first tells the listener, with a null order and type 1, and then reloads the
        // list itself.
        view.findViewById(R.id.tv_refresh).setOnClickListener(v -> {
            if (mChooseListener != null) {
                mChooseListener.click(RoomPOrderDialog.this, null, 1);
            }
            getList();
        });
        getList();
        return view;
    }

    /**
     * No loading dialog is shown. A network error only shows a toast, and a parse failure is only
     * printed, so the list already on screen stays as it was.
     */
    private void getList() {
        String[] keys = {"UserId"};
        List<String> values = new ArrayList<>();
        values.add("" + userId);
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().NewPost("Order/GetChatroomOrderList", keys, values)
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
                                // Data must hold a JSON array of orders. If the key is missing,
                                // getString throws and the catch leaves the views untouched.
                                List<RoomROrderModel> list = GsonTools.fromJsonArray(object.getString("Data"), RoomROrderModel.class);
                                int index = -1;
                                // The loop does not break, so with duplicate serial numbers the
                                // last match wins: matches at rows 1 and 4 give index 4. A null
                                // list skips the loop entirely.
                                for (int i = 0; list != null && i < list.size(); i++) {
                                    if (roomPlaceModel != null && TextUtils.equals(list.get(i).getSerialNo(), roomPlaceModel.getSerialNo())) {
                                        index = i;
                                    }
                                }
                                // An index of -1 means no row is the current dispatch.
                                adapter.setIsindex(index);
                                adapter.setLists(list, null);
                                // The empty label shows for both a null list and an empty list.
                                tv_empty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                // optString without a default returns "" when Message is missing,
                                // so the toast may be blank.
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
        // Example: on a screen 2000 px tall the window is 1200 px tall; the int cast drops any
        // fraction.
        wl.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.6f);
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * dialog lets the caller close this window. order is null for a refresh (type 1), and type is
     * 0 to dispatch or 2 to call back.
     */
    public interface ChooseClickListener {
        void click(BaseRxDialogFragment dialog, RoomROrderModel order, int type);
    }
}
