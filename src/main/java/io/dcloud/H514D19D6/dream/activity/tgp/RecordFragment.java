/*
 * Shows a player's recent match statistics in seven fixed rows and two rank blocks. initView
 * writes the row headings and rank block captions from title_list. showRecord is then called with
 * three result beans and a keyword lookup, and fills only the rows whose bean reports result 0.
 * Each row is filled by one of three setRecord overloads, which share the same arithmetic for the
 * RecordBean and RecordBean2 summary types. Rank blocks 1 and 2 get win points, a tier and queue
 * label, and a grade icon URL built from IMG_HEAD, the tier and Suffix.
 */
package io.dcloud.H514D19D6.dream.activity.tgp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.tgp.entity.LOLKeywords;
import io.dcloud.H514D19D6.dream.activity.tgp.entity.RecordBean;
import io.dcloud.H514D19D6.dream.activity.tgp.entity.RecordBean2;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 近期数据
 */
@ContentView(R.layout.fragment_record)
public class RecordFragment extends BaseFragment {


    @ViewInject(R.id.ll_classics)                //经典对战列
    LinearLayout ll_classics;

    /**
     * Row headings. Row N is made of titleN, tv_czN, tv_sjN and progressN, so rows 3 and 4 hold
     * the S11 queues and rows 5 and 6 hold the preseason queues.
     */
    @ViewInject(R.id.title0)
    TextView title0;
    @ViewInject(R.id.title1)
    TextView title1;
    @ViewInject(R.id.title2)
    TextView title2;
    @ViewInject(R.id.title3)
    TextView title3;
    @ViewInject(R.id.title4)
    TextView title4;
    @ViewInject(R.id.title5)
    TextView title5;
    @ViewInject(R.id.title6)
    TextView title6;

    @ViewInject(R.id.tv_sj0)                    // 胜率
    TextView tv_sj0;
    @ViewInject(R.id.tv_sj1)
    TextView tv_sj1;
    @ViewInject(R.id.tv_sj2)
    TextView tv_sj2;
    @ViewInject(R.id.tv_sj3)
    TextView tv_sj3;
    @ViewInject(R.id.tv_sj4)
    TextView tv_sj4;
    @ViewInject(R.id.tv_sj5)
    TextView tv_sj5;
    @ViewInject(R.id.tv_sj6)
    TextView tv_sj6;

    @ViewInject(R.id.tv_cz0)                     // 对战次数
    TextView tv_cz0;
    @ViewInject(R.id.tv_cz1)
    TextView tv_cz1;
    @ViewInject(R.id.tv_cz2)
    TextView tv_cz2;
    @ViewInject(R.id.tv_cz3)
    TextView tv_cz3;
    @ViewInject(R.id.tv_cz4)
    TextView tv_cz4;
    @ViewInject(R.id.tv_cz5)
    TextView tv_cz5;
    @ViewInject(R.id.tv_cz6)
    TextView tv_cz6;

    @ViewInject(R.id.progress0)               // 对战百分比
    ProgressBar progress0;
    @ViewInject(R.id.progress1)
    ProgressBar progress1;
    @ViewInject(R.id.progress2)
    ProgressBar progress2;
    @ViewInject(R.id.progress3)
    ProgressBar progress3;
    @ViewInject(R.id.progress4)
    ProgressBar progress4;
    @ViewInject(R.id.progress5)
    ProgressBar progress5;
    @ViewInject(R.id.progress6)
    ProgressBar progress6;

    //------------------------------------------------

    @ViewInject(R.id.iv_duan1)             // 段位图标
    ImageView iv_duan1;
    @ViewInject(R.id.iv_duan2)
    ImageView iv_duan2;

    @ViewInject(R.id.tv_dian1)              // 胜点
    TextView tv_dian1;
    @ViewInject(R.id.tv_dian2)
    TextView tv_dian2;

    @ViewInject(R.id.tv_duan1)              // 段位显示
    TextView tv_duan1;
    @ViewInject(R.id.tv_duan2)
    TextView tv_duan2;

    /**
     * Captions above rank blocks 1 and 2, set in initView to title_list[1] and title_list[3].
     */
    @ViewInject(R.id.tv_sj_name1)
    TextView tv_sj_name1;
    @ViewInject(R.id.tv_sj_name2)
    TextView tv_sj_name2;

