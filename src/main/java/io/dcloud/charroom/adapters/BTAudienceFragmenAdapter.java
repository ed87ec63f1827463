/*
 * One adapter serves three member lists. The type given to the constructor selects the mode: 1 for
 * members on the mic, 2 for muted members, and any other value for members off the mic. Each bind
 * first hides the level badge and the action text, then shows them again from the member's
 * extension map, because recycled rows keep the previous member's state. Clicks go through
 * IRcClickListener with an action code: 1 for the avatar, 2 for unmute and 3 for invite.
 */
package io.dcloud.charroom.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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

public class BTAudienceFragmenAdapter extends MySimpleStateRvAdapter<ChatRoomMember> {
    private Fragment mContext;
    private IRcClickListener<ChatRoomMember> mClick;
    /**
     * Fixed for the adapter's lifetime. One adapter instance shows exactly one kind of list.
     */
    private int type;

    public BTAudienceFragmenAdapter(Fragment context, int type) {
        mContext = context;
        this.type = type;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_btv_audience_fragment;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ChatRoomMember data, State state) {
        TextView title_pleas = holder.getView(R.id.title_pleas);
        // This layout is shared with the seat-request adapter. The request label is hidden because
        // member lists have no seat to name.
        title_pleas.setVisibility(View.GONE);
        ImageView image2 = holder.getView(R.id.image2);
        TextView title3 = holder.getView(R.id.title3);

        ImageView item_image = holder.getView(R.id.item_image);
        ImageLoadUtils.loadImage_fragment_error(mContext, data.getAvatar(), item_image, R.mipmap.app_icon);
        TextView view = holder.getView(R.id.title);
        // A missing nickname shows as empty text.
        view.setText(TextUtils.isEmpty(data.getNick()) ? "" : data.getNick());

        // Both views are hidden first, so a recycled row never shows a badge or action left over
        // from another member.
        image2.setVisibility(View.GONE);
        title3.setVisibility(View.GONE);
        Map<String, Object> extension = data.getExtension();
        if (type == 1) {// 麦上
            if (extension != null) {
                // The extension values are cast to String, so a non-String value would throw here.
                // An empty level or "0" leaves the badge hidden. Any other value picks the badge
                // image through GradeUtils.
                String userLevel = (String) extension.get("userLevel");
                if (!TextUtils.isEmpty(userLevel) && !"0".equals(userLevel)) {
                    image2.setVisibility(View.VISIBLE);
                    image2.setImageResource(GradeUtils.getGradeImageId(userLevel));
                }
                String name = (String) extension.get("levname");
                // A member with a non-empty "levname" shows it as a grey label. The click listener
                // is cleared so a recycled row does not keep an invite action.
                if (!TextUtils.isEmpty(name)) {
                    title3.setTextColor(ContextCompat.getColor(mContext.getContext(), R.color.color_999));
                    title3.setVisibility(View.VISIBLE);
                    title3.setText(name);
                    title3.setOnClickListener(null);
                } else {
                    title3.setTextColor(ContextCompat.getColor(mContext.getContext(), R.color.text_color_new_blue));
                    title3.setVisibility(View.VISIBLE);
                    title3.setText("邀请上麦");
                    // Members without "levname" get the blue invite action, reported with code 3.
                    title3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mClick != null) {
                                mClick.onItemClick(v, data, position, 3);
                            }
                        }
                    });
                }
            } else {
                title3.setTextColor(ContextCompat.getColor(mContext.getContext(), R.color.text_color_new_blue));
                title3.setVisibility(View.VISIBLE);
                title3.setText("邀请上麦");
                title3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClick != null) {
                            mClick.onItemClick(v, data, position, 3);
                        }
                    }
                });
            }
        } else if (type == 2) {// 禁言
            if (extension != null) {
                String userLevel = (String) extension.get("userLevel");
                if (!TextUtils.isEmpty(userLevel) && !"0".equals(userLevel)) {
                    image2.setVisibility(View.VISIBLE);
                    image2.setImageResource(GradeUtils.getGradeImageId(userLevel));
                }
            }
            // In the muted list the unmute action is always shown and reported with code 2. Only
            // the badge depends on the extension.
            title3.setVisibility(View.VISIBLE);
            title3.setText("取消禁言");
            title3.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mClick != null) {
                        mClick.onItemClick(v, data, position, 2);
                    }
                }
            });
        } else {// 麦下边
            if (extension != null) {
                String userLevel = (String) extension.get("userLevel");
                if (!TextUtils.isEmpty(userLevel) && !"0".equals(userLevel)) {
                    image2.setVisibility(View.VISIBLE);
                    image2.setImageResource(GradeUtils.getGradeImageId(userLevel));
                }
                String name = (String) extension.get("levname");
                // Off the mic, "levname" appears only as a grey label with no action. Otherwise
                // the action text stays hidden.
                if (!TextUtils.isEmpty(name)) {
                    title3.setTextColor(ContextCompat.getColor(mContext.getContext(), R.color.color_999));
                    title3.setVisibility(View.VISIBLE);
                    title3.setText(name);
                    title3.setOnClickListener(null);
                } else {
                    title3.setVisibility(View.GONE);
                }
            } else {
                title3.setVisibility(View.GONE);
            }

        }
        // The avatar reports code 1 in every mode.
        item_image.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mClick != null) {
                    mClick.onItemClick(v, data, position, 1);
                }
            }
        });
    }

    public void setMyClick(IRcClickListener<ChatRoomMember> click) {
        mClick = click;
    }

}
