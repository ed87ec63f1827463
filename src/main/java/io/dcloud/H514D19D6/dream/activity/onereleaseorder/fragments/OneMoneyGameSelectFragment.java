/*
 * Collects the game choice, order task, queue type or hero, and role details for a quick order,
 * and shows the quoted price. The presenter restores a saved choice by calling the public setters,
 * and each setter updates a string field and redraws through showValues. A new game choice clears
 * everything chosen after it, and a new task clears the role details and the price. onDestroy
 * packs the fields into a SelectCacheModel and hands it to presenter.destroy.
 */
package io.dcloud.H514D19D6.dream.activity.onereleaseorder.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.onereleaseorder.presenters.OneCheckGamePresenters;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.ItemEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.dream.activity.trusteeship.entity.SelectCacheModel;
import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The game part of a quick order: game, zone and boosting type ("游戏/区服/陪 练类型"), the order
 * task (current to target tier, or levels), the ranked-queue type or hero where the game has one,
 * the role details the game asks for (铭文, 忍者, 通行证), then "下一步" asks OneCheckGamePresenters
 * for the recommended price of that task and shows it. The presenter drives the pickers and calls
 * back into the setters below; the choice is kept (SelectCacheModel) when the page closes and
 * restored when it opens. When game, zone and type are chosen "完成游戏选择" is posted.
 */
@ContentView(R.layout.fragment_one_money_game_select)
public class OneMoneyGameSelectFragment extends BaseFragment {
    @ViewInject(R.id.tv_game)
    TextView tv_game;
    @ViewInject(R.id.tv_task)
    TextView tv_task;
    @ViewInject(R.id.ll_leftview)
    View ll_leftview;
    @ViewInject(R.id.tv_leftview)
    TextView tv_leftview;
    @ViewInject(R.id.ll_js)
    View ll_js;
    @ViewInject(R.id.tv_js)
    TextView tv_js;
    @ViewInject(R.id.tv_price)
    TextView tv_price;

    /** The chosen zone/server; the presenter reads its ZoneServerID. */
    public AreaEntity areaEntity;

    protected OneCheckGamePresenters presenter;
    private List<GameZoneServerListBean> gameList = new ArrayList<>();
    private String gameId = "";
    private String gameName = "";
    private String gameTypeName = "";
    private String gamestr = "";
    /** The order task ("订单任务"). */
    private String rwstr = "";
    /** The role details ("角色信息"). */
    private String jsstr = "";
    /** The ranked-queue type or hero. */
    private String pwtypestr = "";
    private List<String> gameTypes = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new OneCheckGamePresenters(this);
        presenter.initCache();
        showValues();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    // ---- called by the presenter ----

    public void initComplete(List<GameZoneServerListBean> list) {
        // A null list becomes empty, so chooseGame shows its cache-failure toast instead of
        // failing.
        gameList = list == null ? new ArrayList<GameZoneServerListBean>() : list;
    }

    /**
     * Restores a whole game choice at once; unlike setGameType it keeps the task, role and queue
     * fields and posts no event.
     */
    public void setgamename(String gameId, String gameName, String gameTypeName, String gamestr, AreaEntity areaEntity) {
        this.gameId = gameId;
        this.gameName = gameName;
        this.gameTypeName = gameTypeName;
        this.gamestr = gamestr;
        this.areaEntity = areaEntity;
        showValues();
    }

    public void chechTask(SelectCacheModel cacheModel) {
        // A null task becomes "", so showValues shows the task placeholder.
        rwstr = cacheModel.getRwstr() == null ? "" : cacheModel.getRwstr();
        showValues();
    }

    public void settwotypename(String pwtypestr) {
        this.pwtypestr = pwtypestr;
        showValues();
    }

    /**
     * Despite its name, this sets the order task text (rwstr), not the role details.
     */
    public void setjsText(String rwstr) {
        this.rwstr = rwstr;
        showValues();
    }

    public void setjstextcm(String jsstr) {
        this.jsstr = jsstr;
        showValues();
    }

