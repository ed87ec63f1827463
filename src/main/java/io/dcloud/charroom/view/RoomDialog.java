/*
 * A centered notice on a transparent window background, 80% of the screen width, whose two buttons
 * both go through choose to a single ChooseClickListener. The listener receives the dialog itself,
 * so it can close a notice that stays open.
 */
package io.dcloud.charroom.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

/**
 * Tells the host that an order arrived: "查看订单" reports type "1", "派单" type "2" (index "0").
 * After "派单" the notice stays, for another dispatch when a pick is refused, until the host closes it
 * once the dispatch goes through; "关闭" closes it.
 */
public class RoomDialog extends BaseDialogFragment {

    private ChooseClickListener mChooseListener;

    public RoomDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public RoomDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cr_room, container, false);
        // Each button passes its type string to choose; the close icon bypasses the listener
        // entirely.
        view.findViewById(R.id.tv_look).setOnClickListener(v -> choose("1"));
        view.findViewById(R.id.tv_dispatch).setOnClickListener(v -> choose("2"));
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * Type "1" closes first and then reports; type "2" reports while the notice is still showing.
     * With no listener set, type "2" has no visible effect.
     */
    private void choose(String type) {
        if (!"2".equals(type)) {
            dismiss();
        }
        if (mChooseListener != null) {
            // The index argument is always "0" from this class.
            mChooseListener.click(this, "0", type);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Transparent so only the layout's own background and shape are drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = window.getAttributes();
        // Width is 80% of the screen: a 1080 px wide screen gives 864 px.
        wl.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    public interface ChooseClickListener {
        void click(BaseDialogFragment dialog, String index, String type);
    }
}
