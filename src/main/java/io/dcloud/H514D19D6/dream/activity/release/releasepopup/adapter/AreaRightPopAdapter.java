/*
 * Builds the right side of an area picker. Each row has an optional heading and a nested grid of
 * areas drawn by RightItemAdapter. The three State objects are shared: mItemState holds the picked
 * item's index, mLeftState holds the left column's position, and the per-row State holds the
 * picked row. A click updates all three and then notifies the listener. When setNoPres has
 * switched on the restriction, each row also computes a numeric tag from its position, the start
 * and end row bounds, and the type fields. That tag, together with Rs2 and Re2, is passed to the
 * row's item adapter.
 */
package io.dcloud.H514D19D6.dream.activity.release.releasepopup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.AreaRightEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

import java.util.List;

public class AreaRightPopAdapter extends MySimpleStateRvAdapter<AreaRightEntity> {
    private MyClickListener<AreaEntity> mOnClick;

    Context mContext;
    State mItemState, mLeftState;

    public AreaRightPopAdapter(Context context, State state, State leftState) {
        mContext = context;
        mItemState = state;
        mLeftState = leftState;

    }

    private boolean NoPress = false;
    private int LClickType = 1;
    private int leftType = 1;
    private int proType;
    private int negType;
    private boolean checkCutDw = false;
    private int Rs1, Rs2, Re1, Re2;

    /**
     * Stores the whole restriction and redraws every row so that each nested grid gets a new tag.
     * Rs1 and Re1 are compared with row positions. Rs2 and Re2 are passed on unchanged.
     */
    public void setNoPres(boolean Nopress, boolean cud, int proType, int leftType, int negType,
                          int Rs1, int Rs2, int Re1, int Re2) {
        this.NoPress = Nopress;
        checkCutDw = cud;
        this.proType = proType;
        this.leftType = leftType;
        this.negType = negType;
        this.Rs1 = Rs1;
        this.Rs2 = Rs2;
        this.Re1 = Re1;
        this.Re2 = Re2;

        notifyDataSetChanged();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_area_right;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, AreaRightEntity data, final State rightState) {
        RecyclerView recycleview = (RecyclerView) holder.getView(R.id.recycleview);
        TextView tv_headTitle = (TextView) holder.getView(R.id.tv_headTitle);
        View line = holder.getView(R.id.line);

        // A row whose heading contains the given title text and whose item type is 1 uses a single
        // column. All other rows use three columns.
        int sapnCount = 3;
        if (data.getHeadTitle() != null && data.getHeadTitle().contains("大师") && data.getItemType() == 1) {
            sapnCount = 1;
        }
        recycleview.setLayoutManager(new GridLayoutManager(mContext, sapnCount));
        List<AreaEntity> list = data.getList();
        if (data.getHeadTitle() != null && !TextUtils.isEmpty(data.getHeadTitle())) {
            tv_headTitle.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tv_headTitle.setText(data.getHeadTitle());
        } else {
            line.setVisibility(View.GONE);
            tv_headTitle.setVisibility(View.GONE);
        }
        // A new item adapter is made for every bind, so its press state comes only from the code
        // below.
        RightItemAdapter itemAdapter = new RightItemAdapter(mContext, rightState, mLeftState, position);
        recycleview.setAdapter(itemAdapter);
        itemAdapter.setLists(list, mItemState);
        itemAdapter.setOnClick(new MyClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity bean, int index) {
                if (mOnClick != null) {
                    // The item's index goes into the shared item State and the row goes into the
                    // row State. The listener gets the row position, not the item index. Only this
                    // row's grid is refreshed.
                    mItemState.setPos(index);
                    // The left State's position text is rewritten from its own numeric position,
                    // so the two stay in agreement.
                    mLeftState.setPostion(mLeftState.getPos() + "");
                    rightState.setPos(position);
                    mOnClick.onClick(bean, position);
                    itemAdapter.notifyDataSetChanged();
                }
            }
        });

        // Without a restriction, setNoPress is never called on the new item adapter.
        if (!NoPress)
            return;
        // press state passed to the item adapter for this row
        int cudTag;
        if (proType == 1) {
            // Start bound only: the start row gets 2, later rows get 1, and earlier rows get 4.
            if (leftType == 1) {
                if (position == Rs1)
                    cudTag = 2;
                else if (position > Rs1)
                    cudTag = 1;
                else
                    cudTag = 4;
            } else if (leftType == 2) {
                // End bound only: the end row gets 3, earlier rows get 1, and later rows get 4.
                if (position == Re1)
                    cudTag = 3;
                else if (position < Re1)
                    cudTag = 1;
                else
                    cudTag = 4;
            } else if (leftType == 3) {
                cudTag = 1;
            } else {
                // When both bounds are on the same row, that row gets 6 and every other row gets
                // 4.
                if (Rs1 == Re1) {
                    if (position == Rs1)
                        cudTag = 6;
                    else
                        cudTag = 4;
                } else {
                    // Example: with Rs1 1 and Re1 3, rows 0 to 4 get 4, 2, 1, 3, 4.
                    if (position == Rs1)
                        cudTag = 2;
                    else if (position == Re1)
                        cudTag = 3;
                    else if (position > Rs1 && position < Re1)
                        cudTag = 1;
                    else
                        cudTag = 4;
                }
            }
        } else {
            // For any proType other than 1: negType -1 sets every row to 4, negType 1 sets the Rs1
            // row to 5, later rows to 4 and earlier rows to 1, and any other negType sets every
            // row to 1.
            if (negType == -1) {
                cudTag = 4;
            } else if (negType == 1) {
                if (position == Rs1)
                    cudTag = 5;
                else if (position > Rs1)
                    cudTag = 4;
                else
                    cudTag = 1;
            } else {
                cudTag = 1;
            }
        }

        itemAdapter.setNoPress(true, checkCutDw, Rs2, Re2, cudTag);
    }

    public void setOnClick(MyClickListener<AreaEntity> mPayClick) {
        mOnClick = mPayClick;
    }
}
