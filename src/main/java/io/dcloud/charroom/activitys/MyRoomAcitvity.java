/*
 * Shows the signed-in user's own chat room, using the RoomInfoModel passed in the launching intent
 * under "bean", and lets the user open or enter that room. initView reads the model and fills the
 * views through updateRoomInfo. A click on the room row branches on the model's status. Status 0
 * shows a confirmation dialog, and confirming it posts a toggle request through rqustclearroom and
 * PostHttp1. On success that request returns result code 1 and closes the screen. Any other status
 * opens the room activity directly. Network calls run on the io scheduler, deliver on the main
 * thread, and are bound to this activity's destroy event.
 */
package io.dcloud.charroom.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.models.RoomInfoModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_room)
public class MyRoomAcitvity extends BaseActivity {
    /**
     * Room being shown; set once in initView. Status 0 means the room is not yet open, and both
     * the label and the click handler rely on that rule.
     */
    private RoomInfoModel model;
    @ViewInject(R.id.room_ic)
    ImageView room_ic;
    @ViewInject(R.id.textview)
    TextView textview;
    @ViewInject(R.id.tv_gg)
    TextView tv_gg;
    @ViewInject(R.id.tv_id)
    TextView tv_id;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_state)
    TextView tv_state;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_xx)
    TextView tv_xx;

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("我的房间");
        // If the extra is missing this yields null, which updateRoomInfo turns into a toast and
        // finish().
        model = (RoomInfoModel)getIntent().getSerializableExtra("bean");
        // Failures while filling the views are only printed, so a bad field leaves the screen
        // partly filled rather than closing it.
        try {
            updateRoomInfo();
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * xUtils binds both ids to this one handler: the left back area closes the screen and the
     * open-room row acts on the room.
     */
    @Event({R.id.ll_left, R.id.rl_open_room})
    private void onmclick(View view) {
        if (R.id.ll_left == view.getId()) {
            finish();
        } else if (R.id.rl_open_room == view.getId()) {
            // A closed room (status 0) needs a confirmation first; only the confirm button reaches
            // the network call.
            if (model.getStatus() == 0) {
                MyDialogHint<Object> dialog = new MyDialogHint<>();
                dialog.create(1, 1, "您确定立即开启房间吗", "暂不开启", "立即开启", 0)
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int ConfirmType, Object data) {
                                rqustclearroom();
                            }

                            @Override
                            public void dialogCancel(int CancelType, Object data) {

                            }
                        })
                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

            } else {
                // Passes the room id as text with 0 as the third argument. It then finishes this
                // screen so that leaving the room does not return here.
                ImRoomUtils.openRoomActivity(MyRoomAcitvity.this, String.valueOf(model.getId()), 0);
                finish();
            }
        }
    }


    /**
     * Sends the opening request. The loading dialog shown here is dismissed by each outcome in
     * PostHttp1 except an empty reply. The values line up with keys by position: accid is the user
     * id, roomid is the model id, and valid is "true". Type 1 marks the reply as an open-room
     * result.
     */
    public void rqustclearroom() {
        Util.showDialog(getSupportFragmentManager());
        String uri = "WangYiChatroom/ToggleCloseStat";
        String[] keys = new String[]{"accid", "roomid", "valid"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        values.add(model.getId() + "");
        values.add("true");
        PostHttp1(1, uri, keys, values);
    }

    /**
     * Parses the reply as JSON and treats Tag equal to 1 as success. For type 1 that success shows
     * a toast, sets result code 1 for the caller and finishes. Any other Tag shows the server's
     * Message. A parse failure shows a generic retry message instead.
     */
    public void PostHttp1(final int type, String uri, String[] keys, List<String> values) {
        Observer observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                if (value != null && !TextUtils.isEmpty(value)) {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        if (jsonObject.getInt("Tag") == 1) {
                            if (type == 1) {
                                Util.dismissLoading();
                                ToastUtils.showShort("房间开启成功");
                                setResult(1);
                                finish();
                            }
                        } else {
                            Util.dismissLoading();
                            // getString throws when "Message" is absent, so that case ends in the
                            // catch below with the generic error rather than the else branch.
                            if (jsonObject.getString("Message") != null)
                                ToastUtils.showShort(jsonObject.getString("Message"));
                            else
                                ToastUtils.showShort("请求错误，请稍后再试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showShort("请求错误，请稍后再试");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures, as opposed to a server Tag other than 1, also close the
                // loading dialog before showing a network error toast.
                Util.dismissLoading();
                ToastUtils.showShort("网络异常，请稍后再试");
            }

            @Override
            public void onComplete() {

            }
        };
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so a
        // late reply does not call finish() or show toasts for a dead screen.
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void showdialog(int type) {
        MyDialogHint<Object> dialog = new MyDialogHint<>();
        dialog.create(1, 1, "您确定要修改状态", "提示", "确认", "取消")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int ConfirmType, Object data) {

                    }

                    @Override
                    public void dialogCancel(int CancelType, Object data) {

                    }
                })
                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * Requests the rooms belonging to the current user with a GET keyed by UserId and tagged as
     * type 3.
     */
    private void getRoomInfo() {
        String uri = "Chatroom/GetUserChatRoomList";
        String[] keys = new String[]{"UserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        GetHttp1( 3, uri, keys, values);
    }


    /**
     * GET counterpart of PostHttp1, with the same lifecycle binding and threading. It never
     * touches the loading dialog, and on failure it only shows a toast.
     */
    public void GetHttp1(final int type, String uri, String[] keys, List<String> values) {
        Observable.getInstance().NewGet(uri, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        if (value != null && !TextUtils.isEmpty(value)) {
                            try {
                                JSONObject jsonObject = new JSONObject(value);
                                if (type == 3) {
                                    jsonObject.getInt("Tag");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong("网络错误，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateRoomInfo()throws Exception {
        if (model != null) {
            // Loads the room image from its URL into room_ic, using the default icon when loading
            // fails.
            LoadLocalImageUtil.setUrlImg_Activity_erro(MyRoomAcitvity.this, room_ic,model.getImg(), R.mipmap.cm_default_icon);
            tv_id.setText(String.valueOf(model.getId()));
            tv_name.setText(model.getChatRoomName());
            tv_gg.setText(model.getNotice());
            tv_xx.setText(model.getChatRoomInfo());
            // Label mirrors the click branch: "Open room" when status is 0, otherwise "Enter
            // room".
            if(model.getStatus() == 0){
                tv_state.setText("开启房间");
            }else {
                tv_state.setText("进入房间");
            }
        } else {
            // With no room data there is nothing to show, so the user gets "room info does not
            // exist" and the screen closes.
            ToastUtils.showLong("房间信息不存在");
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from ActivityManager after the normal destroy work.
        ActivityManager.getInstance().removeActivity(this);
    }
}
