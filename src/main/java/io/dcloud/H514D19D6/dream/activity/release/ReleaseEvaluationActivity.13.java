package io.dcloud.H514D19D6.dream.activity.release;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.utils.Util;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Release evaluation screen: recommended-price display and score-range hint checks.
 */
@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher
{
    @ViewInject(R.id.proposal_price)
    TextView proposal_price;
    @ViewInject(R.id.estimate_time)
    TextView estimate_time;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.ll_price)
    LinearLayout ll_price;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.tv_price_hint)
    TextView tv_price_hint;
    @ViewInject(R.id.et_area)
    EditText et_area;
    @ViewInject(R.id.et_current)
    EditText et_current;
    @ViewInject(R.id.et_game)
    EditText et_game;
    int enterType;
    int lolsydai;
    int duanSessions = 0;
    String GameID = "107";
    private String GAME_ID_107 = "107";
    private String targetGrade;
    private int selectCurrentDuanRihtItemPos = -1;
    boolean promotion = false;
    boolean special = false;

    /**
     * Drives three states from the pair of arguments: a price with a type other than -1 shows it,
     * a null price with a type other than -1 shows a "calculating" placeholder, and type -1 hides
     * the price row. The confirm button is left disabled in every state except the first.
     */
    private void  setRecommendPrice(RecommendPrice recommendPrice, int type) {
        if (recommendPrice != null && type != -1) {
            // Even with a price, confirm stays disabled for enterType 1 on game "107" while
            // inscriptionL is 0.
            if(enterType==1 && GameID.equals(GAME_ID_107) &&  inscriptionL == 0 ){
                tv_confirm.setEnabled(false);
                tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
            }else {
                tv_confirm.setEnabled(true);
                tv_confirm.setBackgroundResource(R.drawable.btn_cricle_blue);
            }
            String price = recommendPrice.getBasePrice();
            if(!ll_price.isShown()){
                ll_price.setVisibility(View.VISIBLE);
            }
            if (tv_hint.isShown()){
                tv_hint.setVisibility(View.GONE);
            }
            estimate_time.setText(getResources().getString(R.string.s_timelimit_hour,recommendPrice.getTimeLimit()));
            proposal_price.setText(getResources().getString(R.string.end_price,price));
            // The label is only changed here and is not reset by this method when the area text no
            // longer matches.
            if(GameID.equals(GAME_ID_107) && (et_area.getText().toString().contains("抢先服"))){
                tv_price_hint.setText("建议价：");
            }
        } else if (recommendPrice == null && type != -1) {
            proposal_price.setText("计算中...");
            estimate_time.setText("计算中...");
            tv_confirm.setEnabled(false);
            tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
            if (tv_hint.isShown()){
                tv_hint.setVisibility(View.GONE);
            }
            if(!ll_price.isShown()){
                ll_price.setVisibility(View.VISIBLE);}
        } else {
            tv_confirm.setEnabled(false);
            tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
            ll_price.setVisibility(View.GONE);
        }
    }

    String editTitle;
    private int inscriptionL;
    String TargetTitle,CurrentTitle;
    /**
     * Accepts grade in the inclusive range ContrastGrade-100 to ContrastGrade. For example,
     * ContrastGrade 1300 accepts 1200 to 1300. On a mismatch it shows the range in red and hides
     * the price.
     */
    private boolean setCjHint(int grade, int ContrastGrade) {
        if (grade > ContrastGrade || grade < ContrastGrade - 100) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle
                    + "分数区间在" + (ContrastGrade - 100) + "-" + ContrastGrade + "分，请正确填写");
            Util.setTextColor(tv_hint, (ContrastGrade - 100) + "-" + ContrastGrade,
                    getResources().getColor(R.color.text_color_red));
            setRecommendPrice(null, -1);
            if (!tv_hint.isShown()) {
                tv_hint.setVisibility(View.VISIBLE);
            }
            return false;
        }
        return true;
    }
    /**
     * Same as setCjHint but with a 99-point span. For example, ContrastGrade 699 accepts 600 to
     * 699.
     */
    private boolean setHuoyingHint(int grade, int ContrastGrade) {
        if (grade > ContrastGrade || grade < ContrastGrade - 99) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle
                    + "分数区间在" + (ContrastGrade - 99) + "-" + ContrastGrade + "分，请正确填写");
           Util.setTextColor(tv_hint, (ContrastGrade - 99) + "-" + ContrastGrade,
                    getResources().getColor(R.color.text_color_red));
            setRecommendPrice(null, -1);
            if (!tv_hint.isShown()) {
                tv_hint.setVisibility(View.VISIBLE);
            }
            return false;
        }
        return true;
    }
    /**
     * Expects "grade&upper&minimum" and checks minimum <= grade <= upper, both inclusive. Input
     * without "&" passes unchecked. A string with fewer than three parts, or with non-numeric
     * parts, throws.
     */
    private boolean setCFHint(String SplicingStr) {
        if(SplicingStr.contains("&")){
        String[] split = SplicingStr.split("&");
        int grade = Integer.parseInt(split[0]);
        int ContrastGrade = Integer.parseInt(split[1]);
        int minimumGrade = Integer.parseInt(split[2]);
        String section = minimumGrade+ "-" + ContrastGrade;
        if ( grade > ContrastGrade ||  grade < minimumGrade ) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle
                    + "分数区间在" + section + "分，请正确填写");
            Util.setTextColor(tv_hint, section,
                    ContextCompat.getColor(this, R.color.text_color_red));
            setRecommendPrice(null, -1);
            if (!tv_hint.isShown()) {
                tv_hint.setVisibility(View.VISIBLE);
            }
            return false;
        }
        }
        return true;
    }

    /**
     * Empty grades pass with no check. Non-numeric grades make parseInt throw. TargetTitle and
     * CurrentTitle must be non-null.
     */
    private boolean setCJGamenHint(String grades) {
        int targetGrade=0;
        if(TargetTitle.contains("王牌") || TargetTitle.contains("战神")){
            // Takes the number after the first two characters of TargetTitle. targetGrade stays 0
            // when neither title is present.
            targetGrade = Integer.parseInt(TargetTitle.substring(2));
        }
        // Set before the empty check, so an empty score still produces the label.
        editTitle = "(已有" + grades + "分)";
        if (!TextUtils.isEmpty(grades)) {
            int grade = Integer.parseInt(grades);
            if (CurrentTitle.contains("青铜")) {
                // Each tier adds 100 per sub-rank position to its base. For example, position 0
                // gives 1300, so the accepted range is 1200 to 1300.
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+1200;
                if(!setCjHint(grade,ContrastGrade)){
                    return false;
                }
            } else if (CurrentTitle.contains("白银")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+1700;
                if(!setCjHint(grade,ContrastGrade)){
                    return false;
                }
            } else if (CurrentTitle.contains("黄金")){
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+2200;
                if(!setCjHint(grade,ContrastGrade)){
                    return false;
                }
            } else if (CurrentTitle.contains("白金") || CurrentTitle.contains("铂金")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+2700;
                if(!setCjHint(grade,ContrastGrade)){
                    return false;
                }
            } else if (CurrentTitle.contains("星钻")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+3200;
                if ( grade > ContrastGrade || grade < ContrastGrade - 100) {
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle
                            + "分数区间在" + (ContrastGrade - 100) + "-" + ContrastGrade + "分，请正确填写");
                    Util.setTextColor(tv_hint, (ContrastGrade - 100) + "-" + ContrastGrade,
                            getResources().getColor(R.color.text_color_red));
                    setRecommendPrice(null, -1);
                    if (!tv_hint.isShown()) {
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            }  else if (CurrentTitle.contains("皇冠")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+3700;
                if ( grade > ContrastGrade || grade < ContrastGrade - 100) {
                    tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle
                            + "分数区间在" + (ContrastGrade - 100) + "-" + ContrastGrade + "分，请正确填写");
                    Util.setTextColor(tv_hint, (ContrastGrade - 100) + "-" + ContrastGrade,
                            getResources().getColor(R.color.text_color_red));
                    setRecommendPrice(null, -1);
                    if (!tv_hint.isShown()) {
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            } else if (CurrentTitle.contains("王牌") || CurrentTitle.contains("战神")) {
                // For this tier the upper bound is the target score parsed above, and the lower
                // bound is fixed at 4200.
                int ContrastGrade =targetGrade;
                if (enterType == 2 && grade < 4200) {
                    tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle
                            + "分数区间在4200-" + ContrastGrade + "分，请正确填写");
                    if (!tv_hint.isShown()) {
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                    setRecommendPrice(null, -1);
                    return false;
                }
                // Checked before the range test so that a score equal to the target gets its own
                // message rather than the range message.
                if (grade == targetGrade){
                    setRecommendPrice(null, -1);
                    tv_hint.setText("您填写的分数与目标段位相同，请正确填写");
                    if (!tv_hint.isShown()) {
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                    setRecommendPrice(null, -1);
                    return false;
                }
                // The upper bound is exclusive here, unlike the other tiers.
                if (grade >= ContrastGrade || grade < 4200) {
                    setRecommendPrice(null, -1);
                    tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle
                            + "分数区间在4200-" + ContrastGrade + "分，请正确填写");
                    Util.setTextColor(tv_hint, "4200-" + ContrastGrade,
                            getResources().getColor(R.color.text_color_red));
                    if (!tv_hint.isShown()) {
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                    setRecommendPrice(null, -1);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Empty grades pass with no check. When the game text matches, the sub-rank position is first
     * rebuilt from et_current.
     */
    private boolean setHyGamenHint(String grades) {
        if (!TextUtils.isEmpty(grades)) {
            int grade = Integer.parseInt(grades);
            if(et_game.getText().toString().equals("火影忍者")){
                String hyCurrent = et_current.getText().toString();
                if(!TextUtils.isEmpty(hyCurrent)){
                    if(hyCurrent.contains("超影")){
                        selectCurrentDuanRihtItemPos = 0;
                    }else {
                        // Requires a space-separated second token whose first character is a
                        // digit. Otherwise this throws. Digits 1 to 3 map to positions 0 to 2, and
                        // any other digit leaves the previous position in place. If the position
                        // is still -1, the base alone becomes the bound.
                        String[] hyCurrent1 = hyCurrent.split(" ");
                        String hyTarge = hyCurrent1[1];
                        String hytagre1 = hyTarge.substring(0,1);
                        if(Integer.parseInt(hytagre1) == 1){
                            selectCurrentDuanRihtItemPos = 0;
                        }else if(Integer.parseInt(hytagre1) == 2){
                            selectCurrentDuanRihtItemPos = 1;
                        }else if(Integer.parseInt(hytagre1) == 3){
                            selectCurrentDuanRihtItemPos = 2;
                        }
                    }
                }
            }
            if (CurrentTitle.contains("见习")) {
                // For example, position 0 gives 699, so the accepted range is 600 to 699.
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+599;
                if(!setHuoyingHint(grade,ContrastGrade)){
                    return false;
                }
            } else if (CurrentTitle.contains("下忍")){
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+899;
                if(!setHuoyingHint(grade,ContrastGrade)){
                    return false;
                }
            } else if (CurrentTitle.contains("中忍")){
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+1199;
                if(!setHuoyingHint(grade,ContrastGrade)){
                    return false;
                }
            } else if (CurrentTitle.contains("上忍")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+1499;
                if(!setHuoyingHint(grade,ContrastGrade)){
                    return false;
                }
            } else if (CurrentTitle.contains("暗部")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+1799;
                if(!setHuoyingHint(grade,ContrastGrade)){
                    return false;
                }
            } else if (CurrentTitle.contains("影级")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100+2099;
                if(!setHuoyingHint(grade,ContrastGrade)){
                    return false;
                }
            }   else if (CurrentTitle.contains("超影")) {
                // Checked only when the target is in the same tier. The target's number, taken
                // after removing the tier name, becomes the upper bound, and 2400 is the fixed
                // lower bound.
                if (!"".equals(TargetTitle) && TargetTitle.contains("超影")) {
                    int targetGrade = Integer.parseInt(TargetTitle.replace("超影", ""));
                    if ( grade > targetGrade || grade < 2400 ) {
                        tv_hint.setVisibility(View.VISIBLE);
                        tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle
                                + "分数区间在2400-" + targetGrade + "分，请正确填写");
                        Util.setTextColor(tv_hint, "2400-" + targetGrade,
                                getResources().getColor(R.color.text_color_red));
                        setRecommendPrice(null, -1);
                        if (!tv_hint.isShown()) {
                            tv_hint.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * special ends up true only when lolsydai is 0, duanSessions is not 1, and the text contains
     * either rank name. Every other path clears it.
     */
    private void getDType(String etCurrentS) {
        if (lolsydai == 0 && duanSessions!=1) {
            // promotion is left unchanged on this path
            if (etCurrentS.contains("钻石") || etCurrentS.contains("大师")) {
                special  = true;
            }else {
                special  = false;
            }
        } else {
            promotion =false;
            special  = false;
        }
    }
}
