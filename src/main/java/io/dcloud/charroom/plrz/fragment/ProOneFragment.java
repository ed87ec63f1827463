/*
 * Walks the user through a seventeen-page training text, one page at a time, in a vertical
 * RecyclerView. getPLRZList builds each page's lines and, the first time a page is opened, starts
 * a countdown whose length that page chooses. The next-page button moves on only after that page's
 * countdown has finished and been recorded in isOver. The button's label shows the remaining
 * seconds only while the counting page is on screen. Going back is allowed from any page after the
 * first, and leaving page 17 posts 2 to EventBus under the tag "nextpro".
 */
package io.dcloud.charroom.plrz.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.charroom.plrz.adapter.PlrzContentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_pro_one)
public class ProOneFragment extends BaseFragment {
    @ViewInject(R.id.recyclerview)
    RecyclerView mRecyclerView;
    PlrzContentAdapter mPlrzContentAdapter;
    /**
     * Holds only the most recently started timer; each newly read page replaces it, and onDestroy
     * cancels it.
     */
    private CountDownTimer countDownTimer;

    @ViewInject(R.id.txt_next_page)
    TextView mTxtNextPage;
    @ViewInject(R.id.txt_pre_page)
    TextView mTxtPrePage;

    List<Integer> isReade = new ArrayList<>();//是否阅读过
    List<Integer> isOver = new ArrayList<>();//倒计时已结束的页
    long CountDown;//当前剩余的倒计时秒数
    /**
     * Page now on screen, 1-based; the click handler keeps it between 1 and 17.
     */
    private int POS = 1;
    /**
     * Page whose countdown was started last, so onTick can tell whether that page is the one
     * shown.
     */
    private int countPOS = 1;
    /**
     * Seconds for the page just built, written by getPLRZList before it calls setCountDown.
     */
    private int countDownTime = 0;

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

