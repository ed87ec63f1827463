package io.dcloud.H514D19D6.dream.account;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;

import io.dcloud.H514D19D6.dream.support.AppRunner;

/** Taps on buttons guarded by OnMultiClickListener, which drops a tap within its interval (wall clock) of the last. */
final class Taps {

    private Taps() {
    }

    /** Waits out the listener's interval (1.5 s covers every one these screens use), then taps. */
    static void guarded(View view) {
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        AppRunner.click(view);
    }

    /** Taps a row of the FragmentImgDialog chooser the screen shows under the tag (row 0 of the SMS chooser: a text message). */
    static void chooseRow(FragmentActivity screen, String tag, int row) {
        AppRunner.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null, 3000);
        DialogFragment chooser = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView list = chooser.getDialog().findViewById(R.id.lv_choose);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        guarded(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_content));
    }

    /** Taps the confirm button of the MyDialogHint the screen shows. */
    static void confirmHint(FragmentActivity screen) {
        confirmHint(screen, io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint.class.getName());
    }

    /** Taps the confirm button of the MyDialogHint the screen shows under the tag. */
    static void confirmHint(FragmentActivity screen, String tag) {
        AppRunner.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null, 5000);
        DialogFragment hint = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        AppRunner.click(hint.getDialog().findViewById(R.id.tv_confirm));
    }

    /** The row at the position of a list on screen, laid out as the screen would show it. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
