/*
 * A dialog fragment with two labelled number fields. create stores labels, hints and the caller's
 * type in the arguments bundle, and onCreateView copies them onto the injected views.
 * onActivityCreated sizes the window, and the confirm click checks the texts and forwards them to
 * the listener set by setmChooseListener. The texts come back from the arguments after a
 * recreation, but the listener is a plain field and must be set again on a recreated instance.
 */
package io.dcloud.H514D19D6.dream.activity.trusteeship.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Asks for a start and a target number (e.g. current and target level), each with its label and
 * hint. "确定" with both filled hands the dialog, 1, both texts and the caller's type to the
 * listener, which closes the dialog once it accepts them; an empty field shows its hint.
 */
@ContentView(R.layout.dialog_trurw_edit)
public class TrurwEditDialog extends BaseDialogFragment {
    @ViewInject(R.id.tv_label1)
    TextView tv_label1;
    @ViewInject(R.id.tv_label2)
    TextView tv_label2;
    @ViewInject(R.id.et_start)
    EditText et_start;
    @ViewInject(R.id.et_end)
    EditText et_end;

    /**
     * May be null; confirm then still checks the fields but does nothing else, and the dialog
     * stays open.
     */
    private ChooseClickListener mChooseListener;

    public static TrurwEditDialog create(String hint1, String hint2, String label1, String label2, String type) {
        TrurwEditDialog dialog = new TrurwEditDialog();
        Bundle bundle = new Bundle();
        bundle.putString("hint1", hint1);
        bundle.putString("hint2", hint2);
        bundle.putString("label1", label1);
        bundle.putString("label2", label2);
        bundle.putString("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The public no-argument constructor lets the system re-create the fragment; the style is set
     * here so it applies before the dialog is built.
     */
    public TrurwEditDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Returns this so that create(...).setmChooseListener(...) can be chained.
     */
    public TrurwEditDialog setmChooseListener(ChooseClickListener chooseListener) {
        mChooseListener = chooseListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils injection must run before the fields below are touched, because until then they
        // are null.
        View view = x.view().inject(this, inflater, container);
        Bundle bundle = getArguments();
        tv_label1.setText(bundle.getString("label1"));
        tv_label2.setText(bundle.getString("label2"));
        et_start.setHint(bundle.getString("hint1"));
        et_end.setHint(bundle.getString("hint2"));
        // Plain TYPE_CLASS_NUMBER with no extra flags allows digits only, with no sign or decimal
        // point; the size and order of the two numbers are not checked.
        et_start.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_end.setInputType(InputType.TYPE_CLASS_NUMBER);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // An empty ColorDrawable replaces the default window background, so only the layout's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is four fifths of the screen: on a display 1080 pixels wide, 1080 * 4 / 5 =
        // 864 pixels. The height follows the content.
        wl.width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    @Event(value = {R.id.tv_cancel, R.id.tv_confirm})
    private void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }
        // The texts are trimmed, so input made only of spaces counts as empty.
        String start = et_start.getText().toString().trim();
        String end = et_end.getText().toString().trim();
        // The start field is checked first, so when both are empty only hint1 is shown.
        if (TextUtils.isEmpty(start)) {
            ToastUtils.showShort(getArguments().getString("hint1"));
            return;
        }
        if (TextUtils.isEmpty(end)) {
            ToastUtils.showShort(getArguments().getString("hint2"));
            return;
        }
        if (mChooseListener != null) {
            // The index passed is always 1, and the dialog stays open until the listener dismisses
            // it.
            mChooseListener.click(this, 1, start, end, getArguments().getString("type"));
        }
    }

    public interface ChooseClickListener {
        void click(TrurwEditDialog dialog, int index, String start, String end, String type);
    }
}
