package io.dcloud.H514D19D6.dream.activity.release;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.noober.background.drawable.DrawableCreator;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.XEditText;
import java.util.Arrays;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * des  发布测评界面
 */
@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {
    int loldai;
    int enterType;
    private String currentCoin;
    @ViewInject(R.id.iv_check_task1)
    ImageView iv_check_task1;
    @ViewInject(R.id.rl_rz_count)
    RelativeLayout rl_rz_count;
    @ViewInject(R.id.rl_current)
    RelativeLayout rl_current;
    @ViewInject(R.id.rl_target)
    RelativeLayout rl_target;
    @ViewInject(R.id.et_current_coin)
    XEditText et_current_coin;
    @ViewInject(R.id.et_target_coin)
    XEditText et_target_coin;
    @ViewInject(R.id.et_yd_target_grade)
    XEditText et_yd_target_grade;
    @ViewInject(R.id.et_current)
    EditText et_current;
    @ViewInject(R.id.et_target)
    EditText et_target;


    @ViewInject(R.id.et_rz_count)
    XEditText et_rz_count;
    @ViewInject(R.id.rl_hy_grades)
    RelativeLayout rl_hy_grades;


    int pei = 0;

    @ViewInject(R.id.et_need_screenings)
    EditText et_need_screenings;

    @ViewInject(R.id.et_last_season)
    EditText et_last_season;


    int Scrseenings;
    @ViewInject(R.id.et_pei)
    EditText et_pei;
    private List<String> peitypeidatas;

    int duanSessions;
    @ViewInject(R.id.et_game_mode)
    EditText et_game_mode;
    private String gameMode;
    int hyPai = 0;
    //上分任务选择价格
    private String targetGrade;
    private String targetCoin;


    String ZoneServerID;
    String GameID = "107";
    //互约游戏
    private String GAME_ID_100 = "100";
    private String GAME_ID_138 = "138";
    private String GAME_ID_239 = "239";

    //上分任务相关
    @ViewInject(R.id.rl_task)
    RelativeLayout rl_task;
    @ViewInject(R.id.tv_task1)
    TextView tv_task1;
    @ViewInject(R.id.tv_task2)
    TextView tv_task2;
    @ViewInject(R.id.tv_task3)
    TextView tv_task3;
    @ViewInject(R.id.tv_task4)
    TextView tv_task4;
    @ViewInject(R.id.tv_task5)
    TextView tv_task5;
    @ViewInject(R.id.iv_check_task2)
    ImageView iv_check_task2;
    @ViewInject(R.id.iv_check_task3)
    ImageView iv_check_task3;
    @ViewInject(R.id.iv_check_task4)
    ImageView iv_check_task4;
    @ViewInject(R.id.iv_check_task5)
    ImageView iv_check_task5;
    private boolean checkTask1 = false;
    private boolean checkTask2 = false;

    @ViewInject(R.id.rl_activity)
    RelativeLayout rl_activity;
    @ViewInject(R.id.tv_activity1)
    TextView tv_activity1;
    @ViewInject(R.id.tv_activity2)
    TextView tv_activity2;
    @ViewInject(R.id.iv_check_activity1)
    ImageView iv_check_activity1;
    @ViewInject(R.id.iv_check_activity2)
    ImageView iv_check_activity2;
    private boolean checkActivity1 = false;
    private boolean checkActivity2 = false;
    private int checkTask = -1;
    String editTitle;
    String fixedTitle;

    @ViewInject(R.id.tv_pass1)
    TextView tv_pass1;
    @ViewInject(R.id.tv_pass2)
    TextView tv_pass2;
    @ViewInject(R.id.iv_pass_1)
    ImageView iv_pass_1;
    @ViewInject(R.id.iv_pass_2)
    ImageView iv_pass_2;
    private int PassCheck = 1;

    //改变任务
    private void changeHyTask(int position) {

        int gray = ContextCompat.getColor(this, R.color.color_f2);
        int colorTxt = ContextCompat.getColor(this, R.color.color_8a8a);
        int txtGray = ContextCompat.getColor(this, R.color.color_ccc);
        int blue = ContextCompat.getColor(this, R.color.text_color_new_blue);
        float dip = Util.floatDip2px(this, 4);

        if (position == 1) {
            checkTask1 = !checkTask1;
            Drawable d1 = new DrawableCreator.Builder().setCornersRadius(dip).setStrokeColor(checkTask1 ? blue : gray).setStrokeWidth(1).setSolidColor(gray).build();
            iv_check_task1.setVisibility(checkTask1 ? View.VISIBLE : View.INVISIBLE);
            tv_task1.setTextColor(checkTask1 ? blue : colorTxt);
            tv_task1.setBackground(d1);
        } else if (position == 2) {
            checkTask2 = !checkTask2;
            Drawable d2 = new DrawableCreator.Builder().setCornersRadius(dip).setStrokeColor(checkTask2 ? blue : gray).setStrokeWidth(1).setSolidColor(gray).build();
            iv_check_task2.setVisibility(checkTask2 ? View.VISIBLE : View.INVISIBLE);
            tv_task2.setBackground(d2);
            tv_task2.setTextColor(checkTask2 ? blue : colorTxt);
        } else if (position == 3 || position == 4 || position == 5) {
            // Positions 3 to 5 form a single-choice group: tapping the selected item clears it to
            // -1, and tapping another one replaces it.
            if (checkTask == position) {
                checkTask = -1;
            } else {
                checkTask = position;
            }
            Drawable d3 = new DrawableCreator.Builder().setCornersRadius(dip).setStrokeColor(blue).setStrokeWidth(1).setSolidColor(gray).build();
            Drawable d4 = new DrawableCreator.Builder().setCornersRadius(dip).setStrokeColor(txtGray).setStrokeWidth(1).setSolidColor(gray).build();
            tv_task3.setBackground(checkTask == 3 ? d3 : d4);
            tv_task4.setBackground(checkTask == 4 ? d3 : d4);
            tv_task5.setBackground(checkTask == 5 ? d3 : d4);
            tv_task3.setTextColor(checkTask == 3 ? blue : txtGray);
            tv_task4.setTextColor(checkTask == 4 ? blue : txtGray);
            tv_task5.setTextColor(checkTask == 5 ? blue : txtGray);
            iv_check_task3.setVisibility(checkTask == 3 ? View.VISIBLE : View.INVISIBLE);
            iv_check_task4.setVisibility(checkTask == 4 ? View.VISIBLE : View.INVISIBLE);
            iv_check_task5.setVisibility(checkTask == 5 ? View.VISIBLE : View.INVISIBLE);
        } else if (position == 6) {
            checkActivity1 = !checkActivity1;
            Drawable d6 = new DrawableCreator.Builder().setCornersRadius(dip).setStrokeColor(checkActivity1 ? blue : gray).setStrokeWidth(1).setSolidColor(gray).build();
            iv_check_activity1.setVisibility(checkActivity1 ? View.VISIBLE : View.INVISIBLE);
            tv_activity1.setBackground(d6);
            tv_activity1.setTextColor(checkActivity1 ? blue : colorTxt);
        } else {
            checkActivity2 = !checkActivity2;
            Drawable d7 = new DrawableCreator.Builder().setCornersRadius(dip).setStrokeColor(checkActivity2 ? blue : gray).setStrokeWidth(1).setSolidColor(gray).build();
            iv_check_activity2.setVisibility(checkActivity2 ? View.VISIBLE : View.INVISIBLE);
            tv_activity2.setBackground(d7);
            tv_activity2.setTextColor(checkActivity2 ? blue : colorTxt);
        }

        // The title is built in a fixed order, whatever order the items were tapped in. For
        // example, task 1 plus position 4 gives "周胜20 2次叛忍 ". Only the last part has no trailing
        // space.
        if (checkTask1 || checkTask2 || checkTask != -1 || checkActivity1 || checkActivity2) {
            String task1 = checkTask1 ? "周胜20 " : "";
            String task2 = checkTask2 ? "日常+活跃100 " : "";
            String task3 = checkTask == -1 ? "" :
                    checkTask == 3 ? "1次叛忍 " :
                            checkTask == 4 ? "2次叛忍 " : "3次叛忍 ";
            String task4 = checkActivity1 ? "要塞50分 " : "";
            String task5 = checkActivity2 ? "天地拿称号" : "";
            fixedTitle = task1 + task2 + task3 + task4 + task5;
            // editTitle is emptied on every change, so the title is always the fixed part only.
            editTitle = "";
            RecommendPrice(fixedTitle + editTitle, ZoneServerID);
        } else {
            setRecommendPrice(null, -1);
        }
    }

    private void PassCheck(int position) {

        int gray = ContextCompat.getColor(this, R.color.color_f2);
        int txtGray = ContextCompat.getColor(this, R.color.color_ccc);
        int blue = ContextCompat.getColor(this, R.color.text_color_new_blue);
        float dip = Util.floatDip2px(this, 4);

        // The field and this method share a name. The field holds 1 for "已有通行证"; any other value
        // means "已有点券".
        PassCheck = position;

        Drawable d1 = new DrawableCreator.Builder().setCornersRadius(dip).setStrokeColor(PassCheck == 1 ? blue : gray).setStrokeWidth(1).setSolidColor(gray).build();
        iv_pass_1.setVisibility(PassCheck == 1 ? View.VISIBLE : View.INVISIBLE);
        tv_pass1.setBackground(d1);
        tv_pass1.setTextColor(PassCheck == 1 ? blue : txtGray);

        Drawable d2 = new DrawableCreator.Builder().setCornersRadius(dip).setStrokeColor(PassCheck == 2 ? blue : gray).setStrokeWidth(1).setSolidColor(gray).build();
        iv_pass_2.setVisibility(PassCheck == 2 ? View.VISIBLE : View.INVISIBLE);
        tv_pass2.setBackground(d2);
        tv_pass2.setTextColor(PassCheck == 2 ? blue : txtGray);
        if (GameID.equals(GAME_ID_100)) {
            if (loldai == 4) {
                // Any missing input clears the price and returns before the title is rebuilt.
                if (TextUtils.isEmpty(ZoneServerID) || TextUtils.isEmpty(gameMode) || TextUtils.isEmpty(currentCoin) || TextUtils.isEmpty(targetGrade)) {
                    setRecommendPrice(null, -1);
                    return;
                }
                String task1 = "宝典" + et_current_coin.getText().toString() + "级-" + et_yd_target_grade.getText().toString() + "级 ";
                String task2 = PassCheck == 1 ? "已有通行证" : "已有点券";
                fixedTitle = task1 + task2 + " " + et_game_mode.getText().toString();
                editTitle = "";
            } else {
                if (TextUtils.isEmpty(ZoneServerID) || TextUtils.isEmpty(gameMode) || TextUtils.isEmpty(currentCoin) || TextUtils.isEmpty(targetCoin)) {
                    setRecommendPrice(null, -1);
                    return;
                }
                String task1 = "代币" + et_current_coin.getText().toString() + "个-" + et_target_coin.getText().toString() + "个 ";
                String task2 = PassCheck == 1 ? "已有通行证" : "已有点券";
                fixedTitle = task1 + task2 + " " + et_game_mode.getText().toString();
                editTitle = "";
                RecommendPrice(fixedTitle + editTitle, ZoneServerID);
            }
        } else if (GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_239)) {
            // && binds tighter than ||, so the game mode is required only for game 138; game 239
            // needs the zone, current level and target grade.
            if (TextUtils.isEmpty(ZoneServerID) || GameID.equals(GAME_ID_138) && TextUtils.isEmpty(gameMode) || TextUtils.isEmpty(currentCoin) || TextUtils.isEmpty(targetGrade)) {
                setRecommendPrice(null, -1);
                return;
            }
            if (GameID.equals(GAME_ID_239)) {
                // Game 239 puts a space after "宝典" and leaves the game mode out. For example,
                // levels 10 and 30 with pass 1 give "宝典 10级-30级 已有通行证".
                String task1 = "宝典 ";
                String task2 = et_current_coin.getText().toString() + "级-" + et_yd_target_grade.getText().toString() + "级 ";
                String task3 = PassCheck == 1 ? "已有通行证" : "已有点券";
                fixedTitle = task1 + task2 + task3;
            } else {
                // Game 138 joins "宝典" straight to the level range and appends the game mode at the
                // end.
                String task1 = "宝典";
                String task2 = et_current_coin.getText().toString() + "级-" + et_yd_target_grade.getText().toString() + "级 ";
                String task3 = PassCheck == 1 ? "已有通行证" : "已有点券";
                fixedTitle = task1 + task2 + task3 + " " + et_game_mode.getText().toString();
            }
        }
        // For a game ID other than 100, 138 or 239, no branch rebuilds fixedTitle, so the price is
        // requested with whatever title was built last.
        RecommendPrice(fixedTitle + editTitle, ZoneServerID);
    }

    //陪打
    private void changeOptHyPai(int options1) {
        this.hyPai = options1;
        // Option 0 shows the count, current and target rows and hides the task and activity
        // sections. Only the two task toggles are reset here.
        if (options1 == 0) {
            rl_task.setVisibility(View.GONE);
            rl_activity.setVisibility(View.GONE);
            rl_rz_count.setVisibility(View.VISIBLE);
            rl_current.setVisibility(View.VISIBLE);
            rl_target.setVisibility(View.VISIBLE);
            checkTask1 = checkTask2 = false;
        } else if (options1 == 1) {
            rl_current.setVisibility(View.GONE);
            rl_target.setVisibility(View.GONE);
            rl_task.setVisibility(View.VISIBLE);
            rl_activity.setVisibility(View.VISIBLE);
            rl_rz_count.setVisibility(View.GONE);
            rl_hy_grades.setVisibility(View.GONE);
            // The hidden entry fields are emptied so their old text is not read for option 1.
            et_rz_count.setText("");
            et_current.setText("");
            et_target.setText("");
        }
    }


    //陪练类型
    private void setPeiTypeChange(int options1) {
        pei = options1;
        // The index must be within peitypeidatas, otherwise get throws IndexOutOfBoundsException.
        et_pei.setText(peitypeidatas.get(pei));
        if (pei == 0) {
            // Returning to type 0 replays the current session option to restore its layout.
            setOptionPei(duanSessions);
        } else {
            rl_need_screenings.setVisibility(View.VISIBLE);
            rl_last_season.setVisibility(View.VISIBLE);
            rl_duan_sessions.setVisibility(View.GONE);
            // Switching away from type 0 starts the screening and last-season fields empty.
            et_last_season.setText("");
            et_need_screenings.setText("");


            rl_current.setVisibility(View.GONE);
            rl_scrseenings.setVisibility(View.GONE);
            rl_target.setVisibility(View.GONE);
        }
    }

    //陪练信息

    private void setOptionPei(int options1) {
        duanSessions = options1;
        et_duan_sessions.setText(peiwheeldatas.get(duanSessions));
        // With pei == 1, only the label is updated; the layout set by setPeiTypeChange is kept and
        // the inputs are not reset.
        if (pei == 1) {
            return;
        }
        if(duanSessions==0){
            rl_scrseenings.setVisibility(View.GONE);
            if (GameID.equals(GAME_ID_100)) {
                rl_points.setVisibility(loldai == 3 || loldai == 2 ? View.GONE : View.VISIBLE);
                rl_pai.setVisibility(loldai == 3 && enterType != 2 ? View.GONE : View.VISIBLE);
                rl_lol_dai.setVisibility(View.VISIBLE);
                // enterType 2 offers only "排位赛" and "定位赛". "自定义发布" is added only with no Recode,
                // zhiding == -1, not inside and null killers.
                yDaiWheeldatas = enterType == 2 ? Arrays.asList("排位赛", "定位赛") : TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null ? Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "宝典", "自定义发布") : Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "宝典");
                if (enterType == 2) {
                    Scrseenings = 1;
                    rl_target.setVisibility(View.GONE);
                    rl_lol_dai.setVisibility(View.GONE);
                    rl_last_season.setVisibility(View.GONE);
                    rl_current.setVisibility(View.VISIBLE);
                    rl_need_screenings.setVisibility(View.GONE);
                    rl_scrseenings.setVisibility(View.GONE);
                    rl_points.setVisibility(View.VISIBLE);
                    rl_target.setVisibility(View.VISIBLE);
                }
            } else if (GameID.equals(GAME_ID_107)) {
                rl_need_screenings.setVisibility(View.GONE);
                if (WzDai != 1) {
                    rl_current.setVisibility(View.VISIBLE);
                    rl_target.setVisibility(View.VISIBLE);
                }
            } else if (GameID.equals(GAME_ID_156)) {
                rl_target.setVisibility(View.VISIBLE);
            }
        }else {
            rl_points.setVisibility(View.GONE);

            rl_target.setVisibility(View.GONE);
            rl_lol_dai.setVisibility(View.GONE);
            rl_last_season.setVisibility(View.GONE);
            rl_current.setVisibility(View.VISIBLE);
            rl_need_screenings.setVisibility(View.GONE);
            rl_scrseenings.setVisibility(View.VISIBLE);
            et_scrseenings.setHint("请选择需要陪练的场次");

        }
        // Every layout change ends by clearing the counters and all entry fields, so no value from
        // the previous option is carried over.
        Scrseenings = 0;
        et_wins.setText("");
        et_fail.setText("");
        et_last_season.setText("");
        et_need_screenings.setText("");
        et_scrseenings.setText("");
        et_target.setText("");
        et_points.setText("");
        et_grades.setText("");
        et_current.setText("");

    }

    //顶端上分
    private void setOptionsWzdf(int options1) {
        wzTop = options1;
        String grade = wzTopPlayer.get(options1);
        // The option text is a signed step such as "+5"; the '+' is removed and the step added to
        // the current grade. For example, 20 and "+5" give 25. An empty or non-numeric current
        // grade throws NumberFormatException.
        int target = Integer.parseInt(et_current_grade.getText().toString()) + Integer.parseInt(grade.replace("+", ""));
        et_target_grade.setText(target + "");
    }

    //战力上分
    private void setOptionsWzzl(int options1) {
        wzZl = options1;
        String grade = wzZlPlayer.get(options1);
        // Same rule as the top-tier option, applied to the power-rank fields.
        int target = Integer.parseInt(et_current_grade_zl.getText().toString()) + Integer.parseInt(grade.replace("+", ""));
        et_target_grade_zl.setText(target + "");
    }

    //售卖类型改变
    private void setOptionOrderType(int options1) {
        // Unless orderViewType is 0, the choice is forced to 0, so enterType becomes 1.
        int orderType = orderViewType == 0 ? options1 : 0;
        orderTypePos = 1;
        enterType = orderType == 0 ? 1 : 2;
        // enterType 1 shows "优选价" and enterType 2 shows "建议价".
        tv_price_hint.setText(enterType == 1 ? "优选价：" : "建议价：");
        // "自定义发布" is offered only with no Recode, zhiding other than 1, not inside, a non-2 enter
        // type and null killers.
        yDaiWheeldatas = TextUtils.isEmpty(Recode) && zhiding != 1 && !inside && enterType != 2 && killers == null ? Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "自定义发布") : Arrays.asList("排位赛", "定位赛");
        setPageTitle(GameName);
        RefreshGameList();
        // The old price is cleared before the page and game list are refreshed for the new sale
        // type.
        setRecommendPrice(null, -1);
        setPageChange(true);

    }

}
