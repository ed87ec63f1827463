/*
 * Shows a full-width dialog filled from the RoomInfoModel given to create. When edit is true it
 * also lets the user change the name, introduction and notice and post them. Values flow from
 * create's fields into the views in onCreateView. The save button reads the trimmed text back,
 * checks the name and hands the three strings to save, which posts them with the room id and acts
 * on the JSON reply. create must set the fields before the view is built, because onCreateView
 * reads roomInfoModel directly.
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

import com.trello.rxlifecycle2.android.FragmentEvent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.charroom.models.RoomInfoModel;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The room's card: name, number, host, introduction and notice. With edit on (room managers) the
 * name, introduction and notice can be changed and saved ("Chatroom/UpdateChatRoomInfo"); after a
 * save click(1) lets the room refresh.
 */
public class RoomInfoDialog extends BaseRxDialogFragment {

    /**
     * The room shown and edited; its id is sent as ChatRoomId on save. Only create assigns it, and
     * onCreateView calls methods on it without a null check.
     */
    private RoomInfoModel roomInfoModel;
    /**
     * When true, the text fields are enabled and the save button is visible; when false, the texts
     * stay readable but cannot be changed.
     */
    private boolean edit;
    /**
     * Host label used only when the model's host nickname is null or empty.
     */
    private String hostAccount;
    /**
     * Optional; it is called only after a reply with Tag 1, and always with index 1.
     */
    private ChooseClickListener mChooseListener;

    /**
     * Stores the three values in the fields that onCreateView reads; call show on the returned
     * dialog to display it.
     */
    public static RoomInfoDialog create(RoomInfoModel roomInfoModel, boolean edit, String hostAccount) {
        RoomInfoDialog dialog = new RoomInfoDialog();
        dialog.roomInfoModel = roomInfoModel;
        dialog.edit = edit;
        dialog.hostAccount = hostAccount;
        return dialog;
    }

    public RoomInfoDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Returns this so the call can be chained after create.
     */
    public RoomInfoDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cr_room_info, container, false);
        TextView tv_code = view.findViewById(R.id.tv_code);
        TextView tv_host = view.findViewById(R.id.tv_host);
        EditText et_name = view.findViewById(R.id.et_name);
        EditText et_info = view.findViewById(R.id.et_info);
        EditText et_notice = view.findViewById(R.id.et_notice);
        TextView tv_save = view.findViewById(R.id.tv_save);

        tv_code.setText("房间号：" + roomInfoModel.getCode());
        // Example: a nickname of null or "" shows hostAccount after the label; any other nickname
        // is shown as is.
        tv_host.setText("主持：" + (TextUtils.isEmpty(roomInfoModel.getHostNickname()) ? hostAccount : roomInfoModel.getHostNickname()));
        et_name.setText(roomInfoModel.getChatRoomName());
        et_info.setText(roomInfoModel.getChatRoomInfo());
        et_notice.setText(roomInfoModel.getNotice());
        et_name.setEnabled(edit);
        et_info.setEnabled(edit);
        et_notice.setEnabled(edit);
        tv_save.setVisibility(edit ? View.VISIBLE : View.GONE);
        tv_save.setOnClickListener(v -> {
            // Only the name is required. A name of "   " trims to empty, shows a toast and stops,
            // while the introduction and notice may be sent as empty strings.
            String name = et_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入房间名称");
                return;
            }
            save(name, et_info.getText().toString().trim(), et_notice.getText().toString().trim());
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * The request is built from parallel data: keys[i] pairs with values.get(i), so the order of
     * the adds must match the key array. A loading dialog is shown here, and both onNext and
     * onError dismiss it.
     */
    private void save(String name, String info, String notice) {
        String[] keys = {"ChatRoomId", "ChatRoomName", "ChatRoomInfo", "Notice"};
        List<String> values = new ArrayList<>();
        values.add("" + roomInfoModel.getId());
        values.add(name);
        values.add(info);
        values.add(notice);
        Util.showDialog(getChildFragmentManager());
        // bindUntilEvent(DESTROY) ends the subscription if the fragment is destroyed before the
        // reply arrives. The post runs on the io scheduler, and the reply is handled on the main
        // thread, where views and toasts may be touched.
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().NewPost("Chatroom/UpdateChatRoomInfo", keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Loading is dismissed before parsing, so it goes away whatever the reply
                        // contains.
                        Util.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            // Tag 1 is success. A reply without Tag makes getInt throw, so the
                            // catch shows the generic failure toast. Any other Tag shows Message,
                            // or the fallback text when Message is absent.
                            if (object.getInt("Tag") == 1) {
                                ToastUtils.showShort("修改成功");
                                // The card closes before the listener is told, so the caller
                                // refreshes the room with this dialog already gone.
                                dismiss();
                                if (mChooseListener != null) {
                                    mChooseListener.click(1);
                                }
                            } else {
                                ToastUtils.showShort(object.optString("Message", "修改失败"));
                            }
                        } catch (Exception e) {
                            ToastUtils.showShort("修改失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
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
        // A y offset of a whole screen height, with full width and wrap-content height, moves the
        // window down as far as the window manager allows.
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Applies the edited attributes; FLAG_DIM_BEHIND with dimAmount 0.6 darkens what lies
        // behind the dialog.
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Save callback; the only call here passes 1.
     */
    public interface ChooseClickListener {
        void click(int index);
    }
}
