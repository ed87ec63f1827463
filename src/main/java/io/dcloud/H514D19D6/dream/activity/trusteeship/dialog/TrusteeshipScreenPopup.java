/*
 * setItemEntitys has to be called before the popup is shown, because onCreateView reads heroes and
 * letters only once when it builds the two lists. Two RecyclerViews share the space: rv_hero holds
 * an index row followed by all heroes, and rv_search holds matches for the typed text. Each
 * keystroke swaps their visibility. A tap in either list ends in pick, which informs both
 * listeners and then dismisses the popup.
 */
package io.dcloud.H514D19D6.dream.activity.trusteeship.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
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
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Picks one hero: an A-Z index (a tap scrolls to the letter's first hero), the heroes A-Z, and a
 * search box matching Chinese, full pinyin or initials. A pick is reported to setHeroPopOnClick's
 * listener (the hero entry) and setOnClick's (its name and index), then the popup closes.
 */
@ContentView(R.layout.popup_hero_screen)
public class TrusteeshipScreenPopup extends BaseDialogFragment {
    @ViewInject(R.id.tv_pop_title)
    TextView tv_pop_title;
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.rv_hero)
    RecyclerView rv_hero;
    @ViewInject(R.id.rv_search)
    RecyclerView rv_search;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Both lists start empty, so onCreateView still works if setItemEntitys is never called.
     */
    private List<ItemHeroEntity> heroes = new ArrayList<>();
    private List<HeroEntity> letters = new ArrayList<>();
    private MyClickListener<String> mOnClick;
    private MyClickListener<ItemHeroEntity> mHeroPopOnClick;

    public static TrusteeshipScreenPopup creat() {
        return new TrusteeshipScreenPopup();
    }

    public TrusteeshipScreenPopup() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /** The heroes (rows of item type 4) and the index letters. */
    public void setItemEntitys(List<ItemHeroEntity> heroes, List<HeroEntity> letters) {
        // A null argument becomes an empty list; a non-null list is kept by reference, not copied.
        this.heroes = heroes == null ? new ArrayList<ItemHeroEntity>() : heroes;
        this.letters = letters == null ? new ArrayList<HeroEntity>() : letters;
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
        // The confirm button is hidden because tapping a hero picks it at once.
        tv_confirm.setVisibility(View.GONE);

        final List<ItemHeroEntity> rows = new ArrayList<>();
        // A first row built from the letters list goes ahead of the heroes, so in rows each hero
        // sits one position lower than in heroes.
        rows.add(new ItemHeroEntity("", false, null, "", null, null, 1, letters, null));
        rows.addAll(heroes);
        final LinearLayoutManager heroManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_hero.setLayoutManager(heroManager);
        final HeroListAdapter heroAdapter = new HeroListAdapter(rows, getActivity());
        rv_hero.setAdapter(heroAdapter);
        heroAdapter.setLetterItemClick(new MyClickListener<String>() {
            @Override
            public void onClick(String letter, int position) {
                // A negative result is skipped and leaves the list where it is. Offset 0 puts the
                // letter's first hero at the very top.
                int first = heroAdapter.getSortLettersFirstPosition(letter);
                if (first >= 0) {
                    heroManager.scrollToPositionWithOffset(first, 0);
                }
            }
        });
        heroAdapter.setOnClick(new MyClickListener<ItemHeroEntity>() {
            @Override
            public void onClick(ItemHeroEntity hero, int position) {
                pick(hero, position);
            }
        });

        rv_search.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        final HeroSearchAdapter searchAdapter = new HeroSearchAdapter(new ArrayList<ItemHeroEntity>());
        rv_search.setAdapter(searchAdapter);
        // The listener here is raw, so the hero arrives as an Object and is cast back.
        searchAdapter.setItemClick(new MyClickListener() {
            @Override
            public void onClick(Object hero, int position) {
                pick((ItemHeroEntity) hero, position);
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
                // The text is trimmed, so only spaces counts as empty and brings the full list
                // back.
                String text = s.toString().trim();
                rv_search.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
                rv_hero.setVisibility(text.length() > 0 ? View.GONE : View.VISIBLE);
                if (text.length() > 0) {
                    // The search runs over heroes, not rows, so the letter row can never match.
                    // The whole list is scanned again on every change.
                    searchAdapter.setDataList(search(heroes, text));
                }
            }
        });
        return view;
    }

    /** The heroes whose name, pinyin or initials contain the text. */
    static List<ItemHeroEntity> search(List<ItemHeroEntity> heroes, String text) {
        DefaultFuzzySearchRule rule = new DefaultFuzzySearchRule();
        List<ItemHeroEntity> found = new ArrayList<>();
        for (ItemHeroEntity hero : heroes) {
            List<String> names = new ArrayList<>();
            names.add(hero.getmValue());
            // Aliases may be null, and then only the name is tried.
            if (hero.getmAlias() != null) {
                names.addAll(hero.getmAlias());
            }
            if (rule.accept(text, names, hero.getmFuzzySearchKey(), hero.getmFullPinySearchKey())) {
                found.add(hero);
            }
        }
        return found;
    }

    /**
     * The position is the tapping adapter's own position, so its meaning depends on the list. In
     * the full list the index row counts, so the first hero is 1. In the search list it is the
     * hero's place among the matches, starting at 0.
     */
    private void pick(ItemHeroEntity hero, int position) {
        if (mHeroPopOnClick != null) {
            mHeroPopOnClick.onClick(hero, position);
        }
        if (mOnClick != null) {
            mOnClick.onClick(hero.getmValue(), position);
        }
        // Dismissal comes after both listeners, so they run while the popup is still attached.
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The popup is full width and three quarters of the screen height, anchored to the bottom;
        // for example a 2400 px screen gives 1800 px.
        wl.height = getResources().getDisplayMetrics().heightPixels * 3 / 4;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        // A tap outside the popup closes it, just like tv_close does.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Event(value = {R.id.tv_close})
    private void onClick(View v) {
        dismiss();
    }
}
