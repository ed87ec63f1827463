/*
 * Shows three order choices and a cancel button in a full-width window. Each choice closes the
 * dialog and reports its fixed number, 1, 2 or 3, through choose. Cancel and a tap outside close
 * the dialog without calling the listener.
 */
package io.dcloud.charroom.view.myorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;

/**
 * Chooses the kind of order to place with a player: 1 代练, 2 陪练 (both continue on the order
 * form), 3 陪玩 (the direct order with the player's prices).
 */
public class RMSelectXOrderDialog extends BaseRxDialogFragment {

    /**
     * Optional; when it is null, a choice only closes the dialog.
     */
    private ChooseClickListener mChooseListener;

    public static RMSelectXOrderDialog create() {
        return new RMSelectXOrderDialog();
    }

    public RMSelectXOrderDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public RMSelectXOrderDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cr_select_x_order, container, false);
        // Each row is bound to a fixed index; the listener receives these numbers.
        view.findViewById(R.id.rl_order_1).setOnClickListener(v -> choose(1));
        view.findViewById(R.id.rl_order_2).setOnClickListener(v -> choose(2));
        view.findViewById(R.id.rl_order_3).setOnClickListener(v -> choose(3));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * Dismisses first, then notifies the listener if one is set.
     */
    private void choose(int index) {
        dismiss();
        if (mChooseListener != null) {
            mChooseListener.click(index);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same window setup as the other sheets: a y offset of a whole screen height, full width,
        // wrap-content height and a 0.6 dim behind.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * index is always 1, 2 or 3, one per row.
     */
    public interface ChooseClickListener {
        void click(int index);
    }
}
