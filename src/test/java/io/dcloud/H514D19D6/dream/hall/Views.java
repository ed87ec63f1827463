package io.dcloud.H514D19D6.dream.hall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.support.AppRunner;

/** Finds what a person sees on a screen by its words, and taps it. */
final class Views {

    private Views() {
    }

    /** A shown TextView with exactly this text under root, or null. */
    static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown words (the nearest view holding them that takes taps). */
    static void tap(View root, String text) {
        AppRunner.runUntil(() -> text(root, text) != null, 3000);
        View view = text(root, text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not shown");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        AppRunner.click(view);
    }
}
