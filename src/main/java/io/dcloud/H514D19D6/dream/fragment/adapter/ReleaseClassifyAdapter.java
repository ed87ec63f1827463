/*
 * Binds each billing page section: a title bar and subtitle shown only when their strings are
 * non-empty, a description text, and a nested grid of child items built by a fresh
 * ReleaseClassifyChildAdapter. The section's type picks the layout: type 1 uses two columns and
 * the right-hand more link, while any other type uses three columns and the left-hand more link.
 * At most getNumber() children are shown, and a more link appears only when the section has more
 * children than that. Child taps go to mImageClick and more taps to mMoreClick, each with a fixed
 * code in place of a position.
 */
package io.dcloud.H514D19D6.dream.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.fragment.entity.BillingPageBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class ReleaseClassifyAdapter extends MySimpleStateRvAdapter<BillingPageBean.ResultBean> {


    private Context mContext;
    private MyClickListener<BillingPageBean.ResultBean.ChildBean> mImageClick;
    private MyClickListener<BillingPageBean.ResultBean> mMoreClick;


    public ReleaseClassifyAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_billingpage;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final BillingPageBean.ResultBean data, State state) {
        // Only exactly empty strings hide the title bar and subtitle; the text is set either way.
        boolean showTitle = ! data.getTitle().equals("");
        boolean showSubTitle = !data.getSubtitle().equals("");
        TextView txt_title                 = (TextView) holder.getView(R.id.txt_title);
        RelativeLayout rl_title_top        = (RelativeLayout) holder.getView(R.id.rl_title_top);
        TextView txt_subtitle              = (TextView) holder.getView(R.id.txt_subtitle);
        rl_title_top.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txt_title.setText(data.getTitle());
        txt_subtitle.setVisibility(showSubTitle ? View.VISIBLE : View.GONE);
        txt_subtitle.setText(data.getSubtitle());






        int number = data.getNumber();
        int type = data.getType();

        LinearLayout rightMore = (LinearLayout) holder.getView(R.id.ll_more);

        RelativeLayout leftMore = (RelativeLayout) holder.getView(R.id.rl_title_bottom);
        TextView txt_lefe_more_content = (TextView)holder.getView(R.id.txt_lefe_more_content);
        // The description fills the left-hand more area, which is visible only for non-type-1
        // sections with more children than number.
        txt_lefe_more_content.setText(data.getDescription());

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // The child adapter is created on every bind and given the type so its rows pick the
        // matching image view.
        ReleaseClassifyChildAdapter adapter = new ReleaseClassifyChildAdapter(mContext, type);
        recyclerView.setAdapter(adapter);
        adapter.setItemClick(new MyClickListener<BillingPageBean.ResultBean.ChildBean>(){
            @Override
            public void onClick(BillingPageBean.ResultBean.ChildBean bean, int pos) {
                // The child's own position is dropped and the constant 3 is passed; the more links
                // below pass 1 and 2.
                if (mImageClick == null) return;
                mImageClick.onClick(bean, 3);
            }
        });

        if (type == 1){
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        }else{
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        }




        // Both links are hidden first, so a recycled holder never keeps a link from an earlier
        // bind.
        rightMore.setVisibility(View.GONE);
        leftMore.setVisibility(View.GONE);
        // A null or empty child list skips this block, leaving the new child adapter without a
        // list and both links hidden.
        if (data.getChild() != null && data.getChild().size() > 0) {
            // Keeps the first number children. With 7 children and number 6, children 0 to 5 are
            // shown and the more link becomes visible; with number 0 or less nothing is shown and
            // the link appears whenever any child exists.
            List<BillingPageBean.ResultBean.ChildBean>  list =  new ArrayList<BillingPageBean.ResultBean.ChildBean>();
            for (BillingPageBean.ResultBean.ChildBean bean : data.getChild()){
                if (list.size() < number){
                    list.add(bean);
                }
            }
            // No State is passed to the child adapter.
            adapter.setLists(list, null);

            // Type 1 uses the right-hand more link and other types the left-hand one. The other
            // link stays hidden.
            if (type == 1){
                rightMore.setVisibility(data.getChild().size() > number ? View.VISIBLE : View.GONE);

            }else{
                leftMore.setVisibility(data.getChild().size() > number ? View.VISIBLE : View.GONE);

            }


        }
        // The left link reports the section with code 1 and the right link below uses code 2; both
        // are attached on every bind, but a GONE view takes no taps.
        leftMore.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mMoreClick == null) return;
                mMoreClick.onClick(data, 1);
            }
        });

        rightMore.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mMoreClick == null) return;
                mMoreClick.onClick(data, 2);
            }
        });




    }
    public void setImageClickClick(MyClickListener<BillingPageBean.ResultBean.ChildBean> mPayClick) {
        mImageClick = mPayClick;
    }
    public void setmMoreClick(MyClickListener<BillingPageBean.ResultBean> mPayClick) {
        mMoreClick = mPayClick;
    }

}
