/*
 * Lets the user switch the private-chat auto reply on or off and edit its text in a dialog at the
 * bottom of the screen. onCreateView fills the check box and text field from the stored JSON. The
 * save button checks the input, writes a new AutoReplyModel, closes the dialog and then calls the
 * listener. onActivityCreated sizes and dims the window once the dialog exists.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.charroom.models.AutoReplyModel;
import io.dcloud.charroom.utils.GradeUtils;

/**
 * The private-chat auto reply: on/off and the text. Saved per user (SPHelper "AutoReply" + user id,
 * an AutoReplyModel as JSON, where the chat presenter reads it); then click() is called.
 */
public class RMAutoReplySettingDialog extends BaseRxDialogFragment {

    /**
     * Optional; when null, saving still stores the setting and only skips the notification.
     */
    private ChooseClickListener mChooseListener;

    public static RMAutoReplySettingDialog create() {
        return new RMAutoReplySettingDialog();
    }

    public RMAutoReplySettingDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public RMAutoReplySettingDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cr_auto_reply, container, false);
        CheckBox cb_auto_reply = view.findViewById(R.id.cb_auto_reply);
        EditText et_content = view.findViewById(R.id.et_content);
        // An empty string from this read, or JSON that GsonTools turns into null, leaves both
        // views at their layout defaults.
        String saved = SPHelper.getAutoReply(getContext(), GradeUtils.getUserID(), "");
        if (!TextUtils.isEmpty(saved)) {
            AutoReplyModel model = GsonTools.changeGsonToBean(saved, AutoReplyModel.class);
            if (model != null) {
                cb_auto_reply.setChecked(model.isAutoReply());
                et_content.setText(model.getContent());
            }
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_save).setOnClickListener(v -> {
            // Trimmed, so text made only of spaces counts as empty and is stored as an empty
            // string.
            String content = et_content.getText().toString().trim();
            // Text is required only while the box is checked: unchecked with empty text saves
            // autoReply false and empty content, while checked with only spaces shows the toast
            // and leaves the dialog open.
            if (cb_auto_reply.isChecked() && TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入自动回复内容");
                return;
            }
            AutoReplyModel model = new AutoReplyModel();
            model.setAutoReply(cb_auto_reply.isChecked());
            model.setContent(content);
            // Written under "AutoReply" followed by the user id, replacing any earlier setting of
            // that user.
            SPHelper.putFixedString(getContext(), "AutoReply" + GradeUtils.getUserID(), GsonTools.createGsonString(model));
            ToastUtils.showShort("保存成功");
            // The dialog is dismissed before the listener runs, and the new value is already
            // stored when click() is called.
            dismiss();
            if (mChooseListener != null) {
                mChooseListener.click();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset of the full screen height pushes the window down to the bottom edge, and with
        // MATCH_PARENT width it spans the screen.
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Applies the changed attributes to the dialog; getDialog() and its window exist here,
        // after onCreateView.
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }

    public interface ChooseClickListener {
        void click();
    }
}
