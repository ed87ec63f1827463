/*
 * The create factory packs every setting into the fragment arguments, and onCreateView reads them
 * back under the same keys to set the title, hint, keyboard type and length cap. onActivityCreated
 * sizes the window once the dialog exists. The click handler either dismisses on cancel, or checks
 * the input and calls the listener. On confirm the dialog never dismisses itself, so the listener
 * decides when it closes.
 */
package io.dcloud.H514D19D6.dream.activity.trusteeship.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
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
 * Asks for one value: a title, an input with a hint, limited to maxLength characters, digits only
 * when inputType is 0 (any text when 1). "确定" with an input hands the dialog, 1, the text and
 * the caller's type to the listener, which closes the dialog once it accepts the value; an empty
 * input shows the hint instead.
 */
@ContentView(R.layout.dialog_trurw_one_edit)
public class TrurwOneEditDialog extends BaseDialogFragment {
    @ViewInject(R.id.tv_dialog_title)
    TextView tv_dialog_title;
    @ViewInject(R.id.et_value)
    EditText et_value;

    /**
     * Held only in this field and not in the arguments, so a dialog the system re-creates has no
     * listener until one is set again.
     */
    private ChooseClickListener mChooseListener;

    /**
     * The arguments Bundle is used instead of fields so these values survive the fragment being
     * re-created. onCreateView reads them back by the keys "title", "inputType", "maxLength",
     * "type" and "hint".
     */
    public static TrurwOneEditDialog create(String title, int inputType, int maxLength, String type, String hint) {
        TrurwOneEditDialog dialog = new TrurwOneEditDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("inputType", inputType);
        bundle.putInt("maxLength", maxLength);
        bundle.putString("type", type);
        bundle.putString("hint", hint);
        dialog.setArguments(bundle);
        return dialog;
    }

    public TrurwOneEditDialog() {
        // setStyle has to run before the dialog is built, which is why it sits in the constructor.
        // STYLE_NO_TITLE drops the system title bar, leaving tv_dialog_title as the only heading.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Returns this so it can be chained onto create(...).
     */
    public TrurwOneEditDialog setmChooseListener(ChooseClickListener chooseListener) {
        mChooseListener = chooseListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        Bundle bundle = getArguments();
        tv_dialog_title.setText(bundle.getString("title"));
        et_value.setHint(bundle.getString("hint"));
        // Only 0 gives the number keyboard, and any other value (1, 2, …) gives plain text.
        et_value.setInputType(bundle.getInt("inputType") == 0 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        // LengthFilter cuts typed and pasted text alike at maxLength characters, so a maxLength of
        // 0 accepts no input at all.
        et_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(bundle.getInt("maxLength"))});
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // An empty ColorDrawable is transparent, so only the layout's own background shows behind
        // the content.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is four fifths of the screen, for example 1080 px wide gives 864 px.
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
        // The trim makes an input of only spaces count as empty.
        String value = et_value.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            // The hint text doubles as the message shown for an empty input.
            ToastUtils.showShort(getArguments().getString("hint"));
            return;
        }
        if (mChooseListener != null) {
            // The index is always 1, and the caller's type string comes back unchanged so one
            // listener can tell several dialogs apart.
            mChooseListener.click(this, 1, value, getArguments().getString("type"));
        }
    }

    public interface ChooseClickListener {
        void click(DialogFragment dialog, int index, String value, String type);
    }
}