    public void setCache(SelectCacheModel cacheModel) {
        // Only clears the shown price.
        tv_price.setText("");
    }

    public void setleftviewData(String value) {
        // Same effect as settwotypename: both store the queue type or hero in pwtypestr.
        pwtypestr = value;
        showValues();
    }

    /** The task as current and target, with an extra note (e.g. "已有20胜点"). */
    public void selectzl(String start, String end, String type, String extra) {
        // For example, start "A", end "B" and extra "已有20胜点" give "A - B 已有20胜点"; with an empty
        // extra the text is "A - B".
        rwstr = start + " - " + end + (TextUtils.isEmpty(extra) ? "" : " " + extra);
        taskChanged();
    }

    public void selectzl(String task, String type) {
        rwstr = task;
        taskChanged();
    }

    public void selectGrade(String grade, String type) {
        rwstr = grade;
        taskChanged();
    }

    public void setCliclroleInfo(String info, String type) {
        jsstr = info;
        showValues();
    }

    /** The boosting type picked from the game's list. */
    public void setOptionsValues(int options1, int options2, String type) {
        // Only picks tagged "pwlx" are applied, and an index past the end of gameTypes is ignored.
        if ("pwlx".equals(type) && options1 < gameTypes.size()) {
            setGameType(gameTypes.get(options1));
        }
    }

    public void clickNextText(RecommendPrice recommendPrice) {
        // A null quote leaves the price text as it was.
        if (recommendPrice == null) {
            return;
        }
        String yen = Html.fromHtml("&yen").toString();
        // For example, base 50, minimum 40, deposits 10 and 5, and limit 24 show "推荐价格：¥50
        // 最低价：¥40", then "安全保证金：¥10  效率保证金：¥5", then "时限：24小时" on three lines.
        tv_price.setText("推荐价格：" + yen + recommendPrice.getBasePrice()
                + "  最低价：" + yen + recommendPrice.getMinPrice()
                + "\n安全保证金：" + yen + recommendPrice.getEnsure1()
                + "  效率保证金：" + yen + recommendPrice.getEnsure2()
                + "\n时限：" + recommendPrice.getTimeLimit() + "小时");
    }

    // ---- the page ----

    private void taskChanged() {
        // Role details are entered against the current task (ll_js passes rwstr to the presenter),
        // so a new task drops them. The price was quoted for the old task, so it is cleared too.
        jsstr = "";
        presenter.reInitDate();
        tv_price.setText("");
        showValues();
    }

    private void showValues() {
        tv_game.setText(TextUtils.isEmpty(gamestr) ? "请选择游戏/区服/陪 练类型" : gamestr);
        tv_task.setText(TextUtils.isEmpty(rwstr) ? "请选择订单任务" : rwstr);
        ll_leftview.setVisibility(hasLeftView() ? View.VISIBLE : View.GONE);
        // With no choice made yet, game 107 prompts for a hero and the other left-view games
        // prompt for a queue type.
        tv_leftview.setText(TextUtils.isEmpty(pwtypestr) ? (OneCheckGamePresenters.GAME_ID_107.equals(gameId) ? "请选择英雄" : "请选择排位类型") : pwtypestr);
        ll_js.setVisibility(hasRoleInfo() ? View.VISIBLE : View.GONE);
        tv_js.setText(TextUtils.isEmpty(jsstr) ? "请填写角色信息" : jsstr);
    }

    private boolean hasLeftView() {
        // The queue-type/hero row is shown only for these four games.
        return OneCheckGamePresenters.GAME_ID_107.equals(gameId) || OneCheckGamePresenters.GAME_ID_100.equals(gameId)
                || OneCheckGamePresenters.GAME_ID_124.equals(gameId) || OneCheckGamePresenters.GAME_ID_133.equals(gameId);
    }

