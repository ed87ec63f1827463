/*
 * Shows a list of letter headings, one HeroEntity name per row. Row taps send the bind-time
 * position and the whole list to the listener from setOnRecycleViewListener. The list is held in a
 * static field that every instance shares and that the static holder class reads.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.HeroEntity;

import java.util.List;

public class ZiMuAdapter extends RecyclerView.Adapter<ZiMuAdapter.MyViewHolder> {
    /**
     * Each constructor call replaces this list, so two live instances show the same entries.
     */
    private static List<HeroEntity> list;

    private OnRecycleViewListener onRecycleViewListener1;

    public ZiMuAdapter(List<HeroEntity> list) {
        ZiMuAdapter.list = list;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_letter, parent, false);
        // The listener present at creation time is handed to the holder, which keeps it for its
        // own onClick.
        return new MyViewHolder(view,onRecycleViewListener1);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each row's letter text comes from the entry's getName.
        holder.tvLetter.setText(list.get(position).getName());
        // The click handler is attached only if a listener exists at bind time, and it captures
        // the position as bound.
        if (onRecycleViewListener1!= null) {
            holder.itemView.setOnClickListener(view -> onRecycleViewListener1.onItemClick(holder.itemView, position,list));
        }
    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The holder keeps the letter view and a listener, and its onClick reads the static list
     * together with getAdapterPosition.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvLetter;

        private OnRecycleViewListener mOnRecycleViewListener;

        public MyViewHolder(View itemView, OnRecycleViewListener onRecycleViewListener) {
            super(itemView);
            tvLetter=(TextView) itemView.findViewById(R.id.tv_letter);
            this.mOnRecycleViewListener=onRecycleViewListener;//传递接口
        }

        @Override
        public void onClick(View v) {
            //调用接口中的点击事件方法，传入参数
            mOnRecycleViewListener.onItemClick(v,getAdapterPosition(),list);
        }
    }
    public  interface OnRecycleViewListener{
        void onItemClick(View view, int position, List<HeroEntity> datas);
    }
    //设置点击监听
    public void setOnRecycleViewListener(OnRecycleViewListener onRecycleViewListener){
        this.onRecycleViewListener1=onRecycleViewListener;
    }
}
