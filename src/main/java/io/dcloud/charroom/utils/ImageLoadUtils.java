/*
 * Each method starts a Glide request bound to the lifecycle of the activity, fragment or context
 * passed in, loads the url and puts the result into the ImageView; they differ only in the
 * RequestOptions applied. The skip variants share one options builder that neither keeps the
 * picture in memory nor writes it to disk, so each load goes back to the url. The head variants
 * use one drawable as both placeholder and error image, so an avatar slot shows it while loading
 * and on failure.
 */
package io.dcloud.charroom.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide image loading of the chat room screens, bound to the activity, fragment or context given:
 * _error shows errorRes when the picture fails, _skip bypasses the memory cache (pictures that change
 * under the same address), _head crops to a circle, Cache keeps the picture on disk.
 */
public class ImageLoadUtils {

    public static void loadImage(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).load(url).into(imageView);
    }

    /**
     * DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on disk.
     */
    public static void loadImageCache(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
    }

    public static void loadImage_activity(Activity activity, String url, ImageView imageView) {
        Glide.with(activity).load(url).into(imageView);
    }

    public static void loadImage_activity_skip(Activity activity, String url, ImageView imageView, int errorRes) {
        Glide.with(activity).load(url).apply(skip().error(errorRes)).into(imageView);
    }

    public static void loadImage_fragment(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).into(imageView);
    }

    public static void loadImage_n_fragment(Fragment fragment, String url, ImageView imageView) {
        // dontAnimate turns off the transition Glide would otherwise play when the picture
        // arrives.
        Glide.with(fragment).load(url).apply(new RequestOptions().dontAnimate()).into(imageView);
    }

    public static void loadImage_fragment_error(Fragment fragment, String url, ImageView imageView, int errorRes) {
        Glide.with(fragment).load(url).apply(new RequestOptions().error(errorRes)).into(imageView);
    }

    public static void loadImage_fragment_skip(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).apply(skip()).into(imageView);
    }

    public static void loadImage_fragment_skip(Fragment fragment, String url, ImageView imageView, int errorRes) {
        Glide.with(fragment).load(url).apply(skip().error(errorRes)).into(imageView);
    }

    public static void loadImage_head(Activity activity, String url, ImageView imageView, int errorRes) {
        // circleCrop cuts the picture to a centered circle; errorRes doubles as the placeholder,
        // so no separate loading image is needed.
        Glide.with(activity).load(url).apply(new RequestOptions().circleCrop().placeholder(errorRes).error(errorRes)).into(imageView);
    }

    public static void loadImage_head_context(Context context, String url, ImageView imageView, int errorRes) {
        Glide.with(context).load(url).apply(new RequestOptions().circleCrop().placeholder(errorRes).error(errorRes)).into(imageView);
    }

    public static void setAcUrlImg_e_placeholder(Activity activity, ImageView imageView, String url, int errorRes, int placeholderRes) {
        Glide.with(activity).load(url).apply(new RequestOptions().error(errorRes).placeholder(placeholderRes)).into(imageView);
    }

    public static void setFrUrlImg_e_placeholder(Fragment fragment, ImageView imageView, String url, int errorRes, int placeholderRes) {
        Glide.with(fragment).load(url).apply(new RequestOptions().error(errorRes).placeholder(placeholderRes)).into(imageView);
    }

    /**
     * Fresh options on each call, so callers can chain error() without altering a shared instance.
     */
    private static RequestOptions skip() {
        return new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
    }
}
