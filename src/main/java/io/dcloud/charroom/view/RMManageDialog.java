/*
 * Shows a bottom-anchored menu of eight entries, each an image paired with a title, and reports
 * the tapped entry to mChooseListener as an int code. Both views of a pair lead to the same code,
 * and every tap, including on the arrow, closes the dialog. The listener has to be set through
 * setmChooseListener before the dialog is shown, because the click handler calls it directly.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * xUtils inflates this layout in onCreateView and binds the fields and the click handler below to
 * it.
 */
@ContentView(R.layout.rm_manage_dialog)
public class RMManageDialog extends BaseDialogFragment {

    @ViewInject(R.id.image1)
    ImageView image1;
    @ViewInject(R.id.title_1)
    TextView title_1;
    private View view;
    private ChooseClickListener mChooseListener;
    public static RMManageDialog create() {
        return new RMManageDialog();
    }

    public RMManageDialog() {
        // Set in the constructor so the style applies before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }
    private void initview(){

    }
    /**
     * Each image and its title are registered together, so tapping either view produces the same
     * code.
     */
    @Event(value = {
            R.id.image1, R.id.title_1,
            R.id.image2, R.id.title_2,
            R.id.image3, R.id.title_3,
            R.id.image4, R.id.title_4,
            R.id.image5, R.id.title_5,
            R.id.image6, R.id.title_6,
            R.id.image7, R.id.title_7,
            R.id.image8, R.id.title_8,
            R.id.iv_arrow
            })
    private void iteclick(View view){
        // Codes sent: pairs 1 to 7 give 0 to 6 and pair 8 gives 8; the arrow sends nothing.
        switch (view.getId()){
            case R.id.image1: case R.id.title_1:
                mChooseListener.click(0);
                break;
            case R.id.image2: case R.id.title_2:
                mChooseListener.click(1);
                break;
            case R.id.image3: case R.id.title_3:
                mChooseListener.click(2);
                break;
            case R.id.image4: case R.id.title_4:
                mChooseListener.click(3);
                break;
            case R.id.image5: case R.id.title_5:
                mChooseListener.click(4);
                break;
            case R.id.image6: case R.id.title_6:
                mChooseListener.click(5);
                break;
            case R.id.image7: case R.id.title_7:
                mChooseListener.click(6);
                break;
            case R.id.image8: case R.id.title_8:
                mChooseListener.click(8);
                break;
            case R.id.iv_arrow:break;
        }
        // Runs after every case, so the dialog closes whether an entry or the arrow was tapped.
        dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window positioning follows the other dialogs: y set to the screen height places it
        // at the bottom, at full width and wrap-content height over a 60% dim.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }
    /**
     * Returns this so create().setmChooseListener(...) can be chained before showing.
     */
    public RMManageDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    public interface ChooseClickListener {
        void click(int type);
    }
}