    private void initRecy() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mPlrzContentAdapter = new PlrzContentAdapter(getContext());
        mRecyclerView.setAdapter(mPlrzContentAdapter);
        // Loads page 1, which also starts its countdown and hides the previous-page button.
        mPlrzContentAdapter.setLists(getPLRZList(POS), null);
    }

    private void setCountDown(int time, int pos) {
        // A page gets one countdown only. Revisiting it neither restarts the timer nor removes it
        // from isOver, and a timer still running keeps counting.
        if (isReade.contains(pos)) return;
        countPOS = pos;
        isReade.add(pos);

        // Converts seconds to milliseconds with one tick per second; page 7 asks for 8 seconds, so
        // 8000 ms.
        countDownTimer = new CountDownTimer(1000 * time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down, so 2500 ms shows as 2.
                CountDown = millisUntilFinished / 1000;
                // Skips the label while the user has gone back to an earlier page, so that page's
                // button does not show another page's count.
                if (POS == countPOS)
                    mTxtNextPage.setText("下一页（" + CountDown + "）");
            }

            @Override
            public void onFinish() {
                countDownTime = 0;
                countDownTimer.cancel();
                // Records the page the timer was started for (the captured pos), not whichever
                // page is shown now.
                isOver.add(pos);
                CountDown = 0;
                mTxtNextPage.setText("下一页");
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks from touching the views after the fragment is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Besides returning the page's lines, this toggles the previous-page button, sets
     * countDownTime and calls setCountDown. For example, page 6 returns three lines and asks for 3
     * seconds.
     */
    private List<String> getPLRZList(int pos) {
        List<String> lists = new ArrayList<>();
        mTxtPrePage.setVisibility(pos == 1 ? View.GONE : View.VISIBLE);
        switch (pos) {
            case 1:
                lists.add("本培训分为三大模块");
                lists.add("1、游戏开始前如何做好服务");
                lists.add("2、游戏中如何跟客户沟通");
                lists.add("3、游戏结束后如何维系客户");
                countDownTime = 5;
                break;
            case 2:
                lists.add("游戏开始前如何做好服务");
                lists.add("1、自身的游戏实力");
                lists.add("2、游戏开始前的沟通技巧");
                lists.add("3、游戏开始前的服务技巧");
                countDownTime = 5;
                break;
            case 3:
                lists.add("自身的游戏实力");
                lists.add("优秀的游戏实力\n" +
                        "是陪玩的基本要求之一\n" +
                        "是能保证客户游戏过程愉悦\n" +
                        "最简单的方式");
                countDownTime = 5;
                break;
            case 4:
                lists.add("游戏前的沟通技巧");
                lists.add("保证在30秒之内回复客户消息\n" +
                        "也要主动向客户问好\n" +
                        "多用一些礼貌词汇\n" +
                        "例如您好、很高兴为您服务等等");
                countDownTime = 5;
                break;
            case 5:
                lists.add("游戏前的服务技巧");
                lists.add("1、准备多个区服、段位的账号（同条件的陪 练订单也许适合你）");
                lists.add("2、主动向客户沟通订单属性之外的要求例如位置、英雄等");
                countDownTime = 5;
                break;
            case 6:
                lists.add("游戏中如何跟客户沟通");
                lists.add("1、保证游戏语音使用正常");
                lists.add("2、主动多与客户互动");
                countDownTime = 3;
                break;
            case 7:
                lists.add("如何主动多与客户互动");
                lists.add("以放松、自如为主\n" +
                        "不要问“太泛”或“太深”的问题\n" +
                        "例如“最近新出的英雄你觉得他的技能怎么样？”\n" +
                        "“最近新出的英雄你喜不喜欢？”\n" +
                        "以“问--答--问”的方式进行");
                countDownTime = 8;
                break;
            case 8:
                lists.add("游戏结束后如何维系客户");
                lists.add("客户会在意什么？");
                lists.add("1、陪 练目的是否达到");
                lists.add("2、时长是否足够");
                lists.add("3、有没有礼貌的告别");
                lists.add("4、要不要续单");
                lists.add("5、订单结束了，客户还需要做什么吗？");
                countDownTime = 8;
                break;
            case 9:
                lists.add("陪 练目的是否达到？");
                lists.add("以段位为目标的订单\n" +
                        "如果目标没达到，不要特意“甩锅”\n" +
                        "应及时帮客户补回\n" +
                        "实在无法补回的，主动跟客户沟通原因");
                countDownTime = 5;
                break;
            case 10:
                lists.add("时间已经到或快到了");
                lists.add("（记得合理计算时间哦）\n" +
                        "委婉提醒客户\n" +
                        "应及时帮客户补回\n" +
                        "服务时间已到是否续单\n" +
                        "（客户可指定打手再下一单）");
                countDownTime = 5;
                break;
            case 11:
                lists.add("如何礼貌告别？");
                lists.add("夸赞客户的精彩操作\n" +
                        "客户预约感得到延续\n" +
                        "提升续单的可能");
                countDownTime = 5;
                break;
            case 12:
                lists.add("客户表示订单结束了");
                lists.add("礼貌告别\n" +
                        "表达跟客户一起玩的很开心");
                countDownTime = 3;
                break;
            case 13:
                lists.add("和客户成为朋友");
                lists.add("约客户下次一起玩\n" +
                        "增加复购的可能性");
                countDownTime = 3;
                break;
            case 14:
                lists.add("这些就可以了吗？");
                lists.add("好的服务是会延续的\n" +
                        "客户再次下单，如何做好服务？\n" +
                        "怎么给客户新的惊喜呢？");
                countDownTime = 4;
                break;
            case 15:
                lists.add("两个小技巧");
                lists.add("1、创造熟悉感");
                lists.add("2、满足不同客户的心理预期，熟悉客户会在意的点");
                countDownTime = 3;
                break;
            case 16:
                lists.add("熟悉以上服务技巧");
                lists.add("你就是下一个优质的、口碑爆棚\n" +
                        "陪练专家");
                countDownTime = 3;
                break;
            case 17:
                lists.add("感谢收看！");
                countDownTime = 3;
                break;
            // Leaves the list empty and countDownTime at its previous value.
            default:
                break;
        }
        setCountDown(countDownTime, pos);
        return lists;
    }

    /**
     * xUtils routes clicks on both page buttons to this one method.
     */
    @Event(value = {R.id.txt_next_page, R.id.txt_pre_page})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.txt_next_page:
                // Nothing happens until the current page's countdown has finished. The else below
                // belongs to the inner if, so only a finished page 17 posts the event.
                if (isOver.contains(POS))
                    if (POS < 17) {
                        mPlrzContentAdapter.setLists(getPLRZList(++POS), null);
                        // Adds the remaining seconds only when the running countdown belongs to
                        // the new page and has not reached zero; otherwise the label is plain.
                        mTxtNextPage.setText("下一页" + (CountDown == 0 || countPOS != POS ? "" : "(" + CountDown + ")"));
                    } else {
                        //通知进入下一部分
                        EventBus.getDefault().post(2, "nextpro");
                    }
                break;
            case R.id.txt_pre_page:
                // Going back starts no timer, because every earlier page was read already. The
                // label is plain because reaching a later page required each earlier countdown to
                // finish.
                if (POS > 1) {
                    mPlrzContentAdapter.setLists(getPLRZList(--POS), null);
                    mTxtNextPage.setText("下一页");
                }
                break;
        }
    }

}
