package io.dcloud.H514D19D6.dream.activity.release;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.wight.XEditText;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.et_area)
    EditText et_area;
    @ViewInject(R.id.et_target)
    EditText et_target;
    @ViewInject(R.id.et_current)
    EditText et_current;
    @ViewInject(R.id.et_pai)
    EditText et_pai;
    @ViewInject(R.id.et_scrseenings)
    EditText et_scrseenings;
    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;
    @ViewInject(R.id.et_hero_count)
    XEditText et_hero_count;
    @ViewInject(R.id.et_points)
    XEditText et_points;
    @ViewInject(R.id.et_grades)
    EditText et_grades;
    @ViewInject(R.id.et_wz_pai)
    EditText et_wz_pai;
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;
    int pei = 0;//配
    int duanSessions = 0;//第几段
    int WzDai = 0;//王者 带
    int lolYdDai = 0;
    int lastSeason = 0;//上个赛季

    String GameID = "107";

    private int modifyOrder = -1;
    private String GAME_ID_100 = "100";
    private String GAME_ID_124 = "124";
    private String GAME_ID_138 = "138";
    private String GAME_ID_156 = "156";
    private String GAME_ID_239 = "239";
    private String Recode = "";
    private List<GameTierBean.TierListBean> newlastSeasonDatas;
    private List<String> ScrseeningsWheeldatas;
    private List<String> ScrseeningsLOLdatas;
    private List<String> paiWheeldatas;
    private List<String> lastSeasonWheeldatas;
    private List<String> lastlolsyWheeldatas;
    private List<String> lastjccWheeldatas;
    private List<String> needsWheeldatas;
    private List<String> csdatas;
    private List<String> yDaiWheeldatas;
    private List<String> lolsyDaiWheeldatas;
    private List<String> loljccDatas;
    private List<String> ydDaiWheelDatas;
    private List<String> wzPaiWheeldatas;
    private List<String> cjPaiWheeldatas;
    private List<String> cjPaiTypeWheeldatas;
    private List<String> msDatas;
    private List<String> hyPaiWheeldatas;
    private List<String> targetCoinPlayer;
    private List<String> wzTopPlayer;
    private List<String> wzZlPlayer;


    private List<GameTierBean> gameTierBeanList;
    private List<GameTierBean> CurrentBeanList;
    private List<String> gameNameList;
    private List<String> categoryDatas;//订单类型
    private List<String> gameModeDatas;//游戏模式
    private List<String> gameModejccDatas;
    private List<String> peitypeidatas;// 陪玩类型
    private List<String> peiwheeldatas;// 陪玩 段位 场次
    int daiChange;


    private int selectLeftPos = 0;
    private int selectRihtPos = 0;
    private int selectRihtItemPos = -1;

    private int selectCurrentDuanLeftPos = 0;
    private int selectCurrentDuanRihtPos = 0;
    private int selectCurrentDuanRihtItemPos = -1;
    private int selectTargetDuanLeftPos = 0;

    private int selectTargetDuanRihtPos = 0;
    private int selectTargetDuanRihtItemPos = -1;
    int peiChange;

    private int zhiding = -1;

    private boolean inside = false;
    private boolean QS_SWITCH = false;
    int winsScreenings;
    String editTitle;
    String fixedTitle;
    int failScreenings;
    int Scrseenings;
    String CurrentTitle;
    String TargetTitle;

    String lolMrPaiStr = "排位赛";
    int needsScreen;
    int lolsydai;
    int loldai;
    int jccdai;

    int pai;
    int enterType;

    String ZoneServerID;
    int lastSeason2;
    private List<ScoreListBean.ResultBean> killers;
    boolean promotion = false;
    boolean special = false;

    /**
     * Builds the option lists from GameID, Recode, zhiding, inside, killers, enterType,
     * modifyOrder and QS_SWITCH, so those must be set before calling. Each call replaces every
     * list.
     */
    private void InintMorenValue() {


        // Arrays.asList gives fixed-size lists, so add or remove on these fields throws
        // UnsupportedOperationException.
        peiwheeldatas = Arrays.asList("段位", "场次");

        peitypeidatas = GameID.equals(GAME_ID_100) ? Arrays.asList("排位赛") : Arrays.asList("排位赛");

        ScrseeningsWheeldatas = Arrays.asList("1场", "2场", "3场", "4场", "5场");
        csdatas = Arrays.asList("5场", "6场", "7场", "8场", "9场", "10场");
        ScrseeningsLOLdatas = Arrays.asList("1场", "3场", "5场", "10场");
        paiWheeldatas = Arrays.asList("单双排", "灵活组排");
        gameModeDatas = Arrays.asList("不限模式", "禁止排位", "仅限匹配", "仅限云顶");

        gameModejccDatas = Arrays.asList("时空裂隙", "霓虹之夜");
        // The "自定义发布" option is offered only for a fresh order: Recode empty, zhiding still -1,
        // inside false and killers null. If any of these is set, the same list comes without that
        // last entry.
        yDaiWheeldatas = (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null) ? Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "宝典", "自定义发布")
                : Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "宝典");
        lolsyDaiWheeldatas = (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null) ? Arrays.asList("排位赛", "定位赛", "自定义发布")
                : Arrays.asList("排位赛", "定位赛");
        loljccDatas = (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null) ? Arrays.asList("排位赛", "定位赛", "宝典", "自定义发布")
                : Arrays.asList("排位赛", "定位赛", "宝典");

        // Unlike the other lists, this one also drops "自定义发布" when enterType is 2.
        ydDaiWheelDatas = (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && enterType != 2 && killers == null) ? Arrays.asList("排位赛", "定位赛", "宝典", "自定义发布")
                : Arrays.asList("排位赛", "定位赛", "宝典");
        wzPaiWheeldatas = (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null) ? Arrays.asList("排位赛", "巅峰赛", "荣耀战力", "自定义发布")
                : Arrays.asList("排位赛", "巅峰赛", "荣耀战力");

        cjPaiWheeldatas = (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null) ? Arrays.asList("排位赛", "自定义发布")
                : Arrays.asList("排位赛");
        msDatas = (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null) ? Arrays.asList("等级", "专业", "声望崇敬", "副本开门任务", "自定义发布")
                : Arrays.asList("等级", "专业", "声望崇敬", "副本开门任务");
        hyPaiWheeldatas = Arrays.asList("排位赛", "任务/日常", "自定义任务");

        // This runs before cjPaiTypeWheeldatas and the lists below it are assigned, so on the
        // first call those fields are still null while showOrderTypeview runs.
        if (modifyOrder != -1)
            showOrderTypeview(enterType == 1 ? 1 : 2);//编辑模式

        // Game 124 with enterType 2 gets two modes, and with enterType 1 gets three. Any other
        // game or enterType gets "自由排位"/"职业排位".
        cjPaiTypeWheeldatas = (GameID.equals(GAME_ID_124) && enterType == 2) ? Arrays.asList("第三人称双排", "第三人称四排")
                : (GameID.equals(GAME_ID_124) && enterType == 1) ? Arrays.asList("第三人称单排", "第三人称双排", "第三人称四排") : Arrays.asList("自由排位", "职业排位");


        lastSeasonWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银"
                , "黄金", "铂金", "钻石", "大师", "宗师", "王者");
        lastlolsyWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银"
                , "黄金", "铂金", "翡翠", "钻石", "大师");

        lastjccWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银"
                , "黄金", "铂金", "钻石", "大师");
        needsWheeldatas = Arrays.asList("1场", "2场", "3场", "4场", "5场", "6场", "7场", "8场", "9场", "10场");

        // "全胜订单" is offered only while QS_SWITCH is true.
        categoryDatas = QS_SWITCH ? Arrays.asList("普通订单", "全胜订单") : Arrays.asList("普通订单");


        gameTierBeanList = new ArrayList<>();
        CurrentBeanList = new ArrayList<>();
        gameNameList = new ArrayList<>();
        wzTopPlayer = generateTopplayerData();
        wzZlPlayer = generateZlplayerData();//战力
        targetCoinPlayer = targetCoins();
        // Must stay after the three last-season lists are assigned above, because
        // GetLastSeasonTierList loops over one of them and would hit a null list if run earlier.
        newlastSeasonDatas = GetLastSeasonTierList();

    }


    private List<GameTierBean.TierListBean> GetLastSeasonTierList() {
        List<GameTierBean.TierListBean> TierList = new ArrayList<>();
        List<String> data;
        // Game 156 uses the nine-tier list with "翡翠". Games 239 and 138 share the eight-tier list,
        // and every other game uses the ten-tier list.
        if (GameID.equals(GAME_ID_156))
            data = lastlolsyWheeldatas;
        else if (GameID.equals(GAME_ID_239))
            data = lastjccWheeldatas;
        else if (GameID.equals(GAME_ID_138))
            data = lastjccWheeldatas;
        else
            data = lastSeasonWheeldatas;
        for (String str : data) {
            GameTierBean.TierListBean bean = new GameTierBean.TierListBean();
            List<GameTierBean.TierListBean.LevelListBean> LevelList = new ArrayList<>();
            bean.setTierName(str);
            // Tiers without sub-levels get an empty level list
            if (!str.equals("新号") && !str.equals("大师") && !str.equals("宗师")
                    && !str.equals("王者") && !GameID.equals(GAME_ID_156) && !GameID.equals(GAME_ID_239)) {
                // Levels are added in descending order, "4", "3", "2", "1". Games 156 and 239
                // never get levels, but 138 does despite sharing their tier names.
                for (int i = 4; i > 0; i--) {
                    GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                    levelListBean.setLevelName(i + "");
                    LevelList.add(levelListBean);
                }
            }

            bean.setLevelList(LevelList);


            TierList.add(bean);
        }
        return TierList;
    }

    /**
     * @Itro: 目标名次王者荣耀顶峰赛
     */

    private List<String> generateTopplayerData() {
        List<String> data = new ArrayList<>();
        int x = 1100;
        for (int i = 30; i <= x; i++) {
            if (i % 30 == 0) {
                data.add("+" + i);
            }
        }
        return data;
    }


    /**
     * @Itro: 目标名次王者荣耀战力
     */

    private List<String> generateZlplayerData() {
        List<String> data = new ArrayList<>();
        int x = 10000;
        for (int i = 100; i <= x; i++) {
            if (i % 100 == 0) {
                data.add("+" + i);
            }
        }
        return data;
    }

    /**
     * Multiples of 100 from 300 to 5000, giving "+300" … "+5000" (48 entries).
     */
    private List<String> targetCoins() {
        List<String> data = new ArrayList<>();
        int x = 5000;
        for (int i = 300; i <= x; i++) {
            if (i % 100 == 0) {
                data.add("+" + i);
            }
        }
        return data;
    }


    /**
     * Restores the same values the fields start with: left and right positions 0, item positions
     * -1.
     */
    private void resetPopPos() {
        selectCurrentDuanLeftPos = 0;
        selectCurrentDuanRihtPos = 0;
        selectCurrentDuanRihtItemPos = -1;
        selectTargetDuanLeftPos = 0;
        selectTargetDuanRihtPos = 0;
        selectTargetDuanRihtItemPos = -1;
        selectLeftPos = 0;
        selectRihtPos = 0;
        selectRihtItemPos = -1;

    }

    /**
     * Touches every injected input field, so it may run only after the views are injected.
     */
    private void ResetAllparameter() {
        daiChange = 0;//带
        peiChange = 0;
        Scrseenings = 0;
        pei = 0;//配
        duanSessions = 0;//第几段
        pai = 0;
        loldai = 0;
        lolsydai = 0;
        jccdai = 0;
        WzDai = 0;//王者 带
        promotion = false;
        special = false;
        lolYdDai = 0;
        lastSeason = 0;//上个赛季
        // Reset to -1, not 0, unlike lastSeason.
        lastSeason2 = -1;
        needsScreen = 0;
        winsScreenings = 0;
        failScreenings = 0;


        CurrentTitle = "";
        TargetTitle = "";
        ZoneServerID = "";
        fixedTitle = "";
        editTitle = "";

        et_area.setText("");
        et_target.setText("");
        et_current.setText("");
        et_pai.setText("");
        // Refilled with the default "排位赛" instead of being cleared like the other fields.
        et_lol_dai.setText(lolMrPaiStr);
        et_inscription.setText("");
        et_hero_count.setText("");
        et_points.setText("");
        et_grades.setText("");
        et_scrseenings.setText("");
        et_wz_pai.setText("");
    }
}
