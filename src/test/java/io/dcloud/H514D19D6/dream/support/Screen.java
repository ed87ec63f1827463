package io.dcloud.H514D19D6.dream.support;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

/** What a person sees of a screen laid out in its window (a test's @Config qualifiers give the window's size). */
public final class Screen {

    private Screen() {
    }

    /**
     * Whether the view can be seen and tapped: it is shown, has a size and, once the scrolling views around it
     * have brought it into view, lies inside the window.
     */
    public static boolean seen(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        AppRunner.run(100);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight();
    }

    /** Whether each title of the tab strip (on a light page) is seen and dark, the chosen one in a colour of its own. */
    public static boolean darkTabs(SlidingTabLayout tabs) {
        int chosen = tabs.getTitleView(tabs.getCurrentTab()).getCurrentTextColor();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getTitleView(i);
            if (!seen(title) || Color.luminance(title.getCurrentTextColor()) >= 0.5f
                    || i != tabs.getCurrentTab() && title.getCurrentTextColor() == chosen) {
                return false;
            }
        }
        return true;
    }

    /** The view of that id in the list's window but outside the list (whose rows may hold views of the same ids). */
    public static View outside(View list, int id) {
        return find(list.getRootView(), id, list);
    }

    private static View find(View view, int id, View skipped) {
        if (view == skipped) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, skipped);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The contrast ratio (1 to 21, as WCAG counts it) of the view's text on the colour behind it: the nearest
     * opaque colour background (a plain colour, a shape's fill or, drawn natively, a picture's middle pixel) of the
     * view or a view holding it, else the light theme's white.
     */
    public static double contrast(TextView text) {
        int back = Color.WHITE;
        for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) v.getBackground()).getColor()) == 255) {
                back = ((ColorDrawable) v.getBackground()).getColor();
                break;
            }
            if (v.getBackground() instanceof GradientDrawable && ((GradientDrawable) v.getBackground()).getColor() != null
                    && Color.alpha(((GradientDrawable) v.getBackground()).getColor().getDefaultColor()) == 255) {
                back = ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
                break;
            }
            if (v.getBackground() instanceof BitmapDrawable) {
                Bitmap picture = ((BitmapDrawable) v.getBackground()).getBitmap();
                int middle = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
                if (Color.alpha(middle) == 255) {
                    back = middle;
                    break;
                }
            }
        }
        int fore = text.getCurrentTextColor();
        double a = Color.alpha(fore) / 255.0;
        double lf = luminance(Color.red(fore) * a + Color.red(back) * (1 - a), Color.green(fore) * a + Color.green(back) * (1 - a),
                Color.blue(fore) * a + Color.blue(back) * (1 - a));
        double lb = luminance(Color.red(back), Color.green(back), Color.blue(back));
        return (Math.max(lf, lb) + 0.05) / (Math.min(lf, lb) + 0.05);
    }

    private static double luminance(double r, double g, double b) {
        return 0.2126 * linear(r) + 0.7152 * linear(g) + 0.0722 * linear(b);
    }

    private static double linear(double c) {
        c /= 255;
        return c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }
}
