package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.noober.background.drawable.DrawableCreator;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.listener.ShowTipViewListener;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.InsuranceDialog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：订单详情
 */
@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    //头部内容
    @ViewInject(R.id.tv_order_title)
    TextView tv_details_title;
    //头部标记名
    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;
    @ViewInject(R.id.tv_order_title_head2)
    TextView tv_order_title_head2;
    @ViewInject(R.id.tv_icon_yx)
    TextView tv_icon_yx;
    //发单者或接单者昵称
    @ViewInject(R.id.tv_creat)
    TextView tv_creat;


    //我的关注
    @ViewInject(R.id.tv_focused)
    TextView tv_focused;
    @ViewInject(R.id.ll_focused)
    LinearLayout ll_focused;
    //加入黑名单
    @ViewInject(R.id.tv_isBack)
    TextView tv_isBack;
    @ViewInject(R.id.ll_isBack)
    LinearLayout ll_isBack;

    @ViewInject(R.id.line_hint)
    View line_hint;
    @ViewInject(R.id.rl_content)
    RelativeLayout rl_content;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.tv_reminder)
    TextView tv_reminder;
    @ViewInject(R.id.tv_watch)
    TextView tv_watch;

    private OrderDeatilsBean orderDeatilsBean;

    //1是发单 0是接单
    private int IsPublish = 0;
    //发单类型
    private int IsPub = 1;
    private int modifyInsuarancePrice;
    private String ps;
    private InsuranceDialog.OnclickListener dialogListener;
    public Handler mHandler;

    ShowTipViewListener showTipViewListener;

    /** UserInfoListBean中，它里面有充值界面中充过钱的钱
     * 判断余额是否充足*/
    private void judBalance(UserInfoListBean userInfoListBean) {
        // Frozen money is left out of the balance, e.g. SumBal 100 and FreezeBal 30 give 70
        // usable.
        float balance = userInfoListBean.getSumBal() - userInfoListBean.getFreezeBal();
        if ((balance - modifyInsuarancePrice)>=0) {
            // Only "0" leads to the set-password prompt; any other value goes straight to the
            // modify request.
            if (Util.getHavePayPass().equals("0")) {
                mHandler.sendEmptyMessage(1000);
                MyDialogHint myDialogHint = new MyDialogHint<>();
                MyDialogHint myDialogHint1 = myDialogHint.create(1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置");
                myDialogHint1.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int code, Object object) {
                        startActivity(new Intent(getActivity(), SetPayPsActivity.class));
                    }

                    @Override
                    public void dialogCancel(int code, Object object) {
                    }
                });
                myDialogHint1.show(getFragmentManager(), MyDialogHint.class.getName());
            } else {
                // The price goes as text both plain and multiplied by ten, e.g. 5 sends "5" and
                // "50".
                LifeInsuranceModify(3, orderDeatilsBean.getPolicySerialNo(), modifyInsuarancePrice + "", (modifyInsuarancePrice * 10) + "", ps, orderDeatilsBean.getPolicyStamp() + "");
            }
        } else {
            mHandler.sendEmptyMessage(1000);
            // Math.rint rounds halves to the even neighbour, so a shortfall of 2.5 shows as 2 and
            // 3.5 shows as 4.
            int hintNum = (int) Math.rint(modifyInsuarancePrice - balance);
            // A shortfall under 0.5 rounds to 0 (price 5, balance 4.6 gives 0.4), so it is raised
            // to 1 and the hint never asks for zero.
            if (hintNum == 0) {
                hintNum = 1;
            }
            MyDialogHint myDialogHintt = new MyDialogHint<>();
            MyDialogHint myDialogHint2 = myDialogHintt.create(3, hintNum, 1000, getResources().getString(R.string.hint_recharge_receipt), "知道了", "去充值");
            myDialogHint2.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                @Override
                public void dialogconfirm(int code, Object object) {
                    // Request code 259 is what the recharge result must be matched against when it
                    // comes back.
                    startActivityForResult(new Intent(getActivity(), RechargeActivity.class), 259);
                }

                @Override
                public void dialogCancel(int code, Object object) {
                }
            });
            myDialogHint2.show(getFragmentManager(), MyDialogHint.class.getName());
        }
    }

    /**
     * 显示保险弹窗
     */
    private void showInsuranceDialog(int type, OrderDeatilsBean orderDeatilsBean) {
        // Type 2 marks the claim as read before the dialog opens.
        if (type == 2)
            LifeInsuranceClaimReadModify(orderDeatilsBean.getPolicySerialNo());
        new InsuranceDialog().build(type, orderDeatilsBean).setBtnOnclickListener(dialogListener).show(getFragmentManager(), "");
    }

    private void setOrderTitle(String TitleTxet) {
        //发单类型
        int PubType = IsPub;
        int HideBlue = R.color.text_color_blue2;
        // Any type other than 0, 1, 2 or 4 falls through to the 陪练 colour.
        if (PubType == 1) {                //公共
            HideBlue = R.color.text_color_blue2;
        } else if (PubType == 0 || PubType == 4) {    //内部
            HideBlue = R.color.red_color;
        } else if (PubType == 2) {  //优质
            HideBlue = R.color.text_color_red;
        } else {                  //陪练
            HideBlue = R.color.text_color_red2;
        }
        //发单类型图标显示
        Drawable shape = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getActivity(), 2))
                .setSolidColor(ContextCompat.getColor(getActivity(), HideBlue))
                .build();
        tv_order_title_head.setBackground(shape);
        // The label mapping must match the background colours above; 0 and 4 both read "内部", while
        // text colour differs for 4.
        tv_order_title_head.setText(IsPub == 1 ? "公共" : (IsPub == 0 || IsPub == 4) ? "内部" : IsPub == 2 ? "优质" : "陪练");
        if (IsPub == 1) {
            tv_order_title_head.setTextColor(getActivity().getResources().getColor(R.color.home_color_blu));   //蓝色
        } else if (IsPub == 4) {
            tv_order_title_head.setTextColor(getActivity().getResources().getColor(R.color.home_color_red));   //红色
        } else {
            tv_order_title_head.setTextColor(getActivity().getResources().getColor(R.color.home_color_org));   //橙色
        }
        //为标题前的标记留出空格
        String titleheadr = "　　 ";
        if (orderDeatilsBean.getOrderType() == 1) {
            titleheadr += "　　 ";
        }
        if (orderDeatilsBean.getInGoodPrice() == 1) {
            titleheadr += titleheadr;
            titleheadr +=" ";
        }
        tv_details_title.setText(titleheadr + TitleTxet);

        tv_order_title_head2.setVisibility(orderDeatilsBean.getOrderType() == 1 ? View.VISIBLE : View.GONE);
        tv_icon_yx.setVisibility(orderDeatilsBean.getInGoodPrice() == 1 ? View.VISIBLE : View.GONE);
    }


    /**
     * 我的关注，加入黑名单控件显示
     */
    private void setFollowTxt(OrderDeatilsBean orDeatilsBean) {
        //关注状态
        int Focused = orDeatilsBean.getFocused();
        //黑名单状态
        int IsBack = orDeatilsBean.getIsBlack();
        //我的关注
        tv_focused.setText(Focused == 0 ? "关注" : "已关注");
        //加入黑名单
        tv_isBack.setText(IsBack == 0 ? "加入黑名单" : "已加入黑名单");
        int Status = orDeatilsBean.getStatus();
        int CancelStatus = orDeatilsBean.getCancelStatus();

        // The blacklist row shows only for the acceptor who does not follow the publisher, and
        // only when the order is finished or cancelled in one of the listed ways.
        boolean isVisible = (IsPublish == 0 && Focused == 0 && (Status == 17
                || (Status == 16 && CancelStatus == 12) || CancelStatus == 15 || CancelStatus == 16));
        //状态为11或已加入黑名单时不展示关注
        boolean isVisble2 = (orDeatilsBean.getStatus() != 11 && IsBack == 0);
        //加入黑名单
        ll_isBack.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        //我的关注
        ll_focused.setVisibility(isVisble2 ? View.VISIBLE : View.GONE);
        //我的关注
        tv_focused.setTextColor(ContextCompat.getColor(getActivity(), Focused == 0 ? R.color.text_color_blue : R.color.text_color_new_gay));
        //加入黑名单
        tv_isBack.setTextColor(ContextCompat.getColor(getActivity(), IsBack == 0 ? R.color.text_color_blue : R.color.text_color_new_gay));
    }

    /**
     * 动态添加提示给用户操作
     */
    private void addTipView() {
        // The tip is attached only while tv_watch is on screen; mode 0 is used when it reads
        // "显示号主手机", otherwise 1.
        if (tv_watch.isShown()) {
            if (showTipViewListener != null) {
                showTipViewListener.addTipView(tv_watch, rl_content, "显示号主手机".equals(tv_watch.getText()) ? 0 : 1);
            }
        }
        rl_content.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                // 监听布局变化
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the tip is shown once, after the next
                    // layout pass.
                    rl_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (showTipViewListener != null) {
                        showTipViewListener.showTipView();
                    }
                }
            }
        );
    }

    /****************************     搜索关键词主要用于搜索，查找订单中的某一关键词，如下：    *****************************/
    List<String> screenReulst; //列表 存储检索结果
    String SearchStrs;
    private void SimilarOrder(String[] ScreenKeyword, String orderDetails) {  //orderDetails订单描述
        //发单时不做搜索,发单类型为3或4时也不做
        if (IsPublish != 0 || ScreenKeyword == null || IsPub == 3 || IsPub == 4)
            return;
        // screenReulst is not created here, so it must already hold a list, and orderDetails must
        // not be null.
        screenReulst.clear();//清空检索结果
        SearchStrs = "";
        int index = -1;
        int size = ScreenKeyword.length;
        // At most two keywords are kept, in array order; a keyword found twice fills both slots
        // with itself and ends the search, e.g. ["a","b"] on "xaxa" gives ["a","a"].
        for (int i = 0; i < size; i++) {
            index = orderDetails.indexOf(ScreenKeyword[i]);
            if (index != -1) {
                if (screenReulst.size() < 2) {
                    screenReulst.add(ScreenKeyword[i]);
                    if (screenReulst.size() < 2) {
                        int index2 = orderDetails.indexOf(ScreenKeyword[i], index + 1);
                        if (index2 != -1) {
                            screenReulst.add(ScreenKeyword[i]);
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
        // Hits are joined by single spaces, e.g. "a b"; no hit leaves an empty string.
        if (screenReulst.size() != 0) {
            for (String s : screenReulst) {
                if (TextUtils.isEmpty(SearchStrs)) {
                    SearchStrs = s;
                } else {
                    SearchStrs += " " + s;
                }
            }
        } else {
            SearchStrs = "";
        }
    }

    /**
     * 发单或接单者昵称
     */
    private void setCreaeType(OrderDeatilsBean orderDeatilsBean) {
        // True means the name is empty, and then the nickname line is hidden.
        boolean haveCreatType = TextUtils.isEmpty(IsPublish == 0 ? orderDeatilsBean.getCreateUserName() : orderDeatilsBean.getAcceptUserName());
        tv_creat.setVisibility(haveCreatType ? View.GONE : View.VISIBLE);
        tv_creat.setText(IsPublish == 0 ? "发单者昵称：" + orderDeatilsBean.getCreateUserName() : "接单者昵称：" + orderDeatilsBean.getAcceptUserName());
    }



    /**
     * 根据订单状态显示提醒
     * 发单者交易提醒
     * 接单者提示
     */
    private void Reminder(int status) {
        String remindCo = "";
        if (status == 13) {
            if (IsPublish == 0) {
                remindCo = "请耐心等待发单者验收，勿做其他操作。系统也会" + orderDeatilsBean.getLeaveVerify() + "小时后自动结算。";
            } else if (IsPublish == 1) {
                remindCo = "接单者" + "已提交完单，请及时登录游戏核实！系统将在" + orderDeatilsBean.getLeaveVerify() + "小时后自动确认验收！";
            }
        } else if (status == 14) {
            remindCo = "请发单者通过查看“留言信息”了解情况，并尽快处理。";
        } else if (status == 15) {
            if (IsPublish == 0) {
                remindCo = "请查看留言信息获悉锁定原因，尽量与发布者协商沟通解决！";
            }
        }else if(status == 16){
            // The cancel comment is shown as given; an empty one hides the reminder.
            remindCo=orderDeatilsBean.getCancelCmt();
        }
        tv_reminder.setText(remindCo);
        // Statuses with no text, such as 15 for the publisher, hide the reminder.
        tv_reminder.setVisibility(TextUtils.isEmpty(remindCo)?View.GONE:View.VISIBLE);
    }

    /**
     * 显示交易提示
     */
    private void showFirstPhoto(int Status, int CancelStatus) {
        // For finished or cancelled orders the hint is hidden; for the publisher in other states
        // its visibility is left as it was.
        if (Status == 17 || (Status == 16 && (CancelStatus == 12 || CancelStatus == 15 || CancelStatus == 16))){
            tv_hint.setVisibility(View.GONE);
            line_hint.setVisibility(View.GONE);
        }else if (IsPublish == 0) {
            tv_hint.setVisibility(View.VISIBLE);
            line_hint.setVisibility(View.VISIBLE);
            tv_hint.setText("您仅与发单者达成交易关系，未经发单者同意切勿私自联系号主，如有任何问题请联系发单者解决。");
        }
    }
}
