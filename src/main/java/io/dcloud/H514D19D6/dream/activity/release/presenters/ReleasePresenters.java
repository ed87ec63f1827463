/*
 * Turns a score string and a rank title into a "score&upper&lower" string that describes the score
 * band for that title. Each known title maps to a fixed lower bound and an upper bound, and the
 * upper bound is one below the next title's lower bound. The top title takes its upper bound from
 * the caller.
 */
package io.dcloud.H514D19D6.dream.activity.release.presenters;

import android.text.TextUtils;

import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;

public class ReleasePresenters {
    private ReleaseEvaluationActivity activity;

    public ReleasePresenters(ReleaseEvaluationActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns "-1" when grades is empty. grades must parse as an int, or parseInt throws
     * NumberFormatException. CurrentTitle must be non-null, or the first equals call throws.
     */
    public String setCFGamenHint(String grades, String CurrentTitle,int contrastgrade) {
        if (!TextUtils.isEmpty(grades)) {
            int ContrastGrade = 0;//对比分
            int minimumGrade = 0;//最低分
            int grade =Integer.parseInt(grades); //当前分
            // Band widths vary: 新锐 spans 300 points (1000–1299), 精英 through 专家S span 200 each, and
            // 大师 through 枪圣SSS span 100 each.
            if (CurrentTitle.equals("新锐")) {
                ContrastGrade = 1299;
                minimumGrade = 1000;
            } else if (CurrentTitle.equals("精英")) {
                ContrastGrade = 1499;
                minimumGrade = 1300;
            } else if (CurrentTitle.equals("专家")) {
                ContrastGrade = 1699;
                minimumGrade = 1500;
            } else if (CurrentTitle.equals("专家S")) {
                ContrastGrade = 1899;
                minimumGrade = 1700;
            } else if (CurrentTitle.equals("大师")) {
                ContrastGrade = 1999;
                minimumGrade = 1900;
            } else if (CurrentTitle.equals("大师S")) {
                ContrastGrade = 2099;
                minimumGrade = 2000;
            } else if (CurrentTitle.equals("大师SS")) {
                ContrastGrade = 2199;
                minimumGrade = 2100;
            } else if (CurrentTitle.equals("枪王")) {
                ContrastGrade = 2299;
                minimumGrade = 2200;
            } else if (CurrentTitle.equals("枪王S")) {
                ContrastGrade = 2399;
                minimumGrade = 2300;
            } else if (CurrentTitle.equals("枪王SS")) {
                ContrastGrade = 2499;
                minimumGrade = 2400;
            } else if (CurrentTitle.equals("枪王SSS")) {
                ContrastGrade = 2599;
                minimumGrade = 2500;
            } else if (CurrentTitle.equals("枪皇")) {
                ContrastGrade = 2699;
                minimumGrade = 2600;
            } else if (CurrentTitle.equals("枪皇S")) {
                ContrastGrade = 2799;
                minimumGrade = 2700;
            } else if (CurrentTitle.equals("枪皇SS")) {
                ContrastGrade = 2899;
                minimumGrade = 2800;
            } else if (CurrentTitle.equals("枪皇SSS")) {
                ContrastGrade = 2999;
                minimumGrade = 2900;
            } else if (CurrentTitle.equals("枪圣")) {
                ContrastGrade = 3099;
                minimumGrade = 3000;
            } else if (CurrentTitle.equals("枪圣S")) {
                ContrastGrade = 3199;
                minimumGrade = 3100;
            } else if (CurrentTitle.equals("枪圣SS")) {
                ContrastGrade = 3299;
                minimumGrade = 3200;
            } else if (CurrentTitle.equals("枪圣SSS")) {
                ContrastGrade = 3399;
                minimumGrade = 3300;
            } else if (CurrentTitle.equals("枪神")) {
                // 枪神 goes back to a 200-point band (3400–3599), ending just below 传奇's 3600 floor.
                ContrastGrade = 3599;
                minimumGrade = 3400;
            } else if (CurrentTitle.equals("传奇")) {
                // 传奇 has no fixed ceiling, so the caller-supplied contrastgrade becomes the upper
                // bound.
                ContrastGrade = contrastgrade;
                minimumGrade = 3600;
            }
            // Example: "1400" with "精英" yields "1400&1499&1300". A title that matches none of the
            // branches leaves both bounds at 0, so "1234" with an unknown title yields "1234&0&0".
            return grade + "&" + ContrastGrade + "&" + minimumGrade;
        } else {
            // Any valid result contains '&', so callers can tell this "-1" sentinel apart from a
            // real result.
            return "-1";
        }
    }
}