    private boolean hasRoleInfo() {
        // The role-details row is shown only for these five games.
        return OneCheckGamePresenters.GAME_ID_107.equals(gameId) || OneCheckGamePresenters.GAME_ID_110.equals(gameId)
                || OneCheckGamePresenters.GAME_ID_100.equals(gameId) || OneCheckGamePresenters.GAME_ID_138.equals(gameId)
                || OneCheckGamePresenters.GAME_ID_239.equals(gameId);
    }

    /** Game, then its zone/server, then its boosting type. */
    protected void chooseGame() {
        // gameList stays empty until initComplete supplies the cached game list.
        if (gameList.isEmpty()) {
            ToastUtils.showShort("获取区服缓存失败 请重新打开app");
            return;
        }
        final ReleaseScreenPopup gamePopup = ReleaseScreenPopup.creat();
        gamePopup.setGameScreenData(gameList, null, -1);
        gamePopup.setGameOnClick(new MyClickListener<ItemEntity>() {
            @Override
            public void onClick(ItemEntity item, int position) {
                // The popup's data is read as "name,id"; with fewer than two comma-separated parts
                // the tap does nothing.
                String[] data = gamePopup.getGameData().split(",");
                if (data.length > 1) {
                    chooseZone(data[0], data[1]);
                }
            }
        });
        gamePopup.show(getChildFragmentManager(), "");
    }

