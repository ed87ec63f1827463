/*
 * A 17-page training slideshow shown in a RecyclerView, in which each page must count down before
 * the next-page button will move on. getPLRZList builds the lines for a page, sets how many
 * seconds that page waits, and starts its timer. The click handler moves POS forward or back and
 * refills the adapter with the new page. The timer callbacks and the click handler share POS,
 * countPOS, CountDown and the two page lists. Pressing next on the final page posts event 2 with
 * tag "nextpro" to EventBus instead of paging.
 */
package io.dcloud.H514D19D6.dream.activity.user.plrz.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.plrz.adapter.PlrzContentAdapter;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_pro_one)
public class ProOneFragment extends BaseFragment {

    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerView;


    @ViewInject(R.id.txt_next_page)
    TextView txt_next_page;
    @ViewInject(R.id.txt_pre_page)
    TextView txt_pre_page;
    /**
     * Pages whose countdown has already been started, so revisiting a page never starts a second
     * timer for it.
     */
    List<Integer> isReade = new ArrayList<>();
    /**
     * Pages whose countdown has finished; the next button only advances from a page listed here.
     */
    List<Integer> isOver = new ArrayList<>();
    PlrzContentAdapter adapter;
    /**
     * Both are 1-based page numbers in the range 1 to 17; countPOS lets the running timer know
     * whether the user is still looking at its page.
     */
    private int POS = 1, countPOS = 1;//当前页数，倒计时页数

