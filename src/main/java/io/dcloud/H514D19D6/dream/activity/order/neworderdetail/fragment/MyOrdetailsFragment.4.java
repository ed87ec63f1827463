package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderProblemActivity;
import io.dcloud.H514D19D6.dream.activity.order.SimilarOrderActvity;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.AppllyRevokeActivity;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.OrderCheckTypeAc;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.ProblemDeatilsAc;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.tv_game_name)
    TextView tv_game_name;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.tv_follow)
    TextView tv_follow;
    @ViewInject(R.id.tv_creat)
    TextView tv_creat;
    @ViewInject(R.id.tv_details_number)
    TextView tv_details_number;
    @ViewInject(R.id.ll_focused)
    LinearLayout ll_focused;
    @ViewInject(R.id.ll_fillin_money)
    LinearLayout ll_fillin_money;
    @ViewInject(R.id.ll_isBack)
    LinearLayout ll_isBack;
    @ViewInject(R.id.tv_watch)
    TextView tv_watch;
    @ViewInject(R.id.tv_zhiding)
    TextView tv_zhiding;
    @ViewInject(R.id.tv_more_similar_order)
    TextView tv_more_similar_order;
    @ViewInject(R.id.tv_account)
    TextView tv_account;
    @ViewInject(R.id.tv_password)
    TextView tv_password;
    @ViewInject(R.id.tv_locking)
    TextView tv_locking;
    @ViewInject(R.id.txt_order_end_state)
    TextView txt_end_state;
    @ViewInject(R.id.ll_find_rank)
    LinearLayout ll_find_rank;
    @ViewInject(R.id.txt_insurance_sn)
    TextView txt_insurance_sn;
    @ViewInject(R.id.icon_user)
    ImageView icon_user;
    @ViewInject(R.id.tv_qrcode)
    TextView tv_qrcode;

    private OrderDeatilsBean orderDeatilsBean;
    private LevelOrderProgressList photoBean;


    /**
     * Kept as an ArrayList so the (Serializable) cast for the ProblemDeatilsAc extra succeeds.
     * Assigning a List type that is not Serializable would make that cast throw
     * ClassCastException.
     */
    private List<LevelOrderMessageList.LevelOrderMessageListBean> messageList = new ArrayList<>();

    private int IsPublish = 0;
    private int IsPub = 1;
    private String ps;
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener;

    private int AppointType;
    private int GameID;
    String SearchStrs;
    private String intentUrl;

    @Event({2131300848, 2131300213, 2131298633, 2131298592, 2131298717, 2131298552, 2131300654, 2131300813, 2131300049,
            2131300538, 2131300291, 2131298578, 2131300463, 2131300176, 2131296994, 2131298580, 2131299258, 2131300278,
            2131298758, 2131298715, 2131298683, 2131298670, 2131298581, 2131298610, 2131300588, 2131300940, 2131300551
    })
    private void oldClick(View view) {
        switch (view.getId()) {
            case R.id.icon_user://头像
            case R.id.tv_creat://昵称
                // Needs orderDeatilsBean already loaded. With IsPublish 1, AcceptUserID is a
                // String and must parse as an int, or Integer.parseInt throws
                // NumberFormatException.
                Intent intent = new Intent(getActivity(), AcceptanceCodeListAc.class)
                        .putExtra("type", 1)
                        .putExtra("userid", IsPublish == 0 ? orderDeatilsBean.getCreateUserID() : Integer.parseInt(orderDeatilsBean.getAcceptUserID()));
                startActivity(intent);
                break;
            case R.id.ll_copy:
                if (orderDeatilsBean == null) return;
                CopyShareContent(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub());
                // The analytics event name depends on IsPublish, so copies are counted separately
                // for each value.
                MobclickAgent.onEvent(MyApplication.getInstance(), IsPublish == 1 ? "order_copy_fa" : "order_copy_jie");
                break;
            case R.id.ll_fillin_money://补款
                // Several dialogs share rechargeOnclickListener: 1002, 1004, 14, 8 and 13. They
                // differ only by the code passed to create, so a new dialog that uses this
                // listener needs its own code.
                new MyDialogHint().create(2, 1002, getString(R.string.hint_type1002),
                        "确定","取消", "请输入补款金额", true, true,
                        Util.getUserInfoList().getNoDigitalPass())
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getFragmentManager(), MyDialogHint.class.getName());

                break;
            case R.id.ll_find_rank://查询排名
                if (orderDeatilsBean != null){
                    IsRanking(orderDeatilsBean.getSerialNo(),GameID+"");
                }

                break;
            case R.id.ll_focused://关注
                if (orderDeatilsBean == null) return;
                // The code sent follows the current Focused flag: non-zero sends 3, zero sends 2.
                // The ternary binds looser than +, so only CreateUserID gets + "". AcceptUserID is
                // already a String.
                UserOperation(orderDeatilsBean.getFocused() != 0 ? 3 : 2, IsPublish == 1 ? orderDeatilsBean.getAcceptUserID() : orderDeatilsBean.getCreateUserID() + "");
                break;
            case R.id.ll_isBack://拉黑
                if (orderDeatilsBean == null) return;
                // IsBlack 0 asks for confirmation in a dialog, and code 4 is sent from that
                // dialog's dialogCancel callback. Any other value sends 5 at once, without a
                // dialog.
                if (orderDeatilsBean.getIsBlack() == 0){
                    new MyDialogHint()
                            .create(1, 2020, "您不能看到黑名单用户发布的订单，黑名单用户也不能接手您发布的订单，请确定是否将" + orderDeatilsBean.getCreateUserName() + "加入黑名单", "确定", "取消")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int confirmType, Object InputContent) {

                                }

                                @Override
                                public void dialogCancel(int cancelType, Object data) {
                                    UserOperation(4, IsPublish == 1 ? orderDeatilsBean.getAcceptUserID() : orderDeatilsBean.getCreateUserID() + "");
                                }
                        }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                }else{
                    UserOperation(5, IsPublish == 1 ? orderDeatilsBean.getAcceptUserID() : orderDeatilsBean.getCreateUserID() + "");
                }
                break;
            case R.id.ll_qq:
                if (orderDeatilsBean == null) return;
                // Each share entry calls ShareOrder with its own code: ll_qq 2, ll_wx 1, ll_photo
                // 3, ll_share_copy 4.
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 2);
                break;
            case R.id.ll_wx:
                if (orderDeatilsBean == null) return;
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 1);
                break;
            case R.id.ll_share_copy:
                if (orderDeatilsBean == null) return;
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 4);
                break;
            case R.id.ll_photo:

                if (orderDeatilsBean == null) return;
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 3);
                break;
            case R.id.ll_showps:
                new MyDialogHint().create(2, 1004, getString(R.string.hint_type1004),
                        "请输入修改密码", "请输入修改密码", 145, false)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getFragmentManager(), MyDialogHint.class.getName());
                break;
            case R.id.rl_bottom_message:
                if (orderDeatilsBean == null) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_LeaveMessage");
                startActivityForResult(new Intent(getActivity(), OrderMessageActivity.class)
                        .putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                        .putExtra("OrderTitle",orderDeatilsBean.getTitle())
                        .putExtra("IsPub",orderDeatilsBean.getIsPub())
                        .putExtra("showUpImg",new Util().getShowUpImg(orderDeatilsBean))
                        .putExtra("IsPublish", IsPublish), 1);
                break;
            // Unlike rl_bottom_message, this case and tv_watch, tv_more_similar_order and
            // txt_touch_pop read orderDeatilsBean without a null check. They assume the order is
            // already loaded.
            case R.id.ll_message://订单留言
                startActivityForResult(new Intent(getActivity(), OrderMessageActivity.class)
                        .putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                        .putExtra("showUpImg",new Util().getShowUpImg(orderDeatilsBean))
                        .putExtra("OrderTitle",orderDeatilsBean.getTitle())
                        .putExtra("IsPublish", IsPublish), 1);
                break;
            case R.id.tv_account:
                String Str = tv_account.getText().toString();
                // "***" in the label marks a masked value, and nothing is copied then. The split
                // uses the first full-width colon "：" (U+FF1A), not ASCII ":". For example,
                // "账号：abc123" copies "abc123". A label without "：" copies nothing.
                if (!Str.contains("***")) {
                    if (Str.contains("：")) {
                        String Str1 = Str.substring(Str.indexOf("：") + 1, Str.length());
                        Util.setClipboard(getActivity(), Str1);
                        ToastUtils.showShort("游戏账号复制成功！");
                    }
                }
                break;
            case R.id.tv_password:
                String Str2 = tv_password.getText().toString();
                if (!Str2.contains("***")) {
                    if (Str2.contains("：")) {
                        String Str3 = Str2.substring(Str2.indexOf("：") + 1, Str2.length());
                        Util.setClipboard(getActivity(), Str3);
                        ToastUtils.showShort("游戏密码复制成功！");
                    }
                }
                break;
            case R.id.tv_game_name:
                String GameName = tv_game_name.getText().toString();
                // The role name has no mask check; any text after the first "：" is copied.
                if (GameName.contains("：")) {
                    String GameName1 = GameName.substring(GameName.indexOf("：") + 1, GameName.length());
                    Util.setClipboard(getActivity(), GameName1);
                    ToastUtils.showShort("游戏角色名复制成功！");
                }
                break;
            case R.id.tv_follow:
                // With IsPublish 0 this opens the same similar-orders screen as
                // tv_more_similar_order. Otherwise it starts the appoint flow with type 2.
                if (IsPublish == 0) {
                    startActivity(new Intent(getActivity(), SimilarOrderActvity.class)
                            .putExtra("SearchStrs", SearchStrs)
                            .putExtra("GameID", GameID + "")
                            .putExtra("IsPub", IsPub)
                            .putExtra("SourceOrder", orderDeatilsBean.getTitle())
                    );
                } else {
                    if (orderDeatilsBean != null) {
                        // AppointType is set before InternalDecision is called: 2 comes from here
                        // and 1 from tv_zhiding.
                        AppointType = 2;
                        InternalDecision();
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Repeat");
                    }
                }
                break;
            case R.id.tv_zhiding:
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Appoint");
                AppointType = 1;
                InternalDecision();
                break;
            case R.id.tv_phone:
                if (IsPublish == 0) {
                    // A call is placed only when IsPublish is 0, Status is 12, and the label has
                    // no "*" at all. This is stricter than the "***" check used for the account
                    // and password.
                    if (orderDeatilsBean.getStatus() == 12) {
                        if (!tv_phone.getText().toString().contains("*")) {
                            new Util().CallPhone(getActivity(), orderDeatilsBean.getGameMobile());
                        }
                    }
                }
                break;
            case R.id.tv_qrcode://二维码登录说明
                startActivity(new Intent(getActivity(), BaseWebActivity.class)
                        .putExtra("bean", new WebBean("如何用二维码登录", intentUrl)));
                break;
            case R.id.ll_guarantee_definition://保证金定义
                Intent toProblemIntent = new Intent(getActivity(), OrderProblemActivity.class);
                toProblemIntent.putExtra("problemID", 8);
                toProblemIntent.putExtra("title", "保证金定义");
                startActivity(toProblemIntent);
                break;
            case R.id.tv_details_number:
                //复制订单内容
                if (orderDeatilsBean == null) return;
                // Same action as ll_copy, but no analytics event is sent.
                CopyShareContent(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub());
                break;
            case R.id.tv_watch://查看信息
                getLevelOrderDetail(orderDeatilsBean.getSerialNo(), IsPublish, 3);
                break;
            case R.id.tv_more_similar_order://更多同类型订单
                Intent toSameIntent = new Intent(getActivity(), SimilarOrderActvity.class)
                        .putExtra("SearchStrs", SearchStrs)
                        .putExtra("GameID", GameID + "")
                        .putExtra("IsPub", IsPub)
                        .putExtra("SourceOrder", orderDeatilsBean.getTitle());
                startActivity(toSameIntent);
                break;
            case R.id.txt_copy_sn:
                // Copies the displayed label text as is, with no colon split.
                Util.setClipboard(getActivity(), txt_insurance_sn.getText().toString());
                ToastUtils.showShort("已复制到粘贴板");
                break;
        }
    }

    /**
     * 新添加的点击事件
     */
    @Event({R.id.tv_locking, R.id.txt_order_apply, R.id.txt_order_end_state, R.id.txt_touch_pop})
    private void newlyAddClick(View view) {
        switch (view.getId()) {
            case R.id.tv_locking:
                // The branch depends on the exact button label. Changing the text "解除锁定" sends
                // unlock requests to the lock dialog (8) instead of the unlock dialog (14).
                if (tv_locking.getText().toString().equals("解除锁定")) {
                    new MyDialogHint().create(2, 14, getString(R.string.hint_type14), "请输入原因",
                            "请输入解锁的原因", 1, false)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                } else {
                    // Only the lock dialog adds the red (#E65050) warning line.
                    new MyDialogHint().create(2, 8, getString(R.string.hint_type8), "请输入原因",
                            "请输入锁定的原因",1, "#E65050","若要终止陪 练，请务必登录游戏顶号并修改密码！",
                            false)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                }

                break;
            case R.id.txt_order_apply:
                startActivity(new Intent(getActivity(), AppllyRevokeActivity.class).putExtra("bean", orderDeatilsBean)
                        .putExtra("IsPublish", IsPublish)
                        .putExtra("photoBean", photoBean)
                );
                break;
            case R.id.txt_order_end_state:
                // The target is chosen by exact label text. Any label not listed here falls
                // through to ProblemDeatilsAc, which also receives messageList.
                if (txt_end_state.getText().equals("异常/撤消订单")) {
                    startActivity(new Intent(getActivity(), OrderCheckTypeAc.class).putExtra("Title", txt_end_state.getText().toString()).putExtra("bean", orderDeatilsBean)
                            .putExtra("IsPublish", IsPublish)
                            .putExtra("photoBean", photoBean)
                    );
                } else if (txt_end_state.getText().equals("取消异常")) {
                    new MyDialogHint().create(2, 13, getString(R.string.hint_type13), "请输入原因",
                            "请输入取消异常的原因", 1, false)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                } else if (txt_end_state.getText().equals("申请撤销")) {
                    // Same extras as txt_order_apply: bean, IsPublish and photoBean.
                    startActivity(new Intent(getActivity(), AppllyRevokeActivity.class).putExtra("bean", orderDeatilsBean)
                            .putExtra("IsPublish", IsPublish)
                            .putExtra("photoBean", photoBean)
                    );
                } else {
                    startActivity(new Intent(getActivity(), ProblemDeatilsAc.class).putExtra("Title", txt_end_state.getText().toString()).putExtra("bean", orderDeatilsBean)
                            .putExtra("IsPublish", IsPublish)
                            .putExtra("photoBean", photoBean)
                            .putExtra("messagelist", (Serializable) messageList)
                    );

                }
                break;
            case R.id.txt_touch_pop:
                // Request code 1 is shared with the other OrderMessageActivity launches, so their
                // results arrive through the same code.
                startActivityForResult(new Intent(getActivity(), OrderMessageActivity.class)
                        .putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                        .putExtra("OrderTitle",orderDeatilsBean.getTitle())
                        .putExtra("showUpImg",new Util().getShowUpImg(orderDeatilsBean))
                        .putExtra("IsPub", orderDeatilsBean.getIsPub() + "")
                        .putExtra("IsPublish", IsPublish), 1);
                break;
        }
    }

}
