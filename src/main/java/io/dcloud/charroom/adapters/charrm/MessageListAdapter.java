/*
 * Binds recent chat contacts to message list rows. The owner supplies the contact list and a map
 * from contact ID to user info through the setters, and bindHolder reads both when each row is
 * drawn. Each row gets an avatar, a display name, an unread badge, a preview text, a background
 * chosen by tag and a formatted time. Taps and long presses are passed to the base class's
 * itemClickListener with the row index.
 */
package io.dcloud.charroom.adapters.charrm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.SystemAttachment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.charroom.adapters.BaseRecyclerViewAdapter;
import io.dcloud.charroom.utils.GradeUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MessageListAdapter  extends BaseRecyclerViewAdapter {

    private List<RecentContact> data;
    private Map<String, NimUserInfo> userInfoMap;
    private Fragment fragment;
    private  int type;

    public MessageListAdapter(List<RecentContact> data, Fragment fragment) {
        this.data = data;
        this.fragment = fragment;
    }

    /**
     * Only swaps the list reference. Rows show the new list when they are next bound.
     */
    public void setData(List<RecentContact> data) {
        this.data = data;
    }
    public void setUserInfoMap(Map<String, NimUserInfo> userInfoMap) {
        this.userInfoMap = userInfoMap;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.room_message_list_item;
    }

    @Override
    public void bindHolder(MyRvViewHolder viewHolder, int i) {
        RecentContact r = data.get(i);
        NimUserInfo info = null;
        // The map can still be null before setUserInfoMap is called. In that case info stays null,
        // and the avatar loader gets an empty URL with room_head_ic as the fallback image.
        if(userInfoMap !=null){
             info = userInfoMap.get(r.getContactId());
        }
        LoadLocalImageUtil.setUrlImg_Fragment_erro(fragment, (ImageView) viewHolder.getView(R.id.aurora_iv_msgitem_avatar), info !=null?info.getAvatar():"", R.mipmap.room_head_ic);
        // When there is no user info, or the name is null or empty, the label shows the contact ID
        // converted by GradeUtils instead.
        if(info ==null || info.getName() ==null  || Objects.equals("",info.getName()))
            viewHolder.setText(R.id.name_text, GradeUtils.AccountIdToUserid(r.getContactId()));
        else
            viewHolder.setText(R.id.name_text, info.getName());
        TextView tv_num = (TextView) viewHolder.getView(R.id.tv_num);
        int num = r.getUnreadCount();
        // The badge appears only for a positive unread count. Zero hides it.
        if(num >0){
            tv_num.setText(""+num);
            tv_num.setVisibility(View.VISIBLE);
        }else
            tv_num.setVisibility(View.GONE);
        // Two fixed contact IDs get special previews. The first always shows a fixed dispatch
        // prompt. For the second, the braced else pairs with the instanceof test and the trailing
        // else pairs with the second ID check, so only other contacts show their raw content.
        if(Objects.equals(r.getContactId(), "999999912653128"))
            viewHolder.setText(R.id.tv_meesage, "您收到新的派单，请及时处理！");
        else if(Objects.equals(r.getContactId(), "999999914077725"))
            if(r.getAttachment() instanceof SystemAttachment){
                SystemAttachment attachment   = (SystemAttachment) r.getAttachment();
                viewHolder.setText(R.id.tv_meesage, attachment.getConten());
            }else{
                viewHolder.setText(R.id.tv_meesage, "系统消息");
            }
        else
            viewHolder.setText(R.id.tv_meesage, r.getContent());
        ConstraintLayout layout = (ConstraintLayout) viewHolder.getView(R.id.layout);
        // Contacts tagged 1 get the lighter highlight colour. Any other tag gets the default row
        // colour.
        if (r.getTag() == 1 ) {
            layout.setBackgroundColor(fragment.getResources().getColor(R.color.color_39383E));
        } else
            layout.setBackgroundColor(fragment.getResources().getColor(R.color.color_181526));

        TextView time_text = (TextView) viewHolder.getView(R.id.time_text);
        time_text.setText(""+ TimeUtil.getTimeShowString(r.getTime(),false));
        // Both listeners capture the index i from bind time. The last argument tells the caller
        // which gesture it was: 0 for a tap and 1 for a long press.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener !=null){
                    itemClickListener.onItemClick(v,i,0,0);
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(itemClickListener !=null){
                    itemClickListener.onItemClick(v,i,0,1);
                }
                // Returning true consumes the long press, so a tap is not also delivered for the
                // same gesture.
                return true;
            }
        });

    }

    @Override
    protected int itemCount() {
        // A null list counts as empty, so the view can be built before any data arrives.
        return data == null ? 0 : data.size();
    }
}
