/*
 * Shows a full-screen chooser with three progress options, marks the preselected one and reports
 * the user's choice to a listener. build stores the preselected position and setClickListener
 * registers the callback; both return the dialog, so they can be chained before it is shown. A tap
 * on any option or on the close control calls the listener with a label and position, then
 * dismisses. The back key is swallowed, so the dialog closes only through those taps or a touch
 * outside it.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_revoke_pro)
public class RevokeProDialog extends BaseDialogFragment {
    @ViewInject(R.id.iv_end1)
    ImageView iv_end1;
    @ViewInject(R.id.iv_end2)
    ImageView iv_end2;
    @ViewInject(R.id.iv_end3)
    ImageView iv_end3;
    private mClickListener mChooseListener;
    /**
     * Preselected option, 1 to 3. The default -1 matches none, so all three icons start unchecked.
     */
    private int checkPos = -1;
    public interface mClickListener {
        //position 1 有进度，2 无进度，3 负进度，-1 关闭
        void click(String progress, int position);
    }

    public RevokeProDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Public entry point that delegates to create, which only stores checkPos and returns this.
     */
    public RevokeProDialog build(int checkPos) {
        return create(checkPos);
    }

    private RevokeProDialog create(int checkPos) {
        this.checkPos = checkPos;
        return this;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this,inflater,container);
        // Icons are set here rather than in build, since the image views exist only after
        // injection.
        setCheckView(checkPos);
        return view;
    }

    /**
     * Each tap reports a label and position to mChooseListener, with an empty label and -1 for
     * close, so setClickListener must be called before the dialog can be tapped. The dialog
     * dismisses after every handled tap.
     */
    @Event(value = {R.id.rl_click1, R.id.rl_click2, R.id.rl_click3,R.id.close})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.rl_click1://有进度
                mChooseListener.click("有进度",1);
                break;
            case R.id.rl_click2://无进度
                mChooseListener.click("无进度",2);
                break;
            case R.id.rl_click3://负进度
                mChooseListener.click("负进度",3);
                break;
            case R.id.close:
                mChooseListener.click("",-1);
                break;
        }
        dismissAllowingStateLoss();
    }

    private void setCheckView(int position){
        // Exactly one icon is checked when position is 1, 2 or 3; any other value, such as -1,
        // leaves all three unchecked.
        iv_end1.setImageResource(position==1?R.mipmap.icon_check_task:R.mipmap.uncheck_circular);
        iv_end2.setImageResource(position==2?R.mipmap.icon_check_task:R.mipmap.uncheck_circular);
        iv_end3.setImageResource(position==3?R.mipmap.icon_check_task:R.mipmap.uncheck_circular);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // An empty ColorDrawable replaces the default window background, and the window fills the
        // screen with only a light 0.1 dim.
        window.setBackgroundDrawable(new ColorDrawable());
        wl.width =  ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.1f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 设置宽度
        int width = dm.widthPixels;
        // Width is set again from the display metrics, keeping the height already set in the
        // attributes.
        getDialog().getWindow().setLayout(width, getDialog().getWindow().getAttributes().height); //Controlling width and height.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every back-key event, so back never closes this dialog;
                // other keys go on to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Returns this so it can be chained after build.
     */
    public RevokeProDialog setClickListener(mClickListener listener) {
        mChooseListener = listener;
        return this;
    }
}