    /**
     * The grade icon URL is IMG_HEAD, then the tier number, then Suffix. Tier 255 is replaced by 7
     * before joining, so tier 3 gives IMG_HEAD followed by "3.png".
     */
    private String IMG_HEAD = "http://cdn.tgp.qq.com/pallas/images/pallas/grade";
    private String Suffix = ".png";

    /**
     * Index order does not match row order: initView puts entries 3 and 4 in rows 5 and 6 and
     * entries 5 and 6 in rows 3 and 4, matching where showRecord writes recordBean2 and
     * recordBean3.
     */
    private String[] title_list = {"经典对战", "S12单双排", "S12灵活排位", "S12季前赛单双排", "S12季前赛灵活排位", "S11单双排", "S11灵活排位"};

    @Override
    protected void initView(Bundle savedInstanceState) {
        title0.setText(title_list[0]);
        title1.setText(title_list[1]);
        title2.setText(title_list[2]);
        title5.setText(title_list[3]);
        title6.setText(title_list[4]);
        title3.setText(title_list[5]);
        title4.setText(title_list[6]);

        tv_sj_name1.setText(title_list[1]);
        tv_sj_name2.setText(title_list[3]);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Counted games are total minus leaves, and the win rate is rounded up. Math.max(1, ...) keeps
     * a zero count from dividing by zero and gives 0%. Example: 12 total, 2 leaves and 5 wins give
     * 10 games and 50%, while 5 wins of 7 give ceil(71.43) = 72. The text is the rate, the win
     * count, then the tier and queue names looked up in lolKeywords, omitted when the tier is 255.
     * The progress bar gets the same rounded percentage.
     */
    private void setRecord(RecordBean.BattSumInfoBean battSumInfoBean, TextView tv_cz, TextView tv_sj, ProgressBar progress, LOLKeywords lolKeywords) {
        int use_num = battSumInfoBean.getTotal_num() - battSumInfoBean.getLeave_num();
        battSumInfoBean.getLose_num();
        int win_num = battSumInfoBean.getWin_num();
        int win = (int) Math.ceil((float) win_num / (float) Math.max(1, use_num) * 100);
        tv_cz.setText(use_num + "场");
        tv_sj.setText("胜" + win + "%　" + win_num + "场　" + (battSumInfoBean.getTier() == 255 ? "" : lolKeywords.getTier().get(battSumInfoBean.getTier()) + " " + lolKeywords.getLevel().get(battSumInfoBean.getQueue())));
        progress.setProgress(win);
    }

    /**
     * Same arithmetic and text as the RecordBean overload, applied to the queue summary of a
     * RecordBean2.
     */
    private void setRecord(RecordBean2.BattSumInfoBean battSumInfoBean, TextView tv_cz, TextView tv_sj, ProgressBar progress, LOLKeywords lolKeywords) {
        int use_num = battSumInfoBean.getTotal_num() - battSumInfoBean.getLeave_num();
        battSumInfoBean.getLose_num();
        int win_num = battSumInfoBean.getWin_num();
        int win = (int) Math.ceil((float) win_num / (float) Math.max(1, use_num) * 100);
        tv_cz.setText(use_num + "场");
        tv_sj.setText("胜" + win + "%　" + win_num + "场　" + (battSumInfoBean.getTier() == 255 ? "" : lolKeywords.getTier().get(battSumInfoBean.getTier()) + " " + lolKeywords.getLevel().get(battSumInfoBean.getQueue())));
        progress.setProgress(win);
    }

    /**
     * Same again for the team summary of a RecordBean2, which fills rows 6 and 4.
     */
    private void setRecord(RecordBean2.TeamSumInfoBean battSumInfoBean, TextView tv_cz, TextView tv_sj, ProgressBar progress, LOLKeywords lolKeywords) {
        int use_num = battSumInfoBean.getTotal_num() - battSumInfoBean.getLeave_num();
        battSumInfoBean.getLose_num();
        int win_num = battSumInfoBean.getWin_num();
        int win = (int) Math.ceil((float) win_num / (float) Math.max(1, use_num) * 100);
        tv_cz.setText(use_num + "场");
        tv_sj.setText("胜" + win + "%　" + win_num + "场　" + (battSumInfoBean.getTier() == 255 ? "" : lolKeywords.getTier().get(battSumInfoBean.getTier()) + " " + lolKeywords.getLevel().get(battSumInfoBean.getQueue())));
        progress.setProgress(win);
    }

    /**
     * 显示近期战绩
     */
    public void showRecord(RecordBean recordBean1, RecordBean2 recordBean2, RecordBean2 recordBean3, LOLKeywords lolKeywords) {
        //result == 0 请求成功
        RecordBean2.BattSumInfoBean battSumInfoBean;
        // Shared by the preseason rank block and the solo/duo branch of the loop below.
        int use_num;
        int tier;

        //季前赛单双排
        if (recordBean2.getResult() == 0 && recordBean2.getBatt_sum_info() != null) {
            // Rank block 2 is filled only when the preseason response succeeded and has a queue
            // summary. Tier 255 shows 0 win points and 无段位, and the label also shows 无段位 when no
            // games were counted, even if a tier is present.
            battSumInfoBean = recordBean2.getBatt_sum_info();
            use_num = battSumInfoBean.getTotal_num() - battSumInfoBean.getLeave_num();
            tier = battSumInfoBean.getTier();
            tv_dian2.setText(tier == 255 ? "0胜点" : battSumInfoBean.getWin_point() + "胜点");
            tv_duan2.setText(tier == 255 || use_num == 0 ? "无段位" : lolKeywords.getTier().get(battSumInfoBean.getTier()) + " " + lolKeywords.getLevel().get(battSumInfoBean.getQueue()));
            ImageLoader.getInstance().displayImage(IMG_HEAD + (tier == 255 ? 7 : tier) + Suffix, iv_duan2);
        }
        //遍历各对战类型
        if (recordBean1.getResult() == 0) {

            // Each summary is routed by battle_type: 1 fills the classic row and makes its
            // container visible, 4 fills row 1 and rank block 1, and 3 fills row 2. Other types
            // are skipped, and a later entry of the same type overwrites an earlier one.
            for (RecordBean.BattSumInfoBean batt : recordBean1.getBatt_sum_info()) {
                if (batt.getBattle_type() == 1) {
                    ll_classics.setVisibility(View.VISIBLE);         //经典对战
                    setRecord(batt, tv_cz0, tv_sj0, progress0, lolKeywords);

                } else if (batt.getBattle_type() == 4) {
                    //单双排数据
                    setRecord(batt, tv_cz1, tv_sj1, progress1, lolKeywords);
                    //单双排段位显示
                    use_num = batt.getTotal_num() - batt.getLeave_num();
                    // Rank block 1 follows the same tier 255 and zero-game rules as rank block 2.
                    tier = batt.getTier();
                    //胜点显示
                    tv_dian1.setText(tier == 255 ? "0胜点" : batt.getWin_point() + "胜点");
                    tv_duan1.setText(tier == 255 || use_num == 0 ? "无段位" : lolKeywords.getTier().get(tier) + " " + lolKeywords.getLevel().get(batt.getQueue()));
                    //段位图标显示
                    ImageLoader.getInstance().displayImage(IMG_HEAD + (tier == 255 ? 7 : tier) + Suffix, iv_duan1);

                } else if (batt.getBattle_type() == 3) {
                    setRecord(batt, tv_cz2, tv_sj2, progress2, lolKeywords);
                }
            }
        }

        //显示季前赛
        if (recordBean2.getResult() == 0) {
            // Row 5 is written only when the queue summary exists; row 6 takes the team summary.
            if (recordBean2.getBatt_sum_info() != null) {
                setRecord(recordBean2.getBatt_sum_info(), tv_cz5, tv_sj5, progress5, lolKeywords);
            }
            setRecord(recordBean2.getTeam_sum_info(), tv_cz6, tv_sj6, progress6, lolKeywords);
        }
        //S11赛季
        if (recordBean3.getResult() == 0) {
            // Rows 3 and 4 take the S11 queue and team summaries from recordBean3.
            setRecord(recordBean3.getBatt_sum_info(), tv_cz3, tv_sj3, progress3, lolKeywords);
            setRecord(recordBean3.getTeam_sum_info(), tv_cz4, tv_sj4, progress4, lolKeywords);
        }
    }

}
