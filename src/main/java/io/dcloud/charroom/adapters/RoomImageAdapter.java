/*
 * Feeds a banner carousel with Notice images. It loads them through helpers that show one fixed
 * colour both as the placeholder and on error, so an empty or failed page shows a flat background.
 * The host passed to the constructor decides whether activity-scoped or fragment-scoped loading is
 * used.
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

public class RoomImageAdapter extends BannerAdapter<Notice, ImageHolder> {
    Activity activity;
    Fragment fragment;
/**
 * Rounded corners are applied only when this is changed from its default of -1.
 */
float radius = -1;

    public RoomImageAdapter(List<Notice> mDatas, Activity _activity) {
        super(mDatas);
        activity = _activity;
    }

    public RoomImageAdapter(List<Notice> mDatas, Fragment _fragment) {
        super(mDatas);
        fragment = _fragment;
    }
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = (ImageView) BannerUtils.getView(parent,R.layout.item_photoview);
        //通过裁剪实现圆角
        if(Build.VERSION.SDK_INT >= 21) {
            if (radius!=-1){
                BannerUtils.setBannerRound(imageView, radius);
            }

        }
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, Notice data, int position, int size) {
      // The constructors set exactly one of activity or fragment, so this branch follows the host
      // that created the adapter.
      if (activity!=null){
          ImageLoadUtils.setAcUrlImg_e_placeholder(activity,holder.imageView,data.getImageUrl(),R.color.color_181526,R.color.color_181526);
      }else {
          ImageLoadUtils.setFrUrlImg_e_placeholder(fragment,holder.imageView,data.getImageUrl(),R.color.color_181526,R.color.color_181526);

      }
    }
}
