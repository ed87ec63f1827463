/*
 * Binds blocked-member rows from ChatRoomMember items: avatar, display name, an optional level
 * badge and a remove button. Avatar clicks and remove clicks go to the same listener, set through
 * setMyClick, with codes 1 and 2 so the receiver can tell them apart.
 */
package io.dcloud.charroom.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.utils.ImageLoadUtils;

import java.util.Map;

public class BTBlackListAdapter extends MySimpleStateRvAdapter<ChatRoomMember> {
    private Fragment mContext;
    private IRcClickListener<ChatRoomMember> mClick;
    /**
     * Stored by the constructor but not read when binding.
     */
    private int type;

    public BTBlackListAdapter(Fragment context, int type) {
        mContext = context;
        this.type = type;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_black_list_fragment;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ChatRoomMember data, State state) {
        ImageView image2 = holder.getView(R.id.image2);

        ImageView item_image = holder.getView(R.id.item_image);
        ImageLoadUtils.loadImage_fragment_error(mContext, data.getAvatar(), item_image, R.mipmap.app_icon);
        TextView view = holder.getView(R.id.title);
        TextView tv_remove = holder.getView(R.id.tv_remove);
        // Falls back to the member's user ID, as given by GradeUtils, when the nickname is empty,
        // so a row is never left without a name.
        view.setText(TextUtils.isEmpty(data.getNick()) ? GradeUtils.getUserId(data) : data.getNick());

        // INVISIBLE rather than GONE keeps the badge's space, so names line up whether or not a
        // badge shows. Resetting on every bind also clears a badge left by a recycled row.
        image2.setVisibility(View.INVISIBLE);
        Map<String, Object> extension = data.getExtension();

        if (extension != null) {
            String userLevel = (String) extension.get("userLevel");
            // An empty level or "0" keeps the badge hidden. A level stored as a non-String value
            // would fail the cast above.
            if (!TextUtils.isEmpty(userLevel) && !"0".equals(userLevel)) {
                image2.setVisibility(View.VISIBLE);
                image2.setImageResource(GradeUtils.getGradeImageId(userLevel));
            }
        }
        item_image.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mClick != null) {
                    mClick.onItemClick(v, data, position, 1);
                }
            }
        });
        //  移除
        tv_remove.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mClick != null) {
                    mClick.onItemClick(v, data, position, 2);
                }
            }
        });

    }

    public void setMyClick(IRcClickListener<ChatRoomMember> click) {
        mClick = click;
    }

}
