package io.dcloud.H514D19D6.dream.activity.release;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.release.presenters.ReleasePresenters;
import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.wight.XEditText;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * One TextWatcher serves every input on this screen, so any keystroke in any field re-reads all of
 * them, re-checks the limits and rebuilds the title that the price request is made from.
 */
@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {

    private int currentL;
    private String currentGrade;
    private int targetL;
    private int areaL;
    private int duanSessionsL;
    private int scrseeningsL;
    private int gradesL;
    private int pointsL;
    private int categoryL;
    private int needL;
    private int inscriptionL;
    private int failL;
    private String points;
    private String heroCount;
    private String heroNameCount;
    private String grades;
    private int hyGradeL;
    private String hyGrades;
    private String fcGrades;
    private int fcGradesL;
    private int currentGradeL;
    private int lastL;
    private int cutGradeZlL;
    private int tagGradeZlL;
    /**
     * Holds the power text from the previous pass, so a change to the current power field can be
     * told apart from edits to other fields. It must be non-null before the watcher first fires.
     */
    private String currentGradeZl;
    private int paiL;
    private int currentRz;
    private String targetGrade;
    private String targetCoin;
    /**
     * Holds the coin text from the previous pass, used the same way as currentGradeZl. It must be
     * non-null before the watcher first fires.
     */
    private String currentCoin;
    private String eLevel;
    int lolsydai;
    int lolYdDai;
    private List<GameTierBean.TierListBean> CurrentDuanTierList;
    private String gameMode;
    int enterType;
    private int gameNameL;
    private int orderTypeL;
    String ZoneServerID;
    private ReleasePresenters releasePresenters;
    @ViewInject(R.id.et_category)
    EditText et_category;
    String TargetTitle;
    String CurrentTitle;
    String editTitle;
    int failScreenings;
    String fixedTitle;
    int loldai;
    int jccdai;
    @ViewInject(R.id.et_current)
    EditText et_current;//当前
    @ViewInject(R.id.et_target)
    EditText et_target;//目标
    @ViewInject(R.id.et_area)
    EditText et_area; //区服
    @ViewInject(R.id.et_duan_sessions)
    EditText et_duan_sessions;
    @ViewInject(R.id.et_scrseenings)
    EditText et_scrseenings;
    @ViewInject(R.id.et_pai)
    EditText et_pai;
    @ViewInject(R.id.et_points)
    XEditText et_points;
    @ViewInject(R.id.et_hero_count)
    XEditText et_hero_count;
    @ViewInject(R.id.et_hero_name)
    EditText et_hero_name;
    @ViewInject(R.id.et_grades)
    EditText et_grades;
    @ViewInject(R.id.et_hy_grades)
    EditText et_hy_grades;
    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;
    //当前分数
    @ViewInject(R.id.et_current_grade)
    EditText et_current_grade;
    @ViewInject(R.id.et_need_screenings)
    EditText et_need_screenings;
    @ViewInject(R.id.et_fc_grades)
    EditText et_fc_grades;
    @ViewInject(R.id.et_last_season)
    EditText et_last_season;
    @ViewInject(R.id.et_target_grade)
    XEditText et_target_grade;
    @ViewInject(R.id.et_current_grade_zl)
    EditText et_current_grade_zl;
    @ViewInject(R.id.et_target_grade_zl)
    EditText et_target_grade_zl;
    @ViewInject(R.id.et_target_coin)
    XEditText et_target_coin;
    @ViewInject(R.id.et_game_mode)
    EditText et_game_mode;
    @ViewInject(R.id.et_wins)
    EditText et_wins;
    @ViewInject(R.id.et_fail)
    EditText et_fail;
    @ViewInject(R.id.et_rz_count)
    XEditText et_rz_count;
    @ViewInject(R.id.et_game)
    EditText et_game;
    @ViewInject(R.id.et_order_type)
    EditText et_order_type;

    @ViewInject(R.id.et_yd_target_grade)
    XEditText et_yd_target_grade;

    @ViewInject(R.id.et_current_coin)
    XEditText et_current_coin;
    @ViewInject(R.id.et_equipment_level)
    XEditText et_equipment_level;
    @ViewInject(R.id.rl_current_grade_zl)
    RelativeLayout rl_current_grade_zl;

    @Override
    public void afterTextChanged(Editable s) {
        areaL = et_area.getText().length();
        currentL = et_current.getText().length();
        currentRz = et_rz_count.getText().length();
        targetL = et_target.getText().length();
        duanSessionsL = et_duan_sessions.getText().length();
        scrseeningsL = et_scrseenings.getText().length();
        paiL = et_pai.getText().length();
        pointsL = et_points.getText().length();
        gradesL = et_grades.getText().length();
        hyGradeL = et_hy_grades.getText().length();
        inscriptionL = et_inscription.getText().length();
        lastL = et_last_season.getText().length();
        needL = et_need_screenings.getText().length();
        winsL = et_wins.getText().length();
        failL = et_fail.getText().length();
        fcGradesL = et_fc_grades.getText().length();
        cutGradeZlL = et_current_grade_zl.getText().length();
        tagGradeZlL = et_target_grade_zl.getText().length();
        gameNameL = et_game.getText().length();
        orderTypeL = et_order_type.getText().length();

        // The target depends on the current value, so a changed current value empties the target.
        // This test must run before the snapshot is refreshed on the next lines, or it would never
        // see a difference.
        if (!currentGradeZl.equals(et_current_grade_zl.getText().toString())) {
            et_target_grade_zl.setText("");
        }
        // The coin snapshot is only refreshed further down, after several early returns. A pass
        // that returns before then leaves the old value, so the next pass compares against it
        // again.
        if (!currentCoin.equals(et_current_coin.getText().toString())) {
            et_target_coin.setText("");
        }

        currentGradeZl = et_current_grade_zl.getText().toString();
        currentGradeL = et_current_grade.getText().length();
        currentGrade = et_current_grade.getText().toString();
        targetGradeL = et_target_grade.getText().length();
        ydTargetGradeL = et_yd_target_grade.getText().length();
        ydCurrenGradeL = et_current_coin.getText().length();
        eLevel = et_equipment_level.getText().toString();
        categoryL = et_category.getText().length();
        // Only in this mode is the current score a number that gets range-checked.
        if (WzDai == 1) {
            String targetGrade = et_target_grade.getText().toString();
            //当前分数输入
            if (currentGradeL != 0) {
                // The length check above keeps parseInt away from empty text, but it still throws
                // on non-digit text. The bounds are inclusive: 1000 and 3000 pass, 999 and 3001
                // show the hint and clear the price.
                if (Integer.parseInt(currentGrade) < 1000 || Integer.parseInt(currentGrade) > 3000) {
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_hint.setText("当前分数在1000-3000分之间");
                    tv_hint.setTextColor(getResources().getColor(R.color.text_color_price));
                    setRecommendPrice(null, -1);
                    return;
                } else {
                    tv_hint.setVisibility(View.GONE);
                    tv_hint.setText("");
                }
            }
            //判断上述符合条件后再进行数据判断
            //当目标分数和当前分数都有的的情况
            if (currentGradeL != 0 && targetGradeL != 0) {
                // The target must be at least 20 above the current score. For example, 1500 to
                // 1519 is rejected and 1500 to 1520 goes on.
                if ((Integer.parseInt(targetGrade) - Integer.parseInt(currentGrade)) < 20) {
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_hint.setText("目标分数必须大于等于当前分数20分");
                    tv_hint.setTextColor(getResources().getColor(R.color.text_color_price));
                    setRecommendPrice(null, -1);
                    return;
                } else if (s.toString().equals(targetGrade) && Integer.parseInt(targetGrade) < Integer.parseInt(currentGrade)) {
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_hint.setText("目标分数不能小于当前分数");
                    tv_hint.setTextColor(getResources().getColor(R.color.text_color_price));
                    setRecommendPrice(null, -1);
                    return;
                } else if (s.toString().equals(currentGrade) && Integer.parseInt(targetGrade) < Integer.parseInt(currentGrade)) {
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_hint.setText("当前分数不能大于目标分数");
                    tv_hint.setTextColor(getResources().getColor(R.color.text_color_price));
                    setRecommendPrice(null, -1);
                    return;
                } else if (Integer.parseInt(targetGrade) > 1001 && Integer.parseInt(currentGrade) > Integer.parseInt(targetGrade)) {
                    ToastUtils.showShort("当前分数不能大于目标分数");
                    if (s.toString().equals(targetGrade)) {
                        et_current_grade.setText("");
                    }
                    if (s.toString().equals(currentGrade)) {
                        et_current_grade.setText("");
                    }
                }
            }
        }

        grades = et_grades.getText().toString().trim();
        hyGrades = et_hy_grades.getText().toString().trim();
        fcGrades = et_fc_grades.getText().toString().trim();
        points = et_points.getText().toString();
        //当前胜点
        if (et_points.isShown() && !TextUtils.isEmpty(et_points.getText().toString())) {
            String etCurrent = et_current.getText().toString();
            // For these top tiers the target field holds the tier and its points separated by a
            // space. The second token is read as the target's points.
            if (etCurrent.contains("大师") || etCurrent.contains("宗师") || etCurrent.contains("王者")) {
                String etTarget = et_target.getText().toString();
                if (!TextUtils.isEmpty(etTarget) && etTarget.contains(" ")) {
                    String[] split = etTarget.split(" ");
                    // Current points must be strictly below the target's points. With a target of
                    // "王者 100", entering 100 or more clears the points field.
                    if (Integer.parseInt(split[1]) <= Integer.parseInt(points)) {
                        ToastUtils.showShort("当前胜点要求低于目标段位胜点");
                        et_points.setText("");
                        return;
                    }
                }
            } else {
                // Below the top tiers, points are capped at 99. The cursor goes to position 2, the
                // end of "99".
                if (Integer.parseInt(points) >= 100) {
                    et_points.setText("99");
                    et_points.setSelection(2);
                    et_points.requestFocus();
                    return;
                }
            }
        }
        heroCount = et_hero_count.getText().toString().trim();
        heroNameCount = et_hero_name.getText().toString().trim();
        String cutGrade = et_current_grade_zl.getText().toString().trim();
        // Power is kept within 1 to 20000 while its row is visible. The selection index equals the
        // length of the replacement text, so the cursor lands at its end.
        if (rl_current_grade_zl.isShown() && !TextUtils.isEmpty(cutGrade)) {
            if (Integer.parseInt(cutGrade) > 20000) {
                et_current_grade_zl.setText("20000");
                et_current_grade_zl.setSelection(5);
                et_current_grade_zl.requestFocus();
                // Returning here skips title building on this pass, so no price is requested for
                // the text that was just replaced.
                return;
            } else if (Integer.parseInt(cutGrade) == 0) {
                et_current_grade_zl.setText("1");
                et_current_grade_zl.setSelection(1);
                et_current_grade_zl.requestFocus();
                return;
            }
        }


        targetCoin = et_target_coin.getText().toString();
        targetGrade = et_yd_target_grade.getText().toString();
        currentCoin = et_current_coin.getText().toString();

        gameMode = et_game_mode.getText().toString();


        // These two checks clear the price but do not return, so a later step on this pass can
        // still request a price.
        if (special && pointsL == 0) {
            setRecommendPrice(null, -1);
        }
        if (promotion && (winsL == 0 || failL == 0)) {
            setRecommendPrice(null, -1);
        }
        showCategory();
        // When NextLimit reports the inputs as incomplete, the price is cleared and no title is
        // built.
        if (!NextLimit()) {
            setRecommendPrice(null, -1);
            return;
        }


        // enterType 1 builds the standard order titles. Any other value builds the 陪练 titles in
        // the else branch.
        if (enterType == 1) {
            if (GameID.equals(GAME_ID_107)) {
                String rcpiceTitle = "";
                if (WzDai == 1) {
                    if (category == 1) {
                        fixedTitle = "全胜订单 巅峰赛 " + et_current_grade.getText() + "分 " + et_need_screenings.getText();
                        rcpiceTitle = "全胜订单 巅峰赛 " + et_current_grade.getText() + "分 " + et_need_screenings.getText();
                    } else {
                        fixedTitle = "巅峰赛 " + et_current_grade.getText() + "分-" + et_target_grade.getText() + "分";
                        rcpiceTitle = "巅峰赛 " + et_current_grade.getText() + "分-" + et_target_grade.getText() + "分";
                    }
                } else if (WzDai == 2) {
                    // fixedTitle starts with the hero name, while the title sent for pricing
                    // leaves it out.
                    if (CurrentTitle.contains("王者")) {
                        fixedTitle = et_hero_name.getText().toString().trim() + "战力" + et_current_grade_zl.getText() + "分-" + et_target_grade_zl.getText() + "分 " + CurrentTitle + " 巅峰赛" + et_current_grade.getText().toString() + "分";
                        rcpiceTitle = "战力" + et_current_grade_zl.getText() + "分-" + et_target_grade_zl.getText() + "分 " + CurrentTitle + " 巅峰赛" + et_current_grade.getText().toString() + "分";
                    } else {
                        fixedTitle = et_hero_name.getText().toString().trim() + "战力" + et_current_grade_zl.getText() + "分-" + et_target_grade_zl.getText() + "分 " + CurrentTitle;
                        rcpiceTitle = "战力" + et_current_grade_zl.getText() + "分-" + et_target_grade_zl.getText() + "分 " + CurrentTitle;
                    }
                } else {
                    if (category == 1) {
                        fixedTitle = "全胜订单 " + CurrentTitle + " " + et_need_screenings.getText();
                        rcpiceTitle = "全胜订单 " + CurrentTitle + " " + et_need_screenings.getText();
                    } else {
                        fixedTitle = CurrentTitle + "-" + TargetTitle;
                        rcpiceTitle = CurrentTitle + "-" + TargetTitle;
                    }
                }

                // The inscription level goes into the priced title and is also kept in editTitle.
                editTitle = "铭文" + et_inscription.getText().toString() + "级";
                RecommendPrice(rcpiceTitle + " " + editTitle, ZoneServerID);
            } else if (GameID.equals(GAME_ID_124)) {
                if (CurrentTitle.contains("王牌") || CurrentTitle.contains("战神")) {
                    fixedTitle = CurrentTitle + grades + "-" + TargetTitle;
                } else {
                    fixedTitle = CurrentTitle + "-" + TargetTitle;
                }
                if (!setCJGamenHint(grades)) return;
                if (tv_hint.isShown()) {
                    tv_hint.setVisibility(View.GONE);
                }
                RecommendPrice(fixedTitle + editTitle, ZoneServerID);
            } else if (GameID.equals(GAME_ID_133)) {
                fixedTitle = CurrentTitle + "-" + TargetTitle;
                editTitle = " (已有" + grades + "分)";
                if (TargetTitle.contains("传奇")) {
                    // The target's number without its prefix is the upper bound, and one less is
                    // passed on. For example, "传奇5" passes 4. The remaining text must be digits
                    // only, or parseInt throws.
                    String maxGrade = TargetTitle.replace("传奇", "");
                    if (!setCFHint(releasePresenters.setCFGamenHint(grades, CurrentTitle, Integer.parseInt(maxGrade) - 1)))
                        return;
                } else {
                    if (!setCFHint(releasePresenters.setCFGamenHint(grades, CurrentTitle, -1))) return;
                }

                if (tv_hint.isShown()) {
                    tv_hint.setVisibility(View.GONE);
                }
                RecommendPrice(fixedTitle + editTitle, ZoneServerID);

            } else if (GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136)) {

                String head = "车神";
                // When the score field is shown, this replaces CurrentTitle itself, so later
                // passes see "车神" instead of the selected tier.
                if (et_fc_grades.isShown()) {
                    editTitle = et_fc_grades.getText().toString().trim() + "分";
                    CurrentTitle = head;
                    fixedTitle = CurrentTitle + editTitle + "-" + TargetTitle + "分";
                } else {
                    // This appends to the TargetTitle field, not to a local copy.
                    if (TargetTitle.indexOf(head) != -1) {
                        TargetTitle = TargetTitle + "分";
                    }
                    fixedTitle = CurrentTitle + "-" + TargetTitle;
                }
                editTitle = "";
                RecommendPrice(fixedTitle + editTitle, ZoneServerID);
            } else if (GameID.equals(GAME_ID_101)) {
                getMsTitel();
            } else if (GameID.equals(GAME_ID_110)) {
                if (hyPai == 0) {
                    // the price request leaves out the rz count that the shown title carries
                    String title = CurrentTitle + "-" + TargetTitle + " (已有" + hyGrades + "分)";
                    fixedTitle = CurrentTitle + "-" + TargetTitle + " (已有" + hyGrades + "分) 忍者" + et_rz_count.getText().toString();
                    if (!setHyGamenHint(hyGrades)) return;
                    if (tv_hint.isShown()) {
                        tv_hint.setVisibility(View.GONE);
                    }
                    editTitle = "";
                    RecommendPrice(title + editTitle, ZoneServerID);

                } else {
                    editTitle = "";
                    String week = "";
                    String daily = "";
                    String hideLog = "";
                    String needScore = "";
                    String called = "";
                    // Each ticked option adds its own label, and each label ends in a space so
                    // that they join cleanly.
                    if (checkTask1) {
                        week = "周胜20 ";
                    }
                    if (checkTask2) {
                        daily = "日常+活跃100 ";
                    }
                    // -1 adds nothing, 3 adds one, 4 adds two, and any other value adds three.
                    if (checkTask == -1) {
                        hideLog = "";
                    } else if (checkTask == 3) {
                        hideLog = "1次叛忍 ";
                    } else if (checkTask == 4) {
                        hideLog = "2次叛忍 ";
                    } else {
                        hideLog = "3次叛忍 ";
                    }
                    if (checkActivity1) {
                        needScore = "要塞50分 ";
                    }
                    if (checkActivity2) {
                        called = "天地拿称号";
                    }
                    fixedTitle = week + daily + hideLog + needScore + called;
                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                }
            } else {
                //判断具体大段
                int isBoolean = 0;
                if (GameID.equals(GAME_ID_100)) {
                    isBoolean = loldai;
                } else if (GameID.equals(GAME_ID_138)) {
                    if (lolYdDai == 1) {
                        isBoolean = 2;
                    } else if (lolYdDai == 2) {
                        isBoolean = 4;
                    } else {
                        isBoolean = loldai;

                    }
                } else if (GameID.equals(GAME_ID_156)) {
                    if (lolsydai == 1) {
                        isBoolean = 2;
                    } else {
                        isBoolean = lolsydai;
                    }
                } else if (GameID.equals(GAME_ID_239)) {
                    if (jccdai == 1) {
                        isBoolean = 2;
                    } else if (jccdai == 2) {
                        isBoolean = 4;
                    } else {
                        isBoolean = jccdai;
                    }
                }
                if (isBoolean == 0) {
                    String etCurrentS = et_current.getText().toString();
                    if (GameID.equals(GAME_ID_156)) {
                        getDType(et_current.getText().toString());
                        // TargetTitle is a field that outlives this pass, so the "胜点" check stops
                        // the suffix from being appended again on every keystroke.
                        if (TargetTitle.contains("大师") && !TargetTitle.contains("胜点")) {
                            TargetTitle = TargetTitle + "胜点";
                        }
                        if (special) {
                            if (CurrentTitle.contains("大师") && TargetTitle.contains("大师")) {
                                fixedTitle = CurrentTitle + " " + points + "胜点-" + TargetTitle;
                            } else {
                                fixedTitle = CurrentTitle + "-" + TargetTitle + " (已有" + points + "胜点)";
                            }
                            editTitle = "";
                        } else if (promotion) {
                            fixedTitle = CurrentTitle + "-" + TargetTitle + " 已" + winsScreenings + "胜" + failScreenings + "负";
                            editTitle = "";
                        } else {
                            fixedTitle = CurrentTitle + "-" + TargetTitle;
                            editTitle = "";
                        }
                    } else if (GameID.equals(GAME_ID_239)) {
                        if (TargetTitle.contains("大师") && !TargetTitle.contains("胜点")) {
                            TargetTitle = TargetTitle + "胜点";
                        }
                        if (!CurrentTitle.contains("大师")) {
                            fixedTitle = gameMode + " " + CurrentTitle + "-" + TargetTitle + " (已有" + points + "胜点)";
                        } else {
                            fixedTitle = gameMode + " " + CurrentTitle + points + "胜点-" + TargetTitle;
                        }
                        editTitle = "";
                    } else {
                        // This tests for exact equality with the tier name, whereas the points
                        // check above only tests containment.
                        if (etCurrentS.equals("大师") || etCurrentS.equals("宗师") || etCurrentS.equals("王者")) {
                            if ((TargetTitle.contains("大师") || TargetTitle.contains("宗师") || TargetTitle.contains("王者")) && !TargetTitle.contains("胜点")) {
                                TargetTitle = TargetTitle + "胜点";
                            }
                            fixedTitle = etCurrentS + points + "胜点-" + TargetTitle;
                            editTitle = "";
                        } else {
                            // Zero points are written into fixedTitle with full-width brackets,
                            // and GAME_ID_100 leaves them out entirely. Non-zero points go into
                            // editTitle instead.
                            if (points.equals("0")) {
                                if ((TargetTitle.contains("大师") || TargetTitle.contains("宗师") || TargetTitle.contains("王者")) && !TargetTitle.contains("胜点")) {
                                    TargetTitle = TargetTitle + "胜点";
                                }
                                if (GameID.equals(GAME_ID_100)) {
                                    fixedTitle = CurrentTitle + "-" + TargetTitle;
                                } else {
                                    fixedTitle = CurrentTitle + "-" + TargetTitle + "（已有0胜点）";
                                }

                                editTitle = "";
                            } else {
                                if ((TargetTitle.contains("大师") || TargetTitle.contains("宗师") || TargetTitle.contains("王者")) && !TargetTitle.contains("胜点")) {
                                    TargetTitle = TargetTitle + "胜点";
                                }
                                fixedTitle = CurrentTitle + "-" + TargetTitle;
                                editTitle = "(已有" + points + "胜点)";
                            }
                        }
                    }
                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                    //晋级赛
                } else if (isBoolean == 1) {
                    if (et_current.getText().toString().equals("大师")) {
                        setRecommendPrice(null, -1);
                    } else {
                        // This reads the tier after the selected one. The selected tier must not
                        // be the last in CurrentDuanTierList, or get throws.
                        String Trage = CurrentDuanTierList.get(selectCurrentDuanLeftPos + 1).getTierName();
                        // The next tier gets level 4 unless it is the 大师 tier, which is written
                        // without a level.
                        String TrageLevel = "4";
                        if (Trage.contains("大师")) {
                            TrageLevel = "";
                        }
                        // The start of the range is the first level listed under the selected
                        // tier.
                        fixedTitle = CurrentDuanTierList.get(selectCurrentDuanLeftPos).getTierName() + CurrentDuanTierList.get(selectCurrentDuanLeftPos).getLevelList().get(0).getLevelName() + "-"
                                + Trage + TrageLevel + "晋级赛已" + winsScreenings + "胜" + failScreenings + "负";
                        editTitle = "";
                        RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                    }
                    //定位赛
                } else if (isBoolean == 2) {
                    if (GameID.equals(GAME_ID_156)) {
                        fixedTitle = et_last_season.getText().toString() + " 定位赛 " + et_need_screenings.getText().toString();
                    } else if (GameID.equals(GAME_ID_239)) {
                        fixedTitle = gameMode + " " + et_last_season.getText().toString() + " 定位赛" + et_need_screenings.getText().toString();
                    } else {
                        fixedTitle = et_last_season.getText().toString() + " 定位赛" + et_need_screenings.getText().toString();
                    }
                    editTitle = "";
                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                    //代币
                } else if (isBoolean == 3) {
                    // A PassCheck of 1 means a pass is held. Any other value is written as 点券.
                    fixedTitle = "代币" + et_current_coin.getText().toString() + "个-" + et_target_coin.getText().toString() + "个 " + (PassCheck == 1 ? "已有通行证" : "已有点券") + " " + et_game_mode.getText().toString();
                    editTitle = "";
                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                } else if (isBoolean == 4) {
                    if (GameID.equals(GAME_ID_239)) {
                        fixedTitle = "宝典 " + et_current_coin.getText().toString() + "级-" + et_yd_target_grade.getText().toString() + "级 " + (PassCheck == 1 ? "已有通行证" : "已有点券");
                    } else {
                        fixedTitle = "宝典" + et_current_coin.getText().toString() + "级-" + et_yd_target_grade.getText().toString() + "级 " + (PassCheck == 1 ? "已有通行证" : "已有点券") + " " + et_game_mode.getText().toString();
                    }
                    editTitle = "";

                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                }
            }
        } else {
            String head = "陪练 ";
            if (pei == 1) {
                fixedTitle = "【" + head + sPai + "】" + et_last_season.getText().toString() + "定位赛" + et_need_screenings.getText().toString();
                editTitle = "";
                RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                //判断其他
            } else {
                // When duanSessions is 0, the title is built per game. A game not listed below
                // gets no price request on this pass.
                if (duanSessions == 0) {
                    if (GameID.equals(GAME_ID_107)) {
                        fixedTitle = head + CurrentTitle + "-" + TargetTitle;
                        editTitle = "";
                        RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                    } else if (GameID.equals(GAME_ID_124)) {
                        if (CurrentTitle.contains("王牌") || CurrentTitle.contains("战神")) {
                            fixedTitle = "【" + "陪练 " + sPai + "】" + "" + CurrentTitle + grades + "-" + TargetTitle;
                        } else {
                            fixedTitle = "【" + "陪练 " + sPai + "】" + "" + CurrentTitle + "-" + TargetTitle;
                        }
                        if (!setCJGamenHint(grades)) return;
                        if (tv_hint.isShown()) {
                            tv_hint.setVisibility(View.GONE);
                        }
                        RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                    } else if (GameID.equals(GAME_ID_100)) {
                        fixedTitle = sPai + " " + head + CurrentTitle + "-" + TargetTitle;
                        editTitle = "(已有" + points + "胜点)";
                        RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                    } else {
                        if (GameID.equals(GAME_ID_156)) {
                            if (TargetTitle.contains("大师") && !TargetTitle.contains("胜点")) {
                                TargetTitle = TargetTitle + "胜点";
                            }
                            if (special) {
                                if (CurrentTitle.contains("大师") && TargetTitle.contains("大师")) {
                                    fixedTitle = sPai + " " + CurrentTitle + " " + points + "胜点-" + TargetTitle;
                                } else {
                                    fixedTitle = sPai + " " + CurrentTitle + "-" + TargetTitle + " (已有" + points + "胜点)";
                                }
                                editTitle = "";
                            } else {
                                fixedTitle = sPai + " " + head + CurrentTitle + "-" + TargetTitle;
                                editTitle = "";
                            }
                            RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                        }
                    }
                } else {
                    String preTitle = "";
                    // Only these two games get a prefix. For every other game the title starts
                    // with the current tier.
                    if (GameID.equals(GAME_ID_100)) {
                        preTitle = sPai + " ";
                    } else if (GameID.equals(GAME_ID_124)) {
                        preTitle = "【" + "陪练 " + sPai + "】";
                    }
                    fixedTitle = preTitle + CurrentTitle + " " + "陪练" + et_scrseenings.getText().toString();
                    editTitle = "";
                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                }
            }
        }

    }
}
