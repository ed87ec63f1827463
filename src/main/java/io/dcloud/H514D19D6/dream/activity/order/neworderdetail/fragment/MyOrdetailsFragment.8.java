package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Indexed by order status minus 10; see toShare.
     */
    private String[] statusArr;
    /**
     * Indexed by CancelStatus minus 10 when the order status is 16.
     */
    private String[] cancelstatus_arr;


    private List<LevelOrderMessageList.LevelOrderMessageListBean> messageList = new ArrayList<>();

    private ChangeTabListener mOnClick;

    public void ChangeTab(ChangeTabListener mOnClick) {
        this.mOnClick = mOnClick;
    }

    public interface ChangeTabListener {
        void ChangeTab(int curpage);
    }

    private ShareOrderBean shareOrderBean;
    @ViewInject(R.id.tv_share_hint)
    TextView tv_share_hint;
    private OrderDeatilsBean orderDeatilsBean;
    private int GameID;

    private LevelOrderProgressList photoBean;

    /**
     * An explicit component with NEW_TASK launches the other app in its own task; startActivity
     * throws ActivityNotFoundException if that component is not installed.
     */
    private void openExternalApp(String pkg, String cls) {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName(pkg, cls);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    private void toShare(int type) {

        if (type == 0) {
            // A user id of 0 is treated as not logged in, so the login screen opens instead of
            // authentication.
            if (Util.getUserId() == 0) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            startActivity(new Intent(getActivity(), AuthenticationActivity.class).putExtra("Status", "12")
                    .putExtra("channel", 5).putExtra("GameID", GameID));
            return;
        } else {
            // Type 3 always returns here; the photo screen opens only once order details are
            // loaded.
            if (type == 3) {
                if (orderDeatilsBean != null)
                    startActivity(new Intent(getActivity(), PhotoGenerateActivity.class).putExtra("type", 1).putExtra("IsPublish", IsPublish).putExtra("bean", orderDeatilsBean));
                return;
            }
            // Types 1, 2 and 4 fall through to build the share text; for these shareOrderBean must
            // be non-null because its link is used below.
            if (shareOrderBean.getStatus() == 1)
                ShareOrderClick();
        }
        shareCheck = type;
        String str;
        // IsPub picks the channel label: 1 is public, 0 and 4 are internal, 2 is preferred, and
        // any other value, 3 included, gets the last label.
        if (orderDeatilsBean.getIsPub() == 1) {
            str = "公共频道";
        } else if (orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4) {
            str = "内部频道";
        } else if (orderDeatilsBean.getIsPub() == 2) {
            str = "优选频道";
        } else {
            str = "陪练频道";
        }
        int Status = orderDeatilsBean.getStatus();
        String state;
        if (Status != 16) {
            // Status codes are taken to start at 10, so the array index is status minus 10; for
            // example, status 12 reads statusArr[2]. Status 16 is the cancelled case and is
            // labelled from cancelstatus_arr by CancelStatus minus 10 instead.
            state = statusArr[Status - 10];
        } else {
            state = cancelstatus_arr[orderDeatilsBean.getCancelStatus() - 10];
        }
        // The share token is the part of the link after its last "/", placed between the two
        // Html.fromHtml results; for a link ending "/XYZ" the token is "XYZ". A link without "/"
        // yields the whole link.
        String shareStr = orderDeatilsBean.getGame() + "/" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer() + "\n"
                + orderDeatilsBean.getSerialNo() + "\n" + str + ":" + state + "\n订单任务:" + orderDeatilsBean.getTitle() + "\n订单价格:" + orderDeatilsBean.getPrice() + "元" + "\n"
                + shareOrderBean.getLink() + "\n点击链接或复制这条信息" + Html.fromHtml("&yen")
                + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length()) + Html.fromHtml("&yen").toString() + "打开【示例平台】即可查看";

        // Type 4 only copies the text to the clipboard; no dialog is shown.
        if (type == 4) {
            Util.setClipboard(getActivity(), shareStr);
            ToastUtils.showShort(R.string.copy_success);


        } else {
            // The confirm button text follows shareCheck: 1 is WeChat and any other value is QQ.
            MyDialogHint dh = new MyDialogHint().create(5, -1, shareCheck, shareStr, "-1", shareCheck == 1 ? "去微信粘贴" : "去QQ粘贴");
            dh.setmData(shareStr).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                @Override
                public void dialogconfirm(int type, String data) {

                    // Types 1 and 2 copy the text and set the "showorder" flag before leaving the
                    // app; type 1 opens WeChat only if it is installed, otherwise it shows a
                    // toast, and type 2 starts QQ.
                    if (type == 1 || type == 2) {
                        //去粘贴 跳转微信或者qq
                        SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                        Util.setClipboard(getActivity(), data);
                        if (type == 1) {
                            if (Util.isWeixinAvilible(getActivity())) {
                                //启动微信
                                Util.openExternalApp(getActivity(), "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            } else {
                                ToastUtils.showShort("请安装WX客户端");
                            }
                        } else {
                            Util.startQQ("com.tencent.mobileqq", getActivity());
                        }
                    }
                }

                @Override
                public void dialogCancel(int type, String data) {

                }
            }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
        }
    }

    /**
     * The tag begins with a space, so posters must use exactly " ModifyOrder" with that space or
     * this method never receives the event.
     */
    @Subscriber(tag = " ModifyOrder")
    private void ModifyOrder(String RefreshList) {//订单刷新，传入订单号时只刷新该订单
        // An empty string or "-1" means refresh everything; any other value is treated as one
        // serial number and only that order is refreshed.
        if (TextUtils.isEmpty(RefreshList) || RefreshList.equals("-1")) {
            refresh();
        } else {
            refresh(RefreshList);
        }
    }

    @Subscriber(tag = "refreshDetails")
    private void refreshDetails(OrderDeatilsBean bean) {
        // The posted bean replaces the held order and is rendered at once.
        this.orderDeatilsBean = bean;
        setDetails(orderDeatilsBean);
    }

    @Subscriber(tag = "LevelOrderProgressList")
    private void LevelOrderProgressList(LevelOrderProgressList bean) {
        photoBean = bean;
    }

    @Subscriber(tag = "refreshMessage")
    private void EevnBusRefreshMessage(LevelOrderMessageList bean) {
        // A null or empty list keeps the previous messages rather than clearing them.
        if (bean.getLevelOrderMessageList() != null && bean.getLevelOrderMessageList().size() > 0)
            messageList = bean.getLevelOrderMessageList();
    }

    /**
     * type 1 loads and renders this page, type 2 opens OrderDetails, and any other value re-checks
     * the status before sending a message.
     */
    private void getLevelOrderDetail(String SerialNo, int IsPublish, final int type) {//订单详情

        // The IsPublish parameter shadows the field of the same name for this request only.
        Http.LevelOrderDetail(SerialNo, IsPublish, new org.xutils.common.Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String st) {
                if (st != null) {
                    this.result = st;
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                this.hasError = true;
                // Loading is dismissed here on error and, for type 2, on success; the other types
                // leave it to their own code.
                Util.dismissLoading();
                if (e instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof java.net.SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }


            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {


                // xUtils calls onFinished after both success and error, so this guard is what
                // keeps a failed request from being parsed; result stays null on error and on
                // cancel.
                if (hasError == false && result != null) {
                    LogUtil.e("this.result:" + result);
                    try {
                        JSONObject objects = new JSONObject(result);
                        // Logged-out and expired results go to login before any type-specific
                        // handling, and nothing is parsed into a bean.
                        if (!objects.isNull("Result") && (objects.getInt("Result") == Constants.LOGIN_OUT || objects.getInt("Result") == Constants.LOGIN_Be_verdue)) {
                            Util.ToLogin(getActivity(), objects.getInt("Result"));
                            return;
                        }

                        if (type == 1) {

                            orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            setDetails(orderDeatilsBean);

                        } else if (type == 2) {
                            Util.dismissLoading();
                            OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            // The "pei"/"dai" choice reads the IsPub field, not the IsPublish
                            // argument passed to this request.
                            startActivity(new Intent(getActivity(), OrderDetails.class).putExtra("bean", bean).putExtra("type", IsPub == 3 ? "pei" : "dai"));
                        } else {
                            OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);

                            // This branch compares against the order already held, so
                            // orderDeatilsBean must have been set before a type other than 1 or 2
                            // is requested. A changed status re-renders the order; an unchanged
                            // one sends the message instead.
                            if (orderDeatilsBean.getStatus() != bean.getStatus()) {
                                orderDeatilsBean = bean;
                                //订单状态改变
                                ToastUtils.showShort("订单状态改变，已为您刷新订单。");
                                setDetails(orderDeatilsBean);

                            } else {
                                // Sent only when the status has not changed since the order was
                                // last loaded.
                                LevelOrderMessageAdd(orderDeatilsBean.getSerialNo(), "[0x10]");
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


    private void LevelOrderCancel(String ODSerialNo, String Flag, String PayLevelBal, String RepEnsureBal, String Comment, String PayPass) {//取消订单

        Http.LevelOrderCancel(ODSerialNo, Flag, PayLevelBal, RepEnsureBal, Comment, PayPass, new org.xutils.common.Callback.CommonCallback<String>() {

            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String st) {
                if (st != null) {
                    this.result = st;
                    LogUtil.e(TAG + "\t" + this.result);
                }

            }

            @Override
            public void onError(Throwable e, boolean b) {

                this.hasError = true;

                if (e instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof java.net.SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

                try {

                    if (hasError == false && result != null) {

                        JSONObject objects = new JSONObject(result);

                        if (objects.isNull("Result")) {
                            return;
                        }
                        // On success the server's Err text is shown as the message, and the list
                        // is refreshed. Other non-login results show Err only when present.
                        if (objects.getInt("Result") == 1) {
                            ToastUtils.showShort(objects.getString("Err"));
                            // Set before refresh() so the refresh knows the list should reload.
                            RefreshList = true;
                            refresh();
                            return;

                        } else if (objects.getInt("Result") == Constants.LOGIN_OUT || objects.getInt("Result") == Constants.LOGIN_Be_verdue) {
                            Util.ToLogin(getActivity(), objects.getInt("Result"));
                            return;
                        }
                        if (!objects.isNull("Err")) {
                            ToastUtils.showShort(objects.getString("Err"));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    private boolean RefreshList;
    /**
     * IsPublish is passed to PhotoGenerateActivity; IsPub decides "pei" or "dai" when OrderDetails
     * is opened.
     */
    private int IsPublish = 0, IsPub = 1;
    /**
     * Holds the share type chosen last; the dialog is built from it.
     */
    int shareCheck;

    private void LevelOrderOver(String ODSerialNo, String Flag, String PayPass) {//结算订单

        Http.LevelOrderOver(ODSerialNo, Flag, PayPass, new org.xutils.common.Callback.CommonCallback<String>() {

            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String st) {
                if (st != null) {
                    this.result = st;
                    LogUtil.e(TAG + "\t" + this.result);
                }

            }

            @Override
            public void onError(Throwable e, boolean b) {

                this.hasError = true;

                if (e instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof java.net.SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

                try {

                    if (hasError == false && result != null) {

                        JSONObject objects = new JSONObject(result);

                        if (objects.isNull("Result")) {
                            return;
                        }
                        if (objects.getInt("Result") == 1) {
                            RefreshList = true;
                            refresh();
                            // An invitation follows a successful settlement only for Flag "0" or
                            // "1"; Err is then toasted on success too.
                            if (Flag.equals("0") || Flag.equals("1"))
                                Invitation();
                        } else if (objects.getInt("Result") == Constants.LOGIN_OUT || objects.getInt("Result") == Constants.LOGIN_Be_verdue) {
                            Util.ToLogin(getActivity(), objects.getInt("Result"));
                            return;
                        }
                        // Reached on success and on non-login failures; a missing "Err" throws
                        // JSONException, which the catch below swallows.
                        ToastUtils.showShort(objects.getString("Err"));


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void GetSysParam() {//参数

        // Bound to DESTROY so onNext never touches tv_share_hint after the fragment is destroyed;
        // errors leave the hint text unchanged.
        Observable.getInstance().GetSysParam("1060").compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only a non-null "Value" replaces the hint text; an empty or unparsable
                        // response changes nothing.
                        if (!object.isNull("Value") ) {
                            tv_share_hint.setText(object.getString("Value"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {


            }

            @Override
            public void onComplete() {


            }
        });
    }

    private void LevelOrderRequestArbitration(String ODSerialNo) {

        Http.LevelOrderRequestArbitration(ODSerialNo, new org.xutils.common.Callback.CommonCallback<String>() {

            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String st) {
                if (st != null) {
                    this.result = st;
                    LogUtil.e(TAG + "\t" + this.result);
                }

            }

            @Override
            public void onError(Throwable e, boolean b) {

                this.hasError = true;

                if (e instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof java.net.SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

                try {

                    if (hasError == false && result != null) {

                        JSONObject objects = new JSONObject(result);

                        if (objects.isNull("Result")) {
                            return;
                        }
                        if (objects.getInt("Result") == 1) {
                            RefreshList = true;
                            refresh();
                        } else if (objects.getInt("Result") == Constants.LOGIN_OUT || objects.getInt("Result") == Constants.LOGIN_Be_verdue) {
                            Util.ToLogin(getActivity(), objects.getInt("Result"));
                            return;
                        }
                        ToastUtils.showShort(objects.getString("Err"));


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void LevelOrderLock(String ODSerialNo, String Reason, String Locked) {//锁单

        Http.LevelOrderLock(ODSerialNo, Reason, Locked, new org.xutils.common.Callback.CommonCallback<String>() {

            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String st) {
                if (st != null) {
                    this.result = st;
                    LogUtil.e(TAG + "\t" + this.result);
                }

            }

            @Override
            public void onError(Throwable e, boolean b) {

                this.hasError = true;

                if (e instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof java.net.SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

                try {

                    if (hasError == false && result != null) {

                        JSONObject objects = new JSONObject(result);

                        if (objects.isNull("Result")) {
                            return;
                        }
                        if (objects.getInt("Result") == 1) {
                            RefreshList = true;
                            refresh();
                            // Unlike the other actions, a successful lock shows a local string
                            // rather than the server's Err.
                            ToastUtils.showShort(getString(R.string.hint_succeed));
                        } else if (objects.getInt("Result") == Constants.LOGIN_OUT || objects.getInt("Result") == Constants.LOGIN_Be_verdue) {
                            Util.ToLogin(getActivity(), objects.getInt("Result"));
                            return;
                        } else {
                            ToastUtils.showShort(objects.getString("Err"));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
