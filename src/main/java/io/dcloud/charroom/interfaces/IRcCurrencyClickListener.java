package io.dcloud.charroom.interfaces;

import android.view.View;

/**
 * A tap on a row of a BaseRecyclerViewAdapter: the view, the position and two codes the adapter
 * chooses (what was tapped).
 */
public interface IRcCurrencyClickListener {

    void onItemClick(View view, int position, int type, int tag);
}
