/*
 * Binds a grid of games, each with a name and an icon. When isgdbt is set, the list is capped at
 * eight rows and the eighth slot is replaced by a separate layout2 tile. Tapping a game reports
 * the game and false to the adapter's own three-argument listener, while tapping layout2 reports
 * null and true. getItemCount applies the cap and handleData draws the replacement tile, so the
 * limit 8 and position 7 must change together.
 */
package io.dcloud.H514D19D6.dream.activity.trusteeship.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.State;

import java.util.ArrayList;

public class TruGamesAreaAdapter extends MySimpleStateRvAdapter<GameZoneServerListBean> {

    /**
     * Set only by the constructor. It turns on both the eight-row cap and the layout2 tile.
     */
    private boolean isgdbt = false;

    /**
     * The click type here is the nested MyClickListener, so callers also receive the boolean that
     * tells the layout2 tile apart from a game.
     */
    public TruGamesAreaAdapter(ArrayList<GameZoneServerListBean> lists, boolean isgdbt, MyClickListener<GameZoneServerListBean> click) {
        super(lists, null);
        this.isgdbt = isgdbt;
        this.mOnClick = click;
    }


    @Override
    public int layoutId(int position) {
        return R.layout.item_tru_games;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, GameZoneServerListBean data, State state) {
        // Position 7 is the last of the eight rows getItemCount allows, so the entry bound there
        // is never drawn as a game. Example: with 20 games, positions 0 to 6 are games and
        // position 7 is the layout2 tile.
        if (isgdbt && position == 7) {
            holder.getView(R.id.layout1).setVisibility(View.GONE);
            holder.getView(R.id.layout2).setVisibility(View.VISIBLE);
            holder.getView(R.id.layout2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClick == null) return;
                    mOnClick.onClick(null, position, true);
                }
            });
        } else {
            holder.getView(R.id.layout1).setVisibility(View.VISIBLE);
            holder.getView(R.id.layout2).setVisibility(View.GONE);

            TextView item = holder.getView(R.id.tv_name);
            ImageView iv_img = holder.getView(R.id.iv_img);
            item.setText(data.getGameName());
            // Game id -1 gets the app's own icon. Any other id loads its ICON value through
            // Universal Image Loader.
            if (data.getGameID() == -1) {
                iv_img.setImageResource(R.mipmap.app_icon);
            } else {
                ImageLoader.getInstance().displayImage(data.getICON(), iv_img);
            }
            holder.getView(R.id.layout1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClick == null) return;
                    mOnClick.onClick(data, position, false);
                }
            });

        }
    }

    /**
     * Adds headers, list entries and footers, treating a null collection as empty.
     */
    @Override
    public int getItemCount() {
        int headerCount = 0;
        int footerCount = 0;
        int i = 0;
        if (headViews != null) headerCount = headViews.size();
        if (footerViews != null) footerCount = footerViews.size();
        if (lists != null) i = lists.size();
        // Example: 15 games with isgdbt true and no headers or footers gives 8. With isgdbt false
        // all 15 count. A list of 8 or fewer entries is left as is.
        if (i > 8 && isgdbt) {
            i = 8;
        }

        return headerCount + i + footerCount;
    }

    private MyClickListener<GameZoneServerListBean> mOnClick;

    public void setOnClick(MyClickListener<GameZoneServerListBean> click) {
        mOnClick = click;
    }

    /**
     * The third argument is true only for the layout2 tile, when the item argument is null.
     */
    public interface MyClickListener<T> {
        void onClick(T t, int position, boolean isgdbt);
    }
}
