/*
 * Lists search results, showing each entry's name and, for some item types, a head image. Each
 * constructor passes an optional search rule and an optional starting list to
 * FuzzySearchBaseAdapter. Rows are read from that base class's mDataList. A click passes the entry
 * and its position to the listener set through setItemClick.
 */
package io.dcloud.H514D19D6.dream.activity.release.releasepopup.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.ItemEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.fuzzysearch.FuzzySearchBaseAdapter;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.fuzzysearch.IFuzzySearchRule;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

import java.util.List;

public class FuzzySearchAdapter extends FuzzySearchBaseAdapter<ItemEntity, FuzzySearchAdapter.ItemHolder> {
    private MyClickListener mItemClick;

    /**
     * Passes null as the rule. What the base class does with a null rule decides how matching
     * behaves.
     */
    public FuzzySearchAdapter() {
        super(null);
    }

    public FuzzySearchAdapter(IFuzzySearchRule rule) {
        super(rule);
    }

    /**
     * Supplies data with a null rule.
     */
    public FuzzySearchAdapter(List<ItemEntity> dataList) {
        super(null, dataList);
    }

    public FuzzySearchAdapter(IFuzzySearchRule rule, List<ItemEntity> dataList) {
        super(rule, dataList);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // A final copy of the position for the click listener below.
        final int pos = position;
        ItemEntity itemEntity = mDataList.get(position);
        holder.mTextName.setText(itemEntity.getValue());

        // Only item types below 4 load a head image. For other types, the head image is hidden.
        if (itemEntity.getmItemType() < 4) {
            holder.mImageHead.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(itemEntity.getmUrl(), holder.mImageHead);
        } else {
            holder.mImageHead.setVisibility(View.GONE);
        }

        holder.item.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    // The entry is read from mDataList when the click happens. If the list has
                    // been filtered since this bind, the entry is whatever now sits at that index.
                    mItemClick.onClick(mDataList.get(pos), pos);
                }
            }
        });
    }

    /**
     * Uses the raw MyClickListener type, so the entry arrives without generic type checking.
     */
    public void setItemClick(MyClickListener mPayClick) {
        mItemClick = mPayClick;
    }

    /**
     * Caches the name text, the head image and the clickable container so that binding does not
     * look them up again.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        TextView mTextName;
        ImageView mImageHead;
        RelativeLayout item;

        ItemHolder(View itemView) {
            super(itemView);
            mTextName = (TextView) itemView.findViewById(R.id.tv1);
            mImageHead = (ImageView) itemView.findViewById(R.id.iv1);
            item = itemView.findViewById(R.id.item);
        }
    }

}
