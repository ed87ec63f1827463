/*
 * Collects the lucky bag's four inputs, checks them in order and posts them together with the room
 * and user ids. A reply with Tag 1 closes the dialog and notifies the listener; any other reply
 * keeps it open with a toast. The request runs on the io scheduler and its result is handled on
 * the main thread. A loading indicator covers the time between the post and the reply.
 * onActivityCreated pins the dimmed window to the bottom edge at full width.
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

import com.trello.rxlifecycle2.android.FragmentEvent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The host starts a lucky bag in the room: diamonds in total, number of winners, the password the
 * audience types to join and the minutes until the draw ("Activity/AddLuckyBag"); on success
 * sendBlessingBagSuccess().
 */
public class RMBlessingBagCreateDialog extends BaseRxDialogFragment {

    /**
     * Sent as the ChatRoomId value; set through create().
     */
    private String chatRoomId;
    /**
     * May stay null; then a successful send only closes the dialog.
     */
    private CallbackListener callbackListener;

    public static RMBlessingBagCreateDialog create(String chatRoomId) {
        RMBlessingBagCreateDialog dialog = new RMBlessingBagCreateDialog();
        dialog.chatRoomId = chatRoomId;
        return dialog;
    }

    public RMBlessingBagCreateDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public RMBlessingBagCreateDialog setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cr_blessing_bag_create, container, false);
        EditText et_diamond = view.findViewById(R.id.et_diamond);
        EditText et_winners = view.findViewById(R.id.et_winners);
        EditText et_password = view.findViewById(R.id.et_password);
        EditText et_countdown = view.findViewById(R.id.et_countdown);
        // The tip button opens RMBlessingBagTipsDialog over this dialog, with an empty tag.
        view.findViewById(R.id.iv_ts).setOnClickListener(v -> RMBlessingBagTipsDialog.create().show(getFragmentManager(), ""));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_send).setOnClickListener(v -> {
            String diamond = et_diamond.getText().toString().trim();
            String winners = et_winners.getText().toString().trim();
            String password = et_password.getText().toString().trim();
            String countdown = et_countdown.getText().toString().trim();
            // The checks run diamonds, winners, password, countdown, and the first failure shows
            // its toast and stops. For example, diamonds "0" or empty is refused while "500"
            // passes on to the winners check.
            if (TextUtils.isEmpty(diamond) || Integer.parseInt(diamond) <= 0) {
                ToastUtils.showShort("请输入钻石数量");
                return;
            }
            if (TextUtils.isEmpty(winners) || Integer.parseInt(winners) <= 0) {
                ToastUtils.showShort("请输入福袋个数");
                return;
            }
            // The password only has to be non-empty after trimming; it gets no number check.
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort("请输入参与口令");
                return;
            }
            if (TextUtils.isEmpty(countdown) || Integer.parseInt(countdown) <= 0) {
                ToastUtils.showShort("请输入开奖时间");
                return;
            }
            // Passes the trimmed strings rather than parsed numbers, so "050" is sent as typed.
            send(diamond, winners, password, countdown);
        });
        return view;
    }

    private void send(String diamond, String winners, String password, String countdown) {
        // Keys and values are matched by position, so each add below must keep this order.
        String[] keys = {"ChatRoomId", "UserId", "Diamond", "NumberWinners", "Password", "Countdown"};
        List<String> values = new ArrayList<>();
        values.add("" + chatRoomId);
        values.add(GradeUtils.getUserID());
        values.add(diamond);
        values.add(winners);
        values.add(password);
        values.add(countdown);
        // Shown before the post; onNext and onError both dismiss it.
        Util.showDialog(getChildFragmentManager());
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so a late
        // reply does not reach a dialog that is gone. The post runs on an io thread, and the
        // callbacks run on the main thread, where the toasts and dismiss() are called.
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().NewPost("Activity/AddLuckyBag", keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            // Tag 1 means success. Any other Tag shows the reply's Message, or the
                            // fallback text when Message is absent, and the dialog stays open for
                            // another try.
                            if (object.getInt("Tag") == 1) {
                                dismiss();
                                if (callbackListener != null) {
                                    callbackListener.sendBlessingBagSuccess();
                                }
                            } else {
                                ToastUtils.showShort(object.optString("Message", "福袋发起失败"));
                            }
                        } catch (Exception e) {
                            // A reply that is not JSON or has no int Tag ends here with the
                            // generic toast, and the dialog stays open.
                            ToastUtils.showShort("福袋发起失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the loading view is removed and the typed values
                        // stay in place for a retry.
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
        // As in the other dialogs, a y offset of the full screen height places the window at the
        // bottom edge.
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        // A tap outside the window cancels the dialog in the same way as tv_cancel.
        getDialog().setCanceledOnTouchOutside(true);
    }

    public interface CallbackListener {
        void sendBlessingBagSuccess();
    }
}
