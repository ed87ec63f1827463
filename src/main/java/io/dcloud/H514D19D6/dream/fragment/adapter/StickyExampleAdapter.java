/*
 * Shows a list of LevelOrderListBean orders, each bound into one item_home_fm layout that holds
 * two alternative sub-views: an order card and a keyword grid. onBindViewHolder shows the keyword
 * grid when isShowKeyWord() is true and fills a nested RecyclerView from a string array chosen by
 * game ID. Otherwise it fills the order card and colors it from the State passed to setLists. Card
 * taps go to the setPayClick listener, and keyword taps pass through kwListener to the
 * setKeyWordClick listener. Only position 0 is tagged as the first sticky view.
 */
package io.dcloud.H514D19D6.dream.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.KeyWordListAdapter;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class StickyExampleAdapter extends RecyclerView.Adapter<StickyExampleAdapter.RecyclerViewHolder> {
    /**
     * 有吸顶效果
     */
    public static final int HAS_STICKY_VIEW = 2;
    /**
     * 没有吸顶效果
     */
    public static final int NONE_STICKY_VIEW = 3;

    /**
     * 第一个吸顶
     */
    private static final int FIRST_STICKY_VIEW = 1;

    /**
     * Created empty in the constructor and only ever grown by setLists.
     */
    private final List<OrderListBean.LevelOrderListBean>  datas;
    private final LayoutInflater mInflate;
    private Context mContext;

    public StickyExampleAdapter(Context context) {
        this.mContext = context;
        mInflate = LayoutInflater.from(context);
        datas = new ArrayList<>();
    }


    /**
     * While null, every card is drawn with its default head color on a white background.
     */
    private State state;
    /**
     * Appends rather than replaces, so passing the same page twice shows it twice. The State
     * argument replaces any earlier one, and the full refresh rebinds every row.
     */
    public void setLists(List<OrderListBean.LevelOrderListBean> datas, State s){
        this.datas.addAll(datas);
        this.state = s;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mInflate.inflate(R.layout.item_home_fm, parent, false);
        return new RecyclerViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // Both sub-views live in one layout, so each branch sets the visibility of both item and
        // item_kw; otherwise a recycled holder could show the other branch's content.
        final OrderListBean.LevelOrderListBean data = datas.get(position);
        if (data.isShowKeyWord()){
            LogUtil.e("显示关键词搜索");
            String[] stringArray;
            // "107", "100" and "121" each have their own keyword array, and any other ID falls
            // through to keyworod_124. getGameID() must not be null here, since equals is called
            // on it.
            if (data.getGameID().equals("107")){
                stringArray = mContext.getResources().getStringArray(R.array.keyworod_107);
            }else if (data.getGameID().equals("100")){
                stringArray = mContext.getResources().getStringArray(R.array.keyworod_100);
            }else {
                if (data.getGameID().equals("121")){
                    stringArray = mContext.getResources().getStringArray(R.array.keyworod_121);
                }else {
                    stringArray = mContext.getResources().getStringArray(R.array.keyworod_124);
                }
            }
            holder.item.setVisibility(View.GONE);
            holder.item_kw.setVisibility(View.VISIBLE);
            // A fresh adapter and a three-column grid are made on every bind, so a reused holder
            // always shows the array for its current item.
            KeyWordListAdapter keyWordListAdapter = new KeyWordListAdapter(mContext);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            holder.recyclerView.setLayoutManager(layoutManager);
            List<String> stringList = Arrays.asList(stringArray);
            holder.recyclerView.setAdapter(keyWordListAdapter);
            keyWordListAdapter.setLists(stringList, null);
            keyWordListAdapter.setKeyWordClick(kwListener);
        }else {
            holder.item.setVisibility(View.VISIBLE);
            holder.item_kw.setVisibility(View.GONE);
            // 1, 0, 2 and 4 each have a case for the label, with 4 sharing the label of 0. Any
            // other value, such as 3, gets the last label.
            int mIsPub = data.getIsPub();
            holder.tv_head.setText(mIsPub == 1?"公共"
                    :mIsPub == 0?"内部":
                    (mIsPub == 2?"优质"
                            :mIsPub == 4?"内部":"陪练"));
            // The color cases mirror the label cases: 0 and 4 both map to yellow_color, and
            // unlisted values map to pei_color.
            int defaultColor;
            if (mIsPub == 1) defaultColor = ContextCompat.getColor(mContext,R.color.text_color_blue);
            else if (mIsPub == 0) defaultColor = ContextCompat.getColor(mContext,R.color.yellow_color);
            else if (mIsPub == 4) defaultColor = ContextCompat.getColor(mContext,R.color.yellow_color);
            else if (mIsPub == 2) defaultColor = ContextCompat.getColor(mContext,R.color.text_color_red);
            else defaultColor = ContextCompat.getColor(mContext,R.color.pei_color);
             // Overdue wins over selected. A position in getBeoverdueS() is grayed and shows the
             // overdue icon whatever getPostionS() holds. A position only in getPostionS() is
             // grayed, and any other position keeps the default colors. For example, position 3 in
             // both sets is grayed and shows the icon, yet still gets bg_color_item_select,
             // because the background checks only getPostionS().
             if (this.state  != null){
                Drawable drawable = new DrawableCreator.Builder()
                        .setCornersRadius(Util.floatDip2px(mContext,2))
                        .setSolidColor(state.getBeoverdueS().contains(position) ?
                                ContextCompat.getColor(mContext,R.color.text_color_choose_gray):(state.getPostionS().contains(position) ?
                                ContextCompat.getColor(mContext,R.color.text_color_choose_gray) : defaultColor))
                        .build();
                // View.setBackground exists only from API 16, so older devices keep the layout's
                // own head background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    holder.tv_head.setBackground(drawable);
                }
                holder.iv_beoverdue.setVisibility(
                        state.getBeoverdueS().contains(position) ? View.VISIBLE:View.GONE
                );
                int tv_title = state.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext,R.color.text_color_choose_gray) : (state.getPostionS().contains(position) ? ContextCompat.getColor(mContext,R.color.text_color_choose_gray) : ContextCompat.getColor(mContext,R.color.text_color_lord));
                int text_content = state.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : (state.getPostionS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : ContextCompat.getColor(mContext, R.color.text_color_content));
                int text_price = state.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext,R.color.text_color_choose_gray) : (state.getPostionS().contains(position) ? ContextCompat.getColor(mContext,R.color.text_color_choose_gray) : ContextCompat.getColor(mContext,R.color.text_color_price));
                // This holds a resource ID rather than a resolved color, which is why it goes to
                // setBackgroundResource.
                int bg_color = state.getPostionS().contains(position) ?R.color.bg_color_item_select:  R.color.text_color_white;
                holder.tv_price.setTextColor(text_price);
                holder.tv_title.setTextColor(tv_title);
                holder.tv_constituency.setTextColor(text_content);
                holder.tv_deposit.setTextColor(text_content);
                holder.tv_name.setTextColor(text_content);
                holder.layout.setBackgroundResource(bg_color);
            }else {
                // Resets the background so a holder that was drawn selected under an earlier State
                // does not keep the highlight.
                holder.layout.setBackgroundResource(R.color.text_color_white);
                Drawable drawable = new DrawableCreator.Builder()
                        .setCornersRadius(Util.floatDip2px(mContext,2))
                        .setSolidColor(defaultColor)
                        .build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    holder.tv_head.setBackground(drawable);
                }
            }
            String price = "0";
            // price stays "0" when getPrice() is null or empty.
            if (!TextUtils.isEmpty(data.getPrice())) {
                price = data.getPrice();
            }
            // Adds a fixed ".00" suffix, so price "25" becomes "￥25.00".
            String str = "￥"+price+".00";
            holder.tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), str, price));
            holder.tv_title.setText(data.getTitle());
            // The time limit is formatted with s_timelimit first. It is then appended, after
            // Ensure1 "/" Ensure2 and four tabs, and the whole string is passed as the single
            // argument of s_deposit.
            holder.tv_deposit.setText(mContext.getResources().getString(R.string.s_deposit, data.getEnsure1()+"/"+data.getEnsure2() + "\t\t\t\t" + mContext.getResources().getString(R.string.s_timelimit, "" + data.getTimeLimit())));
            holder.tv_name.setText(mContext.getResources().getString(R.string.s_create, data.getCreate()));
            holder.layout.setOnClickListener(new OnMultiClickListener(1000) {
                @Override
                public void onMultiClick(View v) {
                    if (mPayClick == null) return;
                    mPayClick.onClick(data, position);
                }
            });
            holder.tv_constituency.setText(new Util().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
        }

        // The else branch overwrites the tag, so a holder reused from position 0 does not keep
        // FIRST_STICKY_VIEW.
        if (position == 0) holder.itemView.setTag(FIRST_STICKY_VIEW);
        else {
                holder.itemView.setTag(NONE_STICKY_VIEW);
        }
        holder.itemView.setContentDescription(-1+"");
    }


    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up the views of both sub-views once, so binding can switch between branches without
     * further lookups.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView tvStickyHeader,tv_price,tv_title,tv_constituency,tv_deposit,tv_name;
        RelativeLayout layout,item,item_kw;
        ImageView iv_beoverdue;
        TextView tv_head;
        RecyclerView recyclerView;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.rl);
            layout = (RelativeLayout) itemView.findViewById(R.id.rl);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_constituency = (TextView) itemView.findViewById(R.id.tv_constituency);
            tv_deposit = (TextView) itemView.findViewById(R.id.tv_deposit);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_beoverdue = (ImageView)itemView.findViewById(R.id.iv_beoverdue);
            tv_head = (TextView)itemView.findViewById(R.id.tv_head);
            recyclerView = (RecyclerView)itemView.findViewById(R.id.recycleview);
            item = (RelativeLayout)itemView.findViewById(R.id.item);
            item_kw = (RelativeLayout)itemView.findViewById(R.id.item_kw);
        }

    }



    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;
    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> mPayClick) {
        this.mPayClick = mPayClick;
    }

    /**
     * Reads mKeyWordClick at tap time, so setKeyWordClick still takes effect for rows that were
     * bound earlier.
     */
    private MyClickListener<String> kwListener = new MyClickListener<String>() {
        @Override
        public void onClick(String bean, int position) {
            if (mKeyWordClick != null) mKeyWordClick.onClick(bean, position);
        }
    };

    private MyClickListener<String> mKeyWordClick;
    public void setKeyWordClick(MyClickListener<String> keyWordClick) {
        this.mKeyWordClick = keyWordClick;
    }
}
