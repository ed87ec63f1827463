/*
 * Renders an alphabetised list of game entries in two row layouts. Rows of item type 1 or 2 show a
 * nested four-column grid of games built by GameTopGridAdapter. All other rows show a single name
 * and image. A click in a nested grid first stores that game's name and ID, which getGameData
 * returns later, and then notifies the listener set through setOnClick. cleanHis changes later
 * binds so that type 1 rows get no game list.
 */
package io.dcloud.H514D19D6.dream.activity.release.releasepopup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.HeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.GameEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.ItemEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.azlist.AZBaseAdapter;
import io.dcloud.H514D19D6.dream.entity.LevelOrderCountGameBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

import java.util.List;

public class AZListAdapter extends AZBaseAdapter<ItemEntity, AZListAdapter.ItemHolder> {
    private MyClickListener<ItemEntity> mOnClick;

    public AZListAdapter(List<ItemEntity> dataList, Context context) {
        super(dataList);
        mContext = context;
    }

    private List<LevelOrderCountGameBean> orderCountGame;
    Context mContext;

    /**
     * The constructor stores the game-count list and the tag, and passes both to every nested grid
     * built during binding. The letters argument is not stored.
     */
    public AZListAdapter(List<ItemEntity> dataList,List<LevelOrderCountGameBean> OrderCountGame, Context context, int tag, List<HeroEntity> letters) {
        super(dataList);
        mContext = context;
        orderCountGame = OrderCountGame;
        this.tag = tag;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_azlist, parent, false));
    }

    private int tag = -1;
    private String gameName = "";
    private String gameId = "";

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // A final copy of the position, so the click listener for a plain row can read it later.
        final int pos = position;

        int mItemType = mDataList.get(position).getmItemType();

        // Types 1 and 2 share one layout and differ only in which list from the entity fills the
        // grid.
        if (mItemType == 1 || mItemType == 2) {
            holder.item2.setVisibility(View.VISIBLE);
            holder.item1.setVisibility(View.GONE);

            // A new layout manager and grid adapter are created on every bind, so a recycled
            // holder never keeps the previous row's grid.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            GameTopGridAdapter adapter = new GameTopGridAdapter(mContext, orderCountGame, tag);
            holder.recyclerView.setAdapter(adapter);

            adapter.setItemClick(new MyClickListener<GameEntity>() {
                @Override
                public void onClick(GameEntity bean, int index) {
                    // The game is recorded before the listener runs, so the listener can already
                    // read it through getGameData. The listener gets the outer row's entity
                    // together with the index inside the grid, not the outer position.
                    setGameData(bean.getName(), bean.getGameID());
                    mOnClick.onClick(mDataList.get(position), index);
                }
            });
            // After cleanHis, a type 1 row gets a null list and a type 2 row still gets its
            // popular list. Without cleanHis, type 1 shows the history list and type 2 shows the
            // popular list.
            if (tag1){
                adapter.setLists(mItemType == 1 ? null : mDataList.get(position).getmPopularList(), null);
            }else {
                ItemEntity entity = mDataList.get(position);
                adapter.setLists(mItemType == 1 ? entity.getmHisList() : entity.getmPopularList(), null);
            }
        } else {
            holder.item1.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mOnClick != null) {
                        // The entity is looked up when the click happens, so it is whatever sits
                        // at that index in mDataList at that moment.
                        mOnClick.onClick(mDataList.get(pos), pos);
                    }
                }
            });
            holder.item2.setVisibility(View.GONE);
            holder.item1.setVisibility(View.VISIBLE);
            holder.mTextName.setText(mDataList.get(position).getValue());
            ImageLoader.getInstance().displayImage(mDataList.get(position).getmUrl(), holder.iv_img);
        }
    }

    public void setOnClick(MyClickListener<ItemEntity> mPayClick) {
        mOnClick = mPayClick;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        TextView mTextName, tvNum;
        ImageView iv_img;
        RecyclerView recyclerView;
        RelativeLayout item1, item2;

        ItemHolder(View itemView) {
            super(itemView);
            mTextName = (TextView) itemView.findViewById(R.id.text_item_name);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            recyclerView = itemView.findViewById(R.id.recycleview);
            item1 = itemView.findViewById(R.id.item1);
            item2 = itemView.findViewById(R.id.item2);
            tvNum = itemView.findViewById(R.id.tv_num);
        }
    }

    /**
     * Stores the game last picked in a nested grid. It is overwritten on each grid click.
     */
    public void setGameData(String  GameName, String  GameId) {
        gameName = GameName;
        gameId = GameId;
    }

    /**
     * Joins the stored name and ID with a comma. For example, name "A" and ID "7" give "A,7".
     * Before any grid click, both parts are empty.
     */
    public String getGameData() {
        return gameName +","+  gameId;
    }

    private boolean tag1 ;
    /**
     * Takes effect only on rows bound afterwards, because no refresh is requested here.
     */
    public void cleanHis(){
      tag1 = true;
    }
}
