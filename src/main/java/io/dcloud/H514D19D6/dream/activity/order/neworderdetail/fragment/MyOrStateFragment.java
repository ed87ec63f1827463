/*
 * Shows the status header of an order: a four-stage progress bar with photo-viewer links, plus a
 * title, subtitle and black and red hint lines whose wording depends on the order status and on
 * whether the user published (IsPublish 1) or accepted (0) the order. Data comes from the fragment
 * arguments on the first lazy load, and later from EventBus events tagged refreshDetails,
 * LevelOrderProgressList, deletaimg and GradeList. fillHint dispatches on the order status.
 * setPicHint sorts progress photos into first and end lists and picks a stage. setPro renders a
 * stage through showProCheck and setHint. The fragment registers with the bus in initView and
 * unregisters in onDestroy.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderProblemActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.NewSeePhotoAc;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.dialog.GradeListDialog;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity.GradeEntity;
import io.dcloud.H514D19D6.dream.activity.user.account.HistoryCouponActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.MyCusService;
import io.dcloud.H514D19D6.dream.entity.KeyBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.MyTextView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//我的订单状态
@ContentView(R.layout.fr_or_state)
public class MyOrStateFragment extends BaseFragment {
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv3)
    MyTextView tv3;
    @ViewInject(R.id.tv4)
    MyTextView tv4;
    @ViewInject(R.id.txt_end)
    TextView txt_end;
    @ViewInject(R.id.txt_stu)
    TextView txt_stu;
    @ViewInject(R.id.txt_wdtu)
    TextView txt_wdtu;
    @ViewInject(R.id.tv_see1)
    TextView tv_see1;
    @ViewInject(R.id.tv_see2)
    TextView tv_see2;
    @ViewInject(R.id.iv1_suc)
    ImageView iv1_suc;
    @ViewInject(R.id.iv2_suc)
    ImageView iv2_suc;
    @ViewInject(R.id.iv3_suc)
    ImageView iv3_suc;
    @ViewInject(R.id.iv4_suc)
    ImageView iv4_suc;
    @ViewInject(R.id.rl_progress)
    RelativeLayout rl_progress;
    @ViewInject(R.id.tv_score)
    TextView tv_score;

    /**
     * Read only from the arguments in GetIntentDatas; refreshDetails never changes it, so the role
     * stays fixed for the fragment's life.
     */
    private int IsPublish;//发单标志  1=发单 0=接单
    private OrderDeatilsBean orderDeatilsBean;
    /**
     * True when the current user's id, as a string, equals the cancel user id; it picks "you" or
     * "the other side" wording in cancel-state hints and is recomputed on every refresh.
     */
    boolean isCancel = false;
    /**
     * Same idea for the arbitration user id; it only affects the arbitration-requested hint
     * (cancel status 14).
     */
    boolean isCancelKf = false;
    /**
     * Last stage passed to setPro (0 to 3). It gates the photo viewers (at least 1 for first
     * images, at least 2 for end images) and lets setPro skip a repeated non-zero stage.
     */
    int phtPro = 0;
    /**
     * Captured from txt_wdtu on the first showProCheck call, before any recolouring, so stage 1
     * can restore the original colours after stage 2 turned the label white.
     */
    private ColorStateList wdtuDefaultColors;
    private double deductCash = 0;
    /**
     * Both lists are cleared and rebuilt on each setPicHint call and passed as Serializable extras
     * to NewSeePhotoAc.
     */
    private List<String> fristPicList = new ArrayList<>();
    private List<String> endPicList = new ArrayList<>();
    private List<GradeEntity.ResultBean> gradeList = new ArrayList<>();
    /**
     * Last non-null photo list received; fillHint uses it for status 12 so a details refresh can
     * recompute the stage without a new photo event.
     */
    private List<LevelOrderProgressList.LevelOrderProgressListBean> pictureList;
    private int staus;
    private int path;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Subscriber methods below are private and matched by tag; this registration is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the bus from delivering events to a destroyed fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onLazyLoadOnce() {
        // Runs once. Without the "bean" argument, the header stays empty until a refreshDetails event
        // arrives.
        GetIntentDatas();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Needs a non-null arguments bundle. The role and path are read before the bean check, so they
     * are set even when no bean was passed; the flags, header and message request only run with a
     * bean.
     */
    private void GetIntentDatas() {
        orderDeatilsBean = (OrderDeatilsBean) getArguments().getSerializable("bean");
        IsPublish = getArguments().getInt("IsPublish", 0);
        path = getArguments().getInt("path", 0);
        if (orderDeatilsBean == null) return;
        // Objects.equals tolerates a null cancel user id; the next line calls equals on the
        // user-id string, so a null arbitration id just yields false.
        isCancel = Objects.equals(orderDeatilsBean.getCancelUserID(), "" + Util.getUserId());
        isCancelKf = String.valueOf(Util.getUserId()).equals(orderDeatilsBean.getArbitrationUserID());
        fillHint(orderDeatilsBean);
        // Requests the message list with Max and SID both 0; the reply is only used to dismiss the
        // loading indicator.
        LevelOrderMessageList(orderDeatilsBean.getSerialNo(), 0, 0);
    }

    /**
     * One handler for three views, dispatched by id; taps that fail their stage check do nothing.
     */
    @Event({R.id.ll_hint2, R.id.ll_hint3, R.id.tv_score})
    private void seePhottoClick(View v) {
        if (v.getId() == R.id.ll_hint2) {
            // At stage 0 the first-image link is ignored; showProCheck also keeps tv_see1
            // invisible until stage 1.
            if (phtPro >= 1) {
                startActivity(new Intent(getActivity(), NewSeePhotoAc.class).putExtra("title", "首图").putExtra("list", (Serializable) fristPicList));
            }
        }
        if (v.getId() == R.id.ll_hint3) {
            if (phtPro >= 2)
                startActivity(new Intent(getActivity(), NewSeePhotoAc.class).putExtra("title", "完单图").putExtra("list", (Serializable) endPicList));
        }
        if (v.getId() == R.id.tv_score) {
            // gradeList starts empty and is only replaced by non-empty results, so before a
            // GradeList event the dialog opens with an empty list.
            if (gradeList != null) {
                new GradeListDialog().build(gradeList).show(getFragmentManager(), "");
            }
        }
    }

    /**
     * By Java precedence the guard is (same stage and stage not 0) or status 11, 15 or 16. So
     * setPro(0) always re-renders, while phtPro 2 followed by setPro(2) returns at once. No stage
     * is drawn for unaccepted, locked or cancelled orders.
     */
    private void setPro(int pro) {
        if (orderDeatilsBean == null) return;
        if (phtPro == pro && pro != 0 ||
                orderDeatilsBean.getStatus() == 11 ||
                orderDeatilsBean.getStatus() == 15 ||
                orderDeatilsBean.getStatus() == 16) return;
        // Stored before rendering so the photo links and later duplicate checks see the new stage;
        // the progress bar is shown here and hidden again only for acceptor stage 0.
        phtPro = pro;
        rl_progress.setVisibility(View.VISIBLE);
        showProCheck(pro);

        // Acceptor wording has a case for each stage 0 to 3; the publisher branch below maps most
        // stages to the in-progress text.
        if (IsPublish == 0) {
            if (pro == 0) {
                rl_progress.setVisibility(View.GONE);
                boolean showRed = false;
                String redHint = "";
                // getTitle must be non-null. When it contains the marker word, a red warning line
                // is added to stages 0 and 1.
                if (orderDeatilsBean.getTitle().contains("指定")) {
                    showRed = true;
                    redHint = "若指定英雄被抢或者被禁，请务必上传截图至留言信息内，以保障自己的权益。";
                }
                String balckHint = "首图将作为您维权的重要依据，若未上传首图，在订单完成后发单者在支付陪 练费的同时，有权要求赔付1-5元";
                String end = "\n\n聊天室娱乐陪练（场次订单）不受此规则约束，具体请参照聊天室房间玩法，聊天室其他类型订单赔付规则全平台一致";
                // IsPub 4 or 0 appends the chat-room paragraph; setHint finds that paragraph by
                // its opening words and greys it.
                if (orderDeatilsBean.getIsPub() == 4 || orderDeatilsBean.getIsPub() == 0) {
                    balckHint = balckHint + end;
                }
                setHint(true, showRed, false, balckHint, redHint, "请上传首图", "（好友天梯榜截图）");
            } else if (pro == 1) {
                boolean showRed = false;
                String redHint = "";
                if (orderDeatilsBean.getTitle().contains("指定")) {
                    showRed = true;
                    redHint = "若指定英雄被抢或者被禁，请务必上传截图至留言信息内，以保障自己的权益。";
                }
                setHint(true, showRed, false, "完单图将作为您维权的重要依据，若未上传完单图，在订单完成后发单者在支付陪 练费的同时，有权要求赔付1-5元",
                        redHint, "打完请上传完单图", "（好友天梯榜截图）");
            } else if (pro == 2) {
                String blackHint = "您确认完成本订单陪 练任务，并已上传完单截图了吗？若虚假提交完单，发单者有权要求赔偿！";
                String str1 = "请提交完单";
                String str2 = "（确认是否打完）";
                // Inside stage 2, status 13 swaps the submit prompt for waiting text that includes
                // getLeaveVerify hours until automatic settlement.
                if (orderDeatilsBean.getStatus() == 13) {
                    blackHint = "请耐心等待对方验收，勿做其他操作。系统也会在" + orderDeatilsBean.getLeaveVerify() + "小时后自动结算。";
                    str1 = "等待验收";
                    str2 = "（请耐心等待发单者验收）";
                }
                setHint(true, false, false, blackHint, "", str1, str2);
            } else if (pro == 3) {//已结算。
                // The only acceptor stage that shows tv_score (showScroe true), with getScore
                // appended to the subtitle.
                setHint(true, false, true, "恭喜您完成订单，获得高分，再接再厉 ", "", "已结算",
                        "综合评分" + orderDeatilsBean.getScore());
            }
            //发单
        } else {
            // For publishers only stage 2 under status 13 gets the waiting-acceptance text; stages
            // 0 and 1, and stage 2 under other statuses, fall through to the in-progress text.
            if (pro == 2 && orderDeatilsBean.getStatus() == 13) {
                String blackHint = "请登录游戏确定对方是否已完成订单任务，若完成，请修改登录密码后再确认验收。";
                String redHint = "如接单者要求私下交易，请保持警惕，并在第一时间联系我们，我们将严惩有欺诈嫌疑的用户！";
                String str1 = "等待验收";
                String str2 = "";
                setHint(true, true, false, blackHint, redHint, str1, str2);

            } else if (pro == 3) {//已结算。
                setHint(true, true, false, "如果您想让对方继续为您服务，您可以指定对方发布订单", "切勿私下交易，谨防上当受骗，平台交易更安全！", "已结算", "");
            } else {

                // Level 3 and level 2 each add a tier label (only level 2 is parenthesised); any
                // other level adds nothing.
                int level=orderDeatilsBean.getAcceptPowerLevel();
                String lv=level==3?"高级陪 练":level==2?"（中级陪 练）":"";
                setHint(true, true, false,
                        "已有接单者"+lv+"接手您的订单，请保持电话畅通，以便于接单者与您取得联系。",
                        "如接单者要求私下交易，请保持警惕，并在第一时间联系我们，我们将严惩有欺诈嫌疑的用户！",
                        "正在陪 练", "");

            }
        }

    }

    /**
     * 显示补偿详情
     *
     * @param orderDeatilsBean
     * @return 不是发单者 直接返回空字符串
     */
    private String showCashDetails(OrderDeatilsBean orderDeatilsBean) {
        //判断是否是 发单者
        if (IsPublish != 1) return "";
        // Only cancel statuses 12, 15 and 16 go on (the empty if-body falls through); every other
        // status returns "".
        int status = orderDeatilsBean.getCancelStatus();
        if (status == 12 || status == 15 || status == 16) {

        } else return "";
        int price = orderDeatilsBean.getPrice();
        double payLevelBal = orderDeatilsBean.getPayLevelBal();
        int ticketAmount = orderDeatilsBean.getTicketAmount1();//优惠卷立减
        // The int cast drops any fractional part of the coupon's minimum amount.
        int ticketPubPrice = (int) orderDeatilsBean.getTicketPubPrice1();//优惠卷起发金额
        int priceAfterTicket = price - ticketAmount;//优惠卷减免后陪练费
        double deduct = payLevelBal - priceAfterTicket;
        // deductCash is stored before the checks below, so it is updated even when no message is
        // returned.
        deductCash = deduct;
        // Both conditions must hold. Example: price 10 and ticket 8 give 2 after the coupon;
        // payLevelBal 5 gives deduct 3.0; 5 > 2 and 5 < 8, so the message quotes 3.0. With price
        // 30, ticket 10 and payLevelBal 25, the second test fails and "" is returned.
        if (payLevelBal > priceAfterTicket) {
            if (payLevelBal < ticketAmount) {
                return "此订单使用了一张满"+ticketPubPrice+"减"+ticketAmount+"的发单现金券中的"+deduct+"元作为陪 练费抵扣，您支付"+deduct+"元可重新获取该券，否则该券不可用。";
            }
        }
        return "";
    }

    /**
     * @param pro 设置状态进度条图形
     */
    private void showProCheck(int pro) {
        // Saved lazily because the view's colours are only known once the layout is bound.
        if (wdtuDefaultColors == null) wdtuDefaultColors = txt_wdtu.getTextColors();
        // Each stage only makes its markers visible and labels white. Apart from iv3_suc and
        // txt_wdtu in stage 1, nothing turned on by a higher stage is reset when a lower stage is
        // shown.
        if (pro == 0) {
            iv1_suc.setVisibility(View.VISIBLE);
            tv_see1.setVisibility(View.INVISIBLE);
            tv_see2.setVisibility(View.INVISIBLE);
        } else if (pro == 1) {
            iv2_suc.setVisibility(View.VISIBLE);
            tv_see1.setVisibility(View.VISIBLE);
            txt_stu.setTextColor(Color.parseColor("#ffffff"));
            iv3_suc.setVisibility(View.INVISIBLE);
            tv_see2.setVisibility(View.INVISIBLE);
            txt_wdtu.setTextColor(wdtuDefaultColors);
        } else if (pro == 2) {
            tv_see1.setVisibility(View.VISIBLE);
            tv_see2.setVisibility(View.VISIBLE);
            iv2_suc.setVisibility(View.VISIBLE);
            iv3_suc.setVisibility(View.VISIBLE);
            txt_stu.setTextColor(Color.parseColor("#ffffff"));
            txt_wdtu.setTextColor(Color.parseColor("#ffffff"));
        } else if (pro == 3) {
            tv_see1.setVisibility(View.VISIBLE);
            tv_see2.setVisibility(View.VISIBLE);
            iv2_suc.setVisibility(View.VISIBLE);
            iv3_suc.setVisibility(View.VISIBLE);
            iv4_suc.setVisibility(View.VISIBLE);
            txt_stu.setTextColor(Color.parseColor("#ffffff"));
            txt_wdtu.setTextColor(Color.parseColor("#ffffff"));
            txt_end.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Sets the four texts and visibilities, then scans the texts for marker substrings and turns
     * them into styled or clickable spans through MyTextView.insertData. Because matching is by
     * substring, changing the wording in callers changes which links appear.
     */
    private void setHint(boolean showBlack, boolean showRed, boolean showScroe, String blackHint, String redHint, String str1, String str2) {
        tv1.setText(str1);
        tv2.setText(str2);
        tv3.setText(blackHint);
        tv4.setText(redHint);
        tv3.setVisibility(showBlack ? View.VISIBLE : View.GONE);
        tv4.setVisibility(showRed ? View.VISIBLE : View.GONE);
        tv_score.setVisibility(showScroe ? View.VISIBLE : View.GONE);
        // Matches the chat-room paragraph appended in setPro stage 0 and colours just that part
        // #999999.
        if (blackHint.contains("聊天室娱乐陪练")) {
            String end = "聊天室娱乐陪练（场次订单）不受此规则约束，具体请参照聊天室房间玩法，聊天室其他类型订单赔付规则全平台一致";
            Util.setTextColor(tv3, end, "#999999");
        }
        // The coupon phrase appears in the showCashDetails message; each KeyBean pairs a phrase
        // with an id, and tapping this one opens the coupon history screen.
        if (redHint.contains("重新获取")) {
            ArrayList<KeyBean> list = new ArrayList<>();
            list.add(new KeyBean("重新获取", "1"));
            tv4.insertData(redHint, "", list, (position, keyBean) -> startActivity(new Intent(getActivity(), HistoryCouponActivity.class)));
        }
        // Tapping this phrase opens the customer-service screen with DisplayType "5".
        if (redHint.contains("在线客服")) {
            ArrayList<KeyBean> list = new ArrayList<>();
            list.add(new KeyBean("在线客服", "1"));
            tv4.insertData(redHint, "", list, (position, keyBean) -> startActivity(new Intent(getActivity(), MyCusService.class).putExtra("DisplayType", "5")));

        }
        // All three agreement titles must be present, as in the cancel-status-15 text; the KeyBean
        // ids "1", "2" and "3" select the target in the click handler.
        if (blackHint.contains("《接单者协议》") && blackHint.contains("《发单者协议》") && blackHint.contains("《保证金协议》")) {
            ArrayList<KeyBean> list = new ArrayList<>();
            list.add(new KeyBean("《接单者协议》", "1"));
            list.add(new KeyBean("《发单者协议》", "2"));
            list.add(new KeyBean("《保证金协议》", "3"));
            tv3.insertData(blackHint, "", list, new MyTextView.OnClick() {
                @Override
                public void OnClick(int position, KeyBean keyBean) {
                    if (keyBean.getHide_content().equals("1")) {
                        startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("接单者协议", "https://m.orderplatform.example/page/agreement.html?AppID=android", false)));

                    } else if (keyBean.getHide_content().equals("2")) {
                        startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("发单者协议", "https://m.orderplatform.example/page/agreement_pub.html?AppID=android", false)));
                    } else if (keyBean.getHide_content().equals("3")) {
                        // The third agreement opens OrderProblemActivity with problemID 8 instead
                        // of a web page.
                        startActivity(new Intent(getActivity(), OrderProblemActivity.class).putExtra("problemID", 8).putExtra("title", "保证金协议"));
                    }
                }
            });
        }
    }

    /**
     * 更新进度图片
     *
     * @param bean
     */
    @Subscriber(tag = "LevelOrderProgressList")
    private void LevelOrderProgressList(LevelOrderProgressList bean) {
        // The list may be null, in which case setPicHint falls back to stage 0.
        LogUtil.e("顶部状态Fr 刷新图片进度" + bean.toString());
        setPicHint(bean.getLevelOrderProgressList());
    }

    /**
     * 刷新订单详情
     *
     * @param bean
     */
    @Subscriber(tag = "refreshDetails")
    private void refreshDetails(OrderDeatilsBean bean) {
        // Recomputes the same flags as GetIntentDatas but does not request the message list again.
        orderDeatilsBean = bean;
        isCancel = Objects.equals(bean.getCancelUserID(), "" + Util.getUserId());
        isCancelKf = String.valueOf(Util.getUserId()).equals(orderDeatilsBean.getArbitrationUserID());
        fillHint(bean);
    }

    @Subscriber(tag = "deletaimg")
    private void deletaimg(int y) {
        // The int argument is ignored. Clearing the end list and forcing stage 1 makes the
        // end-image link inactive; setPro still skips this if phtPro is already 1 or the status is
        // 11, 15 or 16.
        endPicList.clear();
        setPro(1);
    }

    /**
     * 评分列表
     *
     * @param bean
     */
    @Subscriber(tag = "GradeList")
    private void receiveGradeList(GradeEntity bean) {
        // A null or empty result keeps the previous list.
        if (bean.getResult() != null && bean.getResult().size() > 0) {
            gradeList = bean.getResult();
        }
    }

    /**
     * A null list renders stage 0 without replacing pictureList. A non-null list is stored before
     * the bean check, so a list that arrives before the details is still kept for fillHint's
     * status 12 case.
     */
    public void setPicHint(List<LevelOrderProgressList.LevelOrderProgressListBean> list) {
        if (list == null) {
            setPro(0);
            return;
        }
        pictureList = list;
        if (orderDeatilsBean == null) return;
        int state = orderDeatilsBean.getStatus();
        fristPicList.clear();
        endPicList.clear();
        for (LevelOrderProgressList.LevelOrderProgressListBean bean : list) {
            // getComment must be non-null, and one comment can land in both lists if it matches
            // both sets of markers.
            String comment = bean.getComment();
            if (comment.contains("首") || comment.equals("1"))
                fristPicList.add(bean.getImg());//首图
            if (comment.contains("尾")||comment.contains("完成")||comment.contains("打完")||comment.contains("完单") || comment.equals("2"))
                endPicList.add(bean.getImg());//完单图
        }
        // The stage only changes for status 12 or 13, and end photos take priority. Example:
        // comments "1" and "2" give one photo in each list and lead to setPro(2).
        if (state == 12 || state == 13) {
            if (endPicList.size() > 0) {//已有完单图
                setPro(2);
            } else if (fristPicList.size() > 0) {//已有首图
                setPro(1);
            } else setPro(0);
        }
    }

    /**
     * Statuses other than 11 to 17 leave the header as it was; status 11 changes the header only
     * for publishers.
     */
    public void fillHint(OrderDeatilsBean bean) {
        int staus = bean.getStatus();
        switch (staus) {
            case 11://未接手
                if (IsPublish == 1) {
                    // Each statistic adds a clause only when it is non-empty, and if both are
                    // empty a plain waiting message is used; UnitType 2 selects the per-game
                    // wording.
                    String hint1 = TextUtils.isEmpty(bean.getAvgMinute()) ? "" : "昨日" + bean.getGame() + "平均接手时间为" + bean.getAvgMinute() + "分钟，";
                    String hint2 = TextUtils.isEmpty(bean.getUnitPriceCount()) ? "" : (bean.getUnitType() == 2 ? "目前单局游戏价格高于您的订单还有" : "目前订单价格高于您的订单还有") + bean.getUnitPriceCount() + "个，";
                    String hint3 = (TextUtils.isEmpty(hint1) && TextUtils.isEmpty(hint2)) ? "订单已成功发布，请耐心等待" : hint1 + hint2 + "请耐心等待";
                    setHint(true, false, false, hint3, "", "未接手", "");
                }
                break;
            case 12://陪 练中
                // Reuses the cached photo list to pick the stage; without one, stage 0 is shown.
                if (pictureList != null) {
                    setPicHint(pictureList);
                }else{
                    setPro(0);
                }
                break;
            case 13://等待验收
                if (IsPublish == 0) {
                    setHint(true, false, false,
                            "请耐心等待对方验收，勿做其他操作。系统也会在"+bean.getLeaveVerify()+"小时后自动结算。"
                            , "", "等待验收", "（请耐心等待发单者验收）");
                }else{
                    String blackHint="请登录游戏确定对方是否已完成订单任务，若完成，请修改登录密码后再确认验收。";
                    String redHint="如接单者要求私下交易，请保持警惕，并在第一时间联系我们，我们将严惩有欺诈嫌疑的用户！";
                    String str1="等待验收";
                    String str2="";
                    setHint(true, true, false, blackHint, redHint, str1, str2);
                }

                break;
            case 14://订单异常
                // Hidden directly here because setPro's guard does not cover status 14.
                rl_progress.setVisibility(View.GONE);
                if (IsPublish == 0) {
                    setHint(true, false, false, "您可以订单内“联系发单者”及时了解情况，并尽快处理。",
                            "", "订单异常", "");
                } else {
                    setHint(true, false, false, "建议您尽快处理订单异常，并“联系接单者”上号尽快陪 练。",
                            "", "订单异常", "");
                }
                break;
            case 15://锁定订单
                rl_progress.setVisibility(View.GONE);
                if (IsPublish == 0) {
                    setHint(true, false, false, "您可以查看订单留言获悉锁定原因，通过联系发单者协商沟通解决",
                            "", "锁定订单", "");
                } else {
                    String hint = bean.getIsPub() == 4
                            ? "若要终止陪练，请联系号主勿与接单者继续陪练，并在订单内“联系接单者”协商沟通解决"
                            : "若要终止订单任务，请务必登录游戏顶号并修改游戏密码，并联系接单者协商沟通解决";
                    setHint(true, false, false, hint, "", "锁定订单", "");
                }
                break;
            case 16://取消订单
                rl_progress.setVisibility(View.GONE);
                // Computed once for the cancel cases; it is "" for acceptors and for cancel
                // statuses other than 12, 15 and 16, and the red line is shown only when it is
                // non-empty.
                String redhint = showCashDetails(bean);
                switch (bean.getCancelStatus()) {
                    case 11://申请撤销
                        // Role decides both whom to contact and how the sentence ends.
                        String repeat = (IsPublish == 0) ? "“联系发单者”" : "“联系接单者”";
                        String end = (IsPublish == 0) ? "，订单未完成会对评分记录产生影响" : "继续陪 练";
                        setHint(true, false, false, (isCancel ? "您" : "对方") + "申请了订单撤销，您可以" + repeat + "尽量协商" + end, "",
                                "申请撤销中", "");
                        break;
                    case 12://撤销了
                        // Only acceptors get a score subtitle and the visible score view.
                        String str1 = (IsPublish == 0) ? "综合评分" + bean.getScore() : "";
                        String head = isCancel ? "对方同意了您的撤销申请，" : "您同意了对方的撤销申请，";
                        // isCancel picks the sentence head, then getCancelCmtPrice appends the
                        // amounts parsed from the cancel comment.
                        setHint(true, TextUtils.isEmpty(redhint) ? false : true, IsPublish == 0 ? true : false, head + getCancelCmtPrice(), redhint,
                                "协商已处理", str1);
                        break;
                    case 14://请求仲裁
                        // isCancelKf picks "you" or "the other side" as the party that requested
                        // arbitration.
                        setHint(true, false, false, (isCancelKf ? "您" : "对方") + "申请仲裁介入，仲裁客服根据时间顺序处理订单，请您保持电话畅通，如有需要我们会致电联系，还请耐心等待。", "", "仲裁介入中", "");
                        break;
                    case 15://已处理
                        String str2 = (IsPublish == 0) ? "综合评分" + bean.getScore() : "";
                        setHint(true, TextUtils.isEmpty(redhint) ? false : true, IsPublish == 0 ? true : false,
                                "仲裁客服根据订单综合情况，依据官方协议已强制处理订单，您可以查看《接单者协议》和《发单者协议》以及《保证金协议》"
                                , redhint
                                , "仲裁已处理", str2);
                        break;
                    case 16://强制撤销
                        String str3 = (IsPublish == 0) ? "综合评分" + bean.getScore() : "";
                        setHint(true, TextUtils.isEmpty(redhint) ? false : true, IsPublish == 0 ? true : false,
                                "您的订单已被客服强制撤销，如有疑问，请联系在线客服。 ",
                                redhint,
                                "客服强制撤销", str3);
                        break;
                }
                break;
            case 17://完成订单
                setPro(3);
                break;
        }
    }

    /**
     * Returns the rest of txt after the first occurrence of gs, or "" if gs is absent. Example:
     * txt "支出:12.00" with gs "支出:" gives "12.00".
     */
    private String getPrice(String txt, String gs) {
        String price = "";
        if (txt.contains(gs)) {
            int i = txt.indexOf(gs);
            int y = i + gs.length();
            price = txt.substring(y);
        }
        return price;
    }

    /**
     * 获取押金支付信息
     */
    private String getCancelCmtPrice() {
        // The cancel comment must be non-null. Only the first two space-separated tokens are
        // searched, and for each token the last matching key in the array wins. Example: "支出:30.00
        // 收入:10.50" gives price1 "30.00" and price2 "10.50". Without a space both stay "0".
        String s = orderDeatilsBean.getCancelCmt();
        String[] keys = new String[]{"支出:", "收入:", "支出陪 练费:", "收入陪 练费:", "支出保证金:", "收入保证金:", "获赔保证金:", "赔偿保证金:"};//关键字
        String price1 = "0";//第一个
        String price2 = "0";//第二个
        if (s.contains(" ")) {
            String[] split = s.split(" ");
            if (split.length > 1) {
                for (int i = 0; i < keys.length; i++) {
                    String price = getPrice(split[0], keys[i]);
                    String price3 = getPrice(split[1], keys[i]);
                    if (!TextUtils.isEmpty(price)) price1 = price;
                    if (!TextUtils.isEmpty(price3)) price2 = price3;
                }
            }
            // replace removes every ".00", so "30.00" becomes "30", while "10.50" is unchanged.
            if (price1.contains(".00")) price1 = price1.replace(".00", "");
            if (price2.contains(".00")) price2 = price2.replace(".00", "");
        }
        //发单者赔付
        return IsPublish == 1 ? "您已支付陪 练费" + price1 + "元，获赔保证金" + price2 + "元" : "您已收入陪 练费" + price2 + "元，赔偿保证金" + price1 + "元";
    }

    /**
     * 获取订单留言列表
     *
     * @param ODSerialNo
     * @param Max
     * @param SID
     */
    private void LevelOrderMessageList(String ODSerialNo, int Max, int SID) {
        // Keys and values are matched by position, so their order must stay aligned.
        String[] keys = {"ODSerialNo", "Max", "SID"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        values.add(Max + "");
        values.add(SID + "");
        GetDGHttp(1, Constants.Action_LevelOrderMessageList, keys, values);
    }

    /**
     * bindUntilEvent(DESTROY) ends the subscription with the fragment. The request runs on the io
     * scheduler and the callbacks run on the main thread; onNext and onError only dismiss the
     * loading indicator, and the response string is discarded.
     */
    public void GetDGHttp(int type, String action, String[] keys, List<String> values) {
        Observable.getInstance().GetHttpDG(action, keys, values)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
