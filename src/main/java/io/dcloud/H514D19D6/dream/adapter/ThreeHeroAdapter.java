/*
 * Shows a grid of HeroBean2 names and marks the chosen ones with a check image. The caller passes
 * the chosen names through check and turns on the special first and eighteenth slots with isOpen.
 * It then refreshes rows either fully or with one of the NOTIFY_* payload codes, which only toggle
 * the check. All binding happens in the payload overload of onBindViewHolder, which RecyclerView
 * calls with an empty payload list for a full bind. Clicks reach the OnRecycleViewListener set
 * with setOnRecycleViewListener.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.HeroBean2;

import java.util.List;

import org.xutils.common.util.LogUtil;

//自定义适配器，需要继承RecycleView.Adapter，泛型是ViewHolder
public class ThreeHeroAdapter extends RecyclerView.Adapter<ThreeHeroAdapter.myViewHolder1> {
    private final Context context1;
    private myViewHolder1 holder1;
    /**
     * This field is static, so every instance and the static holder class share one list.
     * Constructing another adapter replaces the list for all of them.
     */
    private static List<HeroBean2> heroList1;
    private OnRecycleViewListener onRecycleViewListener1;
    /**
     * These are payload codes for partial refreshes. NOTIFY_IV and NOTIFY_TV2 hide the check,
     * NOTIFY_TV shows it only at position 0, and NOTIFY_TV3 hides it only at position 0.
     */
    public static final int NOTIFY_TV = 10086;
    public static final int NOTIFY_TV2 = 10087;
    public static final int NOTIFY_IV = 10088;
    public static final int NOTIFY_TV3 = 10089;
    private List<String> heroNameList;
    private View view;
    /**
     * Set through isOpen. When true, position 0 reads 不限 and position 17 reads 全部英雄.. with the
     * more_hero_bg background, instead of showing their hero names.
     */
    private boolean flag;

    //初始化数据
    public ThreeHeroAdapter(List<HeroBean2> list, Context context) {
        ThreeHeroAdapter.heroList1 = list;
        context1 = context;
    }

    //获取holder
    @Override
    public myViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        //此处缓存一个rootview
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screen_type7, parent, false);
        //使用holder包装rootview
        holder1 = new myViewHolder1(view, onRecycleViewListener1);
        return holder1;
    }

    //绑定viewholder
    @Override
    public void onBindViewHolder(myViewHolder1 holder, int position) {
    }

    //对adapter设置所选的hero数据标签
    public void check(List<String> heroList) {
        // The caller's list is kept by reference, so the next bind sees any later change the
        // caller makes to it.
        this.heroNameList = heroList;
    }

    //选择判断
    @Override
    public void onBindViewHolder(final myViewHolder1 holder, final int position, List<Object> payloads) {
        if (onRecycleViewListener1 != null) {
            // This replaces the click handler the holder installed in its constructor, and it
            // passes the position captured at bind time.
            holder.itemView.setOnClickListener(view -> onRecycleViewListener1.onItemClick(holder.itemView, position, heroList1));
        }
        // The check is hidden first and shown again only if the name at this position is among the
        // chosen names. Because of the i == position test, the loop only compares
        // heroList1.get(position).
        holder.ivCheck8.setVisibility(View.GONE);
        for (int i = 0; i < heroList1.size(); i++) {
            if (heroNameList != null && heroNameList.size() > 0)
                //判断所选在这个adapter里面有无这个hero的数据
                for (String s : heroNameList) {
                    //如果异化类和本类传递过来的所选hero数据相等，标记此id，在这个item上打上勾
                    if (heroList1.get(i).getName().equals(s) && i == position) {
                        holder.ivCheck8.setVisibility(View.VISIBLE);
                    }
                }
        }
        // An empty payload list means a full bind, so text and background are reset and a recycled
        // view does not keep a special slot's look.
        if (payloads.isEmpty()) {
            LogUtil.e("position:");
            //给所有item设置内容
            HeroBean2 hero = heroList1.get(position);
            // defaultBg8 is the background captured when the holder was built. Restoring it undoes
            // the more_hero_bg set for slot 17.
            holder.item8.setBackground(holder.defaultBg8);
            if (flag && position == 0) {
                holder.tvContent8.setText("不限");
                //如果选中有值，很好，不给当前元素设置选中标志，没有值默认选中不限item
                if (heroNameList == null || heroNameList.size() == 0) {
                    holder.ivCheck8.setVisibility(View.VISIBLE);
                }
            } else if (flag && position == 17) {
                holder.tvContent8.setText("全部英雄..");
                holder.item8.setBackground(context1.getDrawable(R.drawable.more_hero_bg));
            } else {
                holder.tvContent8.setText(hero.getName());
            }
        } else {
            // Only the first payload is read and cast to int, so any other payloads RecyclerView
            // merged into this bind are ignored.
            int tag = (int) payloads.get(0);
            LogUtil.e("position:" + position + "," + tag);
            if (tag == NOTIFY_IV||tag == NOTIFY_TV2) {
                holder.ivCheck8.setVisibility(View.GONE);
            }
            //如果tag为NOTIFY_TV，更新adapter所管控的第一个item，
            else if (tag == NOTIFY_TV) {
                LogUtil.e("position:" + position);
                holder.ivCheck8.setVisibility(View.GONE);
                //第一个item，给它设置选中符号
                if (position == 0) {
                    holder.ivCheck8.setVisibility(View.VISIBLE);
                }
            }  else if (tag == NOTIFY_TV3) {
                //如果tag为NOTIFY_TV3，更新adapter所管控的第一个item，取消选中符号
                if (position == 0) {
                    holder.ivCheck8.setVisibility(View.GONE);
                }
            }
        }
    }

    //把数据源中的数据项的总数传递给RecycleView
    @Override
    public int getItemCount() {
        return heroList1.size();
    }

    //内部类用于缓存view
    static class myViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvContent8;
        private final ImageView ivyouzhi8;
        private final ImageView ivCheck8;
        private final RelativeLayout item8;
        private final android.graphics.drawable.Drawable defaultBg8;

        private OnRecycleViewListener mOnRecycleViewListener;

        public myViewHolder1(View itemView, OnRecycleViewListener onRecycleViewListener) {
            super(itemView);
            tvContent8=(TextView) itemView.findViewById(R.id.tv_content8);
            ivyouzhi8=(ImageView) itemView.findViewById(R.id.iv_youzhi8);
            ivCheck8=(ImageView) itemView.findViewById(R.id.iv_check8);
            item8=(RelativeLayout) itemView.findViewById(R.id.item8);
            // The layout's background is saved here so that full binds can restore it later.
            defaultBg8=item8.getBackground();
            this.mOnRecycleViewListener=onRecycleViewListener;//传递接口
            // The holder registers itself as the row's click handler. Its onClick reports
            // getAdapterPosition, which gives the row's current position rather than the one it
            // was bound at.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //调用接口中的点击事件方法，传入参数
            if (mOnRecycleViewListener != null) {
                mOnRecycleViewListener.onItemClick(v,getAdapterPosition(),heroList1);
            }
        }
    }
    public void isOpen(boolean b) {
        this.flag=b;
    }

    public interface OnRecycleViewListener{
        void onItemClick(View view, int position, List<HeroBean2> datas);
    }
    //设置点击监听
    public void setOnRecycleViewListener(OnRecycleViewListener onRecycleViewListener){
        this.onRecycleViewListener1=onRecycleViewListener;
    }
}
