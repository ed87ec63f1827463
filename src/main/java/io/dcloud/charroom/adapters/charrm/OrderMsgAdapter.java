/*
 * Shows order message cards. handleData takes the game, price, title, remarks, type and gender
 * from the inner OrderMsgItemModel, and the time and countdown from the outer OrderMsgModel. A
 * join button replaces the cancel area only while the countdown lies between 1 and 120. Tapping
 * join hands the whole OrderMsgModel to the registered OnItemClickListener.
 */
package io.dcloud.charroom.adapters.charrm;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;
import io.dcloud.charroom.models.OrderMsgItemModel;
import io.dcloud.charroom.models.OrderMsgModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单信息
 */
public class OrderMsgAdapter extends MySimpleStateRvAdapter<OrderMsgModel> {
    private final Context mContext;
    private Map<String, Boolean> onlinMap = new HashMap <> ();

    public OrderMsgAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_cr_order_msg;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, OrderMsgModel data, State state) {
        OrderMsgItemModel model = data.getModel();
        CircleImageView iv_head = holder.getView(R.id.iv_head);
        // The stored context is cast to Activity here, so the adapter must be built with an
        // Activity, or binding throws ClassCastException.
        LoadLocalImageUtil.setUrlImg_Activity_erro((Activity) mContext, iv_head, model.getGameImg(), R.mipmap.cm_default_icon);
        holder.setText(R.id.tv_game,model.getGame());

        holder.setText(R.id.tv_price,model.getPrice()+"元");
        holder.setText(R.id.tv_title,model.getTitle());
        holder.setText(R.id.tv_backup,model.getRemarks());
        holder.setText(R.id.tv_time,data.getCreateDate());
        // Type 1 gets the spaced label and every other type gets the unspaced one.
        if(model.getType() ==1){
            holder.setText(R.id.tv_type,"陪 练");
        }else{
            holder.setText(R.id.tv_type,"陪练");
        }
        // A sex value of 1 shows male and 0 shows female. Any other value shows "no preference".
        if(model.getSex() ==1){
            holder.setText(R.id.tv_gender,"男");
        }else if(model.getSex() ==0){
            holder.setText(R.id.tv_gender,"女");
        }else{
            holder.setText(R.id.tv_gender,"不限");
        }
        // A countdown of 45 shows "立即上麦(45)" and reveals the join area. A countdown of 0, a
        // negative one or 121 shows the cancel area instead.
        if(data.getCountDown()>0 && data.getCountDown() <=120){
            holder.setText(R.id.tv_countdown,"立即上麦("+data.getCountDown()+")");
            holder.getView(R.id.rl_join).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_cancel).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.rl_join).setVisibility(View.GONE);
            holder.getView(R.id.rl_cancel).setVisibility(View.VISIBLE);
        }
        // The listener is set again on every bind, which replaces the one from the row's previous
        // item, so a recycled row reports its current data.
        holder.getView(R.id.rl_join).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(data);
                }
            }
        });
    }

   /**
    * Receives the full message whose join button was tapped.
    */
   public interface OnItemClickListener {
       void onItemClick(OrderMsgModel orderMsg);
   }
}
