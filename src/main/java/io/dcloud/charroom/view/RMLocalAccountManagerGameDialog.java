/*
 * Shows a bottom-anchored dialog that loads the game list from the "Game/GetList" endpoint when
 * created and lets the user pick one game. initview sets up the RecyclerView and calls
 * getGameList, which shows a loading indicator and calls newGetHttp with type 1. The response
 * arrives on the main thread, and when its Tag is 1, its Data array is parsed into RmGameModel
 * items for the adapter. Tapping an item dismisses the dialog and forwards the item and its index
 * to chooseClickListener; the arrow button only dismisses.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.charroom.adapters.room.CrLocalAcoountManagerGameListAdapter;
import io.dcloud.charroom.models.RmGameModel;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_cr_local_account_manager_game)
public class RMLocalAccountManagerGameDialog extends BaseRxDialogFragment implements View.OnClickListener, MyClickListener<RmGameModel> {

    @ViewInject(R.id.rv_view)
    RecyclerView recyclerView;
    @ViewInject(R.id.iv_arrow)
    ImageView iv_arrow;
    private View view;
    private List<String> list = new ArrayList<>();
    private CrLocalAcoountManagerGameListAdapter adapter;
    /**
     * Holds the last successfully parsed list; it stays null until a response with Tag 1 arrives.
     */
    private List<RmGameModel> GameZoneServerList;
    public RMLocalAccountManagerGameDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static RMLocalAccountManagerGameDialog create() {
        return new RMLocalAccountManagerGameDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }

    private void initview() {
        LinearLayoutManager shopLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new CrLocalAcoountManagerGameListAdapter(getActivity());
        adapter.setItemClick(this);
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // The fetch starts only after the adapter is attached, because the response handler writes
        // straight into the adapter.
        getGameList();
    }

    private void getGameList() {
        Util.showDialog(getChildFragmentManager());
        String TAG = "Game/GetList";
        // The endpoint takes no parameters, so both keys and values are empty.
        String[] keys = {};
        List<String> list = new ArrayList<>();
        newGetHttp(1, TAG, keys, list);
    }

    /**
     * type selects how the response is interpreted; only type 1 is handled, and other values just
     * close the loading indicator.
     */
    public void newGetHttp(int type, String TAG, String keys[], List<String> list) {
        // bindUntilEvent(DESTROY) drops the subscription when the fragment is destroyed, so a late
        // response never reaches a dead adapter. The request runs on the io scheduler and results
        // are delivered on the main thread because they update views.
        Observable.getInstance().NewGet(TAG, keys, list)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String responseBody) {
                        // Closing the loading indicator before parsing ensures it closes even when
                        // the body is empty, parsing fails or Tag is not 1.
                        Util.dismissLoading();
                        if (responseBody != null && !TextUtils.isEmpty(responseBody)) {
                            try {
                                //响应
                                if (type == 1) {
                                    JSONObject jsonObject = new JSONObject(responseBody);
                                    // A missing Tag or Data field makes the JSONObject getters
                                    // throw; the catch below prints it and leaves the list
                                    // unchanged.
                                    int tag = jsonObject.getInt("Tag");
                                    if (tag == 1) {
                                        String data = jsonObject.getString("Data");
                                        GameZoneServerList = GsonTools.fromJsonArray(data, RmGameModel.class);
                                        adapter.setLists(GameZoneServerList,null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error only the loading indicator is closed; the adapter
                        // keeps whatever it showed before.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * xUtils routes clicks on iv_arrow here by view id.
     */
    @Event(value = {R.id.iv_arrow})
    private void clickpup(View view) {
        if (view.getId() == R.id.iv_arrow) {
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same bottom placement as the other dialogs: y set to the screen height, full width,
        // wrap-content height and a 60% dim behind it.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClick(RmGameModel bean, int index) {
        // The dialog is dismissed first, but the callback still receives the tapped bean and its
        // index.
        dismiss();
        if(chooseClickListener!=null){
            chooseClickListener.click(bean,index);
        }
    }

    private ChooseClickListener chooseClickListener;

    /**
     * Returns this so the listener can be set inline between create() and show().
     */
    public RMLocalAccountManagerGameDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.chooseClickListener = mChooseListener;
        return this;
    }

    public interface ChooseClickListener {

        void click(RmGameModel bean, int index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
