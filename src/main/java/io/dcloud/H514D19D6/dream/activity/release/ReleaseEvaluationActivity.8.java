package io.dcloud.H514D19D6.dream.activity.release;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.release.entity.StroageReleaseBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.StroageReleasePeiBean;
import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.wight.XEditText;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {

    String TargetTitle, CurrentTitle;
    //辅助标题
    String fixedTitle;
    String editTitle;
    int enterType;
    String ZoneServerID;

    int jccdai;
    int loldai;

    int lolsydai;

    int lolYdDai;

    int pai;

    int Scrseenings;
    int duanSessions = 0;

    @ViewInject(R.id.et_game)
    EditText et_game;       //游戏
    @ViewInject(R.id.et_area)
    EditText et_area;       //大区
    @ViewInject(R.id.et_order_type)
    EditText et_order_type; //订单类型
    //---------------
    @ViewInject(R.id.et_grades)
    EditText et_grades;
    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;
    @ViewInject(R.id.et_target)
    EditText et_target;
    @ViewInject(R.id.et_current)
    EditText et_current;
    @ViewInject(R.id.rl_scrseenings)
    RelativeLayout rl_scrseenings; //是否排位定级
    @ViewInject(R.id.et_scrseenings)
    EditText et_scrseenings;
    @ViewInject(R.id.et_duan_sessions)
    EditText et_duan_sessions;
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;//代练类型

    @ViewInject(R.id.rl_hero_name)
    RelativeLayout rl_hero_name;
    @ViewInject(R.id.et_hero_count)
    XEditText et_hero_count;//英雄数量

    private List<GameTierBean.TierListBean> CurrentDuanTierList;

    @ViewInject(R.id.rl_current)
    RelativeLayout rl_current;              //当前
    @ViewInject(R.id.rl_current_grade)
    RelativeLayout rl_current_grade;        //当前分数,目标分数
    @ViewInject(R.id.et_current_grade)
    EditText et_current_grade;              //当前分数
    @ViewInject(R.id.et_target_grade)
    XEditText et_target_grade;              //目标分数
    @ViewInject(R.id.rl_hero_count)
    RelativeLayout rl_hero_count; //英雄数量
    @ViewInject(R.id.et_pai)
    EditText et_pai;
    @ViewInject(R.id.rl_order_category)
    RelativeLayout rl_order_category;
    @ViewInject(R.id.rl_need_screenings)
    RelativeLayout rl_need_screenings; //是否需要排位定级
    @ViewInject(R.id.et_wins)
    EditText et_wins;
    @ViewInject(R.id.et_fail)
    EditText et_fail;
    @ViewInject(R.id.et_last_season)
    EditText et_last_season;
    @ViewInject(R.id.et_need_screenings)
    EditText et_need_screenings;
    @ViewInject(R.id.et_wz_pai)
    EditText et_wz_pai;
    @ViewInject(R.id.et_points)
    XEditText et_points; //当前点数
    @ViewInject(R.id.et_current_grade_zl)
    EditText et_current_grade_zl;   //当前组六
    @ViewInject(R.id.et_target_grade_zl)
    EditText et_target_grade_zl;    //目标组六
    @ViewInject(R.id.rl_current_grade_zl)
    RelativeLayout rl_current_grade_zl;


    private List<String> ScrseeningsWheeldatas;
    private List<String> needsWheeldatas;
    private List<String> wzPaiWheeldatas;
    int WzDai = 0;

    String sPai = "";

    /**
     * GameID starts as "107". setDefault and setDefaultLevel branch on it.
     */
    String GameID = "107";
    private String GAME_ID_100 = "100";
    private String GAME_ID_107 = "107";
    private String GAME_ID_121 = "121";

    private String GAME_ID_138 = "138";

    private String GAME_ID_136 = "136";

    private String GAME_ID_156 = "156";

    private String GAME_ID_239 = "239";

    private int selectCurrentDuanLeftPos = 0;
    private int selectCurrentDuanRihtPos = 0;
    /**
     * Item positions start at -1, while the other picker positions start at 0. setDefault
     * overwrites all six from a saved bean.
     */
    private int selectCurrentDuanRihtItemPos = -1;

    private int selectTargetDuanLeftPos = 0;
    private int selectTargetDuanRihtPos = 0;
    private int selectTargetDuanRihtItemPos = -1;


    /**
     * Restores the release form from the saved bean: StroageReleaseBean when enterType is 1,
     * StroageReleasePeiBean otherwise. With no saved bean, both default titles are set.
     */
    private void setDefault() {

        if (enterType == 1) {
            StroageReleaseBean bean = SPHelper.getStroageRelease(this);
            if (bean == null) {//如果没有保存的数据，设置默认的数据
                setDefaultLevel(0);
            } else {
                ZoneServerID = bean.getZoneServerID();
                fixedTitle = bean.getFixedTitle();
                editTitle = bean.getEditTitle();


                // The six picker positions are restored before any text, so they are in place for
                // the tier views set up below.
                selectCurrentDuanLeftPos = bean.getSelectCurrentDuanLeftPos();
                selectCurrentDuanRihtPos = bean.getSelectCurrentDuanRihtPos();
                selectCurrentDuanRihtItemPos = bean.getSelectCurrentDuanRihtItemPos();
                selectTargetDuanLeftPos = bean.getSelectTargetDuanLeftPos();
                selectTargetDuanRihtPos = bean.getSelectTargetDuanRihtPos();
                selectTargetDuanRihtItemPos = bean.getSelectTargetDuanRihtItemPos();

                if (!TextUtils.isEmpty(bean.getETPoints())) {
                    et_grades.setText(bean.getETPoints());
                }

                // The inscription is set unconditionally, unlike the guarded fields around it.
                et_inscription.setText(bean.getETInscription());
                if (!TextUtils.isEmpty(bean.getETPai())) {
                    pai = bean.getPai();
                    sPai = bean.getETPai();
                    et_pai.setText(sPai);
                }

                loldai = bean.getDai();
                et_lol_dai.setText(bean.getETDai());

                // One saved dai value is copied into the per-game field that matches GameID. Game
                // "100" keeps it in loldai. Only these four games call loldaiShowView on restore.
                if (GameID.equals(GAME_ID_156)) {
                    lolsydai = bean.getDai();
                    loldaiShowView(lolsydai);
                }

                if (GameID.equals(GAME_ID_100)) {
                    loldaiShowView(loldai);
                    setDaiViewValues(loldai, bean);
                }

                if (GameID.equals(GAME_ID_138)) {
                    lolYdDai = bean.getDai();
                    loldaiShowView(lolYdDai);
                }

                if (GameID.equals(GAME_ID_239)) {
                    jccdai = bean.getDai();
                    loldaiShowView(jccdai);
                }


                // An empty saved current or target tier falls back to its own default only. The
                // other title keeps its saved value.
                if (!TextUtils.isEmpty(bean.getETCurrentDuan())) {
                    CurrentTitle = bean.getCurrentTitle();
                    et_current.setText(bean.getETCurrentDuan());
                } else {
                    setDefaultLevel(1);
                }
                if (!TextUtils.isEmpty(bean.getETTargetDuan())) {
                    TargetTitle = bean.getTargetTitle();
                    et_target.setText(bean.getETTargetDuan());
                } else {
                    setDefaultLevel(2);
                }
                if (!TextUtils.isEmpty(bean.getETPei())) {
                    duanSessions = bean.getPei();
                    et_duan_sessions.setText(bean.getETPei());
                }

                //恢复保存的英雄数量
                if (!TextUtils.isEmpty(bean.getHeroCount())) {
                    et_hero_count.setText(bean.getHeroCount());
                }

                //重新进入恢复当前view的显示
                if (bean.getWZdai() == 1 && GameID.equals("107")) {
                    changeWzOptions(1);
                }

                //更新界面数据
                et_game.setText(bean.getGameName());
                et_order_type.setText("陪 练");
                checkOrderType(0);
            }
        } else {
            StroageReleasePeiBean Pbean = SPHelper.getStroageReleasePei(this);
            if (Pbean == null) {
                setDefaultLevel(0);
            } else {
                selectCurrentDuanLeftPos = Pbean.getSelectCurrentDuanLeftPos();
                selectCurrentDuanRihtPos = Pbean.getSelectCurrentDuanRihtPos();
                selectCurrentDuanRihtItemPos = Pbean.getSelectCurrentDuanRihtItemPos();
                selectTargetDuanLeftPos = Pbean.getSelectTargetDuanLeftPos();
                selectTargetDuanRihtPos = Pbean.getSelectTargetDuanRihtPos();
                selectTargetDuanRihtItemPos = Pbean.getSelectTargetDuanRihtItemPos();

                ZoneServerID = Pbean.getZoneServerID();
                fixedTitle = Pbean.getFixedTitle();
                editTitle = Pbean.getEditTitle();

                if (!TextUtils.isEmpty(Pbean.getETArea())) {
                    et_area.setText(Pbean.getETArea());
                }

                et_inscription.setText(Pbean.getETInscription());
                if (!TextUtils.isEmpty(Pbean.getETPai())) {
                    pai = Pbean.getPai();
                    sPai = Pbean.getETPai();
                    et_pai.setText(sPai);
                }
                loldai = Pbean.getDai();
                if (GameID.equals(GAME_ID_156)) {
                    lolsydai = Pbean.getDai();
                }

                if (GameID.equals(GAME_ID_239)) {
                    jccdai = Pbean.getDai();
                }

                et_lol_dai.setText(Pbean.getETDai());
                //设置当前段位
                if (!TextUtils.isEmpty(Pbean.getETCurrentDuan())) {
                    CurrentTitle = Pbean.getCurrentTitle();
                    et_current.setText(Pbean.getETCurrentDuan());
                } else {
                    setDefaultLevel(1);
                }
                //设置目标段位
                if (!TextUtils.isEmpty(Pbean.getETTargetDuan())) {
                    TargetTitle = Pbean.getTargetTitle();
                    et_target.setText(Pbean.getETTargetDuan());
                } else {
                    setDefaultLevel(2);
                }
                //设置当前点数
                et_points.setText(Pbean.getETPoints());

                if (!TextUtils.isEmpty(Pbean.getETPoints())) {
                    et_grades.setText(Pbean.getETPoints());
                }

                //恢复排位定级的选择
                Scrseenings = Pbean.getScrseenings();
                // Scrseenings is used as a list index. It must lie inside needsWheeldatas for
                // games "100", "107" and "156" when enterType is 2, and inside
                // ScrseeningsWheeldatas otherwise. A value out of range throws
                // IndexOutOfBoundsException.
                if (GameID.equals(GAME_ID_100) && enterType == 2) {
                    et_scrseenings.setText(needsWheeldatas.get(Scrseenings));
                } else if ((GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_156)) && enterType == 2) {
                    et_scrseenings.setText(needsWheeldatas.get(Scrseenings));
                } else {
                    et_scrseenings.setText(ScrseeningsWheeldatas.get(Scrseenings));
                }


                et_game.setText(Pbean.getGameName());
                et_order_type.setText("陪练");
                checkOrderType(1);

                // 未保存时默认为 1
                if (GameID.equals(GAME_ID_100)) {
                    if (Pbean.getPei() != -1) {
                        duanSessions = Pbean.getPei();
                    } else {
                        duanSessions = 1;
                    }
                    setOptionPei(duanSessions);
                } else {
                    if (!TextUtils.isEmpty(Pbean.getETPei())) {
                        duanSessions = Pbean.getPei();
                        et_duan_sessions.setText(Pbean.getETPei());
                        setOptionPei(duanSessions);
                    }
                }
            }
        }


    }

    /**
     * 按代练类型切换各项的显示
     *
     * @param options 代练类型
     */
    private void changeWzOptions(int options) {
        WzDai = options;
        if (options == 0) {
            rl_current.setVisibility(View.VISIBLE);
            rl_target.setVisibility(category == 1 ? View.GONE : View.VISIBLE);
            rl_current_grade.setVisibility(View.GONE);
            rl_target_grade.setVisibility(View.GONE);
            rl_hero_name.setVisibility(View.GONE);
            rl_target_grade_zl.setVisibility(View.GONE);
            rl_current_grade_zl.setVisibility(View.GONE);
            rl_scrseenings.setVisibility(View.GONE);
            et_current_grade.setText("");
            et_target_grade.setText("");
            rl_hero_count.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);
        } else if (options == 1) {
            rl_hero_count.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);
            // isShown() is also false when a parent is hidden. A row that is VISIBLE under a
            // hidden parent keeps its VISIBLE state here.
            if (rl_current.isShown()) {
                rl_current.setVisibility(View.GONE);
            }
            if (rl_target.isShown()) {
                rl_target.setVisibility(View.GONE);
            }
            rl_current_grade.setVisibility(View.VISIBLE);
            rl_target_grade.setVisibility(category == 1 ? View.GONE : View.VISIBLE);
            rl_target_grade_zl.setVisibility(View.GONE);
            rl_current_grade_zl.setVisibility(View.GONE);
            rl_hero_name.setVisibility(View.GONE);
            et_current.setText("");
            et_target.setText("");
            CurrentTitle = "";
            TargetTitle = "";
        } else if (options == 2) {
            rl_target.setVisibility(View.GONE);
            rl_hero_count.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);
            rl_current_grade.setVisibility(View.GONE);
            rl_target_grade.setVisibility(View.GONE);
            rl_current.setVisibility(View.VISIBLE);
            rl_hero_name.setVisibility(View.VISIBLE);
            // Forcing category to 0 keeps type 2 out of the ranking block below and keeps the
            // target rows shown.
            category = 0;
            rl_target_grade_zl.setVisibility(View.VISIBLE);
            rl_current_grade_zl.setVisibility(View.VISIBLE);
            et_current_grade_zl.setText("");
            et_target_grade_zl.setText("");
            et_current.setText("");
            et_target.setText("");
            CurrentTitle = "";
            TargetTitle = "";
        }
        // 设置排位定级的隐藏显示
        if (category == 1 && WzDai != 2) {
            Scrseenings = 0;
            et_wins.setText("");
            et_fail.setText("");
            et_last_season.setText("");
            et_need_screenings.setText("");
            et_scrseenings.setText("");
            et_target.setText("");
            et_points.setText("");
            et_grades.setText("");
        }
        rl_need_screenings.setVisibility(category == 1 && WzDai != 2 ? View.VISIBLE : View.GONE);
        // Both title parts are cleared on every switch, including any just restored by setDefault.
        editTitle = "";
        fixedTitle = "";
        // WzDai must be a valid index into wzPaiWheeldatas.
        et_wz_pai.setText(wzPaiWheeldatas.get(WzDai));
        // The order-category row is hidden when QS_SWITCH is off or for type 2.
        rl_order_category.setVisibility(!QS_SWITCH || WzDai == 2 ? View.GONE : View.VISIBLE);

        setRecommendPrice(null, -1);
    }

    /**
     * 按游戏设置默认的当前/目标段位标题
     */
    private void setDefaultLevel(int pos) {
        if (CurrentDuanTierList != null) {
            for (int i = 0; i < CurrentDuanTierList.size(); i++) {
                GameTierBean.TierListBean Tbean = CurrentDuanTierList.get(i);
                // Tier names carry a trailing space and must equal getTierName() exactly. The
                // title is the tier name plus its first level name. For game "107", a tier "铂金4 "
                // whose first level is named X gives "铂金4 X". A matching tier with an empty level
                // list throws.
                String defaultDuan = "白金 ";

                if (GameID.equals(GAME_ID_107)) {
                    defaultDuan = "铂金4 ";
                } else if (GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136) || GameID.equals(GAME_ID_239)) {
                    defaultDuan = "铂金 ";
                }
                String defaultdTarget = "星钻 ";

                if (GameID.equals(GAME_ID_107)) {
                    defaultdTarget = "钻石1 ";
                } else if (GameID.equals(GAME_ID_100) || GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136)
                        || GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_239)) {
                    defaultdTarget = "钻石 ";
                }
                if (pos == 1 && Tbean.getTierName().equals(defaultDuan)) {
                    CurrentTitle = defaultDuan + Tbean.getLevelList().get(0).getLevelName();
                }
                if (pos == 2 && Tbean.getTierName().equals(defaultdTarget)) {
                    TargetTitle = defaultdTarget + Tbean.getLevelList().get(0).getLevelName();
                }
                if (pos == 0) {
                    if (Tbean.getTierName().equals(defaultDuan)) {
                        CurrentTitle = defaultDuan + Tbean.getLevelList().get(0).getLevelName();
                    }
                    if (Tbean.getTierName().equals(defaultdTarget)) {
                        TargetTitle = defaultdTarget + Tbean.getLevelList().get(0).getLevelName();
                    }
                }
            }
        }
    }

}