    private void chooseZone(final String name, final String id) {
        List<GameZoneServerListBean.ZoneListBean> zones = null;
        for (GameZoneServerListBean bean : gameList) {
            // IDs are compared as text. The loop does not stop at a hit, so the last matching game
            // wins, and with no match zones stays null.
            if (id.equals(bean.getGameID() + "")) {
                zones = bean.getZoneList();
            }
        }
        ReleaseScreenPopup areaPopup = ReleaseScreenPopup.creat();
        areaPopup.setAreaScreenData(id, zones, 0, 0, 0, "", 0, 0, 0, null, "", 0);
        areaPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity bean, String value, int leftPos, int rightPos, int rightItemPos) {
                // The game is committed only when a zone is picked, so closing the zone popup
                // keeps the previous choice.
                gameId = id;
                gameName = name;
                areaEntity = bean;
                gameTypes = presenter.getLlwraplayout(id);
                // A single type is applied directly, and several open a picker tagged "pwlx" that
                // returns through setOptionsValues. With no types the choice is applied with an
                // empty type.
                if (gameTypes.size() == 1) {
                    setGameType(gameTypes.get(0));
                } else if (gameTypes.size() > 1) {
                    presenter.initOptionPicker(null, gameTypes, null, null, 0, -1, "pwlx", "陪 练类型", id);
                } else {
                    setGameType("");
                }
            }
        });
        areaPopup.show(getChildFragmentManager(), "");
    }

    private void setGameType(String type) {
        gameTypeName = type;
        // For example, game "A", area value "B" and type "C" give "A/B/C", while an empty type
        // gives "A/B". areaEntity must already be set, which chooseZone does before any call here.
        gamestr = gameName + "/" + areaEntity.getValue() + (TextUtils.isEmpty(type) ? "" : "/" + type);
        rwstr = "";
        jsstr = "";
        pwtypestr = "";
        presenter.reInitDate();
        tv_price.setText("");
        showValues();
        // Posted after every game choice, including the single-type and no-type cases.
        EventBus.getDefault().post("完成游戏选择");
    }

    /** The tier list of the chosen game from the cached tier lists. */
    private List<GameTierBean.TierListBean> tierList() {
        // The tier lists come from cached JSON; a missing cache returns null, and chooseTask then
        // shows its cache-failure toast.
        String json = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameTierlist, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        for (GameTierBean bean : GsonTools.fromJsonArray(json, GameTierBean.class)) {
            // Game IDs are compared as text and the first matching entry is used.
            if (gameId.equals(bean.getGameID() + "")) {
                return bean.getTierList();
            }
        }
        return null;
    }

    /** The task pickers; which one depends on the game. */
    protected void chooseTask() {
        if (TextUtils.isEmpty(gamestr) || areaEntity == null) {
            ToastUtils.showShort("请先选择游戏/区服/陪 练类型");
            return;
        }
        // Game 101 takes its task from an edit dialog and needs no tier list.
        if (OneCheckGamePresenters.GAME_ID_101.equals(gameId)) {
            presenter.initTrurwEditDialog("dj");
            return;
        }
        List<GameTierBean.TierListBean> tiers = tierList();
        if (tiers == null) {
            ToastUtils.showShort("获取段位缓存失败 请重新打开app");
            return;
        }
        if (OneCheckGamePresenters.GAME_ID_239.equals(gameId)) {
            // Game 239 first picks a play mode, with the tier list passed along.
            presenter.initOptionPicker(null, presenter.getGameModejccDatas(), tiers, null, 0, -1, "loljcc_p", "玩法", gameId);
            return;
        }
        // Every other game opens the current-tier picker, tagged by taskType so the presenter
        // knows which game's rules apply.
        presenter.initduanCurrentReleaseScreenPopup(tiers, gameId, "当前段位", taskType());
    }

    private String taskType() {
        // A String switch compares with equals, so each case needs an exact ID match; any game not
        // listed, including an empty gameId, maps to "dw".
        switch (gameId) {
            case OneCheckGamePresenters.GAME_ID_107:
                return "wzry1";
            case OneCheckGamePresenters.GAME_ID_100:
                return "lol1";
            case OneCheckGamePresenters.GAME_ID_156:
                return "lolsy_p";
            case OneCheckGamePresenters.GAME_ID_138:
                return "ydzy";
            case OneCheckGamePresenters.GAME_ID_124:
                return "hpjy";
            case OneCheckGamePresenters.GAME_ID_133:
                return "cfhx";
            case OneCheckGamePresenters.GAME_ID_121:
                return "qqfcsy";
            default:
                return "dw";
        }
    }

    @Event(value = {R.id.tv_game, R.id.tv_task, R.id.ll_leftview, R.id.ll_js, R.id.tv_next})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_game:
                chooseGame();
                break;
            case R.id.tv_task:
                chooseTask();
                break;
            case R.id.ll_leftview:
                // The queue-type/hero picker needs a game first. ll_js has no such check, but it
                // is visible only when hasRoleInfo matched a game.
                if (TextUtils.isEmpty(gameId)) {
                    ToastUtils.showShort("请先选择游戏/区服/陪 练类型");
                    return;
                }
                presenter.setleftview(gameId);
                break;
            case R.id.ll_js:
                presenter.setjsInfo(gameId, gameTypeName, rwstr);
                break;
            case R.id.tv_next:
                next();
                break;
        }
    }

    private void next() {
        if (TextUtils.isEmpty(gamestr) || areaEntity == null) {
            ToastUtils.showShort("请先选择游戏/区服/陪 练类型");
            return;
        }
        if (TextUtils.isEmpty(rwstr)) {
            ToastUtils.showShort("请先选择订单任务!");
            return;
        }
        Util.showDialog(getChildFragmentManager());
        // The quote text joins type and task with a space, so type "T" and task "A - B" send "T A
        // - B"; an empty type leaves a leading space.
        presenter.RecommendPrice(gameTypeName + " " + rwstr, areaEntity.getZoneServerID(), "0");
    }

    @Override
    public void onDestroy() {
        // The null check plus the reset below save the choice at most once, and the save happens
        // before the fragment's own teardown.
        if (presenter != null) {
            SelectCacheModel model = new SelectCacheModel();
            model.setGameId(gameId);
            model.setGameName(gameName);
            model.setGameTypeName(gameTypeName);
            model.setGamestr(gamestr);
            model.setAreaEntity(areaEntity);
            model.setPwtypestr(pwtypestr);
            model.setRwstr(rwstr);
            model.setJsstr(jsstr);
            presenter.destroy(model);
            presenter = null;
        }
        super.onDestroy();
    }
}
