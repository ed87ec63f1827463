/*
 * onCreate inflates the bar and copies pendingText into the input, so setText may be called before
 * the dialog is first shown; after that, setText writes into the EditText directly. The send
 * button and the editor action both go to send(), which drops blank text and leaves clearing and
 * closing to the caller through clearDialog().
 */
package io.dcloud.charroom.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import io.dcloud.H514D19D6.dream.R;

/**
 * The chat room's text input bar (a dialog over the keyboard): "发送" or the keyboard's send key
 * hands the typed text to the OnTextSendListener.
 */
public class InputTextMsgDialog extends AppCompatDialog {

    private EditText et_input;
    /**
     * Text held for onCreate when setText runs before the views exist; clearDialog empties it.
     */
    private String pendingText = "";
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cr_input_text_msg);
        et_input = findViewById(R.id.et_input);
        TextView tv_send = findViewById(R.id.tv_send);
        et_input.setText(pendingText);
        // Puts the cursor at the end of the restored text.
        et_input.setSelection(et_input.getText().length());
        tv_send.setOnClickListener(v -> send());
        et_input.setOnEditorActionListener((v, actionId, event) -> {
            // Covers keyboards that report the send action and those that deliver Enter as a key
            // event; only ACTION_DOWN counts, so one press sends once.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                send();
                return true;
            }
            return false;
        });
    }

    private void send() {
        // Trimmed, so whitespace-only input sends nothing; the input is not cleared here.
        String msg = et_input.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg);
        }
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    /** Puts text in the input (e.g. the lucky bag's password). */
    public void setText(String text) {
        // Null becomes "", so onCreate never sets null text.
        pendingText = text == null ? "" : text;
        if (et_input != null) {
            et_input.setText(pendingText);
            et_input.setSelection(et_input.getText().length());
        }
    }

    /** Empties the input and closes the bar (after a send). */
    public void clearDialog() {
        pendingText = "";
        if (et_input != null) {
            et_input.setText("");
        }
        dismiss();
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }
}
