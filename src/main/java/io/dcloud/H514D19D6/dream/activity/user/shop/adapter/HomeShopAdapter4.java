/*
 * Each row is one category section: a list of ShopBean products shown in a nested RecyclerView run
 * by HomeShopAdapter3, under a header with the category name and a "more" button. The header takes
 * its name from the first product, and at most five products are listed in each section. While a
 * nested list scrolls, Glide requests for the host Activity or Fragment are paused, and they
 * resume once scrolling stops. A tap on "more" reaches the listener set through setOnclick with
 * position -1.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.ShopBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

import java.util.List;

public class HomeShopAdapter4 extends MySimpleStateRvAdapter<List<ShopBean.ResultBean>> {
    private Fragment mfContext;
    private Activity mContext;

    public HomeShopAdapter4(Activity mContext) {
        this.mContext = mContext;
    }

    public HomeShopAdapter4(Fragment mContext) {
        this.mfContext = mContext;
    }

    @Override
    public int layoutId(int layoutType) {
        return R.layout.item_shop3;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, List<ShopBean.ResultBean> data, State state) {

        // An empty list binds nothing and leaves the row's nested list as it was.
        if (data.size() > 0) {
            RecyclerView recycleview = (RecyclerView) holder.getView(R.id.recycleview);
            // The child adapter gets the same host as this adapter, so its Glide loads belong to
            // the requests that the scroll listener pauses and resumes.
            HomeShopAdapter3 childAdapter = null;
            if (mContext != null) {
                childAdapter = new HomeShopAdapter3(mContext);
            } else {
                childAdapter = new HomeShopAdapter3(mfContext);
            }
            // The Activity serves as the context when it is set; otherwise the Fragment's context
            // is used.
            Context context = mContext;
            if (context == null) {
                context = mfContext.getContext();
            }
            LinearLayoutManager mLinearManager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
            recycleview.setLayoutManager(mLinearManager);
            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the outer list.
            recycleview.setNestedScrollingEnabled(false);
            // All nested lists share the single recyclerViewListener instance.
            recycleview.addOnScrollListener(recyclerViewListener);
            // The category name comes from the first product; the size check above guarantees that
            // it exists.
            addHeadView(childAdapter, data.get(0));
            // A category with 8 products shows only its first 5; subList is a view onto the same
            // list, not a copy.
            if (data.size() > 5) {
                data = data.subList(0, 5);
            }
            recycleview.setAdapter(childAdapter);
            childAdapter.setLists(data, null);
        }

    }

    /**
     * Inflates item_shop_game_head without a parent and registers it as the child adapter's
     * header. A tap on "more" reports the first product with position -1 instead of an item index.
     */
    private void addHeadView(HomeShopAdapter3 childAdapter, ShopBean.ResultBean resultBean) {
        Context context = mContext;
        if (context == null) {
            context = mfContext.getContext();
        }
        View head = View.inflate(context, R.layout.item_shop_game_head, null);
        TextView tv_game = head.findViewById(R.id.tv_game);
        head.findViewById(R.id.rl_more).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mOnclick.onClick(resultBean, -1);
            }
        });
        tv_game.setText(resultBean.getCategoryName());
        childAdapter.addHeader(head);
    }

    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only SCROLL_STATE_IDLE resumes loading; both dragging and settling pause it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //停止滚动,恢复加载
                if (mContext != null) {
                    Glide.with(mContext).resumeRequests();
                } else {
                    Glide.with(mfContext).resumeRequests();
                }
            } else {
                //处于滚动,暂停加载
                if (mContext != null) {
                    Glide.with(mContext).pauseRequests();
                } else {
                    Glide.with(mfContext).pauseRequests();
                }
            }
        }
    };

    /**
     * Read only by the header's "more" button.
     */
    private MyClickListener<ShopBean.ResultBean> mOnclick;

    public void setOnclick(MyClickListener<ShopBean.ResultBean> mOnclick) {
        this.mOnclick = mOnclick;
    }
}
