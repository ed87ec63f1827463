/*
 * Drives the game, tier and account-detail choices of a one-price order form for the fragment held
 * in `view`, turning the user's picks into display text that goes back through `selectzl`,
 * `setCliclroleInfo`, `selectGrade` and `setleftviewData`. The constructor builds the fixed wheel
 * lists and loads the cached zone list in the background. The tier flow is a chain:
 * `initduanCurrentReleaseScreenPopup` asks the server for the current-tier range, `showStartPop`
 * records the start tier and queries the target range, and `showTargetPop` checks the order with
 * `compareDuan` before opening a number dialog or formatting the result. Picker, popup and dialog
 * callbacks share state through fields such as `startareaEntity`, `endareaEntity`, the
 * `select*Pos` indexes and the staged `_c` values. `initCache` restores committed extras from
 * preferences, and `destroy` saves them and releases `view`, so `destroy` must be the last call.
 */
package io.dcloud.H514D19D6.dream.activity.onereleaseorder.presenters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.promeg.pinyinhelper.Pinyin;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.activity.onereleaseorder.entity.OneMGradeEntity;
import io.dcloud.H514D19D6.dream.activity.onereleaseorder.fragments.OneMoneyGameSelectFragment;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.dialog.DwScreenPopup;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.AllHeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.HeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.ItemHeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.dream.activity.trusteeship.dialog.TrurwEditDialog;
import io.dcloud.H514D19D6.dream.activity.trusteeship.dialog.TrurwOneEditDialog;
import io.dcloud.H514D19D6.dream.activity.trusteeship.dialog.TrusteeshipScreenPopup;
import io.dcloud.H514D19D6.dream.activity.trusteeship.entity.SelectCacheModel;
import io.dcloud.H514D19D6.dream.entity.BasicsBean;
import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class OneCheckGamePresenters {

    /**
     * Ids are compared as strings with `equals` against the game id the fragment passes in;
     * `getLlwraplayout`, `setjsInfo`, `setleftview`, `showpwType` and `compareDuan` branch on
     * them.
     */
    public static final String GAME_ID_239 = "239"; //金铲铲
    public static final String GAME_ID_156 = "156";//云顶
    public static final String GAME_ID_100 = "100";
    public static final String GAME_ID_107 ="107";//王者荣耀
    public static final String GAME_ID_101 ="101";
    public static final String GAME_ID_110 = "110";
    public static final String GAME_ID_121 = "121";
    public static final String GAME_ID_124 = "124";//和平精英
    public static final String GAME_ID_133 = "133";//穿越火线
    public static final String GAME_ID_136 = "136";
    public static final String GAME_ID_138 = "138";
    /**
     * Set in the constructor and cleared in `destroy`; almost every method and callback
     * dereferences it, so none of them may run after `destroy`.
     */
    private OneMoneyGameSelectFragment view;
    /**
     * All wheel lists below are built with `Arrays.asList` in `init`, so they have a fixed size:
     * `add` or `remove` on them throws `UnsupportedOperationException`, although `set` is allowed.
     */
    private List<String> lastSeasonWheeldatas;//上赛段位
    private List<String> needsWheeldatas;//需要打的场次
    private List<String> needsWheeldatas2;//需要打的场次
    private List<String> screenings1; //筛选场次
    private List<String> screenings2; //筛选场次2
    private List<String> gameModeDatas;//游戏模式
    private List<String> gameModeDatas2;//游戏模式
    private List<String> gameModejccDatas;//游戏模式
    private List<String> tongxlistdata;//通行证点券
    private List<String> lastlolsyWheeldatas;//LOL手游上赛段位
    private List<String> lastjccWheeldatas;//金铲铲上赛段位

    /**
     * Built on an io thread inside `getNewHeroList` and read on the main thread in that stream's
     * `onNext`, which runs after the mapping finishes.
     */
    private List<HeroEntity> letters;//王者荣耀 英雄数据
    private List<String> heroList;
    /**
     * Derived from `lastSeasonWheeldatas`, so it is only valid after that list is assigned in
     * `init`.
     */
    private List<GameTierBean.TierListBean> newlastSeasonDatas;
    /**
     * Start and target tier picked in the popups. They stay null until the first popup click, and
     * most branches of `oneInputclick`, plus the "lol2_1" and "wzry3" branches, read them without
     * a null check.
     */
    private AreaEntity startareaEntity;
    private AreaEntity endareaEntity;
    private List<GameTierBean.TierListBean> startList;
    private List<GameTierBean.TierListBean> endList;
    private SelectCacheModel cacheModel;
    /**
     * Holds whichever number the last committed dialog produced: inscription level, current win
     * points or current score, depending on the type. It is saved by `destroy` and restored by
     * `initcacheDate`.
     */
    private String inscriptionNum = "";//王者荣耀铭文等级
    /**
     * Staging value: the first dialog of the two-step "wzry1"/"wzry2" chain writes it, and it is
     * copied into `inscriptionNum` only when the second dialog is confirmed.
     */
    private String inscriptionNum_c= "";//王者荣耀铭文等级
    private String inscriptionHeroes = "";//王者荣耀铭文英雄数量
    private String olddw = "";//之前的段位
    /**
     * The six position fields are the left, middle and right-item indexes of the current and
     * target tier popups; `compareDuan` orders tiers by them, and -1 for a right item means none
     * chosen yet.
     */
    private int selectCurrentDuanLeftPos = 0;//当段左起选中item下标
    private int selectCurrentDuanRihtPos = 0;//当段中间选中item下标
    private int selectCurrentDuanRihtItemPos = -1;//当段右侧选中item下标
    private int selectTargetDuanLeftPos = 0;//目标段左起选中item下标
    private int selectTargetDuanRihtPos = 0;//目标段中间选中item下标
    private int selectTargetDuanRihtItemPos = -1;//目标段右侧选中item下标

    private List<GameTierBean.TierListBean> TargetDuanTierList;

    /**
     * Set from the picker index of the "lol2" wheel, so it equals the win count only when that
     * wheel's entries start at zero and rise by one.
     */
    private String winnerNum = "";
    public String zldfsfens = "";//王者荣耀巅峰赛分数
    /**
     * The `_c` fields stage values during multi-step input; `zldfsfens` and `cugameType` are
     * overwritten from them only when the final dialog of the chain succeeds.
     */
    public String zldfsfens_c = "";//王者荣耀巅峰赛分数
    public String cugameType = "";//LOL2  游戏模式
    public String cugameType_c = "";//LOL2  游戏模式
    /**
     * Set by the "loljcc_p" and "loljcc_d" pickers and used as a prefix in the "loljcc" texts and
     * in the "loljcc_grade" result.
     */
    public String jccgameType = "";//金铲铲
    public String xmfyaoq = "";//LOL2  战绩副要求
    /**
     * The order of this list fixes the order of the zone list that `initGameName` hands to the
     * fragment.
     */
    private List<String> gameIdList ;
    private String hyrz ="";

    /**
     * `init` runs here, and its async zone load binds to the fragment's lifecycle through `view`,
     * so `view` must be non-null when the presenter is built.
     */
    public OneCheckGamePresenters(OneMoneyGameSelectFragment view) {
        this.view = view;
        init();
    }

    /**
     * When the preference string is empty, `cacheModel` keeps its previous value (null on a fresh
     * presenter), and `initcacheDate` then returns without touching the view.
     */
    public void initCache(){
        String cache = SPHelper.getFixedString(MyApplication.getInstance(), SelectCacheModel.CACHNAME, "");
        if(!TextUtils.isEmpty(cache)){
            cacheModel = GsonTools.changeGsonToBean(cache, SelectCacheModel.class);
        }
        initcacheDate();
    }

    /**
     * Clears the committed extras and the previous tier text. The staged `_c` values, `winnerNum`,
     * `jccgameType` and the tier selections are left untouched.
     */
    public void reInitDate(){
        cugameType = "";
        xmfyaoq = "";
        zldfsfens = "";
        cugameType = "";
        xmfyaoq = "";
        hyrz="";
        inscriptionNum="";
        inscriptionHeroes = "";
        olddw = "";
    }


    /**
     * Restores a saved selection into the fragment. A missing or placeholder game string skips
     * everything, and for game id "110" with a non-ranked type the whole model goes to `chechTask`
     * and the method returns before the extras below are restored.
     */
    private void initcacheDate() {
        if (cacheModel == null){
            return;
        }
        if (!TextUtils.isEmpty(cacheModel.getGamestr()) && !"请选择游戏/区服/陪 练类型".equals(cacheModel.getGamestr())){
            if (view == null){
                return;
            }
            view.setgamename(cacheModel.getGameId(),cacheModel.getGameName(),cacheModel.getGameTypeName(),cacheModel.getGamestr(),cacheModel.getAreaEntity());
            if ("110".equals(cacheModel.getGameId()) && !"排位赛".equals(cacheModel.getGameTypeName())){
                view.chechTask(cacheModel);
                return;
            }
            if (!TextUtils.isEmpty(cacheModel.getPwtypestr())){
                view.settwotypename(cacheModel.getPwtypestr());
            }
            if (!TextUtils.isEmpty(cacheModel.getRwstr())){
                view.setjsText(cacheModel.getRwstr());
            }
            if (!TextUtils.isEmpty(cacheModel.getJsstr())){
                view.setjstextcm(cacheModel.getJsstr());
            }

            // The fragment receives the model before the presenter fields are reloaded; the fields
            // then mirror the cached values, which may be null if the cache lacked them.
            view.setCache(cacheModel);
            hyrz = cacheModel.getHyrz();
            inscriptionNum  = cacheModel.getInscriptionNum();
            inscriptionHeroes = cacheModel.getInscriptionHeroes();
            zldfsfens = cacheModel.getZldfsfens();
            cugameType = cacheModel.getCugameType();
            xmfyaoq = cacheModel.getXmfyaoq();
        }
    }

    /**
     * The order matters: `lastSeasonWheeldatas` must exist before `GetLastSeasonTierList` reads
     * it, and `gameIdList` must be set before the async zone load filters by it.
     */
    public void init() {

        lastSeasonWheeldatas = Arrays.asList("新号","黑铁","青铜","白银","黄金","铂金","钻石","大师","宗师","王者");

        needsWheeldatas =  Arrays.asList("1场", "2场", "3场", "4场", "5场", "6场", "7场", "8场", "9场", "10场");

        needsWheeldatas2 =  Arrays.asList("1场", "2场", "3场", "4场", "5场");

        screenings1 = Arrays.asList("0场", "1场", "2场");

        screenings2 =  Arrays.asList("0场", "1场");

        gameModeDatas =  Arrays.asList("不限模式", "禁止排位", "仅限匹配", "仅限云顶");

        gameModeDatas2 =  Arrays.asList("不限模式", "仅限匹配");

        gameModejccDatas =  Arrays.asList("时空裂隙", "霓虹之夜");

        tongxlistdata =  Arrays.asList("已有通行证", "已有点券");

        lastlolsyWheeldatas = Arrays.asList("新号","黑铁","青铜","白银","黄金","铂金","翡翠","钻石","大师");

        lastjccWheeldatas = Arrays.asList("新号","黑铁","青铜","白银","黄金","铂金","钻石","大师");


        newlastSeasonDatas = GetLastSeasonTierList();

        gameIdList = new Util().GetOneMoneyGameList();

        // Runs asynchronously; the result reaches the fragment later through `initComplete` on the
        // main thread.
        getGameZoneServerList();
    }

    public List<String> getGameModeDatas() {
        return gameModeDatas;
    }

    public String getHyrz() {
        return hyrz;
    }

    public List<GameTierBean.TierListBean> getNewlastSeasonDatas() {
        return newlastSeasonDatas;
    }

    public AreaEntity getStartareaEntity() {
        return startareaEntity;
    }

    public AreaEntity getEndareaEntity() {
        return endareaEntity;
    }

    public List<String> getGameModeDatas2() {
        return gameModeDatas2;
    }

    public List<String> getGameModejccDatas() {
        return gameModejccDatas;
    }

    public List<String> getLastlolsyWheeldatas() {
        return lastlolsyWheeldatas;
    }

    public void setNewlastSeasonDatas(List<GameTierBean.TierListBean> newlastSeasonDatas) {
        this.newlastSeasonDatas = newlastSeasonDatas;
    }

    public String getInscriptionNum() {
        return inscriptionNum;
    }

    public String getInscriptionHeroes() {
        return inscriptionHeroes;
    }
    /**
     * 初始化数据大区，区服
     */
    private List<GameZoneServerListBean> initGameName(List<GameZoneServerListBean> gameZoneServerList ) {
        // Keeps only the zones whose game id is in `gameIdList`, in that list's order. For
        // example, ids ["107","100"] and cached games [100, 107, 999] yield [107, 100]. Duplicate
        // cache entries for one id are all kept, and null or empty input gives an empty list.
        List<GameZoneServerListBean> gameNameList = new ArrayList<>();
        if (gameZoneServerList==null || gameZoneServerList.size()<=0){
            return gameNameList;
        }

        for (String gameid: gameIdList) {
            for (GameZoneServerListBean gameZoneServerListBean:gameZoneServerList) {
                // The numeric id from the bean is turned into a string, because `gameIdList` holds
                // strings.
                if (gameid.equals(""+gameZoneServerListBean.getGameID())){
                    gameNameList.add(gameZoneServerListBean);
                }
            }
        }

        return gameNameList;
    }

    /**
     * 从本地缓存中获取大区服数据
     */
    private void getGameZoneServerList() {
        // Reads the cached JSON and parses and filters it on an io thread, then delivers it on the
        // main thread. The binding to `FragmentEvent.DESTROY` stops delivery once the fragment is
        // destroyed, and a parse error reaches the empty `onError`, so `initComplete` is then not
        // called.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, ""));
            }
        }).map(new Function<String, List<GameZoneServerListBean>>() {
            @Override
            public List<GameZoneServerListBean> apply(String json) throws Exception {
                return initGameName(GsonTools.fromJsonArray(json, GameZoneServerListBean.class));
            }
        }).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<GameZoneServerListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<GameZoneServerListBean> bean) {
                // Any exception thrown inside the fragment's `initComplete` is printed here
                // instead of reaching the stream.
                try {
                    view.initComplete(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取游戏对应的代练类型
     *
     * @param GameID
     * @return
     */
    public List<String> getLlwraplayout(String GameID) {

        // Every listed id gets a one-item list: "等级" for `GAME_ID_101` and "排位赛" for all the
        // others. An unknown id returns the empty `ArrayList`, and a null id throws on the first
        // `equals`.
        List<String> warpStrList = new ArrayList<>();

        if (GameID.equals(GAME_ID_156)) {
            String[] str = {"排位赛"};
            warpStrList = Arrays.asList(str);
        } else if (GameID.equals(GAME_ID_239)) {
            String[] str = {"排位赛"};
            warpStrList = Arrays.asList(str);
        } else if (GameID.equals(GAME_ID_100)) {
            String[] str = {"排位赛"};
            warpStrList = Arrays.asList(str);
        } else if (GameID.equals(GAME_ID_107)) {
            String[] str = {"排位赛"};
            warpStrList = Arrays.asList(str);
        } else if (GameID.equals(GAME_ID_101)) {
            String[] str = {"等级"};
            warpStrList = Arrays.asList(str);
        } else if (GameID.equals(GAME_ID_110)) {
            String[] str = {"排位赛"};
            warpStrList = Arrays.asList(str);
        } else if (GameID.equals(GAME_ID_121)) {
            String[] str = {"排位赛"};
            warpStrList = Arrays.asList(str);
        }else if (GameID.equals(GAME_ID_124)) {
            String[] str = {"排位赛"};
            warpStrList = Arrays.asList(str);
        }else if (GameID.equals(GAME_ID_133)) {
            String[] str = {"排位赛"};
            warpStrList = Arrays.asList(str);
        }else if (GameID.equals(GAME_ID_136)) {
            String[] str = {"排位赛"};
            warpStrList = Arrays.asList(str);
        }else if (GameID.equals(GAME_ID_138)) {
            String[] str = {"排位赛"};
            warpStrList = Arrays.asList(str);
        }
        return warpStrList;
    }


    /**
     * 初始化普通滚轮
     *
     * @param pvOptions
     * @param postion1
     * @param postion2
     * @param type
     */
    public void initOptionPicker(OptionsPickerView pvOptions, List<String> data, List<GameTierBean.TierListBean> TierList, List<GameZoneServerListBean.ZoneListBean> ZoneList, int postion1, int postion2, String type,String Title,String gameid) {

        //选项1
        ArrayList<String> options1Items = new ArrayList<>();
        //选项2
        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        // A non-null `data` list wins over `TierList` and `ZoneList` and gives a one-column wheel;
        // otherwise the tier list, or failing that the zone list, fills two columns.
        if (data != null || "loljcc".equals(type)) {
            options1Items.addAll(data);
        }
        else {
            if (TierList != null) {
                for (GameTierBean.TierListBean bean : TierList) {
                    options1Items.add(bean.getTierName());
                    ArrayList<String> list = new ArrayList<>();

                    // For "CurrentDuan" the top tiers get one empty sub-entry, so the second
                    // column shows nothing to pick. For game "136", tiers containing "大师" and the
                    // exact name "王者" still list their levels.
                    if (type.equals("CurrentDuan") && ((!gameid.equals("136") && bean.getTierName().contains("大师")) || bean.getTierName().equals("宗师")||
                            (!gameid.equals("136") && bean.getTierName().equals("王者")) || bean.getTierName().equals("王牌") || bean.getTierName().equals("战神") ||
                            bean.getTierName().equals("车神"))) {
                        list.add("");
                    } else {
                        for (GameTierBean.TierListBean.LevelListBean sBean : bean.getLevelList()) {
                            list.add(sBean.getLevelName());
                        }
                    }
                    options2Items.add(list);
                }
            }
            else if (ZoneList != null) {
                for (GameZoneServerListBean.ZoneListBean bean : ZoneList) {
                    options1Items.add(bean.getZoneName());
                    ArrayList<String> list = new ArrayList<>();
                    // Each zone contributes its servers as the second column, kept in the same
                    // index order as the zone names.
                    for (GameZoneServerListBean.ZoneListBean.ServerListBean sBean : bean.getServerList()) {
                        list.add(sBean.getServerName());
                    }
                    options2Items.add(list);
                }
            }
        }
        // The select listener and title are attached only when a new picker is built here. A
        // caller that passes an existing picker keeps that picker's original listener, and only
        // the items are replaced.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(view.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The listener routes by `type`. Several types open the next picker with a
                    // derived type (for example "lol2" then "lol2_1"), so one selection chain runs
                    // through repeated calls of this method.
                    if ("lol".equals(type) || "hpjy".equals(type) || "cfhx".equals(type)){
                        view.setleftviewData(data.get(options1));
                    }
                    else
                    if (type.contains("loljcc")){

                        // The "loljcc" chain: "loljcc_p" stores the mode and opens the tier popup
                        // flow; "loljcc_d" stores the mode and then asks for the last-season tier,
                        // then the game count. For example, mode "霓虹之夜", tier "黄金" and "3场" give
                        // "霓虹之夜 黄金 定位赛 3场".
                        if ("loljcc_p".equals(type)) {
                            jccgameType = gameModejccDatas.get(options1);
                            initduanCurrentReleaseScreenPopup(TierList,gameid,"当前段位",type);
                        } else  if ("loljcc_d".equals(type)) {
                            jccgameType = gameModejccDatas.get(options1);
                            initOptionPicker(null, lastjccWheeldatas, null, null, 0, -1, type + "_next", "上赛季段位",gameid);
                        }else if ("loljcc_d_next".equals(type)) {
                            olddw = data.get(options1);
                            initOptionPicker(null, needsWheeldatas, null, null, 0, -1, "loljcc_cc", "需要打的场次",gameid);
                        }else if ("loljcc_cc".equals(type)) {
                            view.selectzl(jccgameType+" "+olddw+" 定位赛 "+data.get(options1), type);
                        }
                    }
                    else if ("jcc_tx".equals(type)) {
                        view.setCliclroleInfo("" + tongxlistdata.get(options1), "jcc_tx");
                    }
                    else if ("lol2".equals(type)) {
                        //已有胜场
                        winnerNum = options1 + "";
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_65");
                        // Losses come from `screenings1`, whose index equals its count ("0场" is
                        // index 0), so "lol2_1" can use `options1` directly as the loss number.
                        initOptionPicker(null, screenings1, null, null, 0, -1, type + "_1", "当前负场",gameid);
                    } else if ("lol2_1".equals(type)) {
                        // Needs both tier entities set by the popups. For example, start "黄金"/"1",
                        // end "铂金"/"4", 2 wins and 1 loss give "黄金1" and "铂金4晋级赛已2胜1负".
                        view.selectzl(
                                startareaEntity.getServerName() + startareaEntity.getValue(),
                                endareaEntity.getServerName() + endareaEntity.getValue()+"晋级赛已"+winnerNum + "胜" + options1 + "负",
                                type,"");
                    }else if ("lolsy_d".equals(type)) {
                        //上赛段位
                        olddw = data.get(options1);
                        initOptionPicker(null, needsWheeldatas, null, null, 0, -1, "lolsy_d_c", "需要打的场次",gameid);
                    }
                    else if ("lol3".equals(type)) {
                        //上赛段位
                        GameTierBean.TierListBean tierListBean = TierList.get(options1);
                        String zname = "";
                        if (tierListBean.getLevelList() != null && tierListBean.getLevelList().size() > 0) {
                            zname = tierListBean.getLevelList().get(options2).getLevelName();
                        }
                        olddw = tierListBean.getTierName() + zname;
                        initOptionPicker(null, needsWheeldatas, null, null, 0, -1, "lol3_1", "需要打的场次",gameid);
                    }
                    else if ("lolsy_d_c".equals(type)) {
                        // This type puts a space on both sides of "定位赛", while "lol3_1" and
                        // "ydzy2_1" put none after it. The fragment receives exactly these
                        // strings.
                        view.selectzl(olddw + " 定位赛 " + data.get(options1), type);
                    }else if ("lol3_1".equals(type)) {
                        view.selectzl(olddw + " 定位赛" + data.get(options1), type);
                    }else  if("lol4".equals(type)) {
                        // The chosen mode is only staged here; `mychooseclick` copies it into
                        // `cugameType` after the token amounts are entered.
                        cugameType_c = gameModeDatas.get(options1);
                        TrurwEditDialog.create("请输入当前代币数量", "请输入目标代币数量", "当前代币", "目标代币", "lol4").setmChooseListener(mychooseclick).show(view.getChildFragmentManager(), "lol4");
                    }
                    else  if("lol5".equals(type)) {
                        cugameType_c = gameModeDatas2.get(options1);
                        TrurwEditDialog.create("请输入当前等级", "请输入目标等级", "当前等级", "目标等级", "lol5").setmChooseListener(mychooseclick).show(view.getChildFragmentManager(), "lol5");
                    }
                    else if ("lol_tx".equals(type)) {
                        view.setCliclroleInfo("" + tongxlistdata.get(options1), "lol_tx");
                    }else if ("ydzy2".equals(type)) {
                        //上赛段位
                        GameTierBean.TierListBean tierListBean = TierList.get(options1);
                        String zname = "";
                        if (tierListBean.getLevelList() != null && tierListBean.getLevelList().size() > 0) {
                            zname = tierListBean.getLevelList().get(options2).getLevelName();
                        }
                        olddw = tierListBean.getTierName() + zname;
                        // Uses `needsWheeldatas2`, so this flow offers 1 to 5 games instead of the
                        // 1 to 10 offered by "lol3".
                        initOptionPicker(null, needsWheeldatas2, null, null, 0, -1, "ydzy2_1", "需要打的场次",gameid);
                    }else if ("ydzy2_1".equals(type)) {
                        view.selectzl(olddw + " 定位赛" + data.get(options1), type);
                    }else {
                        // Any type not matched above, such as "CurrentDuan", returns the raw
                        // indexes to the fragment for it to interpret.
                        view.setOptionsValues(options1, options2, type);
                    }
                }
            }).setContentTextSize(15).setTitleSize(16).setSubCalSize(14)
                            .setDividerColor(Color.WHITE)
                            .setSelectOptions(postion1, postion2)
                            .setBgColor(Color.WHITE)
                            .setTitleBgColor(Color.WHITE)
                            .setTitleColor(Color.parseColor("#444444"))
                            .setCancelColor(Color.parseColor("#666666"))
                            .setSubmitColor(Color.parseColor("#666666"))
                            .setTextColorCenter(Color.parseColor("#444444"))
                            .setTextColorOut(Color.parseColor("#999999"))
                            .isCenterLabel(false).setTitleText(Title).build();
        }
        // With no second-column data, the one-level `setPicker` overload is used, so data-driven
        // wheels show a single column.
        if (options2Items.size() == 0) {
            pvOptions.setPicker(options1Items);
        } else {
            pvOptions.setPicker(options1Items, options2Items);
        }

        pvOptions.show();
    }

    /**
     * 当前段位
     */
    public void initduanCurrentReleaseScreenPopup(List<GameTierBean.TierListBean> currentDuanTierList,String gameID,String str,String type) {
        // Does not show a popup itself. It resets the target indexes, stores `GameID` and `type`
        // in fields that the later callbacks read, and prepares `startList`. It then asks the
        // server for the current-tier range, and `PostHttp` opens `showStartPop` when `SelectType`
        // is "0". Nothing happens when the fragment has no `areaEntity`.
        if (currentDuanTierList == null) {
            return;
        }

        selectTargetDuanLeftPos = 0;
        selectTargetDuanRihtPos = 0;
        selectTargetDuanRihtItemPos = -1;
        GameID = gameID;
        this.type = type;
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_60");

        // `modifyCutlist` may rewrite level lists of the caller's list in place, so the caller's
        // tier data changes too.
        startList = modifyCutlist(currentDuanTierList, type);
        if  (view.areaEntity != null) {
            // `PostHttp` checks this field, not the argument, to decide which popup to open after
            // the response.
            SelectType = "0";
            getOneScoreQueryEndTier(GameID, "", "0", view.areaEntity.getZoneServerID());
        }
    }

    private void showStartPop() {
        DwScreenPopup duanCurrentReleaseScreenPopup = DwScreenPopup.creat();
        // Passes the range names from the last server response, so the popup's limits follow the
        // most recent "OneScoreQueryEndTier" reply.
        duanCurrentReleaseScreenPopup.setDuanPopData(3, 1, true, GameID, startList, "" + startGrade + endGrade, startGrade, endGrade);
        duanCurrentReleaseScreenPopup.setAreaOnClick(new DwScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity bean, String value, int leftPos, int rightPos, int rightItemPos) {
                // A value such as "黄金 3" becomes server name "黄金" and value "3". Without a space
                // the whole value goes to `setValue`, and the server name keeps whatever the popup
                // put in the bean. Parts after a second space are dropped.
                if (value.contains(" ")) {
                    String[] list = value.split(" ");
                    bean.setValue(list[1]);
                    bean.setServerName(list[0]);
                } else {
                    bean.setValue(value);
                }

                startareaEntity = bean;
                selectCurrentDuanLeftPos = leftPos;
                selectCurrentDuanRihtPos = rightPos;
                selectCurrentDuanRihtItemPos = rightItemPos;
                // The full start value is sent as "Stier" with `SelectType` "1", so the reply's
                // first entry becomes `endGrade` and `showTargetPop` opens next.
                startGrade = value;
                LogUtil.e("startGrade;"+startGrade);
                if (view.areaEntity != null) {
                    SelectType = "1";
                    getOneScoreQueryEndTier(GameID, startGrade, "1", view.areaEntity.getZoneServerID());
                }
            }
        });
        duanCurrentReleaseScreenPopup.show(view.getFragmentManager(), "");
    }

    /**
     * 选择目标段位
     */
    private void showTargetPop() {
        DwScreenPopup duanTargetReleaseScreenPopup = DwScreenPopup.creat();

        // The target wheel comes from `startList`, with zero-level entries filtered for the types
        // that `wzlist` handles.
        endList = wzlist(startList, type);
        duanTargetReleaseScreenPopup.setDuanPopData(3, 1, false, GameID, endList, "" + startGrade + endGrade, startGrade, endGrade);

        duanTargetReleaseScreenPopup.setAreaOnClick(new DwScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity bean, String value, int leftPos, int rightPos, int rightItemPos) {
                if (value.contains(" ")) {
                    String[] list = value.split(" ");
                    bean.setValue(list[1]);
                    bean.setServerName(list[0]);
                } else {
                    bean.setValue(value);
                }
                // These indexes must be stored before `compareDuan`, because it reads them from
                // the fields rather than from its arguments.
                selectTargetDuanLeftPos = leftPos;
                selectTargetDuanRihtPos = rightPos;
                selectTargetDuanRihtItemPos = rightItemPos;
                endareaEntity = bean;
                //判断目标段位是否低于当前段位
                if (!compareDuan("", "", 1, GameID)){
                    return;
                }

        // Types that need a number open a single-field dialog whose type matches the one
        // `oneInputclick` checks. The others format both tiers at once through `selectzl`.
        if ("loljcc_p".equals(type)) {
            TrurwOneEditDialog.create("当前胜点",0,3,"loljcc_p","请输入0-99").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "loljcc_p");
        }
        else
                if ("lol1".equals(type)) {
            if (!startareaEntity.getServerName().contains("大师")){
                TrurwOneEditDialog.create("当前胜点",0,3,"lol1","请输入0-100").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "lol1");
            }else {
                TrurwOneEditDialog.create("当前胜点",0,3,"lol1","请输入当前胜点").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "lol1");
            }
                }else if ("lolsy_p".equals(type)){
                    // A start tier containing "钻石" or "大师" asks for the current win points.
                    // Otherwise the text is built directly, and a target containing "大师" gets "胜点"
                    // appended; for example, end "大师"/"50" gives "大师 50胜点".
                    String start = startareaEntity.getServerName();
                    String end = endareaEntity.getServerName();
                    if (start.contains("钻石")){
                        TrurwOneEditDialog.create("当前胜点",0,2,type,"请输入0-99").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), type);
                    }else if (startareaEntity.getServerName().contains("大师")){
                        TrurwOneEditDialog.create("当前胜点",0,4,type,"请输入当前胜点").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), type);
                    }else {
                        if (end.contains("钻石")){
                            view.selectzl(start+" "+startareaEntity.getValue(), end + endareaEntity.getValue(), type, "");
                        }else if (end.contains("大师")){
                            view.selectzl(start+" "+startareaEntity.getValue(), end+" "+endareaEntity.getValue()+"胜点", type, "");

                        }else {
                            view.selectzl(start+" "+startareaEntity.getValue(), end+" "+endareaEntity.getValue(), type, "");
                        }
                    }
                }else if ("hpjy".equals(type)){
            TrurwOneEditDialog.create("当前分数",0,4,"hpjy","请输入当前分数").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "hpjy");
                }else if ("ydzy".equals(type)){
                    if (!startareaEntity.getServerName().contains("大师")){
                        TrurwOneEditDialog.create("当前胜点",0,3,"ydzy","请输入0-100").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "ydzy");
                    }else {
                        TrurwOneEditDialog.create("当前胜点",0,4,"ydzy","请输入当前胜点").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "ydzy");
                    }
                }else if ("cfhx".equals(type)) {
            TrurwOneEditDialog.create("当前分数",0,4,"cfhx","请输入当前分数").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "cfhx");
                }else if ("mshjf".equals(type)) {
                    // For this type only the level values are sent, without the tier names.
                    view.selectzl(startareaEntity.getValue(), endareaEntity.getValue(), type, "");
                }else if ("wzry1".equals(type)) {
                    view.selectzl(startareaEntity.getServerName()+" "+startareaEntity.getValue(), endareaEntity.getServerName()+" "+endareaEntity.getValue(), type, "");
                }else if ("qqfcsy".equals(type)){
                    // A start tier containing "车神" needs a typed score. Otherwise the target text
                    // gets "分" appended when it contains "车神", for example "车神"+"800" giving
                    // "车神800分", and only the start value is sent.
                    startareaEntity.getServerName();
                    if (startareaEntity.getServerName().contains("车神")){
                        TrurwOneEditDialog.create("当前分数", 0, 4, "qqfcsy", "请输入当前分数").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "qqfcsy");
                    }else {
                        String endstr = endareaEntity.getServerName() + endareaEntity.getValue();
                        if (endstr.contains("车神")) {
                            endstr = endstr + "分";
                        }
                        view.selectzl(startareaEntity.getValue(), endstr, type, "");
                    }
                }else {
                    // Default format: tier name and value joined without a separator, for example
                    // "黄金" and "3" giving "黄金3".
                    view.selectzl(startareaEntity.getServerName()+startareaEntity.getValue(), endareaEntity.getServerName()+endareaEntity.getValue(), type, "");
                }
            }
        });
        duanTargetReleaseScreenPopup.show(view.getFragmentManager(),"");
    }


    /**
     * 大师（LOL手游）或传奇段位只保留一个同名小段
     * @param currentDuanTierList
     * @return
     * @param type
     */
    public List<GameTierBean.TierListBean> modifyCutlist(List<GameTierBean.TierListBean> currentDuanTierList,String type) {
        // Only a type containing "lolsy_p", or exactly equal to "loljcc", is changed. The key is
        // "大师" when the type is exactly "lolsy_p" and "传奇" otherwise. The tier with that exact
        // name gets a single level carrying its own name, so the popup shows one entry for it. The
        // same list object is returned.
        if (type.contains("lolsy_p") || type.equals("loljcc")) {
            if (currentDuanTierList.size() != 0) {
                // Also refreshes `TargetDuanTierList` from the cached tier data each time one of
                // these types is prepared.
                setTargetDuanTierList(currentDuanTierList);
                Iterator<GameTierBean.TierListBean> it = currentDuanTierList.iterator();
                while (it.hasNext()) {
                    GameTierBean.TierListBean tierListBean = it.next();
                    String key;
                    if (!type.equals("lolsy_p")){
                        key = "传奇";
                    }else {
                        key = "大师";
                    }
                    if (tierListBean.getTierName().equals(key)) {
                        List<GameTierBean.TierListBean.LevelListBean> LevelList = new ArrayList<>();
                        GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                        levelListBean.setLevelName(key);
                        LevelList.add(levelListBean);
                        tierListBean.setLevelList(LevelList);
                    }
                }
            }
        }
        return currentDuanTierList;
    }

    /**
     * 从本地缓存的段位数据中取出云顶（156）的段位列表作为目标段位
     *
     * @param currentDuanTierList
     */
    private void setTargetDuanTierList(List<GameTierBean.TierListBean> currentDuanTierList) {
        // Takes the first cached game whose id is 156. If none matches or the JSON fails to parse,
        // the exception is printed and the field keeps its previous value.
        String t_GameTierlist = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameTierlist, "");
        try {
            List<GameTierBean> currentBeanList = GsonTools.fromJsonArray(t_GameTierlist, GameTierBean.class);
            for (GameTierBean bean : currentBeanList) {
                if (156 == bean.getGameID()) {
                    TargetDuanTierList = bean.getTierList();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public List<GameTierBean.TierListBean> wzlist(List<GameTierBean.TierListBean> currentDuanTierList,String type) {
        // For these three types, builds a new list that copies tier names and drops levels named
        // exactly "0星" or "0钻". For example, levels ["0星","1星","2星"] become ["1星","2星"]. The input
        // list is not modified, and for other types the same list is returned.
        if ("wzry3".equals(type)  || "wzry1".equals(type)  || "lolsy_p".equals(type)){
            ArrayList<GameTierBean.TierListBean> targetDuanTierList = new ArrayList<>();
            if (currentDuanTierList.size() != 0) {
                for (int i = 0;i < currentDuanTierList.size(); i++){
                    GameTierBean.TierListBean bean = currentDuanTierList.get(i);
                    GameTierBean.TierListBean tierListBean = new GameTierBean.TierListBean();
                    tierListBean.setTierName(bean.getTierName());
                    List<GameTierBean.TierListBean.LevelListBean> beanlist = bean.getLevelList();
                    ArrayList<GameTierBean.TierListBean.LevelListBean> list1 = new ArrayList<>();
                    for (int z = 0; z < beanlist.size(); z++) {
                        GameTierBean.TierListBean.LevelListBean levelListBean = beanlist.get(z);
                        if (!levelListBean.getLevelName().equals("0星") && !levelListBean.getLevelName().equals("0钻")){
                            list1.add(levelListBean);
                        }

                    }
                    tierListBean.setLevelList(list1);
                    targetDuanTierList.add(tierListBean);
                }
                return targetDuanTierList;
            }else {
                return targetDuanTierList;
            }
        }else {
            return currentDuanTierList;
        }
    }

    /**
     * 选择目标段位的弹窗
     *
     * @param currentDuanTierList
     */
    private void nexduanCurrentReleaseScreenPopup(List<GameTierBean.TierListBean> currentDuanTierList, String gameID,String str,String type) {
        if (currentDuanTierList == null) {
            return;
        }

        //选择目标段位
        ReleaseScreenPopup duanTargetReleaseScreenPopup = ReleaseScreenPopup.creat();
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_61");
        //设置数据源
        duanTargetReleaseScreenPopup.setDuanPopData(4, gameID, wzlist(currentDuanTierList,type), selectTargetDuanLeftPos, selectTargetDuanRihtPos, selectTargetDuanRihtItemPos,"", selectCurrentDuanLeftPos, selectCurrentDuanRihtItemPos);
        //目标段位回调

        duanTargetReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity bean, String value, int leftPos, int rightPos, int rightItemPos) {
                // This popup reports values as "name/value". For example, "黄金/3" gives server name
                // "黄金" and value "3", and a value without "/" only shows a toast and leaves all
                // selection state unchanged.
                String[] list = value.split("/");
                if (list.length <= 1) {
                    ToastUtils.showLong("数据异常请重试");
                    return;
                }
                bean.setValue(list[1]);
                bean.setServerName(list[0]);
                selectTargetDuanLeftPos = leftPos;
                selectTargetDuanRihtPos = rightPos;
                selectTargetDuanRihtItemPos = rightItemPos;
                endareaEntity = bean;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_77");

                //判断目标段位是否低于当前段位
                if (!compareDuan("", "", 1, gameID)){
                    return;
                }

                // The per-type handling matches `showTargetPop`, except that "qqfcsy" without a
                // "车神" start sends the start tier name together with its value.
                if ("loljcc_p".equals(type)) {
                    TrurwOneEditDialog.create("当前胜点",0,3,"loljcc_p","请输入0-99").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "loljcc_p");
                }else
                if ("lol1".equals(type)) {
                    if (!startareaEntity.getServerName().contains("大师")){
                        TrurwOneEditDialog.create("当前胜点",0,3,"lol1","请输入0-100").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "lol1");
                    }else {
                        TrurwOneEditDialog.create("当前胜点",0,3,"lol1","请输入当前胜点").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "lol1");
                    }
                }else if ("lolsy_p".equals(type)){
                    String start = startareaEntity.getServerName();
                    String end = endareaEntity.getServerName();
                    if (start.contains("钻石")){
                        TrurwOneEditDialog.create("当前胜点",0,2,type,"请输入0-99").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), type);
                    }else if (startareaEntity.getServerName().contains("大师")){
                        TrurwOneEditDialog.create("当前胜点",0,4,type,"请输入当前胜点").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), type);
                    }else {
                        if (end.contains("钻石")){
                            view.selectzl(start+" "+startareaEntity.getValue(), end + endareaEntity.getValue(), type, "");
                        }else if (end.contains("大师")){
                            view.selectzl(start+" "+startareaEntity.getValue(), end+" "+endareaEntity.getValue()+"胜点", type, "");

                        }else {
                            view.selectzl(start+" "+startareaEntity.getValue(), end+" "+endareaEntity.getValue(), type, "");
                        }
                    }
                }else if ("hpjy".equals(type)){
                    TrurwOneEditDialog.create("当前分数",0,4,"hpjy","请输入当前分数").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "hpjy");
                }else if ("ydzy".equals(type)){
                    if (!startareaEntity.getServerName().contains("大师")){
                        TrurwOneEditDialog.create("当前胜点",0,3,"ydzy","请输入0-100").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "ydzy");
                    }else {
                        TrurwOneEditDialog.create("当前胜点",0,4,"ydzy","请输入当前胜点").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "ydzy");
                    }
                }else if ("cfhx".equals(type)) {
                    TrurwOneEditDialog.create("当前分数",0,4,"cfhx","请输入当前分数").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "cfhx");
                }else if ("mshjf".equals(type)) {
                    view.selectzl(startareaEntity.getValue(), endareaEntity.getValue(), type, "");
                }else if ("wzry1".equals(type)) {
                    view.selectzl(startareaEntity.getServerName()+" "+startareaEntity.getValue(), endareaEntity.getServerName()+" "+endareaEntity.getValue(), type, "");
                }else if ("qqfcsy".equals(type)){
                    startareaEntity.getServerName();
                    if (startareaEntity.getServerName().contains("车神")){
                        TrurwOneEditDialog.create("当前分数", 0, 4, "qqfcsy", "请输入当前分数").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "qqfcsy");
                    }else {
                        String endstr = endareaEntity.getServerName() + endareaEntity.getValue();
                        if (endstr.contains("车神")) {
                            endstr = endstr + "分";
                        }
                        view.selectzl(startareaEntity.getServerName()+startareaEntity.getValue(), endstr, type, "");
                    }
                }else {
                    view.selectzl(startareaEntity.getServerName()+startareaEntity.getValue(), endareaEntity.getServerName()+endareaEntity.getValue(), type, "");
                }
            }
        });
        duanTargetReleaseScreenPopup.show(view.getChildFragmentManager(), "");
    }

    public void initTrurwEditDialog(String type) {
        // Both numbers are parsed with `Integer.parseInt`, so the dialog must supply digits. Each
        // must lie in 1..150 inclusive, and "30" and "60" give "宝典 30级-60级". On a range error the
        // dialog stays open.
        TrurwEditDialog.create("请输入当前等级","请输入目标等级","当前等级","目标等级",type).setmChooseListener(new TrurwEditDialog.ChooseClickListener() {
            @Override
            public void click(TrurwEditDialog dialog, int index, String start, String enstr, String type) {
                int instart = Integer.parseInt(start);
                if (instart<1 || instart>150){
                    ToastUtils.showLong("当前等级必须在1-150之间");
                    return;
                }
                int enint = Integer.parseInt(enstr);
                if (enint<1 || enint>150){
                    ToastUtils.showLong("目标等级必须在1-150之间");
                    return;
                }
                dialog.dismiss();
                String grade = start+"级-"+enstr+"级";
                view.selectGrade("宝典 "+grade, type);
            }
        }).show(view.getChildFragmentManager(), type);
    }

    /**
     * 比较当前段位跟新段位的大小
     *
     * @param start
     * @param end
     * @return
     */
    private boolean compareDuan(String start, String end, int type,String gameid) {
        // Only `type` 1 compares; any other value returns true. The `start` and `end` arguments
        // are not read, because the comparison uses the stored popup indexes.
        String hintTxt;
        if (gameid.equals(GAME_ID_101)){
            hintTxt = "目标等级不能低于当前等级";
        }else {
            hintTxt = "目标段位不能低于当前段位";
        }
        if (type == 1) {
            int selectCurrentDuanLeftPos = this.selectCurrentDuanLeftPos;
            int selectTargetDuanLeftPos = this.selectTargetDuanLeftPos;
            // Tiers are ordered by left index, then middle index, then right item index, the way
            // words are ordered in a dictionary. A lower target at the first differing level is
            // rejected with a short toast.
            if (selectCurrentDuanLeftPos > selectTargetDuanLeftPos){//左侧
                ToastUtils.showShort(hintTxt);
                return false;
            }
            if (selectCurrentDuanLeftPos == selectTargetDuanLeftPos && selectCurrentDuanRihtPos > selectTargetDuanRihtPos){//中间
                ToastUtils.showShort(hintTxt);
                return false;
            }
            if (selectCurrentDuanLeftPos == selectTargetDuanLeftPos &&  selectCurrentDuanRihtPos == selectTargetDuanRihtPos ){//右侧
                // On equal left and middle indexes, games 107 and 156 accept an equal right item,
                // while all others need a strictly higher one. For example, current (2,0,3) and
                // target (2,0,3) pass for 107 and fail for 100.
                if (gameid.equals(GAME_ID_107)||gameid.equals(GAME_ID_156)) {
                    if (selectCurrentDuanRihtItemPos > selectTargetDuanRihtItemPos) {//右侧
                        ToastUtils.showShort(hintTxt);
                        return false;
                    }
                }else {
                    if (selectCurrentDuanRihtItemPos >= selectTargetDuanRihtItemPos){//右侧
                        ToastUtils.showShort(hintTxt);
                        return false;
                    }
                }
            }
        }

        return true;
    }
    public void setjsInfo(String gameId,String gameTypeName,String zltext) {
        // Clears the staged peak score so that a value from an earlier, cancelled chain is not
        // committed by "wzry3_1".
        zldfsfens_c = "";
        if (GAME_ID_110.equals(gameId)){
            if ("排位赛".equals(gameTypeName)){
                // The dialog is created with type "syrzsm", which `oneInputclick` checks, while
                // "rzsum" is only the fragment-manager tag.
                TrurwOneEditDialog.create("忍者数量", 1, 14, "syrzsm", "请输入忍者数量，例：3s3a").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "rzsum");
            }
        }else if (GAME_ID_107.equals(gameId)){
            if ("排位赛".equals(gameTypeName)){
                TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry1", "请输入铭文等级1-150").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "wzry1");
            }else if ("巅峰赛".equals(gameTypeName)){
                TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry1", "请输入铭文等级1-150").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "wzry1");
            }else {
                // Game 107 task types other than ranked or peak need the order task text first. A
                // task containing "王者" asks for the peak score and then the inscription level
                // ("wzry3_2", then "wzry3_1"); other tasks ask only for the level.
                if ("".equals(zltext)){
                    ToastUtils.showLong("请先选择订单任务!");
                    return;
                }
                if (zltext.contains("王者")){
                    TrurwOneEditDialog.create("巅峰赛分数", 0, 5, "wzry3_2", "请输入巅峰赛分数").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "wzry3_2");
                }else {
                    TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry3_1", "请输入铭文等级1-150").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "wzry3_1");
                }
            }
        }else if (GAME_ID_100.equals(gameId)){
            // Games 100 and 138 use "lol_tx" and game 239 uses "jcc_tx"; both pickers send the
            // chosen pass entry to `setCliclroleInfo`.
            initOptionPicker(null, tongxlistdata, null, null, 0, -1, "lol_tx", "通行证",gameId);
        }else if (GAME_ID_138.equals(gameId)){
            initOptionPicker(null, tongxlistdata, null, null, 0, -1, "lol_tx", "通行证",gameId);
        }else if (GAME_ID_239.equals(gameId)){
            initOptionPicker(null, tongxlistdata, null, null, 0, -1, "jcc_tx", "通行证",gameId);
        }
    }

    public void setleftview(String gameId) {
        // Game 107 loads heroes from the network; games 100, 124 and 133 show a ranked-type wheel.
        // Any other id does nothing.
        if (GAME_ID_107.equals(gameId)){
            GetHeroDatas(gameId);
        }else if (GAME_ID_100.equals(gameId)){
            showpwType(gameId,"lol");
        }else if (GAME_ID_124.equals(gameId)){
            showpwType(gameId,"hpjy");
        }else if (GAME_ID_133.equals(gameId)){
            showpwType(gameId,"cfhx");
        }
    }

    private void showpwType(String gameId,String type) {
        List<String> paiWheeldatas = null;
        if (GAME_ID_100.equals(gameId)){
            paiWheeldatas = Arrays.asList("单双排","灵活组排");
        }else if (GAME_ID_124.equals(gameId)){
            paiWheeldatas = Arrays.asList("第三人称单排","第三人称双排","第三人称四排");
        }else if (GAME_ID_133.equals(gameId)){
            paiWheeldatas = Arrays.asList("自由排位","职业排位");
        }
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_66");
        // The picker type ("lol", "hpjy" or "cfhx") makes the select listener send the chosen
        // entry straight to `setleftviewData`.
        initOptionPicker(null, paiWheeldatas, null, null, 0, -1, type, "选择排位类型",gameId);
    }

    public void inputbranch(String gameid,String type) {
        // Only "wzry2" opens the two-field score dialog; `mychooseclick` then checks the current
        // score range.
        if ("wzry2".equals(type)){
                TrurwEditDialog.create("请输入当前分数,限1000-3000","请输入目标分数","当前分数","目标分数","wzry2").setmChooseListener(mychooseclick).show(view.getChildFragmentManager(), "wzry2");
        }
    }

    /** 生成上赛季段位列表，新号、大师、宗师、王者没有小段，其余段位为4到1 */
    private List<GameTierBean.TierListBean> GetLastSeasonTierList(){
        List<GameTierBean.TierListBean> TierList = new ArrayList<>();
        for (String str: lastSeasonWheeldatas) {
            GameTierBean.TierListBean tierListBean = new GameTierBean.TierListBean();
            List<GameTierBean.TierListBean.LevelListBean> LevelList = new ArrayList<>();
            tierListBean.setTierName(str);
            // Names are compared exactly. For example, "黄金" gets levels "4","3","2","1" in that
            // order, while "大师" gets an empty list, so the "lol3" picker yields just "大师".
            if (!str.equals("新号") && !str.equals("大师") && !str.equals("宗师") && !str.equals("王者")) {
                for (int i = 4; i>0; i--){
                    GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                    levelListBean.setLevelName(""+i);
                    LevelList.add(levelListBean);
                }
            }
            tierListBean.setLevelList(LevelList);
            TierList.add(tierListBean);
        }
        return TierList;
    }

    /**
     * A single listener for every single-field dialog, routed by the type given at `create`. A
     * branch that fails validation returns without dismissing, so the dialog stays open for
     * correction. Most branches read both tier entities, so the tier popups must have completed
     * first.
     */
    TrurwOneEditDialog.ChooseClickListener oneInputclick = new TrurwOneEditDialog.ChooseClickListener() {
        @Override
        public void click(DialogFragment dialogFragment, int index, String start, String type) {
            // Win points are not range-checked here. For example, start "黄金2", 40 points and
            // target "铂金4" give "<mode> 黄金2", "铂金4" and extra "已有40胜点"; a start containing "大师"
            // becomes "大师40胜点" with an empty extra.
            if ("loljcc_p".equals(type)) {
                dialogFragment.dismiss();
                inscriptionNum = start;
                String dstart = startareaEntity.getServerName() + startareaEntity.getValue();
                String tend = endareaEntity.getServerName() + endareaEntity.getValue();
                if (tend.contains("大师") && !tend.contains("胜点")) {
                    tend = tend + "胜点";
                }
                if (dstart.contains("大师")) {
                    dstart = "大师" + inscriptionNum + "胜点";
                    view.selectzl(jccgameType + " " + dstart, tend, type, "");
                } else {
                    view.selectzl(jccgameType + " " + dstart, tend, type, "已有" + inscriptionNum + "胜点");
                }
            } else if ("lolsy_p".equals(type)) {
                // Only a start tier named exactly "大师" compares against the target, whose value
                // must parse as an integer. For example, 120 against a target of 100 is rejected,
                // and 80 passes.
                int instart = Integer.parseInt(start);
                if (startareaEntity.getServerName().equals("大师")) {
                    int intend = Integer.parseInt(endareaEntity.getValue());
                    if (instart >= intend) {
                        ToastUtils.showShort("当前胜点要求低于目标段位胜点");
                        return;
                    }
                }
                dialogFragment.dismiss();
                inscriptionNum = start;
                String startS = startareaEntity.getServerName();
                String endS = endareaEntity.getServerName();
                // The formatting depends on the start and target names. For example, start
                // "钻石"/"2" with 30 points and target "大师"/"100" give "钻石2", "大师 100胜点 " and
                // "已有30胜点".
                if (startS.equals("钻石")) {
                    if (endS.equals("钻石")) {
                        view.selectzl(startS + startareaEntity.getValue(), endS + endareaEntity.getValue() + " ", type, "已有" + inscriptionNum + "胜点");
                    } else {
                        view.selectzl(startS + startareaEntity.getValue(), endS + " " + endareaEntity.getValue() + "胜点 ", type, "已有" + inscriptionNum + "胜点");
                    }
                } else if (startS.equals("大师")) {
                    view.selectzl(startS + " " + inscriptionNum + "胜点", endS + " " + endareaEntity.getValue() + "胜点", type, "");
                } else if (endS.contains("大师")) {
                    view.selectzl(startS + startareaEntity.getValue(), endS + endareaEntity.getValue() + "胜点", type, "");
                } else {
                    view.selectzl(startS + startareaEntity.getValue(), endS + endareaEntity.getValue(), type, "");
                }
            } else if ("syrzsm".equals(type)) {
                dialogFragment.dismiss();
                // Any text is accepted here without checks and kept in `hyrz`, which `destroy`
                // saves.
                hyrz = start;
                view.setCliclroleInfo("忍者数目" + start, type);
            } else if ("wzry1".equals(type)) {
                // First step of the inscription chain: a level in 1..150 is staged in
                // `inscriptionNum_c` and the hero-count dialog opens. For example, 80 and then 25
                // heroes give "铭文80级  英雄25个".
                int instart = Integer.parseInt(start);
                if (instart >= 1 && instart <= 150) {
                    dialogFragment.dismiss();
                    inscriptionNum_c = start;
                    TrurwOneEditDialog.create("英雄数量", 0, 4, "wzry2", "英雄数量").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "wzry2");
                } else {
                    ToastUtils.showLong("请输入铭文等级1-150");
                }
            } else if ("wzry2".equals(type)) {
                dialogFragment.dismiss();
                inscriptionNum = inscriptionNum_c;
                inscriptionHeroes = start;
                view.setCliclroleInfo("铭文" + inscriptionNum + "级  英雄" + inscriptionHeroes + "个", type);
            } else if ("wzry3".equals(type)) {
                dialogFragment.dismiss();
                view.setleftviewData(start);
            } else if ("wzry3_1".equals(type)) {
                // Commits the staged peak score together with the level. With `zldfsfens_c` set to
                // "1500" and level 90 the text is "巅峰赛1500分 铭文90级"; when the peak-score step was
                // skipped, the prefix is omitted.
                int instart = Integer.parseInt(start);
                if (instart >= 1 && instart <= 150) {
                    dialogFragment.dismiss();
                    inscriptionNum = start;
                    zldfsfens = zldfsfens_c;
                    String newaddString = "";
                    if (!TextUtils.isEmpty(zldfsfens)) {
                        newaddString = "巅峰赛" + zldfsfens + "分 ";
                    }
                    view.setCliclroleInfo(newaddString + "铭文" + inscriptionNum + "级", "wzry3_1");
                } else {
                    ToastUtils.showLong("请输入铭文等级1-150");
                }
            } else if ("wzry3_2".equals(type)) {
                dialogFragment.dismiss();
                zldfsfens_c = start;
                TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry3_1", "请输入铭文等级1-150").setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "wzry3_1");
            } else if ("lol1".equals(type)) {
                // The target value is parsed as an integer even for non-"大师" starts, so it must be
                // numeric. A "大师" start needs current points below the target and stores "0";
                // other starts need 0..100 and store the typed value.
                int instart = Integer.parseInt(start);
                int eint = Integer.parseInt(endareaEntity.getValue());
                if (startareaEntity.getServerName().contains("大师")) {
                    if (eint < 0 || instart >= eint) {
                        ToastUtils.showLong("当前胜点必须小于目标胜点");
                        return;
                    }
                    inscriptionNum = "0";
                } else {
                    if (instart < 0 || instart > 100) {
                        ToastUtils.showLong("当前胜点必须是0-100");
                        return;
                    }
                    inscriptionNum = start;
                }
                dialogFragment.dismiss();
                startareaEntity.getServerName();
                String ens = "已有" + start + "胜点";
                String sstr;
                if (!startareaEntity.getServerName().contains("大师")) {
                    sstr = startareaEntity.getServerName() + startareaEntity.getValue();
                } else {
                    ens = "";
                    sstr = startareaEntity.getServerName() + start + "胜点";
                }
                // For example, start "钻石"/"2" with 50 points and target "大师"/"100" give "钻石2",
                // "大师100胜点" and "已有50胜点"; a "大师" start instead shows its own points and an empty
                // extra.
                String endstr = endareaEntity.getServerName() + endareaEntity.getValue();
                if (endstr.contains("大师")) {
                    endstr = endstr + "胜点";
                }
                view.selectzl(sstr, endstr, type, ens);
            } else if ("hpjy".equals(type)) {
                // `setCJGamenHint` writes the rejection text into `hint` before returning false,
                // so the toast shows the message from this call.
                if (!setCJGamenHint(start, startareaEntity.getServerName() + startareaEntity.getValue(),
                        endareaEntity.getServerName() + endareaEntity.getValue())) {
                    ToastUtils.showLong(hint);
                    return;
                }
                dialogFragment.dismiss();
                String sstr = startareaEntity.getServerName();
                // A start tier containing "王牌" shows the typed score in place of its level value.
                if (sstr.contains("王牌")) {
                    sstr = sstr + start;
                } else {
                    sstr = startareaEntity.getServerName() + startareaEntity.getValue();
                }
                String endstr = endareaEntity.getServerName() + endareaEntity.getValue();
                inscriptionNum = start;
                view.selectzl(sstr, endstr, type, "已有" + start + "分");
            } else if ("ydzy".equals(type)) {
                // Same checks as "lol1", but the typed points are stored in every case, and a "大师"
                // start is shown as "大师<points>胜点".
                int instart = Integer.parseInt(start);
                int eint = Integer.parseInt(endareaEntity.getValue());
                if (startareaEntity.getServerName().contains("大师")) {
                    if (eint < 0 || instart >= eint) {
                        ToastUtils.showLong("当前胜点必须小于目标胜点");
                        return;
                    }
                } else if (instart < 0 || instart > 100) {
                    ToastUtils.showLong("当前胜点必须是0-100");
                    return;
                }
                dialogFragment.dismiss();
                inscriptionNum = start;
                startareaEntity.getServerName();
                String msg = "已有" + start + "胜点";
                String sstr;
                if (!startareaEntity.getServerName().contains("大师")) {
                    sstr = startareaEntity.getServerName() + startareaEntity.getValue();
                } else {
                    msg = "";
                    sstr = "大师" + inscriptionNum + "胜点";
                }
                String endstr = endareaEntity.getServerName() + endareaEntity.getValue();
                if (endstr.contains("大师")) {
                    endstr = endstr + "胜点";
                }
                view.selectzl(sstr, endstr, type, msg);
            } else if ("qqfcsy".equals(type)) {
                // The score may equal the target value but not exceed it. A "车神" start shows
                // "车神<score>分"; other starts send only the tier name, without the level value.
                int instart = Integer.parseInt(start);
                int inend = Integer.parseInt(endareaEntity.getValue());
                if (instart > inend) {
                    ToastUtils.showLong("当前分数不能大于目标分数");
                    return;
                }
                dialogFragment.dismiss();
                String sstr = startareaEntity.getServerName();
                if (startareaEntity.getServerName().contains("车神")) {
                    sstr = "车神" + instart + "分";
                }
                String endstr = endareaEntity.getServerName() + endareaEntity.getValue();
                if (endstr.contains("车神")) {
                    endstr = endstr + "分";
                }
                view.selectzl(sstr, endstr, type, "");
            } else if ("cfhx".equals(type)) {
                // Range lookup uses only the start value as the title, for example "精英", not the
                // server name.
                if (!setCFGamenHint(start, startareaEntity.getValue())) {
                    ToastUtils.showLong(hint);
                    return;
                }
                dialogFragment.dismiss();
                inscriptionNum = start;
                view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(),
                        endareaEntity.getServerName() + endareaEntity.getValue(), type, "已有" + start + "分");
            }
        }
    };

    /**
     * Listener for the two-field dialogs, routed by type. Unless a branch checks both fields, only
     * the current value is range-checked, and a failed check leaves the dialog open.
     */
    public TrurwEditDialog.ChooseClickListener mychooseclick = new TrurwEditDialog.ChooseClickListener() {
        @Override
        public void click(TrurwEditDialog dialog, int index, String start, String enstr, String type) {
            if ("wzry2".equals(type)) {
                int instart = Integer.parseInt(start);
                // For example, "1800" and "2200" give "1800分" and "2200分". The target score has no
                // range check.
                if (instart < 1000 || instart > 3000) {
                    ToastUtils.showLong("当前分数必须在1000-3000之间");
                    return;
                }
                dialog.dismiss();
                view.selectzl(start+"分",  enstr+"分", type,"");
            }else if ("wzry3".equals(type)) {
                int instart = Integer.parseInt(start);
                if (instart < 1 || instart > 20000) {
                    ToastUtils.showLong("当前战力必须在1-20000之间");
                    return;
                }
                dialog.dismiss();
                // The extra text is the start tier name and value, so this type needs
                // `startareaEntity` set beforehand.
                view.selectzl(start+"分",  enstr+"分", type,
                        startareaEntity.getServerName()+" "+startareaEntity.getValue());
            }else if ("lol4".equals(type)) {
                Integer.parseInt(start);
                dialog.dismiss();
                // Token amounts are not range-checked. For example, "10" and "50" give "代币10个-50个
                // <mode>", with the mode committed from `cugameType_c`.
                xmfyaoq = start+"个"+"-"+enstr+"个";
                cugameType = cugameType_c;
                view.selectzl("代币"+xmfyaoq+" "+cugameType, type);
            }else if ("lol5".equals(type)) {
                int instart = Integer.parseInt(start);
                if (instart < 1 || instart > 150) {
                    ToastUtils.showLong("当前等级必须在1-150之间");
                    return;
                }
                int enint = Integer.parseInt(enstr);
                if (enint<1 || enint>150){
                    ToastUtils.showLong("目标等级必须在1-150之间");
                    return;
                }
                dialog.dismiss();
                // Both levels must be in 1..150. For example, "20" and "40" give "20级-40级
                // <mode>", with two spaces before the mode.
                xmfyaoq = start+"级"+"-"+enstr+"级";
                cugameType = cugameType_c;
                view.selectzl(xmfyaoq+"  "+cugameType, type);
            }else if ("loljcc_grade".equals(type)) {
                int instart = Integer.parseInt(start);
                if (instart < 1 || instart > 150) {
                    ToastUtils.showLong("当前等级必须在1-150之间");
                    return;
                }
                int enint = Integer.parseInt(enstr);
                if (enint<1 || enint>150){
                    ToastUtils.showLong("目标等级必须在1-150之间");
                    return;
                }
                dialog.dismiss();
                xmfyaoq = start+"级"+"-"+enstr+"级";
                cugameType = cugameType_c;
                // Prefixed with the mode chosen in the "loljcc" pickers, so an empty `jccgameType`
                // leaves a leading space.
                view.selectGrade(jccgameType+" "+xmfyaoq+" ", type);
            }

        }
    };

    /**
     * Shared message buffer: the validators set it on failure and clear it on success, and callers
     * show it right after a false return.
     */
    String hint = "";
    /**
     * An empty input passes without checks. A known title maps to an inclusive range; for example,
     * "精英" allows 1300..1499, so 1400 passes and 1550 fails with "…1300-1499分…". An unknown title
     * leaves both limits at 0, so only a score of 0 passes.
     */
    private boolean setCFGamenHint(String grades, String currentTitle){
        if (!TextUtils.isEmpty(grades)){
            int grade = Integer.parseInt(grades);
            int ContrastGrade,minimumGrade = 0;
            LogUtil.e("CurrentTitle1:"+currentTitle) ;
            if (currentTitle.equals("新锐")){
                ContrastGrade = 1299;
                minimumGrade = 1000;
            }else if (currentTitle.equals("精英")){
                ContrastGrade = 1499;
                minimumGrade = 1300;
            }else if (currentTitle.equals("专家")){
                ContrastGrade = 1699;
                minimumGrade = 1500;
            }else if (currentTitle.equals("专家S")){
                ContrastGrade = 1899;
                minimumGrade = 1700;
            }else if (currentTitle.equals("大师")){
                ContrastGrade = 1999;
                minimumGrade = 1900;
            }else if (currentTitle.equals("大师S")){
                ContrastGrade = 2099;
                minimumGrade = 2000;
            }else if (currentTitle.equals("大师SS")){
                ContrastGrade = 2199;
                minimumGrade = 2100;
            }else if (currentTitle.equals("枪王")){
                ContrastGrade = 2299;
                minimumGrade = 2200;
            }else if (currentTitle.equals("枪王S")){
                ContrastGrade = 2399;
                minimumGrade = 2300;
            }else if (currentTitle.equals("枪王SS")){
                ContrastGrade = 2499;
                minimumGrade = 2400;
            }else if (currentTitle.equals("枪王SSS")){
                ContrastGrade = 2599;
                minimumGrade = 2500;
            }else if (currentTitle.equals("枪皇")){
                ContrastGrade = 2699;
                minimumGrade = 2600;
            }else if (currentTitle.equals("枪皇S")){
                ContrastGrade = 2799;
                minimumGrade = 2700;
            }else if (currentTitle.equals("枪皇SS")){
                ContrastGrade = 2899;
                minimumGrade = 2800;
            }else if (currentTitle.equals("枪皇SSS")){
                ContrastGrade = 2999;
                minimumGrade = 2900;
            }else if (currentTitle.equals("枪圣")){
                ContrastGrade = 3099;
                minimumGrade = 3000;
            }else if (currentTitle.equals("枪圣S")){
                ContrastGrade = 3199;
                minimumGrade = 3100;
            }else if (currentTitle.equals("枪圣SS")){
                ContrastGrade = 3299;
                minimumGrade = 3200;
            }else if (currentTitle.equals("枪圣SSS")){
                ContrastGrade = 3399;
                minimumGrade = 3300;
            }else if (currentTitle.equals("枪神")){
                ContrastGrade = 3599;
                minimumGrade = 3400;
            }else if (currentTitle.equals("传奇")){
                ContrastGrade = 5000;
                minimumGrade = 3600;
            }else {
                ContrastGrade = 0;
            }
            LogUtil.e("ContrastGrade:"+ContrastGrade+"\tminimumGrade；"+minimumGrade);
            if (!setCFHint(grade,ContrastGrade,minimumGrade,minimumGrade+"-"+ContrastGrade,currentTitle)) return false;
        }
        return true;
    }

    private boolean setCFHint(int grade, int ContrastGrade, int minimumGrade,String section,String currentTitle) {
        // Both ends are inclusive: for example, with min 1000 and max 1299, both 1000 and 1299
        // pass.
        if (grade > ContrastGrade || grade < minimumGrade) {
            hint = "您填写的分数与段位不符，"+currentTitle+"分数区间在"+section+"分，请正确填写";
            return false;
        }

        hint = "";
        return true;
    }

    private boolean setCJGamenHint(String grades, String currentTitle, String targetTitle){
        // A target containing "王牌" or "战神" is read as a number from its third character onward;
        // for example, "王牌4500" gives 4500.
        int targetGrade = 0;
        if (targetTitle.contains("王牌") || targetTitle.contains("战神")){targetGrade = Integer.parseInt(targetTitle.substring(2,targetTitle.length()));}
        if (currentTitle.contains("星钻") || currentTitle.contains("皇冠") || currentTitle.contains("王牌") || currentTitle.contains("战神")){}
        if (!TextUtils.isEmpty(grades)) {
            int grade = Integer.parseInt(grades);
            int ContrastGrade;
            if (currentTitle.contains("青铜")) {
                // Each tier spans 100 points set by the current right-item index: max = (index +
                // 1) × 100 + base, min = max − 100. For example, "白银" with index 2 gives
                // 1900..2000, and index -1 gives the base itself as the max.
                ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 1200;
                if (!setCjHint(grade, ContrastGrade, currentTitle))
                    return false;
            } else if (currentTitle.contains("白银")) {
                ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 1700;
                if (!setCjHint(grade, ContrastGrade, currentTitle))
                    return false;
            } else if (currentTitle.contains("黄金")) {
                ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 2200;
                if (!setCjHint(grade, ContrastGrade, currentTitle))
                    return false;
            } else if (currentTitle.contains("白金") || currentTitle.contains("铂金")) {
                ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 2700;
                if (!setCjHint(grade, ContrastGrade, currentTitle))
                    return false;
            } else if (currentTitle.contains("星钻")) {
                ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 3200;
                if (grade > ContrastGrade || grade < ContrastGrade - 100) {
                    hint = "您填写的分数与段位不符，" + currentTitle + "分数区间在" + (ContrastGrade - 100) + "-" + ContrastGrade + "分，请正确填写";
                    return false;
                }
            } else if (currentTitle.contains("皇冠")) {
                ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 3700;
                if (grade > ContrastGrade || grade < ContrastGrade - 100) {
                    hint = "您填写的分数与段位不符，" + currentTitle + "分数区间在" + (ContrastGrade - 100) + "-" + ContrastGrade + "分，请正确填写";
                    return false;
                }
            } else if (currentTitle.contains("王牌") || currentTitle.contains("战神")) {
                // For the top tiers, the score must be at least 4200 and below the target number,
                // and equal to it is rejected with its own message. For example, target 4500
                // accepts 4300 and rejects 4500. Titles matching no rule pass unchecked.
                ContrastGrade = targetGrade;
                if (grade == targetGrade){
                    hint = "您填写的分数与目标段位相同，请正确填写";
                    return false;
                }
                else if (grade >= ContrastGrade || grade < 4200){
                    hint = "您填写的分数与段位不符，" + currentTitle + "分数区间在4200-" + ContrastGrade + "分，请正确填写";
                    return false;
                }
            }
        }
        hint = "";
        return true;
    }

    private boolean setCjHint(int grade, int ContrastGrade, String currentTitle) {

        // Inclusive band of 100 points that ends at `ContrastGrade`; for example, 2000 accepts
        // 1900..2000.
        if (grade > ContrastGrade || grade < ContrastGrade - 100) {
            hint = "您填写的分数与段位不符，"+currentTitle+"分数区间在"+(ContrastGrade - 100)+"-"+ContrastGrade+"分，请正确填写";
            return false;
        }

        hint = "";

        return true;
    }

    public void GetHeroDatas(String GameID) {
        // Opens a loading dialog that `GetHttp` closes when the request completes or fails. The
        // request sends the game id and the current time in seconds.
        Util.showDialog(view.getChildFragmentManager());
        String domainName = "GameHeroes";
        String uri = "revision/" + domainName;
        String[] keys = {"GameID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(GameID);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(uri, keys, values);
    }

    private void GetHttp(String uri, String[] keys, List<String> values) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(uri, keys, values).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // Only a return code of 1 with a non-empty result list goes on to the hero
                        // popup; any other reply just closes the loading dialog.
                        if (!TextUtils.isEmpty(result)) {
                            AllHeroEntity entity = GsonTools.changeGsonToBean(result, AllHeroEntity.class);
                            if (entity.getReturnCode() == 1) {
                                if (entity.getResult() != null && entity.getResult().size() > 0) {
                                    heroList = entity.getResult();
                                    getNewHeroList();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    private void getNewHeroList() {
        if (heroList == null || heroList.size()==0){
            return;
        }
        // `just("")` only serves to run the mapping on an io thread, and its value is ignored.
        // Each hero keeps its name as the only alias, its full pinyin and its per-character
        // pinyin.
        Observable.just("").map(sortList -> {
            List<ItemHeroEntity> sortList1 = new ArrayList<>();
            List<String> letterList = new ArrayList<>();

            for (String str : heroList) {
                String letter = "";
                List<String> quanPinYingList = new ArrayList<>();  //把全拼放入这个集合
                List<String> pinyinList = new ArrayList<>();  //把逐字拼音放入这个集合
                List<String> alias = new ArrayList<>();   //别名
                alias.add(str);
                if (!alias.isEmpty()) {
                    for (String name : alias) {
                        // This name gets a fixed spelling of "FEI" instead of the pinyin library's
                        // output.
                        if (name.equals("暃")) {//英雄名字为暃时拼音改成FEI
                            quanPinYingList.add("FEI");
                            List<String> name2 = Arrays.asList("FEI");
                            pinyinList.addAll(name2);
                        } else {
                            quanPinYingList.add(Pinyin.toPinyin(name, ""));
                            String name1 = Pinyin.toPinyin(name, ",");
                            List<String> name2 = Arrays.asList(name1.split(","));
                            pinyinList.addAll(name2);
                        }
                    }
                }

                if (!pinyinList.isEmpty()) {
                    // The index letter is the uppercased first character of the first pinyin
                    // syllable, kept only if it is A to Z. For example, a name whose first
                    // syllable is "li" files under "L"; otherwise the letter stays empty.
                    String letters = pinyinList.get(0).substring(0, 1).toUpperCase();//拿到拼音的首字母
                    if (letters.matches("[A-Z]")) {
                        letter = letters.toUpperCase();
                        if (!letterList.contains(letter)) {//存在的字母就不添加到集合里
                            letterList.add(letter);
                        }
                    }
                }
                sortList1.add(new ItemHeroEntity(str, false, alias, letter, pinyinList, quanPinYingList, 4, null, null));
            }

            letters = new ArrayList<>();
            // The letters are kept without duplicates and sorted so the popup's index runs from A
            // to Z.
            Collections.sort(letterList);
            for (String str : letterList) {
                letters.add(new HeroEntity(str, false));
            }
            return sortList1;
        })
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ItemHeroEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ItemHeroEntity> list) {
                TrusteeshipScreenPopup heroScreenPopup = TrusteeshipScreenPopup.creat();
                // Choosing a hero sends its name to the fragment's left field; the hero-click
                // listener set below does nothing.
                heroScreenPopup.setOnClick((hero, pos) -> view.setleftviewData(hero));
                heroScreenPopup.setItemEntitys(list, letters);
                heroScreenPopup.show(view.getChildFragmentManager(), "");

                heroScreenPopup.setHeroPopOnClick((itemEntity, index) -> {
                });
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取推荐价格
     */
    public void RecommendPrice(String Title, String ZoneServerID, String PriceType){
        // The key order must match the value order, because the request pairs them by position.
        // The reply reaches `clickNextText` through `dispReuslt`.
        String[] keyList = {"Title","ZoneServerID","PriceType"};
        List<String> valueList = new ArrayList<>();
        valueList.add(Title);
        valueList.add(ZoneServerID);
        valueList.add(PriceType);
        GetDGHttp(Constants.Action_RecommendPrice,keyList,valueList);
    }

    private void dispReuslt(String action, int resultCode, String err, JSONObject object, String result) {
        try {
            // The login-expiry codes are checked before the action, so either of them sends the
            // user to login whatever was requested.
            if (resultCode == Constants.LOGIN_OUT || resultCode == Constants.LOGIN_Be_verdue){
                Util.ToLogin(view.getActivity(), resultCode);
                return;
            }else if (action.equals(Constants.Action_RecommendPrice)) {
                RecommendPrice recommendPrice = GsonTools.changeGsonToBean(result, RecommendPrice.class);
                view.clickNextText(recommendPrice);
            }
        }catch (Exception e){
            LogUtil.e(e.getMessage());
        }
    }

    public void GetDGHttp(String action, String[] keys, List<String> values) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttpDG(action, keys, values).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        // When "Result" is missing or empty, the code stays 1, and "Err" is read
                        // only when "Result" is present. For example, {"Result":"1","Err":""}
                        // gives code 1 and continues.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                int resultCode = 1;
                                String err = "";
                                if (!object.isNull("Result")) {
                                    String Result = object.getString("Result");
                                    if (!TextUtils.isEmpty(Result)) {
                                        resultCode = Integer.parseInt(Result);
                                    } else {
                                        resultCode = 1;
                                    }
                                    err = object.getString("Err");
                                }
                                dispReuslt(action, resultCode, err, object, result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shared state of the tier query flow. `SelectType` decides which popup `PostHttp` opens, and
     * `startGrade` and `endGrade` hold the range names from the last reply.
     */
    private String GameID = "", startGrade = "", endGrade = "", SelectType = "", type = "";

    /**
     * 查询段位选择项
     * GameID：游戏ID
     * Stier：当前段位
     * SelectType：段位进度，0为获取当前段位，1为获取目标段位选择项
     * @param ZoneServerID：区服ID
     */
    public void getOneScoreQueryEndTier(String GameID, String Stier, String SelectType, String ZoneServerID) {
        // The keys and values are paired by position, so both lists must stay in the same order.
        String domainName = "OneScoreQueryEndTier";
        String uri = "revision/" + domainName;
        String[] keys = {"UserID","GameID", "Stier", "Version", "OS", "SelectType", "ZoneServerID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add(GameID);
        values.add(Stier);
        FragmentActivity activity = view.getActivity();
        // `Objects.requireNonNull` throws when the fragment is detached from its activity, so this
        // must run while the fragment is attached.
        Objects.requireNonNull(activity);
        values.add(Util.getVersionName(activity));
        values.add("Android");
        values.add(SelectType);
        values.add(ZoneServerID);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(uri, keys, values);
    }


    public void PostHttp(String uri, String[] keys, List<String> values) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().PostJsonHttp(uri, keys, values).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if(!result.isEmpty()) {
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                            if(basicsBean.getReturnCode() == 1) {

                                OneMGradeEntity oneMGradeEntity = GsonTools.changeGsonToBean(result, OneMGradeEntity.class);
                                if(oneMGradeEntity.getResult() != null && oneMGradeEntity.getResult().size() > 0) {

                                    // With `SelectType` "0", the first entry becomes `startGrade`
                                    // and each later entry overwrites `endGrade`, so ["A","B","C"]
                                    // gives start "A" and end "C". With a single entry, `endGrade`
                                    // keeps its previous value.
                                    if (SelectType.equals("0")) {
                                        List<OneMGradeEntity.ResultBean.StarListBean> StarList = oneMGradeEntity.getResult().get(0).getStarList();
                                        for (int i = 0; i < StarList.size(); i ++) {
                                            OneMGradeEntity.ResultBean.StarListBean starListBean = StarList.get(i);
                                            if (i == 0) {
                                                startGrade = starListBean.getGradeName();
                                            } else {
                                                endGrade = starListBean.getGradeName();
                                            }
                                        }
                                        showStartPop();

                                    } else {
                                        // With `SelectType` "1", only the first entry is used, as
                                        // `endGrade`, before the target popup opens. An empty list
                                        // leaves `endGrade` unchanged.
                                        List<OneMGradeEntity.ResultBean.StarListBean> StarList = oneMGradeEntity.getResult().get(0).getStarList();
                                        for (int i = 0; i < StarList.size(); i ++) {
                                            OneMGradeEntity.ResultBean.StarListBean starListBean = StarList.get(i);
                                            if (i == 0) {
                                                endGrade = starListBean.getGradeName();
                                            }
                                        }
                                        showTargetPop();
                                    }


                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void destroy(SelectCacheModel model) {
        // Copies only the committed values into the caller's model, writes it as JSON under the
        // key that `initCache` reads, and then releases `view`; the staged `_c` fields are not
        // saved.
        model.setHyrz(hyrz);
        model.setInscriptionNum(inscriptionNum);
        model.setInscriptionHeroes(inscriptionHeroes);
        model.setZldfsfens(zldfsfens);
        model.setCugameType(cugameType);
        model.setXmfyaoq(xmfyaoq);
        SPHelper.putFixedString(view.getActivity(), SelectCacheModel.CACHNAME, GsonTools.createGsonString(model));
        view = null;
    }
}
