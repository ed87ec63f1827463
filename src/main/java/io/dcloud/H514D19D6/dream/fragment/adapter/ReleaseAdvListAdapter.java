/*
 * Shows one image per row from a list of image URL strings, loading each through Universal Image
 * Loader's shared instance.
 */
package io.dcloud.H514D19D6.dream.fragment.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class ReleaseAdvListAdapter extends MySimpleStateRvAdapter<String> {

  private MyClickListener<Integer> mItemClick;

  private Context mContext;

  public ReleaseAdvListAdapter(Context context) {
    mContext = context;
  }

  @Override
  public int layoutId(int viewType) {
    return R.layout.item_release_adv_list;
  }

  @Override
  public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {

    ImageView img =  (ImageView)holder.getView(R.id.img);
    // Width is the device screen width in pixels and height is -2, which is
    // LinearLayout.LayoutParams.WRAP_CONTENT, so each image is laid out at full screen width.
    LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels, -2);
    img.setLayoutParams(adParams);

    // The URL is passed as-is; the loader fills img asynchronously.
    ImageLoader.getInstance().displayImage(data, img);

  }

  public void setItemClick(MyClickListener<Integer> mPayClick) {
    mItemClick = mPayClick;
  }

}
