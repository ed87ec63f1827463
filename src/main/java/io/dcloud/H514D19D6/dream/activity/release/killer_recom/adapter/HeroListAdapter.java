/*
 * Builds a vertical list of hero-picking sections, each shaped by the item type on its
 * ItemHeroEntity. Types 1 and 2 (letters, positions), 6 and 5 fill a nested RecyclerView grid with
 * a new HeroLetterAdapter on every bind. Type 4 shows one row with a check icon, and any other
 * type hides the row. Selection state from setCheckHero, setCheckPos and setType is read only
 * while binding; the first two call notifyDataSetChanged, but setType does not. Nested grid taps
 * leave through mLetterItemClick or multiTypeClickListener, and type-4 row taps leave through
 * mOnClick.
 */
package io.dcloud.H514D19D6.dream.activity.release.killer_recom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.HeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.ItemHeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.azlist.AZBaseAdapter;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * A~Z列表适配器
 */
public class HeroListAdapter extends AZBaseAdapter<ItemHeroEntity, HeroListAdapter.ItemHolder> {
    Context mContext;
    /**
     * The position sent back with a hero name from the single-pick type-5 grid. It stays -1 until
     * setCheckHero sets it.
     */
    int checkItemPos = -1;
    /**
     * The name marked in type-5 grids when type is not 7.
     */
    String checkName = "";
    /**
     * The position name marked in type-2 grids.
     */
    String checkPos = "";
    /**
     * When this is 7, type-5 sections use multi-pick marking from checkNames and report through
     * multiTypeClickListener. Any other value keeps the single-pick path.
     */
    int type = -1;
    /**
     * The names marked in type-6 grids, and in type-5 grids when type is 7. setCheckHero(List)
     * replaces this reference rather than copying into it.
     */
    List<String> checkNames;
    private MyClickListener<String> mLetterItemClick;
    private MyClickListener<ItemHeroEntity> mOnClick;
    private MultiTypeClickListener<HeroEntity> multiTypeClickListener;

    public interface HeroClickListener<T> {

        void onClick(String name, int position);
    }

    /**
     * Receives the tapped HeroEntity from the multi-pick grids, without a position.
     */
    public interface MultiTypeClickListener<T> {

        void onClick(T item);
    }

    public HeroListAdapter(List<ItemHeroEntity> dataList, Context context) {
        super(dataList);
        mContext = context;
        checkNames = new ArrayList<>();
    }

    /**
     * Sets the single selection and rebinds the whole list, so every type-5 grid is rebuilt with
     * the new name and its position.
     */
    public void setCheckHero(String checkName, int checkItemPos) {
        this.checkName = checkName;
        this.checkItemPos = checkItemPos;
        notifyDataSetChanged();
    }

    public void setCheckHero(List<String> checkNames) {
        this.checkNames = checkNames;
        notifyDataSetChanged();
    }

    /**
     * Rebinds so each type-2 position grid is rebuilt with this name as its single checked entry.
     */
    public void setCheckPos(String checkPos) {
        this.checkPos = checkPos;
        notifyDataSetChanged();
    }

