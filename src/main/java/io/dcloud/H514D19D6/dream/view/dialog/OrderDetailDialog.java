/*
 * Configures one dialog in either share mode or code mode through a build call, which only stores
 * fields; onCreateView reads those fields once, so build and setOnclickListener must be called
 * before the dialog is shown. In code mode the send button runs sendCode, which requests the SMS
 * on an IO thread, handles the reply on the main thread and on success starts a 60-second
 * countdown held in timer. The confirm button dismisses the dialog and passes either the stored
 * content or the trimmed typed code to the listener, and onDestroyView cancels any running
 * countdown.
 */
package io.dcloud.H514D19D6.dream.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Two uses:
 * build(content, type) shows the share text of an order with one button that hands the text to the
 * listener (types 2 and 5 paste into WeChat, 3 and 4 into QQ);
 * build(title, content, useType, isShow, flag, mobile) asks for the SMS code sent to mobile (the
 * "获取验证码" button sends it, with the given use type and flag) and hands the typed code to the
 * listener.
 */
public class OrderDetailDialog extends BaseRxDialogFragment {

    /**
     * Mode values stored in kind; they choose the confirm label, whether the code row is shown and
     * what the confirm button hands on.
     */
    private static final int SHARE = 0;
    private static final int CODE = 1;

    /**
     * Until a build call overwrites these defaults, the dialog is in share mode with empty texts
     * and flag "0".
     */
    private int kind = SHARE;
    private String title = "";
    private String content = "";
    private int shareType;
    private int useType;
    private boolean isShow;
    private String flag = "0";
    private String mobile = "";
    private OnclickListener onclickListener;
    /**
     * Created only after a successful send; its ticks write to tv_get_code, so it is cancelled
     * when the view is destroyed.
     */
    private CountDownTimer timer;

    private EditText et_code;
    private TextView tv_get_code;

    public OrderDetailDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Share mode sets a fixed title and leaves useType, isShow, flag and mobile at their earlier
     * values; of the shown code only sendCode uses them.
     */
    public OrderDetailDialog build(String content, int shareType) {
        this.kind = SHARE;
        this.title = "分享口令";
        this.content = content;
        this.shareType = shareType;
        return this;
    }

    public OrderDetailDialog build(String title, String content, int useType, boolean isShow, String flag, String mobile) {
        this.kind = CODE;
        this.title = title;
        this.content = content;
        this.useType = useType;
        this.isShow = isShow;
        this.flag = flag;
        this.mobile = mobile;
        return this;
    }

    public OrderDetailDialog setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_order_detail, container, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        View ll_code = view.findViewById(R.id.ll_code);
        et_code = view.findViewById(R.id.et_code);
        tv_get_code = view.findViewById(R.id.tv_get_code);
        TextView tv_close = view.findViewById(R.id.tv_close);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);

        tv_title.setText(title);
        tv_content.setText(content);
        // The code row is shown only in code mode.
        ll_code.setVisibility(kind == CODE ? View.VISIBLE : View.GONE);
        if (kind == SHARE) {
            // A shareType of 2 or 5 selects the first label; any other value, including the
            // default 0, selects the second.
            tv_confirm.setText(shareType == 2 || shareType == 5 ? "去微信粘贴" : "去QQ粘贴");
        } else {
            tv_confirm.setText("确定");
        }
        tv_get_code.setOnClickListener(v -> sendCode());
        tv_close.setOnClickListener(v -> dismissAllowingStateLoss());
        // In code mode an empty or whitespace-only entry shows a toast and keeps the dialog open;
        // otherwise dismissal is requested before the listener is called.
        tv_confirm.setOnClickListener(v -> {
            String data = content;
            if (kind == CODE) {
                data = et_code.getText().toString().trim();
                if (TextUtils.isEmpty(data)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
            }
            dismissAllowingStateLoss();
            if (onclickListener != null) {
                onclickListener.Onclick(data);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window background is transparent, and the window is centred with its height
        // following the content; its width is 80% of the screen, for example 864 px on a 1080 px
        // wide display.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    private void sendCode() {
        // Without a number no request is made and the button stays enabled.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("手机号异常!");
            return;
        }
        // The button stays disabled for the whole request so repeated taps cannot send twice; it
        // is re-enabled on a failed reply, on error, or when the countdown finishes.
        tv_get_code.setEnabled(false);
        // The subscription is bound to the fragment's DESTROY event, so replies arriving after
        // destruction are dropped. The request runs on the IO scheduler, and the callbacks run on
        // the main thread because they change views.
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().SendEms(getActivity(), isShow, mobile, useType, 10, flag)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // Any reply other than "-1" counts as sent.
                        if (!"-1".equals(s)) {
                            ToastUtils.showShort("验证码发送成功");
                            countDown();
                        } else {
                            ToastUtils.showShort("验证码发送失败");
                            tv_get_code.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络异常，请检查后重试");
                        tv_get_code.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void countDown() {
        timer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time is rounded up to whole seconds: 59,400 ms gives (59,400 + 999) /
                // 1000 = 60, shown as "60s", and 1 ms still shows "1s" rather than "0s".
                tv_get_code.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tv_get_code.setText("获取验证码");
                tv_get_code.setEnabled(true);
            }
        };
        timer.start();
    }

    /**
     * Receives the share text in share mode, or the trimmed code in code mode.
     */
    public interface OnclickListener {
        void Onclick(String content);
    }
}
