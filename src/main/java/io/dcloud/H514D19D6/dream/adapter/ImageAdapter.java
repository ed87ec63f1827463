/*
 * Feeds banner pages from a list of Notice items, loading each notice's image URL into an
 * item_photoview ImageView through LoadLocalImageUtil. The constructor used decides whether images
 * load against an Activity or a Fragment.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.viewholder.ImageHolder;
import io.dcloud.H514D19D6.dream.entity.Notice;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;

import java.util.List;

/**
 * 图片适配
 */
public class ImageAdapter extends BannerAdapter<Notice, ImageHolder> {

    Activity activity;
    Fragment fragment;

    /**
     * -1 means no rounding. Any other value rounds each page's corners, and only on Android 5.0
     * (API 21) and later.
     */
    float radius = -1;

    public ImageAdapter(List<Notice> mDatas, Activity activity) {
        super(mDatas);
        this.activity = activity;
    }

    public ImageAdapter(List<Notice> mDatas, Fragment fragment) {
        super(mDatas);
        this.fragment = fragment;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.item_photoview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (radius != -1) {
                BannerUtils.setBannerRound(imageView, radius);
            }
        }
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, Notice data, int position, int size) {
        // The constructor used sets only one of activity and fragment. A null activity sends the
        // load through the fragment.
        if (activity != null)
            LoadLocalImageUtil.getInstance().setAcUrlImg(activity, holder.imageView, data.getImageUrl());
        else
            LoadLocalImageUtil.getInstance().setFrUrlImg(fragment, holder.imageView, data.getImageUrl());
    }
}
