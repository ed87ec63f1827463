/*
 * Shows a dimmed dialog at the bottom of the screen with the dialog_distribute_order layout and a
 * single action. In onCreateView, xUtils inflates the layout and binds clickpup to rl_join.
 * Tapping that view closes the dialog and then calls the no-argument listener, if one was set
 * through setmChooseListener.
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
 *分配规则说明弹窗
 * */
@ContentView(R.layout.dialog_distribute_order)
public class RMOrderExplainDialog extends BaseRxDialogFragment implements View.OnClickListener {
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

        // Full width, wrapped height, offset down by a screen height so it sits at the bottom, 60%
        // dim behind, and closable by an outside touch or the back key.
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
     * xUtils binds this method while inject runs in onCreateView, and it fires only for rl_join.
     */
    @Event(value = {R.id.rl_join})
    private void clickpup(View view) {
        if (view.getId() == R.id.rl_join) {
            // The dialog closes even when no listener is registered.
            dismiss();
            if (chooseClickListener != null) {
                chooseClickListener.click();
            }
        }
    }


    public interface ChooseClickListener {
        void click();
    }

    /**
     * Returns this so the call can be chained after create(). The listener lives only in this
     * field.
     */
    public RMOrderExplainDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.chooseClickListener = mChooseListener;
        return this;
    }

    public static RMOrderExplainDialog create() {

        RMOrderExplainDialog fragment = new RMOrderExplainDialog();

        return fragment;
    }


    public RMOrderExplainDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
