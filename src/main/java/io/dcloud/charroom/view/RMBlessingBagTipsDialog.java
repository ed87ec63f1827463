/*
 * Shows a bottom dialog of blessing bag tips, opened from the help icon of the participant list
 * dialog. It loads nothing and fills nothing in at runtime. Its only action is a tap on tv_arr,
 * which closes it.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_cr_blessing_bag_tips)
public class RMBlessingBagTipsDialog extends BaseRxDialogFragment
        implements View.OnClickListener {
    private View view;
    private CallbackListener chooseClickListener;
    @ViewInject(R.id.tv_arr)
    private TextView tv_arr;
    public static RMBlessingBagTipsDialog create() {
        return new RMBlessingBagTipsDialog();
    }
    /**
     * Takes no arguments and keeps no state, so an instance the system rebuilds needs nothing
     * restored.
     */
    public RMBlessingBagTipsDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }
    /**
     * xUtils binds this private method to taps on tv_arr through the annotation.
     */
    @Event(value = {R.id.tv_arr})
    private void clickpup(View view) {
        switch (view.getId()) {
            case R.id.tv_arr:
                dismiss();
                break;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the @ContentView layout and fills tv_arr before the view is returned.
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }
    private void initview() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same window setup as the participant list, but 698 mm tall, and the window resizes when
        // the soft keyboard opens.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = AutoSizeUtils.mm2px(getContext(), 698f);
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    @Override
    public void onClick(View view) {
    }
    /**
     * Returns this so the call can be chained after create.
     */
    public RMBlessingBagTipsDialog setCallbackListener(CallbackListener mChooseListener) {
        this.chooseClickListener = mChooseListener;
        return this;
    }
    public interface CallbackListener {
        void sendBlessingBagSuccess();

    }
    public interface CountDownListener {
        void countDown(int second);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
