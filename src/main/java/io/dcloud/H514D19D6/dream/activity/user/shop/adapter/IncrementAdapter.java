/*
 * Lists add-on services from IncrementEntity. Each row shows the service's name and yen-prefixed
 * price above a nested vertical list of its ServingInfo lines, rendered by IncrementItemAdapter. A
 * new child adapter and layout manager are built on each bind, so a recycled row always shows the
 * lines of the current item.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.content.Context;
import android.text.Html;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.IncrementEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;

public class IncrementAdapter extends MySimpleStateRvAdapter<IncrementEntity.ResultBean> {

    private Context mContext;
    private int mIsPub = 1;
    private DisplayImageOptions options;

    public IncrementAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setIsPub(int IsPub) {
        this.mIsPub = IsPub;
    }

    @Override
    public int layoutId(int layoutType) {
        return R.layout.item_increment;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, IncrementEntity.ResultBean data, State state) {
        holder.setText(R.id.txt_title, data.getName());
        // For example, a price of 15 shows as "¥ 15", with the HTML entity giving the yen sign.
        holder.setText(R.id.txt_price, Html.fromHtml("&yen").toString() + " " + data.getPrice());

        // The nested list is set up only when the item has entries. With a null or empty list,
        // recy_item has its adapter cleared.
        if (data.getList() != null && data.getList().size() > 0) {
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recy_item);
            // The layout manager is replaced together with the adapter on every bind, so no scroll
            // state carries over from a reused row.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
            IncrementItemAdapter adapter = new IncrementItemAdapter(mContext);
            recyclerView.setAdapter(adapter);
            adapter.setLists(data.getList(), null);
        } else {
            ((RecyclerView) holder.getView(R.id.recy_item)).setAdapter(null);
        }


    }
}