    private CountDownTimer countDownTimer;
    private int countDownTime = 0;
    /**
     * Whole seconds left on the running timer, and 0 once it finishes; the click handler reads it
     * to rebuild the next-button label.
     */
    long CountDown;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initRecy();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void initRecy() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new PlrzContentAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Loading page 1 also starts its 5-second lock through setCountDown.
        adapter.setLists(getPLRZList(POS),null);
    }

    /**
     * time is in seconds; for example, time 5 gives a 5000 ms timer ticking each 1000 ms, and when
     * it finishes pos is added to isOver.
     */
    private void setCountDown(int time, final int pos) {
        if (isReade.contains(pos))
            return;
        countPOS = pos;
        isReade.add(pos);
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4999 ms left shows as 4.
                CountDown = millisUntilFinished / 1000;
                // Skips the label update when the user has gone back to an earlier page, so that
                // page does not show another page's count.
                if (POS==countPOS)
                txt_next_page.setText("下一页（" + CountDown + "）");
            }

            @Override
            public void onFinish() {
                countDownTime = 0;
                countDownTimer.cancel();
                // Unlocks the next button for this page; the plain label set below is correct
                // because the page is now free to leave.
                isOver.add(pos);
                CountDown=0;
                txt_next_page.setText("下一页");
            }
        };
        countDownTimer.start();//开始计时
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from writing to the views after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 获取内容
     */
    private List<String> getPLRZList(int pos) {
        List<String> list = new ArrayList<String>();
        // There is nothing before page 1, so the previous button is hidden there.
        txt_pre_page.setVisibility(pos == 1 ? View.GONE : View.VISIBLE);
        switch (pos) {
            case 1:
                list.add("本培训分为三大模块");
                list.add("1、游戏开始前如何做好服务");
                list.add("2、游戏中如何跟客户沟通");
                list.add("3、游戏结束后如何维系客户");
                countDownTime = 5;
                break;
            case 2:
                list.add("游戏开始前如何做好服务");
                list.add("1、自身的游戏实力");
                list.add("2、游戏开始前的沟通技巧");
                list.add("3、游戏开始前的服务技巧");
                countDownTime = 5;
                break;
            case 3:
                list.add("自身的游戏实力");
                list.add("优秀的游戏实力\n是陪玩的基本要求之一\n是能保证客户游戏过程愉悦\n最简单的方式");
                countDownTime = 5;
                break;
            case 4:
                list.add("游戏前的沟通技巧");
                list.add("保证在30秒之内回复客户消息\n也要主动向客户问好\n多用一些礼貌词汇\n例如您好、很高兴为您服务等等");
                countDownTime = 5;
                break;
            case 5:
                list.add("游戏前的服务技巧");
                list.add("1、准备多个区服、段位的账号（同条件的陪 练订单也许适合你）");
                list.add("2、主动向客户沟通订单属性之外的要求例如位置、英雄等");
                countDownTime = 5;
                break;
            case 6:
                list.add("游戏中如何跟客户沟通");
                list.add("1、保证游戏语音使用正常");
                list.add("2、主动多与客户互动");
                countDownTime = 3;
                break;
            case 7:
                list.add("如何主动多与客户互动");
                list.add("以放松、自如为主\n不要问“太泛”或“太深”的问题\n例如“最近新出的英雄你觉得他的技能怎么样？”\n“最近新出的英雄你喜不喜欢？”\n以“问--答--问”的方式进行");
                countDownTime = 8;
                break;
            case 8:
                list.add("游戏结束后如何维系客户");
                list.add("客户会在意什么？");
                list.add("1、陪 练目的是否达到");
                list.add("2、时长是否足够");
                list.add("3、有没有礼貌的告别");
                list.add("4、要不要续单");
                list.add("5、订单结束了，客户还需要做什么吗？");
                countDownTime = 8;
                break;
            case 9:
                list.add("陪 练目的是否达到？");
                list.add("以段位为目标的订单\n如果目标没达到，不要特意“甩锅”\n应及时帮客户补回\n实在无法补回的，主动跟客户沟通原因");
                countDownTime = 5;
                break;
            case 10:
                list.add("时间已经到或快到了");
                list.add("（记得合理计算时间哦）\n委婉提醒客户\n应及时帮客户补回\n服务时间已到是否续单\n（客户可指定打手再下一单）");
                countDownTime = 5;
                break;
            case 11:
                list.add("如何礼貌告别？");
                list.add("夸赞客户的精彩操作\n客户预约感得到延续\n提升续单的可能");
                countDownTime = 5;
                break;
            case 12:
                list.add("客户表示订单结束了");
                list.add("礼貌告别\n表达跟客户一起玩的很开心");
                countDownTime = 3;
                break;
            case 13:
                list.add("和客户成为朋友");
                list.add("约客户下次一起玩\n增加复购的可能性");
                countDownTime = 3;
                break;
            case 14:
                list.add("这些就可以了吗？");
                list.add("好的服务是会延续的\n客户再次下单，如何做好服务？\n怎么给客户新的惊喜呢？");
                countDownTime = 4;
                break;
            case 15:
                list.add("两个小技巧");
                list.add("1、创造熟悉感");
                list.add("2、满足不同客户的心理预期，熟悉客户会在意的点");
                countDownTime = 3;
                break;
            case 16:
                list.add("熟悉以上服务技巧");
                list.add("你就是下一个优质的、口碑爆棚\n陪练专家");
                countDownTime = 3;
                break;
            case 17:
                list.add("感谢收看！");
                countDownTime = 3;
                break;
        }
        // Runs after the switch so countDownTime holds this page's wait; on a revisited page it
        // returns at once.
        setCountDown(countDownTime, pos);
        return list;
    }

    @Event({R.id.txt_next_page, R.id.txt_pre_page})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.txt_next_page:
                // Presses are ignored until the current page's countdown has finished.
                if (isOver.contains(POS)) {
                    if (POS < 17) {
                        // The pre-increment updates POS before the page is built, so the new
                        // page's timer is keyed to the right number.
                        adapter.setLists(getPLRZList(++POS),null);
                        // Shows the remaining seconds only when the active countdown belongs to
                        // the new page and is not yet zero; otherwise the plain label is shown.
                        txt_next_page.setText("下一页" + (CountDown != 0 && countPOS == POS ? "(" + CountDown + ")" : ""));
                    } else {
                        //下一个培训内容
                        EventBus.getDefault().post(2, "nextpro");
                    }
                }
                break;
            case R.id.txt_pre_page:
                if (POS > 1) {
                    // Every page below POS was reached through next and is already in isOver, so
                    // going back starts no timer and the plain label is correct.
                    adapter.setLists(getPLRZList(--POS),null);
                    txt_next_page.setText("下一页");
                }
                break;
        }
    }
}
