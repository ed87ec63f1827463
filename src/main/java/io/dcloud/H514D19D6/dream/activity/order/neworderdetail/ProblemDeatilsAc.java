/*
 * Shows a detail page for a problem state of an order: forced revocation, revocation, arbitration,
 * arbitration intervention, exception, negotiation or lock. The state is chosen from the title
 * passed in the launching Intent. initView reads the Intent extras and maps the title to
 * PAGE_TYPE. setPageView then parses two amounts out of the order's cancel comment, fills the
 * summary header and builds a selectable option list; each option rewrites the bottom hint and
 * button. The bottom button's text is the dispatch key for distinguishBtnClick, which opens other
 * screens or chains MyDialogHint dialogs whose shared listener sends cancel or arbitration
 * requests. Replies come back on the main thread through dispReuslt or dispReusltElse, and a
 * successful cancel or arbitration posts a "refresh" event and closes the page.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.adapter.ProblemCheckListAdapter;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.adapter.ProblemMsgAdapter;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity.ProblemCheckBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.TipsEntity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.TipsDialog;
import io.dcloud.H514D19D6.dream.wight.FullyLinearLayoutManager;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_problem_details)
public class ProblemDeatilsAc extends BaseActivity {

    /**
     * The head/end text view pairs form the amount summary: row 1 is the training fee, row 2 the
     * deposit, and row 3 the net difference; setTopDetails fills all three.
     */
    @ViewInject(R.id.tv_deatils_head1)
    TextView tv_deatils_head1;

    @ViewInject(R.id.tv_deatils_head2)
    TextView tv_deatils_head2;

    @ViewInject(R.id.tv_deatils_head3)
    TextView tv_deatils_head3;

    @ViewInject(R.id.tv_deatils_end1)
    TextView tv_deatils_end1;

    @ViewInject(R.id.tv_deatils_end2)
    TextView tv_deatils_end2;

    @ViewInject(R.id.tv_deatils_end3)
    TextView tv_deatils_end3;

    /**
     * Header line saying who started the revocation or arbitration; setTopDetails sets it.
     */
    @ViewInject(R.id.tv_head1)
    TextView tv_head1;

    @ViewInject(R.id.recyclerview_check)
    RecyclerView recyclerview_check;

    @ViewInject(R.id.recyclerview_msg)
    RecyclerView recyclerview_msg;

    /**
     * Hint text above the bottom button; it is replaced each time an option in the check list is
     * tapped.
     */
    @ViewInject(R.id.tv_bottom_hint)
    TextView tv_bottom_hint;

    /**
     * The text of this button is also the action key that distinguishBtnClick compares against.
     * Any label passed to setBottomView must therefore match one of those strings exactly, or a
     * tap does nothing.
     */
    @ViewInject(R.id.txt_touch_user)
    TextView txt_touch_user;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.txt_hint)
    TextView txt_hint;

    @ViewInject(R.id.line2)
    View line2;

    /**
     * "More" row. It is visible only when more than two messages qualify, and tapping it swaps in
     * the full list.
     */
    @ViewInject(R.id.ll_more)
    LinearLayout ll_more;

    /**
     * Container of the amount summary; it is hidden for PAGE_TYPE 4 and 7.
     */
    @ViewInject(R.id.rl1)
    RelativeLayout rl1;

    /**
     * Starts as the Intent's "type" extra (default 1). distinguishPageType then overwrites it
     * whenever the title matches one of its keywords.
     */
    private int PAGE_TYPE = 1;

    //PAGE_TYPE = 1 强制撤销
    //PAGE_TYPE = 2 撤销
    //PAGE_TYPE = 3 仲裁
    //PAGE_TYPE = 4 异常
    //PAGE_TYPE = 5 仲裁介入
    //PAGE_TYPE = 6 协商
    //PAGE_TYPE = 7 锁定

    private String title;

    private ProblemMsgAdapter adapter;
    private OrderDeatilsBean orderDeatilsBean;
    /**
     * Progress data taken from the Intent and forwarded unchanged to AppllyRevokeActivity.
     */
    private LevelOrderProgressList photoBean;

    /**
     * 0 marks the current user as the order taker (see the branch comments in setPageView); any
     * other value is handled as the publisher side, and 1 enables the coupon tip path.
     */
    private int IsPublish;
    /**
     * Compared with 100 to choose between the 2-hour and 1-hour wording and between the
     * hint_type6_1 and hint_type6_2 strings.
     */
    private int GameID;

    /**
     * mgsList holds every message with a non-empty operate field, and partMsgList holds at most
     * the first two of those. problemCheckBeans holds the rows of the option list.
     */
    private List<LevelOrderMessageList.LevelOrderMessageListBean> mgsList;
    private List<LevelOrderMessageList.LevelOrderMessageListBean> partMsgList;
    private List<ProblemCheckBean> problemCheckBeans;

    /**
     * The two amounts parsed from the cancel comment. They default to "0" so that
     * Double.parseDouble in setTopDetails still succeeds when the comment has no recognisable
     * amounts.
     */
    private String cmtPrice1 = "0";
    private String cmtPrice2 = "0";

    /**
     * Written by setTopDetails and read when setPageView builds the "agree" option text. For that
     * reason setTopDetails must run before the options are built.
     */
    private String priceHead = "";
    private String priceEnd = "";

    /**
     * The order of steps matters here. The "bean" extra must be present because getGameID is read
     * right away. distinguishPageType must run before setPageView, because the page layout depends
     * on PAGE_TYPE. The message adapter must exist before setMsgList is called.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        mgsList = new ArrayList<>();
        partMsgList = new ArrayList<>();
        problemCheckBeans = new ArrayList<>();

        PAGE_TYPE = getIntent().getIntExtra("type", 1);
        IsPublish = getIntent().getIntExtra("IsPublish", 0);
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        GameID = orderDeatilsBean.getGameID();
        String title = getIntent().getStringExtra("Title");


        // The "Title" extra must be non-null, since distinguishPageType calls contains on it.
        distinguishPageType(title);

        setPageView();

        adapter = new ProblemMsgAdapter(this);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview_msg.setLayoutManager(linearLayoutManager);
        recyclerview_msg.setAdapter(adapter);
        recyclerview_msg.setNestedScrollingEnabled(false);


        photoBean = (LevelOrderProgressList) getIntent().getSerializableExtra("photoBean");
        List<LevelOrderMessageList.LevelOrderMessageListBean> list = (List<LevelOrderMessageList.LevelOrderMessageListBean>) getIntent().getSerializableExtra("messagelist");


        // Messages passed in the Intent are shown directly. Otherwise the "more" row is hidden and
        // the list is fetched with Max 0 and SID 0; the reply reaches setMsgList through
        // dispReuslt.
        if (list != null && list.size() > 0) {
            setMsgList(list);
        } else {
            ll_more.setVisibility(View.GONE);
            LevelOrderMessageList(orderDeatilsBean.getSerialNo(), 0, 0);
        }


    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Sent through GetHttp rather than GetDGHttp, so its reply is handled by dispReusltElse.
     */
    private String Action_EstimatedTime = "share/EstimatedTime";

    /**
     * xUtils binds this handler to the back arrow, the bottom button and the "more" row.
     */
    @Event({R.id.ll_left, R.id.txt_touch_user, R.id.ll_more})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_more:
                // Expands from the first two messages to the full filtered list; the row hides
                // itself afterwards.
                adapter.setLists(mgsList, null);
                ll_more.setVisibility(View.GONE);
                break;
            case R.id.txt_touch_user:
                // The current label decides the action, so any option chosen from the check list
                // changes what this button does.
                String txt = txt_touch_user.getText().toString();
                distinguishBtnClick(txt);

                break;
        }
    }

    /**
     * 底部按钮点击事件-实现跳转逻辑
     *
     * @param txt
     */
    private void distinguishBtnClick(String txt) {
        if (txt.equals("联系接单者") || txt.equals("联系发单者") || txt.equals("查看订单留言")) {//联系
            startActivityForResult(new Intent(this, OrderMessageActivity.class)
                            .putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                            .putExtra("OrderTitle", orderDeatilsBean.getTitle())
                            .putExtra("IsPub", orderDeatilsBean.getIsPub() + "").putExtra("showUpImg", new Util().getShowUpImg(orderDeatilsBean))
                            .putExtra("IsPublish", IsPublish)
                    , 1);
        } else if (txt.equals("仲裁介入")) {//申请仲裁介入
            //陪练费和两项保证金都为0时不可申请
            if (orderDeatilsBean.getEnsure1() == 0 && orderDeatilsBean.getEnsure2() == 0 && orderDeatilsBean.getPrice() == 0) {
                ToastUtils.showShort("本订单陪 练费用及保证金均为0，不可申请仲裁介入~");
            } else {
                // With intervention "1" the dialog is shown only after EstimatedTime returns,
                // inside dispReusltElse. Otherwise dialog type 6 opens at once. In both cases the
                // request itself goes out from dialogCancel, and the label passed as disCancel is
                // "仲裁介入".
                if (orderDeatilsBean.getIntervention().equals("1")) {
                    EstimatedTime();
                } else {
                    String content = GameID == 100 ? getString(R.string.hint_type6_1) : getString(R.string.hint_type6_2);
                    String contentRed = "\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！";
                    showDialog(1, 6, content + contentRed, "仲裁介入", "我知道了");
                }
            }
        } else if (txt.equals("同意撤销")) {//同意撤销
            // Publisher path. widthPrice is the price minus the coupon amount; for example, price
            // 20 with a coupon of 15 gives widthPrice 5.
            if (IsPublish == 1) {
                int ticketPrice = orderDeatilsBean.getTicketAmount1();
                int PublishPrie = orderDeatilsBean.getPrice();
                int widthPrice = PublishPrie - ticketPrice;
                showTipDialog(orderDeatilsBean, cmtPrice1, ticketPrice, PublishPrie, widthPrice);
            } else {
                AgreenApply();
            }
        } else if (txt.equals("取消撤销")) {//取消撤销
            // If the current user is the one who requested arbitration, the revocation cannot be
            // withdrawn until that request is withdrawn.
            if (String.valueOf(Util.getUserId()).equals(orderDeatilsBean.getArbitrationUserID())) {
                ToastUtils.showShort("请先取消仲裁介入，方可进行取消撤销");
            } else {
                String content = getString(R.string.hint_type4);
                showDialog(1, 4, content, false);
            }
        } else if (txt.equals("申请撤销")) {//申请撤销
            startActivity(new Intent(this, AppllyRevokeActivity.class)
                    .putExtra("bean", orderDeatilsBean)
                    .putExtra("IsPublish", IsPublish)
                    .putExtra("photoBean", photoBean));
        } else if (txt.equals("取消仲裁介入")) {//取消仲裁介入
            String content = getString(R.string.hint_type7);
            showDialog(1, 7, content, false);
        }
    }

    /**
     * Shows the coupon tip only when the agreed payment lies strictly between widthPrice and the
     * coupon amount. Example: pay1 "8", widthPrice 5, ticketPrice 15 gives 8 > 5 and 8 < 15, so
     * contaTi is 3.0. The text then reads: frozen fee 5.0, coupon covers 3.0, total 8.0.
     */
    private void showTipDialog(OrderDeatilsBean orderDeatilsBean, String pay1, int ticketPrice, int PublishPrie, int widthPrice) {
        // pay1 must be numeric; cmtPrice1 defaults to "0" for that reason.
        Double contaTi = Double.parseDouble(pay1) - widthPrice;
        if (Double.parseDouble(pay1) > widthPrice && Double.parseDouble(pay1) < ticketPrice) {
            String content = "若您同意撤销，您将支付冻结陪 练费" + (double) widthPrice + "元，" + "并使用现金券抵扣" + contaTi + "元，"
                    + "共计" + Double.parseDouble(pay1) + "元。";
            String key1 = "满" + (int) orderDeatilsBean.getTicketPubPrice1() + "减" + orderDeatilsBean.getTicketAmount1();
            String key2 = contaTi + "元";
            String hint = "该" + key1 + "现金券，您可以在“我的-现金券-历史现金券”中支付" + key2 + "重新获取。";
            List<String> ckeys = new ArrayList<>();
            ckeys.add((double) widthPrice + "元");
            ckeys.add(contaTi + "元");
            ckeys.add(Double.parseDouble(pay1) + "元");
            List<String> hkeys = new ArrayList<>();
            hkeys.add(key1);
            hkeys.add(key2);
            TipsDialog tipsDialog = new TipsDialog();
            // Title "提示", confirm label "继续", and red highlighting for the keys listed in cKey and
            // hKey.
            TipsEntity tipsEntity = new TipsEntity("提示", "继续", "", content, hint, "#E65050", "#E65050");
            tipsEntity.setcKey(ckeys);
            tipsEntity.sethKey(hkeys);

            tipsDialog.create(tipsEntity);
            // "Continue" proceeds to the normal agree flow. Closing the dialog any other way sends
            // nothing.
            tipsDialog.setTipOnclickListener(hit -> {
                AgreenApply();
            });
            tipsDialog.show(getSupportFragmentManager(), "");

        } else {
            AgreenApply();
        }
    }

    /**
     * 同意撤销
     */
    private void AgreenApply() {
        if (orderDeatilsBean.getStatus() == 16 && orderDeatilsBean.getCancelStatus() == 14) {
            String content = "订单在仲裁介入中，您可以等待官方处理。若您同意对方发起的撤销，可继续点击同意。";
            showDialog(1, 1023, content, "等待", "同意");
        } else {
            String countHint = "一旦确定撤销资金将直接收入支出，请确认后再输入支付密码！";
            if (IsPublish != 1) {
                countHint = "一旦点击确定资金将直接收入支出，请确认后再输入支付密码！";
            }
            // The amount wording is mirrored by side. The publisher pays cmtPrice1 and receives
            // cmtPrice2; the taker compensates cmtPrice1 and receives cmtPrice2.
            String content = IsPublish == 1 ? "同意撤销后，您将支付陪 练费" + cmtPrice1 + "元，获赔保证金" + cmtPrice2 + "元\n" + countHint
                    : "同意撤销后，您将赔偿保证金" + cmtPrice1 + "元，收入陪 练费" + cmtPrice2 + "元\n" + countHint;
            // Dialog type 2 with the keyboard enabled. On confirm, the content handed back to the
            // listener is sent as PayPass.
            showDialog(2, 5, content, true);
        }

    }

    /**
     * One listener shared by both showDialog overloads. It branches on the DialogType passed at
     * creation, so each type number must stay unique across the dialogs this page opens.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int type, String content) {
            // Withdrawing a revocation (type 4) and withdrawing arbitration (type 7) send the same
            // request: Flag "1" with zero amounts and no password.
            if (type == 4 || type == 7) {
                LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
            } else if (type == 1023) {
                String content2 = "(请仔细确认金额是否和协商结果一致！";

                String content3 = IsPublish == 1 ? "请在确认撤销之前启动游戏顶号并修改密码！避免不必要的损失。" : "";
                content2 = content2 + content3;
                showDialog(2, 5, content2 + ")请输入支付密码：", true);
            } else if (type == 5) {//同意撤销
                // The cancel comment is split on spaces and then on ":". Example: "支出:30 收入:20"
                // gives pay1 "30" and pay2 "20" for the publisher, and the reverse for the taker.
                // It needs at least two space-separated parts, each containing ":".
                String[] msgList = orderDeatilsBean.getCancelCmt().split(" ");
                String pay1 = msgList[IsPublish == 0 ? 1 : 0].split(":")[1];
                String pay2 = msgList[IsPublish == 0 ? 0 : 1].split(":")[1];
                // Flag "2" means agree. content is the password entered in the dialog.
                LevelOrderCancel(orderDeatilsBean.getSerialNo(), "2", pay1, pay2, "", content);
            }


        }

        @Override
        public void dialogCancel(int type, String content) {
            // For the arbitration dialog, dialogCancel triggers the request. The loading view
            // shown here is dismissed in GetDGHttp's onNext or onError.
            if (type == 6) {
                Util.showDialog(getSupportFragmentManager());
                LevelOrderRequestArbitration(orderDeatilsBean.getSerialNo());
            }
        }
    };

    /**
     * Both overloads tag the dialog with the MyDialogHint class name and attach the shared
     * listener.
     */
    private void showDialog(int type, int DialogType, String content, boolean setKeyboard) {
        MyDialogHint myDialogHint = new MyDialogHint();
        myDialogHint.create(type, DialogType, content, setKeyboard).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    private void showDialog(int type, int DialogType, String content, String disCancel, String agreen) {
        MyDialogHint myDialogHint = new MyDialogHint();
        myDialogHint.create(type, DialogType, content, disCancel, agreen).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    /**
     * 区分跳转进来的页面状态
     *
     * @param title 标题
     */
    private void distinguishPageType(String title) {
        if (title.contains("撤销")) {
            if (title.contains("强制")) {
                PAGE_TYPE = 1;
                tv_title.setText("强制撤销详情");
            } else {
                PAGE_TYPE = 2;
                tv_title.setText("撤销详情");
                // The extra hint appears only for the taker on a normal revocation.
                if (IsPublish == 0) {
                    txt_hint.setVisibility(View.VISIBLE);
                }
            }
        } else if (title.contains("仲裁详情")) {
            PAGE_TYPE = 3;
            tv_title.setText("仲裁详情");

        } else if (title.contains("异常")) {
            PAGE_TYPE = 4;
            tv_title.setText("异常详情");
        } else if (title.contains("仲裁介入")) {
            PAGE_TYPE = 5;
            tv_title.setText("仲裁介入详情");
        } else if (title.contains("协商")) {
            PAGE_TYPE = 6;
            tv_title.setText("协商详情");
        } else if (title.contains("锁定")) {
            PAGE_TYPE = 7;
            tv_title.setText("锁定详情");
        }
    }

    /**
     * 从字符串里截取相关金额
     *
     * @param content
     * @param key
     * @return
     */
    private String getPrice(String content, String key) {
        String priceStr = "";
        if (content.contains(key)) {
            int index = content.indexOf(key) + key.length();
            priceStr = content.substring(index);
        }
        return priceStr;
    }

    /**
     * 从撤销说明中解析两方的金额
     */
    private void getCancelCmtPrice() {
        String cancelCmt = orderDeatilsBean.getCancelCmt();
        LogUtil.e("cancelCmt:" + cancelCmt);
        if (cancelCmt.contains(" ")) {
            String[] cmtList = cancelCmt.split(" ");
            String[] keyList = "支出:,收入:,支出陪 练费:,收入陪 练费:,支出保证金:,收入保证金:,获赔保证金:,赔偿保证金:".split(",");
            // A comment whose only space is trailing, such as "支出:30 ", splits into a single
            // element, and both amounts stay unchanged.
            if (cmtList.length <= 1) return;
            for (String key : keyList) {
                String price1 = getPrice(cmtList[0], key);
                String price2 = getPrice(cmtList[1], key);

                if (!TextUtils.isEmpty(price1)) {
                    cmtPrice1 = price1;
                }
                if (!TextUtils.isEmpty(price2)) {
                    cmtPrice2 = price2;
                }
            }
            if (cmtPrice1.contains(".00")) {
                cmtPrice1 = cmtPrice1.replace(".00", "");
                LogUtil.e("cmtPrice1:" + cmtPrice1);
            }
            if (cmtPrice2.contains(".00")) {
                cmtPrice2 = cmtPrice2.replace(".00", "");
                LogUtil.e("cmtPrice2:" + cmtPrice2);
            }
        }
    }

    /**
     * 设置页面界面
     */
    private void setPageView() {

        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview_check.setLayoutManager(linearLayoutManager);


        // User ids are compared as strings against the ids stored on the order.
        boolean meCancelOrder = String.valueOf(Util.getUserId()).equals(orderDeatilsBean.getCancelUserID());
        boolean meArbitration = String.valueOf(Util.getUserId()).equals(orderDeatilsBean.getArbitrationUserID());

        getCancelCmtPrice();
        setTopDetails(meCancelOrder, meArbitration);

        if (PAGE_TYPE == 2) {
            if (IsPublish == 0) {//接单者
                problemCheckBeans.add(new ProblemCheckBean("联系发单者", "与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者协商继续陪 练", meCancelOrder ? (GameID == 100 ? 2 : 1) + "小时后未回复，您可以要求平台介入处理" : "您可以订单内与对方协商，向对方争取能够继续打完的机会"));
                // priceHead and priceEnd come from setTopDetails. Example: "将收入" and "10.0" give
                // "同意撤销后，您将收入10.0元".
                String checkFor = priceEnd.equals("0") ? "同意撤销后，您的陪 练费会返回至您的账户" : "同意撤销后，您" + priceHead + priceEnd + "元";
                problemCheckBeans.add(new ProblemCheckBean(meCancelOrder ? "取消撤销" : "同意撤销", meCancelOrder ? "" : checkFor, meCancelOrder ? "取消撤销" : "同意撤销", meCancelOrder ? "与对方协商好后，您需订单内取消撤销，继续陪 练" : "此撤销申请仅代表对方个人意愿，如您觉得对方撤销合理，您可以同意此撤销"));
                problemCheckBeans.add(new ProblemCheckBean("仲裁介入", "仲裁介入后，平台仲裁将介入处理", "申请仲裁介入", "与对方无法协商达成一致，您可以在订单进入“撤销中”状态的" + (GameID == 100 ? 2 : 1) + "小时后申请仲裁介入"));
                // The initial bottom bar matches the first option, which the State below also
                // marks as selected.
                setBottomView("与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者");
            } else {
                problemCheckBeans.add(new ProblemCheckBean("联系接单者", "与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者协商继续陪 练", "如对方" + (GameID == 100 ? 2 : 1) + "小时后未回复，您可以要求平台介入处理"));
                String checkFor = priceEnd.equals("0") ? "同意撤销后，您的陪 练费会返回至您的账户" : "同意撤销后，您" + priceHead + priceEnd + "元";
                problemCheckBeans.add(new ProblemCheckBean(meCancelOrder ? "取消撤销" : "同意撤销", meCancelOrder ? "" : checkFor, meCancelOrder ? "取消撤消" : "同意撤销", meCancelOrder ? "与对方协商好后，您需订单内取消撤销，对方方可继续陪 练" : "此撤销申请仅代表对方个人意愿，如您觉得对方撤销合理，您可以同意此撤销"));
                problemCheckBeans.add(new ProblemCheckBean("仲裁介入", "仲裁介入后，平台仲裁将介入处理", "申请仲裁介入", "与对方无法协商达成一致，您可以在订单进入“撤销中”状态的" + (GameID == 100 ? 2 : 1) + "小时后申请仲裁介入"));
                setBottomView("与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者");

            }


        } else if (PAGE_TYPE == 5) {
            if (IsPublish == 0) {
                if (meCancelOrder) {
                    if (meArbitration) {
                        problemCheckBeans.add(new ProblemCheckBean("联系发单者", "与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "等待仲裁处理", "您已申请仲裁介入，您可以等待仲裁处理或者联系发单者协商继续陪 练"));
                        problemCheckBeans.add(new ProblemCheckBean("取消仲裁介入", "取消仲裁介入后，需取消撤销方可继续陪 练", "取消仲裁介入", "取消仲裁介入后，需取消撤消方可继续陪 练"));
                        setBottomView("与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者");
                    } else {
                        problemCheckBeans.add(new ProblemCheckBean("联系发单者", "与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "等待仲裁处理", "对方已申请仲裁介入，您可以等待仲裁处理或者联系发单者协商继续陪 练"));
                        problemCheckBeans.add(new ProblemCheckBean("取消撤销", "取消撤销后，您可与对方协商继续陪 练", "取消撤销", "与对方协商好后，您需订单内取消撤销，继续陪 练"));
                        setBottomView("与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者");
                    }
                } else {
                    if (meArbitration) {
                        problemCheckBeans.add(new ProblemCheckBean("联系发单者", "与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "不同意撤销", "如果您不同意撤销，您可以联系发单者协商继续陪 练"));
                        String checkFor = priceEnd.equals("0") ? "同意撤销后，您的陪 练费会返回至您的账户" : "同意撤销后，您" + priceHead + priceEnd + "元";
                        problemCheckBeans.add(new ProblemCheckBean("同意撤销", checkFor, "同意撤销", "此撤销申请仅代表对方个人意愿，若您觉得对方撤销合理，您可以同意此撤销"));
                        problemCheckBeans.add(new ProblemCheckBean("取消仲裁介入", "若非协商继续陪 练，建议您等待仲裁处理", "取消仲裁介入", "若非协商继续陪 练，建议您等待仲裁处理，不要取消介入"));
                        setBottomView("与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者");
                    } else {
                        problemCheckBeans.add(new ProblemCheckBean("联系发单者", "与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "不同意撤销", "如果您不同意撤销，您可以联系发单者协商继续陪 练"));
                        String checkFor = priceEnd.equals("0") ? "同意撤销后，您的陪 练费会返回至您的账户" : "同意撤销后，您" + priceHead + priceEnd + "元";
                        problemCheckBeans.add(new ProblemCheckBean("同意撤销", checkFor, "同意撤销", "此撤销申请仅代表对方个人意愿，若您觉得对方撤销合理，您可以同意此撤销"));
                        setBottomView("与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者");
                    }

                }
            } else {
                if (meCancelOrder) {
                    if (meArbitration) {
                        problemCheckBeans.add(new ProblemCheckBean("联系接单者", "与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "等待仲裁处理", "您已申请仲裁介入，您可以等待仲裁处理或者联系接单者协商继续陪 练"));
                        problemCheckBeans.add(new ProblemCheckBean("取消仲裁介入", "取消仲裁介入后，需取消撤销方可继续陪 练", "取消仲裁介入", "取消仲裁介入后，需取消撤消方可继续陪 练"));
                        setBottomView("与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者");
                    } else {
                        problemCheckBeans.add(new ProblemCheckBean("联系接单者", "与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "等待仲裁处理", "对方已申请仲裁介入，您可以等待仲裁处理或者联系接单者协商继续陪 练"));
                        problemCheckBeans.add(new ProblemCheckBean("取消撤销", "", "取消撤销", "与对方协商好后，您需订单内取消撤销，继续陪 练"));
                        setBottomView("与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者");
                    }
                } else {
                    if (meArbitration) {
                        problemCheckBeans.add(new ProblemCheckBean("联系接单者", "与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "不同意撤销", "如果您不同意撤销，您可以联系接单者协商沟通解决"));
                        String checkFor = priceEnd.equals("0") ? "同意撤销后，您的陪 练费会返回至您的账户" : "同意撤销后，您" + priceHead + priceEnd + "元";
                        problemCheckBeans.add(new ProblemCheckBean("同意撤销", checkFor, "同意撤销", "此撤销申请仅代表对方个人意愿，若您觉得对方撤销合理，您可以同意此撤销"));
                        problemCheckBeans.add(new ProblemCheckBean("取消仲裁介入", "", "取消仲裁介入", "若非协商继续陪 练，建议您等待仲裁处理，不要取消介入"));
                        setBottomView("与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者");
                    } else {
                        problemCheckBeans.add(new ProblemCheckBean("联系接单者", "与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "不同意撤销", "如果您不同意撤销，您可以联系接单者协商沟通解决"));
                        String checkFor = priceEnd.equals("0") ? "同意撤销后，您的陪 练费会返回至您的账户" : "同意撤销后，您" + priceHead + priceEnd + "元";
                        problemCheckBeans.add(new ProblemCheckBean("同意撤销", checkFor, "同意撤销", "此撤销申请仅代表对方个人意愿，若您觉得对方撤销合理，您可以同意此撤销"));
                        setBottomView("与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者");
                    }
                }
            }
        } else if (PAGE_TYPE == 4) {//异常
            problemCheckBeans.add(new ProblemCheckBean("联系接单者", "与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "已处理异常", "处理异常后，订单内留言信息联系对方尽快上号陪 练"));
            problemCheckBeans.add(new ProblemCheckBean("申请撤销", "处理异常后，接单者超6小时未上号", "申请撤销", "已处理异常对方超过6小时未上号，您可以订单内申请撤销终止该订单任务"));
            rl1.setVisibility(View.GONE);
            setBottomView("与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者");
        } else if (PAGE_TYPE == 7) {//锁定
            problemCheckBeans.add(new ProblemCheckBean("联系发单者", "与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "想与对方协商继续陪 练", "您可以订单内留言，与对方协商继续陪 练"));
            problemCheckBeans.add(new ProblemCheckBean("申请撤销", "若发单者不解除锁定，您可以申请撤销", "申请撤销", "已订单内留言联系对方，对方长时间未解除锁定，方可申请撤销此订单"));
            rl1.setVisibility(View.GONE);
            setBottomView("与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者");
        }


        // This final visibility decides rl1 for every page type, overriding the per-branch calls
        // above.
        rl1.setVisibility(PAGE_TYPE == 4 || PAGE_TYPE == 7 ? View.GONE : View.VISIBLE);

        // This local adapter shadows the message adapter field. State position 0 highlights the
        // first row. A tap moves the highlight, rewrites the bottom bar and redraws the list.
        if (problemCheckBeans.size() > 0) {
            ProblemCheckListAdapter adapter = new ProblemCheckListAdapter(this);
            recyclerview_check.setAdapter(adapter);
            State state = new State<>();
            state.setPos(0);
            adapter.setLists(problemCheckBeans, state);
            adapter.setMyOnlickClick(new MyClickListener<ProblemCheckBean>() {
                @Override
                public void onClick(ProblemCheckBean problemCheckBean, int pos) {
                    state.setPos(pos);
                    setBottomView(problemCheckBean.getHint(), problemCheckBean.getBtn());
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            // PAGE_TYPE 1, 3 and 6, and unmatched titles, add no options, so the list is hidden.
            recyclerview_check.setVisibility(View.GONE);
        }


    }

    /**
     * Writes both the hint and the button label; the label later drives distinguishBtnClick.
     */
    private void setBottomView(String hint, String btn) {
        tv_bottom_hint.setText(hint);
        txt_touch_user.setText(btn);
    }

    /**
     * Returns early for PAGE_TYPE 4 and 7, which leaves priceHead and priceEnd as "". The header
     * title depends on the page type: 2 and 6 depend on who revoked, 1 and 3 are fixed, and the
     * rest depend on who requested arbitration.
     */
    private void setTopDetails(boolean meCancelOrder, boolean meArbitration) {
        if (PAGE_TYPE == 4 || PAGE_TYPE == 7) return;
        String title = PAGE_TYPE == 2 || PAGE_TYPE == 6 ? meCancelOrder ? "您申请撤销" : "对方申请撤销" : PAGE_TYPE == 1 ? "客服强制撤销" :
                PAGE_TYPE == 3 ? "仲裁已处理" : meArbitration ? "您申请仲裁介入" : "对方申请仲裁介入";
        tv_head1.setText(title);
        String end1 = IsPublish == 0 ? "收入陪 练费" : "支出陪 练费";
        tv_deatils_head1.setText(end1);

        String end2 = IsPublish == 0 ? "赔偿保证金" : "获赔保证金";
        tv_deatils_head2.setText(end2);

        // The taker sees cmtPrice2 as fee income and cmtPrice1 as deposit compensation; the
        // publisher sees the reverse.
        tv_deatils_end1.setText(Html.fromHtml("&yen") + "" + (IsPublish == 0 ? cmtPrice2 : cmtPrice1));

        tv_deatils_end2.setText(Html.fromHtml("&yen") + "" + (IsPublish == 0 ? cmtPrice1 : cmtPrice2));

        String head3;

        // On equal amounts the taker gets "收入" because the test is >=, while the publisher gets
        // "支出" because the test is a strict >. Example: "20" and "20" give "将收入" for the taker and
        // "将支出" for the publisher.
        if (PAGE_TYPE == 2 || PAGE_TYPE == 5) {//撤销中
            if (IsPublish == 0) {
                priceHead = Double.parseDouble(cmtPrice2) >= Double.parseDouble(cmtPrice1) ? "将收入" : "将赔偿";
                head3 = Double.parseDouble(cmtPrice2) >= Double.parseDouble(cmtPrice1) ? "预计收入" : "预计赔偿";
            } else {
                priceHead = Double.parseDouble(cmtPrice2) > Double.parseDouble(cmtPrice1) ? "将获赔" : "将支出";
                head3 = Double.parseDouble(cmtPrice2) > Double.parseDouble(cmtPrice1) ? "预计获赔" : "预计支出";
            }
        } else {//其他
            head3 = IsPublish == 0 ? Double.parseDouble(cmtPrice2) >= Double.parseDouble(cmtPrice1) ? "合计收入" : "合计赔偿" : Double.parseDouble(cmtPrice2) > Double.parseDouble(cmtPrice1) ? "合计获赔" : "合计支出";
        }

        // priceEnd is the absolute difference as a double string. Example: "30" and "10" give
        // "20.0", and "30" and "12.5" give "17.5".
        if (Double.parseDouble(cmtPrice1) >= Double.parseDouble(cmtPrice2)) {
            priceEnd = "" + (Double.parseDouble(cmtPrice1) - Double.parseDouble(cmtPrice2));
            tv_deatils_end3.setText(Html.fromHtml("&yen").toString() + priceEnd);
        } else {
            priceEnd = "" + (Double.parseDouble(cmtPrice2) - Double.parseDouble(cmtPrice1));
            tv_deatils_end3.setText(Html.fromHtml("&yen").toString() + priceEnd);
        }

        tv_deatils_head3.setText(head3);

        // Pages other than 2 and 5 get only the "view messages" button. setPageView sets the bar
        // for 2 and 5.
        if (PAGE_TYPE != 2 && PAGE_TYPE != 5) setBottomView("", "查看订单留言");
    }

    /**
     * 设置留言部分
     *
     * @param list
     */
    private void setMsgList(List<LevelOrderMessageList.LevelOrderMessageListBean> list) {
        for (LevelOrderMessageList.LevelOrderMessageListBean bean : list) {
            if (!TextUtils.isEmpty(bean.getOperate())) {
                mgsList.add(bean);
                if (partMsgList.size() < 2) {
                    partMsgList.add(bean);
                }
            }
        }
        if (mgsList.size() > 2) {
            adapter.setLists(partMsgList, null);
            ll_more.setVisibility(View.VISIBLE);
        } else {
            adapter.setLists(mgsList, null);
        }
    }

    /**
     * Login-expiry codes are checked before the action, so they redirect to login whatever request
     * produced them.
     */
    private void dispReuslt(String action, int returnCode, String err, String result) {
        if (returnCode == Constants.LOGIN_OUT || returnCode == Constants.LOGIN_Be_verdue) {
            Util.ToLogin(this, returnCode);
        } else if (action.equals(Constants.Action_LevelOrderMessageList)) {
            LevelOrderMessageList levelOrderMessageList = GsonTools.changeGsonToBean(result, LevelOrderMessageList.class);
            List<LevelOrderMessageList.LevelOrderMessageListBean> list = levelOrderMessageList.getLevelOrderMessageList();
            // The fetched messages are reversed before display. An empty reply leaves the adapter
            // untouched.
            Collections.reverse(list);
            if (list.size() > 0) {
                setMsgList(list);
            }
        } else if (action.equals(Constants.Action_LevelOrderRequestArbitration)) {//申请仲裁介入
            if (!TextUtils.isEmpty(err)) {
                ToastUtils.showShort(err);
            }
            if (returnCode == 1) {
                // This page also subscribes to the "refresh" tag, so close() runs for it as well
                // as the direct finish().
                EventBus.getDefault().post("刷新订单", "refresh");
                finish();
            }
        } else if (action.equals(Constants.Action_LevelOrderCancel)) {//撤销操作
            if (!TextUtils.isEmpty(err)) {
                // Any non-empty err is replaced by a fixed success message when the button
                // currently reads "取消仲裁介入".
                String txt = txt_touch_user.getText().toString();
                if (txt.equals("取消仲裁介入")) {
                    ToastUtils.showShort("取消仲裁介入成功");
                } else {
                    ToastUtils.showShort(err);
                }
            }
            if (returnCode == 1) {
                EventBus.getDefault().post("刷新订单", "refresh");
                finish();
            }
        }
    }

    /**
     * Handles only the EstimatedTime reply. ReturnCode is compared as a string. An empty estimate
     * falls back to the game-specific hint, and a non-empty one is shown as hours. Parse errors
     * are caught and printed.
     */
    private void dispReusltElse(String action, int returnCode, String err, String result) {
        try {
            JSONObject object;
            if (action.equals(Action_EstimatedTime)) {
                object = new JSONObject(result);
                if (object.getString("ReturnCode").equals("1")) {
                    String estimateTime = object.getString("Result");
                    String contentRed = "\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！";
                    if (TextUtils.isEmpty(estimateTime)) {
                        String content = GameID == 100 ? getString(R.string.hint_type6_1) : getString(R.string.hint_type6_2);
                        showDialog(1, 6, content + contentRed, "仲裁介入", "取消");
                    } else {
                        String content = "您的订单申请仲裁介入后，预计" + estimateTime + "小时处理完成！";
                        showDialog(1, 6, content + contentRed, "仲裁介入", "取消");
                    }

                } else {
                    // A failure message is shown only when it is present and non-empty.
                    if (!object.isNull("Message") && !TextUtils.isEmpty(object.getString("Message"))) {
                        ToastUtils.showShort(object.getString("Message"));
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 关闭当前界面EventBus
     *
     * @param text
     */
    @Subscriber(tag = "refresh")
    private void close(String text) {
        LogUtil.e("EevnBusRefresh关闭页面");
        finish();
    }

    /**
     * Max and SID are sent as decimal strings alongside the order serial number.
     */
    private void LevelOrderMessageList(String SerialNo, int max, int SID) {
        String[] keys = new String[]{"ODSerialNo", "Max", "SID"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        values.add(max + "");
        values.add(SID + "");
        GetDGHttp(Constants.Action_LevelOrderMessageList, keys, values);
    }

    private void LevelOrderRequestArbitration(String SerialNo) {
        String[] keys = new String[]{"ODSerialNo"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        GetDGHttp(Constants.Action_LevelOrderRequestArbitration, keys, values);


    }

    /**
     * 预估时间
     */
    private void EstimatedTime() {
        String[] keys = new String[]{"TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(Action_EstimatedTime, keys, values);
    }

    /**
     * 撤销处理
     *
     * @param SerialNo
     * @param Flag           处理标识，1：取消；2：同意撤销
     * @param PayLevelBal
     * @param ReceivLevelBal
     * @param Comment
     * @param PayPass        支付密码
     */
    private void LevelOrderCancel(String SerialNo, String Flag, String PayLevelBal, String ReceivLevelBal, String Comment, String PayPass) {
        String[] keys = new String[]{"ODSerialNo", "Flag", "PayLevelBal", "RepEnsureBal", "Comment", "PayPass"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        values.add(Flag);
        values.add(PayLevelBal);
        values.add(ReceivLevelBal);
        values.add(Comment);
        values.add(PayPass);
        GetDGHttp(Constants.Action_LevelOrderCancel, keys, values);
    }


    /**
     * Shows its own loading view, unlike GetDGHttp, whose callers show it. bindUntilEvent drops
     * the reply once the activity is destroyed. ret is fixed at 1 because dispReusltElse reads
     * ReturnCode itself.
     */
    public void GetHttp(final String action, String[] key, List<String> value) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetHttp(action, key, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();

                        if (!TextUtils.isEmpty(result)) {
                            int ret = 1;
                            String err = "";
                            dispReusltElse(action, ret, err, result);
                        }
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

    /**
     * When the JSON has a non-null "Result", it becomes the return code and "Err" the message;
     * otherwise ret stays 1 and err stays "". Replies that fail to parse are ignored after the
     * loading view is dismissed.
     */
    public void GetDGHttp(final String action, String[] key, List<String> value) {
        Observable.getInstance().GetHttpDG(action, key, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                        Util.dismissLoading();
                        if (result != null && !TextUtils.isEmpty(result)) {

                            try {
                                JSONObject object = new JSONObject(result);
                                int ret = 1;
                                String err = "";
                                if (!object.isNull("Result")) {
                                    ret = object.getInt("Result");
                                    err = object.getString("Err");
                                }
                                dispReuslt(action, ret, err, result);

                            } catch (Exception ex) {

                            }

                        }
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
