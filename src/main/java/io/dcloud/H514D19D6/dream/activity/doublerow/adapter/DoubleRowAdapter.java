/*
 * Binds each DoubleRowList entry to a room row in a list: nickname, avatar, power-level label, the
 * entry level limit, the room title, the preferred lane and order stats. Before rows bind, the
 * host must supply the allowed segment range through setCanChooseArea and the account type through
 * setZooneType. The constructor supplies the lane the current user is good at and the game id. For
 * games other than id 100, convert checks the room's segment against the range and its title
 * against the account's zone. It then hands any mismatch to setTiltleColor, which colours all or
 * part of the title red.
 */
package io.dcloud.H514D19D6.dream.activity.doublerow.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.doublerow.entity.DoubleRowList;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.List;

public class DoubleRowAdapter extends BaseQuickAdapter<DoubleRowList, BaseViewHolder> {
    /**
     * Index into R.array.pos; a row whose preferred position equals it gets its lane text
     * highlighted in the price colour.
     */
    private int myPos;//我自己擅长的分路
    private String GameID;
    /**
     * Two comma-separated integers, lowest then highest segment, e.g. "5,10"; convert splits it on
     * every bind, so it must be set before the first row binds, and for games other than 100 it
     * must hold both parts.
     */
    private String CanChooseArea;//可选段位范围  最低段位,最高段位
    /**
     * Any value other than 1 is treated as WeChat when picking the zone name to look for in the
     * title.
     */
    private int ZoonType;//1 qq  2微信
    private String Segment;//段位

    public String getSegment() {
        return Segment;
    }

    public void setSegment(String segment) {
        Segment = segment;
    }

    public void setCanChooseArea(String canChooseArea) {
        CanChooseArea = canChooseArea;
    }

    public void setZooneType(int zooneType) {
        ZoonType = zooneType;
    }

    public DoubleRowAdapter(int layoutResId, List data, int pos, String GameID) {
        super(layoutResId, data);
        myPos = pos;
        this.GameID = GameID;
    }

