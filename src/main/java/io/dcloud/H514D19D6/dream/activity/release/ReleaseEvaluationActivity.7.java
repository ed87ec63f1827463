package io.dcloud.H514D19D6.dream.activity.release;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.db.entity.ServiceArea;
import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.utils.DBUtils;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.wight.XEditText;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.et_current)
    EditText et_current;//当前段位
    @ViewInject(R.id.et_rz_count)
    XEditText et_rz_count;//认证场
    @ViewInject(R.id.et_duan_sessions)
    EditText et_duan_sessions;//匹配/现行
    @ViewInject(R.id.et_cj_pai)
    EditText et_cj_pai;//定级赛/排位赛
    @ViewInject(R.id.et_fc_grades)
    EditText et_fc_grades;
    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;//铭文
    @ViewInject(R.id.rl_need_screenings)
    RelativeLayout rl_need_screenings;//所需场次
    private List<GameTierBean.TierListBean> newlastSeasonDatas;//上赛季段位数据
    @ViewInject(R.id.rl_points)
    RelativeLayout rl_points;
    @ViewInject(R.id.rl_last_season)
    RelativeLayout rl_last_season;//上赛季段位
    @ViewInject(R.id.rl_scrseenings)
    RelativeLayout rl_scrseenings;//剩余场次
    @ViewInject(R.id.rl_lol_dai)
    RelativeLayout rl_lol_dai;//带
    @ViewInject(R.id.rl_pai)
    RelativeLayout rl_pai;//排
    @ViewInject(R.id.rl_pass_check)
    RelativeLayout rl_pass_check;
    @ViewInject(R.id.rl_game_mode)
    RelativeLayout rl_game_mode;//游戏模式
    @ViewInject(R.id.rl_current_coin)
    RelativeLayout rl_current_coin;
    @ViewInject(R.id.rl_duan_sessions)
    RelativeLayout rl_duan_sessions;//匹配/现行
    @ViewInject(R.id.rl_target_coin)
    RelativeLayout rl_target_coin;
    @ViewInject(R.id.rl_equipment_level)
    RelativeLayout rl_equipment_level;//装备等级
    @ViewInject(R.id.rl_inscription)
    RelativeLayout rl_inscription;//铭文
    @ViewInject(R.id.rl_hero_count)
    RelativeLayout rl_hero_count;//英雄数量
    @ViewInject(R.id.rl_hero_name)
    RelativeLayout rl_hero_name;//英雄名字
    @ViewInject(R.id.rl_current_grade)
    RelativeLayout rl_current_grade;//当前成绩
    @ViewInject(R.id.rl_target_grade)
    RelativeLayout rl_target_grade;//目标成绩
    @ViewInject(R.id.rl_grades)
    RelativeLayout rl_grades;//战绩查询
    @ViewInject(R.id.rl_cj_pai)
    RelativeLayout rl_cj_pai;//定级赛、排位赛
    @ViewInject(R.id.rl_hy_grades)
    RelativeLayout rl_hy_grades;
    @ViewInject(R.id.rl_rz_count)
    RelativeLayout rl_rz_count;
    @ViewInject(R.id.rl_current_grade_zl)
    RelativeLayout rl_current_grade_zl;//当前战力
    @ViewInject(R.id.rl_target_grade_zl)
    RelativeLayout rl_target_grade_zl;//目标战力
    @ViewInject(R.id.rl_current)
    RelativeLayout rl_current;//当前
    @ViewInject(R.id.rl_target)
    RelativeLayout rl_target;//目标
    @ViewInject(R.id.rl_fc_grades)
    RelativeLayout rl_fc_grades;
    @ViewInject(R.id.rl_activity)
    RelativeLayout rl_activity;//活动

    private FollowInvoiceBean followInvoiceBean;

    int pei = 0;
    private List<String> peitypeidatas;
    private List<String> peiwheeldatas;
    int jccdai, lolsydai, loldai;
    private List<ScoreListBean.ResultBean> killers;
    private List<String> cjPaiWheeldatas;
    private List<String> categoryDatas;//位置
    private List<String> hyPaiWheeldatas;
    int lolYdDai;
    int enterType;


    /**
     * Resets the release form for the current GameID. enterType is 2 for 156, 100, 107 and 124,
     * and 1 otherwise. All optional rows are hidden, current and target are shown, and then each
     * game re-enables its own rows.
     */
    private void setPageChange(boolean isAdd) {
        if (GameID.equals(GAME_ID_156) || GameID.equals(GAME_ID_100)|| GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_124)) {
            enterType = 2;
        } else
            enterType = 1;
        // The saved draft is kept only when adding a new release that is not based on a followed
        // order. Otherwise the draft is cleared, under "StroageRelease" when enterType is 1 and
        // "StroageReleasePei" when it is 2.
        if (!isAdd || followInvoiceBean != null) {
            SPHelper.removetDefault(this, enterType == 1 ? "StroageRelease" : "StroageReleasePei");
        }
        // isShown() is false when an ancestor is hidden. In that case the row is left with its own
        // visibility unchanged.
        if (rl_points.isShown())
            rl_points.setVisibility(View.GONE);
        if (rl_wins.isShown())
            rl_wins.setVisibility(View.GONE);
        if (rl_transports.isShown())
            rl_transports.setVisibility(View.GONE);
        if (rl_last_season.isShown())
            rl_last_season.setVisibility(View.GONE);
        if (rl_need_screenings.isShown())
            rl_need_screenings.setVisibility(View.GONE);
        if (rl_lol_dai.isShown())
            rl_lol_dai.setVisibility(View.GONE);
        if (rl_pass_check.isShown())
            rl_pass_check.setVisibility(View.GONE);
        if (rl_game_mode.isShown())
            rl_game_mode.setVisibility(View.GONE);
        if (rl_current_coin.isShown())
            rl_current_coin.setVisibility(View.GONE);
        if (rl_target_coin.isShown())
            rl_target_coin.setVisibility(View.GONE);
        if (rl_duan_sessions.isShown())
            rl_duan_sessions.setVisibility(View.GONE);
        if (rl_yd_target_grade.isShown())
            rl_yd_target_grade.setVisibility(View.GONE);
        if (rl_equipment_level.isShown())
            rl_equipment_level.setVisibility(View.GONE);
        if (rl_inscription.isShown())//铭文
            rl_inscription.setVisibility(View.GONE);
        if (rl_wz_pai.isShown())//位置/定级赛排位赛
            rl_wz_pai.setVisibility(View.GONE);
        if (rl_hero_count.isShown())//hero  count
            rl_hero_count.setVisibility(View.GONE);
        if (rl_current_grade.isShown())//当前成绩
            rl_current_grade.setVisibility(View.GONE);
        if (rl_target_grade.isShown())//目标成绩
            rl_target_grade.setVisibility(View.GONE);
        if (rl_current_grade_zl.isShown())
            rl_current_grade_zl.setVisibility(View.GONE);
        if (rl_target_grade_zl.isShown())
            rl_target_grade_zl.setVisibility(View.GONE);
        if (rl_hero_name.isShown())//英雄名字
            rl_hero_name.setVisibility(View.GONE);
        if (rl_grades.isShown())//战绩查询
            rl_grades.setVisibility(View.GONE);
        if (rl_cj_pai.isShown())//定级赛  排位赛
            rl_cj_pai.setVisibility(View.GONE);
        if (rl_pai.isShown())
            rl_pai.setVisibility(View.GONE);
        if (!rl_current.isShown())
            rl_current.setVisibility(View.VISIBLE);
        if (!rl_target.isShown())
            rl_target.setVisibility(View.VISIBLE);
        rl_fc_grades.setVisibility(View.GONE);
        if (rl_rz_count.isShown())//认证场
            rl_rz_count.setVisibility(View.GONE);
        if (rl_task.isShown())//任务
            rl_task.setVisibility(View.GONE);
        if (rl_activity.isShown())//活动
            rl_activity.setVisibility(View.GONE);
        if (rl_hy_grades.isShown())
            rl_hy_grades.setVisibility(View.GONE);
        // These two rows use duanSessions as it stands before the game branches below reassign it
        // for 100 and 156.
        rl_scrseenings.setVisibility(enterType == 2 && duanSessions == 1 ? View.VISIBLE : View.GONE);//剩余场次
        rl_need_screenings.setVisibility(enterType == 2 && duanSessions == 1 ? View.VISIBLE : View.GONE);//所需场次
        String optHytxt = "排位赛";
        et_cj_pai.setText(optHytxt);
        String optpay = "优选价：";
        // Only 101 labels the price as a suggested price.
        if (GameID.equals(GAME_ID_101))
            optpay = "建议价：";
        tv_price_hint.setText(optpay);
        if (GameID.equals(GAME_ID_107)) {
            rl_inscription.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);//铭文
            if (rl_inscription.isShown())
                et_inscription.setText("");
            rl_wz_pai.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);//位置/定级赛排位赛
            rl_hero_count.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);//hero count
            rl_duan_sessions.setVisibility(enterType == 2 ? View.VISIBLE : View.GONE);//匹配现行
            peitypeidatas = Arrays.asList(optHytxt);
            pei = 0;
            if (followInvoiceBean != null)
                category = followInvoiceBean.getOrderDeatilsBean().getOrderType() == 1 ? categoryDatas.size() - 1 : 0;
            changeWzOptions(0);
        } else if (GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_239)) {
            rl_lol_dai.setVisibility(View.VISIBLE);//带
            rl_pai.setVisibility(View.GONE);

            if (GameID.equals(GAME_ID_138)) {
                // Each of 138 and 239 keeps its own "带" index. Only the index for the active game
                // is reset.
                lolYdDai = 0;
                loldaiShowView(lolYdDai);
            } else {
                jccdai = 0;
                loldaiShowView(jccdai);
            }
            newlastSeasonDatas = GetLastSeasonTierList();
        } else if (GameID.equals(GAME_ID_100)) {
            rl_lol_dai.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);//带
            rl_pai.setVisibility(loldai == 3 && enterType != 2 ? View.GONE : View.VISIBLE);
            duanSessions = enterType == 2 ? 1 : 0;
            rl_duan_sessions.setVisibility(enterType == 2 ? View.VISIBLE : View.GONE);//匹配现行
            peitypeidatas = Arrays.asList(optHytxt);
            pei = 0;
            loldai = 0;
            loldaiShowView(loldai);
            setOptionPei(duanSessions);
        } else if (GameID.equals(GAME_ID_156)) {
            rl_lol_dai.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);//带
            duanSessions = enterType == 2 ? 1 : 0;
            peitypeidatas = Arrays.asList(optHytxt);

            rl_points.setVisibility(View.GONE);
            rl_duan_sessions.setVisibility(enterType == 2 ? View.VISIBLE : View.GONE);//匹配现行

            lolsydai = 0;
            loldaiShowView(lolsydai);
            setOptionPei(duanSessions);
            newlastSeasonDatas = GetLastSeasonTierList();
        } else if (GameID.equals(GAME_ID_124) || GameID.equals(GAME_ID_133)) {
            peitypeidatas = Arrays.asList(optHytxt);
            pei = 0;
            duanSessions = 0;
            rl_grades.setVisibility(View.VISIBLE);//战绩查询
            rl_cj_pai.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);//定级  排位赛
            rl_pai.setVisibility(View.VISIBLE);
        } else if (GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136)
                || GameID.equals(GAME_ID_101)) {
            if (GameID.equals(GAME_ID_101))
                rl_equipment_level.setVisibility(View.VISIBLE);//装备等级
            String cutStr = et_current.getText().toString();
            et_fc_grades.setText("");
            // 自定义发布只在没有资质记录、置顶、代上和击杀记录时提供
            List<String> pais = TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null ?
                    GameID.equals(GAME_ID_101) ? Arrays.asList("等级", "自定义发布") : Arrays.asList("排位赛", "自定义发布")
                    : GameID.equals(GAME_ID_101) ? Arrays.asList("等级") : Arrays.asList("排位赛");
            cjPaiWheeldatas = pais;
            et_cj_pai.setText(cjPaiWheeldatas.get(0));
            rl_cj_pai.setVisibility(View.VISIBLE);//定级  排位赛
            // The extra grade row appears only when the current tier text contains "车神" or "大师".
            // The field is cleared on every switch first.
            if (!cutStr.isEmpty() && (cutStr.contains("车神") || cutStr.contains("大师"))) {
                rl_fc_grades.setVisibility(View.VISIBLE);
            } else rl_fc_grades.setVisibility(View.GONE);
        } else if (GameID.equals(GAME_ID_110)) {
            rl_cj_pai.setVisibility(View.VISIBLE);//定级  排位赛
            // hyPaiWheeldatas must have at least one entry.
            et_cj_pai.setText(hyPaiWheeldatas.get(0));
            rl_hy_grades.setVisibility(View.VISIBLE);
            changeOptHyPai(0);
            et_rz_count.setText("");
        }

        // The tier and area lists must be refreshed for the new GameID before the labels below and
        // the default level are set.
        getWheelDatas();//赋值段位、区服数据
        if (GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_156)) {
            // For 107 and 156 in enterType 2, duanSessions is forced to 1 through setOptionPei.
            // Every other path shows peiwheeldatas[duanSessions], which must be a valid index.
            if (enterType == 2) {
                duanSessions = 1;
                setOptionPei(duanSessions);
            } else et_duan_sessions.setText(peiwheeldatas.get(duanSessions));
        } else et_duan_sessions.setText(peiwheeldatas.get(duanSessions));

        if (!Recode.isEmpty()) setDefaultLevel(0);
        setHeadTxt1(GameID);
    }

    /**
     * Takes the tier lists for GameID from the first matching entry in CurrentBeanList and
     * gameTierBeanList, and the zone list from gameZoneServerList. If nothing matches, the
     * previous lists are kept.
     */
    private void getWheelDatas() {
        //当前段位数据
        for (GameTierBean gameTierBean : CurrentBeanList) {
            if (GameID.equals(String.valueOf(gameTierBean.getGameID()))) {
                CurrentDuanTierList = gameTierBean.getTierList();
                // The rename is done in place on the shared bean. A second call finds no "最强王者"
                // left, so repeating it does nothing.
                if (GameID.equals(GAME_ID_107))
                    for (GameTierBean.TierListBean tierListBean : CurrentDuanTierList)
                        if (tierListBean.getTierName().equals("最强王者"))
                            tierListBean.setTierName("王者");
                break;
            }
        }
        //目标段位数据
        for (GameTierBean gameTierBean : gameTierBeanList) {
            if (GameID.equals(String.valueOf(gameTierBean.getGameID()))) {
                TargetDuanTierList = gameTierBean.getTierList();
                if (GameID.equals(GAME_ID_107))
                    for (GameTierBean.TierListBean tierListBean : TargetDuanTierList)
                        if (tierListBean.getTierName().equals("最强王者"))
                            tierListBean.setTierName("王者");
                break;
            }
        }
        // Levels named "0星" and "0钻" are removed from the target tiers in place, so they are never
        // offered as a target. Because the shared lists are changed, later calls find nothing more
        // to remove.
        if (TargetDuanTierList.size() != 0)
            for (int i = 0; i < TargetDuanTierList.size(); i++) {
                for (Iterator<GameTierBean.TierListBean.LevelListBean> LevelListBeanIterator = TargetDuanTierList.get(i).getLevelList().iterator();
                     LevelListBeanIterator.hasNext(); ) {
                    GameTierBean.TierListBean.LevelListBean levelListBean = LevelListBeanIterator.next();
                    if (levelListBean.getLevelName().equals("0星") || levelListBean.getLevelName().equals("0钻"))
                        LevelListBeanIterator.remove();
                }
            }
        // For 156 the top tier "大师", and for 133 the top tier "传奇", gets one level named after the
        // tier itself. This level replaces the list on the shared tier bean.
        if (GameID.equals(GAME_ID_156) || GameID.equals(GAME_ID_133))
            //最高段位只保留一个同名等级
            if (CurrentDuanTierList.size() != 0)
                for (Iterator<GameTierBean.TierListBean> tierListBeanIterator = CurrentDuanTierList.iterator(); tierListBeanIterator.hasNext(); ) {
                    GameTierBean.TierListBean tierListBean = tierListBeanIterator.next();
                    String master = GameID.equals(GAME_ID_156) ? "大师" : "传奇";
                    if (tierListBean.getTierName().equals(master)) {
                        List<GameTierBean.TierListBean.LevelListBean> LevelList = new ArrayList<>();
                        GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                        levelListBean.setLevelName(master);
                        LevelList.add(levelListBean);
                        tierListBean.setLevelList(LevelList);
                    }
                }
        //区服
        for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
            if (GameID.equals(String.valueOf(gameZoneServerListBean.getGameID()))) {
                AreaZoneList = gameZoneServerListBean.getZoneList();
                //默认服移到最前
                for (GameZoneServerListBean.ZoneListBean zoneListBean : AreaZoneList) {
                    for (int i = 0; i < zoneListBean.getServerList().size(); i++) {
                        GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = (GameZoneServerListBean.ZoneListBean.ServerListBean) zoneListBean.getServerList().get(i);
                        if (serverListBean.getServerName().equals("默认服"))
                            zoneListBean.getServerList().add(0, zoneListBean.getServerList().remove(i));
                    }
                }
                break;
            }
        }
    }

    /**
     * This only acts on entries with game ID 100, and the last such entry wins. With session 1 it
     * builds a new list with one level per tier: "" for "大师" and "1" for the others. Null or empty
     * input leaves CurrentDuanTierList unchanged.
     */
    private void getCurrentDuanTierListList(List<GameTierBean> gameTierBean, int session) {
        if (gameTierBean != null && gameTierBean.size() > 0) {
            List<GameTierBean.TierListBean> TierList;
            for (GameTierBean gameTierBean1 : gameTierBean) {
                if (gameTierBean1.getGameID() == 100) {
                    if (session == 1) {
                        TierList = new ArrayList<>();
                        for (GameTierBean.TierListBean tierListBean : gameTierBean1.getTierList()) {
                            GameTierBean.TierListBean addBean = new GameTierBean.TierListBean();
                            List<GameTierBean.TierListBean.LevelListBean> LevelList = new ArrayList<>();
                            GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                            levelListBean.setLevelName(tierListBean.getTierName().equals("大师") ? "" : "1");
                            LevelList.add(levelListBean);
                            addBean.setLevelList(LevelList);
                            addBean.setTierName(tierListBean.getTierName());
                            TierList.add(addBean);
                        }
                        CurrentDuanTierList = TierList;
                    } else CurrentDuanTierList = gameTierBean1.getTierList();
                }
            }

        }
    }

    /**
     * ZoneServerID is assigned before the area lookup, so it is kept even if the lookup or a
     * getter throws. Any exception is only logged, and the rest of the fields stay as they were.
     */
    private void setFollowInvoiceDatas(FollowInvoiceBean followInvoiceBean) {
        try {
            ZoneServerID = followInvoiceBean.getZoneServerID();
            ServiceArea serviceArea = DBUtils.GetServiceArea(followInvoiceBean.getZoneServerID());
            et_area.setText(serviceArea.getZoneName() + "/" + serviceArea.getServerName());
            et_game.setText(followInvoiceBean.getOrderDeatilsBean().getGame());
            // indexOf gives -1 when the game name is not in gameNameList.
            gameNamePos = gameNameList.indexOf(followInvoiceBean.getOrderDeatilsBean().getGame());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }
}
