/*
 * Binds account-setting rows, each showing a head label and either an avatar image or an end text,
 * with an optional trailing arrow and bottom section. A click on the whole row is forwarded to a
 * listener set from outside.
 */
package io.dcloud.H514D19D6.dream.activity.user.account.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.account.AccountSettingActivity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;

public class AccountSetAdapter extends MySimpleStateRvAdapter<AccountSettingActivity.AccountItemBean> {
    private MyClickListener<AccountSettingActivity.AccountItemBean> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_account_set;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final AccountSettingActivity.AccountItemBean data, final State state) {
        CircleImageView img = (CircleImageView) holder.getView(R.id.iv_user_img);
        holder.setText(R.id.tv_end_black, data.getEnd());
        // The end text and the avatar exclude each other: the text is toggled by an empty image
        // value, and the avatar is shown only when an image value exists.
        holder.setViewVisibleGone(R.id.tv_end_black, TextUtils.isEmpty(data.getImg()));
        holder.setViewVisibleGone(R.id.ll_bottom, data.isShowBottom());
        img.setVisibility(TextUtils.isEmpty(data.getImg()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(data.getImg())) {
            if (data.getImg().contains("file://")) {
                LoadLocalImageUtil.getInstance().displayFromSDCard(data.getImg(), img);
            } else {
                ImageLoader.getInstance().displayImage(data.getImg(), img, Util.imageOptions(R.mipmap.app_icon));
            }
        }
        ImageView iv_end = (ImageView) holder.getView(R.id.iv_end);
        // INVISIBLE keeps the arrow's space, so rows line up whether or not the arrow shows.
        iv_end.setVisibility(data.isShow() ? View.VISIBLE : View.INVISIBLE);
        // The row at position 2 always shows its arrow, whatever its isShow flag says.
        if (position == 2) {
            iv_end.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_head, data.getHead());
        LinearLayout item = (LinearLayout) holder.getView(R.id.item);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows can be clicked before a listener is set; such clicks are ignored.
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    public void setOnClick(MyClickListener<AccountSettingActivity.AccountItemBean> mPayClick) {
        this.mOnClick = mPayClick;
    }
}
