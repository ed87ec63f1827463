package io.dcloud.H514D19D6.dream.adapter.viewholder;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that is one picture (the banner adapters).
 */
public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(@NonNull ImageView view) {
        super(view);
        this.imageView = view;
    }
}
