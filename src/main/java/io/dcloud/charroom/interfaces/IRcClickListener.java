package io.dcloud.charroom.interfaces;

import android.view.View;

/**
 * A tap on an item of a chat room list: the view (may be null), the item, its position and what
 * was tapped (type).
 */
public interface IRcClickListener<T> {

    void onItemClick(View view, T data, int position, int type);
}
