/*
 * Shows ItemHeroEntity results from a fuzzy search, one row per entity, with its value as the name
 * and a check icon when that value is in checkList. Constructors given a rule pass it to
 * FuzzySearchBaseAdapter, and the others pass null. Row taps go through OnMultiClickListener to
 * the listener from setItemClick, with the entity and its position.
 */
package io.dcloud.H514D19D6.dream.activity.release.killer_recom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.ItemHeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.fuzzysearch.FuzzySearchBaseAdapter;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.fuzzysearch.IFuzzySearchRule;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表adapter
 */
public class HeroSearchAdapter extends FuzzySearchBaseAdapter<ItemHeroEntity, HeroSearchAdapter.ItemHolder> {

    private MyClickListener mItemClick;
    /**
     * The values to mark as checked. It starts empty, so rows show unchecked until
     * setCheckItemValue is called.
     */
    private List<String> checkList = new ArrayList<>();

    public HeroSearchAdapter(List<ItemHeroEntity> dataList) {
        super(null, dataList);
    }

    public HeroSearchAdapter() {
        super(null);
    }

    public HeroSearchAdapter(IFuzzySearchRule rule) {
        super(rule);
    }

    public HeroSearchAdapter(IFuzzySearchRule rule, List<ItemHeroEntity> dataList) {
        super(rule, dataList);
    }

    /**
     * Replaces the whole list reference and rebinds every row. Marking matches on the displayed
     * value string, so two entities with the same value are both checked.
     */
    public void setCheckItemValue(List<String> checkList) {
        this.checkList = checkList;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hero_search, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // The entity is captured as final so the click handler reports the same entity that this
        // bind displayed.
        final ItemHeroEntity entity = mDataList.get(position);
        holder.txt_heroName.setText(entity.getmValue());
        holder.iv_check.setImageResource(checkList.contains(entity.getmValue()) ? R.mipmap.icon_check_task : R.mipmap.icon_cir_blue_uncheck);
        holder.rl_item.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(final View v) {
                // The listener is checked for null, so taps before setItemClick are ignored.
                if (mItemClick != null) {
                    mItemClick.onClick(entity, position);
                }
            }
        });
    }


    /**
     * Holds the row views of item_hero_search that are looked up once when the holder is created.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_item;
        LinearLayout ll_check;
        TextView txt_heroName;
        ImageView iv_check;

        ItemHolder(View itemView) {
            super(itemView);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            ll_check = (LinearLayout) itemView.findViewById(R.id.ll_check);
            txt_heroName = (TextView) itemView.findViewById(R.id.txt_heroName);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }

    public void setItemClick(MyClickListener mPayClick) {
        mItemClick = mPayClick;
    }

}
