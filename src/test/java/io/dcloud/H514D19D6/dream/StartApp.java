/*
 * Starts the backend on the port in the system property backend.port (8866 when unset), builds and
 * shows LoadingActivity, then calls AppRunner.run(5000). If a DialogFragment holds a dialog, that
 * dialog's window is treated as the screen. Its visible texts are collected depth-first and
 * printed. A 360 by 640 PNG of the activity, with any dialog drawn on top, is then written to
 * target/screenshots/start.png. The backend is stopped in a finally block, so a failure does not
 * leave it running.
 */
package io.dcloud.H514D19D6.dream;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.activity.LoadingActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/**
 * The host's part of the program's start (README: mvn -B -ntp test -Dtest=StartApp): starts the backend
 * stand-in on the app's server address (port 8866, the string resource server_url), lets Robolectric create the
 * application and launch LoadingActivity, runs it for a few seconds, then prints the screen that shows with its
 * visible texts and saves it as target/screenshots/start.png. Not a test: surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        backend.Backend.start(Integer.getInteger("backend.port", 8866));
        try {
            FragmentActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().visible().get();
            AppRunner.run(5000);
            Dialog dialog = null;
            // When more than one DialogFragment has a dialog, the last one in the fragment
            // manager's list is used.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    dialog = ((DialogFragment) f).getDialog();
                }
            }
            System.out.println("Screen: " + activity.getClass().getSimpleName()
                    + (dialog != null ? " with a dialog" : ""));
            View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("Texts: " + texts);
            save(activity, dialog);
        } finally {
            backend.Backend.stop();
        }
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE is skipped together with all
     * its children. Only TextViews with non-empty text are added, so the list follows the
     * hierarchy's order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void save(Activity activity, Dialog dialog) throws Exception {
        // These sizes match the w360dp-h640dp-mdpi qualifier, where one dp is one pixel, so the
        // bitmap has the screen's size.
        int w = 360, h = 640;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(activity.getWindow().getDecorView(), canvas, w, h);
        if (dialog != null) {
            // Dims the drawn activity with translucent black before the dialog goes over it.
            canvas.drawColor(0x66000000);
            View d = dialog.getWindow().getDecorView();
            // The dialog is measured 40 pixels narrower than the screen and no taller than it,
            // then centred. For example, a measured height of 300 is drawn at x 20 and y (640 -
            // 300) / 2 = 170.
            d.measure(View.MeasureSpec.makeMeasureSpec(w - 40, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            d.layout(0, 0, d.getMeasuredWidth(), d.getMeasuredHeight());
            canvas.save();
            canvas.translate(20, (h - d.getMeasuredHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Saved " + out.getPath());
    }

    /**
     * Forces the root to exactly w by h and lays it out at the origin, so the drawing fills the
     * bitmap whatever size the window had before.
     */
    private static void draw(View root, Canvas canvas, int w, int h) {
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        root.draw(canvas);
    }
}
