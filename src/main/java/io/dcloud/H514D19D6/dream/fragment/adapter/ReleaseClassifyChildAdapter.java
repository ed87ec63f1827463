/*
 * Binds one child item of a billing page section. Its image is loaded with Universal Image Loader
 * into one of two image views, chosen by the section type passed to the constructor. A tap on the
 * row forwards the child and its position to the listener set through setItemClick.
 */
package io.dcloud.H514D19D6.dream.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.fragment.entity.BillingPageBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class ReleaseClassifyChildAdapter extends MySimpleStateRvAdapter<BillingPageBean.ResultBean.ChildBean> {

  /**
   * Overwritten by the constructor; 1 selects image_type2 and any other value selects image_type3.
   */
  private int type = 2;
  private boolean showMore = false;
  private MyClickListener<BillingPageBean.ResultBean.ChildBean> mItemClick;

  private Context mContext;

  public ReleaseClassifyChildAdapter(Context context , int t) {
    mContext = context;
    type = t;
  }

  @Override
  public int layoutId(int viewType) {
    return R.layout.item_billingpage_child;
  }

  @Override
  public void handleData(MyRvViewHolder holder, final int position, final BillingPageBean.ResultBean.ChildBean data, State state) {

    ImageView imageView2 =  (ImageView)holder.getView(R.id.image_type2);
    ImageView imageView3 =  (ImageView)holder.getView(R.id.image_type3);
    // A null or empty URL hides both image views; otherwise exactly one is shown and the other
    // hidden, so a recycled row never shows both.
    if (TextUtils.isEmpty(data.getImgUrl())){
        imageView2.setVisibility(View.GONE);
        imageView3.setVisibility(View.GONE);
    }else{
        if (type == 1){
            ImageLoader.getInstance().displayImage(data.getImgUrl(), imageView2);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.GONE);
        }
        else{
            ImageLoader.getInstance().displayImage(data.getImgUrl(), imageView3);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.VISIBLE);
        }
    }









    // The listener field is read at click time, so one set after binding still receives taps; with
    // none set the tap is ignored.
    holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        if (mItemClick == null) return;
        mItemClick.onClick(data, position);
      }
    });

  }


    public void setItemClick(MyClickListener<BillingPageBean.ResultBean.ChildBean> mPayClick) {
    mItemClick = mPayClick;
  }
}
