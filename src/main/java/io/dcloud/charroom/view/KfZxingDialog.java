/*
 * Shows a full-screen dialog whose layout and image view are bound by xUtils annotations, and
 * which closes when the textb1 view is tapped. The constructor picks an animated theme,
 * onCreateView lets xUtils inflate the ContentView layout and inject fields, and onActivityCreated
 * then sizes and dims the window. The listener and tag are only stored by the setters here.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.room_kfzxing_dialog)
public class KfZxingDialog extends BaseDialogFragment {
    private ChooseClickListener mChooseListener;
    private View view;
    private String tag = "";
    @ViewInject(R.id.image)
    ImageView image;

    public KfZxingDialog() {
        setStyle(1, R.style.DiaScaleAnimationTheme);  //设置 dialog 动画
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // xUtils inflates the layout named in @ContentView and fills the @ViewInject fields, so
        // image is set only after this call.
        view =  x.view().inject(this, inflater, container);
        initview();
        return view;
    }

    private void initview() {

    }

    /**
     * xUtils binds this private method to clicks on textb1 through the annotation; each click
     * closes the dialog.
     */
    @Event(value = {R.id.textb1}, type = View.OnClickListener.class)
    private void oclick(View view) {
        switch (view.getId()) {
            case R.id.textb1:
                dismiss();
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A light 0.1 dim together with the blur-behind flag, unlike the 0.6 dim of the bottom
        // sheets.
        wl.dimAmount = 0.1f;
        wl.flags |= WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    /**
     * Also stores a tag string; the single-argument version keeps the current tag, which starts as
     * an empty string.
     */
    public KfZxingDialog setmChooseListener(ChooseClickListener mChooseListener, String tag) {
        this.mChooseListener = mChooseListener;
        this.tag =tag;
        return this;
    }

    public KfZxingDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    public interface ChooseClickListener {
        void click(BaseDialogFragment dialog, String tag, String obg);
    }

}
