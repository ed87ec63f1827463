package io.dcloud.H514D19D6.dream.activity.release;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.CheckBox;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.listener.ResultListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.interfaces.IimLoginView;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Screen for publishing a new order or modifying an existing one. When modifyOrder is -1 the order
 * is new; any other value means an existing order is being edited.
 */
@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher, IimLoginView, ResultListener {

    @ViewInject(R.id.check)
    CheckBox check;


    private String GameID = "107";
    private UserInfoListBean userInfolistBean;
    private String ZoneServerID = "";
    private String gradeRune = "";//额外加的字
    private int enterType;
    private String fixedTitle = "";
    private String editTitle = "";
    private int AutoAppoint = 0;
    private FollowInvoiceBean followInvoiceBean;
    private int modifyOrder;
    private String FormPrice = "0";
    private String FormLimit = "";
    private String ReleasePrice = "";
    private String IsRpriceMembers = "";
    private String Recode = "";
    private boolean isRoom = false;
    private int ChannelType = 1;
    /**
     * Compared with ChannelType when modifying an order. A changed channel forces the voucher and
     * payment step again, instead of a direct modify.
     */
    private int OriginallyCt = 1;
    /**
     * "0" means no voucher is selected. judAvailable resets it to "0" whenever the id matches
     * nothing in availableList.
     */
    private String TicketID = "0";
    private RecommendPrice recommendPrice;
    String LevelType2 = "10";
    private String Master = "";
    private String Insurance = "0";
    private String MaxClaimAmount = "20";
    private String Msg = "";
    private int OrderType = 0;
    private String SameCity = "";
    private boolean MarkUp = false;
    private List<CouponBean> availableList = new ArrayList<>();
    private List<CouponBean> UseCpList = new ArrayList<>();
    //分享订单号
    String shareSerialNo;
    //发布订单成功
    private boolean ReleaseSuccess = false;
    private MyDialogHint myDialogHint;

    /**
     * Sends the edited order. When ChannelType is 2 the ticket is always sent as "0", so a voucher
     * chosen earlier is not applied on that channel.
     */
    private void LevelOrderModify(String ODSerialNo, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2, String GameMobile, String PayPass, String Mobile, String QQ, String LimitAccept, String BasePrice, String Label1, String Memo, String Groups,
                                  String Actors, String SameCity, String Members, String OverPrice) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderModify(ODSerialNo, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile,
                PayPass, Mobile, QQ, LimitAccept, BasePrice, Label1, Memo, Groups, Actors,
                SameCity, Members, ChannelType == 2 ? "0" : TicketID, Recode, OverPrice, AutoAppoint, Master, Insurance, MaxClaimAmount,
                LevelType2, IsRpriceMembers, OrderType + "", new Callback.CommonCallback<String>() {
                    public String result;
                    // The response is handled in onFinished, which also runs after onError. This
                    // flag keeps a failed request from being parsed as a success.
                    public boolean hasError = false;

                    @Override
                    public void onSuccess(String s) {
                        if (s != null) {
                            result = s;
                            LogUtil.e(TAG + "\t" + result);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        hasError = true;

                        Util.dismissLoading();
                        if (throwable instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (throwable instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {
                        Util.dismissLoading();
                        if (!hasError && result != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.isNull("Result")) {
                                    // An empty "Result" is checked as text first. Calling getInt
                                    // on it would throw, and the JSONException catch would swallow
                                    // the server's error message.
                                    if (TextUtils.isEmpty(object.getString("Result"))) {
                                        ToastUtils.showShort(object.getString("Err"));
                                    } else if (object.getInt("Result") == 1) {
                                        if (!TextUtils.isEmpty(object.getString("Msg"))) {
                                            Msg = object.getString("Msg");
                                        }
                                        ReleaseSuccess = true;
                                        shareSerialNo = "";
                                        // On success the server returns the order serial number in
                                        // "Err", not in "Msg".
                                        shareSerialNo = object.getString("Err");
                                        SPHelper.removetDefault(ReleaseOrderActivity.this, "StoragePageBean");
                                        new MyDialogHint()
                                                .create(1, 5, "修改订单成功！", "-1", "确认")
                                                .setmGravity(Gravity.CENTER)
                                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                    @Override
                                                    public void dialogconfirm(int confirmType, Object data) {

                                                        BackToOrderList();

                                                    }

                                                    @Override
                                                    public void dialogCancel(int cancelType, Object data) {

                                                    }
                                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                    } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                        // Logged-out and expired-login codes both go to the login
                                        // screen. The code is passed along so the login screen can
                                        // tell them apart.
                                        Util.ToLogin(ReleaseOrderActivity.this, object.getInt("Result"));
                                    } else if (object.getInt("Result") == -2) {
                                        //余额不足
                                        judBalance();
                                    } else if (object.getString("Result").equals("-3") || object.getString("Result").equals("-6")) {
                                        // Codes -3 and -6 are compared as text. Both open the
                                        // wrong-payment-password dialog, which offers retry or
                                        // forgot-password.
                                        new MyDialogHint()
                                                .create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                                .setMyDialogHintOnclickListener(listener)
                                                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                    } else {
                                        ToastUtils.showShort(object.getString("Err"));
                                    }
                                } else {
                                    if (!object.isNull("Err")) {
                                        ToastUtils.showShort(object.getString("Err"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 更新用户资料
     */
    private void UserInfoUpdate(String NickName, String Email, String QQ, String Mobile, String LoginMode, String IconIndex, String MySign, String MySet,
                                String IconUrl) {
        Http.UserInfoUpdate(NickName, Email, QQ, Mobile, LoginMode, IconIndex, MySign, MySet,
                IconUrl, new Callback.CommonCallback<String>() {
                    public String result;
                    public boolean hasError = false;

                    @Override
                    public void onSuccess(String s) {
                        if (s != null) {
                            result = s;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        hasError = true;

                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onFinished() {

                        if (!hasError && result != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.isNull("Result")) {
                                    if (object.getInt("Result") != 1) {
                                        LogUtil.e("QQ绑定未成功 err=" + object.getString("Err"));
                                    }

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });
    }

    /**
     * Runs only when the same-city box is checked. The server's suggested price decides whether
     * same-city is allowed before payment continues.
     */
    private void RecommendPrices(String Title, String ZoneServerID) {

        // The third argument is "0" when enterType is 1 and "1" otherwise.
        Http.RecommendPrice(Title, ZoneServerID, enterType == 1 ? "0" : "1", new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                if (throwable instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {

                    try {

                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            // A logged-out reply ends the flow silently here, with no toast and no
                            // further step.
                            if (object.getInt("Result") == Constants.LOGIN_OUT) {
                                return;
                            }
                        }
                        RecommendPrice recommendPrice = GsonTools.changeGsonToBean(result, RecommendPrice.class);
                        // A missing or "0.00" base price means the title did not match a known
                        // pattern, so the user is asked to fix the title.
                        if (!TextUtils.isEmpty(recommendPrice.getBasePrice()) && !recommendPrice.getBasePrice().equals("0.00")) {
                            // FormPrice and the recommended price must be whole numbers. A decimal
                            // string throws NumberFormatException, the catch below swallows it,
                            // and nothing further happens.
                            int price = Integer.parseInt(FormPrice);
                            String sprice = getRecommendOrderPrice();
                            int recommended = Integer.parseInt(sprice);
                            if (price < recommended) {
                                ToastUtils.showShort("您的订单价格低于建议价格" + recommendPrice.getBasePrice() + "元，无法选择同城可接哦！");
                            } else {
                                //如果是修改订单
                                if (modifyOrder != -1) {

                                    setReleasePriceAndTimes();
                                    int OrderTicID = followInvoiceBean.getOrderDeatilsBean().getTicketID1();
                                    String nowTicID = ChannelType != 2 ? TicketID : "0";
                                    //价格未变，或更换了代金券（根据id判断）
                                    if (ReleasePrice.equals(followInvoiceBean.getOrderDeatilsBean().getPrice() + "")
                                            || (OrderTicID != 0 && !nowTicID.equals(String.valueOf(OrderTicID)))) {
                                        // Price unchanged or voucher swapped, but the zone
                                        // changed, so vouchers must be fetched again for the new
                                        // zone. With the same zone the order is modified directly
                                        // with an empty password.
                                        if (!ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID())) {
                                            getPubTicket();
                                        } else {
                                            ModifyOrderRelease("");
                                        }

                                    } else {
                                        setReleasePriceAndTimes();
                                        getPubTicket();
                                    }

                                } else {
                                    setReleasePriceAndTimes();
                                    getPubTicket();
                                }
                            }
                        } else {
                            ToastUtils.showShort("请按照标题规范修改标题");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the free-ip list and stores it in SameCity, joined with "/".
     */
    private void getFreeip() {
        Http.getFreeip(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                if (throwable instanceof HttpException) {
                    HttpException ex = (HttpException) throwable;
                    int code = ex.getCode();
                    String msg = ex.getMessage();
                    String error = ex.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {

                    try {
                        JSONArray array = new JSONArray(result);

                        List<String> freeipList = GsonTools.fromJsonArray(array.toString(), String.class);
                        StringBuilder ss = new StringBuilder();
                        // Clears the previous value first, so repeated calls replace SameCity
                        // rather than append to it.
                        if (!TextUtils.isEmpty(SameCity)) {
                            SameCity = "";
                        }


                        // Empty entries add no separator. For example, ["", "x", "y"] gives "x/y",
                        // and an empty list leaves SameCity as "".
                        for (String s : freeipList) {
                            if (TextUtils.isEmpty(SameCity)) {
                                SameCity = s;
                            } else if (!TextUtils.isEmpty(s)) {
                                SameCity += "/" + s;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 是否加价的Dialog
     */
    private void showAddPriceDialog() {
        // Both prices are parsed as int, so FormPrice must hold a whole number.
        int price = Integer.parseInt(FormPrice);
        int recommentP = Integer.parseInt(getRecommendOrderPrice());
        // The markup is offered only when the price is below the recommended price by at most 10%
        // of it. With a recommended price of 100, a price of 92 offers an 8 yuan markup. A price
        // of 85 is 15 short, so no dialog is shown.
        if (recommentP - price > 0 && (recommentP - price) <= recommentP * 0.1) {
            int markUp = recommentP - price;
            new MyDialogHint()
                    .create(1, 2001, "建议加价" + markUp + "元发布优选订单，高级陪 练更效率更省心", "#E86161", markUp + "元", "残忍拒绝", "加价发布")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int confirmType, Object data) {
                            MarkUp = true;
                            // Accepting raises the order price to the recommended value before the
                            // keyword check. Refusing and the no-dialog path both go straight to
                            // the keyword check with MarkUp false.
                            PriceCheckType(recommentP + "", FormLimit);
                            IsContainKeyWord();
                        }

                        @Override
                        public void dialogCancel(int cancelType, Object data) {
                            MarkUp = false;
                            IsContainKeyWord();
                        }
                    })

                    .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
        } else {
            MarkUp = false;
            IsContainKeyWord();
        }

    }

    /**
     * 发布订单
     */
    private void nextRelease() {
        // A checked box sends the order through the recommended-price check first. An unchecked
        // box skips it.
        if (check.isChecked()) {
            //参数设置
            String Title = GameID.equals("107") ? (fixedTitle + (enterType == 1 ? "【铭文" + gradeRune + "级】" : "")) : ((enterType == 2 ? "" : gradeRune + " ") + fixedTitle + (TextUtils.isEmpty(editTitle) ? "" : editTitle));
            // For GameID "107" the title is fixedTitle, plus a rune-level suffix when enterType is
            // 1. Other games prefix gradeRune unless enterType is 2, and append editTitle when it
            // is not empty.
            RecommendPrices(Title, ZoneServerID);
        } else {
            // For a modify, the voucher and payment step is skipped only when price, zone and
            // channel all match the existing order.
            if (modifyOrder != -1) {

                setReleasePriceAndTimes();
                if (ReleasePrice.equals(followInvoiceBean.getOrderDeatilsBean().getPrice() + "")) {
                    //和上次信息一直的情况下判断下大区更改没
                    if (!ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID())) {
                        getPubTicket();
                    } else if (OriginallyCt != ChannelType) {
                        getPubTicket();
                    } else {
                        //价格、大区和渠道都没改动时直接修改订单
                        ModifyOrderRelease("");
                    }
                } else {
                    setReleasePriceAndTimes();
                    getPubTicket();
                }
            } else {
                setReleasePriceAndTimes();
                getPubTicket();
            }

        }
    }

    /**
     * 获取接单代金券
     */
    private void getPubTicket() {
        // "1" is sent when FormPrice is at or above the recommended price, else "0". ChannelType 2
        // uses no voucher and opens the pay dialog directly without the coupon deduction.
        if (isRoom) {
            String RecommendOrderPrice = getRecommendOrderPrice();
            boolean IsInGoodprice = Integer.parseInt(FormPrice) < Integer.parseInt(RecommendOrderPrice) ? false : true;
            ChoosePubTicketChat(IsInGoodprice ? "1" : "0", ReleasePrice);
        } else if (ChannelType == 2) {
            getRecommendOrderPrice();
            showPayForDialog(2);
        } else {
            String RecommendOrderPrice = getRecommendOrderPrice();
            boolean IsInGoodprice = Integer.parseInt(FormPrice) < Integer.parseInt(RecommendOrderPrice) ? false : true;
            ChoosePubTicket(IsInGoodprice ? "1" : "0", ReleasePrice);
        }


    }

    /**
     * 显示支付确认的dialog
     */
    private void showPayForDialog(int type) {
        // ReleasePrice must be set, for example by setReleasePriceAndTimes, before this runs,
        // because it is parsed as an int.
        int price = Integer.parseInt(ReleasePrice);
        int couponeSize = -1;
        int couponPrice = -1;
        //type==1时计算代金券抵扣
        if (type == 1) {
            // A matching coupon lowers the frozen amount. With ReleasePrice 100 and a 10 yuan
            // coupon, 90 is frozen.
            int Amount = judAvailable();
            price = Amount == -1 ? price : price - Amount;
            // -1 when a coupon is applied. Otherwise it is the count of available coupons, or -2
            // when both lists are empty, or 0 when only UseCpList has entries.
            couponeSize = Amount == -1 ? (availableList.size() != 0 ? availableList.size() : (UseCpList.size() == 0 ? -2 : 0)) : -1;
            couponPrice = Amount;
        }


        String insureHint = "";//保险的提示语
        String hint = "";

        List<String> keysList = new ArrayList<>();
        // The insurance line is shown only for new orders with a non-"0" Insurance. Its amount is
        // added to keysList before the price.
        if (!Insurance.equals("0") && modifyOrder == -1) {
            insureHint = ",并支付人寿财险" + Insurance + "元。";
            keysList.add(Insurance + "元");
        }
        if (MarkUp) {
            hint = "订单价格修改为" + FormPrice + "元，" + getReleasePremiumHint() + "发布订单后，您的帐号将被冻结" + price + "元" + insureHint;
        } else {
            hint = getReleasePremiumHint() + "发布订单后，您的帐号将被冻结" + price + "元" + insureHint;
        }

        keysList.add(price + "元");
        // userInfolistBean must be set before this call, or the dialog cannot be built.
        myDialogHint = new MyDialogHint().create(2, price, 1006, couponeSize, couponPrice, hint, 0, true, "#E86161", keysList, userInfolistBean.getNoDigitalPass(), true);
        myDialogHint.setMyDialogHintOnclickListener(listener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    /**
     * 判断是否有可用代金券
     *
     * @return <0 无可用~~~ >0 有可用
     */
    private int judAvailable() {
        // Returns the amount of the coupon whose id equals TicketID. A coupon worth 0 returns 0
        // and still counts as applied.
        if (availableList.size() > 0) {
            for (CouponBean couponBean : availableList) {
                if (couponBean.getID().equals(TicketID)) {
                    return couponBean.getAmount();
                }
            }
        }
        // Having no match also clears the selection, so later requests send ticket "0".
        TicketID = "0";
        return -1;
    }
}
