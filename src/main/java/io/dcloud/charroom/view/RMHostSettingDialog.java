/*
 * Shows a bottom action sheet with five registered tap targets. Each tap closes the sheet and
 * passes the tapped view's id to the listener. The value given to create sets the visibility of
 * view_g2, so the caller can show or hide that one group.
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

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 底部操作弹窗
 */
@ContentView(R.layout.dialog_cr_host_setting)
public class RMHostSettingDialog extends BaseRxDialogFragment
        implements View.OnClickListener {
    private View view;
    /**
     * Receives the tapped id. It stays null until setCallbackListener is called.
     */
    private CallbackListener chooseClickListener;
    @ViewInject(R.id.view_g2)
    View view_g2;
    /**
     * A View visibility constant such as View.VISIBLE or View.GONE. The no-argument constructor
     * leaves it at 0, which equals View.VISIBLE.
     */
    private int visibility;

    public static RMHostSettingDialog create(int visibility) {
        return new RMHostSettingDialog(visibility);
    }

    /**
     * The system rebuilds the dialog through this constructor (rotation, process restore). The
     * listener every item reports to is gone then, so the rebuilt dialog closes at once.
     */
    public RMHostSettingDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public RMHostSettingDialog(int visibility) {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
        this.visibility=visibility;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    /**
     * The raw view id is forwarded, so the listener compares it against the layout's R.id
     * constants. Dismissal comes first, and without a listener a tap only closes the sheet.
     */
    @Event(value = {2131297032, 2131297033, 2131297034, 2131297035, 2131297036})
    private void clickpup(View view) {
        dismiss();
        if (chooseClickListener != null) {
            chooseClickListener.click(view.getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection fills view_g2, which initview needs next.
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }

    private void initview() {
        // Applies the visibility chosen in create. Injection must already have filled view_g2.
        view_g2.setVisibility(visibility);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same window setup as the other room dialogs, but 258 mm tall, and the window resizes for
        // the soft keyboard.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = AutoSizeUtils.mm2px(getContext(), 258f);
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
    public RMHostSettingDialog setCallbackListener(CallbackListener mChooseListener) {
        this.chooseClickListener = mChooseListener;
        return this;
    }
    public interface CallbackListener {
        void click(int viewId);
    }
    public interface CountDownListener {
        void countDown(int second);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
