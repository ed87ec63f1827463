/*
 * Shows a list of heroes in a four-column grid with an empty-state view. The fragment owns the
 * list the adapter shows: setData replaces the list's contents, and initView hands that same list
 * to the adapter, so data set before the view exists appears once the view is built. ll_empty is
 * visible exactly when the list is empty.
 */
package io.dcloud.H514D19D6.dream.activity.tgp;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.tgp.entity.HeroAdapter;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The heroes of the LOL account of an order (name and portrait), four per row. RuneQueryActivity
 * hands the list over with setData, before or after the view exists.
 */
@ContentView(R.layout.fragment_hero)
public class HeroFragment extends BaseFragment {
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.ll_empty)
    View ll_empty;

    private HeroAdapter adapter;
    /**
     * Created once and never replaced, only cleared and refilled, so the adapter keeps pointing at
     * the current data.
     */
    private List<AdapterDataBean> list = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new HeroAdapter(getContext());
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerview.setAdapter(adapter);
        adapter.setLists(list, null);
        // Covers the case where setData ran first: the empty view matches whatever the list
        // already holds.
        ll_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    public void setData(List<AdapterDataBean> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        // The adapter is null before initView, so then only the list changes and the grid picks it
        // up later; a null argument leaves the list empty.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            ll_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One hero: its name and the address of its portrait.
     */
    public static class AdapterDataBean {
        private String Title;
        private String Src;

        public AdapterDataBean(String title, String src) {
            this.Title = title;
            this.Src = src;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            this.Title = title;
        }

        public String getSrc() {
            return Src;
        }

        public void setSrc(String src) {
            this.Src = src;
        }
    }
}
