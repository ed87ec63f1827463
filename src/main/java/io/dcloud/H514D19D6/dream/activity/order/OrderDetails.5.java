package io.dcloud.H514D19D6.dream.activity.order;

import android.content.Intent;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.VerificationImg;
import io.dcloud.H514D19D6.dream.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.VerificationDialog;
import io.dcloud.charroom.plrz.PlIntroductionAc;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity {
    private int GameID = 107, InsCheckPos, InsurancePrice, IsPub;
    int BondPrice;
    private long countdown;
    private String TicketID;
    private OrderDeatilsBean orderDeatilsBean;
    ShareOrderBean shareOrderBean;
    private UserInfoListBean userInfoListBean;
    private List<CouponBean> UseCpList;
    private List<CouponBean> availableList;
    private MyDialogHint myDialogHint;
    MyDialogHint lockdialog;
    private CountDownTimer countDownTimer;
    VerificationDialog verificationDialog;//验证弹框
    public Handler mHandler;
    private boolean InputComplete,//是否已输入支付密码
            allowObtain, isshow;

    private void showPlDialog() {
        String message = "很抱歉，你还无法接手陪练订单\n陪练订单仅限已经认证审核通过的陪练接手。";
        new MyDialogHint().create(1, -1,
                message, "我知道了", "免费申请认证").
                setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int tag, Object message) {
                        startActivity(new Intent(OrderDetails.this, PlIntroductionAc.class));
                    }

                    @Override
                    public void dialogCancel(int tag, Object data) {
                    }
                }).show(getSupportFragmentManager(), "");
    }

    //判断接单认证
    private boolean jubAuthentication(UserInfoListBean data) {
        // Only games 100, 107 and 124 are checked, each against its own partner field equal to
        // "11". Any other GameID is refused.
        if (GameID == 100 && data.getPartner1().equals("11")) {
            return true;
        } else if (GameID == 107 && data.getPartner2().equals("11")) {
            return true;
        } else if (GameID == 124 && data.getPartner3().equals("11")) {
            return true;
        }
        return false;
    }

    //判断余额
    private void judBalance(UserInfoListBean userInfoList) {
        float balance = (userInfoList.getSumBal() - userInfoList.getFreezeBal());
        if (orderDeatilsBean != null) {
            // BondPrice is stored in the field because showPayForDialog reuses it. judBalance must
            // run before that dialog, or it shows a stale or zero bond.
            BondPrice = (orderDeatilsBean.getEnsure1() + orderDeatilsBean.getEnsure2());
            // A balance exactly equal to the bond counts as enough.
            if (balance - BondPrice >= 0) {
                LogUtil.e("balance - BondPrice:" + (balance - BondPrice));
                //确认提示
                mHandler.sendEmptyMessage(1000);
                if (Util.getHavePayPass().equals("0")) {
                    new MyDialogHint().create(1, 1018,
                            "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                            .setMyDialogHintOnclickListener(listener)
                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                } else
                    IsContainKeyWord(0);
            } else {
                // Rounds the shortfall up to whole yuan, so a balance of 47.3 against a bond of 50
                // asks for a recharge of 3. A recharge is never offered below 1.
                int recharge = (int) Math.ceil(BondPrice - balance);//需充值金额
                if (recharge == 0)
                    recharge = 1;
                mHandler.sendEmptyMessage(1000);
                String voucher = "";//充值凭条
                // The insurance note is added only for the public channel.
                if (IsPub == 1) voucher = "如需投保还需额外充值" + InsurancePrice + "元，投保后若因“代打检测”封号，接单者无需承担责任";
                new MyDialogHint().create(voucher, InsurancePrice, 3, recharge, 1000, getResources().getString(R.string.hint_recharge_receipt), "知道了", "去充值")
                        .setMyDialogHintOnclickListener(listener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        }
    }

    //保留两位小数
    private String RetainPrice(float price) {
        // Always two decimals with at least one integer digit. 0.5 gives "0.50" and 1234.567 gives
        // "1234.57", with DecimalFormat's default half-even rounding.
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String s = fnum.format(price);
        return s;
    }

    private void toPhotoGenerateActivity() {
        // Nothing opens while the order details are not yet loaded.
        if (orderDeatilsBean != null) {
            startActivity(new Intent(OrderDetails.this, PhotoGenerateActivity.class)
                    .putExtra("type", 1).putExtra("IsPublish", 3)
                    .putExtra("bean", orderDeatilsBean));
        }
    }

    private void CopyToClipboard(String text) {
        Util.setClipboard(OrderDetails.this, text);
        ToastUtils.showShort(R.string.copy_success);
    }

    private String getShareOrderContent() {
        int Status = orderDeatilsBean.getStatus();
        String whichChannel;//哪个频道
        if (orderDeatilsBean.getIsPub() == 1)
            whichChannel = "公共频道";
        else if (orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4)
            whichChannel = "内部频道";
        else if (orderDeatilsBean.getIsPub() == 2)
            whichChannel = "优选频道";
        else
            whichChannel = "陪练频道";
        String[] statusArr = getResources().getStringArray(R.array.status_arr);
        String[] cancelstatus_arr = getResources().getStringArray(R.array.cancelstatus_arr);
        String status;
        // Status codes start at 10 and map to index 0, so status 12 reads statusArr[2]. Status 16
        // uses the cancel status with the same offset. A code below 10 or past the array end
        // throws ArrayIndexOutOfBoundsException.
        if (Status != 16)
            status = statusArr[Status - 10];
        else
            status = cancelstatus_arr[orderDeatilsBean.getCancelStatus() - 10];
        // The token between the two currency marks is the last path segment of the share link,
        // e.g. ".../s/abc" gives "abc". A link without "/" yields the whole link. Both
        // orderDeatilsBean and shareOrderBean must be non-null here.
        String txt = orderDeatilsBean.getGame() + "/" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer() +
                "\n" + orderDeatilsBean.getSerialNo() + "\n" + whichChannel + ":" +
                status + "\n订单任务:" + orderDeatilsBean.getTitle() + "\n订单价格:" +
                orderDeatilsBean.getPrice() + "元\n" + shareOrderBean.getLink() +
                "\n点击链接或复制这条信息" + Html.fromHtml("&yen") +
                shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length()) + Html.fromHtml("&yen") + "打开【示例应用】即可查看";
        return txt;
    }

    //弹支付确认
    private void showPayForDialog() {
        // Cleared so that a coupon picked in an earlier dialog is not submitted again.
        TicketID = "";
        // This local IsPub hides the field of the same name, which judBalance reads instead.
        int IsPub = orderDeatilsBean.getIsPub();//是否是公共频道
        // The coupon argument is -1 for channels 0 and 4. Otherwise it is the number of usable
        // coupons, -2 when there are no coupons at all, or 0 when every coupon is unusable.
        // Recombination must have filled both lists before this runs.
        myDialogHint = new MyDialogHint().create(2, BondPrice, IsPub == 1 ? 1008 : 1005,
                InsurancePrice, InsCheckPos, (IsPub == 0 || IsPub == 4) ? -1 : availableList.size() != 0 ? availableList.size() : UseCpList.size() == 0 ? -2 : 0, -1, "接手订单后，您的帐号将被冻结" + BondPrice + "元。",
                "确定", 0, true, userInfoListBean.getNoDigitalPass(), true, true);
        myDialogHint.setMyDialogHintOnclickListener(listener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }


    /**
     * 倒计时
     *
     * @param countdown 毫秒
     */
    private void countdown(long countdown) {
        // Flags are reset on every start, so a new countdown never inherits an earlier password
        // entry or loading state.
        allowObtain = false;
        InputComplete = false;
        isshow = false;
        countDownTimer = new CountDownTimer(countdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.e("倒计时" + "(" + millisUntilFinished / 1000 + "s)");
                // isshow keeps the loading box to one show per countdown, even though onTick fires
                // every second.
                if (InputComplete && !isshow) {
                    isshow = true;
                    Util.showDialog(getSupportFragmentManager());//显示加载框
                }
            }

            @Override
            public void onFinish() {
                allowObtain = true;
                isshow = false;
                Util.dismissLoading();//关闭加载框
                // The keyword check runs only after the full countdown and only if the password
                // was entered. With the 5000 ms started below, it cannot run sooner than 5 s after
                // the dialog opens.
                if (InputComplete)
                    IsContainKeyWord(1);//检测关键字
            }
        }.start();
    }


    @Override
    public Resources getResources() {
        // The AutoSize conversion is applied on every call with 750 as the design width. Sizes
        // stay on that scale even if the system resets the density.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 750, true);
        return super.getResources();
    }


    private void newCustomVerity(VerificationImg verificationImg) {
        verificationDialog = new VerificationDialog();
        verificationDialog.setDatas(verificationImg.getResult1(), verificationImg.getResult().get(0));
        verificationDialog.setMyDialogHintOnclickListener(new VerificationDialog.MyDialogHintOnclickListener<Integer>() {

            @Override
            public void dialogRefesh(int tag, Integer message) {
                GeetestInit1(8);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_268");//刷新
            }

            @Override
            public void dialogconfirm(int tag, ArrayList<Integer> click) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_269");//提交
                GeetestSubmitToken(click, orderDeatilsBean.getSerialNo(), "" + Util.getUserId(), "" + tag);
            }
        });

        verificationDialog.show(getSupportFragmentManager(), "");
        countdown(5000); //开始倒计时
    }

    private void DisVerification(int tag, String message) {
        Util.dismissLoading();//关闭加载框
        if (tag == 1) {//验证通过
            // After verification passes, an order marked IsGoodOrder 1 goes through the credit
            // lock; others reload user info with tag 2.
            if (orderDeatilsBean.getIsGoodOrder() == 1) {
                ZhiMaLock();
            } else {
                getUserInfoList(2);
            }
        } else if (tag == 2 || tag == 4) {//提示实名认证
            String remind = "您还没有实名认证，不能接手WX区订单哦！";
            new MyDialogHint().create(1, -1, 1019, remind,
                    "取消", "去认证").setMyDialogHintOnclickListener(listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        } else if (tag == 3 || tag == 6|| tag==7||tag==9||tag==8) {
            //提示人脸验证
            String hint = "请在人脸验证后接手微信订单！";
            // Tags 7 and 9 get the remote-login wording; the other face-check tags share the
            // default hint.
            if (tag == 7 || tag == 9) {
                hint = "检测到您在异地登录，请在人脸验证后再接手WX订单！";
            }
            new MyDialogHint().create(1, -1, 1020, hint,
                    "取消", "去验证").setMyDialogHintOnclickListener(listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        } else if (tag == 5|| tag==10) {
            ToastUtils.showShort(message);
        } else {
            ToastUtils.showShort(message);
        }
    }

    private void Recombination(List<CouponBean> CpList) {//重组现金券  分组显示
        List<CouponBean> disavailableList = new ArrayList<>();
        // Both lists are cleared even when CpList is null or empty, so coupons from an earlier
        // order never remain.
        UseCpList.clear();
        availableList.clear();
        if (CpList != null && CpList.size() > 0) {
            for (CouponBean bean : CpList) {
                // A coupon with an empty UnUseReason is usable. Any reason moves it to the
                // unusable group.
                if (TextUtils.isEmpty(bean.getUnUseReason())) {
                    availableList.add(bean);
                } else {
                    disavailableList.add(bean);
                }
            }
            if (availableList.size() > 0) {//可用
                // Each group is preceded by a header bean that only carries a subheading. With 2
                // usable and 1 unusable coupon, UseCpList holds 5 items, while availableList holds
                // just the 2 coupons.
                CouponBean mBean = new CouponBean();
                mBean.setSubheading("可用现金券（" + availableList.size() + "张）");
                UseCpList.add(mBean);
                UseCpList.addAll(availableList);
            }
            if (disavailableList.size() > 0) {//不可用
                CouponBean mBean = new CouponBean();
                mBean.setSubheading("不可用现金券（" + disavailableList.size() + "张）");
                UseCpList.add(mBean);
                UseCpList.addAll(disavailableList);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 17 closes this page, and 259 reloads the user info.
        if (resultCode == 17)
            finish();
        else if (resultCode == 259) {
            new Util().getUserInfoListss();
        }
    }

    //******************接口请求 *************************************/
    private void UserOperation(int tag, int FocusUserID) {
        Util.showDialog(getSupportFragmentManager());//显示加载框
        String CallMethodName;
        // Tags 2 to 4 are named explicitly; any other tag falls through to CancelBlackMember.
        if (tag == 2)
            CallMethodName = "FocusNew";
        else if (tag == 3)
            CallMethodName = "CancelFocus";
        else if (tag == 4)
            CallMethodName = "BlackMember";
        else
            CallMethodName = "CancelBlackMember";
        String uri = "revision/" + CallMethodName;
        // Keys and values are matched by position, so values must be added in the same order. Only
        // tag 2 adds Channel and SerialNo, and the timestamp in seconds is always last.
        String[] key = tag == 2 ? new String[]{"UserID", "FocusUserID", "Channel", "SerialNo",//关注
                "TimeStamp"} : new String[]{"UserID", "FocusUserID",
                "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(FocusUserID + "");
        if (tag == 2) {
            value.add("1");
            value.add(orderDeatilsBean.getSerialNo());
        }
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(tag, uri, key, value);
    }

    private MyDialogHint.MyDialogHintOnclickListener listener;

    private void showOrderLockDialog(int hint_type, int second) {
        String txt = "", cancel = "", confirm = "";
        if (hint_type == 1) {
            txt = "已为您锁定订单，请" + second + "秒内人脸验证并输入支付密码，否则接单失败";
        } else if (hint_type == 2) {
            txt = "该订单已有人锁定，若" + second + "秒后仍未成功接手，您将有接单机会";
        } else if (hint_type == 3) {
            txt = "本单内容已变化，请刷新后再操作";
        } else if (hint_type == 4) {
            txt = " 订单已解除锁定，请确定是否接手订单";
        } else if (hint_type == 5) {
            txt = "本单已被他人接手或已删除！";
        } else if (hint_type == 7) {
            txt = "人脸验证失败，请重新验证";
        } else if (hint_type == -3) {
            txt = "已被禁止接手优选3次，当日禁止接手优选订单！";
        } else if (hint_type == -4) {
            txt = "人脸识别失败3次，禁止接手优选订单60分钟！";
        }
        if (hint_type == -3 || hint_type == -4) {//知道了
            cancel = "-1";
        } else         cancel = "取消";
        if (hint_type == 1) {//人脸验证
            confirm = "人脸验证";
        } else if (hint_type == 2) {//继续等待
            confirm = "继续等待";
        } else if (hint_type == 3) {//刷新订单
            confirm = "刷新订单";
        } else if (hint_type == 4) {//立即接手
            confirm = "立即接手";
        } else if (hint_type == 5) {//返回列表
            confirm = "返回列表";
        } else if (hint_type == 7) {//重新验证
            confirm = "重新验证";
        } else if (hint_type == -3 || hint_type == -4) {//知道了
            confirm = "知道了";
        }
        // An existing dialog is reused while its Dialog is alive. Only types 1, 2 and 4 refresh
        // its text; other types show it unchanged. Unlisted types get an empty message and confirm
        // label.
        if (lockdialog == null || lockdialog.getDialog() == null) {
            lockdialog = new MyDialogHint().create(1, -1, 10086,
                    second, txt, cancel, confirm)
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                        @Override
                        public void dialogconfirm(int tag, String message) {
                            confirmClick(message);
                        }

                        @Override
                        public void dialogCancel(int tag, String message) {
                            // For type 5, cancel behaves like the confirm button and returns to
                            // the list.
                            if (hint_type == 5) {//返回列表
                                confirmClick("返回列表");
                            } else
                                confirmClick("取消");//取消
                        }
                    });
        } else {
            if (hint_type == 1 || hint_type == 2 || hint_type == 4) {
                if (lockdialog != null)
                    lockdialog.vcRefresh(txt, second, cancel, confirm);
            }
        }
        lockdialog.show(getSupportFragmentManager(), "");
    }

    private void confirmClick(String message) {
        LogUtil.e("data:" + message);
        // Dispatch is by button label, so these strings must match the labels set in
        // showOrderLockDialog exactly.
        if (message.equals("人脸验证") || message.equals("重新验证")) {
            ZhimaCustomerInit();
        } else if (message.equals("立即接手") || message.equals("刷新订单")) {
            getLevelOrderDetail(10, orderDeatilsBean.getSerialNo());
        } else if (message.equals("ZhiMaCheck")) {//信用认证
            ZhiMaCheck();
        } else if (message.equals("返回列表")) {//返回
            onBackPressed();
        } else if (message.equals("验证成功")) {//验证成功

        } else if (message.equals("取消") || message.equals("知道了")) {
            lockdialog.dismiss();
            // Clearing the reference makes the next showOrderLockDialog build a new dialog instead
            // of refreshing a dismissed one.
            lockdialog = null;
        }

    }

}
