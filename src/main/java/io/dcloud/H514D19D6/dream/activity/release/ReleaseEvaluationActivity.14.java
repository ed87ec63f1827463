package io.dcloud.H514D19D6.dream.activity.release;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.XEditText;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布测评
 */
@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {
    int enterType;
    String TargetTitle;
    @ViewInject(R.id.rl_order_category)
    RelativeLayout rl_order_category;

    @ViewInject(R.id.et_target)//目标段位
            EditText et_target;
    @ViewInject(R.id.et_fc_grades)
    EditText
    et_fc_grades;
    @ViewInject(R.id.et_current_grade_zl)
    EditText et_current_grade_zl;

    @ViewInject(R.id.et_current_grade)//当前段位
            EditText et_current_grade;
    @ViewInject(R.id.et_target_grade)//目标等级
    XEditText et_target_grade;
    @ViewInject(R.id.et_current_coin)//当前等级
    XEditText et_current_coin;
    @ViewInject(R.id.et_yd_target_grade)//目标等级
    XEditText et_yd_target_grade;
    @ViewInject(R.id.tv_hint)//提示
    TextView tv_hint;
    /**
     * Each int ending in L holds a text length, and 0 means the matching input is empty.
     */
    private String currentGrade, targetGrade, heroCount, heroNameCount, fcGrades,currentGradeZl,currentCoin,targetCoin;
    private String eLevel;
    /**
     * The default game matches GAME_ID_107.
     */
    String GameID = "107";
    private String gameMode;//模式
    private int areaL, gameNameL, currentL, targetL, currentGradeL, targetGradeL, currentRz, cutGradeZlL, tagGradeZlL;
    private int duanSessionsL, failL, winsL, fcGradesL, gradesL, hyGradeL, lastL, needL, paiL, pointsL, scrseeningsL;
    private int ydCurrenGradeL, ydTargetGradeL;
    /**
     * These ints select the sub-type of the current game. 0 is the first sub-type, and NextLimit
     * picks its required fields by them.
     */
    int pei = 0;
    int duanSessions = 0;
    int loldai = 0;
    int lolYdDai = 0;
    int WzDai = 0;
    int msPai = 0;
    int hyPai = 0;
    int jccdai = 0;
    int lolsydai = 0;
    private String mstask = "";
    private String zytypestr = "";
    int category = 0;
    private String GAME_ID_100 = "100";
    private String GAME_ID_107 = "107";
    private String GAME_ID_124 = "124";
    private String GAME_ID_121 = "121";
    private String GAME_ID_138 = "138";
    private String GAME_ID_136 = "136";
    private String GAME_ID_133 = "133";
    private String GAME_ID_101 = "101";
    private String GAME_ID_110 = "110";
    private String GAME_ID_156 = "156";
    private String GAME_ID_239 = "239";
    private boolean QS_SWITCH = false;

    private boolean checkTask1 = false, checkTask2 = false;
    /**
     * -1 means no task is selected.
     */
    private int checkTask = -1;
    private boolean checkActivity1 = false, checkActivity2 = false;
    /**
     * promotion and special add required fields for game 156.
     */
    boolean promotion = false;
    boolean special = false;

    //检查当前所选游戏和模式下的必填项是否都已填写
    private boolean NextLimit() {
        // Game and area are checked first, whatever the mode.
        if (gameNameL == 0) return false;
        if (areaL == 0) return false;
        // With enterType 2, every game uses the same set of rules below.
        if (enterType == 2) {
            if (duanSessionsL == 0) {
                return false;
            }
            // When pei is non-zero, the last/need pair replaces the current/target fields.
            if (pei == 0) {
                if (currentL == 0) {
                    return false;
                }
                // duanSessions 0 needs a target, plus grades for game 124 and points for game 100.
                // Any other value needs only the screenings field.
                if (duanSessions == 0) {
                    if (targetL == 0) {
                        return false;
                    }
                    if (GameID.equals(GAME_ID_124)) {
                        if (gradesL == 0)
                            return false;
                    }
                    if(GameID.equals(GAME_ID_100)){
                        if (pointsL == 0)
                            return false;
                    }
                } else {
                    if (scrseeningsL == 0)
                        return false;
                }
            } else {
                if (lastL == 0) return false;
                if (needL == 0) return false;
            }

        } else {
            if (GameID.equals(GAME_ID_100)) {
                if (enterType == 1) {
                    if (loldai == 0) {
                        if (currentL == 0) return false;
                        if (targetL == 0) return false;
                        if (pointsL == 0) return false;
                        if (paiL == 0) return false;
                    } else if (loldai == 1) {
                        if (currentL == 0) return false;
                        if (winsL == 0) return false;
                        if (failL == 0) return false;
                        if (paiL == 0) return false;
                    } else if (loldai == 2) {
                        if (lastL == 0) return false;
                        if (needL == 0) return false;
                        if (paiL == 0) return false;
                    } else if (loldai == 3) {
                        // In this mode, the cached strings are checked directly rather than their
                        // lengths.
                        if (TextUtils.isEmpty(currentCoin)) return false;
                        if (TextUtils.isEmpty(targetCoin)) return false;
                        if (TextUtils.isEmpty(gameMode)) return false;
                    } else if (loldai == 4) {
                        if(gameMode.length() == 0)return false;//模式
                        if(ydCurrenGradeL == 0) return  false;
                        if(ydTargetGradeL == 0) return  false;
                        // parseInt needs both fields to hold whole numbers. The length checks
                        // above only rule out empty text.
                        int currentGrade=Integer.parseInt(et_current_coin.getText().toString());
                        int targetGrade=Integer.parseInt(et_yd_target_grade.getText().toString());
                        // Equal values are rejected as well, because the test is >=. The hint is
                        // hidden again only when this comparison passes.
                        if(currentGrade>=targetGrade){
                            tv_hint.setVisibility(View.VISIBLE);
                            tv_hint.setText("当前等级不能大于目标等级");
                            Util.setTextColor(tv_hint,"当前等级不能大于目标等级", getResources().getColor(R.color.text_color_red));
                           return false;
                        }else{
                            tv_hint.setVisibility(View.GONE);
                            tv_hint.setText("");
                        }
                    }

                } else {
                    if (currentL == 0) return false;
                    if (scrseeningsL == 0) return false;
                }

            } else if (GameID.equals(GAME_ID_156)) {
                if (enterType == 1) {
                    if (lolsydai == 0) {
                        if (currentL == 0) return false;
                        if (targetL == 0) return false;
                        // special adds points to the required fields, and promotion adds the win
                        // and loss counts.
                        if (special) {
                            if (pointsL == 0) return false;
                        }
                        if (promotion) {
                            if (winsL == 0) return false;
                            if (failL == 0) return false;
                        }
                    } else if (lolsydai == 1) {
                        if (lastL == 0) return false;
                        if (needL == 0) return false;
                    } else if (lolsydai == 2) {
                        if (lastL == 0) return false;
                        if (needL == 0) return false;
                    }
                } else {
                    if (currentL == 0) return false;
                    if (scrseeningsL == 0) return false;
                }
            } else if (GameID.equals(GAME_ID_138)) {
                if (lolYdDai == 0) {
                    if (currentL == 0) return false;
                    if (targetL == 0) return false;
                    if (pointsL == 0) return false;
                } else if (lolYdDai == 1) {
                    if (lastL == 0) return false;
                    if (needL == 0) return false;
                }else if(lolYdDai == 2){
                    if(gameMode.length() == 0)return false;//模式
                    if(ydCurrenGradeL == 0) return  false;
                    if(ydTargetGradeL == 0) return  false;
                    int currentGrade=Integer.parseInt(et_current_coin.getText().toString());
                    int targetGrade=Integer.parseInt(et_yd_target_grade.getText().toString());
                    if(currentGrade>=targetGrade){
                        tv_hint.setVisibility(View.VISIBLE);
                        tv_hint.setText("当前等级不能大于目标等级");
                        Util.setTextColor(tv_hint,"当前等级不能大于目标等级", getResources().getColor(R.color.text_color_red));
                        return false;
                    }else{
                        tv_hint.setVisibility(View.GONE);
                        tv_hint.setText("");
                    }
                }
            }else if (GameID.equals(GAME_ID_239)) {
                if (jccdai == 0) {
                    if (currentL == 0) return false;
                    if (targetL == 0) return false;
                    if (pointsL == 0) return false;
                    // gameMode is read with length(), so it must be non-null whenever jccdai is 0
                    // or 1.
                    if(gameMode.length() == 0)return false;//模式
                } else if (jccdai == 1) {
                    if (lastL == 0) return false;
                    if (needL == 0) return false;
                    if(gameMode.length() == 0)return false;//模式
                }else if(jccdai == 2){
                    if(ydCurrenGradeL == 0) return  false;
                    if(ydTargetGradeL == 0) return  false;
                    int currentGrade=Integer.parseInt(et_current_coin.getText().toString());
                    int targetGrade=Integer.parseInt(et_yd_target_grade.getText().toString());
                    if(currentGrade>=targetGrade){
                        tv_hint.setVisibility(View.VISIBLE);
                        tv_hint.setText("当前等级不能大于目标等级");
                        Util.setTextColor(tv_hint,"当前等级不能大于目标等级", getResources().getColor(R.color.text_color_red));
                        return false;
                    }else{
                        tv_hint.setVisibility(View.GONE);
                        tv_hint.setText("");
                    }
                }
            } else if (GameID.equals(GAME_ID_124) || GameID.equals(GAME_ID_133)) {
                if (currentL == 0) return false;
                if (targetL == 0) return false;
                if (gradesL == 0) return false;
                if (paiL == 0) return false;
            } else if (GameID.equals(GAME_ID_110)) {
                if (hyPai == 0) {
                    if (currentRz == 0) return false;
                    if (currentL == 0) return false;
                    if (targetL == 0) return false;
                    if (hyGradeL == 0) return false;
                } else if (hyPai == 1) {
                    // Under hyPai 1, selecting any one task or activity is enough. checkTask -1
                    // means no task is chosen.
                    if (!checkTask1 && !checkTask2 && checkTask == -1 && !checkActivity1 && !checkActivity2)
                        return false;
                }
            } else if (GameID.equals(GAME_ID_101)) {
                // eLevel must be non-null and non-empty for game 101, whatever msPai is.
                if (eLevel.equals("")) return false;
                if (msPai == 0) {
                    if (currentL == 0) return false;
                    if (targetL == 0) return false;
                } else if (msPai == 1) {
                    if (mstask.equals("")) return false;
                    if (zytypestr.equals("")) return false;
                } else {
                    if (mstask.equals("")) return false;
                }
            } else if (GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136)) {
                if (currentL == 0) return false;
                if (targetL == 0) return false;
                // The fc grade is required only while its field is on screen.
                if (fcGradesL == 0 && et_fc_grades.isShown()) return false;
                // The score comparison applies only when TargetTitle contains this marker and the
                // fc field is visible. If fcGrades is still empty, the comparison is skipped and
                // the method passes.
                if (TargetTitle.contains("车神") && et_fc_grades.isShown()) {
                    if (fcGrades != null && !TextUtils.isEmpty(fcGrades)) {
                        int grade = Integer.parseInt(fcGrades);
                        // The target score is the second space-separated token of et_target's
                        // text. For example, "X 1500" gives 1500. The text needs at least one
                        // space, and that token must be an integer.
                        int targetGrade = Integer.parseInt(et_target.getText().toString().split(" ")[1]);
                        if (grade >= targetGrade) {
                            tv_hint.setVisibility(View.VISIBLE);
                            tv_hint.setText("当前分数不能大于目标分数");
                            tv_hint.setTextColor(getResources().getColor(R.color.text_color_price));
                            return false;
                        } else {
                            tv_hint.setVisibility(View.GONE);
                            tv_hint.setText("");
                        }
                    }
                }
            } else if (GameID.equals(GAME_ID_107) && enterType == 1) {
                // Under category 1, need replaces target as the second required value.
                if (WzDai == 0) {
                    if (category == 1) {
                        if (TextUtils.isEmpty(heroCount)) return false;
                        if (currentL == 0) return false;
                        if (needL == 0) return false;
                    } else {
                        if (TextUtils.isEmpty(heroCount)) return false;
                        if (currentL == 0) return false;
                        if (targetL == 0) return false;
                    }
                } else if (WzDai == 1) {
                    if (category == 1) {
                        if (TextUtils.isEmpty(heroCount)) return false;
                        if (currentGradeL == 0) return false;
                        if (needL == 0) return false;
                    } else {
                        if (TextUtils.isEmpty(heroCount)) return false;
                        if (targetGradeL == 0) return false;
                        if (currentGradeL == 0) return false;
                    }
                } else if (WzDai == 2) {
                    // WzDai 2 uses the hero name count instead of the hero count.
                    if (TextUtils.isEmpty(heroNameCount)) return false;
                    if (currentL == 0) return false;
                    if (cutGradeZlL == 0) return false;
                    if (tagGradeZlL == 0) return false;
                }
            }
        }
        // Any GameID not matched above, or game 107 with enterType other than 1, only needs the
        // game and area filled.
        return true;
    }

    /**
     * The order category row is shown only for game 107 with enterType 1, when QS_SWITCH is on and
     * WzDai is not 2.
     */
    private void showCategory() {
        if (GameID.equals(GAME_ID_107) && enterType == 1) {
            if (QS_SWITCH && WzDai != 2) {
                rl_order_category.setVisibility(View.VISIBLE);
            } else {
                rl_order_category.setVisibility(View.GONE);
            }
        } else {
            rl_order_category.setVisibility(View.GONE);
        }

    }

    /**
     * This runs before each edit is applied, so the lengths and texts cached here describe the
     * text as it was before the pending change. A field that has just been filled can still read
     * as empty until the next edit.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        currentGradeZl= et_current_grade_zl.getText().toString();
        currentGradeL = et_current_grade.getText().length();
        currentGrade = et_current_grade.getText().toString();
        targetGradeL = et_target_grade.getText().length();
        currentCoin = et_current_coin.getText().toString();
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