    @Override
    protected void convert(BaseViewHolder helper, DoubleRowList item) {
        helper.setText(R.id.tv_name, item.getNickname());
        if (item.getRoomstatus() != 0) {//代表已经加入队伍
            helper.setBackgroundColor(R.id.bg, ContextCompat.getColor(mContext, R.color.bg_color_item_select));
        } else {
            helper.setBackgroundColor(R.id.bg, ContextCompat.getColor(mContext, R.color.text_color_white));
        }
        // Values outside 1 to 3 fall back to the beginner label here and to the grey colour below,
        // so the label and its colour always agree.
        String person_level = "";
        if (item.getPowerlevel() == 1) {//1初    2中   3高
            person_level = "初级陪 练";
        } else if (item.getPowerlevel() == 2) {
            person_level = "中级陪 练";
        } else if (item.getPowerlevel() == 3) {
            person_level = "高级陪 练";
        } else {
            person_level = "初级陪 练";
        }

        int color = 0;
        if (item.getPowerlevel() == 1) {//1初    2中   3高
            color = Color.parseColor("#8f8f8f");
        } else if (item.getPowerlevel() == 2) {
            color = Color.parseColor("#F75E16");
        } else if (item.getPowerlevel() == 3) {
            color = Color.parseColor("#E65050");
        } else {
            color = Color.parseColor("#8f8f8f");
        }
        TextView tv_person_level = helper.getView(R.id.tv_person_level);
        tv_person_level.setTextColor(color);

        String home_level = "";
        if (item.getLevellimit() == 1) {//1初    2中   3高
            home_level = "初级陪 练";
        } else if (item.getLevellimit() == 2) {
            home_level = "中级陪 练";
        } else if (item.getLevellimit() == 3) {
            home_level = "高级陪 练";
        } else {
            home_level = "初级陪 练";
        }


        helper.setText(R.id.tv_levellimit, home_level + "可加入");
        // setGone shows the view when its flag is true, so the limit text appears only for limits
        // other than 0 and 1, e.g. 2 or 3.
        helper.setGone(R.id.tv_levellimit, item.getLevellimit() == 0 || item.getLevellimit() == 1 ? false : true);//默认0为只能初级和中级进入


        // The limit is highlighted in the price colour only when the logged-in user's power level
        // is known and lower than the room's limit, e.g. user level 1 against limit 3; every other
        // case, including no user info or limit 0, resets it to the normal colour, which recycled
        // rows need.
        UserInfoListBean userInfoListBean = Util.getUserInfoList();
        if (item.getLevellimit() != 0) {
            if (userInfoListBean != null) {
                if (!TextUtils.isEmpty(userInfoListBean.getPowerLevel()) && Integer.parseInt(userInfoListBean.getPowerLevel()) < item.getLevellimit()) {
                    helper.setTextColor(R.id.tv_levellimit, mContext.getResources().getColor(R.color.text_color_price));
                } else {
                    helper.setTextColor(R.id.tv_levellimit, mContext.getResources().getColor(R.color.text_color_lord));
                }
            } else {
                helper.setTextColor(R.id.tv_levellimit, mContext.getResources().getColor(R.color.text_color_lord));

            }
        } else {
            helper.setTextColor(R.id.tv_levellimit, mContext.getResources().getColor(R.color.text_color_lord));
        }
        // split[0] is the lowest and split[1] the highest segment of the allowed range.
        String[] split = CanChooseArea.split(",");//段位
        String title = item.getTitle();
        helper.setText(R.id.tv_person_level, person_level);
        if (GameID.equals("100")) {
            // For game 100 the raw title is shown and no range or zone check runs.
            helper.setText(R.id.tv_level, title);
        } else {
            // The text shown is the raw title; the prefixed, cleaned copy built below is only used
            // for the zone check and for picking which part to colour.
            helper.setText(R.id.tv_level, title);
            String headTitle = item.getZoneservername();
            // Titles that do not name a zone get the zone server name and a dash prefixed, and
            // setTiltleColor later splits on that dash to find the zone part.
            if (item.getTitle().indexOf("大区") == -1) {
                title = headTitle + "-" + title;
            }

            if (title.indexOf("房主段位") != -1) {
                title = title.replace("房主段位", "");
            }
            boolean CorrectDuan, CorrectArea;
            int MaxLevel = Integer.parseInt(split[1]);
            int mineLevel = Integer.parseInt(split[0]);

            //先判断接的单的段位是否再我的范围内,不满足的话就变色显示
            if (MaxLevel + 1 >= item.getSegment() && mineLevel - 1 <= item.getSegment()) {
                CorrectDuan = true;
            } else {
                CorrectDuan = false;
            }

            //判断是否再大区内
            String zoneName;
            if (ZoonType == 1) {
                zoneName = "QQ大区";
            } else {
                zoneName = "微信大区";
            }
            // Plain substring search, so a QQ account passes only when the title contains "QQ大区".
            CorrectArea = title.indexOf(zoneName) != -1;
            TextView tv_level = helper.getView(R.id.tv_level);
            if (CorrectDuan && CorrectArea) {
                tv_level.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lord));
            } else {
                // The normal colour is set first so a row that was red before is reset before
                // setTiltleColor applies its highlight.
                tv_level.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lord));
                // Both-failed is checked first; then type 1 covers a zone mismatch alone and type
                // 2 a segment mismatch alone.
                if (CorrectArea == false && CorrectDuan == false) {//都不满足
                    setTiltleColor(tv_level, title, 3);
                } else if (CorrectArea == false) {//不在大区内
                    setTiltleColor(tv_level, title, 1);
                } else if (CorrectDuan == false) {//不满足段位
                    setTiltleColor(tv_level, title, 2);

                }
            }
        }


        String[] posArray = mContext.getResources().getStringArray(R.array.pos);
        // getGoodatposition is used directly as an index, so it must fall inside R.array.pos.
        String pos = posArray[item.getGoodatposition()];
        if (myPos == item.getGoodatposition()) {//自己擅长分路可以加入陪练红色提示显示出来
            helper.setTextColor(R.id.tv_position, mContext.getResources().getColor(R.color.text_color_price));
        } else {
            helper.setTextColor(R.id.tv_position, mContext.getResources().getColor(R.color.text_color_lord));
        }
        helper.setText(R.id.tv_position, "擅长：" + pos);
        helper.setText(R.id.tv_count, "总接：" + item.getAcceptcount() + "单");
        // With no accepted orders the rate line is cleared, so a recycled row does not keep
        // another room's rate.
        if (item.getAcceptcount() != 0) {
            helper.setText(R.id.tv_percent, "近15天结算率：" + item.getOrderrate() + "%");
        } else {
            helper.setText(R.id.tv_percent, "");
        }
        //头像
        ImageLoader.getInstance().displayImage(item.getIconurl(), (ImageView) helper.getView(R.id.iv_head), Util.imageOptions(R.mipmap.app_icon));
    }

    /**
     * @param textView 对应的textview
     * @param title    对应被处理的string
     * @param type     1 大区不对  2 段位不对  3 都不对
     */
    private void setTiltleColor(TextView textView, String title, int type) {
        // Type 3 colours the whole text; types 1 and 2 colour only the zone part before the dash
        // or the segment part after it, e.g. "QQ大区-王者" colours "QQ大区" for type 1 and "王者" for type
        // 2. Without a dash the whole text is coloured instead.
        if (type == 3) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_price));
        } else if (title.indexOf("-") != -1) {
            String[] split = title.split("-");
            if (type == 1) {
                Util.setTextColor(textView, split[0], "#E65050");
            } else if (type == 2) {
                Util.setTextColor(textView, split[1], "#E65050");
            }
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_price));
        }

    }
}
