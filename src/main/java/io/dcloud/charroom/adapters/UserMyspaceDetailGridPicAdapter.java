/*
 * Binds a list of picture URLs into a grid of rounded images. Each cell's size and its rounded
 * corners depend on how many pictures there are and where the cell sits, so the whole grid reads
 * as one rounded block. handleData loads the image and attaches a click handler that reports to
 * the listener set by setItemClick. It then picks a size branch by list size, writes the four
 * corner radii and forces a redraw. The corner rules treat the pictures as rows of three, or as
 * rows of two when there are two or four.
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
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.view.RoundImageView;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class UserMyspaceDetailGridPicAdapter extends MySimpleStateRvAdapter<String> {


    /**
     * Activity used both for loading images and for converting design units to pixels when sizing
     * cells.
     */
    private final Activity mContext;
    /**
     * Optional click target. It stays null until setItemClick runs, and clicks are ignored while
     * it is null.
     */
    private IRcClickListener<String> mOnClick;

    public UserMyspaceDetailGridPicAdapter(Activity mContext) {
        this.mContext = mContext;

    }

    /**
     * Can be called before or after rows are bound, because the click handler reads the field at
     * click time instead of capturing it.
     */
    public void setItemClick(IRcClickListener<String> mPayClick) {
        this.mOnClick = mPayClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_myspce_user_pic;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        RoundImageView img = (RoundImageView) holder.getView(R.id.img);
        LoadLocalImageUtil.setUrlImg_Activity_erro(mContext, img, data, R.mipmap.cm_default_icon);
        img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnClick != null) {
                    // Reports no view, the picture URL, the position captured when this row was
                    // bound, and a fixed code 3.
                    mOnClick.onItemClick(null, data, position, 3);
                }
            }
        });
        // Corner radii depend on the number of pictures and the item's place in the grid
        int position1 = getLists().size();
        // A lone picture gets a wide banner cell of 690 by 341 design units, with all corners
        // rounded at once through setRadius instead of the per-corner fields.
        if (position1 == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = AutoSizeUtils.mm2px(mContext, 690);
            layoutParams.height = AutoSizeUtils.mm2px(mContext, 341);
            img.setLayoutParams(layoutParams);
            img.setRadius(30);
        } else if (position1 == 2) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = AutoSizeUtils.mm2px(mContext, 343);
            layoutParams.height = AutoSizeUtils.mm2px(mContext, 343);
            img.setLayoutParams(layoutParams);
            // Two pictures sit side by side. Odd 1-based positions round their left corners and
            // even ones their right. For example, position 0 gives 1, which is odd, so left top
            // and left bottom become 30.
            if ((position + 1) % 2 == 0) {
                // All four corners are written in every case, because recycled holders would
                // otherwise keep radii from an earlier binding.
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
            // This branch is tested before the range check for larger counts, so exactly four
            // pictures get a 2 by 2 square of 343-unit cells instead of rows of three.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = AutoSizeUtils.mm2px(mContext, 343);
            layoutParams.height = AutoSizeUtils.mm2px(mContext, 343);
            img.setLayoutParams(layoutParams);
            int i = position + 1;
            // Each cell of the square rounds only its own outer corner: item 1 top-left, 2
            // top-right, 3 bottom-left and 4 bottom-right.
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
            // Three pictures fill one row of 227-unit cells. The first cell rounds both left
            // corners, the middle none, and the last both right corners.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = AutoSizeUtils.mm2px(mContext, 227);
            layoutParams.height = AutoSizeUtils.mm2px(mContext, 227);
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
            // Five or six pictures form two rows of three cells each.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = AutoSizeUtils.mm2px(mContext, 227);
            layoutParams.height = AutoSizeUtils.mm2px(mContext, 227);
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
                // Item 3 closes the first row. It also owns a bottom-right corner when the second
                // row is short. For example, with 5 pictures 5 < 6 holds, so item 3 gets 30 there
                // and item 5 gets the lower one.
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
                // Item 4 starts the last row, so its bottom-left corner is always rounded here.
                img.leftBottomRadius = 30;
            } else if (i == 5) {
                if (position1 == 5) {
                    img.rightBottomRadius = 30;
                } else
                    img.rightBottomRadius = 0;
                img.rightTopRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            } else if (i == 6) {
                // With six pictures the second row is full, so item 6 takes the block's
                // bottom-right corner.
                if (position1 == 6) {
                    img.rightBottomRadius = 30;
                } else
                    img.rightBottomRadius = 0;
                img.rightTopRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            }
        } else if (position1 > 6) {
            // Seven or more pictures use three rows of three cells. The third row holds items 7 to
            // 9.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = AutoSizeUtils.mm2px(mContext, 227);
            layoutParams.height = AutoSizeUtils.mm2px(mContext, 227);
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
                // Items 4 and 5 sit in the middle row and touch no outer edge corner, so all their
                // radii are cleared.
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
                // Item 6 ends the middle row. It rounds bottom-right only when the third row is
                // not full. For example, with 8 pictures 8 < 9 holds, so items 6 and 8 both get 30
                // there, while with 9 only item 9 does.
                if (position1 < 9)
                    img.rightBottomRadius = 30;
                else
                    img.rightBottomRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            } else if (i == 7) {
                // Item 7 starts the last row, so its bottom-left is rounded. With exactly 7
                // pictures it is also the final cell and rounds bottom-right too.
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
                if (position1 == 9) {
                    img.rightBottomRadius = 30;
                } else
                    img.rightBottomRadius = 0;
                img.rightTopRadius = 0;
                img.leftTopRadius = 0;
                img.leftBottomRadius = 0;
            }
        }
        // The radii are plain field writes that cannot trigger anything by themselves, so
        // invalidate asks the view to redraw with the new corners.
        img.invalidate();
    }
}
