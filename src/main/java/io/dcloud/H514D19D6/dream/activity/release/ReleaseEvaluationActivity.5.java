package io.dcloud.H514D19D6.dream.activity.release;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.ItemEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.XEditText;
import java.util.Arrays;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Order-publishing form. Every click on the listed views goes through the single xUtils event
 * method below.
 */
@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.tv_sessions_duan)
    TextView tv_sessions_duan;
    @ViewInject(R.id.tv_sessions_cang)
    TextView tv_sessions_cang;
    @ViewInject(R.id.et_area)
    EditText et_area;
    @ViewInject(R.id.tv_ordertype_pei)
    TextView tv_ordertype_pei;
    @ViewInject(R.id.tv_ordertype_dai)
    TextView tv_ordertype_dai;
    @ViewInject(R.id.et_target)
    EditText et_target;
    @ViewInject(R.id.et_current)
    EditText et_current;
    @ViewInject(R.id.rl_current_grade)
    RelativeLayout rl_current_grade;
    @ViewInject(R.id.tv_head_ten)
    TextView txtCurrentGradeHead;
    @ViewInject(R.id.et_current_coin)
    XEditText et_current_coin;
    @ViewInject(R.id.fl_mingwen)
    FrameLayout fl_mingwen;
    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;
    private List<String> peiwheeldatas;
    private List<String> peitypeidatas;
    private List<String> needsWheeldatas;
    private List<String> cjPaiWheeldatas;
    private List<String> cjPaiTypeWheeldatas;
    private List<String> ScrseeningsWheeldatas;
    private List<String> zyTypeDatas;
    private List<String> yDaiWheeldatas;
    private List<String> lolsyDaiWheeldatas;
    private List<String> ydDaiWheelDatas;
    private List<String> loljccDatas;
    private List<String> lastlolsyWheeldatas;
    private List<String> paiWheeldatas;
    private List<String> hyPaiWheeldatas;
    private List<String> wzPaiWheeldatas;
    private List<String> wzZlPlayer;
    private List<String> targetCoinPlayer;
    private List<String> lastjccWheeldatas;
    private List<String> categoryDatas;
    private List<String> csdatas;
    private List<String> msDatas;
    private List<String> gameModeDatas;
    private List<String> gameModejccDatas;
    private List<GameTierBean.TierListBean> newlastSeasonDatas;
    OptionsPickerView topPlayerPickerView;
    OptionsPickerView categoryPview;
    OptionsPickerView peiPickerView;
    int pei = 0;
    int duanSessions = 0;
    OptionsPickerView needsPickerView;
    int needsScreen;
    OptionsPickerView ScrseeningsPickerView;
    int Scrseenings;
    OptionsPickerView cjPaiPickerView;
    OptionsPickerView wzPaiPickerView;
    int cjPai = 0;
    int hyPai = 0;
    int WzDai = 0;
    int msPai;
    int wzZl;
    int lolTargetCoin = 0;
    OptionsPickerView paiPickerView;
    int pai;
    OptionsPickerView gameModePickerView;

    OptionsPickerView lastSeasonPickerView;
    int lastSeason;
    int lastSeason2;
    OptionsPickerView loldaiPickerView;
    int loldai;
    int lolsydai;
    int lolYdDai;
    int jccdai;
    int enterType;
    private int jdGame, tag, gameID3;
    int winsScreenings, failScreenings;
    private List<ScoreListBean.ResultBean> killers;

    private ReleaseScreenPopup areaReleaseScreenPopup, duanCurrentReleaseScreenPopup, duanTargetReleaseScreenPopup, gameReleaseScreenPopup;
    int gameModePos = 0;
    int category = 0;
    int zytype = 0;
    OptionsPickerView winsScreeningsPickerView;
    OptionsPickerView failScreeningsPickerView;
    private List<GameTierBean.TierListBean> CurrentDuanTierList, TargetDuanTierList;
    private List<GameZoneServerListBean> gameZoneServerList;
    private List<String> gameNameList;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    String ZoneServerID;
    private String currentCoin;
    private String currentGradeZl;
    /**
     * The default game is 107. All game checks compare GameID with the constants below using
     * equals.
     */
    String GameID = "107";
    private String GAME_ID_100 = "100";
    private String GAME_ID_107 = "107";
    private String GAME_ID_124 = "124";
    private String GAME_ID_138 = "138";
    private String GAME_ID_101 = "101";
    private String GAME_ID_110 = "110";
    private String GAME_ID_156 = "156";
    private String GAME_ID_239 = "239";

    /**
     * An empty Recode is one of the conditions for offering "自定义发布".
     */
    private String Recode = "";

    /**
     * xUtils delivers clicks only for the view ids listed in this annotation. A new case in the
     * switch below also needs its id added here, or it never runs.
     */
    @Event(value = {2131298618, 2131300147, 2131300523, 2131300287, 2131300500, 2131300733, 2131300282, 2131300275,
            2131300675, 2131300651, 2131300239, 2131300484, 2131300534, 2131300439, 2131300132, 2131300734, 2131300234,
            2131297210, 2131296836, 2131300823, 2131300629, 2131299529, 2131299530, 2131299531, 2131299532, 2131299533,
            2131299233, 2131299234, 2131299430, 2131299431, 2131300716, 2131300457, 2131300926, 2131300136, 2131300529,
            2131300530, 2131300649, 2131300648})
    private void ReleaseEvaluationOnlick(View view) {
        // Each picker case passes the current index so the picker reopens on the last choice.
        // Pickers are shared between fields: categoryPview serves category and zytype,
        // topPlayerPickerView serves ZlPLAYER and targetCoin, and peiPickerView serves pei and
        // duanSessions. The tag string is what tells those uses apart.
        switch (view.getId()) {
            case R.id.txt_click_category://订单类别
                initOptionPicker(categoryPview, categoryDatas, null, null, category, -1, "category", "订单类别");
                break;
            case R.id.tv_sessions_cang:
                setOptionPei(1);
                break;
            case R.id.tv_sessions_duan:
                setOptionPei(0);
                break;
            case R.id.tv_duan_sessions://段位/场次
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_162");
                initOptionPicker(peiPickerView, peiwheeldatas, null, null, duanSessions, -1, "duanSessions", "段位/场次");
                break;
            case R.id.tv_game://游戏
                // Clicks do nothing until the game list has loaded.
                if (gameNameList == null) return;
                // When there is a killers list, the game is fixed and cannot be changed.
                if (killers != null) {
                    ToastUtils.showShort("高手推荐不能更换游戏");
                    return;
                }
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                if (gameReleaseScreenPopup == null)
                    gameReleaseScreenPopup = ReleaseScreenPopup.creat();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_149");
                gameReleaseScreenPopup.setGameScreenData(gameZoneServerList, AreaZoneList);
                gameReleaseScreenPopup.show(getSupportFragmentManager(), "");
                // The popup instance is reused, so its listener is set again on every open.
                gameReleaseScreenPopup.setGameOnClick(new MyClickListener<ItemEntity>() {
                    @Override
                    public void onClick(ItemEntity ItemBean, int Postion) {
                        // Compared with the current GameID so setOptionsGame can tell picking the
                        // same game again from switching games.
                        boolean isSameGame = false;
                        if (GameID.equals(ItemBean.getmGameID())) {
                            isSameGame = true;
                        }
                        setOptionsGame(isSameGame, ItemBean, Postion);
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_150");
                    }
                });
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_lol_dai:
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_164");
                // The list, the selected index and the tag come from three chains with the same
                // order: 100, 156, 239, then everything else, which includes the default 107. Keep
                // the chains aligned, or a list gets paired with another game's index.
                initOptionPicker(loldaiPickerView,
                        GameID.equals(GAME_ID_100) ? yDaiWheeldatas
                                : GameID.equals(GAME_ID_156) ? lolsyDaiWheeldatas
                                : GameID.equals(GAME_ID_239) ? loljccDatas : ydDaiWheelDatas, null, null,
                        GameID.equals(GAME_ID_100) ? loldai
                                : GameID.equals(GAME_ID_156) ? lolsydai :
                                GameID.equals(GAME_ID_239) ? jccdai : lolYdDai, -1,
                        GameID.equals(GAME_ID_100) ? "loldai"
                                : GameID.equals(GAME_ID_156) ? "lolsydai" :
                                GameID.equals(GAME_ID_239) ? "jccdai" : "lolYddai", "陪 练类型");
                break;
            case R.id.tv_one://区/服
                // Clicks do nothing until zone data exists.
                if (AreaZoneList == null) return;
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_area);
                if (areaReleaseScreenPopup == null)
                    areaReleaseScreenPopup = ReleaseScreenPopup.creat();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_152");
                // Previous positions and the current text are passed so the popup reopens on the
                // prior choice.
                areaReleaseScreenPopup.setAreaScreenData(GameID, AreaZoneList, selectLeftPos, selectRihtPos, selectRihtItemPos, et_area.getText().toString(), tag, jdGame, gameID3, killers, zone, isLimit);
                areaReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
                    @Override
                    public void onClick(AreaEntity areaZoneListBean, String AreaStr, int LeftPos, int RihtPos, int itemPos) {
                        // Positions and ZoneServerID are stored before setText and
                        // setNextViewSelected, which run afterwards.
                        selectLeftPos = LeftPos;
                        selectRihtPos = RihtPos;
                        ZoneServerID = areaZoneListBean.getZoneServerID();
                        selectRihtItemPos = itemPos;
                        et_area.setText(AreaStr);
                        setNextViewSelected();
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_153");
                    }
                });
                areaReleaseScreenPopup.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_ordertype_dai:
                checkOrderType(0);
                break;
            case R.id.tv_ordertype_pei:
                checkOrderType(1);
                break;
            case R.id.tv_three_pei://陪练类型
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_161");
                initOptionPicker(peiPickerView, peitypeidatas, null, null, pei, -1, "pei", "陪练类型");
                break;
            case R.id.tv_three://当前段位
                if (CurrentDuanTierList == null) return;
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_current);
                if (duanCurrentReleaseScreenPopup == null)
                    duanCurrentReleaseScreenPopup = ReleaseScreenPopup.creat();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_156");
                // Gets the target side's positions so the popup can relate both choices. The
                // target case passes the current side's positions the same way.
                duanCurrentReleaseScreenPopup.setDuanPopData(3, GameID, CurrentDuanTierList, selectCurrentDuanLeftPos, selectCurrentDuanRihtPos, selectCurrentDuanRihtItemPos, et_current.getText().toString(), selectTargetDuanLeftPos, selectTargetDuanRihtItemPos);
                duanCurrentReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
                    @Override
                    public void onClick(AreaEntity areaEntity, String str, int leftpos, int rihtpos, int rihtItemPos) {
                        // compareDuan receives no positions, so the new picks are stored in the
                        // fields before it is called.
                        selectCurrentDuanLeftPos = leftpos;
                        selectCurrentDuanRihtPos = rihtpos;
                        selectCurrentDuanRihtItemPos = rihtItemPos;
                        if (!compareDuan(1)) {
                            // If the pick is rejected, the current tier goes back to positions 0,
                            // 0 and item -1, and its text is cleared.
                            selectCurrentDuanLeftPos = 0;
                            selectCurrentDuanRihtPos = 0;
                            selectCurrentDuanRihtItemPos = -1;
                            et_current.setText("");
                        } else {
                            setDuanValue(1, GameID, str, areaEntity);
                        }
                        // With WzDai 2, the grade row is shown only for a tier text containing
                        // "王者", and the heading changes with it. Otherwise only the heading is
                        // reset, and the row's visibility is left as it was.
                        if (WzDai == 2) {
                            rl_current_grade.setVisibility(str.contains("王者") ? View.VISIBLE : View.GONE);
                            txtCurrentGradeHead.setText(str.contains("王者") ? "巅峰赛分数" : "当前分数");
                        } else {
                            txtCurrentGradeHead.setText("当前分数");
                        }
                        setNextViewSelected();
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_157");
                    }
                });
                duanCurrentReleaseScreenPopup.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_four://目标段位
                if (TargetDuanTierList == null) return;
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_target);
                if (duanTargetReleaseScreenPopup == null)
                    duanTargetReleaseScreenPopup = ReleaseScreenPopup.creat();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_158");
                duanTargetReleaseScreenPopup.setDuanPopData(4, GameID, TargetDuanTierList, selectTargetDuanLeftPos, selectTargetDuanRihtPos, selectTargetDuanRihtItemPos, et_target.getText().toString(), selectCurrentDuanLeftPos, selectCurrentDuanRihtItemPos);
                duanTargetReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
                    @Override
                    public void onClick(AreaEntity areaEntity, String str, int leftpos, int rihtpos, int rihtItemPos) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_159");
                        selectTargetDuanLeftPos = leftpos;
                        selectTargetDuanRihtPos = rihtpos;
                        selectTargetDuanRihtItemPos = rihtItemPos;
                        // Same rule as the current-tier popup, with 2 marking the target side. A
                        // rejected target goes back to 0, 0, -1 and an empty field.
                        if (!compareDuan(2)) {
                            selectTargetDuanLeftPos = 0;
                            selectTargetDuanRihtPos = 0;
                            selectTargetDuanRihtItemPos = -1;
                            et_target.setText("");
                        } else {
                            setDuanValue(2, GameID, str, areaEntity);
                        }
                        setNextViewSelected();
                    }
                });
                duanTargetReleaseScreenPopup.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_five://场次
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_160");
                // needsWheeldatas is used only when enterType is 2 and the game is 100, 107 or
                // 156. Every other case gets ScrseeningsWheeldatas.
                initOptionPicker(ScrseeningsPickerView, ((GameID.equals(GAME_ID_100) && enterType == 2)
                        || ((GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_156)) && enterType == 2)) ? needsWheeldatas : ScrseeningsWheeldatas, null, null, Scrseenings, -1, "Scrseenings", "场次");
                break;
            case R.id.tv_six://上赛季段位
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_165");
                // Game 156 or 239 passes a string list. Game 100 or 138 passes tier beans in the
                // next slot. Any other game passes null for both, with two indexes, lastSeason and
                // lastSeason2.
                initOptionPicker(lastSeasonPickerView, GameID.equals(GAME_ID_156) ? lastlolsyWheeldatas : GameID.equals(GAME_ID_239) ? lastjccWheeldatas : null, (GameID.equals(GAME_ID_100) || GameID.equals(GAME_ID_138)) ? newlastSeasonDatas : null, null, lastSeason, lastSeason2, "lastSeason", "上赛季段位");
                break;
            case R.id.tv_seven://场次
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_166");
                // OptionList is rebuilt on every click. For game 107 with category 1, csdatas is
                // shown instead, but OptionList is still refreshed.
                OptionList = getOptionList(7);
                initOptionPicker(needsPickerView, (GAME_ID_107.equals(GameID)
                        && category == 1) ? csdatas : OptionList, null, null, needsScreen, -1, "needsScreen", "场次");
                break;
            case R.id.tv_eight://胜场
                // Wins and losses can only be picked after a current tier has been chosen.
                String corrent1 = et_current.getText().toString();
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                if (!TextUtils.isEmpty(corrent1)) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_167");
                    OptionList = getOptionList(8);
                    initOptionPicker(winsScreeningsPickerView, OptionList, null, null, winsScreenings, -1, "winsScreenings", "当前胜场");
                } else {
                    ToastUtils.showShort("请选择角色当前段位");
                }
                break;
            case R.id.tv_nine://负场
                String corrent2 = et_current.getText().toString();
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                if (!TextUtils.isEmpty(corrent2)) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_168");
                    OptionList = getOptionList(9);
                    initOptionPicker(failScreeningsPickerView, OptionList, null, null, failScreenings, -1, "failScreenings", "当前负场");
                } else {
                    ToastUtils.showShort("请选择角色当前段位");
                }
                break;
            case R.id.tv_wz_pai:
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                if (enterType == 2) {
                    // This overwrites the field, so later clicks also see the single-entry list.
                    wzPaiWheeldatas = Arrays.asList("排位赛");
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_154");
                initOptionPicker(wzPaiPickerView, wzPaiWheeldatas, null, null, WzDai, -1, "wzPai", "陪 练类型");
                break;
            case R.id.tv_click_zy://专业类型
                initOptionPicker(categoryPview, zyTypeDatas, null, null, zytype, -1, "zytype", "专业类型");
                break;
            case R.id.tv_cj_pai:
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                // Games 101 and 110 keep their own indexes, msPai and hyPai, but share the "cjPai"
                // tag with the default branch.
                if (GameID.equals(GAME_ID_101)) {
                    initOptionPicker(cjPaiPickerView, msDatas, null, null, msPai, -1, "cjPai", "陪 练类型");
                } else {
                    if (GameID.equals(GAME_ID_110)) {
                        initOptionPicker(cjPaiPickerView, hyPaiWheeldatas, null, null, hyPai, -1, "cjPai", "陪 练类型");
                    } else {
                        if (enterType == 2) {
                            cjPaiWheeldatas = Arrays.asList("排位赛");
                        } else {
                            // "自定义发布" is offered only when Recode is empty, zhiding is -1, inside
                            // is false and there is no killers list. Otherwise ranked is the only
                            // entry.
                            cjPaiWheeldatas = (TextUtils.isEmpty(Recode)
                                    && (zhiding == -1)
                                    && !inside
                                    && killers == null) ?
                                    Arrays.asList("排位赛", "自定义发布") : Arrays.asList("排位赛");
                        }
                        initOptionPicker(cjPaiPickerView, cjPaiWheeldatas, null, null, cjPai, -1, "cjPai", "陪 练类型");
                    }
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_155");
                break;
            case R.id.tv_ryzl://目标战力
                // Checks the stored currentGradeZl field, not a view's text, so target power stays
                // locked until that field is set.
                String CurrentGradeZl = currentGradeZl;
                if (TextUtils.isEmpty(CurrentGradeZl)) {
                    ToastUtils.showShort("请输入当前战力");
                    return;
                }
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_169");
                initOptionPicker(topPlayerPickerView, wzZlPlayer, null, null, wzZl, -1, "ZlPLAYER", "目标战力");
                break;
            case R.id.tv_pai://排位类型
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_163");
                // Game 124 offers two team sizes for enterType 2 and three for enterType 1. Other
                // games get the two ranked kinds. Game 100 ignores this list and uses
                // paiWheeldatas.
                cjPaiTypeWheeldatas =
                        (GameID.equals(GAME_ID_124) && enterType == 2) ? Arrays.asList("第三人称双排", "第三人称四排") :
                                (GameID.equals(GAME_ID_124) && enterType == 1) ? Arrays.asList("第三人称单排", "第三人称双排", "第三人称四排") :
                                        Arrays.asList("自由排位", "职业排位");
                initOptionPicker(paiPickerView, GameID.equals(GAME_ID_100) ? paiWheeldatas : cjPaiTypeWheeldatas, null, null, pai, -1, "pai", "排位类型");
                break;
            case R.id.tv_target_coin_click://目标代币
                // This local shadows the currentCoin field. The check reads the input view
                // directly.
                String currentCoin = et_current_coin.getText().toString();
                Util.closeKeyBoard(ReleaseEvaluationActivity.this,et_inscription);
                if (!TextUtils.isEmpty(currentCoin)) {
                    initOptionPicker(topPlayerPickerView, targetCoinPlayer, null, null, lolTargetCoin, -1, "targetCoin", "目标代币");
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_138");
                } else {
                    ToastUtils.showShort("请输入当前代币");
                }
                break;
            case R.id.tv_mode_click:
                initOptionPicker(gameModePickerView, GameID.equals(GAME_ID_239) ? gameModejccDatas : gameModeDatas, null, null, gameModePos, -1, "gameMode", "游戏模式");
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_137");
                break;
            case R.id.iv_end_inscription://铭文
                // The inscription panel is opened by this icon and closed by tapping the panel
                // itself.
                fl_mingwen.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_148");
                break;
            case R.id.fl_mingwen:
                fl_mingwen.setVisibility(View.GONE);
                break;
            // rl_task1 to rl_task5 map to 1 to 5, and rl_activity1 and rl_activity2 map to 6 and
            // 7.
            case R.id.rl_task1:
                changeHyTask(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_141");
                break;
            case R.id.rl_task2:
                changeHyTask(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_142");
                break;
            case R.id.rl_task3:
                changeHyTask(3);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_143");
                break;
            case R.id.rl_task4:
                changeHyTask(4);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_144");
                break;
            case R.id.rl_task5:
                changeHyTask(5);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_145");
                break;
            case R.id.rl_activity1:
                changeHyTask(6);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_146");
                break;
            case R.id.rl_activity2:
                changeHyTask(7);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_147");
                break;
            case R.id.rl_pass_1:
                PassCheck(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_139");
                break;
            case R.id.rl_pass_2:
                PassCheck(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_140");
                break;
        }
    }


}
