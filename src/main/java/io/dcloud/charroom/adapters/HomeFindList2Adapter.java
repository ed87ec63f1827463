/*
 * Renders child entries of the home-find list in one of three layouts. Type 10 uses the image-only
 * layout3, model 1 uses layout1, and any other model uses layout2. Backgrounds and the dview
 * divider depend on the next entry's model in the shared lists. As a result, a run of model-2 rows
 * after an entry uses matching backgrounds with no divider between them, and the last row of the
 * run shows the divider. Taps go to the listener set with setMyClick.
 */
package io.dcloud.charroom.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.models.HomeFindModel;

/**
 * 虚拟空间（家园）2
 */
public class HomeFindList2Adapter extends MySimpleStateRvAdapter<HomeFindModel.ChildrenDTO> {
    private Context mContext;
    private MyClickListener<HomeFindModel.ChildrenDTO> mClick;


    /**
     * Built once in the constructor and reused for every image this adapter loads.
     */
    private DisplayImageOptions options;

    public HomeFindList2Adapter(Context mContext) {
        this.mContext = mContext;
        Util util = new Util();
        options = util.getDisplayImageOptions();
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.adapter_homefind_item2;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, HomeFindModel.ChildrenDTO data, State state) {
        ConstraintLayout layout1 = holder.getView(R.id.layout1);
        ConstraintLayout layout2 = holder.getView(R.id.layout2);
        ConstraintLayout layout3 = holder.getView(R.id.layout3);
        View view1 = holder.getView(R.id.view1);
        View view1_1 = holder.getView(R.id.view1_1);
        View dview = holder.getView(R.id.dview);
        // Type is checked before model, so a type-10 entry is drawn in layout3 whatever its model
        // is.
        if (data.getType() == 10){


            layout3.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            ImageView iv_cr = holder.getView(R.id.iv_cr);
            ImageLoader.getInstance().displayImage(data.getIconUrl(), iv_cr, options);
        }else{
            layout3.setVisibility(View.GONE);
            if(data.getModel() == 1){//显示layout1 隐藏layout2
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                // A model-1 row followed by a model-2 row gets bg2, no divider and view1 shown;
                // otherwise, including when it is the last row, it gets bg1 with the divider. With
                // models [1, 2, 2], row 0 gets bg2.
                if(lists.size()>position+1){
                    if(lists.get(position+1).getModel() == 2){
                        layout1.setBackgroundResource(R.drawable.room_home_itembg2);
                        dview.setVisibility(View.GONE);
                        view1.setVisibility(View.VISIBLE);
                    }else{
                        layout1.setBackgroundResource(R.drawable.room_home_itembg1);
                        dview.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.GONE);
                    }
                }else{
                    layout1.setBackgroundResource(R.drawable.room_home_itembg1);
                    dview.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.GONE);
                }
                ImageView image1 = holder.getView(R.id.image1);
                TextView text = holder.getView(R.id.text);
                TextView text2 = holder.getView(R.id.text2);
                ImageLoader.getInstance().displayImage(data.getIconUrl(), image1, options);
                text.setText(data.getTitle()+"");
                text2.setText(data.getContent()+"");
            }else{//显示layout2 隐藏layout1
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                // Only the next row's model is inspected; a serves only to tell whether this is
                // the first row.
                int a = position-1;
                int b = position+1;
                if(a>=0){//大于0
                    // A non-first row gets a white background with no divider when the next row is
                    // also model 2, and otherwise itembg3 with the divider. With models [1, 2, 2],
                    // row 1 is white and row 2, being last, gets itembg3 and the divider.
                    if(b<lists.size()&&lists.get(b).getModel()==2){
                        layout2.setBackgroundResource(R.color.white);
                        dview.setVisibility(View.GONE);
                    }else{
                        layout2.setBackgroundResource(R.drawable.room_home_itembg3);
                        dview.setVisibility(View.VISIBLE);
                    }
                }else{//第0个
                    // As the first row, it gets bg2 without a divider when the next row is model
                    // 2; otherwise it gets bg1 with the divider.
                    if(b<lists.size()&&lists.get(b).getModel()==2){
                        layout2.setBackgroundResource(R.drawable.room_home_itembg2);
                        dview.setVisibility(View.GONE);
                    }else{
                        layout2.setBackgroundResource(R.drawable.room_home_itembg1);
                        dview.setVisibility(View.VISIBLE);
                    }
                }

                ImageView image1 = holder.getView(R.id.image1_1);
                TextView text = holder.getView(R.id.text_1);
                TextView text2 = holder.getView(R.id.text2_1);
                ImageLoader.getInstance().displayImage(data.getIconUrl(), image1, options);
                text.setText(data.getTitle()+"");
                text2.setText(data.getContent()+"");
            }
        }

        // The handler is replaced on each bind so it captures this row's data and position. mClick
        // is read at tap time, so the listener can be set after binding.
        holder.itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mClick != null) {
                    mClick.onClick(data, position);
                }
            }
        });

    }
    public void setbg(View view,int position){
    }
    public void setMyClick(MyClickListener<HomeFindModel.ChildrenDTO> mClick) {
        this.mClick = mClick;
    }
}
