/*
 * Builds one Glide request per call, from a URL, local file or resource id, and loads it into the
 * given ImageView. Before loading, Activity forms check that the Activity is non-null, not
 * finishing and not destroyed, and Fragment forms check that the Fragment is added; otherwise the
 * call does nothing. Some instance forms delegate to the static ones while others build their own
 * request, and the shared instance holds no state.
 */
package io.dcloud.H514D19D6.dream.utils;

import android.app.Activity;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Loads pictures into ImageViews through Glide, bound to the Activity's or Fragment's lifecycle; the
 * "_erro" forms show the given image when loading fails, the "_placeholder" forms show it while loading.
 */
public class LoadLocalImageUtil {

    /**
     * Created eagerly; it carries no fields, so all getInstance callers share an object with
     * nothing to race on.
     */
    private static final LoadLocalImageUtil instance = new LoadLocalImageUtil();

    public static LoadLocalImageUtil getInstance() {
        return instance;
    }

    /**
     * Glide.with rejects a destroyed Activity, so dead or missing Activities are filtered here;
     * isDestroyed requires API 17.
     */
    private static boolean gone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    // ---- static forms ----

    public static void setUrlImg_Activity(Activity activity, ImageView view, String url) {
        if (!gone(activity)) {
            Glide.with(activity).load(url).into(view);
        }
    }

    public static void setUrlImg_Activity_erro(Activity activity, ImageView view, String url, int error) {
        if (!gone(activity)) {
            Glide.with(activity).load(url).apply(new RequestOptions().error(error)).into(view);
        }
    }

    public static void setUrlImg_Activity_placeholder(Activity activity, ImageView view, String url, int placeholder) {
        if (!gone(activity)) {
            Glide.with(activity).load(url).apply(new RequestOptions().placeholder(placeholder)).into(view);
        }
    }

    public static void setUrlImg_Round_Activity(Activity activity, ImageView view, String url) {
        if (!gone(activity)) {
            // CircleCrop shows the picture as a circle; this overload sets no error image.
            Glide.with(activity).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(view);
        }
    }

    public static void setUrlImg_Round_Activity(Activity activity, ImageView view, String url, int error) {
        if (!gone(activity)) {
            // bitmapTransform returns a RequestOptions, so the error image chains onto the same
            // options.
            Glide.with(activity).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(error)).into(view);
        }
    }

    public static void setUrlImg_Fragment(Fragment fragment, ImageView view, String url) {
        // Glide.with(fragment) rejects a Fragment that is not attached, hence the isAdded check.
        if (fragment.isAdded()) {
            Glide.with(fragment).load(url).into(view);
        }
    }

    /** Without Glide's cross-fade. */
    public static void setUrlImg_Fragment_nop(Fragment fragment, ImageView view, String url) {
        if (fragment.isAdded()) {
            Glide.with(fragment).load(url).dontAnimate().into(view);
        }
    }

    public static void setUrlImg_Fragment_erro(Fragment fragment, ImageView view, String url, int error) {
        if (fragment.isAdded()) {
            Glide.with(fragment).load(url).apply(new RequestOptions().error(error)).into(view);
        }
    }

    public static void setUrlImg_Fragment_placeholder(Fragment fragment, ImageView view, String url, int placeholder) {
        if (fragment.isAdded()) {
            Glide.with(fragment).load(url).apply(new RequestOptions().placeholder(placeholder)).into(view);
        }
    }

    // ---- instance forms ----

    /** A picture from a local path (with or without "file://"). */
    public void displayFromSDCard(String path, ImageView view) {
        String file = path == null ? "" : path.replace("file://", "");
        // Loads with the view's context and skips the liveness check the other forms make.
        Glide.with(view.getContext()).load(new File(file)).into(view);
    }

    public void setAcUrlImg(Activity activity, ImageView view, String url) {
        setUrlImg_Activity(activity, view, url);
    }

    public void setAcUrlImg(Activity activity, ImageView view, String url, int error) {
        setUrlImg_Activity_erro(activity, view, url, error);
    }

    public void setAcUrlImg(Activity activity, ImageView view, String url, int placeholder, int error) {
        // The placeholder shows while the load runs and the error image on failure, both set on
        // one options object.
        if (!gone(activity)) {
            Glide.with(activity).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)).into(view);
        }
    }

    public void setAcResImg(Activity activity, ImageView view, int res) {
        if (!gone(activity)) {
            // res is a resource id; Glide loads it like any other model.
            Glide.with(activity).load(res).into(view);
        }
    }

    public void setFrUrlImg(Fragment fragment, ImageView view, String url) {
        setUrlImg_Fragment(fragment, view, url);
    }

    public void setFrUrlImg(Fragment fragment, ImageView view, String url, int placeholder, int error) {
        if (fragment.isAdded()) {
            // Same placeholder and error pairing as the Activity overload, tied to the Fragment's
            // lifecycle.
            RequestBuilder<?> request = Glide.with(fragment).load(url).apply(new RequestOptions().placeholder(placeholder).error(error));
            request.into(view);
        }
    }
}
