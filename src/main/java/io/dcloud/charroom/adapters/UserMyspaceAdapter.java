/*
 * Lists a user's personal-space posts in a RecyclerView, showing each post's date, text, two
 * counters and a nested picture grid. The host calls setData and setItemClick before rows bind.
 * Each row click goes to the single IRcPicClickListener with the row position and an action code:
 * 1 for ll_dz, 2 for ll_pl or the whole row, 4 for tv_jb. The same listener is handed to every
 * nested grid adapter, so picture taps reach the host too.
 */
package io.dcloud.charroom.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.charroom.adapters.user.GridItemdecoration;
import io.dcloud.charroom.interfaces.IRcPicClickListener;
import io.dcloud.charroom.models.MyspaceModel;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class UserMyspaceAdapter extends BaseRecyclerViewAdapter {
    private int type;
    private Activity activity;
    private List<MyspaceModel> data;
    private IRcPicClickListener<String> mOnClick;
    /**
     * The two-column and three-column spacing decorations are built once, so a rebound row can
     * remove exactly these instances before adding one again.
     */
    private GridItemdecoration twoColumnDecoration = null;
    private GridItemdecoration threeColumnDecoration = null;
    /**
     * When true, tv_jb is hidden, so action code 4 cannot be triggered from a row.
     */
    private boolean isMy = false;

    public void setItemClick(IRcPicClickListener<String> mPayClick) {
        mOnClick = mPayClick;
    }

    public UserMyspaceAdapter(Activity _activity, boolean isMy) {
        activity = _activity;
        // Both gap arguments use 4 mm converted to pixels by AutoSizeUtils for the current screen.
        twoColumnDecoration = new GridItemdecoration(2, AutoSizeUtils.mm2px(activity, 4), AutoSizeUtils.mm2px(activity, 4));
        threeColumnDecoration = new GridItemdecoration(3, AutoSizeUtils.mm2px(activity, 4), AutoSizeUtils.mm2px(activity, 4));
        this.isMy = isMy;
    }

    /**
     * Keeps the list by reference and does not refresh the view; the host must trigger a redraw
     * after calling this or after changing the list.
     */
    public void setData(List<MyspaceModel> _Lists) {
        data = _Lists;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_room_user_myspace;
    }

    @Override
    public void bindHolder(MyRvViewHolder viewHolder, final int position) {
        MyspaceModel model = data.get(position);
        RelativeLayout layout = viewHolder.getView(R.id.layout);
        TextView tv_day = viewHolder.getView(R.id.tv_day);
        ImageView iv_dz = viewHolder.getView(R.id.iv_dz);
        TextView tv_month = viewHolder.getView(R.id.tv_month);
        TextView tv_content = viewHolder.getView(R.id.tv_content);
        RecyclerView rv_view = viewHolder.getView(R.id.rv_view);
        LinearLayout ll_dz = viewHolder.getView(R.id.ll_dz);
        LinearLayout ll_pl = viewHolder.getView(R.id.ll_pl);
        TextView tv_dz = viewHolder.getView(R.id.tv_dz);
        TextView tv_pl = viewHolder.getView(R.id.tv_pl);
        TextView tv_jb = viewHolder.getView(R.id.tv_jb);
        if (isMy) {
            tv_jb.setVisibility(View.GONE);
        } else {
            tv_jb.setVisibility(View.VISIBLE);
        }
        // Each listener captures the position it was bound with, so a click reports the row index
        // as of the last bind.
        tv_jb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (mOnClick != null) {
                    mOnClick.onItemClick(null, null, position, 4, null);

                }
            }
        });
        if (model.getCreateDate() != null) {
            // Index 0 is read as the month and index 1 as the day; a null result leaves both date
            // views as they were.
            int[] date = TimeUtil.getMMDDArr(model.getCreateDate());
            if (date != null) {
                tv_day.setText(date[1] + "日");
                tv_month.setText(date[0] + "月");
            }
        }
        if (model.getMyPriseFlag() == 1) {
            iv_dz.setImageResource(R.mipmap.ic_cr_myspace_ydz);
        } else {
            iv_dz.setImageResource(R.mipmap.ic_cr_myspace_dz);
        }
        tv_content.setText(model.getContent());
        // Counts above 10000 are shown in whole ten-thousands rounded down. For example, 25300 /
        // 10000 = 25 gives "25w+", while exactly 10000 still shows "10000". Comment counts below
        // follow the same rule.
        if (model.getPriseCnt() > 10000) {
            int w = model.getPriseCnt() / 10000;
            tv_dz.setText(w + "w+");
        } else {
            tv_dz.setText(model.getPriseCnt() + "");
        }
        if (model.getCommentCnt() > 10000) {
            int w = model.getCommentCnt() / 10000;
            tv_pl.setText(w + "w+");
        } else {
            tv_pl.setText(model.getCommentCnt() + "");
        }
        ll_dz.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {


                if (mOnClick != null) {
                    mOnClick.onItemClick(null, null, position, 1, null);

                }


            }
        });
        // The comment area and the whole row both send code 2, so the host handles them as one
        // action.
        ll_pl.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                mOnClick.onItemClick(null, null, position, 2, null);


            }
        });
        layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                mOnClick.onItemClick(null, null, position, 2, null);


            }
        });
        // A null or empty attachment list hides the grid entirely.
        if (model.getAttachmentList() != null && model.getAttachmentList().size() != 0) {
            rv_view.setVisibility(View.VISIBLE);
            int size = model.getAttachmentList().size();
            // Decorations from an earlier bind are removed first; otherwise a recycled row would
            // stack the spacing of every layout it has shown.
            rv_view.removeItemDecoration(twoColumnDecoration);
            rv_view.removeItemDecoration(threeColumnDecoration);
            GridLayoutManager gridLayoutManager;
            // The column count follows the picture count. One picture gets a single column, and 2
            // or 4 pictures get two columns, so 4 form a 2x2 square. Three pictures, or five and
            // more, use three columns.
            if (size == 1) {
                gridLayoutManager = new GridLayoutManager(activity, 1);
            } else if (size == 4 || size == 2) {
                gridLayoutManager = new GridLayoutManager(activity, 2);
                rv_view.addItemDecoration(twoColumnDecoration);
            } else {
                gridLayoutManager = new GridLayoutManager(activity, 3);
                rv_view.addItemDecoration(threeColumnDecoration);
            }

            rv_view.setLayoutManager(gridLayoutManager);
            // A new grid adapter is created on every bind and given the same listener, so picture
            // clicks reach the host through mOnClick.
            UserMyspaceGridPicAdapter adapter = new UserMyspaceGridPicAdapter(activity);
            adapter.setItemClick(mOnClick);
            rv_view.setAdapter(adapter);
            List<String> picList = model.getAttachmentList();

            if (picList == null) {
                picList = new ArrayList<>();
            }
            adapter.setLists(picList, null);
        } else {
            rv_view.setVisibility(View.GONE);
        }
    }

    @Override
    protected int itemCount() {
        // A null list counts as zero rows, so the RecyclerView can lay out before setData is
        // called.
        if (data == null) {
            return 0;
        }
        return data.size();

    }

}
