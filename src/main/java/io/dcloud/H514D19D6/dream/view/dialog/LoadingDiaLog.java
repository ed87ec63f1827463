/*
 * Stores the message in the arguments bundle through create, so it survives the fragment being
 * recreated. onCreateView builds a centred vertical layout in code from a spinner and, when the
 * message is not empty, one text line below it.
 */
package io.dcloud.H514D19D6.dream.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * The loading dialog shown while a request runs: a spinner and an optional message.
 */
public class LoadingDiaLog extends DialogFragment {

    public static LoadingDiaLog create(String msg) {
        LoadingDiaLog dialog = new LoadingDiaLog();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, 40 on each side, and is not scaled by density.
        root.setPadding(40, 40, 40, 40);
        root.addView(new ProgressBar(getContext()));
        // Missing arguments or a null message both give an empty string, and an empty message
        // leaves out the text line.
        String msg = getArguments() == null ? "" : getArguments().getString("msg", "");
        if (!msg.isEmpty()) {
            TextView text = new TextView(getContext());
            text.setText(msg);
            root.addView(text);
        }
        // A transparent window background lets only the layout show; the dialog or its window may
        // not exist yet, hence the null checks.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return root;
    }
}
