/*
 * Lists update-log entries. Each row shows the version number followed by 新功能介绍, then the update
 * date. Row taps report the position and the whole list to the listener from
 * setOnRecycleViewListener. The list lives in a static field that both the adapter and the static
 * holder read. There are two click paths: the holder's own handler on the whole row, and a handler
 * set at bind time on rl_update1 when a listener exists.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.bean.UpDateLog;

import java.util.List;

//自定义适配器，需要继承RecycleView.Adapter，泛型是ViewHolder
public class UpdateLogAdapter extends RecyclerView.Adapter<UpdateLogAdapter.myViewHolder1> {
    private myViewHolder1 holder1;
    /**
     * Static and package-visible, so constructing another adapter replaces the list for every
     * instance and holder.
     */
    static List<UpDateLog.ResultBean> list;
    private OnRecycleViewListener onRecycleViewListener1;
    private Context mContext;

    //初始化数据
    public UpdateLogAdapter(Context context,List<UpDateLog.ResultBean> list) {
        this.mContext=context;
        UpdateLogAdapter.list = list;
    }



    //获取holder
    @Override
    public myViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        //此处缓存一个rootview
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_update_log, parent, false);
        //使用holder包装rootview
        holder1 = new myViewHolder1(view,onRecycleViewListener1);
        return holder1;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    //绑定数据
    @Override
    public void onBindViewHolder(final myViewHolder1 holder, final int position) {
        if (onRecycleViewListener1!= null) {
            // This handler sits on rlUpdate1, not on the row itself, and it captures the position
            // at bind time.
            holder.rlUpdate1.setOnClickListener(view -> onRecycleViewListener1.onItemClick(holder.itemView, position,list));
        }
        // For version "2.1" the heading reads "2.1新功能介绍".
        holder.tv3.setText(list.get(position).getVersionNum()+"新功能介绍");
        holder.tv4.setText(list.get(position).getUpdateDate());
    }


    //内部类用于缓存view
    static class myViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tv3;
        private TextView tv4;
        private RelativeLayout rlUpdate1;

        private OnRecycleViewListener mOnRecycleViewListener;

        public myViewHolder1(View itemView, OnRecycleViewListener onRecycleViewListener) {
            super(itemView);
            this.mOnRecycleViewListener=onRecycleViewListener;//传递接口
            tv3=(TextView) itemView.findViewById(R.id.tv_3);
            tv4=(TextView) itemView.findViewById(R.id.tv_4);
            rlUpdate1=(RelativeLayout)itemView.findViewById(R.id.rl_update1);
            // Registers the holder's onClick on the whole row, which uses the listener stored at
            // creation.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //调用接口中的点击事件方法，传入参数
            if (mOnRecycleViewListener != null) {
                // getAdapterPosition gives the row's current position, which can be NO_POSITION
                // (-1) while a layout update is pending.
                mOnRecycleViewListener.onItemClick(v,getAdapterPosition(),list);
            }
        }
    }
    public interface OnRecycleViewListener{
        void onItemClick(View view, int position, List<UpDateLog.ResultBean> datas);
    }
    //设置点击监听
    public void setOnRecycleViewListener(OnRecycleViewListener onRecycleViewListener){
        this.onRecycleViewListener1=onRecycleViewListener;
    }
}