    /**
     * This does not refresh, so the new value takes effect only on the next bind.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ItemHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hero_pop, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // The entity's item type decides which views of the shared item_hero_pop layout are shown
        // and how the nested grid is filled.
        int itemType = mDataList.get(position).getmItemType();
        LogUtil.e("itemType:" + itemType + "type:" + type);
        switch (itemType) {
            // 1: letters, 2: positions
            case 1:
            case 2:
                // Letters get 8 columns and positions get 3, so a 26-letter list fills 4 rows (8 +
                // 8 + 8 + 2).
                holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, itemType == 1 ? 8 : 3));
                // Only position grids get a checked name; letter grids get an empty one, which
                // mode 1 of HeroLetterAdapter never reads.
                HeroLetterAdapter adapter = new HeroLetterAdapter(mContext, itemType, itemType == 2 ? checkPos : "");
                holder.recyclerView.setAdapter(adapter);
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.rl_item.setVisibility(View.GONE);
                // Letter and position taps both report the name with -2, where type-5 single-pick
                // taps carry checkItemPos instead.
                adapter.setItemClick((MyClickListener<HeroEntity>) (bean, pos) -> {
                    mLetterItemClick.onClick(bean.getName(), -2);
                });
                ItemHeroEntity itemHeroEntity = mDataList.get(position);
                // Letter sections read getmLetterList and position sections read getmPosList from
                // the same entity.
                adapter.setLists(itemType == 1 ? itemHeroEntity.getmLetterList() : itemHeroEntity.getmPosList(), null);
                holder.item.setVisibility(View.VISIBLE);

                break;
            case 6:
                holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                // Mode 6 grid with four columns, where each name found in checkNames is marked.
                HeroLetterAdapter itemMultiAdapter = new HeroLetterAdapter(mContext, itemType, checkNames);
                holder.recyclerView.setAdapter(itemMultiAdapter);
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.rl_item.setVisibility(View.GONE);
                itemMultiAdapter.setItemClick((bean, pos) -> {
                    // A multi-pick tap is ignored until setMultiTypeClickListener has been called.
                    if (null != multiTypeClickListener) {
                        multiTypeClickListener.onClick((HeroEntity) bean);
                    }
                });
                ItemHeroEntity itemHeroEntity2 = mDataList.get(position);
                itemMultiAdapter.setLists(itemHeroEntity2.getMultiHeroList(), null);
                holder.item.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.item.setVisibility(View.VISIBLE);
                final ItemHeroEntity itemHeroEntity3 = mDataList.get(position);

                holder.recyclerView.setVisibility(View.GONE);
                holder.rl_item.setVisibility(View.VISIBLE);
                holder.txt_heroName.setText(itemHeroEntity3.getmValue());
                // The check icon comes from the entity's own flag, not from the adapter's
                // selection fields.
                holder.iv_check.setImageResource(itemHeroEntity3.ismCheck() ? R.mipmap.icon_check_task : R.mipmap.icon_cir_blue_uncheck);
                holder.rl_item.setOnClickListener(v -> {
                    if (null != mOnClick) {
                        mOnClick.onClick(itemHeroEntity3, position);
                    }
                });
                break;
            case 5:
                // setType(7) switches type-5 sections from single pick to multi pick. Both layouts
                // use three columns and getMultiHeroList.
                if (type == 7) {
                    holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    HeroLetterAdapter itemHeroAdapter = new HeroLetterAdapter(mContext, itemType, checkNames);
                    // Passing 7 to the nested adapter's setType makes it take its multi-check
                    // branch, even though its mode is 5.
                    itemHeroAdapter.setType(7);
                    holder.recyclerView.setAdapter(itemHeroAdapter);
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    holder.rl_item.setVisibility(View.GONE);
                    itemHeroAdapter.setItemClick((bean, pos) -> {
                        multiTypeClickListener.onClick((HeroEntity) bean);
                    });
                    ItemHeroEntity itemHeroEntity4 = mDataList.get(position);
                    itemHeroAdapter.setLists(itemHeroEntity4.getMultiHeroList(), null);
                    holder.item.setVisibility(View.VISIBLE);
                } else {
                    holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    // Single pick: only checkName is marked, and taps report the name with
                    // checkItemPos.
                    HeroLetterAdapter itemHeroAdapter = new HeroLetterAdapter(mContext, itemType, checkName);
                    holder.recyclerView.setAdapter(itemHeroAdapter);
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    holder.rl_item.setVisibility(View.GONE);
                    itemHeroAdapter.setItemClick((MyClickListener<HeroEntity>) (bean, pos) -> {
                        mLetterItemClick.onClick(bean.getName(), checkItemPos);
                    });
                    ItemHeroEntity itemHeroEntity4 = mDataList.get(position);
                    itemHeroAdapter.setLists(itemHeroEntity4.getMultiHeroList(), null);
                    holder.item.setVisibility(View.VISIBLE);
                }
                break;
            // Unknown types collapse the row by hiding the outer item and both inner views, so a
            // recycled holder shows nothing.
            default:
                holder.item.setVisibility(View.GONE);
                holder.rl_item.setVisibility(View.GONE);
                holder.recyclerView.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Holds the views of item_hero_pop. Each bind shows either the nested grid or the rl_item row
     * and hides the other.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        RelativeLayout item;
        RelativeLayout rl_item;
        LinearLayout ll_check;
        TextView txt_heroName;
        ImageView iv_check;

        ItemHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycleview);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            ll_check = (LinearLayout) itemView.findViewById(R.id.ll_check);
            txt_heroName = (TextView) itemView.findViewById(R.id.txt_heroName);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }

    public void setOnClick(MyClickListener<ItemHeroEntity> getcash) {
        this.mOnClick = getcash;
    }

    public void setLetterItemClick(MyClickListener<String> mPayClick) {
        mLetterItemClick = mPayClick;
    }

    public void setMultiTypeClickListener(MultiTypeClickListener<HeroEntity> multipleClick) {
        this.multiTypeClickListener = multipleClick;
    }


}
