/*
 * Binds HeroEntity items into item_letter cells in one of three display modes. Mode 1 shows the
 * name in the letter view. Mode 6, or any mode after setType(7), hides the letter view and marks
 * every name found in checkNames. Any other mode marks only the name equal to checkName. Each
 * cell's tap passes the entity and its position to the listener from setItemClick.
 */
package io.dcloud.H514D19D6.dream.activity.release.killer_recom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.HeroEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A~Z适配器
 */
public class HeroLetterAdapter extends MySimpleStateRvAdapter<HeroEntity> {
    /**
     * The single selected name, used by the single-check mode.
     */
    String checkName = "";
    /**
     * Set only through setType and compared with 7, alongside mType, to choose the multi-check
     * branch.
     */
    int type;
    /**
     * The display mode fixed at construction: 1 shows letters, 6 marks several names.
     */
    private int mType = 1;
    List<String> checkNames;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_letter;
    }

    public void setType(int type) {
        this.type = type;
    }

    private Context mContext;
    private MyClickListener mItemClick;

    public HeroLetterAdapter(Context context, int type) {
        this.mContext = context;
        this.mType = type;
        checkNames = new ArrayList<>();
    }

    /**
     * Used for the single-check mode: pos becomes the one name that gets the check mark.
     */
    public HeroLetterAdapter(Context context, int type, String pos) {
        this.mContext = context;
        this.mType = type;
        checkName = pos;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show on the next bind.
     */
    public HeroLetterAdapter(Context context, int type, List<String> heroNames) {
        this.mContext = context;
        this.mType = type;
        checkNames = heroNames;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final HeroEntity item, State state) {

        TextView tv_letter = (TextView) holder.getView(R.id.tv_letter);
        if (mType == 1) {
            tv_letter.setText(item.getName());
            holder.getView(R.id.item).setOnClickListener((v) -> {
                mItemClick.onClick(item, position);
            });
        } else {
            // Example: mType 5 after setType(7) takes this branch and can mark several names,
            // while mType 2 without setType goes to the single-name branch below.
            if (mType == 6 || type == 7) {
                tv_letter.setVisibility(View.GONE);
                TextView tv_pos = (TextView) holder.getView(R.id.tv_pos);
                holder.getView(R.id.iv_check).setVisibility(checkNames.contains(item.getName()) ? View.VISIBLE : View.GONE);
                tv_pos.setText(item.getName());
                tv_pos.setVisibility(View.VISIBLE);
                holder.getView(R.id.item).setOnClickListener((v) -> {
                    mItemClick.onClick(item, position);
                });
            } else {
                tv_letter.setVisibility(View.GONE);
                TextView tv_pos = (TextView) holder.getView(R.id.tv_pos);
                // Only the cell whose name equals checkName shows the check image. The others hide
                // it explicitly, so a recycled cell does not keep an old mark.
                holder.getView(R.id.iv_check).setVisibility(checkName.equals(item.getName()) ? View.VISIBLE : View.GONE);
                tv_pos.setText(item.getName());
                tv_pos.setVisibility(View.VISIBLE);

                holder.getView(R.id.item).setOnClickListener((v) -> {
                    mItemClick.onClick(item, position);
                });
            }

        }

    }


    public void setItemClick(MyClickListener mPayClick) {
        mItemClick = mPayClick;
    }

}
