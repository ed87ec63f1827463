/*
 * Stand-in for the EasyFloat library (not served here): only the members this app calls.
 * A float is the given layout, inflated once and added on top of the resumed activity's decor
 * view; as the app moves between screens it moves to each newly resumed activity. dismiss
 * removes it. A float is known by its tag; showing a tag that is already up does nothing.
 */
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;

public class EasyFloat {

    private static final Map<String, Builder> FLOATS = new HashMap<>();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Removes the float with this tag; force is not needed, as no exit animation is run. */
    public static void dismiss(String tag, boolean force) {
        Builder shown = FLOATS.remove(tag);
        if (shown != null) {
            shown.remove();
        }
    }

    public static class Builder implements Application.ActivityLifecycleCallbacks {

        private final Context context;
        private String tag = "default";
        private ShowPattern showPattern = ShowPattern.FOREGROUND;
        private int gravity = Gravity.START | Gravity.TOP;
        private int offsetX;
        private int offsetY;
        private int layoutId;
        private OnInvokeView invokeView;
        private View floatView;
        private Activity host;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        /** Where the float sits on the screen, moved by the offsets (px) from there. */
        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        /** The float appears and leaves without animation, so no animator is used. */
        public Builder setAnimator(Object animator) {
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public void show() {
            if (FLOATS.containsKey(tag)) {
                return;
            }
            FLOATS.put(tag, this);
            floatView = LayoutInflater.from(context).inflate(layoutId, null);
            floatView.setTranslationX(offsetX);
            floatView.setTranslationY(offsetY);
            if (invokeView != null) {
                invokeView.invoke(floatView);
            }
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            if (context instanceof Activity) {
                attach((Activity) context);
            }
        }

        private void attach(Activity activity) {
            if (activity.isFinishing()) {
                return;
            }
            detach();
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(floatView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
            host = activity;
        }

        private void detach() {
            if (floatView != null && floatView.getParent() instanceof ViewGroup) {
                ((ViewGroup) floatView.getParent()).removeView(floatView);
            }
            host = null;
        }

        void remove() {
            ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
            detach();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (showPattern == ShowPattern.FOREGROUND && activity != host) {
                attach(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == host) {
                detach();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
