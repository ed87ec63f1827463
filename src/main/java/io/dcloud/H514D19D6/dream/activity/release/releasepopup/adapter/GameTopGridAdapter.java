/*
 * Fills one grid cell per game with the game's name and an image loaded from its URL. A click
 * passes the game and its position to the listener set through setItemClick. AZListAdapter builds
 * one of these grids for each of its type 1 and type 2 rows.
 */
package io.dcloud.H514D19D6.dream.activity.release.releasepopup.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.GameEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.LevelOrderCountGameBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

import java.util.List;

public class GameTopGridAdapter extends MySimpleStateRvAdapter<GameEntity> {

    private MyClickListener mItemClick;
    private Context mContext;
    private List<LevelOrderCountGameBean> orderCountGame;
    /**
     * Stores the game-count list and the tag. Neither is read by the binding code here.
     */
    public GameTopGridAdapter(Context context,List<LevelOrderCountGameBean> OrderCountGame, int tag) {
        mContext = context;
        orderCountGame = OrderCountGame;
        this.tag = tag;
    }

    private int tag = -1;
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_grid_item;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final GameEntity data, State state) {
        TextView orders = (TextView) holder.getView(R.id.tv_orders);
        holder.setText(R.id.tv_name, data.getName());
        ImageLoader.getInstance().displayImage(data.getUrl(), (ImageView) holder.getView(R.id.iv_img));
        // OnMultiClickListener handles the tap. The cell's game and position are captured as final
        // values when the cell is bound.
        holder.getView(R.id.item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(mItemClick != null){
                    mItemClick.onClick(data,position);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener. With none set, taps do nothing.
     */
    public void setItemClick(MyClickListener mPayClick) {
        mItemClick = mPayClick;
    }
}
