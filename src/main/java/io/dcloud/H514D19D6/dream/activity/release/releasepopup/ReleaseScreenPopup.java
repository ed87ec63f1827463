/*
 * A bottom-sheet DialogFragment that is configured by calling one of the three data setters and a
 * click setter before it is shown, because onCreateView reads the stored fields only once.
 * onCreateView injects the views, shows either the game panel or the two-list panel, and builds
 * the lists for the chosen mode. A game pick goes through pickGame, which records "name,id", moves
 * the game to the top of the user's LitePal history, notifies the listener and dismisses. Area and
 * tier modes share the left and right RecyclerViews, and three State objects tell the adapters
 * where the selection sits. onActivityCreated then sizes the window.
 */
package io.dcloud.H514D19D6.dream.activity.release.releasepopup;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.AreaRightEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.GameEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.ItemEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.adapter.AZListAdapter;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.adapter.AreaLeftPopAdapter;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.adapter.AreaRightPopAdapter;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.adapter.FuzzySearchAdapter;
import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.LevelOrderCountGameBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The release screens' bottom picker, in one of three modes set before show:
 * <ul>
 * <li>game (setGameScreenData): the user's recent games (kept per user in the GameEntity table),
 * the popular games (most orders when counts are given, else the first games) and every game A-Z,
 * with a pinyin/Chinese search box. A pick goes to setGameOnClick's listener (the row entity and
 * the index in its grid or list) and is remembered; getGameData() gives "name,id" of the last pick.</li>
 * <li>area (setAreaScreenData): zones on the left, the chosen zone's servers on the right; the value
 * is "zone/server". An order appointed to players who limit their zones (killers with isLimit 1,
 * or an acceptance code's zone with tag 1) offers only the zones all of them accept.</li>
 * <li>tier (setDuanPopData): tiers on the left, every tier's levels as sections on the right; the
 * value is "tier level" (just "tier" when its only level carries its name).</li>
 * </ul>
 * Area and tier picks go to setAreaOnClick's listener with the entry, the value, the left index,
 * the section index and the index in the section. Every pick closes the popup.
 */
@ContentView(R.layout.popup_release_screen)
public class ReleaseScreenPopup extends BaseDialogFragment {
    /**
     * The mode is whichever setter ran last; onCreateView branches on it, and any value other than
     * game or area falls through to tier.
     */
    private static final int MODE_GAME = 1;
    private static final int MODE_AREA = 2;
    private static final int MODE_DUAN = 3;
    /**
     * MAX_HIS caps the history rows read from the database, and MAX_POPULAR caps the popular grid.
     */
    private static final int MAX_HIS = 8;
    private static final int MAX_POPULAR = 8;

    /**
     * The injected views stay null until x.view().inject runs in onCreateView, so no method that
     * touches them may run earlier.
     */
    @ViewInject(R.id.tv_pop_title)
    TextView tv_pop_title;
    @ViewInject(R.id.ll_game)
    LinearLayout ll_game;
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.tv_clear_his)
    TextView tv_clear_his;
    @ViewInject(R.id.rv_game)
    RecyclerView rv_game;
    @ViewInject(R.id.rv_search)
    RecyclerView rv_search;
    @ViewInject(R.id.ll_area)
    LinearLayout ll_area;
    @ViewInject(R.id.rv_left)
    RecyclerView rv_left;
    @ViewInject(R.id.rv_right)
    RecyclerView rv_right;

    private int mode = MODE_GAME;
    /**
     * Either listener may be null; a pick is still recorded and the popup still dismissed.
     */
    private MyClickListener<ItemEntity> mGameClick;
    private MyAreaClickListener<AreaEntity> mAreaClick;
    /**
     * azListAdapter is created only in initGame; pickGame and the clear-history click both depend
     * on it.
     */
    private AZListAdapter azListAdapter;
    /**
     * gameData starts as "," so that splitting it before any pick yields no name and no id.
     */
    private String gameData = ",";

    // game mode
    private List<GameZoneServerListBean> gameList = new ArrayList<>();
    /**
     * countList may be null. It is handed unchanged to AZListAdapter and is read by popularGames.
     */
    private List<LevelOrderCountGameBean> countList;
    /**
     * tag is passed through to AZListAdapter and not read here.
     */
    private int tag = -1;

    // area mode
    private String gameID = "";
    /**
     * selLeft refers to an index in this full zone list, not to a row of the filtered left list.
     */
    private List<GameZoneServerListBean.ZoneListBean> zoneList = new ArrayList<>();
    /**
     * The area and tier modes share these three positions; they are used only when current is
     * non-empty.
     */
    private int selLeft, selRight, selItem;
    /**
     * An empty current means nothing is chosen yet, so no row or cell is preselected.
     */
    private String current = "";
    /**
     * areaTag picks which zone restriction zoneAllowed applies; jdGame and gameID3 must match for
     * the acceptance-code restriction.
     */
    private int areaTag, jdGame, gameID3, isLimit;
    private List<ScoreListBean.ResultBean> killers;
    /**
     * zone holds zone names separated by '|' or spaces, as parsed by zoneKeys.
     */
    private String zone = "";

    // tier mode
    private List<GameTierBean.TierListBean> tierList = new ArrayList<>();

    /**
     * Returns a fresh instance; the caller must still call a data setter before showing it.
     */
    public static ReleaseScreenPopup creat() {
        return new ReleaseScreenPopup();
    }

    public ReleaseScreenPopup() {
        // The style is set in the constructor so it is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public void setGameScreenData(List<GameZoneServerListBean> gameList, List<LevelOrderCountGameBean> countList, int tag) {
        mode = MODE_GAME;
        // A null game list becomes empty, so initGame and popularGames can loop without checks; a
        // null countList is kept and means no order counts.
        this.gameList = gameList == null ? new ArrayList<GameZoneServerListBean>() : gameList;
        this.countList = countList;
        this.tag = tag;
    }

    /** The zone list of the game being edited is not needed to offer the games. */
    public void setGameScreenData(List<GameZoneServerListBean> gameList, List<GameZoneServerListBean.ZoneListBean> zoneList) {
        // With null counts and tag -1, popularGames falls back to the first games of the list.
        setGameScreenData(gameList, null, -1);
    }

    public void setAreaScreenData(String gameID, List<GameZoneServerListBean.ZoneListBean> zoneList, int selectLeftPos, int selectRihtPos,
                                  int selectRihtItemPos, String current, int tag, int jdGame, int gameID3,
                                  List<ScoreListBean.ResultBean> killers, String zone, int isLimit) {
        mode = MODE_AREA;
        this.gameID = gameID;
        this.zoneList = zoneList == null ? new ArrayList<GameZoneServerListBean.ZoneListBean>() : zoneList;
        this.selLeft = selectLeftPos;
        this.selRight = selectRihtPos;
        this.selItem = selectRihtItemPos;
        // current and zone are normalised to "" so that TextUtils.isEmpty and split never see
        // null.
        this.current = current == null ? "" : current;
        this.areaTag = tag;
        this.jdGame = jdGame;
        this.gameID3 = gameID3;
        this.killers = killers;
        this.zone = zone == null ? "" : zone;
        this.isLimit = isLimit;
    }

    /**
     * type 3 is the current tier, 4 the target; the other side's positions are not needed here
     * (the release screen compares both picks itself).
     */
    public void setDuanPopData(int type, String gameID, List<GameTierBean.TierListBean> tierList, int selectLeftPos, int selectRihtPos,
                               int selectRihtItemPos, String current, int otherLeftPos, int otherItemPos) {
        // Only the caller's own side is stored; type and the other side's positions are not read.
        mode = MODE_DUAN;
        this.gameID = gameID;
        this.tierList = tierList == null ? new ArrayList<GameTierBean.TierListBean>() : tierList;
        this.selLeft = selectLeftPos;
        this.selRight = selectRihtPos;
        this.selItem = selectRihtItemPos;
        this.current = current == null ? "" : current;
    }

    public void setGameOnClick(MyClickListener<ItemEntity> gameClick) {
        mGameClick = gameClick;
    }

    public void setAreaOnClick(MyAreaClickListener<AreaEntity> areaClick) {
        mAreaClick = areaClick;
    }

    /** "name,id" of the last game picked, "," before any. */
    public String getGameData() {
        return gameData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come first, because every view field below is null until it runs.
        View view = x.view().inject(this, inflater, container);
        ll_game.setVisibility(mode == MODE_GAME ? View.VISIBLE : View.GONE);
        // The area and tier modes both use ll_area with its left and right lists.
        ll_area.setVisibility(mode == MODE_GAME ? View.GONE : View.VISIBLE);
        if (mode == MODE_GAME) {
            tv_pop_title.setText("选择游戏");
            initGame();
        } else if (mode == MODE_AREA) {
            tv_pop_title.setText("选择区服");
            initArea();
        } else {
            tv_pop_title.setText("选择段位");
            initDuan();
        }
        return view;
    }

    // ---- game ----

    private void initGame() {
        // The same sorted letter rows feed both the A-Z list and the search adapter.
        List<ItemEntity> letterItems = new ArrayList<>();
        for (GameZoneServerListBean bean : gameList) {
            letterItems.add(gameItem(bean));
        }
        // Collections.sort is stable, so games filed under the same letter keep the order of
        // gameList.
        Collections.sort(letterItems, new Comparator<ItemEntity>() {
            @Override
            public int compare(ItemEntity o1, ItemEntity o2) {
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        });

        List<ItemEntity> items = new ArrayList<>();
        // Reads the current user's history, newest first by id, at most 8 rows; pickGame's
        // delete-then-save keeps each game there once.
        List<GameEntity> his = DataSupport.where("UserID = ?", Util.getUserId() + "").order("id desc").limit(MAX_HIS).find(GameEntity.class);
        if (his != null && !his.isEmpty()) {
            // Row types: 1 is the history grid, 2 the popular grid, 3 a letter row. The resulting
            // order is history, popular, then A-Z.
            items.add(new ItemEntity("", "最近玩过", null, "", null, null, null, 1, null, his));
        }
        List<GameEntity> popular = popularGames();
        if (!popular.isEmpty()) {
            items.add(new ItemEntity("", "热门游戏", null, "", null, null, null, 2, popular, null));
        }
        items.addAll(letterItems);

        rv_game.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        azListAdapter = new AZListAdapter(items, countList, getActivity(), tag, null);
        rv_game.setAdapter(azListAdapter);
        azListAdapter.setOnClick(new MyClickListener<ItemEntity>() {
            @Override
            public void onClick(ItemEntity item, int position) {
                // For grid rows, position is the index inside that grid. The name and id are read
                // back from the adapter's "name,id"; "," splits to zero parts, so both become "".
                if (item.getmItemType() == 1 || item.getmItemType() == 2) {
                    // The grid already recorded the game in the adapter.
                    String[] data = azListAdapter.getGameData().split(",");
                    List<GameEntity> grid = item.getmItemType() == 1 ? item.getmHisList() : item.getmPopularList();
                    pickGame(data.length > 1 ? data[0] : "", data.length > 1 ? data[1] : "", grid.get(position).getUrl(), item, position);
                } else {
                    // A letter row carries its own name, id and icon.
                    pickGame(item.getValue(), item.getmGameID(), item.getmUrl(), item, position);
                }
            }
        });
        // The clear button shows only when history rows exist.
        tv_clear_his.setVisibility(his != null && !his.isEmpty() ? View.VISIBLE : View.GONE);

        rv_search.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The search adapter gets only the letter rows, never the history or popular headers.
        final FuzzySearchAdapter searchAdapter = new FuzzySearchAdapter(letterItems);
        rv_search.setAdapter(searchAdapter);
        searchAdapter.setItemClick(new MyClickListener() {
            @Override
            public void onClick(Object data, int position) {
                ItemEntity item = (ItemEntity) data;
                // Here position is the index in the filtered results, not in the A-Z list.
                pickGame(item.getValue(), item.getmGameID(), item.getmUrl(), item, position);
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
                // Text is trimmed, so whitespace-only input counts as empty and brings back the
                // full list.
                boolean searching = s.toString().trim().length() > 0;
                rv_search.setVisibility(searching ? View.VISIBLE : View.GONE);
                rv_game.setVisibility(searching ? View.GONE : View.VISIBLE);
                if (searching) {
                    // An Android Filter runs on a worker thread and publishes its results later,
                    // so the list can briefly show the previous matches.
                    searchAdapter.getFilter().filter(s.toString().trim());
                }
            }
        });
    }

    /** An A-Z row: filed under the first pinyin letter ("#" when not a letter), searchable by pinyin. */
    private ItemEntity gameItem(GameZoneServerListBean bean) {
        // A null name becomes "", which yields no pinyin and files the game under "#".
        String name = bean.getGameName() == null ? "" : bean.getGameName();
        List<String> pinyins = new ArrayList<>();
        for (char c : name.toCharArray()) {
            // One lowercased pinyin string per character; the list serves both search key
            // parameters of the row.
            pinyins.add(Pinyin.toPinyin(c).toLowerCase());
        }
        // Example: "Dota" gives "d", so letter "D"; a name starting with "2" gives "2", which is
        // outside A-Z and becomes "#".
        String letter = pinyins.isEmpty() ? "#" : pinyins.get(0).substring(0, 1).toUpperCase();
        if (letter.charAt(0) < 'A' || letter.charAt(0) > 'Z') {
            letter = "#";
        }
        return new ItemEntity(bean.getGameID() + "", name, null, letter, pinyins, pinyins, bean.getICON(), 3, null);
    }

    /** By order count when counts were given, else the first games of the list. */
    private List<GameEntity> popularGames() {
        List<GameEntity> popular = new ArrayList<>();
        if (countList != null && !countList.isEmpty()) {
            // The copy leaves countList in its own order for AZListAdapter.
            List<LevelOrderCountGameBean> sorted = new ArrayList<>(countList);
            Collections.sort(sorted, new Comparator<LevelOrderCountGameBean>() {
                @Override
                public int compare(LevelOrderCountGameBean o1, LevelOrderCountGameBean o2) {
                    // Sorts by descending count: counts 5 and 12 put the 12 first.
                    return o2.getICount() - o1.getICount();
                }
            });
            for (LevelOrderCountGameBean count : sorted) {
                for (GameZoneServerListBean bean : gameList) {
                    // A game id is matched as a string against the count's id, and adding stops
                    // once 8 games are collected.
                    if ((bean.getGameID() + "").equals(count.getGameID()) && popular.size() < MAX_POPULAR) {
                        popular.add(new GameEntity(bean.getGameName(), bean.getGameID() + "", bean.getICON(), count.getICount()));
                    }
                }
            }
        } else {
            // Without counts, the first 8 games in list order are treated as popular.
            for (GameZoneServerListBean bean : gameList) {
                if (popular.size() >= MAX_POPULAR) {
                    break;
                }
                popular.add(new GameEntity(bean.getGameName(), bean.getGameID() + "", bean.getICON()));
            }
        }
        return popular;
    }

    private void pickGame(String name, String id, String url, ItemEntity item, int position) {
        // gameData is set before the listener runs, so the listener can call getGameData.
        gameData = name + "," + id;
        azListAdapter.setGameData(name, id);
        String userId = Util.getUserId() + "";
        // Deleting any earlier row for this user and game before saving means the game appears
        // once in history and, having the highest id, first.
        DataSupport.deleteAll(GameEntity.class, "UserID = ? and gameID = ?", userId, id);
        GameEntity his = new GameEntity(name, id, url);
        his.setUserID(Util.getUserId());
        his.save();
        if (mGameClick != null) {
            mGameClick.onClick(item, position);
        }
        // Dismisses only after the listener has run.
        dismiss();
    }

    // ---- area ----

    /** Zone names as players write them: "苹果微信"/"安卓微信" as 苹果/安卓, only the Chinese characters. */
    private static String zoneKey(String zoneName) {
        if ("苹果微信".equals(zoneName)) {
            zoneName = "苹果";
        } else if ("安卓微信".equals(zoneName)) {
            zoneName = "安卓";
        }
        // Keeps only CJK ideographs in the range U+4E00–U+9FA5, so "QQ安卓1区" becomes "安卓区" and
        // letters and digits are ignored.
        return zoneName.replaceAll("[^\u4E00-\u9FA5]", "");
    }

    private static Set<String> zoneKeys(String zones) {
        Set<String> keys = new HashSet<>();
        // Example: "苹果|安卓 微信" splits into 苹果, 安卓 and 微信; empty pieces from doubled separators are
        // skipped.
        for (String z : zones.split("[| ]")) {
            if (!TextUtils.isEmpty(z)) {
                keys.add(zoneKey(z));
            }
        }
        return keys;
    }

    /** Whether the appointed players accept the zone. */
    private boolean zoneAllowed(String zoneName) {
        String key = zoneKey(zoneName);
        // Each killer for this game with a non-empty zone list must contain the key, so only zones
        // every such killer accepts pass. Killers for another game, or with no zones, impose
        // nothing.
        if (areaTag == 2 && isLimit == 1 && killers != null) {
            for (ScoreListBean.ResultBean killer : killers) {
                if (killer.getGameID1() == gameID3 && !TextUtils.isEmpty(killer.getZone()) && !zoneKeys(killer.getZone()).contains(key)) {
                    return false;
                }
            }
        } else if (areaTag == 1 && jdGame == gameID3 && !TextUtils.isEmpty(zone)) {
            return zoneKeys(zone).contains(key);
        }
        return true;
    }

    private void initArea() {
        // shown maps each left row to its index in zoneList; leftList holds the matching names.
        final List<Integer> shown = new ArrayList<>();
        final List<String> leftList = new ArrayList<>();
        for (int i = 0; i < zoneList.size(); i++) {
            if (zoneAllowed(zoneList.get(i).getZoneName())) {
                shown.add(i);
                leftList.add(zoneList.get(i).getZoneName());
            }
        }
        final State leftState = new State();
        final State rightState = new State();
        final State itemState = new State();
        // Example: shown [0,2,5] with selLeft 5 starts at row 2. If selLeft was filtered out or
        // current is empty, row 0 is shown unselected.
        boolean chosen = !TextUtils.isEmpty(current) && shown.contains(selLeft);
        int start = chosen ? shown.indexOf(selLeft) : 0;
        leftState.setPos(start);
        // postion records the left row holding the pick. RightItemAdapter highlights a cell only
        // while pos equals it, so moving to another row hides the check.
        leftState.setPostion(chosen ? start + "" : "-1");
        // Area mode has a single section, so a chosen pick always sits in section 0.
        rightState.setPos(chosen ? 0 : -1);
        itemState.setPos(chosen ? selItem : -1);

        rv_left.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_right.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        final AreaLeftPopAdapter leftAdapter = new AreaLeftPopAdapter();
        // The right adapter reads itemState and leftState to decide which cell is highlighted.
        final AreaRightPopAdapter rightAdapter = new AreaRightPopAdapter(getActivity(), itemState, leftState);
        rv_left.setAdapter(leftAdapter);
        rv_right.setAdapter(rightAdapter);
        leftAdapter.setLists(leftList, leftState);
        rightAdapter.setLists(areaSections(shown, start), rightState);
        leftAdapter.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String data, int position) {
                // A left tap changes only pos, not postion, and rebuilds the right list for that
                // zone.
                leftState.setPos(position);
                leftAdapter.notifyDataSetChanged();
                rightAdapter.setLists(areaSections(shown, position), rightState);
                rightAdapter.notifyDataSetChanged();
            }
        });
        rightAdapter.setOnClick(new MyClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity bean, int section) {
                if (mAreaClick != null) {
                    // The section is always 0 here, and leftPos is the zone's index in the full
                    // list, not the left row.
                    mAreaClick.onClick(bean, bean.getValue(), bean.getLeftPos(), section, bean.getRightItemPos());
                }
                dismiss();
            }
        });
    }

    /** One section: the servers of the zone shown at this left row; leftPos is the zone's index in the full list. */
    private List<AreaRightEntity> areaSections(List<Integer> shown, int leftRow) {
        List<AreaRightEntity> sections = new ArrayList<>();
        // An out-of-range row gives no sections; for example, when every zone is filtered out,
        // shown is empty and row 0 yields an empty list.
        if (leftRow < 0 || leftRow >= shown.size()) {
            return sections;
        }
        int zoneIndex = shown.get(leftRow);
        GameZoneServerListBean.ZoneListBean zoneBean = zoneList.get(zoneIndex);
        List<AreaEntity> cells = new ArrayList<>();
        List<GameZoneServerListBean.ZoneListBean.ServerListBean> servers = zoneBean.getServerList();
        if (servers != null) {
            for (int j = 0; j < servers.size(); j++) {
                GameZoneServerListBean.ZoneListBean.ServerListBean server = servers.get(j);
                // The value is "zone/server"; leftPos is the full-list zone index, the section is
                // 0 and the item index is j.
                cells.add(new AreaEntity(server.getServerName(), server.getCode(), server.getServerName(),
                        zoneBean.getZoneName() + "/" + server.getServerName(), zoneIndex, 0, j));
            }
        }
        // A single untitled section carrying gameID.
        sections.add(new AreaRightEntity("", gameID, cells));
        return sections;
    }

    // ---- tier ----

    private static String levelValue(String tier, String level) {
        // Example: tier "Diamond" with level "II" gives "Diamond II"; a level named "Diamond"
        // under that tier gives just "Diamond".
        return tier.equals(level) ? tier : tier + " " + level;
    }

    private void initDuan() {
        List<String> leftList = new ArrayList<>();
        List<AreaRightEntity> rightList = new ArrayList<>();
        // Every tier becomes both a left row and a right section, so index i serves as leftPos and
        // as section.
        for (int i = 0; i < tierList.size(); i++) {
            GameTierBean.TierListBean tier = tierList.get(i);
            leftList.add(tier.getTierName());
            List<AreaEntity> cells = new ArrayList<>();
            List<GameTierBean.TierListBean.LevelListBean> levels = tier.getLevelList();
            if (levels != null) {
                for (int j = 0; j < levels.size(); j++) {
                    String level = levels.get(j).getLevelName();
                    cells.add(new AreaEntity(level, "", tier.getTierName(), levelValue(tier.getTierName(), level), i, i, j));
                }
            }
            rightList.add(new AreaRightEntity(tier.getTierName(), gameID, cells));
        }
        final State leftState = new State();
        final State rightState = new State();
        final State itemState = new State();
        // Preselection requires a non-empty current and an in-range selLeft; selRight then names
        // the section holding the pick.
        boolean chosen = !TextUtils.isEmpty(current) && selLeft >= 0 && selLeft < tierList.size();
        leftState.setPos(chosen ? selLeft : 0);
        leftState.setPostion(chosen ? selLeft + "" : "-1");
        rightState.setPos(chosen ? selRight : -1);
        itemState.setPos(chosen ? selItem : -1);

        final LinearLayoutManager rightManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_left.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_right.setLayoutManager(rightManager);
        final AreaLeftPopAdapter leftAdapter = new AreaLeftPopAdapter();
        final AreaRightPopAdapter rightAdapter = new AreaRightPopAdapter(getActivity(), itemState, leftState);
        rv_left.setAdapter(leftAdapter);
        rv_right.setAdapter(rightAdapter);
        leftAdapter.setLists(leftList, leftState);
        rightAdapter.setLists(rightList, rightState);
        leftAdapter.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String data, int position) {
                leftState.setPos(position);
                leftAdapter.notifyDataSetChanged();
                // Because section index equals left row, scrolling to position brings that tier's
                // section to the top of the right list.
                rightManager.scrollToPositionWithOffset(position, 0);
            }
        });
        rightAdapter.setOnClick(new MyClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity bean, int section) {
                if (mAreaClick != null) {
                    mAreaClick.onClick(bean, bean.getValue(), bean.getLeftPos(), section, bean.getRightItemPos());
                }
                dismiss();
            }
        });
        // The scroll runs after the adapters are set, so the preselected section is in view.
        if (chosen) {
            rightManager.scrollToPositionWithOffset(selLeft, 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // new ColorDrawable() uses color 0, which is fully transparent, so the layout's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is three quarters of the screen; for example, 1920 px gives 1440.
        wl.height = getResources().getDisplayMetrics().heightPixels * 3 / 4;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        // A tap outside the popup cancels it without notifying either listener.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Event(value = {R.id.tv_close, R.id.tv_clear_his})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_clear_his:
                // Deletes every history row for the user, then clears the adapter's grid and hides
                // the button.
                DataSupport.deleteAll(GameEntity.class, "UserID = ?", Util.getUserId() + "");
                azListAdapter.cleanHis();
                azListAdapter.notifyDataSetChanged();
                tv_clear_his.setVisibility(View.GONE);
                break;
        }
    }

    /** A pick: the entry, its value, the left index, the section index and the index in the section. */
    public interface MyAreaClickListener<T> {
        /**
         * rightPos is the section index: always 0 in area mode, the tier index in tier mode.
         */
        void onClick(T bean, String value, int leftPos, int rightPos, int rightItemPos);
    }
}
