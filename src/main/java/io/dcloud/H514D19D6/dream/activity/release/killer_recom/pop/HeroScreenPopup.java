/*
 * Keeps the picked heroes in one list, checkNames, which both the grid adapter and the search
 * adapter receive in onCreateView. toggle is the only place that changes that list, and it redraws
 * both adapters afterwards. setItemEntitys has to run before the view is created, because
 * onCreateView builds the grid rows from what it stored. The search box switches between the two
 * RecyclerViews and refills the search adapter through search, which applies the fuzzy rule to
 * every hero. onActivityCreated sizes the dialog window, and onClick hands the final choice to the
 * listener.
 */
package io.dcloud.H514D19D6.dream.activity.release.killer_recom.pop;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.adapter.HeroListAdapter;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.adapter.HeroSearchAdapter;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.HeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.ItemHeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.fuzzysearch.DefaultFuzzySearchRule;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Picks several heroes: an A-Z index (a tap scrolls to the letter's group), one grid per letter
 * (a tap checks or unchecks a hero) and a search box over all heroes. "确定" reports the checked
 * names joined by "," and their count to setOnClick's listener and closes; the hero entries
 * tapped in the search list also go to setHeroPopOnClick's listener.
 */
@ContentView(R.layout.popup_hero_screen)
public class HeroScreenPopup extends BaseDialogFragment {
    @ViewInject(R.id.tv_pop_title)
    TextView tv_pop_title;
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.rv_hero)
    RecyclerView rv_hero;
    @ViewInject(R.id.rv_search)
    RecyclerView rv_search;

    /**
     * These start as empty lists so onCreateView still works if setItemEntitys is never called.
     */
    private List<ItemHeroEntity> groups = new ArrayList<>();
    private List<HeroEntity> letters = new ArrayList<>();
    private List<ItemHeroEntity> heroes = new ArrayList<>();
    /**
     * Final, so the list handed to both adapters is edited in place and never replaced. It holds
     * each name at most once, in tap order.
     */
    private final List<String> checkNames = new ArrayList<>();
    private MyClickListener<String> mOnClick;
    private MyClickListener<ItemHeroEntity> mHeroPopOnClick;
    private HeroListAdapter heroAdapter;
    private HeroSearchAdapter searchAdapter;

    public static HeroScreenPopup creat() {
        return new HeroScreenPopup();
    }

    public HeroScreenPopup() {
        // The style is set in the constructor so it is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /** groups: one row of item type 6 per letter; letters: the index; heroes: every hero (type 4) for the search. */
    public void setItemEntitys(List<ItemHeroEntity> groups, List<HeroEntity> letters, List<ItemHeroEntity> heroes) {
        // Null arguments become empty lists, so the later loops and addAll never see null. The
        // arguments are assigned by reference.
        this.groups = groups == null ? new ArrayList<ItemHeroEntity>() : groups;
        this.letters = letters == null ? new ArrayList<HeroEntity>() : letters;
        this.heroes = heroes == null ? new ArrayList<ItemHeroEntity>() : heroes;
    }

    public void setOnClick(MyClickListener<String> onClick) {
        mOnClick = onClick;
    }

    public void setHeroPopOnClick(MyClickListener<ItemHeroEntity> heroPopOnClick) {
        mHeroPopOnClick = heroPopOnClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        tv_pop_title.setText("选择英雄");

        List<ItemHeroEntity> rows = new ArrayList<>();
        // The index row goes first, so row 0 is always the letters and the groups follow in the
        // order given.
        rows.add(new ItemHeroEntity("", false, null, "", null, null, 1, letters, null));
        rows.addAll(groups);
        final LinearLayoutManager heroManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_hero.setLayoutManager(heroManager);
        heroAdapter = new HeroListAdapter(rows, getActivity());
        rv_hero.setAdapter(heroAdapter);
        heroAdapter.setCheckHero(checkNames);
        heroAdapter.setLetterItemClick(new MyClickListener<String>() {
            @Override
            public void onClick(String letter, int position) {
                // A negative result means no group has that letter, and the list stays where it
                // is.
                int first = heroAdapter.getSortLettersFirstPosition(letter);
                if (first >= 0) {
                    heroManager.scrollToPositionWithOffset(first, 0);
                }
            }
        });
        heroAdapter.setMultiTypeClickListener(new HeroListAdapter.MultiTypeClickListener<HeroEntity>() {
            @Override
            public void onClick(HeroEntity hero) {
                toggle(hero.getName());
            }
        });

        rv_search.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        searchAdapter = new HeroSearchAdapter(new ArrayList<ItemHeroEntity>());
        rv_search.setAdapter(searchAdapter);
        searchAdapter.setCheckItemValue(checkNames);
        // The raw listener delivers an Object, so the casts below assume the search adapter
        // reports only ItemHeroEntity items.
        searchAdapter.setItemClick(new MyClickListener() {
            @Override
            public void onClick(Object hero, int position) {
                // The outside listener runs before toggle, so it sees checkNames as it was before
                // this tap.
                if (mHeroPopOnClick != null) {
                    mHeroPopOnClick.onClick((ItemHeroEntity) hero, position);
                }
                toggle(((ItemHeroEntity) hero).getmValue());
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text decides which view shows: blank or whitespace-only text shows
                // the grid, and anything else shows the search results. Clearing the box hides the
                // old results without emptying them.
                String text = s.toString().trim();
                rv_search.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
                rv_hero.setVisibility(text.length() > 0 ? View.GONE : View.VISIBLE);
                if (text.length() > 0) {
                    // Each change of text runs a full new search over every hero.
                    searchAdapter.setDataList(search(text));
                }
            }
        });
        return view;
    }

    private List<ItemHeroEntity> search(String text) {
        DefaultFuzzySearchRule rule = new DefaultFuzzySearchRule();
        List<ItemHeroEntity> found = new ArrayList<>();
        for (ItemHeroEntity hero : heroes) {
            // The candidate names are the hero's value plus its aliases when present. The rule
            // also receives both key lists, which may be null.
            List<String> names = new ArrayList<>();
            names.add(hero.getmValue());
            if (hero.getmAlias() != null) {
                names.addAll(hero.getmAlias());
            }
            if (rule.accept(text, names, hero.getmFuzzySearchKey(), hero.getmFullPinySearchKey())) {
                found.add(hero);
            }
        }
        return found;
    }

    private void toggle(String name) {
        // remove(Object) drops the single copy, and because add only happens when the name is
        // absent, no name ever appears twice. Tapping X, then Y, then X again leaves [Y].
        if (checkNames.contains(name)) {
            checkNames.remove(name);
        } else {
            checkNames.add(name);
        }
        heroAdapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // A ColorDrawable with no color set is transparent, so the default dialog background does
        // not show.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Three quarters of the screen height in pixels, multiplied before the integer division:
        // on a 1920-pixel screen, 1920*3/4 = 1440.
        wl.height = getResources().getDisplayMetrics().heightPixels * 3 / 4;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Event(value = {R.id.tv_close, R.id.tv_confirm})
    private void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // An empty choice shows a toast and keeps the dialog open, and nothing reaches the
            // listener.
            if (checkNames.isEmpty()) {
                ToastUtils.showShort("请选择英雄");
                return;
            }
            if (mOnClick != null) {
                // With X and then Y checked, the listener receives "X,Y" and 2.
                mOnClick.onClick(TextUtils.join(",", checkNames), checkNames.size());
            }
        }
        // Both close and a confirmed choice end here, and close never calls the listener.
        dismiss();
    }
}
