/*
 * Feeds a banner carousel with Notice items by inflating one image view per page and loading each
 * notice's image URL into it. Each constructor sets either the activity or the fragment, and
 * onBindView picks the image loader that matches whichever one is non-null.
 */
package io.dcloud.charroom.adapters;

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
import io.dcloud.charroom.utils.ImageLoadUtils;

import java.util.List;

public class RmImageAdapter extends BannerAdapter<Notice, ImageHolder> {
    Activity activity;
    Fragment fragment;
    /**
     * Corner radius used for clipping; the default of -1 means no rounding is applied.
     */
    float radius = -1;

    public RmImageAdapter(List<Notice> mDatas, Activity _activity) {
        super(mDatas);
        activity = _activity;
    }

    public RmImageAdapter(List<Notice> mDatas, Fragment _fragment) {
        super(mDatas);
        fragment = _fragment;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.item_photoview);
        //通过裁剪实现圆角
        if (Build.VERSION.SDK_INT >= 21) {
            if (radius != -1) {
                BannerUtils.setBannerRound(imageView, radius);
            }

        }
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, Notice data, int position, int size) {
        // The activity constructor leaves fragment null and the fragment constructor leaves
        // activity null, so this test picks the host that created the adapter.
        if (activity != null) {
            ImageLoadUtils.loadImage(activity, data.getImageUrl(), holder.imageView);
        } else {
            ImageLoadUtils.loadImage_n_fragment(fragment, data.getImageUrl(), holder.imageView);

        }
    }
}
