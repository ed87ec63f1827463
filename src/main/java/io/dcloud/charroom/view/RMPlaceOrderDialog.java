/*
 * Shows a dimmed dialog at the bottom of the screen with the dialog_place_order layout, offering
 * two choices. During inject in onCreateView, xUtils binds clickpup to rl_sl and rl_sm. Each
 * choice closes the dialog and reports a number to the listener set through setmChooseListener.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

/*
 *下单
 *
 */
@ContentView(R.layout.dialog_place_order)
public class RMPlaceOrderDialog extends BaseRxDialogFragment implements View.OnClickListener {
    private View view;
    private ChooseClickListener chooseClickListener;//选择方式

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }

    private void initview() {
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Full width, wrapped height, pushed down by a screen height to the bottom edge, 60% dim
        // behind, and closable by an outside touch or the back key.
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
        getDialog().setCancelable(true);
    }


    @Override
    public void onClick(View view) {
    }

    /**
     * rl_sl reports 1 and rl_sm reports 2, so callers branch on those two values.
     */
    @Event(value = {R.id.rl_sl, R.id.rl_sm})
    private void clickpup(View view) {
        if (view.getId() == R.id.rl_sl) {
            // Without a listener, a tap does nothing and the dialog stays open. With one, the
            // dialog is dismissed before the callback runs.
            if (chooseClickListener != null) {
                dismiss();
                chooseClickListener.click(1);
            }
        } else if (view.getId() == R.id.rl_sm) {
            if (chooseClickListener != null) {
                dismiss();
                chooseClickListener.click(2);
            }
        }

    }


    public interface ChooseClickListener {
        void click(int order);
    }

    /**
     * Returns this so the call can be chained after create(). The listener is kept only in this
     * field.
     */
    public RMPlaceOrderDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.chooseClickListener = mChooseListener;
        return this;
    }

    public static RMPlaceOrderDialog create() {

        RMPlaceOrderDialog fragment = new RMPlaceOrderDialog();

        return fragment;
    }


    public RMPlaceOrderDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
