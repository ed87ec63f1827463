/*
 * Shows a short message bubble anchored to a view and hides it on its own after six seconds.
 * setcontent updates the text; show displays the popup only when it is hidden, cancels any pending
 * hide and schedules a new one through mHandler, whose every message calls dismiss.
 */
package io.dcloud.charroom.pup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;

public class JoinRMMessagePopupWindow {
    private PopupWindow pup;
    private Context context;
    private TextView text;
    private String content = "";
    /**
     * Built with the no-argument constructor, so it runs on the looper of the constructing thread,
     * which needs to be the UI thread for dismiss to touch the popup.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismiss();
        }
    };

    public JoinRMMessagePopupWindow(Context context) {
        View progress_bg = View.inflate(context,
                R.layout.pup_joinroom_message, null);
        pup = new PopupWindow();
        pup.setContentView(progress_bg);
        pup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pup.setFocusable(false);
        pup.setAnimationStyle(R.style.popWindow_animation);
        text = (TextView) progress_bg.findViewById(com.tbmob.R.id.text);
        text.setText(content);
        // Lets the text scroll when the message is longer than the bubble.
        text.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void setcontent(String text) {
        this.content = text;
        this.text.setText(text);
    }

    public PopupWindow getPup() {
        return pup;
    }

    public void show(View parent, int gravity, int x, int y) {
        if (!pup.isShowing()) {
            // Gravity.END lines up the popup's end edge with the anchor's end edge.
            pup.showAsDropDown(parent, x, y, Gravity.END);
            // Clearing first leaves at most one pending hide; calling show while already visible
            // neither re-shows nor extends the timer.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0, 6000);
        }
    }

    public void dismiss() {
        if (pup.isShowing()) {
            pup.dismiss();
        }
    }
}
