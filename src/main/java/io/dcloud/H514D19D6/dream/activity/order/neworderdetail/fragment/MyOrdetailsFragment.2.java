package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.doublerow.DoubleRowActivity;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.InsuranceApplyAc;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.InsuranceDeatilsAc;
import io.dcloud.H514D19D6.dream.activity.order.OrderProblemActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.GoodAtLocationDialog;
import io.dcloud.H514D19D6.dream.view.dialog.InsuranceDialog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.RuleDetailDialog;
import io.dcloud.H514D19D6.dream.view.dialog.ShareDialog;
import java.util.ArrayList;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.tv_showps)
    TextView tv_showps;
    private ShareOrderBean shareOrderBean;
    /**
     * 0 or 1. It selects the value order for cancellation (case 5) and adds the extra warning in
     * case 1023.
     */
    private int IsPublish = 0;

    private OrderDeatilsBean orderDeatilsBean;

    private final int GAME_ID_100 = 100;
    private final int GAME_ID_138 = 138;
    private final int GAME_ID_101 = 101;
    private final int GAME_ID_133 = 133;
    private final int GAME_ID_107 = 107;
    private final int GAME_ID_121 = 121;
    private final int GAME_ID_124 = 124;
    private final int GAME_ID_136 = 136;
    private final int GAME_ID_110 = 110;
    private final int GAME_ID_156 = 156;
    private final int GAME_ID_239 = 239;

    private int GameID;
    /**
     * Advert paging starts at page 1 with 20 items per page.
     */
    private int AdvPageSize = 20;
    private int AdvPageIndex = 1;
    private int AdvRecount = 0;

    private String MembersID;
    private String intentUrl = "";
    private int modifyInsuarancePrice = 0;
    private String ps = "";
    private InsuranceDialog.OnclickListener dialogListener = new InsuranceDialog.OnclickListener() {
        @Override
        public void btnClick(int type, int status, int money, String account) {
            switch (type) {
                case 1:
                    if (status == 1) {
                        LifeInsuranceCancel(2, orderDeatilsBean.getPolicySerialNo(), account, orderDeatilsBean.getPolicyStamp());
                    }
                    break;
                case 2:
                    // getClaimState must not be null here. A claim state of "0" or "1" opens the
                    // details screen on the non-confirm branch. Any other state opens the apply
                    // screen, and only on confirm.
                    String Status = orderDeatilsBean.getClaimState();

                    if (status == 1) {
                        if (!Status.equals("0") && !Status.equals("1")) {
                            startActivity(new Intent(getActivity(), InsuranceApplyAc.class).putExtra("bean", orderDeatilsBean));
                        }
                    } else if (Status.equals("0") || Status.equals("1")) {
                        startActivity(new Intent(getActivity(), InsuranceDeatilsAc.class).putExtra("bean", orderDeatilsBean));
                    }
                    break;
                case 3:
                    if (status == 2) {
                        // The entered text and amount are kept in fields before the user-info
                        // fetch, because the callback carries them no further.
                        ps = account;
                        modifyInsuarancePrice = money;
                        getUserInfoList(1);
                    }
                    break;
            }
        }
    };
    List<String> screenReulst = new ArrayList<>();
    String SearchStrs = "";

    int counter = 0;
    private GoodAtLocationDialog.RechargeOnclickListener questionOnclickListener = new GoodAtLocationDialog.RechargeOnclickListener() {
        @Override
        public void Recharge(String account, String password) {
            String pass = account;
            String DuanSection = getDuanSection(screenReulst, password);
            if (orderDeatilsBean != null && !TextUtils.isEmpty(pass) && !TextUtils.isEmpty(DuanSection)) {

                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_Find");

                if (password.equals(GAME_ID_107 + "")) {
                    startActivity(new Intent(getActivity(), DoubleRowActivity.class)
                            .putExtra("DOUBLEROWBEAN", new RankingInentBean(password, orderDeatilsBean.getSerialNo(), orderDeatilsBean.getZoneServerID()
                                    , orderDeatilsBean.getGame() + "-" + orderDeatilsBean.getZone() + "大区", pass, DuanSection, orderDeatilsBean.getTitle(), 0)));
                } else if(password.equals(GAME_ID_100 + "")){
                    startActivity(new Intent(getActivity(), io.dcloud.H514D19D6.dream.activity.doublerow.lol.DoubleRowActivity.class)
                            .putExtra("DOUBLEROWBEAN", new RankingInentBean(password, orderDeatilsBean.getSerialNo(), orderDeatilsBean.getZoneServerID()
                                    , orderDeatilsBean.getZone() + "-" + orderDeatilsBean.getServer(), pass, DuanSection, orderDeatilsBean.getTitle(), 0)));
                }

            }
        }
    };

    private int count;
    int hintDiatype = -1;
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Each message 0 counts down one pending task, and the fetch runs only on the step
            // that reaches exactly 0. If count is already 0 or below, it never equals 0 again and
            // the fetch does not run.
            switch (msg.what) {
                case 0:
                    count--;
                    if (count == 0) {
                        getFollowInvoiceBean();
                    }
                    break;
                case 1000:
                    Util.dismissLoading();
                    break;
            }
        }
    };

    private ChangeTabListener mOnClick;
    private int AreaLeft = -1;
    private int Areacenter = -1;
    int shareCheck = 1;
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int choose) {
            toShare(choose);
        }
    };

    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int type, String money) {
            // No confirm action runs without loaded order details.
            if (orderDeatilsBean == null)
                return;
            switch (type) {
                case 1:
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "0", "");
                    break;
                case 7:
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
                    break;
                case 4:
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
                    break;
                case 5:

                    // Expects the cancel comment as two space-separated "label:value" parts, for
                    // example "A:10 B:5". Here Cancelstr[0].split(":")[1] is "10" and
                    // Cancelstr[1].split(":")[1] is "5". With fewer parts or no colon this throws
                    // an index error. IsPublish decides which value goes first: with 0 the second
                    // part's value ("5") leads.
                    String Cancelstr[] = orderDeatilsBean.getCancelCmt().split(" ");
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "2",
                            IsPublish == 0 ? Cancelstr[1].split(":")[1] : Cancelstr[0].split(":")[1],
                            IsPublish == 0 ? Cancelstr[0].split(":")[1] : Cancelstr[1].split(":")[1],
                            "", money);

                    break;
                case 9:
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "2", "");
                    break;
                case 10:
                    AppointType = 3;
                    if (orderDeatilsBean == null) {
                        return;
                    }
                    InternalDecision();
                    break;
                case 11:
                    LevelOrderAbnormal(orderDeatilsBean.getSerialNo(), money, "1");
                    break;
                case 13:
                    LevelOrderAbnormal(orderDeatilsBean.getSerialNo(), money, "0");
                    break;
                case 14:
                    LevelOrderLock(orderDeatilsBean.getSerialNo(), money, "0");
                    break;
                case 15:
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "1", money);
                    break;
                case 8:
                    LevelOrderLock(orderDeatilsBean.getSerialNo(), money, "1");
                    break;
                case 16:
                    mOnClick.ChangeTab(2);
                    break;
                case 1001:
                    // Account and password are filled in before the reveal timer starts on
                    // tv_showps with 30.
                    setAccountAndPs(orderDeatilsBean, true);
                    timerForWatchPass(30, tv_showps);
                    break;
                case 1002:
                    // 格式：加价&~&支付密码&~&时间
                    if (money.contains("&~&")) {
                        String ResultSplits[] = money.split("&~&");
                        if (ResultSplits.length > 2) {//多个
                            // With "5&~&pw&~&0" only the markup is sent. With "0&~&pw&~&3" only
                            // the time is sent, under mode "1" and without the password. With both
                            // zero no request is made.
                            if (Integer.parseInt(ResultSplits[2]) == 0 || Integer.parseInt(ResultSplits[0]) == 0) {
                                if (Integer.parseInt(ResultSplits[0]) == 0 && Integer.parseInt(ResultSplits[2]) == 0) {//均为0视为操作成功
                                    ToastUtils.showShort("操作成功！");
                                } else {
                                    //分类讨论
                                    if (Integer.parseInt(ResultSplits[0]) == 0) {//1.加价为0，只改时间
                                        LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", ResultSplits[2], "", "");
                                    }
                                    if (Integer.parseInt(ResultSplits[2]) == 0) {//2.时间为0，只加价
                                        LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "0", ResultSplits[0], ResultSplits[1], "");
                                    }
                                }
                            } else {//加价与时间均不为0
                                LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "0", ResultSplits[0], ResultSplits[1], ResultSplits[2]);
                            }
                        } else {//没有时间，只有加价
                            if (Integer.parseInt(ResultSplits[0]) == 0) {//加价
                                ToastUtils.showShort("操作成功！");
                            } else {
                                LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "0", ResultSplits[0], ResultSplits[1], "");
                            }
                        }

                    } else {
                        // Input without the separator is a bare time value. It is sent with mode
                        // "1", the same as the time-only case above, and zero makes no request.
                        if (Integer.parseInt(money) == 0) {
                            ToastUtils.showShort("操作成功！");
                        } else {
                            LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", money, "", "");
                        }
                    }
                    break;
                case 1004:
                    // One-shot guard. Nothing in this class sets it back to true, so after the
                    // first confirm, later 1004 confirms send nothing.
                    if (modifyPsSucces) {
                        modifyPsSucces = false;
                        LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "2", money, "", "");
                    }
                    break;
                case 1016:
                    new Util().CallPhone(getActivity(), orderDeatilsBean.getMobile());
                    break;
                case 1022:
                    OpenMarket();
                    InsertInvite();
                    break;
                case 1017:
                    String Status1;
                    // Maps the real-name state to the Status extra: "0" gives "12", "1" gives
                    // "11", anything else gives "10".
                    if (Util.getHaveRealName().equals("0")) {//没实名认证
                        Status1 = "12";
                    } else {
                        if (Util.getHaveRealName().equals("1")) {
                            Status1 = "11";
                        } else {
                            Status1 = "10";
                        }
                    }
                    startActivity(new Intent(getActivity(), AuthenticationActivity.class).putExtra("Status", Status1)
                            .putExtra("channel", 2));
                    break;
                case 2001:
                    startActivity(new Intent(getActivity(), ForgetPayPsActivity.class));
                    break;
                case 1023:
                    // Reopens the hint as type 5, so confirming it runs case 5 above. The
                    // game-launch warning is added only when IsPublish is 1.
                    new MyDialogHint<>()
                            .create(2, 5, "(请仔细确认金额是否和协商结果一致！"
                                    + (IsPublish == 1 ? "请在确认撤销之前启动游戏顶号并修改密码！避免不必要的损失。" : "")
                                    + ")请输入支付密码：", true)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void dialogCancel(int type, String Content) {
            switch (type) {
                case 16:
                    if (orderDeatilsBean == null)
                        return;

                    // The problem page opens only for game 107 when IsPub is not 3. Other games
                    // close the dialog with no action.
                    if (GameID == 107 && orderDeatilsBean.getIsPub() != 3)//107显示首图完单图
                        startActivity(new Intent(getActivity(), OrderProblemActivity.class)
                                .putExtra("problemID", 25)
                                .putExtra("title", "首图完单图"));
                    break;
                case 6:
                    LevelOrderRequestArbitration(orderDeatilsBean.getSerialNo());
                    break;
                case 2001:
                    // Reopens the hint as type 1002, passing the user's no-digital-pass setting,
                    // so confirming goes through the markup/time parsing above.
                    new MyDialogHint()
                            .create(2, 1002, getString(R.string.hint_type1002), "确定", "取消", "请输入补款金额", true, true, Util.getUserInfoList().getNoDigitalPass())
                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                    break;
                case 10:
                    LevelOrderDelSelf(orderDeatilsBean.getSerialNo(), Content);
                    break;
            }

        }

    };
    boolean modifyPsSucces = true;


    private int AppointType = 0;
    private RuleDetailDialog.OnclickListener ruleLogListener = new RuleDetailDialog.OnclickListener() {


        @Override
        public void Onclick(String type) {
            if (type.equals("close")) {//点击关闭按钮
                // Status 0 opens the share dialog in mode 2 and any other status in mode 1.
                // shareOrderBean must already be set.
                ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1)
                        .setmChooseListener(chooseClickListener)
                        .show(getFragmentManager(), ShareDialog.class.getName());

            } else if (type.equals("intent")) {//点击立即前往
                getExtensionDatas();
            }
        }
    };
    String OrderAdvertisingID = "";
    private boolean RefreshList = false;
}
