/*
 * Builds one scrolling list from a hero-name list and a position array, then keeps the current
 * choice in three fields that initView seeds from the starting intent. setListener turns the names
 * into rows through buildRows and sends each adapter tap to one of three places: the position
 * toggle, a letter scroll or pickHero. pickHero and the reset button change the fields and push
 * them back to the adapter, and the confirm button sends them out as one slash-joined string.
 */
package io.dcloud.H514D19D6.dream.activity.release.killer_recom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.adapter.HeroListAdapter;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.HeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.ItemHeroEntity;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Hero (and position) filter of the booster recommendations. The heroes (extra "herolist") are
 * grouped by the first letter of their pinyin, with an A-Z index that scrolls to a group.
 * Default mode: one hero and/or one position (R.array.pos) can be chosen (a second tap clears it);
 * "确定" posts "hero/heroIndex/position" on "checkHero" (heroIndex -1 without a hero) and closes,
 * "重置" clears both. Extras checkHeroName, checkPosName, checkItemPos preset the choice.
 * type 1: only a hero is picked; the tap returns it at once as result 1 with extra "heroName".
 */
@ContentView(R.layout.activity_killer_screen)
public class KillerScreenActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.ll_bottom)
    View ll_bottom;

    private List<String> heroList;
    private List<String> posList;
    private String checkHeroName = "";
    private String checkPosName = "";
    /**
     * Index of the chosen hero in heroList, or -1 when no hero is chosen. pickHero and the reset
     * button keep it in step with checkHeroName.
     */
    private int checkItemPos = -1;
    private int type;
    private HeroListAdapter adapter;
    private LinearLayoutManager manager;

    @Override
    @SuppressWarnings("unchecked")
    protected void initView(Bundle savedInstanceState) {
        // The cast is unchecked, so the extra is assumed to hold strings. A missing extra becomes
        // an empty list, so buildRows and contains() never see null.
        heroList = (List<String>) getIntent().getSerializableExtra("herolist");
        if (heroList == null) {
            heroList = new ArrayList<>();
        }
        checkHeroName = getIntent().getStringExtra("checkHeroName");
        checkPosName = getIntent().getStringExtra("checkPosName");
        checkItemPos = getIntent().getIntExtra("checkItemPos", -1);
        type = getIntent().getIntExtra("type", 0);
        // Missing name extras become empty strings, so the confirm string carries an empty part
        // instead of the text null.
        if (checkHeroName == null) {
            checkHeroName = "";
        }
        if (checkPosName == null) {
            checkPosName = "";
        }
        posList = Arrays.asList(getResources().getStringArray(R.array.pos));
        tv_title.setText(type == 1 ? "选择英雄" : "筛选");
        ll_bottom.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setListener() {
        // Reads heroList, posList and type, so it must run after initView has filled them.
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        adapter = new HeroListAdapter(buildRows(), this);
        recyclerview.setAdapter(adapter);
        // The preselection is applied after the adapter is built because every row from buildRows
        // starts unchecked.
        adapter.setCheckHero(checkHeroName, checkItemPos);
        adapter.setCheckPos(checkPosName);
        adapter.setLetterItemClick(new MyClickListener<String>() {
            @Override
            public void onClick(String name, int position) {
                // Position -2 marks a tap on a name cell. The checks run in order: a name found in
                // posList is always treated as a position, a name that is neither a position nor a
                // hero is taken as an index letter, and every other tap goes to pickHero.
                if (position == -2 && posList.contains(name)) {
                    // A second tap on the chosen position clears it. Starting from "", a tap on P
                    // sets checkPosName to P, and another tap on P sets it back to "".
                    checkPosName = name.equals(checkPosName) ? "" : name;
                    adapter.setCheckPos(checkPosName);
                } else if (position == -2 && !heroList.contains(name)) {
                    int first = adapter.getSortLettersFirstPosition(name);
                    // A negative result means no row carries that letter, and the list stays where
                    // it is.
                    if (first >= 0) {
                        manager.scrollToPositionWithOffset(first, 0);
                    }
                } else {
                    pickHero(name);
                }
            }
        });
    }

    /** Position row (not in type 1), letter index, then one grid of heroes per letter. */
    private List<ItemHeroEntity> buildRows() {
        // letters holds each distinct first letter once. heroLetters runs parallel to heroList, so
        // heroLetters.get(i) is the letter of heroList.get(i).
        List<String> letters = new ArrayList<>();
        List<String> heroLetters = new ArrayList<>();
        for (String hero : heroList) {
            // Only the first character is converted, and only the first letter of its result is
            // kept. Anything outside A-Z, and an empty name, falls into "#". For the heroes "zed"
            // and "9tails" the letters are "Z" and "#", and after sorting "#" comes first because
            // its character code is lower.
            String letter = hero.length() == 0 ? "#" : Pinyin.toPinyin(hero.charAt(0)).substring(0, 1).toUpperCase();
            if (!letter.matches("[A-Z]")) {
                letter = "#";
            }
            heroLetters.add(letter);
            if (!letters.contains(letter)) {
                letters.add(letter);
            }
        }
        Collections.sort(letters);

        List<ItemHeroEntity> rows = new ArrayList<>();
        // The position row is added only outside type 1, so in that mode the letter row is the
        // first row.
        if (type != 1) {
            List<HeroEntity> pos = new ArrayList<>();
            for (String p : posList) {
                pos.add(new HeroEntity(p, false));
            }
            // Header rows get an empty sort letter, while each group row below carries its own
            // letter.
            rows.add(new ItemHeroEntity("位置", false, null, "", null, null, 2, null, pos));
        }
        List<HeroEntity> letterEntities = new ArrayList<>();
        for (String letter : letters) {
            letterEntities.add(new HeroEntity(letter, false));
        }
        rows.add(new ItemHeroEntity("英雄", false, null, "", null, null, 1, letterEntities, null));
        for (String letter : letters) {
            List<HeroEntity> group = new ArrayList<>();
            // Scanning heroList in order keeps each group's heroes in their incoming order. Every
            // hero lands in exactly one group because it has exactly one letter.
            for (int i = 0; i < heroList.size(); i++) {
                if (heroLetters.get(i).equals(letter)) {
                    group.add(new HeroEntity(heroList.get(i), false));
                }
            }
            rows.add(new ItemHeroEntity(letter, false, null, letter, null, null, 5, null, null, null, group));
        }
        return rows;
    }

    private void pickHero(String name) {
        // In type 1 there is no toggle: the tap itself is the answer, and the screen closes
        // without touching the checked fields.
        if (type == 1) {
            setResult(1, new Intent().putExtra("heroName", name));
            finish();
            return;
        }
        // A second tap on the checked hero clears the choice, and any other hero replaces it.
        // indexOf returns the first match, so with duplicate names checkItemPos points at the
        // first copy.
        if (name.equals(checkHeroName)) {
            checkHeroName = "";
            checkItemPos = -1;
        } else {
            checkHeroName = name;
            checkItemPos = heroList.indexOf(name);
        }
        adapter.setCheckHero(checkHeroName, checkItemPos);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Event(value = {R.id.ll_left, R.id.tv_reset, R.id.tv_confirm})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_reset:
                // Reset only clears the choice and redraws the list; nothing is posted and the
                // screen stays open.
                checkHeroName = "";
                checkPosName = "";
                checkItemPos = -1;
                adapter.setCheckHero(checkHeroName, checkItemPos);
                adapter.setCheckPos(checkPosName);
                break;
            case R.id.tv_confirm:
                // With nothing chosen the posted string is "/-1/". With hero X at index 3 and
                // position P it is "X/3/P". A name that itself contains "/" adds extra separators.
                EventBus.getDefault().post(checkHeroName + "/" + checkItemPos + "/" + checkPosName, "checkHero");
                finish();
                break;
        }
    }
}
