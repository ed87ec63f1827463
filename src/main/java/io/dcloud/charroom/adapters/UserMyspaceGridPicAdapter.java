/*
 * Shows picture URLs as a grid of rounded thumbnails. Each cell requests a scaled-down copy of its
 * image and reports clicks together with the whole URL list. Its size and rounded corners come
 * from the total picture count and its own position. handleData works in three steps: load the
 * image, attach the click handler, then choose a branch by list size. That branch sets the cell
 * size in design units and assigns the four corner radii before a redraw. The corner rules treat
 * the pictures as rows of three, or as rows of two when there are two or four.
 */
package io.dcloud.charroom.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.charroom.interfaces.IRcPicClickListener;
import io.dcloud.charroom.view.RoundImageView;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class UserMyspaceGridPicAdapter extends MySimpleStateRvAdapter<String> {

    /**
     * Activity used to load images and to turn design units into pixel sizes for each cell.
     */
    private final Activity mContext;
    /**
     * Optional picture-click target. While it is null, taps do nothing.
     */
    private IRcPicClickListener<String> mOnClick;

    public UserMyspaceGridPicAdapter(Activity mContext) {
        this.mContext = mContext;

    }

    /**
     * The handler reads this field when a tap happens, so setting it after rows are bound still
     * takes effect.
     */
    public void setItemClick(IRcPicClickListener<String> mPayClick) {
        this.mOnClick = mPayClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_myspce_user_pic;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        RoundImageView img = (RoundImageView) holder.getView(R.id.img);
        // Appends an object storage image-processing query that asks for the picture scaled to 20
        // percent. The click still reports the plain URL without this suffix.
        LoadLocalImageUtil.setUrlImg_Activity_erro(mContext, img, data + "?x-oss-process=image/resize,p_20", R.mipmap.cm_default_icon);
        img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnClick != null) {
                    // Passes the listener the full list from getLists() along with the clicked
                    // URL, its bound position and the fixed code 3, so the receiver gets every URL
                    // and not just this one.
                    mOnClick.onItemClick(null, data, position, 3, getLists());
                }
            }
        });
        // Corner radii depend on the number of pictures and the item's place in the grid
        int position1 = getLists().size();
        // A single picture gets a 574 by 284 banner cell with every corner rounded through
        // setRadius.
        if (position1 == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = AutoSizeUtils.mm2px(mContext, 574);
            layoutParams.height = AutoSizeUtils.mm2px(mContext, 284);
            img.setLayoutParams(layoutParams);
            img.setRadius(30);
        } else if (position1 == 2) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = AutoSizeUtils.mm2px(mContext, 284);
            layoutParams.height = AutoSizeUtils.mm2px(mContext, 284);
            img.setLayoutParams(layoutParams);
            // Two cells share one row. For example, position 1 gives 2, which is even, so the
            // right corners get 30 and the left ones 0.
            if ((position + 1) % 2 == 0) {
                // Each case writes all four corners because holders are reused, and stale radii
                // from another position would otherwise remain.
                img.rightTopRadius = 30;
                img.rightBottomRadius = 30;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            } else {
                img.rightTopRadius = 0;
                img.rightBottomRadius = 0;
                img.leftTopRadius = 30;
                img.leftBottomRadius = 30;
            }
        } else if (position1 == 4) {
            // Exactly four pictures are caught here, before the range check below, and laid out as
            // a 2 by 2 square of 284-unit cells.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = AutoSizeUtils.mm2px(mContext, 284);
            layoutParams.height = AutoSizeUtils.mm2px(mContext, 284);
            img.setLayoutParams(layoutParams);
            int i = position + 1;
            // In the square, item 1 rounds top-left, 2 top-right, 3 bottom-left and 4
            // bottom-right.
            if (i == 1) {
                img.rightTopRadius = 0;
                img.rightBottomRadius = 0;
                img.leftTopRadius = 30;
                img.leftBottomRadius = 0;
            } else if (i == 2) {
                img.rightTopRadius = 30;
                img.rightBottomRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            } else if (i == 3) {
                img.rightTopRadius = 0;
                img.rightBottomRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 30;
            } else {
                img.rightTopRadius = 0;
                img.rightBottomRadius = 30;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            }

        } else if (position1 == 3) {
            // Three pictures make a single row of 188-unit cells. Only the ends are rounded, each
            // on its outer side.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = AutoSizeUtils.mm2px(mContext, 188);
            layoutParams.height = AutoSizeUtils.mm2px(mContext, 188);
            img.setLayoutParams(layoutParams);

            int i = position + 1;
            if (i == 1) {
                img.rightTopRadius = 0;
                img.rightBottomRadius = 0;
                img.leftTopRadius = 30;
                img.leftBottomRadius = 30;
            } else if (i == 2) {
                img.rightTopRadius = 0;
                img.rightBottomRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            } else if (i == 3) {
                img.rightTopRadius = 30;
                img.rightBottomRadius = 30;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            }
        } else if (position1 > 3 && position1 <= 6) {
            // Five or six pictures make two rows of three cells.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = AutoSizeUtils.mm2px(mContext, 188);
            layoutParams.height = AutoSizeUtils.mm2px(mContext, 188);
            img.setLayoutParams(layoutParams);

            int i = position + 1;
            if (i == 1) {
                img.rightTopRadius = 0;
                img.rightBottomRadius = 0;
                img.leftTopRadius = 30;
                img.leftBottomRadius = 0;
            } else if (i == 2) {
                img.rightTopRadius = 0;
                img.rightBottomRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            } else if (i == 3) {
                img.rightTopRadius = 30;
                // Item 3 ends the first row. With 6 pictures 6 < 6 is false, so its bottom-right
                // stays square and item 6 takes that corner instead.
                if (position1 < 6) {
                    img.rightBottomRadius = 30;
                } else
                    img.rightBottomRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            } else if (i == 4) {
                if (position1 == 4) {
                    img.rightBottomRadius = 30;
                } else
                    img.rightBottomRadius = 0;
                img.rightTopRadius = 0;
                img.leftTopRadius = 0;
                // Item 4 begins the second row, so it always rounds bottom-left here.
                img.leftBottomRadius = 30;
            } else if (i == 5) {
                // With five pictures, item 5 is the last cell of a short second row and rounds
                // bottom-right.
                if (position1 == 5) {
                    img.rightBottomRadius = 30;
                } else
                    img.rightBottomRadius = 0;
                img.rightTopRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            } else if (i == 6) {
                if (position1 == 6) {
                    img.rightBottomRadius = 30;
                } else
                    img.rightBottomRadius = 0;
                img.rightTopRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            }
        } else if (position1 > 6) {
            // Seven to nine pictures fill up to three rows of three cells.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = AutoSizeUtils.mm2px(mContext, 188);
            layoutParams.height = AutoSizeUtils.mm2px(mContext, 188);
            img.setLayoutParams(layoutParams);

            int i = position + 1;
            if (i == 1) {
                img.rightTopRadius = 0;
                img.rightBottomRadius = 0;
                img.leftTopRadius = 30;
                img.leftBottomRadius = 0;
            } else if (i == 2) {
                img.rightTopRadius = 0;
                img.rightBottomRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            } else if (i == 3) {
                img.rightTopRadius = 30;
                if (position1 < 6) {
                    img.rightBottomRadius = 30;
                } else
                    img.rightBottomRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            } else if (i == 4) {
                // Items 4 and 5 are interior cells of the middle row, so every corner is square.
                img.rightTopRadius = 0;
                img.rightBottomRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            } else if (i == 5) {
                img.rightTopRadius = 0;
                img.rightBottomRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            } else if (i == 6) {
                img.rightTopRadius = 0;
                // Item 6 rounds bottom-right only when the third row is incomplete. For example,
                // with 7 pictures 7 < 9 holds, so item 6 gets 30 there and item 7 rounds both
                // bottom corners.
                if (position1 < 9)
                    img.rightBottomRadius = 30;
                else
                    img.rightBottomRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            } else if (i == 7) {
                if (position1 == 7) {
                    img.rightBottomRadius = 30;
                } else
                    img.rightBottomRadius = 0;
                img.rightTopRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 30;
            } else if (i == 8) {
                if (position1 == 8) {
                    img.rightBottomRadius = 30;
                } else
                    img.rightBottomRadius = 0;
                img.rightTopRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            } else if (i == 9) {
                // With nine pictures, item 9 closes the full grid and takes the bottom-right
                // corner.
                if (position1 == 9) {
                    img.rightBottomRadius = 30;
                } else
                    img.rightBottomRadius = 0;
                img.rightTopRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            }
        }
        // The corner fields are assigned directly, which does not redraw anything, so invalidate
        // is needed for the new shape to appear.
        img.invalidate();
    }
}
