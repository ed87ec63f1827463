/*
 * Binds room members in two layouts: view type 1 for the current user's own entry and type 2 for
 * other members. Every row gets a rounded badge coloured and labelled by power level. Rows for
 * other members also show segment, avatar, stats and a delete control that is visible only when
 * setHomeOwner(true) was called before binding. The own row registers two clickable text views for
 * the host.
 */
package io.dcloud.H514D19D6.dream.activity.doublerow.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.doublerow.entity.DoubleRowList;
import io.dcloud.H514D19D6.dream.activity.doublerow.entity.MultipleItem;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.List;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    /**
     * The setter does not refresh the list, so rows already bound keep their delete visibility
     * until they are bound again.
     */
    private boolean isHomeOwner;//是否为房主

    public void setHomeOwner(boolean homeOwner) {
        isHomeOwner = homeOwner;
    }

    public MultipleItemQuickAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_double_row_mine);
        addItemType(2, R.layout.item_double_row_ohter);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        DoubleRowList doubleRowList = item.getDoubleRowList();
        String[] posArray = mContext.getResources().getStringArray(R.array.pos);
        // getGoodatposition is used directly as an index into R.array.pos.
        String pos = posArray[doubleRowList.getGoodatposition()];
        TextView tv_level = helper.getView(R.id.tv_level);
        int powerLevel = doubleRowList.getPowerlevel();
        // Power levels outside 1 to 3 leave the badge text empty on a grey background.
        String grade = "";
        int color = 0;
        if (powerLevel == 1) {
            grade = "初级";
        } else if (powerLevel == 2) {
            grade = "中级";
        } else if (powerLevel == 3) {
            grade = "高级";
        }
        if (powerLevel == 1) {//1初    2中   3高
            color = Color.parseColor("#8f8f8f");
        } else if (powerLevel == 2) {
            color = Color.parseColor("#F59D2E");
        } else if (powerLevel == 3) {
            color = Color.parseColor("#E65050");
        } else {
            color = Color.parseColor("#8f8f8f");
        }
        // The corner radius is 2dp converted to pixels for the current screen.
        Drawable colorDrawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext, 2))
                .setSolidColor(color)
                .build();
        // View.setBackground exists only from API 16, so older devices get a flat colour without
        // rounded corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_level.setBackground(colorDrawable);
        } else {
            tv_level.setBackgroundColor(color);
        }

        tv_level.setText(grade);
        // Type 2 is handled here and type 1 in the second switch; each switch ignores the other
        // type.
        switch (helper.getItemViewType()) {
            case 2://其他人
                String[] levelArray = mContext.getResources().getStringArray(R.array.wz_level);
                String level = "";
                // A segment past the end of R.array.wz_level shows an empty level instead of an
                // entry from the array.
                if (doubleRowList.getSegment() < levelArray.length) {
                    level = levelArray[doubleRowList.getSegment()];
                }
                helper.setText(R.id.tv_current_level, "当前段位 ：" + level);
                ImageLoader.getInstance().displayImage(doubleRowList.getIconurl(), (ImageView) helper.getView(R.id.iv_head), Util.imageOptions(R.mipmap.app_icon));
                helper.setText(R.id.tv_name, doubleRowList.getNickname());
                helper.setText(R.id.tv_pos, "擅长：" + pos);
                helper.setText(R.id.tv_count, "总接：" + doubleRowList.getAcceptcount()+"单");
                helper.setText(R.id.tv_lv, "近15天结算率：" + doubleRowList.getOrderrate() + "%");
                // setGone shows the view when passed true, so only a room owner sees the delete
                // control.
                helper.setGone(R.id.ll_delete,isHomeOwner);
                helper.addOnClickListener(R.id.ll_delete);
                break;
        }

        //自己的条目
        switch (helper.getItemViewType()) {
            // The own row skips segment and stats; its name and mine labels are registered as
            // child clicks for the host.
            case 1:
                ImageLoader.getInstance().displayImage(doubleRowList.getIconurl(), (ImageView) helper.getView(R.id.iv_head), Util.imageOptions(R.mipmap.app_icon));
                helper.setText(R.id.tv_name, doubleRowList.getNickname());
                helper.setText(R.id.tv_pos, "擅长：" + pos);
                helper.addOnClickListener(R.id.tv_send_name);
                helper.addOnClickListener(R.id.tv_mine);
                break;

        }


    }
}
