/*
 * Binds each MallBrandBean.ResultBean item to the item_slideslip_squ layout as a rounded image
 * with a bordered label. Glide loads the image with a center crop and 8 px rounded corners, and
 * shows white while loading or on error. The label's border colour comes from the shared State: it
 * is blue when the State's position string equals the item id and grey otherwise. Tapping the
 * image toggles that string between the item id and empty, then passes the item and its position
 * to the listener set through setAdapterClick.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.noober.background.drawable.DrawableCreator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.MallBrandBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

public class SlideslipSquAdapter extends MySimpleStateRvAdapter<MallBrandBean.ResultBean> {
    private DisplayImageOptions options;
    /**
     * Context used both for Glide requests and for converting the 4 dp corner radius into pixels.
     */
    private Context mContext;

    public SlideslipSquAdapter(Context context) {
        mContext = context;
        options = new Util().getDisplayImageOptions();
    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_slideslip_squ;
    }
    /**
     * Click listener for image taps; while it is null, taps neither change the selection nor
     * report anything.
     */
    private MyClickListener<MallBrandBean.ResultBean> mAdapterClick;
    @Override
    public void handleData(MyRvViewHolder holder, final int position, final MallBrandBean.ResultBean data, final State state) {
        ImageView iv_squ=holder.getView(R.id.iv_squ);
        TextView tv_stroke=holder.getView(R.id.tv_stroke);
        Glide.with(mContext)
                .load(data.getImgurl())
                .dontAnimate()
                .skipMemoryCache(false)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(8)))
                .error(R.color.white)
                .placeholder(R.color.white)
                .into(iv_squ);
        // Compares as strings, because the id is turned into text by concatenation: an id of 12
        // matches only a position string of "12", and the empty string written by the click
        // handler matches no item.
        boolean isSlected=state.getPostion().equals(data.getId()+"");
        // Selected rows get a blue stroke and all other rows a light grey one, so at most one row
        // looks selected for a given position string.
        int strokeColor =Color.parseColor(isSlected?"#5190FF":"#EEEEEE");
        // Builds a new rounded, stroked background on every bind, so a recycled row always shows
        // the colour for its current item.
        Drawable drawable= new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext,4))
                .setStrokeColor(strokeColor)
                .setStrokeWidth(2)
                .build();
        // View.setBackground exists only from API 16, so on older devices the label keeps whatever
        // background it already had.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
            tv_stroke.setBackground(drawable);
        // Only the image reacts to taps; the bordered label has no listener here.
        iv_squ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapterClick!=null){
                    // Toggle: with position "12", tapping item 12 sets it to "" (deselect) and
                    // tapping item 7 sets it to "7". Because there is one string, choosing a new
                    // item replaces the old choice.
                    if (state.getPostion().equals(data.getId()+""))
                        state.setPostion("");
                    else
                        state.setPostion(data.getId()+"");
                    // Called after State is updated, so the listener sees the new selection; this
                    // method does not redraw rows, so border colours change only when rows are
                    // bound again.
                    mAdapterClick.onClick(data,position);
                }
            }
        });
    }
    public void setAdapterClick(MyClickListener<MallBrandBean.ResultBean> AdapterClick) {
        this.mAdapterClick = AdapterClick;

    }
}
