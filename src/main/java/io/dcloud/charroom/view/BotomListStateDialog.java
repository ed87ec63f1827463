/*
 * Shows a room-management bottom sheet with three toggle rows and several action buttons, and
 * reports each choice to the caller through ChooseClickListener as an integer code. create()
 * places the RoomInfoModel in the arguments, onCreateView reads it back before initview builds the
 * rows from it, and onActivityCreated sizes the window. The first two rows don't report straight
 * away: a tap sends the inverse of the row's state to the server through getadatar or getadatar2,
 * and GetHttp1 updates the row and reports only after the server answers with Tag 1. The third row
 * and the buttons report at once.
 */
package io.dcloud.charroom.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.charroom.models.RoomInfoModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.view.adapters.BotomListStateDialogAdapter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BotomListStateDialog extends BaseRxDialogFragment {
    private BotomListStateDialogAdapter adapter;
    private ChooseClickListener mChooseListener;
    private View view;
    private TextView pop_cancel,tv_blessing_bag;
    private TextView clear_romm,clearmesage;
    private TextView leav_t;
    private RecyclerView recyclerView;
    private RoomInfoModel roomInfoModel;
    /**
     * Each row is a map with "title" and "isCheck", where isCheck holds "1" or "0". The list is
     * shared by the adapter, the row click handler and GetHttp1, so index 0 must stay the lock row
     * and index 1 the leaderboard row.
     */
    private List<Map<String,String>> data;

    public static BotomListStateDialog create(RoomInfoModel roomInfoModel) {
        BotomListStateDialog dialog = new BotomListStateDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomInfoModel", roomInfoModel);
        dialog.setArguments(bundle);
        return dialog;
    }

    public BotomListStateDialog() {
        setStyle(1, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.pup_bottom_guanl_list, container, false);
        // The model is read before initview because the first two rows take their state from it;
        // the arguments must have come from create().
        roomInfoModel = (RoomInfoModel) getArguments().getSerializable("roomInfoModel");
        initview();
        return view;
    }

    private void initview() {
        pop_cancel = view.findViewById(R.id.pop_cancel);
        clear_romm = view.findViewById(R.id.clear_romm);
        clearmesage = view.findViewById(R.id.clearmesage);
        recyclerView = view.findViewById(R.id.recyclerView);
        tv_blessing_bag = view.findViewById(R.id.tv_blessing_bag);
        leav_t = view.findViewById(R.id.leav_t);



        data = new ArrayList<>();
        Map<String,String> map = new HashMap<>();
        map.put("title","锁定房间");
        // Only a value of 1 counts as locked; any other value starts the row with "0".
        if (roomInfoModel.getLocking()==1){
            map.put("isCheck","1");
        }else {
            map.put("isCheck","0");
        }

        data.add(map);
        Map<String,String> map3 = new HashMap<>();
        map3.put("title","守护榜展示");

        // Same rule for the leaderboard flag: only 1 starts it as "1".
        if (roomInfoModel.getIsLeaderboard()==1){
            map3.put("isCheck","1");
        }else {
            map3.put("isCheck","0");
        }
        data.add(map3);
        Map<String,String> map2 = new HashMap<>();
        map2.put("title","全体禁麦");
        // The third row always starts with "1"; nothing in this class changes it, and its tap goes
        // straight to the listener.
        map2.put("isCheck","1");
        data.add(map2);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        recyclerView.setHasFixedSize(true);

        adapter = new BotomListStateDialogAdapter(getContext());
        adapter.setLists(data,null);
        adapter.setMyClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int index) {
                // Toggle example: if row 0 holds "1", ds becomes "0" and the request asks for that
                // value; from "0" it sends "1". The row keeps its old value until the server
                // confirms in GetHttp1.
                if (index==0){
                    String ds = "1";
                    if ("1".equals(data.get(0).get("isCheck"))){
                        ds = "0";
                    }
                    getadatar(ds);
                    return;
                }

                if (index==1){
                    String ds = "1";
                    if ("1".equals(data.get(1).get("isCheck"))){
                        ds = "0";
                    }
                    getadatar2(ds);
                    return;
                }

                // Any row other than 0 and 1, which here means row 2, passes its own index as the
                // code.
                if (mChooseListener!=null){
                    mChooseListener.click(BotomListStateDialog.this,"",index);
                }

            }
        });
        recyclerView.setAdapter(adapter);
        pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Button codes sent to the listener are -1 here, -2 for the bag button, 6 and 7 for the
        // last two buttons; these sit apart from row code 2 and from the 0 and 8 sent after server
        // calls.
        clear_romm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mChooseListener!=null){
                    mChooseListener.click(BotomListStateDialog.this,"",-1);
                }
            }
        });

        tv_blessing_bag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this button also closes the sheet, and only when a listener is set; the
                // other buttons leave it open, and the caller receives the dialog to close it.
                if (mChooseListener!=null){
                    mChooseListener.click(BotomListStateDialog.this,"",-2);
                    dismiss();
                }
            }
        });

        clearmesage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseListener!=null){
                    mChooseListener.click(BotomListStateDialog.this,"",6);
                }
            }
        });

        leav_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChooseListener!=null){
                    mChooseListener.click(BotomListStateDialog.this,"",7);
                }
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The window is full width, as tall as its content, dimmed by 0.6 behind, with a y offset
        // of the screen height in pixels; touch outside or back closes it.
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount =0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }



    public BotomListStateDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    public interface ChooseClickListener {
        void click(BaseRxDialogFragment refush, String reason, int positon);
    }


    /**
     * Locking is the new state to set, "0" or "1"; the loading dialog shown here is closed again
     * in onNext or onError of GetHttp1.
     */
    private void getadatar(String Locking) {
        Util.showDialog(getChildFragmentManager());
        String uri = "Chatroom/SetChatRoomLocking";
        // Keys and values are matched by position, so their order must agree: room id, user id,
        // new lock state.
        String[] keys = new String[]{"ChatRoomId", "UserId", "Locking"};
        List<String> values = new ArrayList<>();
        values.add("" + roomInfoModel.getId());
        values.add(GradeUtils.getUserID());
        values.add("" + Locking);
        GetHttp1(1,uri, keys, values,Locking);
    }

    /**
     * Same pattern for the leaderboard flag, without a user id and with request type 2.
     */
    private void getadatar2(String Locking) {
        Util.showDialog(getChildFragmentManager());
        String uri = "Chatroom/SetChatRoomLeaderboard";
        String[] keys = new String[]{"ChatRoomId", "IsLeaderboard"};
        List<String> values = new ArrayList<>();
        values.add("" + roomInfoModel.getId());
        values.add("" + Locking);
        GetHttp1(2,uri, keys, values,Locking);
    }
    /**
     * type selects which row a successful response updates: 1 for the lock row, 2 for the
     * leaderboard row; Locking is the value written into that row.
     */
    @SuppressLint("CheckResult")
    public void GetHttp1(final int type, String uri, String[] strings, List<String> stringList, final String Locking) {
        // The subscription is cut off at the fragment's DESTROY event, so a response arriving
        // after that does not reach the views.
        Observable.getInstance().NewPost(uri, strings, stringList)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        // A null or empty body is dropped with no message; the loading dialog has
                        // already been closed on the line above.
                        if (result == null || TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            if (type==1){
                                // Tag 1 means success: the row takes the new value, the adapter is
                                // given the list again to redraw, and the listener gets code 0
                                // with the new state as reason. This update happens only when a
                                // listener is set.
                                if (jsonObject.getInt("Tag")==1){
                                    if (mChooseListener!=null){
                                        data.get(0).put("isCheck",Locking);
                                        adapter.setLists(data,null);
                                        mChooseListener.click(BotomListStateDialog.this,""+Locking,0);
                                    }
                                }else {
                                    // Any Tag other than 1 leaves the row unchanged and shows an
                                    // error message.
                                    ToastUtils.showShort("数据错误，请稍后再试");
                                }
                            }else if (type==2){
                                if (jsonObject.getInt("Tag")==1){
                                    if (mChooseListener!=null){
                                        data.get(1).put("isCheck",Locking);
                                        adapter.setLists(data,null);
                                        // Leaderboard success reports code 8 rather than the row
                                        // index 1.
                                        mChooseListener.click(BotomListStateDialog.this,""+Locking,8);
                                    }
                                }else {
                                    ToastUtils.showShort("数据错误，请稍后再试");
                                }
                            }


                        } catch (Exception e) {
                            // A body that isn't JSON or lacks an integer Tag ends here with only a
                            // stack trace and no message.
                            Util.dismissLoading();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error closes the loading dialog and shows a network error
                        // message; the row keeps its old value.
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
