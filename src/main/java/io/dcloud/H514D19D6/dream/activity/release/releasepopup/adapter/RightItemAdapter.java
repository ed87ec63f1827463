package io.dcloud.H514D19D6.dream.activity.release.releasepopup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

/**
 * The cells of one section of the area popup's right-hand list. A cell is shown chosen when the
 * shared item state holds its index, the section state holds this section and the left state's
 * recorded position (postion) is the left row now shown. With press limits on (setNoPress), cells
 * outside the allowed range are grey and ignore taps.
 */
public class RightItemAdapter extends MySimpleStateRvAdapter<AreaEntity> {
    private MyClickListener<AreaEntity> mOnClick;
    private Context mContext;
    private State mRightState;
    private State mLeftState;
    private int mSection;

    private boolean NoPress = false;
    private boolean checkCutDw = false;
    private int start = -1;
    private int end = -1;
    private int cudTag = 1;

    public RightItemAdapter(Context context, State rightState, State leftState, int section) {
        mContext = context;
        mRightState = rightState;
        mLeftState = leftState;
        mSection = section;
    }

    /**
     * Limits the cells that respond. cudTag: 1 every cell, 2 cells from start on, 3 cells up to end,
     * 4 none, 5 cells up to start, 6 cells from start to end. With cud off the chosen cell is not
     * highlighted inside a limited section.
     */
    public void setNoPress(boolean noPress, boolean cud, int start, int end, int cudTag) {
        this.NoPress = noPress;
        this.checkCutDw = cud;
        this.start = start;
        this.end = end;
        this.cudTag = cudTag;
        notifyDataSetChanged();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_area_right_item;
    }

    private boolean canPress(int position) {
        if (!NoPress) {
            return true;
        }
        switch (cudTag) {
            case 1:
                return true;
            case 2:
                return position >= start;
            case 3:
                return position <= end;
            case 5:
                return position <= start;
            case 6:
                return position >= start && position <= end;
            default:
                return false;
        }
    }

    private boolean isChecked(int position, State itemState) {
        if (itemState == null || mRightState == null || mLeftState == null) {
            return false;
        }
        if (NoPress && !checkCutDw) {
            return false;
        }
        return itemState.getPos() == position && mRightState.getPos() == mSection
                && (mLeftState.getPos() + "").equals(mLeftState.getPostion());
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final AreaEntity data, State state) {
        TextView item = holder.getView(R.id.tv_name);
        item.setText(data.getZoneServerName());
        boolean press = canPress(position);
        boolean checked = press && isChecked(position, state);
        item.setBackgroundColor(Color.parseColor(checked ? "#205190FF" : "#F5F5F5"));
        item.setTextColor(Color.parseColor(!press ? "#999999" : checked ? "#5190FF" : "#333333"));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick != null && canPress(position)) {
                    mOnClick.onClick(data, position);
                }
            }
        });
    }

    public void setOnClick(MyClickListener<AreaEntity> mPayClick) {
        mOnClick = mPayClick;
    }
}
