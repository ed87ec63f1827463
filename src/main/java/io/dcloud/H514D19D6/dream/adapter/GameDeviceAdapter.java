/*
 * Shows a list of strings in a RecyclerView, one item_device_game row per entry, with each entry's
 * text put in the row's tv_devicie view. The caller passes in the list and may register an
 * OnRecycleViewListener. onBindViewHolder then gives each row a click handler that reports the row
 * view, its bound position and the whole list.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;

import java.util.List;

/**
 * Each instance keeps its own list, so constructing another adapter does not change what
 * earlier instances display and report.
 */
public class GameDeviceAdapter extends RecyclerView.Adapter<GameDeviceAdapter.MyViewHolder> {
    private final Context mContext;
    private View view;
    private List<String> data;
    /**
     * The listener is read at bind time, not at click time. Rows bound before
     * setOnRecycleViewListener is called get no click handler until they are bound again.
     */
    private OnRecycleViewListener onRecycleViewListener1;

    public interface OnRecycleViewListener {
        void onItemClick(View view, int position, List<String> data);
    }

    public GameDeviceAdapter(Context context, List<String> data) {
        this.mContext = context;
        // The list is bound to this instance only and is what it shows and counts in getItemCount.
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because the RecyclerView adds it itself. The
        // field keeps only the most recently inflated row.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_game, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view, onRecycleViewListener1);
        myViewHolder.mData = data;
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (onRecycleViewListener1 != null) {
            // The position is captured when the row is bound, so a click reports the value from
            // this holder's last bind.
            holder.itemView.setOnClickListener(v -> onRecycleViewListener1.onItemClick(holder.itemView, position, data));
        }
        holder.tv5.setText(data.get(position));
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnRecycleViewListener(OnRecycleViewListener onRecycleViewListener) {
        this.onRecycleViewListener1 = onRecycleViewListener;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tv5;
        private OnRecycleViewListener mOnRecycleViewListener;
        private List<String> mData;

        public MyViewHolder(View itemView, OnRecycleViewListener onRecycleViewListener) {
            super(itemView);
            tv5 = (TextView) itemView.findViewById(R.id.tv_devicie);
            mOnRecycleViewListener = onRecycleViewListener;
        }

        @Override
        public void onClick(View v) {
            mOnRecycleViewListener.onItemClick(v, getAdapterPosition(), mData);
        }
    }
}
