/*
 * A 17-page training walkthrough in which each page must be shown for a fixed number of seconds
 * before the next page unlocks. getPLRZList builds a page's text, sets that page's duration and
 * starts its timer through setCountDown. The click handler moves POS forward only after the
 * current page's timer has finished, and moves it back freely down to page 1. Finishing page 17
 * posts the integer 2 on EventBus under the tag "nextpro". The timer callbacks and the click
 * handler share the page state POS, countPOS and CountDown.
 */
package io.dcloud.H514D19D6.dream.activity.user.plauthentication.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.adapter.PlrzContentAdapter;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * -   内容简述：陪练培训1
 */
@ContentView(R.layout.fr_pro_one)
public class ProOneFragment extends BaseFragment {
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerView;
    @ViewInject(R.id.txt_pre_page)
    TextView txt_pre_page;
    @ViewInject(R.id.txt_next_page)
    TextView txt_next_page;

    PlrzContentAdapter adapter;
    /**
     * isReade holds the pages whose timer has been started, so revisiting a page never restarts
     * its timer; isOver holds the pages whose timer has finished, which unlocks next.
     */
    List<Integer> isReade = new ArrayList<>(), isOver = new ArrayList<>();
    /**
     * POS is the 1-based page being shown, from 1 to 17; countPOS is the page that owns the most
     * recently started timer.
     */
    private int POS = 1, countPOS = 1;
    /**
     * Holds the seconds that getPLRZList sets for the page it has just built, which setCountDown
     * then uses.
     */
    private int countDownTime = 0;
    private CountDownTimer countDownTimer;
    /**
     * Seconds left on the latest timer, set back to 0 when it finishes.
     */
    long CountDown;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initRecy();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    /**
     * Shows page 1, which also hides the previous button and starts that page's 5-second timer.
     */
    private void initRecy() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new PlrzContentAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setLists(getPLRZList(POS), null);
    }

    /**
     * A page gets at most one timer for the lifetime of this fragment, so going back to a finished
     * page does not lock it again.
     */
    private void setCountDown(int time, final int pos) {
        if (isReade.contains(pos))
            return;
        countPOS = pos;
        isReade.add(pos);
        // Converts seconds to milliseconds with one tick per second, so a time of 5 gives
        // CountDownTimer(5000, 1000).
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4600 ms left shows as 4. The label is only
                // updated while the page that owns this timer is the one being shown.
                CountDown = millisUntilFinished / 1000;
                if (POS == countPOS)
                    txt_next_page.setText("下一页（" + CountDown + "）");
            }

            @Override
            public void onFinish() {
                // Marks the page as done, which lets next advance, and resets the label whichever
                // page is showing.
                countDownTime = 0;
                countDownTimer.cancel();
                isOver.add(pos);
                CountDown = 0;
                txt_next_page.setText("下一页");
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending callbacks so they do not write to views after the fragment is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Besides returning the page text, this shows or hides the previous button and starts the
     * page's timer. A position outside 1 to 17 returns an empty list and keeps the previous
     * countDownTime.
     */
    private List<String> getPLRZList(int position) {
        List<String> strings = new ArrayList<>();
        txt_pre_page.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
        switch (position) {
            case 1:
                strings.add("本培训分为三大模块");
                strings.add("1、游戏开始前如何做好服务");
                strings.add("2、游戏中如何跟客户沟通");
                strings.add("3、游戏结束后如何维系客户");
                countDownTime = 5;
                break;
            case 2:
                strings.add("游戏开始前如何做好服务");
                strings.add("1、自身的游戏实力");
                strings.add("2、游戏开始前的沟通技巧");
                strings.add("3、游戏开始前的服务技巧");
                countDownTime = 5;
                break;
            case 3:
                strings.add("自身的游戏实力");
                strings.add("优秀的游戏实力\n是陪玩的基本要求之一\n是能保证客户游戏过程愉悦\n最简单的方式");
                countDownTime = 5;
                break;
            case 4:
                strings.add("游戏前的沟通技巧");
                strings.add("保证在30秒之内回复客户消息\n也要主动向客户问好\n多用一些礼貌词汇\n例如您好、很高兴为您服务等等");
                countDownTime = 5;
                break;
            case 5:
                strings.add("游戏前的服务技巧");
                strings.add("1、准备多个区服、段位的账号（同条件的陪 练订单也许适合你）");
                strings.add("2、主动向客户沟通订单属性之外的要求例如位置、英雄等");
                countDownTime = 5;
                break;
            case 6:
                strings.add("游戏中如何跟客户沟通");
                strings.add("1、保证游戏语音使用正常");
                strings.add("2、主动多与客户互动");
                countDownTime = 3;
                break;
            case 7:
                strings.add("如何主动多与客户互动");
                strings.add("以放松、自如为主\n不要问“太泛”或“太深”的问题\n例如“最近新出的英雄你觉得他的技能怎么样？”\n“最近新出的英雄你喜不喜欢？”\n以“问--答--问”的方式进行");
                countDownTime = 8;
                break;
            case 8:
                strings.add("游戏结束后如何维系客户");
                strings.add("客户会在意什么？");
                strings.add("1、陪 练目的是否达到");
                strings.add("2、时长是否足够");
                strings.add("3、有没有礼貌的告别");
                strings.add("4、要不要续单");
                strings.add("5、订单结束了，客户还需要做什么吗？");
                countDownTime = 8;
                break;
            case 9:
                strings.add("陪 练目的是否达到？");
                strings.add("以段位为目标的订单\n如果目标没达到，不要特意“甩锅”\n应及时帮客户补回\n实在无法补回的，主动跟客户沟通原因");
                countDownTime = 5;
                break;
            case 10:
                strings.add("时间已经到或快到了");
                strings.add("（记得合理计算时间哦）\n委婉提醒客户\n应及时帮客户补回\n服务时间已到是否续单\n（客户可指定打手再下一单）");
                countDownTime = 5;
                break;
            case 11:
                strings.add("如何礼貌告别？");
                strings.add("夸赞客户的精彩操作\n客户预约感得到延续\n提升续单的可能");
                countDownTime = 5;
                break;
            case 12:
                strings.add("客户表示订单结束了");
                strings.add("礼貌告别\n表达跟客户一起玩的很开心");
                countDownTime = 3;
                break;
            case 13:
                strings.add("和客户成为朋友");
                strings.add("约客户下次一起玩\n增加复购的可能性");
                countDownTime = 3;
                break;
            case 14:
                strings.add("这些就可以了吗？");
                strings.add("好的服务是会延续的\n客户再次下单，如何做好服务？\n怎么给客户新的惊喜呢？");
                countDownTime = 4;
                break;
            case 15:
                strings.add("两个小技巧");
                strings.add("1、创造熟悉感");
                strings.add("2、满足不同客户的心理预期，熟悉客户会在意的点");
                countDownTime = 3;
                break;
            case 16:
                strings.add("熟悉以上服务技巧");
                strings.add("你就是下一个优质的、口碑爆棚\n陪练专家");
                countDownTime = 3;
                break;
            case 17:
                strings.add("感谢收看！");
                countDownTime = 3;
                break;
        }
        // Runs after the switch so the timer uses this page's duration.
        setCountDown(countDownTime, position);
        return strings;
    }

    @Event({R.id.txt_next_page, R.id.txt_pre_page})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.txt_next_page:
                // A click on next is ignored until the current page's timer has finished.
                if (isOver.contains(POS))
                    if (POS < 17) {
                        // The pre-increment updates POS before the next page is built. If the new
                        // page owns the running timer and seconds remain, the label shows them,
                        // for example 下一页(3).
                        adapter.setLists(getPLRZList(++POS), null);
                        txt_next_page.setText("下一页" + (CountDown != 0 && countPOS == POS ? "(" + CountDown + ")" : ""));
                    } else
                        EventBus.getDefault().post(2, "nextpro");
                break;
            case R.id.txt_pre_page:
                if (POS > 1) {
                    // Going back never starts a timer, because every earlier page is already in
                    // isReade. The label is reset because ticks only redraw it while POS equals
                    // countPOS.
                    adapter.setLists(getPLRZList(--POS), null);
                    txt_next_page.setText("下一页");
                }
                break;
        }
    }

}
